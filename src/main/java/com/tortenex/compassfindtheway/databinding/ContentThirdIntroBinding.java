/*
 * Inflates or binds the content_third_intro layout and exposes, under a FrameLayout root, its
 * image, its RecyclerView and a plain view named view as typed fields. bind checks the three ids
 * in order, image first, and constructs the binding only when all of them resolve. Otherwise it
 * throws, naming the first absent id.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortenex.compassfindtheway.R;

public final class ContentThirdIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivIntroThird;

  @NonNull
  public final RecyclerView rvIntro;

  @NonNull
  public final View view;

  private ContentThirdIntroBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivIntroThird, @NonNull RecyclerView rvIntro, @NonNull View view) {
    this.rootView = rootView;
    this.ivIntroThird = ivIntroThird;
    // rvIntro is only held here. Its adapter and layout manager have to be set by whoever uses the
    // binding before it shows any items.
    this.rvIntro = rvIntro;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentThirdIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentThirdIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_third_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentThirdIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_intro_third;
      AppCompatImageView ivIntroThird = rootView.findViewById(id);
      if (ivIntroThird == null) {
        break missingId;
      }

      // The ids mix naming styles, iv_intro_third and rvIntro, and each must match the layout
      // exactly or bind throws.
      id = R.id.rvIntro;
      RecyclerView rvIntro = rootView.findViewById(id);
      if (rvIntro == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout; a different top element fails here with
      // ClassCastException.
      return new ContentThirdIntroBinding((FrameLayout) rootView, ivIntroThird, rvIntro, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
