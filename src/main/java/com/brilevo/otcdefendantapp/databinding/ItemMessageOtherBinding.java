/*
 * Binds item_message_other, which uses the same dateTV and messageTV ids as item_message plus
 * txtOtherUser. bind finds the three views in that order and builds the binding only when all
 * exist; otherwise it throws with the first one missing. Either inflate overload inflates the
 * layout unattached, optionally adds it to parent, and then calls bind on the root.
 */
package com.brilevo.otcdefendantapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilevo.otcdefendantapp.R;

public final class ItemMessageOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTV;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final TextView txtOtherUser;

  private ItemMessageOtherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTV,
      @NonNull TextView messageTV, @NonNull TextView txtOtherUser) {
    this.rootView = rootView;
    this.dateTV = dateTV;
    this.messageTV = messageTV;
    this.txtOtherUser = txtOtherUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the row to parent only when asked, which then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_message_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageOtherBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dateTV;
      TextView dateTV = ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      id = R.id.messageTV;
      TextView messageTV = ViewBindings.findChildViewById(rootView, id);
      if (messageTV == null) {
        break missingId;
      }

      // Checked last, so a row missing both messageTV and txtOtherUser reports messageTV.
      id = R.id.txtOtherUser;
      TextView txtOtherUser = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed.
      return new ItemMessageOtherBinding((ConstraintLayout) rootView, dateTV, messageTV,
          txtOtherUser);
    }
    // For a row lacking txtOtherUser this gives the name
    // "com.brilevo.otcdefendantapp:id/txtOtherUser", in package:type/entry form, which the message
    // below appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
