/*
 * Binds the unlock dialog layout to typed fields for its two image buttons, its close icon and its
 * price text. inflate builds the tree from R.layout.dialog_unlock and passes the root to bind.
 * bind finds all four views by id or throws naming the first one missing, so a returned binding
 * never holds a null view.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortenex.compassfindtheway.R;

public final class DialogUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnSub;

  @NonNull
  public final ImageView btnWatch;

  @NonNull
  public final AppCompatImageView iconCloseD;

  @NonNull
  public final TextView priceD;

  /**
   * Reached only from bind, once all four lookups have succeeded.
   */
  private DialogUnlockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnSub,
      @NonNull ImageView btnWatch, @NonNull AppCompatImageView iconCloseD,
      @NonNull TextView priceD) {
    this.rootView = rootView;
    this.btnSub = btnSub;
    this.btnWatch = btnWatch;
    this.iconCloseD = iconCloseD;
    this.priceD = priceD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is done below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order btnSub, btnWatch, iconCloseD, priceD. The first null stops the
    // search, so only that view is named even if later ones are also missing.
    missingId: {
      id = R.id.btnSub;
      ImageView btnSub = rootView.findViewById(id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      ImageView btnWatch = rootView.findViewById(id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.iconCloseD;
      AppCompatImageView iconCloseD = rootView.findViewById(id);
      if (iconCloseD == null) {
        break missingId;
      }

      id = R.id.priceD;
      TextView priceD = rootView.findViewById(id);
      if (priceD == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogUnlockBinding((ConstraintLayout) rootView, btnSub, btnWatch, iconCloseD,
          priceD);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
