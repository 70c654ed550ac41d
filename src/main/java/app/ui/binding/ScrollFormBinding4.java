/*
 * Inflates the layout referenced by LayoutIds.scrollForm and binds 44 required descendants (text
 * views, images, cards, constraint layouts, two switches, a button and four plain views) to public
 * final fields, with the ScrollView root reachable through getRoot. The layout and view ids come
 * from the LayoutIds and ResourceIds constants rather than an R class. inflate builds the tree
 * detached, attaches it if asked, then calls bind. bind looks up each id in field order and throws
 * on the first miss, so a returned holder has every child field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

public final class ScrollFormBinding4 {
  /**
   * The ScrollView passed to bind, exposed only through getRoot.
   */
  private final ScrollView root;

  /**
   * Field order, constructor parameter order and lookup order in bind are the same, which keeps
   * the three lists easy to check against each other when a view is added or removed.
   */
  public final ImageView image1;

  /**
   * The only Button, typed as android.widget.Button, so any subclass used in the layout, such as a
   * Material button, also passes the cast.
   */
  public final Button button;

  public final TextView text1;

  /**
   * An androidx CardView, so the layout must use that card class or a subclass of it for the cast
   * in bind to succeed.
   */
  public final CardView card1;

  public final ImageView image2;

  public final TextView text2;

  public final TextView text3;

  public final SwitchMaterial switch1;

  public final ImageView image3;

  public final ImageView image4;

  public final TextView text4;

  public final TextView text5;

  /**
   * Typed as plain View, so the lookup for scrollFormView1 accepts a view of any class; the typed
   * fields fail with a ClassCastException if their id is on a view of another class.
   */
  public final View view1;

  /**
   * The ConstraintLayout fields, layout1 to layout7, are containers below the ScrollView root, and
   * bind requires them like any leaf view.
   */
  public final ConstraintLayout layout1;

  public final ConstraintLayout layout2;

  public final TextView text6;

  public final TextView text7;

  public final SwitchMaterial switch2;

  public final ConstraintLayout layout3;

  public final ConstraintLayout layout4;

  public final ImageView image5;

  public final TextView text8;

  public final TextView text9;

  public final ConstraintLayout layout5;

  public final ImageView image6;

  public final TextView text10;

  public final TextView text11;

  public final ConstraintLayout layout6;

  public final ImageView image7;

  public final TextView text12;

  public final TextView text13;

  public final TextView text14;

  public final CardView card2;

  public final ConstraintLayout layout7;

  public final TextView text15;

  public final CardView card3;

  public final ImageView image8;

  public final ImageView image9;

  public final View view2;

  public final View view3;

  public final View view4;

  public final TextView text16;

  public final CardView card4;

  public final TextView text17;

  /**
   * Private; only bind calls it, after checking each of the 44 child views for null. A new view
   * must be added here, in the field list, in bind's lookups and in bind's constructor call
   * together.
   */
  private ScrollFormBinding4(ScrollView root, ImageView image1, Button button, TextView text1,
      CardView card1, ImageView image2, TextView text2, TextView text3, SwitchMaterial switch1,
      ImageView image3, ImageView image4, TextView text4, TextView text5, View view1,
      ConstraintLayout layout1, ConstraintLayout layout2, TextView text6, TextView text7,
      SwitchMaterial switch2, ConstraintLayout layout3, ConstraintLayout layout4, ImageView image5,
      TextView text8, TextView text9, ConstraintLayout layout5, ImageView image6, TextView text10,
      TextView text11, ConstraintLayout layout6, ImageView image7, TextView text12,
      TextView text13, TextView text14, CardView card2, ConstraintLayout layout7, TextView text15,
      CardView card3, ImageView image8, ImageView image9, View view2, View view3, View view4,
      TextView text16, CardView card4, TextView text17) {
    this.root = root;
    this.image1 = image1;
    this.button = button;
    this.text1 = text1;
    this.card1 = card1;
    this.image2 = image2;
    this.text2 = text2;
    this.text3 = text3;
    this.switch1 = switch1;
    this.image3 = image3;
    this.image4 = image4;
    this.text4 = text4;
    this.text5 = text5;
    this.view1 = view1;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.text6 = text6;
    this.text7 = text7;
    this.switch2 = switch2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.image5 = image5;
    this.text8 = text8;
    this.text9 = text9;
    this.layout5 = layout5;
    this.image6 = image6;
    this.text10 = text10;
    this.text11 = text11;
    this.layout6 = layout6;
    this.image7 = image7;
    this.text12 = text12;
    this.text13 = text13;
    this.text14 = text14;
    this.card2 = card2;
    this.layout7 = layout7;
    this.text15 = text15;
    this.card3 = card3;
    this.image8 = image8;
    this.image9 = image9;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.text16 = text16;
    this.card4 = card4;
    this.text17 = text17;
  }

  /**
   * Returns the same object bind received, cast to ScrollView.
   */
  public ScrollView getRoot() {
    return root;
  }

  /**
   * Unlike the other bindings here, this one reads the layout id from LayoutIds.scrollForm.
   */
  public static ScrollFormBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the parent supply layout params while
    // attaching stays under attachToParent; true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in parent when bind runs, so a missing child leaves an attached view
    // behind the exception.
    return bind(root);
  }

  /**
   * Uses one shared id variable instead of a flag. Because id is reassigned before every lookup,
   * its value at the break is exactly the id that failed, and the return inside the block means
   * the code after it runs only on failure.
   */
  public static ScrollFormBinding4 bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // First lookup: if scrollFormImage1 and scrollFormText17 are both absent, only
      // scrollFormImage1 is reported, because the search stops here.
      id = ResourceIds.scrollFormImage1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormCard1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormSwitch1;
      SwitchMaterial switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // view1 is assigned without a narrowing cast, so only its absence, not its class, can make
      // bind fail here.
      id = ResourceIds.scrollFormView1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormLayout1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormLayout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText6;
      TextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText7;
      TextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormSwitch2;
      SwitchMaterial switch2 = ViewBindings.findChildViewById(rootView, id);
      if (switch2 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormLayout3;
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormLayout4;
      ConstraintLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText8;
      TextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText9;
      TextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormLayout5;
      ConstraintLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText10;
      TextView text10 = ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText11;
      TextView text11 = ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormLayout6;
      ConstraintLayout layout6 = ViewBindings.findChildViewById(rootView, id);
      if (layout6 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText12;
      TextView text12 = ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText13;
      TextView text13 = ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText14;
      TextView text14 = ViewBindings.findChildViewById(rootView, id);
      if (text14 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormCard2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormLayout7;
      ConstraintLayout layout7 = ViewBindings.findChildViewById(rootView, id);
      if (layout7 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText15;
      TextView text15 = ViewBindings.findChildViewById(rootView, id);
      if (text15 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormCard3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormImage9;
      ImageView image9 = ViewBindings.findChildViewById(rootView, id);
      if (image9 == null) {
        break missingId;
      }

      // view2 to view4, like view1, are checked only for presence.
      id = ResourceIds.scrollFormView2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormView3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormView4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormText16;
      TextView text16 = ViewBindings.findChildViewById(rootView, id);
      if (text16 == null) {
        break missingId;
      }

      id = ResourceIds.scrollFormCard4;
      CardView card4 = ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      // Last check; only after it passes does control reach the return, so the constructor never
      // receives a null child.
      id = ResourceIds.scrollFormText17;
      TextView text17 = ViewBindings.findChildViewById(rootView, id);
      if (text17 == null) {
        break missingId;
      }

      // Forty-four positional arguments, many of the same type (17 TextViews, 9 ImageViews, 7
      // ConstraintLayouts), so a swapped pair still compiles but binds the wrong views; the cast
      // needs the root to be a ScrollView.
      return new ScrollFormBinding4((ScrollView) rootView, image1, button, text1, card1, image2, text2, text3, switch1, image3, image4, text4, text5, view1, layout1, layout2, text6, text7, switch2, layout3, layout4, image5, text8, text9, layout5, image6, text10, text11, layout6, image7, text12, text13, text14, card2, layout7, text15, card3, image8, image9, view2, view3, view4, text16, card4, text17);
    }
    // getResourceName turns the failing numeric id into a package:type/entry name for the message;
    // the resulting unchecked NullPointerException also propagates out of inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
