package app.di2;

/**
 * Marker for the hand-written static provider classes in this package, which stand in for Dagger's
 * generated {@code Module_ProvideXFactory}; they hold no providers, so they cannot implement
 * {@code dagger.internal.Factory} (it needs {@code get()}).
 */
public interface ModuleFactory {
}
