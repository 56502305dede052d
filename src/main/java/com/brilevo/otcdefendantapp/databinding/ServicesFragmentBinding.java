/*
 * Binds the eight child views of the services_fragment layout to typed fields: three buttons, two
 * ConstraintLayout containers, a back image, the rvServices list and a title. The inflate methods
 * create the tree from that layout and forward its root to bind, which checks each id in turn and
 * constructs the object only when all are found. At the first missing id bind throws a
 * NullPointerException naming it, so an instance is never returned with a field left unset.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class ServicesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAddGroup;

  @NonNull
  public final Button btHelp;

  @NonNull
  public final Button btLaboratories;

  @NonNull
  public final ConstraintLayout containerBtn;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout navReport;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so bind is the only way in; three Button and two ConstraintLayout parameters share
   * types, so their order must match the call in bind or the wrong views get wired without a
   * compile error.
   */
  private ServicesFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btAddGroup,
      @NonNull Button btHelp, @NonNull Button btLaboratories,
      @NonNull ConstraintLayout containerBtn, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout navReport, @NonNull RecyclerView rvServices,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btAddGroup = btAddGroup;
    this.btHelp = btHelp;
    this.btLaboratories = btLaboratories;
    this.containerBtn = containerBtn;
    this.ivBack = ivBack;
    this.navReport = navReport;
    this.rvServices = rvServices;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; otherwise the addView call below throws.
   */
  @NonNull
  public static ServicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching layout parameters, while false keeps the inflater from
    // returning the parent so bind gets this layout's root.
    View root = inflater.inflate(R.layout.services_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServicesFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id pointing at the view
    // that was missing; e.g. if bt_add_group and bt_help resolve but bt_laboratories does not, the
    // error names bt_laboratories.
    missingId: {
      id = R.id.bt_add_group;
      Button btAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (btAddGroup == null) {
        break missingId;
      }

      id = R.id.bt_help;
      Button btHelp = ViewBindings.findChildViewById(rootView, id);
      if (btHelp == null) {
        break missingId;
      }

      id = R.id.bt_laboratories;
      Button btLaboratories = ViewBindings.findChildViewById(rootView, id);
      if (btLaboratories == null) {
        break missingId;
      }

      id = R.id.container_btn;
      ConstraintLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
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

      id = R.id.rvServices;
      // Only locates the list; no adapter or layout manager is set here.
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ServicesFragmentBinding((ConstraintLayout) rootView, btAddGroup, btHelp,
          btLaboratories, containerBtn, ivBack, navReport, rvServices, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
