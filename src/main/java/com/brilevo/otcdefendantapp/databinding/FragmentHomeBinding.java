/*
 * Holds typed references to the views of the fragment_home layout so callers use fields instead of
 * repeated id lookups. Either inflate overload inflates the layout and hands the root to bind.
 * bind looks up each required id in a fixed order and builds an instance only when all thirty-one
 * views are found; otherwise it throws with the first missing id. The private constructor only
 * stores what bind found, so every public field of a built instance refers to a view under the
 * same root. Instances keep no other state, and nothing is looked up again after construction.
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

/**
 * Final, with only a private constructor called from bind, so no binding can exist whose views
 * were not all found.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the bound view to ConstraintLayout, so any other root type
   * fails with ClassCastException, but only after all the lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once from a successful lookup, so it is non-null for the life
   * of the binding. The layout view with each id must have the declared type, or the generic
   * result of findChildViewById throws ClassCastException where bind assigns it.
   */
  @NonNull
  public final Button btLicense;

  @NonNull
  public final ConstraintLayout containerIconStatus;

  @NonNull
  public final ConstraintLayout containerInfo;

  @NonNull
  public final ConstraintLayout containerMap;

  @NonNull
  public final ConstraintLayout containerNotification;

  @NonNull
  public final ConstraintLayout containerReport;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivBusiness;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivServices;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvDescriptionNotification;

  @NonNull
  public final TextView tvDescriptionRepport;

  @NonNull
  public final TextView tvHourNotification;

  @NonNull
  public final TextView tvInfoCountry;

  @NonNull
  public final TextView tvInfoCountryTitle;

  @NonNull
  public final TextView tvInfoName;

  @NonNull
  public final TextView tvInfoNameTitle;

  @NonNull
  public final TextView tvInfoOfficer;

  @NonNull
  public final TextView tvInfoOfficerTitle;

  @NonNull
  public final TextView tvInfoProbationer;

  @NonNull
  public final TextView tvInfoProbationerTitle;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvRealTime;

  @NonNull
  public final TextView tvStatusReport;

  @NonNull
  public final TextView tvTitleMap;

  @NonNull
  public final TextView tvTitleNotification;

  @NonNull
  public final TextView tvTitleReport;

  @NonNull
  public final ConstraintLayout viewInfo;

  /**
   * Parameters follow the field order and the order bind passes them. Adding a view means adding a
   * field, a parameter, a lookup and an argument in the final call, all in matching positions.
   * Many parameters share a type, so a swapped argument would still compile and bind the wrong
   * view.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btLicense,
      @NonNull ConstraintLayout containerIconStatus, @NonNull ConstraintLayout containerInfo,
      @NonNull ConstraintLayout containerMap, @NonNull ConstraintLayout containerNotification,
      @NonNull ConstraintLayout containerReport, @NonNull ConstraintLayout header,
      @NonNull ImageView ivBusiness, @NonNull ImageView ivLogo, @NonNull ImageView ivLogout,
      @NonNull ImageView ivQuestion, @NonNull ImageView ivServices, @NonNull ImageView ivStatus,
      @NonNull TextView tvDescriptionNotification, @NonNull TextView tvDescriptionRepport,
      @NonNull TextView tvHourNotification, @NonNull TextView tvInfoCountry,
      @NonNull TextView tvInfoCountryTitle, @NonNull TextView tvInfoName,
      @NonNull TextView tvInfoNameTitle, @NonNull TextView tvInfoOfficer,
      @NonNull TextView tvInfoOfficerTitle, @NonNull TextView tvInfoProbationer,
      @NonNull TextView tvInfoProbationerTitle, @NonNull TextView tvInfoTitle,
      @NonNull TextView tvRealTime, @NonNull TextView tvStatusReport, @NonNull TextView tvTitleMap,
      @NonNull TextView tvTitleNotification, @NonNull TextView tvTitleReport,
      @NonNull ConstraintLayout viewInfo) {
    this.rootView = rootView;
    this.btLicense = btLicense;
    this.containerIconStatus = containerIconStatus;
    this.containerInfo = containerInfo;
    this.containerMap = containerMap;
    this.containerNotification = containerNotification;
    this.containerReport = containerReport;
    this.header = header;
    this.ivBusiness = ivBusiness;
    this.ivLogo = ivLogo;
    this.ivLogout = ivLogout;
    this.ivQuestion = ivQuestion;
    this.ivServices = ivServices;
    this.ivStatus = ivStatus;
    this.tvDescriptionNotification = tvDescriptionNotification;
    this.tvDescriptionRepport = tvDescriptionRepport;
    this.tvHourNotification = tvHourNotification;
    this.tvInfoCountry = tvInfoCountry;
    this.tvInfoCountryTitle = tvInfoCountryTitle;
    this.tvInfoName = tvInfoName;
    this.tvInfoNameTitle = tvInfoNameTitle;
    this.tvInfoOfficer = tvInfoOfficer;
    this.tvInfoOfficerTitle = tvInfoOfficerTitle;
    this.tvInfoProbationer = tvInfoProbationer;
    this.tvInfoProbationerTitle = tvInfoProbationerTitle;
    this.tvInfoTitle = tvInfoTitle;
    this.tvRealTime = tvRealTime;
    this.tvStatusReport = tvStatusReport;
    this.tvTitleMap = tvTitleMap;
    this.tvTitleNotification = tvTitleNotification;
    this.tvTitleReport = tvTitleReport;
    this.viewInfo = viewInfo;
  }

  /**
   * Returns the root given to bind, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to produce layout
   * parameters, and the caller must add the view somewhere itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only to produce layout parameters, and the view is attached
   * by hand afterwards when asked. A true attachToParent needs a non-null parent, since addView is
   * called on it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false even when attachToParent is true, because attaching through the
    // inflater would return parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree came from this layout, not only one built by inflate. Each
   * lookup is a tree search, so binding once and keeping the instance avoids repeating thirty-one
   * searches.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // throw, with id still holding the id that was just tried. When several views are missing,
    // only the one earliest in this sequence is reported, and later lookups never run.
    missingId: {
      id = R.id.bt_license;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none carries the id.
      Button btLicense = ViewBindings.findChildViewById(rootView, id);
      if (btLicense == null) {
        break missingId;
      }

      id = R.id.container_icon_status;
      ConstraintLayout containerIconStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerIconStatus == null) {
        break missingId;
      }

      id = R.id.container_info;
      ConstraintLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.container_map;
      ConstraintLayout containerMap = ViewBindings.findChildViewById(rootView, id);
      if (containerMap == null) {
        break missingId;
      }

      id = R.id.container_notification;
      ConstraintLayout containerNotification = ViewBindings.findChildViewById(rootView, id);
      if (containerNotification == null) {
        break missingId;
      }

      id = R.id.container_report;
      ConstraintLayout containerReport = ViewBindings.findChildViewById(rootView, id);
      if (containerReport == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivBusiness;
      ImageView ivBusiness = ViewBindings.findChildViewById(rootView, id);
      if (ivBusiness == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivLogout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.ivServices;
      ImageView ivServices = ViewBindings.findChildViewById(rootView, id);
      if (ivServices == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvDescriptionNotification;
      TextView tvDescriptionNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionNotification == null) {
        break missingId;
      }

      id = R.id.tvDescriptionRepport;
      TextView tvDescriptionRepport = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionRepport == null) {
        break missingId;
      }

      id = R.id.tvHourNotification;
      TextView tvHourNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvHourNotification == null) {
        break missingId;
      }

      id = R.id.tvInfoCountry;
      TextView tvInfoCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCountry == null) {
        break missingId;
      }

      id = R.id.tvInfoCountryTitle;
      TextView tvInfoCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCountryTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoName;
      TextView tvInfoName = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoName == null) {
        break missingId;
      }

      id = R.id.tvInfoNameTitle;
      TextView tvInfoNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoNameTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoOfficer;
      TextView tvInfoOfficer = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOfficer == null) {
        break missingId;
      }

      id = R.id.tvInfoOfficerTitle;
      TextView tvInfoOfficerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoOfficerTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoProbationer;
      TextView tvInfoProbationer = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoProbationer == null) {
        break missingId;
      }

      id = R.id.tvInfoProbationerTitle;
      TextView tvInfoProbationerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoProbationerTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvRealTime;
      TextView tvRealTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTime == null) {
        break missingId;
      }

      // Lookups use the ids as the layout declares them, which mix underscore and camel case, and
      // the field name need not match. Renaming an id in the layout means updating only the R.id
      // constant here.
      id = R.id.tv_status_report;
      TextView tvStatusReport = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusReport == null) {
        break missingId;
      }

      id = R.id.tvTitleMap;
      TextView tvTitleMap = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMap == null) {
        break missingId;
      }

      id = R.id.tvTitleNotification;
      TextView tvTitleNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotification == null) {
        break missingId;
      }

      id = R.id.tvTitleReport;
      TextView tvTitleReport = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReport == null) {
        break missingId;
      }

      // Last check; reaching the return below means all thirty-one views were found.
      id = R.id.view_info;
      ConstraintLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. The root is cast
      // here, after every lookup, so a wrong root type surfaces only when all ids are present.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btLicense, containerIconStatus,
          containerInfo, containerMap, containerNotification, containerReport, header, ivBusiness,
          ivLogo, ivLogout, ivQuestion, ivServices, ivStatus, tvDescriptionNotification,
          tvDescriptionRepport, tvHourNotification, tvInfoCountry, tvInfoCountryTitle, tvInfoName,
          tvInfoNameTitle, tvInfoOfficer, tvInfoOfficerTitle, tvInfoProbationer,
          tvInfoProbationerTitle, tvInfoTitle, tvRealTime, tvStatusReport, tvTitleMap,
          tvTitleNotification, tvTitleReport, viewInfo);
    }
    // getResourceName gives the "package:type/entry" form, so a missing bt_license reads "Missing
    // required view with ID: com.brilevo.otcdefendantapp:id/bt_license".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException carrying the full resource
    // name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
