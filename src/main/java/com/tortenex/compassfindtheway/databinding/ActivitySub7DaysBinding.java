/*
 * Inflates or binds the activity_sub7_days layout and exposes its trial button, price text,
 * countdown text and top view as typed fields. The inflate overloads delegate to bind, which
 * checks the four ids in declaration order. It builds the binding only when all are found, and
 * otherwise reports the first absent one by resource name.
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

public final class ActivitySub7DaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTrial7;

  @NonNull
  public final TextView price7;

  @NonNull
  public final TextView textCountDown;

  @NonNull
  public final View viewTop;

  private ActivitySub7DaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnTrial7, @NonNull TextView price7, @NonNull TextView textCountDown,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnTrial7 = btnTrial7;
    this.price7 = price7;
    this.textCountDown = textCountDown;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySub7DaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySub7DaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub7_days, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySub7DaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnTrial7;
      LinearLayout btnTrial7 = rootView.findViewById(id);
      if (btnTrial7 == null) {
        break missingId;
      }

      id = R.id.price7;
      TextView price7 = rootView.findViewById(id);
      if (price7 == null) {
        break missingId;
      }

      id = R.id.textCountDown;
      TextView textCountDown = rootView.findViewById(id);
      if (textCountDown == null) {
        break missingId;
      }

      id = R.id.viewTop;
      // viewTop is typed as plain View, so any widget type carrying that id satisfies the lookup.
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another type fails
      // here with ClassCastException.
      return new ActivitySub7DaysBinding((ConstraintLayout) rootView, btnTrial7, price7,
          textCountDown, viewTop);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, so a
    // missing price7, for example, is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
