/*
 * Declares the data binding for the custom compass screen: a typed RecyclerView field from
 * R.layout.fragment_custom_compass and one bindable CustomCompassListener. setListener is abstract
 * and left to a concrete subclass, while getListener returns the stored field. Every inflate and
 * bind overload delegates to the ViewDataBinding library with this layout id, using the default
 * binding component unless one is given.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tortenex.compassfindtheway.R;
import com.tortenex.compassfindtheway.features.custom.CustomCompassListener;

public abstract class FragmentCustomCompassBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCustomCompass;

  /**
   * Stored by the concrete setListener and returned as is by getListener; null is allowed.
   */
  @Bindable
  protected CustomCompassListener mListener;

  protected FragmentCustomCompassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCustomCompass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCustomCompass = rvCustomCompass;
  }

  public abstract void setListener(@Nullable CustomCompassListener listener);

  @Nullable
  public CustomCompassListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentCustomCompassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the tree from fragment_custom_compass and returns its binding; root and attachToRoot
    // act as in LayoutInflater.inflate.
    return ViewDataBinding.<FragmentCustomCompassBinding>inflateInternal(inflater, R.layout.fragment_custom_compass, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomCompassBinding>inflateInternal(inflater, R.layout.fragment_custom_compass, null, false, component);
  }

  public static FragmentCustomCompassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomCompassBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_custom_compass layout.
    return (FragmentCustomCompassBinding)bind(component, view, R.layout.fragment_custom_compass);
  }
}
