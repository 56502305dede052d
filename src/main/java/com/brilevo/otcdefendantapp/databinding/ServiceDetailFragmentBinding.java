/*
 * Exposes the ten child views of the service_detail_fragment layout as typed fields: a back image,
 * a navReport container and eight text views grouped as address, email and phone value and title
 * pairs plus two titles. An instance comes from either inflate method, which builds the tree and
 * passes its root to bind, or from bind called on a tree the caller already has. bind looks up the
 * ids one at a time and builds the object only when all ten are present; otherwise it throws
 * naming the first missing id.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class ServiceDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout navReport;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhoneTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNav;

  /**
   * Private so bind alone creates instances; eight of the parameters are TextView, so a change in
   * order here or in bind's call would compile while binding the wrong text views.
   */
  private ServiceDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout navReport, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressTitle, @NonNull TextView tvEmail, @NonNull TextView tvEmailTitle,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleNav) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.navReport = navReport;
    this.tvAddress = tvAddress;
    this.tvAddressTitle = tvAddressTitle;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvPhone = tvPhone;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvTitle = tvTitle;
    this.tvTitleNav = tvTitleNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout_ attributes get no
   * container to be read against.
   */
  @NonNull
  public static ServiceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from attaching and returning the parent; the manual addView
    // below gives the same attachment while bind still gets this layout's root.
    View root = inflater.inflate(R.layout.service_detail_fragment, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceDetailFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Lookups run in field order; after a break, id still holds the failing id, e.g. when tvEmail
    // is absent the message names tvEmail and the last four lookups are skipped.
    missingId: {
      id = R.id.iv_back;
      // A view with this id but of a class other than ImageView would fail with ClassCastException
      // on this assignment rather than take the missing-id path.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.navReport;
      ConstraintLayout navReport = ViewBindings.findChildViewById(rootView, id);
      if (navReport == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvAddressTitle;
      TextView tvAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleNav;
      TextView tvTitleNav = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNav == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView must be a ConstraintLayout or this cast
      // throws ClassCastException.
      return new ServiceDetailFragmentBinding((ConstraintLayout) rootView, ivBack, navReport,
          tvAddress, tvAddressTitle, tvEmail, tvEmailTitle, tvPhone, tvPhoneTitle, tvTitle,
          tvTitleNav);
    }
    // getResourceName converts the integer id into its package:type/entry name so the message
    // identifies which layout id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
