/*
 * Binds the activity_sub layout, which holds two plan containers with their trial buttons and
 * prices, a close icon, a countdown text, a video view and a top view. Callers get one immutable
 * object with all ten of these views resolved. inflate always routes through bind, so the same id
 * checks apply whether the layout is inflated here or elsewhere. getRoot returns the
 * ConstraintLayout at the top of the layout.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortenex.compassfindtheway.R;

public final class ActivitySubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnTrail1;

  @NonNull
  public final LinearLayout btnTrail2;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView price2;

  @NonNull
  public final ConstraintLayout sub1;

  @NonNull
  public final ConstraintLayout sub2;

  @NonNull
  public final TextView textCountDown;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final View viewTop;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * none of the arguments is null.
   */
  private ActivitySubBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnTrail1,
      @NonNull LinearLayout btnTrail2, @NonNull AppCompatImageView iconClose,
      @NonNull TextView price1, @NonNull TextView price2, @NonNull ConstraintLayout sub1,
      @NonNull ConstraintLayout sub2, @NonNull TextView textCountDown,
      @NonNull VideoView videoView, @NonNull View viewTop) {
    this.rootView = rootView;
    this.btnTrail1 = btnTrail1;
    this.btnTrail2 = btnTrail2;
    this.iconClose = iconClose;
    this.price1 = price1;
    this.price2 = price2;
    this.sub1 = sub1;
    this.sub2 = sub2;
    this.textCountDown = textCountDown;
    this.videoView = videoView;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes produce no LayoutParams; the view takes
    // its container's defaults when it is added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. If both btnTrail1 and price1 were
    // absent, only btnTrail1 would be named in the exception.
    missingId: {
      id = R.id.btnTrail1;
      LinearLayout btnTrail1 = rootView.findViewById(id);
      if (btnTrail1 == null) {
        break missingId;
      }

      id = R.id.btnTrail2;
      LinearLayout btnTrail2 = rootView.findViewById(id);
      if (btnTrail2 == null) {
        break missingId;
      }

      id = R.id.iconClose;
      AppCompatImageView iconClose = rootView.findViewById(id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.price1;
      TextView price1 = rootView.findViewById(id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.price2;
      TextView price2 = rootView.findViewById(id);
      if (price2 == null) {
        break missingId;
      }

      id = R.id.sub1;
      // findViewById searches the whole subtree, so sub1 and sub2 may sit at any depth below the
      // root.
      ConstraintLayout sub1 = rootView.findViewById(id);
      if (sub1 == null) {
        break missingId;
      }

      id = R.id.sub2;
      ConstraintLayout sub2 = rootView.findViewById(id);
      if (sub2 == null) {
        break missingId;
      }

      id = R.id.textCountDown;
      TextView textCountDown = rootView.findViewById(id);
      if (textCountDown == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The VideoView is only located here; nothing in this class loads or starts playback.
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      return new ActivitySubBinding((ConstraintLayout) rootView, btnTrail1, btnTrail2, iconClose,
          price1, price2, sub1, sub2, textCountDown, videoView, viewTop);
    }
    // This line is reached only through a break, with id still set to the failed lookup. The
    // NullPointerException mirrors the null that findViewById returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
