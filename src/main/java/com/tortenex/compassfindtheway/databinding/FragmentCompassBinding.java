/*
 * Declares the compass screen's data binding: typed fields for six views of
 * R.layout.fragment_compass, plus two bindable variables, the CompassInfo shown on screen and the
 * MainListener that receives taps. The setters are abstract, which leaves change tracking and view
 * updates to a concrete subclass; the getters just return the stored fields. Every inflate and
 * bind overload ends in the ViewDataBinding library, which builds or wraps the view tree for this
 * layout id. The default binding component is used unless one is passed.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortenex.compassfindtheway.R;
import com.tortenex.compassfindtheway.customview.CompassAlphaImageView;
import com.tortenex.compassfindtheway.customview.CompassView;
import com.tortenex.compassfindtheway.customview.SquareImageView;
import com.tortenex.compassfindtheway.datas.CompassInfo;
import com.tortenex.compassfindtheway.features.main.MainListener;

public abstract class FragmentCompassBinding extends ViewDataBinding {
  @NonNull
  public final CompassView compassView;

  @NonNull
  public final CompassAlphaImageView icVip;

  @NonNull
  public final SquareImageView ivCustomCompass;

  @NonNull
  public final AppCompatImageView ivNeedleCircle;

  @NonNull
  public final FrameLayout layoutCustomCompass;

  @NonNull
  public final FrameLayout mainFragment;

  @Bindable
  protected CompassInfo mInfo;

  @Bindable
  protected MainListener mListener;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already resolved from the inflated layout.
   */
  protected FragmentCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompassView compassView, CompassAlphaImageView icVip, SquareImageView ivCustomCompass,
      AppCompatImageView ivNeedleCircle, FrameLayout layoutCustomCompass,
      FrameLayout mainFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.compassView = compassView;
    this.icVip = icVip;
    this.ivCustomCompass = ivCustomCompass;
    this.ivNeedleCircle = ivNeedleCircle;
    this.layoutCustomCompass = layoutCustomCompass;
    this.mainFragment = mainFragment;
  }

  public abstract void setInfo(@Nullable CompassInfo info);

  @Nullable
  public CompassInfo getInfo() {
    return mInfo;
  }

  public abstract void setListener(@Nullable MainListener listener);

  @Nullable
  public MainListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, which inflates fragment_compass and
    // returns the binding for it.
    return ViewDataBinding.<FragmentCompassBinding>inflateInternal(inflater, R.layout.fragment_compass, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCompassBinding>inflateInternal(inflater, R.layout.fragment_compass, null, false, component);
  }

  public static FragmentCompassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCompassBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_compass layout.
    return (FragmentCompassBinding)bind(component, view, R.layout.fragment_compass);
  }
}
