/*
 * Serves as the base type for the manual screen binding. It exposes the two views that have ids as
 * final fields and holds the CompassInfo and ManualListener variables that a subclass binds. Its
 * static factories inflate R.layout.fragment_manual or bind a view that is already inflated. The
 * setters are abstract so the concrete subclass can mark dirty state and schedule a rebind, while
 * the getters only return the stored fields.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tortenex.compassfindtheway.R;

public abstract class FragmentManualBinding extends ViewDataBinding {

    // bindings
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivStrengthBar;
    @NonNull
    public final android.widget.TextView tvCurrentStrength;
    // variables
    @Bindable
    protected com.tortenex.compassfindtheway.datas.CompassInfo mData;
    @Bindable
    protected com.tortenex.compassfindtheway.features.manual.ManualListener mListener;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass tracks; the
     * view arguments come from the subclass's mapped bindings array.
     */
    protected FragmentManualBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView ivStrengthBar
        , android.widget.TextView tvCurrentStrength
    ) {
        super(_bindingComponent, _root, _localFieldCount);
this.ivStrengthBar = ivStrengthBar;
this.tvCurrentStrength = tvCurrentStrength;
    }
    /**
     * Implementations store the value, null allowed, and request a rebind; getData returns
     * whatever was last stored.
     */
    public abstract void setData(@Nullable com.tortenex.compassfindtheway.datas.CompassInfo Data);
    @Nullable
    public com.tortenex.compassfindtheway.datas.CompassInfo getData() {
        return mData;
    }
    public abstract void setListener(@Nullable com.tortenex.compassfindtheway.features.manual.ManualListener Listener);
    @Nullable
    public com.tortenex.compassfindtheway.features.manual.ManualListener getListener() {
        return mListener;
    }

    @NonNull
    public static FragmentManualBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent from DataBindingUtil; when attachToRoot is
        // true, the inflated layout is added to root, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentManualBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentManualBinding)androidx.databinding.ViewDataBinding.<FragmentManualBinding>inflateInternal(inflater, R.layout.fragment_manual, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentManualBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so no container layout params are applied and the view is not
        // attached.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentManualBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentManualBinding)androidx.databinding.ViewDataBinding.<FragmentManualBinding>inflateInternal(inflater, R.layout.fragment_manual, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentManualBinding bind(@NonNull android.view.View view) {
        // The view must come from fragment_manual, since the result is cast to this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentManualBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding's bind with the fragment_manual layout id, which tells it
        // which binding to build for the view.
        return (FragmentManualBinding)bind(bindingComponent, view, R.layout.fragment_manual);
    }


}
