/*
 * Holds typed references to the eighteen child views of the report_form_fragment layout (buttons,
 * image views, text views and nested ConstraintLayout containers), so callers can use them without
 * their own id lookups. Both inflate methods create the view tree and pass its root to bind; bind
 * can also be called directly on a tree already inflated from that layout. bind resolves every id
 * before the private constructor runs, so a returned instance never has an unset field, and a
 * missing id ends in an exception instead of a partial object. getRoot hands back the top-level
 * ConstraintLayout that contains all the bound views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class ReportFormFragmentBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; typed as ConstraintLayout because bind casts the
   * view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNotes;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ConstraintLayout containerCamera;

  @NonNull
  public final ConstraintLayout containerIconStatus;

  @NonNull
  public final ConstraintLayout containerMainCamera;

  @NonNull
  public final ConstraintLayout containerMap;

  @NonNull
  public final TextView dateContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ConstraintLayout navReport;

  @NonNull
  public final TextView titleCamera;

  @NonNull
  public final TextView titleContainer;

  @NonNull
  public final TextView titleForm;

  @NonNull
  public final TextView titleFormMap;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to get an instance; many parameters share a type, so
   * swapping two in the call from bind would still compile but wire the wrong views.
   */
  private ReportFormFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNotes,
      @NonNull Button btnSend, @NonNull ConstraintLayout containerCamera,
      @NonNull ConstraintLayout containerIconStatus, @NonNull ConstraintLayout containerMainCamera,
      @NonNull ConstraintLayout containerMap, @NonNull TextView dateContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivCamera, @NonNull ImageView ivIcon,
      @NonNull ImageView ivImage, @NonNull ConstraintLayout navReport,
      @NonNull TextView titleCamera, @NonNull TextView titleContainer, @NonNull TextView titleForm,
      @NonNull TextView titleFormMap, @NonNull TextView tvIcon, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btNotes = btNotes;
    this.btnSend = btnSend;
    this.containerCamera = containerCamera;
    this.containerIconStatus = containerIconStatus;
    this.containerMainCamera = containerMainCamera;
    this.containerMap = containerMap;
    this.dateContainer = dateContainer;
    this.ivBack = ivBack;
    this.ivCamera = ivCamera;
    this.ivIcon = ivIcon;
    this.ivImage = ivImage;
    this.navReport = navReport;
    this.titleCamera = titleCamera;
    this.titleContainer = titleContainer;
    this.titleForm = titleForm;
    this.titleFormMap = titleFormMap;
    this.tvIcon = tvIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view object that was passed to bind, not a copy or a wrapper.
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes get no container to be read against and
   * the view is left unattached.
   */
  @NonNull
  public static ReportFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build layout parameters of the right type for the
    // root, while false keeps it from attaching; with true it would return the parent, and bind
    // needs the root of this layout instead.
    View root = inflater.inflate(R.layout.report_form_fragment, parent, false);
    // attachToParent true requires a non-null parent, otherwise this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout inflated from report_form_fragment; any other root type
   * fails at the cast in the return statement with ClassCastException.
   */
  @NonNull
  public static ReportFormFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the failing id; e.g.
    // if bt_notes and btn_send resolve but containerCamera does not, the error names
    // containerCamera and the fifteen later lookups never run.
    missingId: {
      id = R.id.bt_notes;
      // The lookup searches the views below rootView; a view found with this id but of another
      // class fails here with ClassCastException, not through the missing-id path.
      Button btNotes = ViewBindings.findChildViewById(rootView, id);
      if (btNotes == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.containerCamera;
      ConstraintLayout containerCamera = ViewBindings.findChildViewById(rootView, id);
      if (containerCamera == null) {
        break missingId;
      }

      id = R.id.container_icon_status;
      ConstraintLayout containerIconStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerIconStatus == null) {
        break missingId;
      }

      id = R.id.container_main_camera;
      ConstraintLayout containerMainCamera = ViewBindings.findChildViewById(rootView, id);
      if (containerMainCamera == null) {
        break missingId;
      }

      id = R.id.container_map;
      ConstraintLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      TextView dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.navReport;
      ConstraintLayout navReport = ViewBindings.findChildViewById(rootView, id);
      if (navReport == null) {
        break missingId;
      }

      id = R.id.titleCamera;
      TextView titleCamera = ViewBindings.findChildViewById(rootView, id);
      if (titleCamera == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      TextView titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleForm;
      TextView titleForm = ViewBindings.findChildViewById(rootView, id);
      if (titleForm == null) {
        break missingId;
      }

      id = R.id.titleFormMap;
      TextView titleFormMap = ViewBindings.findChildViewById(rootView, id);
      if (titleFormMap == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the argument order must match the
      // constructor's parameter order.
      return new ReportFormFragmentBinding((ConstraintLayout) rootView, btNotes, btnSend,
          containerCamera, containerIconStatus, containerMainCamera, containerMap, dateContainer,
          ivBack, ivCamera, ivIcon, ivImage, navReport, titleCamera, titleContainer, titleForm,
          titleFormMap, tvIcon, tvTitle);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message;
    // the exception is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
