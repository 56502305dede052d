/*
 * Binds the help_fragment layout. inflate builds the view tree, and bind collects eleven required
 * children in a fixed order. It constructs the binding only when all of them are present and
 * otherwise throws with the first missing id. The root must be a FrameLayout. The private
 * constructor sets each field once, so a built binding never holds a null view and keeps no other
 * state.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class HelpFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerBody;

  @NonNull
  public final ConstraintLayout containerEmail;

  @NonNull
  public final ConstraintLayout containerFooter;

  @NonNull
  public final ConstraintLayout containerIcon;

  @NonNull
  public final ConstraintLayout containerPhone;

  /**
   * The layout views with ids etSearch and rv_question must be an EditText and a RecyclerView, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout navReport;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitleNav;

  /**
   * Parameters follow the order in which bind passes views. Five ConstraintLayout parameters sit
   * side by side, so a swapped argument would still compile and bind the wrong container.
   */
  private HelpFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerBody, @NonNull ConstraintLayout containerEmail,
      @NonNull ConstraintLayout containerFooter, @NonNull ConstraintLayout containerIcon,
      @NonNull ConstraintLayout containerPhone, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout navReport, @NonNull RecyclerView rvQuestion,
      @NonNull TextView tvDescription, @NonNull TextView tvTitleNav) {
    // Assigns each stored view once; nothing here checks for null, because bind passes only views
    // it has already found.
    this.rootView = rootView;
    this.containerBody = containerBody;
    this.containerEmail = containerEmail;
    this.containerFooter = containerFooter;
    this.containerIcon = containerIcon;
    this.containerPhone = containerPhone;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.navReport = navReport;
    this.rvQuestion = rvQuestion;
    this.tvDescription = tvDescription;
    this.tvTitleNav = tvTitleNav;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, because attaching through the inflater
    // would return parent instead of the layout root that bind needs. parent only supplies layout
    // parameters here.
    View root = inflater.inflate(R.layout.help_fragment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // On a failed lookup, the lookups before it have succeeded, later ones never run, and id names
    // the view just tried.
    missingId: {
      id = R.id.container_body;
      ConstraintLayout containerBody = ViewBindings.findChildViewById(rootView, id);
      if (containerBody == null) {
        break missingId;
      }

      id = R.id.container_email;
      ConstraintLayout containerEmail = ViewBindings.findChildViewById(rootView, id);
      if (containerEmail == null) {
        break missingId;
      }

      id = R.id.container_footer;
      ConstraintLayout containerFooter = ViewBindings.findChildViewById(rootView, id);
      if (containerFooter == null) {
        break missingId;
      }

      id = R.id.container_icon;
      ConstraintLayout containerIcon = ViewBindings.findChildViewById(rootView, id);
      if (containerIcon == null) {
        break missingId;
      }

      id = R.id.container_phone;
      ConstraintLayout containerPhone = ViewBindings.findChildViewById(rootView, id);
      if (containerPhone == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.navReport;
      ConstraintLayout navReport = ViewBindings.findChildViewById(rootView, id);
      if (navReport == null) {
        break missingId;
      }

      id = R.id.rv_question;
      // Only located here; the binding sets no adapter or layout manager on the list.
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleNav;
      TextView tvTitleNav = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNav == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after every child is found, so a wrong root type shows
      // up only once the layout has all eleven ids.
      return new HelpFragmentBinding((FrameLayout) rootView, containerBody, containerEmail,
          containerFooter, containerIcon, containerPhone, etSearch, ivBack, navReport, rvQuestion,
          tvDescription, tvTitleNav);
    }
    // Example message: "Missing required view with ID:
    // com.brilevo.otcdefendantapp:id/rv_question".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
