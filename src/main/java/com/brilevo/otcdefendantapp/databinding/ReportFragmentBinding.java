/*
 * Gives typed access to the six child views of the report_fragment layout: a navReport container,
 * the rvReport list and four text views. Both inflate methods build the tree from that layout and
 * hand its root to bind, which looks up each id in a fixed order and calls the private constructor
 * only when all six are found. A missing id stops bind at that id with a NullPointerException
 * naming it, so every field of a returned instance refers to a view in the tree.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class ReportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout navReport;

  @NonNull
  public final RecyclerView rvReport;

  @NonNull
  public final TextView tvDescriptionReport;

  @NonNull
  public final TextView tvDescriptionTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleReport;

  /**
   * Private so that bind is the only caller; five of the six view arguments are TextView or
   * ConstraintLayout, so their order must match the call in bind exactly.
   */
  private ReportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout navReport, @NonNull RecyclerView rvReport,
      @NonNull TextView tvDescriptionReport, @NonNull TextView tvDescriptionTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleReport) {
    this.rootView = rootView;
    this.navReport = navReport;
    this.rvReport = rvReport;
    this.tvDescriptionReport = tvDescriptionReport;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvTitle = tvTitle;
    this.tvTitleReport = tvTitleReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to it, but attaching is done
    // by hand so that bind receives this layout's root rather than the parent; a true flag with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first missing view.
    int id;
    // After a break, id holds the first id that failed; e.g. if navReport and rvReport are found
    // but tvDescriptionReport is not, the error names tvDescriptionReport.
    missingId: {
      id = R.id.navReport;
      ConstraintLayout navReport = ViewBindings.findChildViewById(rootView, id);
      if (navReport == null) {
        break missingId;
      }

      id = R.id.rvReport;
      // Only locates the list; no adapter or layout manager is set here.
      RecyclerView rvReport = ViewBindings.findChildViewById(rootView, id);
      if (rvReport == null) {
        break missingId;
      }

      id = R.id.tvDescriptionReport;
      TextView tvDescriptionReport = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionReport == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitle;
      TextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleReport;
      TextView tvTitleReport = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReport == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown here after all lookups have passed.
      return new ReportFragmentBinding((ConstraintLayout) rootView, navReport, rvReport,
          tvDescriptionReport, tvDescriptionTitle, tvTitle, tvTitleReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
