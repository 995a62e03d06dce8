/*
 * Binds the map screen to a MapListener and a MapInfo. Each setter stores its value, sets a dirty
 * bit and requests a rebind. executeBindings then reads and clears the bits and sets the two
 * location texts when the data changes or on a full refresh. On a full refresh it also hands three
 * callback objects to the needle frame, the back image and the my-location image. The click
 * handlers read mListener and mData at event time: the switch serves source ids 3 and 1, and
 * _internalCallbackOnClick123 passes isCurrent to onCompassClick.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortenex.compassfindtheway.R;

public class FragmentMapBindingImpl extends FragmentMapBinding implements com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener.Listener, com.tortenex.compassfindtheway.generated.callback.OnAlphaLayoutListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views are found by id rather than by binding tag: map_view in slot 6,
        // iv_background_compass in 7 and iv_Needle in 8, while slots 0 to 5 hold the bound views.
        sViewsWithIds.put(R.id.map_view, 6);
        sViewsWithIds.put(R.id.iv_background_compass, 7);
        sViewsWithIds.put(R.id.iv_Needle, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * mCallback10 (source id 1) and mCallback12 (id 3) are image listeners and mCallback11 (id 2)
     * is a layout listener; each is built with this binding as its target.
     */
    @Nullable
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback12;
    @Nullable
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback10;
    @Nullable
    private final com.tortenex.compassfindtheway.customview.CompassAlphaFrameLayout.OnAlphaLayoutListener mCallback11;

    public FragmentMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: flNeedle is slot 4, ivBackMap 3,
        // ivBackgroundCompass 7, ivMyLocation 5, ivNeedle 8 and mapView 6.
        super(bindingComponent, root, 0
            , (com.tortenex.compassfindtheway.customview.CompassAlphaFrameLayout) bindings[4]
            , (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.google.android.gms.maps.MapView) bindings[6]
            );
        // Tags are cleared only on views that carry binding expressions; the three views found by
        // id are left as they are.
        this.flNeedle.setTag(null);
        this.ivBackMap.setTag(null);
        this.ivMyLocation.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 3);
        mCallback10 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 1);
        mCallback11 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaLayoutListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x4 and 0x6 tests in executeBindings, so it forces the
                // callback attach and both text updates.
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
        // 5 and 2 are the ids that setListener and setData report through notifyPropertyChanged;
        // any other id returns false.
        if (5 == variableId) {
            setListener((com.tortenex.compassfindtheway.features.map.MapListener) variable);
        }
        else if (2 == variableId) {
            setData((com.tortenex.compassfindtheway.datas.MapInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.tortenex.compassfindtheway.features.map.MapListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is outside both masks, so changing the listener updates no view; the
            // handlers read it when they are invoked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setData(@Nullable com.tortenex.compassfindtheway.datas.MapInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 falls within 0x6, so the next bind refreshes both location texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared inside the lock, so a setter running during this
            // bind leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        com.tortenex.compassfindtheway.features.map.MapListener listener = mListener;
        com.tortenex.compassfindtheway.datas.MapInfo data = mData;
        java.lang.String dataLocation = null;

        // Example: after setData alone dirtyFlags is 0x2, so the location is read and both texts
        // update, but the callbacks are not reattached because 0x2 & 0x4 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
                // If data is null, dataLocation stays null and null is what goes to setText below.
                if (data != null) {
                    // read data.location
                    dataLocation = data.getLocation();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The needle frame takes the layout listener type, while the two image views take the
            // image listener type.
            this.flNeedle.setOnAlphaLayoutListener(mCallback11);
            this.ivBackMap.setOnAlphaImageListener(mCallback10);
            this.ivMyLocation.setOnAlphaImageListener(mCallback12);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // mboundView1 gets the location string alone, while mboundView2 gets the whole
            // MapInfo, which may be null, through setTextMapLocation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataLocation);
            com.tortenex.compassfindtheway.adapters.BindingAdaptersKt.setTextMapLocation(this.mboundView2, data);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId) {
        // The cases match the source ids given to mCallback12 (3) and mCallback10 (1); any other
        // id falls to the empty default and does nothing.
        switch(sourceId) {
            case 3: {
                com.tortenex.compassfindtheway.features.map.MapListener listener = mListener;
                com.tortenex.compassfindtheway.datas.MapInfo dataListenerModule = mData;
                boolean listenerJavaLangObjectNull = false;
                boolean dataListenerModuleJavaLangObjectNull = false;

                // listener non-null check
                listenerJavaLangObjectNull = (listener) != (null);
                // Both listener and data must be non-null, since isCurrent is read from the
                // MapInfo; if either is missing, the click is ignored.
                if (listenerJavaLangObjectNull) {
                    // dataListenerModule non-null check
                    dataListenerModuleJavaLangObjectNull = (dataListenerModule) != (null);
                    if (dataListenerModuleJavaLangObjectNull) {
                        listener.onLocationClick(dataListenerModule.isCurrent());
                    }
                }
                break;
            }
            case 1: {
                com.tortenex.compassfindtheway.features.map.MapListener listener = mListener;
                boolean listenerJavaLangObjectNull = false;
                // listener non-null check
                listenerJavaLangObjectNull = (listener) != (null);
                // Going back needs only the listener, so this case works even before any MapInfo
                // is set.
                if (listenerJavaLangObjectNull) {
                    listener.onBack();
                }
                break;
            }
            default: {
            }
        }
    }
    /**
     * Works like case 3 above but calls onCompassClick; sourceId is not examined, so every id
     * gives the same call.
     */
    public final void _internalCallbackOnClick123(int sourceId) {
        com.tortenex.compassfindtheway.features.map.MapListener listener = mListener;
        com.tortenex.compassfindtheway.datas.MapInfo dataListenerDataIsCurrent = mData;
        boolean listenerJavaLangObjectNull = false;
        boolean dataListenerDataIsCurrentJavaLangObjectNull = false;
        // listener non-null check
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // dataListenerDataIsCurrent non-null check
            dataListenerDataIsCurrentJavaLangObjectNull = (dataListenerDataIsCurrent) != (null);
            if (dataListenerDataIsCurrentJavaLangObjectNull) {
                listener.onCompassClick(dataListenerDataIsCurrent.isCurrent());
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
