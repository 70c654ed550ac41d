/*
 * Concrete ContactsBinding for the onboarding contacts layout. The public constructor asks
 * ViewDataBinding.mapBindings to collect ten views into an array, placing each id at the index
 * given by sViewsWithIds. The private constructor passes those entries to the base class in its
 * parameter order. Dirty state lives in mDirtyFlags under synchronized(this): invalidateAll() sets
 * it, executeBindings() zeroes it and hasPendingBindings() reads it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lt.telrimex.app.BR;
import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.contacts.ContactsViewModel;

/**
 * Concrete contacts binding that only resolves views. No view reads the view model, and executeBindings() just
 * clears the flags.
 */
public class ContactsListingBinding extends ContactsBinding {

    /**
     * Maps view ids to slots in the bindings array; slot 0 has no entry and is read as the root
     * ScrollView in the constructor, so the array size of 10 covers slots 0 through 9.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.footerText, 2);
        sViewsWithIds.put(R.id.radioGroup, 3);
        sViewsWithIds.put(R.id.confirmEmail, 4);
        sViewsWithIds.put(R.id.confirmPhone, 5);
        sViewsWithIds.put(R.id.subtitleText, 6);
        sViewsWithIds.put(R.id.hintText, 7);
        sViewsWithIds.put(R.id.confirmButton, 8);
        sViewsWithIds.put(R.id.titleText, 9);
    }
    private final android.widget.ScrollView scrollView;

    public ContactsListingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ContactsListingBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
        // Zero local fields, since nothing observable is tracked. The slot order here must match
        // the base constructor's parameters; e.g. slot 9 (titleText) is passed second.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[5]
            , (android.widget.RadioGroup) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clearing the tag removes the binding marker from the ScrollView in slot 0; setRootTag on
        // the next line then stores this binding on root.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is set here. hasPendingBindings() stays true until executeBindings() clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is ever registered here, so no field change can mark anything
        // dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is declared by the layout; any other id is left unset.
        if (BR.viewModel == variableId) {
            setViewModel((ContactsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ContactsViewModel viewModel) {
        // Stored only, with no dirty bit raised, since executeBindings() binds nothing from it.
        this.viewModel = viewModel;
    }

    @Override
    protected  void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces it with 2 before the
     * binding is returned.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
