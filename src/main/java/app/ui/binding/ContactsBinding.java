/*
 * Abstract data-binding base for the controller_onboarding_contacts layout. It holds the nine
 * views of the contacts confirmation screen and a ContactsViewModel slot, while a subclass
 * supplies setViewModel and the binding logic. inflate() goes through
 * ViewDataBinding.inflateInternal, which creates the concrete binding for the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import lt.telrimex.app.R;
import lt.telrimex.aciu.features.onboarding.contacts.ContactsViewModel;

public abstract class ContactsBinding extends ViewDataBinding {

    public final ImageButton closeButton;

    public final TextView titleText;

    public final AppCompatRadioButton confirmEmail;

    public final AppCompatRadioButton confirmPhone;

    public final RadioGroup radioGroup;

    public final TextView subtitleText;

    public final TextView hintText;

    public final Button confirmButton;

    public final TextView footerText;

    /**
     * Protected so subclasses can assign it; getViewModel() returns whatever was last stored,
     * which is null before any set.
     */
    protected ContactsViewModel viewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
     * arrive already resolved and are stored as given.
     */
    protected ContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton closeButton, TextView titleText, AppCompatRadioButton confirmEmail,
            AppCompatRadioButton confirmPhone, RadioGroup radioGroup, TextView subtitleText,
            TextView hintText, Button confirmButton, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.confirmEmail = confirmEmail;
        this.confirmPhone = confirmPhone;
        this.radioGroup = radioGroup;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.confirmButton = confirmButton;
        this.footerText = footerText;
    }

    public static ContactsBinding inflate(LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null if none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactsBinding inflate(LayoutInflater inflater, Object component) {
        // Inflated with no parent and not attached, so the caller must add the root itself; the
        // cast holds only if the created binding extends ContactsBinding, as
        // ContactsListingBinding does.
        return (ContactsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.controller_onboarding_contacts, null, false, component);
    }

    public ContactsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract so each concrete binding decides whether a new view model marks bindings dirty.
     */
    public abstract void setViewModel(ContactsViewModel viewModel);
}
