/*
 * Data-binding implementation for a birthday onboarding layout. mapBindings collects the root and
 * six id-tagged views into a seven-slot array. The private constructor hands slots 1 to 6 to
 * BirthdayBinding and keeps slot 0 as the root layout. The viewModel variable arrives through
 * setVariable or setViewModel and is stored. Dirty flags, guarded by synchronizing on this, are
 * set by invalidateAll and cleared by executeBindings, and hasPendingBindings reports whether any
 * remain.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.birthday.BirthdayViewModel;

public class OnboardingBirthdayBinding extends BirthdayBinding {

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array. Slot 0 is the root, hence the 7 slots
        // given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.subtitleText, 3);
        sViewsWithIds.put(R.id.dateField, 4);
        sViewsWithIds.put(R.id.continueButton, 5);
        sViewsWithIds.put(R.id.errorText, 6);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares only the viewModel variable.
        if (lt.telrimex.app.BR.viewModel == variableId) {
            setViewModel((BirthdayViewModel) variable);
            return true;
        }
        // Returning false tells the caller that this id is not a variable of this layout. For the
        // viewModel id, an object that is not a BirthdayViewModel fails with ClassCastException.
        return false;
    }

    @Override
    public void setViewModel(@Nullable BirthdayViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending from construction; the
     * constructor's invalidateAll then replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public OnboardingBirthdayBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(
                bindingComponent,
                root,
                androidx.databinding.ViewDataBinding.mapBindings(
                        bindingComponent, root, 7, null, sViewsWithIds));
    }

    private OnboardingBirthdayBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // 0 is the local field count: no observable fields are registered, which matches
        // onFieldChange always returning false. Slots are passed by their sViewsWithIds numbers:
        // back button 1, continue button 5, then title 2, subtitle 3, date field 4 and error 6.
        super(
                bindingComponent,
                root,
                0,
                (android.widget.ImageButton) bindings[1],
                (android.widget.Button) bindings[5],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[4],
                (android.widget.TextView) bindings[6]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root layout once mapBindings has read it. setRootTag then records
        // this binding on root so the binding can be found again from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags under the same lock that invalidateAll uses, so hasPendingBindings
            // reports false after this pass.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
