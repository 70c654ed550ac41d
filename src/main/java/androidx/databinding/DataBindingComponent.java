package androidx.databinding;

/**
 * The app's data-binding component, as the data-binding compiler generates it: empty, because the
 * app's only binding adapters (PinViewBindings) are static.
 */
public interface DataBindingComponent {
}
