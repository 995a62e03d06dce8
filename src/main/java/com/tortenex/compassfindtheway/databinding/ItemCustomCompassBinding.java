/*
 * Serves as the base type for one custom compass item. It exposes a SquareImageView and a
 * CompassAlphaImageView as final fields and holds a CustomCompass as its only bindable variable.
 * Its static factories inflate R.layout.item_custom_compass or bind a view that already exists.
 * setCustomCompass is abstract so the concrete subclass can record the change and schedule a
 * rebind, while getCustomCompass returns the stored field, which is null if it was never set.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.tortenex.compassfindtheway.R;

public abstract class ItemCustomCompassBinding extends ViewDataBinding {

    // bindings
    @NonNull
    public final com.tortenex.compassfindtheway.customview.SquareImageView ivCustomCompass;
    @NonNull
    public final com.tortenex.compassfindtheway.customview.CompassAlphaImageView ivUnlockItem;
    // variables
    @Bindable
    protected com.tortenex.compassfindtheway.datas.CustomCompass mCustomCompass;

    /**
     * The view arguments come in the order of the subclass's bindings array; _localFieldCount is
     * the number of observable fields that subclass tracks.
     */
    protected ItemCustomCompassBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.tortenex.compassfindtheway.customview.SquareImageView ivCustomCompass
        , com.tortenex.compassfindtheway.customview.CompassAlphaImageView ivUnlockItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
this.ivCustomCompass = ivCustomCompass;
this.ivUnlockItem = ivUnlockItem;
    }
    public abstract void setCustomCompass(@Nullable com.tortenex.compassfindtheway.datas.CustomCompass CustomCompass);
    @Nullable
    public com.tortenex.compassfindtheway.datas.CustomCompass getCustomCompass() {
        return mCustomCompass;
    }

    @NonNull
    public static ItemCustomCompassBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component; passing a parent with attachToRoot false applies the
        // parent's layout params without adding the view.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomCompassBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates item_custom_compass through ViewDataBinding and casts the result, which is the
        // binding built for that layout.
        return (ItemCustomCompassBinding)androidx.databinding.ViewDataBinding.<ItemCustomCompassBinding>inflateInternal(inflater, R.layout.item_custom_compass, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemCustomCompassBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the item's root layout params are not resolved against a container.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomCompassBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemCustomCompassBinding)androidx.databinding.ViewDataBinding.<ItemCustomCompassBinding>inflateInternal(inflater, R.layout.item_custom_compass, null, false, bindingComponent);
    }
    @NonNull
    public static ItemCustomCompassBinding bind(@NonNull android.view.View view) {
        // The view must have been inflated from item_custom_compass, since the result is cast to
        // this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCustomCompassBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes the item_custom_compass layout id so the base bind knows which binding to build.
        return (ItemCustomCompassBinding)bind(bindingComponent, view, R.layout.item_custom_compass);
    }


}
