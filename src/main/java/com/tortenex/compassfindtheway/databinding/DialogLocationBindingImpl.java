/*
 * Implements DialogLocationBinding by tracking in a bit set which inputs changed, then applying
 * only those on the next binding pass. Setting mapInfo or the listener marks a bit, notifies
 * observers and requests a rebind. executeBindings then snapshots and clears the bits, copies the
 * location string into tvNameLocation and, on the first pass only, installs the click listener on
 * vMapLocation. A click on that view reaches _internalCallbackOnClick12, which reads the current
 * listener and calls onNavigateToMap.
 */
package com.tortenex.compassfindtheway.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tortenex.compassfindtheway.R;
import com.tortenex.compassfindtheway.generated.callback.OnClickListener;

public class DialogLocationBindingImpl extends DialogLocationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 5 of the bindings array hold views that have an id but no bound expression.
        // Slots 0 to 2 hold the root and the two views located through binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 3);
        sViewsWithIds.put(R.id.tvLatitude, 4);
        sViewsWithIds.put(R.id.tvLongitude, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback4;

    public DialogLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills six slots, indexes 0 through 5, which the
        // private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.fragment.app.FragmentContainerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNameLocation.setTag(null);
        this.vMapLocation.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but executeBindings tests 0x5, so the first pass writes the
                // location text as well as installing the click listener. This also replaces the
                // all-ones starting value of mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setMapInfo((com.tortenex.compassfindtheway.datas.MapInfo) variable);
        }
        else if (5 == variableId) {
            setListener((com.tortenex.compassfindtheway.features.location.LocationListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMapInfo(@Nullable com.tortenex.compassfindtheway.datas.MapInfo MapInfo) {
        this.mMapInfo = MapInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.tortenex.compassfindtheway.features.location.LocationListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable field is watched
        // and none ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits, which are bound on the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mapInfoLocation = null;
        com.tortenex.compassfindtheway.datas.MapInfo mapInfo = mMapInfo;
        com.tortenex.compassfindtheway.features.location.LocationListener listener = mListener;

        // For example, after setMapInfo alone dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the text
        // updates, while 0x1 & 0x4 is zero, so the click listener is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {



                if (mapInfo != null) {
                    mapInfoLocation = mapInfo.getLocation();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNameLocation, mapInfoLocation);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.vMapLocation.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick12(int sourceId , android.view.View callbackArg_0) {
        boolean listenerJavaLangObjectNull = false;
        com.tortenex.compassfindtheway.features.location.LocationListener listener = mListener;
        // The listener is read at click time, not at bind time, so one set after binding still
        // receives clicks. With none set, the click is ignored.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onNavigateToMap();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mapInfo
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
