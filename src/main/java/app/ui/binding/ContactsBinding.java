package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.f_2;
import androidx.databinding.ViewDataBinding;
import lt.telrimex.app.ColorIds;
import lt.telrimex.aciu.features.onboarding.contacts.ContactsViewModel;

/**
 * Abstract base for the contacts screen data binding. Subclasses supply the nine view fields and
 * implement setViewModel.
 */
public abstract class ContactsBinding extends ViewDataBinding {

    public final ImageButton closeButton;

    public final TextView titleText;

    public final AppCompatRadioButton radioFirst;

    public final AppCompatRadioButton radioSecond;

    public final RadioGroup radioGroup;

    public final TextView subtitleText;

    public final TextView hintText;

    public final Button confirmButton;

    public final TextView footerText;

    protected ContactsViewModel viewModel;

    /**
     * _localFieldCount goes straight to the superclass; ContactsListingBinding passes 0.
     */
    protected ContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton closeButton, TextView titleText, AppCompatRadioButton radioFirst,
            AppCompatRadioButton radioSecond, RadioGroup radioGroup, TextView subtitleText,
            TextView hintText, Button confirmButton, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioGroup = radioGroup;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.confirmButton = confirmButton;
        this.footerText = footerText;
    }

    public static ContactsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, f_2.d());
    }

    @Deprecated
    public static ContactsBinding inflate(LayoutInflater inflater, Object component) {
        return (ContactsBinding) ViewDataBinding.s(inflater, ColorIds.contacts, null, false, component);
    }

    public abstract void setViewModel(ContactsViewModel viewModel);
}
