/*
 * Inflates the activity_sub2 layout, or wraps one already inflated, and returns an object holding
 * typed references to its button, price text and inner container. Both inflate overloads end in
 * bind, which looks each required view up by id and throws if any is absent, so a returned binding
 * always has every field set. getRoot hands back the layout's top view.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortenex.compassfindtheway.R;

public final class ActivitySub2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTrail2;

  @NonNull
  public final TextView price2;

  @NonNull
  public final ConstraintLayout sub2;

  private ActivitySub2Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnTrail2,
      @NonNull TextView price2, @NonNull ConstraintLayout sub2) {
    this.rootView = rootView;
    this.btnTrail2 = btnTrail2;
    this.price2 = price2;
    this.sub2 = sub2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySub2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySub2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it. Attaching happens
    // separately below, so bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_sub2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySub2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so breaking out of this block names the first view
    // not found.
    missingId: {
      id = R.id.btnTrail2;
      LinearLayout btnTrail2 = rootView.findViewById(id);
      if (btnTrail2 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = rootView.findViewById(id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.sub2;
      ConstraintLayout sub2 = rootView.findViewById(id);
      if (sub2 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type fails
      // here with ClassCastException.
      return new ActivitySub2Binding((ConstraintLayout) rootView, btnTrail2, price2, sub2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
