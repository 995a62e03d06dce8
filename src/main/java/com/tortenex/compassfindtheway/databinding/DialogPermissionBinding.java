/*
 * Inflates or binds the dialog_permission layout under a LinearLayout root and exposes its loading
 * indicator, its message text, and its negative and positive action texts as typed fields. Both
 * inflate overloads hand the unattached root to bind, which resolves the four ids in order. It
 * returns a fully populated binding, or throws naming the first id it could not find.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortenex.compassfindtheway.R;
import com.tortenex.compassfindtheway.customview.CompassTextView;
import com.tortenex.compassfindtheway.customview.RotateLoading;

public final class DialogPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RotateLoading permissionLoading;

  @NonNull
  public final TextView tvMessagePermission;

  @NonNull
  public final CompassTextView tvNegativePermission;

  @NonNull
  public final CompassTextView tvPositivePermission;

  private DialogPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull RotateLoading permissionLoading, @NonNull TextView tvMessagePermission,
      @NonNull CompassTextView tvNegativePermission,
      @NonNull CompassTextView tvPositivePermission) {
    this.rootView = rootView;
    this.permissionLoading = permissionLoading;
    this.tvMessagePermission = tvMessagePermission;
    this.tvNegativePermission = tvNegativePermission;
    this.tvPositivePermission = tvPositivePermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false, so the returned view is the dialog layout
    // itself, not the parent.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.permissionLoading;
      RotateLoading permissionLoading = rootView.findViewById(id);
      if (permissionLoading == null) {
        break missingId;
      }

      id = R.id.tvMessagePermission;
      TextView tvMessagePermission = rootView.findViewById(id);
      if (tvMessagePermission == null) {
        break missingId;
      }

      id = R.id.tvNegativePermission;
      // findViewById's result is assigned to the app's own view class without a check, so a view
      // with this id but another class fails with ClassCastException.
      CompassTextView tvNegativePermission = rootView.findViewById(id);
      if (tvNegativePermission == null) {
        break missingId;
      }

      id = R.id.tvPositivePermission;
      CompassTextView tvPositivePermission = rootView.findViewById(id);
      if (tvPositivePermission == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, matching getRoot.
      return new DialogPermissionBinding((LinearLayout) rootView, permissionLoading,
          tvMessagePermission, tvNegativePermission, tvPositivePermission);
    }
    // getResourceName renders the failed id as its resource name for the exception message, and it
    // is consulted only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
