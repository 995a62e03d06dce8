/*
 * Inflates or binds the content_first_intro layout, a FrameLayout root with one required image
 * view, and exposes that image as ivIntroFirst. inflate delegates to bind, which either returns
 * the binding or throws naming the absent id.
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

public final class ContentFirstIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIntroFirst;

  private ContentFirstIntroBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIntroFirst) {
    this.rootView = rootView;
    this.ivIntroFirst = ivIntroFirst;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFirstIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFirstIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_first_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFirstIntroBinding bind(@NonNull View rootView) {
    // With a single lookup, the resource name is resolved right at the failure point, so a String
    // rather than the id travels out of the labeled block.
    String missingId;
    missingId: {
      AppCompatImageView ivIntroFirst = rootView.findViewById(R.id.iv_intro_first);
      if (ivIntroFirst == null) {
        missingId = rootView.getResources().getResourceName(R.id.iv_intro_first);
        break missingId;
      }
      // The cast requires the layout's top element to be a FrameLayout, matching getRoot's return
      // type.
      return new ContentFirstIntroBinding((FrameLayout) rootView, ivIntroFirst);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
