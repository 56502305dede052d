/*
 * Binds the PDF viewer layout, which holds a PDFView from the barteksc pdfviewer library and a
 * close ImageView. inflate loads R.layout.visor_fragment and calls bind. bind finds both children
 * by id and builds the binding only when both exist; otherwise it throws naming the missing id.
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
import com.github.barteksc.pdfviewer.PDFView;

public final class VisorFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.id.idPDFView; the field keeps that id's spelling.
   */
  @NonNull
  public final PDFView idPDFView;

  @NonNull
  public final ImageView ivClose;

  private VisorFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull PDFView idPDFView,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.idPDFView = idPDFView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is done separately so
    // that bind gets the layout root.
    View root = inflater.inflate(R.layout.visor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisorFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The PDF view is checked first, so if both views are absent the error names idPDFView.
      id = R.id.idPDFView;
      PDFView idPDFView = ViewBindings.findChildViewById(rootView, id);
      if (idPDFView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new VisorFragmentBinding((ConstraintLayout) rootView, idPDFView, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
