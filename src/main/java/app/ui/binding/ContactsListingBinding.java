package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.features.onboarding.contacts.ContactsViewModel;

/**
 * Concrete contacts binding that only resolves views. No view reads the view model, and l() just
 * clears the flags.
 */
public class ContactsListingBinding extends ContactsBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.closeButton, 1);
        sViewsWithIds.put(ResourceIds.contactsFooterText, 2);
        sViewsWithIds.put(ResourceIds.contactsRadioGroup, 3);
        sViewsWithIds.put(ResourceIds.contactsRadioFirst, 4);
        sViewsWithIds.put(ResourceIds.contactsRadioSecond, 5);
        sViewsWithIds.put(ResourceIds.contactsSubtitleText, 6);
        sViewsWithIds.put(ResourceIds.hintText, 7);
        sViewsWithIds.put(ResourceIds.contactsConfirmButton, 8);
        sViewsWithIds.put(ResourceIds.contactsTitleText, 9);
    }
    private final android.widget.ScrollView scrollView;

    /**
     * Slots 1 to 9 of the 10-slot array come from sViewsWithIds. Slot 0 is cast to ScrollView and
     * is not in that map.
     */
    public ContactsListingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.v(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ContactsListingBinding(DataBindingComponent bindingComponent, View root
        , Object[] bindings) {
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
        this.scrollView.setTag(null);
        C(root);
        markDirty();
    }


    @Override
    public boolean r() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized (this) {
            // Only bit 1 is set here. r() stays true until l() clears it.
            mDirtyFlags = 2L;
        }
        B();
    }

    @Override
    protected boolean x(int localFieldId, Object object, int fieldId) {
        // The superclass was given a local field count of 0, so no field change is ever reported.
        return false;
    }

    @Override
    public void setViewModel(ContactsViewModel viewModel) {
        // Stored only, with no dirty bit raised, since l() binds nothing from it.
        this.viewModel = viewModel;
    }

    @Override
    protected  void l() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
