/*
 * Serves as the base type for the map screen binding. Its six views that have ids, including a
 * MapView and several CompassAlpha views, are exposed as final fields, and a MapListener and a
 * MapInfo are its bindable variables. Static factories inflate R.layout.fragment_map or bind a
 * view that already exists. The setters are abstract so the concrete subclass can record dirty
 * state and schedule a rebind, while the getters only return the stored fields.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tortenex.compassfindtheway.R;

public abstract class FragmentMapBinding extends ViewDataBinding {

    // bindings
    @NonNull
    public final com.tortenex.compassfindtheway.customview.CompassAlphaFrameLayout flNeedle;
    @NonNull
    public final com.tortenex.compassfindtheway.customview.CompassAlphaImageView ivBackMap;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBackgroundCompass;
    @NonNull
    public final com.tortenex.compassfindtheway.customview.CompassAlphaImageView ivMyLocation;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNeedle;
    /**
     * The MapView is only exposed here; forwarding the lifecycle calls the Maps library requires
     * is up to the code that holds this binding.
     */
    @NonNull
    public final com.google.android.gms.maps.MapView mapView;
    // variables
    @Bindable
    protected com.tortenex.compassfindtheway.features.map.MapListener mListener;
    @Bindable
    protected com.tortenex.compassfindtheway.datas.MapInfo mData;

    /**
     * The views arrive in parameter order from the subclass's bindings array; _localFieldCount is
     * the number of observable fields the subclass watches.
     */
    protected FragmentMapBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tortenex.compassfindtheway.customview.CompassAlphaFrameLayout flNeedle
        , com.tortenex.compassfindtheway.customview.CompassAlphaImageView ivBackMap
        , androidx.appcompat.widget.AppCompatImageView ivBackgroundCompass
        , com.tortenex.compassfindtheway.customview.CompassAlphaImageView ivMyLocation
        , androidx.appcompat.widget.AppCompatImageView ivNeedle
        , com.google.android.gms.maps.MapView mapView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
this.flNeedle = flNeedle;
this.ivBackMap = ivBackMap;
this.ivBackgroundCompass = ivBackgroundCompass;
this.ivMyLocation = ivMyLocation;
this.ivNeedle = ivNeedle;
this.mapView = mapView;
    }
    /**
     * Implementations store the listener, null allowed, and request a rebind; getListener returns
     * the last value stored.
     */
    public abstract void setListener(@Nullable com.tortenex.compassfindtheway.features.map.MapListener Listener);
    @Nullable
    public com.tortenex.compassfindtheway.features.map.MapListener getListener() {
        return mListener;
    }
    /**
     * Implementations store the MapInfo, null allowed, and request a rebind; getData returns the
     * last value stored.
     */
    public abstract void setData(@Nullable com.tortenex.compassfindtheway.datas.MapInfo Data);
    @Nullable
    public com.tortenex.compassfindtheway.datas.MapInfo getData() {
        return mData;
    }

    @NonNull
    public static FragmentMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent; when attachToRoot is true, the layout is
        // added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentMapBinding)androidx.databinding.ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMapBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so no container layout params are
        // applied.
        return (FragmentMapBinding)androidx.databinding.ViewDataBinding.<FragmentMapBinding>inflateInternal(inflater, R.layout.fragment_map, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentMapBinding bind(@NonNull android.view.View view) {
        // The view must come from fragment_map, since the result is cast to this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMapBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes the fragment_map layout id so the base bind knows which binding to build for the
        // view.
        return (FragmentMapBinding)bind(bindingComponent, view, R.layout.fragment_map);
    }


}
