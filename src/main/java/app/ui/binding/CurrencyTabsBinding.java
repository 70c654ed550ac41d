/*
 * Gives typed access to the currency tabs screen, whose root is a ScrollView. Either inflate
 * overload builds R.layout.currency_tabs and passes the root to bind. bind looks up seventeen
 * children in a fixed order: a balance text, a title, three separators, a ViewPager2, a TabLayout,
 * and several currency and text pairs inside a content layout. Only when every lookup succeeds
 * does it construct the binding; otherwise it throws for the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.SimpleCurrencyText;

public final class CurrencyTabsBinding {
  private final ScrollView root;

  public final SimpleCurrencyText balanceText;

  public final AppTextView titleText;

  /**
   * The three separators are kept only as plain View, so callers can change visibility or layout
   * but get no subtype-specific API.
   */
  public final View separatorOne;

  public final View separatorTwo;

  public final View separatorThree;

  /**
   * bind only finds the pager and the TabLayout. It does not connect the tabs to the pager pages,
   * so any such wiring happens wherever this binding is used.
   */
  public final ViewPager2 pager;

  public final TabLayout tabLayout;

  public final SimpleCurrencyText currencyTwo;

  public final AppTextView textTwo;

  public final SimpleCurrencyText currencyThree;

  public final AppTextView textThree;

  public final SimpleCurrencyText currencyFour;

  public final AppTextView textFour;

  /**
   * contentLayout is looked up by id like every other child. The binding records no parent
   * relation between it and the currency or text views.
   */
  public final ConstraintLayout contentLayout;

  public final AppTextView textFive;

  public final SimpleCurrencyText currencyFive;

  public final AppTextView textSix;

  private CurrencyTabsBinding(ScrollView root,
      SimpleCurrencyText balanceText, AppTextView titleText,
      View separatorOne, View separatorTwo, View separatorThree,
      ViewPager2 pager, TabLayout tabLayout,
      SimpleCurrencyText currencyTwo, AppTextView textTwo,
      SimpleCurrencyText currencyThree, AppTextView textThree,
      SimpleCurrencyText currencyFour, AppTextView textFour,
      ConstraintLayout contentLayout, AppTextView textFive,
      SimpleCurrencyText currencyFive, AppTextView textSix) {
    this.root = root;
    this.balanceText = balanceText;
    this.titleText = titleText;
    this.separatorOne = separatorOne;
    this.separatorTwo = separatorTwo;
    this.separatorThree = separatorThree;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.currencyTwo = currencyTwo;
    this.textTwo = textTwo;
    this.currencyThree = currencyThree;
    this.textThree = textThree;
    this.currencyFour = currencyFour;
    this.textFour = textFour;
    this.contentLayout = contentLayout;
    this.textFive = textFive;
    this.currencyFive = currencyFive;
    this.textSix = textSix;
  }

  public ScrollView getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout params from a parent and
   * stays detached until someone adds it.
   */
  public static CurrencyTabsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CurrencyTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is left to the addView
    // step, which requires a non-null parent.
    View root = inflater.inflate(R.layout.currency_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CurrencyTabsBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block acts as a single exit for every missing child. Each break skips the
    // constructor call and reaches the exception code with id still set to the lookup that
    // returned null.
    missingId: {
      // The order of these lookups decides which id is reported. If both tabsBalance and tabsPager
      // are missing, only tabsBalance is named, because the check for it runs first.
      id = R.id.tabsBalance;
      SimpleCurrencyText balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.tabsTitle;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tabsSeparatorOne;
      View separatorOne = ViewBindings.findChildViewById(rootView, id);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.tabsSeparatorTwo;
      View separatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.tabsSeparatorThree;
      View separatorThree = ViewBindings.findChildViewById(rootView, id);
      if (separatorThree == null) {
        break missingId;
      }

      id = R.id.tabsPager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabsLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabsCurrencyTwo;
      SimpleCurrencyText currencyTwo = ViewBindings.findChildViewById(rootView, id);
      if (currencyTwo == null) {
        break missingId;
      }

      id = R.id.tabsTextTwo;
      AppTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.tabsCurrencyThree;
      SimpleCurrencyText currencyThree = ViewBindings.findChildViewById(rootView, id);
      if (currencyThree == null) {
        break missingId;
      }

      id = R.id.tabsTextThree;
      AppTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.tabsCurrencyFour;
      SimpleCurrencyText currencyFour = ViewBindings.findChildViewById(rootView, id);
      if (currencyFour == null) {
        break missingId;
      }

      id = R.id.tabsTextFour;
      AppTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.tabsContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tabsTextFive;
      AppTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.tabsCurrencyFive;
      SimpleCurrencyText currencyFive = ViewBindings.findChildViewById(rootView, id);
      if (currencyFive == null) {
        break missingId;
      }

      id = R.id.tabsTextSix;
      AppTextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // The ScrollView cast is reached only after all seventeen lookups succeed. A root of any
      // other type throws ClassCastException here instead of the missing-view exception.
      return new CurrencyTabsBinding((ScrollView) rootView, balanceText, titleText, separatorOne,
          separatorTwo, separatorThree, pager, tabLayout, currencyTwo, textTwo, currencyThree,
          textThree, currencyFour, textFour, contentLayout, textFive, currencyFive, textSix);
    }
    // getResourceName turns the numeric id into its package:type/entry form. A missing tabsPager
    // therefore produces a message ending in id/tabsPager, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
