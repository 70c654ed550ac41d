/*
 * Binds controller_club_details into a FrameLayout root and eleven required children, ranging from
 * image views and a RecyclerView to a SessionWebView. Both inflate overloads end in bind, which
 * looks up the children in field order and stops at the first absent ID with a
 * NullPointerException naming it. The root is cast to FrameLayout only after every lookup
 * succeeds. overlay and content reuse the overlayFrame and contentLayout IDs that PhotoListBinding
 * also binds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.aciu.features.web.SessionWebView;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class WebSessionBinding {
   /**
    * Reached only through getRoot.
    */
   private final FrameLayout rootView;

   public final FrameLayout header;

   public final FrameLayout container;

   public final SimpleDraweeView avatar;

   public final SimpleDraweeView cover;

   public final RecyclerView list;

   public final TextView emptyText;

   public final ImageButton refreshButton;

   public final ImageButton closeButton;

   /**
    * Found under the shared overlayFrame ID, which PhotoListBinding binds as its footer.
    */
   public final FrameLayout overlay;

   public final ConstraintLayout content;

   /**
    * The lookup result is cast to SessionWebView on assignment, so a view of another class under
    * sessionWebView throws ClassCastException rather than the missing-view error.
    */
   public final SessionWebView webView;

   private WebSessionBinding(FrameLayout rootView, FrameLayout header, FrameLayout container,
       SimpleDraweeView avatar, SimpleDraweeView cover, RecyclerView list, TextView emptyText,
       ImageButton refreshButton, ImageButton closeButton, FrameLayout overlay,
       ConstraintLayout content, SessionWebView webView) {
      this.rootView = rootView;
      this.header = header;
      this.container = container;
      this.avatar = avatar;
      this.cover = cover;
      this.list = list;
      this.emptyText = emptyText;
      this.refreshButton = refreshButton;
      this.closeButton = closeButton;
      this.overlay = overlay;
      this.content = content;
      this.webView = webView;
   }

   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Overload with no parent: nothing is attached, and the caller adds getRoot() itself.
    */
   public static WebSessionBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static WebSessionBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The layout is inflated without attaching so that bind receives the layout root;
      // attachToParent true with a null parent throws at addView.
      View root = inflater.inflate(R.layout.controller_club_details, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static WebSessionBinding bind(View rootView) {
      // A missing view breaks out to the error after the block.
      int id;
      missingId: {
         id = R.id.webHeader;
         FrameLayout header = ViewBindings.findChildViewById(rootView, id);
         if (header == null) {
            break missingId;
         }

         id = R.id.webContainer;
         FrameLayout container = ViewBindings.findChildViewById(rootView, id);
         if (container == null) {
            break missingId;
         }

         id = R.id.webAvatar;
         SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
         if (avatar == null) {
            break missingId;
         }

         id = R.id.webCover;
         SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
         if (cover == null) {
            break missingId;
         }

         id = R.id.webList;
         RecyclerView list = ViewBindings.findChildViewById(rootView, id);
         if (list == null) {
            break missingId;
         }

         id = R.id.webEmptyText;
         TextView emptyText = ViewBindings.findChildViewById(rootView, id);
         if (emptyText == null) {
            break missingId;
         }

         id = R.id.webRefreshButton;
         ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
         if (refreshButton == null) {
            break missingId;
         }

         id = R.id.webCloseButton;
         ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
         if (closeButton == null) {
            break missingId;
         }

         id = R.id.overlayFrame;
         FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
         if (overlay == null) {
            break missingId;
         }

         // The same contentLayout ID that PhotoListBinding requires; both bindings expect a
         // ConstraintLayout there.
         id = R.id.contentLayout;
         ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
         if (content == null) {
            break missingId;
         }

         id = R.id.sessionWebView;
         SessionWebView webView = ViewBindings.findChildViewById(rootView, id);
         if (webView == null) {
            break missingId;
         }

         // The root cast comes last, so a missing child is reported before a root of the wrong
         // type.
         return new WebSessionBinding((FrameLayout) rootView, header, container, avatar, cover, list,
             emptyText, refreshButton, closeButton, overlay, content, webView);
      }
      // For example, if webRefreshButton is absent, the message names it, and webCloseButton
      // through sessionWebView are never checked.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
