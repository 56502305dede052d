/*
 * Wraps the upload screen layout in typed view references. Either inflate overload loads
 * R.layout.upload_fragment and passes the root to bind. bind looks up eight required child views
 * by id and hands them, with the root, to the private constructor. Because every lookup must
 * succeed before the constructor runs, a returned binding holds all its views, and getRoot gives
 * back the top ConstraintLayout.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class UploadFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btNewFile;

  @NonNull
  public final ConstraintLayout containerInfo;

  @NonNull
  public final ConstraintLayout navReport;

  @NonNull
  public final RecyclerView rvUpload;

  @NonNull
  public final TextView tvDescriptionInfo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleInfo;

  @NonNull
  public final TextView tvTitleRecycler;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument is non-null.
   */
  private UploadFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btNewFile,
      @NonNull ConstraintLayout containerInfo, @NonNull ConstraintLayout navReport,
      @NonNull RecyclerView rvUpload, @NonNull TextView tvDescriptionInfo, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleInfo, @NonNull TextView tvTitleRecycler) {
    this.rootView = rootView;
    this.btNewFile = btNewFile;
    this.containerInfo = containerInfo;
    this.navReport = navReport;
    this.rvUpload = rvUpload;
    this.tvDescriptionInfo = tvDescriptionInfo;
    this.tvTitle = tvTitle;
    this.tvTitleInfo = tvTitleInfo;
    this.tvTitleRecycler = tvTitleRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so no container layout params are applied
    // and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view manually afterwards, so inflate returns
    // the layout's own root instead of the parent, and bind searches the right tree.
    View root = inflater.inflate(R.layout.upload_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view's
    // id. Lookups run in a fixed order; if both bt_new_file and rvUpload are absent, only
    // bt_new_file is reported.
    missingId: {
      id = R.id.bt_new_file;
      Button btNewFile = ViewBindings.findChildViewById(rootView, id);
      if (btNewFile == null) {
        break missingId;
      }

      id = R.id.container_info;
      ConstraintLayout containerInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerInfo == null) {
        break missingId;
      }

      id = R.id.navReport;
      ConstraintLayout navReport = ViewBindings.findChildViewById(rootView, id);
      if (navReport == null) {
        break missingId;
      }

      id = R.id.rvUpload;
      RecyclerView rvUpload = ViewBindings.findChildViewById(rootView, id);
      if (rvUpload == null) {
        break missingId;
      }

      id = R.id.tv_description_info;
      TextView tvDescriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_info;
      TextView tvTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInfo == null) {
        break missingId;
      }

      id = R.id.tv_title_recycler;
      TextView tvTitleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRecycler == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new UploadFragmentBinding((ConstraintLayout) rootView, btNewFile, containerInfo,
          navReport, rvUpload, tvDescriptionInfo, tvTitle, tvTitleInfo, tvTitleRecycler);
    }
    // Turns the numeric id into its full resource name, so the message names the view instead of
    // showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
