/*
 * Wraps the terms_fragment layout, whose root is a FrameLayout, and binds its single WebView,
 * pdfWebView. inflate builds the tree and hands its root to bind, which looks up the one id and
 * throws if it is absent, so a returned instance always holds the web view.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class TermsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView pdfWebView;

  private TermsFragmentBinding(@NonNull FrameLayout rootView, @NonNull WebView pdfWebView) {
    this.rootView = rootView;
    this.pdfWebView = pdfWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent makes the addView call throw NullPointerException.
   */
  @NonNull
  public static TermsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.terms_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsFragmentBinding bind(@NonNull View rootView) {
    // With one required view there is no need for the labeled-block pattern; the check throws
    // directly.
    int id = R.id.pdfWebView;
    WebView pdfWebView = ViewBindings.findChildViewById(rootView, id);
    if (pdfWebView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
    return new TermsFragmentBinding((FrameLayout) rootView, pdfWebView);
  }
}
