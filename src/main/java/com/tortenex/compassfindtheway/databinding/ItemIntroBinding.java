/*
 * Wraps the item_intro layout, a FrameLayout root that holds one AppCompatImageView, and exposes
 * that image view as a field. Both inflate overloads inflate without attaching, add the root to
 * the parent when asked, and then go through bind, which looks the view up by id.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tortenex.compassfindtheway.R;

public final class ItemIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIntroCompass;

  private ItemIntroBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIntroCompass) {
    this.rootView = rootView;
    this.ivIntroCompass = ivIntroCompass;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent, which
    // bind needs. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntroBinding bind(@NonNull View rootView) {
    AppCompatImageView ivIntroCompass = rootView.findViewById(R.id.iv_intro_compass);
    // A layout without iv_intro_compass throws a NullPointerException that names the missing
    // resource, instead of building a binding with a null field.
    if (ivIntroCompass == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_intro_compass);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemIntroBinding((FrameLayout) rootView, ivIntroCompass);
  }
}
