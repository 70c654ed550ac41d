/*
 * Concrete data binding for the app-rules layout: the public constructor gathers views by id
 * through mapBindings, the private constructor hands them to AppRulesBinding, and a dirty-flag
 * word tracks whether a rebind is pending. invalidateAll marks the binding dirty and asks for a
 * rebind, executeBindings clears the flags, and hasPendingBindings reports whether they are
 * nonzero. No view property is written during binding, and setting the view model only stores it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import lt.telrimex.app.BR;
import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.apprules.AppRulesViewModel;

public class AppRulesBindingImpl extends AppRulesBinding {
    @NonNull
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rulesCloseButton, 1);
        sViewsWithIds.put(R.id.rulesAnimation, 2);
        sViewsWithIds.put(R.id.rulesBodyText, 3);
        sViewsWithIds.put(R.id.rulesCheckBox, 4);
        sViewsWithIds.put(R.id.rulesTitleText, 5);
        sViewsWithIds.put(R.id.rulesAcceptButton, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    public AppRulesBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Seven slots: the root plus the six ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    @Override
    public void setViewModel(@Nullable AppRulesViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel variable is declared by the layout; any other id is left unset.
        if (BR.viewModel == variableId) {
            setViewModel((AppRulesViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier flags with 0x2, which is nonzero and so counts as pending until
            // executeBindings resets it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object variable, int mask) {
        return false;
    }

    private AppRulesBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
