/*
 * Inflates or binds the content_second_intro layout and returns a binding holding its FrameLayout
 * root and its single required image, ivIntroSecond. Every path, including both inflate overloads,
 * passes through bind, so a binding never exists without that image.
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

public final class ContentSecondIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIntroSecond;

  private ContentSecondIntroBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIntroSecond) {
    this.rootView = rootView;
    this.ivIntroSecond = ivIntroSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSecondIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSecondIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only added to parent afterwards, so bind always gets
    // the layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.content_second_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSecondIntroBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      AppCompatImageView ivIntroSecond = rootView.findViewById(R.id.iv_intro_second);
      // findViewById returns null when no view under rootView has this id, which leads to the
      // exception below naming iv_intro_second.
      if (ivIntroSecond == null) {
        missingId = rootView.getResources().getResourceName(R.id.iv_intro_second);
        break missingId;
      }
      return new ContentSecondIntroBinding((FrameLayout) rootView, ivIntroSecond);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
