/*
 * Binds settings_switch, a ConstraintLayout root with seven required children. inflate builds the
 * layout and passes it to bind, which finds header, icon, label, toggle, divider, subtitle and
 * footer in that order and wraps them in an instance whose fields never change. The first missing
 * ID ends binding with a NullPointerException naming it, so only a complete set produces an
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class SettingsSwitchBinding {
   /**
    * Reached through getRoot; it is cast to ConstraintLayout only after every lookup has
    * succeeded.
    */
   private final ConstraintLayout rootView;

   public final ConstraintLayout header;

   public final ImageView icon;

   public final TextView label;

   public final SwitchMaterial toggle;

   /**
    * Typed as a plain View, so any widget class under settingsDivider is accepted.
    */
   public final View divider;

   public final TextView subtitle;

   public final ConstraintLayout footer;

   private SettingsSwitchBinding(ConstraintLayout rootView, ConstraintLayout header, ImageView icon,
       TextView label, SwitchMaterial toggle, View divider, TextView subtitle,
       ConstraintLayout footer) {
      this.rootView = rootView;
      this.header = header;
      this.icon = icon;
      this.label = label;
      this.toggle = toggle;
      this.divider = divider;
      this.subtitle = subtitle;
      this.footer = footer;
   }

   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static SettingsSwitchBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached so that bind gets the layout root; attachToParent true
      // with a null parent throws at addView.
      View root = inflater.inflate(R.layout.settings_switch, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static SettingsSwitchBinding bind(View rootView) {
      // A missing view breaks out to the error after the block.
      int id;
      missingId: {
         id = R.id.settingsHeader;
         ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
         if (header == null) {
            break missingId;
         }

         id = R.id.settingsIcon;
         ImageView icon = ViewBindings.findChildViewById(rootView, id);
         if (icon == null) {
            break missingId;
         }

         id = R.id.settingsLabel;
         TextView label = ViewBindings.findChildViewById(rootView, id);
         if (label == null) {
            break missingId;
         }

         id = R.id.settingsToggle;
         // The toggle must be a SwitchMaterial; a view of another class under settingsToggle
         // throws ClassCastException here rather than the missing-view error.
         SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
         if (toggle == null) {
            break missingId;
         }

         id = R.id.settingsDivider;
         View divider = ViewBindings.findChildViewById(rootView, id);
         if (divider == null) {
            break missingId;
         }

         id = R.id.settingsSubtitle;
         TextView subtitle = ViewBindings.findChildViewById(rootView, id);
         if (subtitle == null) {
            break missingId;
         }

         id = R.id.settingsFooter;
         ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
         if (footer == null) {
            break missingId;
         }

         return new SettingsSwitchBinding((ConstraintLayout) rootView, header, icon, label, toggle,
             divider, subtitle, footer);
      }
      // For example, if settingsDivider is present but settingsSubtitle is not, id holds
      // settingsSubtitle, the message names it, and settingsFooter is never looked up.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
