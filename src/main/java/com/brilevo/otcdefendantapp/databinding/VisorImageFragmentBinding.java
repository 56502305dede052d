/*
 * Binds the image viewer layout, which holds a close ImageView and an image ImageView. inflate
 * loads R.layout.visor_image_fragment and passes the root to bind. bind builds the binding only
 * when both children are found, so callers can use ivClose and ivImage without null checks.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class VisorImageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  private VisorImageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisorImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisorImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent only when asked; bind therefore
    // always receives the layout root.
    View root = inflater.inflate(R.layout.visor_image_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisorImageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close button is looked up first, so when both views are missing the error names
      // iv_close.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      return new VisorImageFragmentBinding((ConstraintLayout) rootView, ivClose, ivImage);
    }
    // Reached only by a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
