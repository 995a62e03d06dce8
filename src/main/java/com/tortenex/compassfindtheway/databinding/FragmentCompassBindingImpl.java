/*
 * Concrete binding for the compass screen. It maps the inflated views into slots, copies
 * CompassInfo values into four TextViews and routes taps on five CompassAlphaImageView views to
 * MainListener. State lives in mDirtyFlags: bit 0x1 marks a new info, 0x2 a new listener and 0x4 a
 * full refresh. Setters and invalidateAll set bits and request a rebind; executeBindings later
 * takes and clears the bits and updates only what they cover. Tap callbacks carry an index from 1
 * to 5 and read the current listener when they fire, so replacing the listener needs no rebind.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortenex.compassfindtheway.R;

public class FragmentCompassBindingImpl extends FragmentCompassBinding implements com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reached by id go to slots 10 to 13 of the bindings array, and slots 0 to 9 are
        // filled from the layout's tagged views, which is why the array is 14 long.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.compass_view, 10);
        sViewsWithIds.put(R.id.layout_custom_compass, 11);
        sViewsWithIds.put(R.id.ivCustomCompass, 12);
        sViewsWithIds.put(R.id.iv_needle_circle, 13);
    }
    // views
    @NonNull
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView mboundView7;
    @NonNull
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView mboundView8;
    @NonNull
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView mboundView9;

    public FragmentCompassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns the views indexed by slot; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentCompassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tortenex.compassfindtheway.customview.CompassView) bindings[10]
            , (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[1]
            , (com.tortenex.compassfindtheway.customview.SquareImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tags used to locate each bound view during mapping.
        this.icVip.setTag(null);
        this.mainFragment.setTag(null);
        this.mboundView2 = (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag attaches this binding to root so it can be looked up again from the view.
        setRootTag(root);
        // listeners
        mCallback9 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 5);
        mCallback7 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 3);
        mCallback8 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 4);
        mCallback5 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 1);
        mCallback6 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 2);
        // Sets bit 0x4, so the first executeBindings both attaches the five callbacks and fills
        // the text views, even before any info is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR discards any pending 0x1 or 0x2. This loses nothing,
                // because 0x4 alone passes both masks in executeBindings, and it replaces the
                // all-ones start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the id of "info", 5 of "listener"
        if (4 == variableId) {
            setInfo((com.tortenex.compassfindtheway.datas.CompassInfo) variable);
        }
        else if (5 == variableId) {
            setListener((com.tortenex.compassfindtheway.features.main.MainListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.tortenex.compassfindtheway.datas.CompassInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear. An info
            // set during a rebind therefore lands either before that pass's snapshot or as a new
            // pending bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.tortenex.compassfindtheway.features.main.MainListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // executeBindings never tests bit 0x2. The tap callbacks read mListener when they
            // fire, so the new listener takes effect on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so there is no change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock lets setters running meanwhile mark fresh
        // work for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so this pass uses one consistent info and listener.
        com.tortenex.compassfindtheway.datas.CompassInfo info = mInfo;
        java.lang.String infoDegree = null;
        int infoStrength = 0;
        com.tortenex.compassfindtheway.features.main.MainListener listener = mListener;
        java.lang.String infoLocation = null;

        // 0x5 covers a new info (0x1) or a full refresh (0x4). With a null info the degree and
        // location strings stay null and strength stays 0, and those values are what gets bound
        // below.
        if ((dirtyFlags & 0x5L) != 0) {



                if (info != null) {
                    // read info.location
                    infoLocation = info.getLocation();
                    // read info.degree
                    infoDegree = info.getDegree();
                    // read info.strength
                    infoStrength = info.getStrength();
                }
        }
        // Listeners are attached only on a full refresh, since the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.icVip.setOnAlphaImageListener(mCallback5);
            this.mboundView2.setOnAlphaImageListener(mCallback6);
            this.mboundView7.setOnAlphaImageListener(mCallback7);
            this.mboundView8.setOnAlphaImageListener(mCallback8);
            this.mboundView9.setOnAlphaImageListener(mCallback9);
        }
        // For example, a lone setInfo leaves the flags at 0x1. Since 0x1 & 0x5 is 1, these four
        // views update, while 0x1 & 0x4 is 0, so the listener step above is skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoDegree);
            // The location adapter receives the whole info object, which may be null, rather than
            // a single field read from it.
            com.tortenex.compassfindtheway.adapters.BindingAdaptersKt.setTextLocation(this.mboundView4, info);
            com.tortenex.compassfindtheway.adapters.BindingAdaptersKt.setTextStrength(this.mboundView5, infoStrength);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, infoLocation);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // callback impls
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback9;  // listener = :: onMapClicked
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback7;  // listener = :: onCustomCompassClicked
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback8;  // listener = :: onLocationClicked
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback5;  // listener = :: onVipClicked
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback6;  // listener = :: onManualClicked
    @Override
    public final void _internalCallbackOnClick(int index) {
        switch(index) {
            case 1: {
                // listener =  :: onVipClicked
                com.tortenex.compassfindtheway.features.main.MainListener listener = mListener;
                boolean callbackArg_0 = false;
                callbackArg_0 = (((listener) != (null)) ? (true) : (false));
                if (callbackArg_0) {

                    listener.onVipClicked();
                }
                break;
            }
            case 2: {
                // listener =  :: onManualClicked
                com.tortenex.compassfindtheway.features.main.MainListener listener = mListener;
                boolean callbackArg_0 = false;
                callbackArg_0 = (((listener) != (null)) ? (true) : (false));
                if (callbackArg_0) {

                    listener.onManualClicked();
                }
                break;
            }
            case 3: {
                // listener =  :: onCustomCompassClicked
                com.tortenex.compassfindtheway.features.main.MainListener listener = mListener;
                boolean callbackArg_0 = false;
                callbackArg_0 = (((listener) != (null)) ? (true) : (false));
                if (callbackArg_0) {

                    listener.onCustomCompassClicked();
                }
                break;
            }
            case 4: {
                // listener =  :: onLocationClicked
                com.tortenex.compassfindtheway.features.main.MainListener listener = mListener;
                boolean callbackArg_0 = false;
                callbackArg_0 = (((listener) != (null)) ? (true) : (false));
                if (callbackArg_0) {

                    listener.onLocationClicked();
                }
                break;
            }
            case 5: {
                // listener =  :: onMapClicked
                com.tortenex.compassfindtheway.features.main.MainListener listener = mListener;
                boolean callbackArg_0 = false;
                callbackArg_0 = (((listener) != (null)) ? (true) : (false));
                if (callbackArg_0) {

                    listener.onMapClicked();
                }
                break;
            }
        }
    }
}
