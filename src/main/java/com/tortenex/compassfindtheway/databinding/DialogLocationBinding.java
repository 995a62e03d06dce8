/*
 * Declares the data-binding contract for the dialog_location layout. It holds typed fields for the
 * map container, two coordinate texts, a location-name text and a tappable map view, plus two
 * bindable variables, a MapInfo and a LocationListener. The setters are abstract and left to the
 * implementing class, which turns them into view updates; the getters only read the protected
 * fields back. All inflate and bind overloads route into ViewDataBinding's inflateInternal or bind
 * with the dialog_location layout id, using the default binding component when none is given.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.tortenex.compassfindtheway.R;
import com.tortenex.compassfindtheway.datas.MapInfo;
import com.tortenex.compassfindtheway.features.location.LocationListener;

public abstract class DialogLocationBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final TextView tvLatitude;

  @NonNull
  public final TextView tvLongitude;

  @NonNull
  public final TextView tvNameLocation;

  @NonNull
  public final View vMapLocation;

  /**
   * These fields are written by the subclass's setters, and the getters below return whatever was
   * last set, including null.
   */
  @Bindable
  protected MapInfo mMapInfo;

  @Bindable
  protected LocationListener mListener;

  protected DialogLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView map, TextView tvLatitude, TextView tvLongitude, TextView tvNameLocation,
      View vMapLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.map = map;
    this.tvLatitude = tvLatitude;
    this.tvLongitude = tvLongitude;
    this.tvNameLocation = tvNameLocation;
    this.vMapLocation = vMapLocation;
  }

  public abstract void setMapInfo(@Nullable MapInfo mapInfo);

  @Nullable
  public MapInfo getMapInfo() {
    return mMapInfo;
  }

  public abstract void setListener(@Nullable LocationListener listener);

  @Nullable
  public LocationListener getListener() {
    return mListener;
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns the binding registered
    // for that layout. The type argument here relies on that registration being a
    // DialogLocationBinding.
    return ViewDataBinding.<DialogLocationBinding>inflateInternal(inflater, R.layout.dialog_location, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DialogLocationBinding>inflateInternal(inflater, R.layout.dialog_location, null, false, component);
  }

  public static DialogLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // bind works on a view already inflated from dialog_location; the layout id selects which
    // binding class the view is matched with.
    return (DialogLocationBinding)bind(component, view, R.layout.dialog_location);
  }
}
