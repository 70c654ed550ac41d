/*
 * Wraps the camera_preview layout: inflate builds the view tree and hands it to bind, which looks
 * up the preview child and fails fast with a NullPointerException naming the missing ID. The root
 * must be a FrameLayout, since bind casts it to one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import lt.telrimex.app.R;

public final class CameraPreviewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewView preview;

  private CameraPreviewBinding(@NonNull FrameLayout rootView, @NonNull PreviewView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @NonNull
  public static CameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false lets the parent supply layout params without
    // adding the view. Attachment happens separately, and only on request. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview;
      PreviewView preview = (PreviewView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      return new CameraPreviewBinding((FrameLayout) rootView, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
