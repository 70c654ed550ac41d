/*
 * Maps seven data-binding layouts to their binding classes and back. A static table turns each
 * R.layout id into a local constant from 1 to 7. getDataBinder looks that constant up, checks the
 * root view's tag against the expected layout name with the suffix _0, and builds the matching
 * binding. getLayoutId runs the other way, from tag to layout id, and convertBrIdToString names
 * binding variable ids. Unknown layouts yield null, and collectDependencies adds the androidx
 * base-adapters mapper.
 */
package lt.telrimex.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.AppRulesBindingImpl;
import app.ui.binding.ContactsListingBinding;
import app.ui.binding.OnboardingBirthdayBinding;
import app.ui.binding.OnboardingCodeBinding;
import app.ui.binding.OnboardingPhysicalBindingImpl;
import app.ui.binding.TextItemsBinding;
import app.ui.binding.WebDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks a
   * layout this mapper does not handle.
   */
  private static final int LAYOUT_CONTROLLERONBOARDINGAPPRULES = 1;

  private static final int LAYOUT_CONTROLLERONBOARDINGBIRTHDAY = 2;

  private static final int LAYOUT_CONTROLLERONBOARDINGCODE = 3;

  private static final int LAYOUT_CONTROLLERONBOARDINGCONTACTS = 4;

  private static final int LAYOUT_CONTROLLERONBOARDINGPHYSICALCARDINPUT = 5;

  private static final int LAYOUT_VIEWCOUPON = 6;

  private static final int LAYOUT_VIEWSESSIONWEBVIEW = 7;

  /**
   * Initial capacity 7 matches the seven entries put below; the array still grows if more are
   * added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_onboarding_app_rules, LAYOUT_CONTROLLERONBOARDINGAPPRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_onboarding_birthday, LAYOUT_CONTROLLERONBOARDINGBIRTHDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_onboarding_code, LAYOUT_CONTROLLERONBOARDINGCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_onboarding_contacts, LAYOUT_CONTROLLERONBOARDINGCONTACTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.controller_onboarding_physical_card_input, LAYOUT_CONTROLLERONBOARDINGPHYSICALCARDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coupon, LAYOUT_VIEWCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_session_web_view, LAYOUT_VIEWSESSIONWEBVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list holding the androidx base-adapters mapper is built on every call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id not in the table gets 0 here, skips the branch, and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag on a known layout throws RuntimeException, whereas an unknown layout id
      // returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONTROLLERONBOARDINGAPPRULES: {
          // Only the _0 variant tag is accepted; any other tag for a known layout throws
          // IllegalArgumentException naming the tag received.
          if ("layout/controller_onboarding_app_rules_0".equals(tag)) {
            return new AppRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_onboarding_app_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERONBOARDINGBIRTHDAY: {
          if ("layout/controller_onboarding_birthday_0".equals(tag)) {
            return new OnboardingBirthdayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_onboarding_birthday is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERONBOARDINGCODE: {
          if ("layout/controller_onboarding_code_0".equals(tag)) {
            return new OnboardingCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_onboarding_code is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERONBOARDINGCONTACTS: {
          if ("layout/controller_onboarding_contacts_0".equals(tag)) {
            return new ContactsListingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_onboarding_contacts is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLLERONBOARDINGPHYSICALCARDINPUT: {
          if ("layout/controller_onboarding_physical_card_input_0".equals(tag)) {
            return new OnboardingPhysicalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for controller_onboarding_physical_card_input is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOUPON: {
          if ("layout/view_coupon_0".equals(tag)) {
            // view_coupon is bound by TextItemsBinding; binding class names here need not echo the
            // layout name.
            return new TextItemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSESSIONWEBVIEW: {
          if ("layout/view_session_web_view_0".equals(tag)) {
            // WebDialogBindingImpl takes a View array, so the single view is wrapped in a
            // one-element array, matching the multi-root overload below.
            return new WebDialogBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_session_web_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only view_session_web_view has a multi-root binding; other known layouts fall through
        // the switch and return null.
        case  LAYOUT_VIEWSESSIONWEBVIEW: {
          if ("layout/view_session_web_view_0".equals(tag)) {
            return new WebDialogBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_session_web_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/view_coupon_0" gives R.layout.view_coupon, while "layout/view_coupon_1" is
    // absent, so the null check avoids unboxing null and 0 is returned.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id not in InnerBrLookup, so unknown ids return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names only BR._all and BR.viewModel; as a nested class, its table is built when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Inverse of the lookup used by getDataBinder, from tag string to R.layout id; it is likewise
   * loaded on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/controller_onboarding_app_rules_0", R.layout.controller_onboarding_app_rules);
      sKeys.put("layout/controller_onboarding_birthday_0", R.layout.controller_onboarding_birthday);
      sKeys.put("layout/controller_onboarding_code_0", R.layout.controller_onboarding_code);
      sKeys.put("layout/controller_onboarding_contacts_0", R.layout.controller_onboarding_contacts);
      sKeys.put("layout/controller_onboarding_physical_card_input_0", R.layout.controller_onboarding_physical_card_input);
      sKeys.put("layout/view_coupon_0", R.layout.view_coupon);
      sKeys.put("layout/view_session_web_view_0", R.layout.view_session_web_view);
    }
  }
}
