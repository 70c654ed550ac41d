/*
 * Assigns the given presenter to the version dialog fragment's appVersionPresenter field by direct
 * assignment.
 */
package app.injection;

public final class FragmentFieldSetter {

    public static void assignFragmentField(final VersionDialogFragment fragment, final AppVersionPresenter fragmentField) {
        fragment.appVersionPresenter = fragmentField;
    }
}
