/*
 * Contract that InjectableFragment calls on its generated component to fill a version dialog
 * fragment.
 */
package app.injection;

public interface FragmentInjector {

    void injectFragment(final VersionDialogFragment fragment);
}
