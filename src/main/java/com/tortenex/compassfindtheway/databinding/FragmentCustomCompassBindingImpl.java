/*
 * Concrete binding for the custom compass screen. It maps three views, attaches one tap callback
 * to a CompassAlphaTextView and forwards that tap to the current CustomCompassListener's onDone.
 * mDirtyFlags uses 0x1 for a new listener and 0x2 for a full refresh. Only the refresh bit does
 * any view work, because the callback reads the listener when it fires.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortenex.compassfindtheway.R;

public class FragmentCustomCompassBindingImpl extends FragmentCustomCompassBinding implements com.tortenex.compassfindtheway.generated.callback.OnAlphaTextListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the RecyclerView is found by id, in slot 2. Slots 0 and 1 are the root LinearLayout
        // and the tagged alpha text view, giving the array length of 3 passed to mapBindings.
        sViewsWithIds.put(R.id.rv_custom_compass, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.tortenex.compassfindtheway.customview.CompassAlphaTextView mboundView1;

    public FragmentCustomCompassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentCustomCompassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.tortenex.compassfindtheway.customview.CompassAlphaTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaTextListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The first executeBindings sees 0x2 and attaches the callback.
                mDirtyFlags = 0x2L;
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
        // 5 is the id of "listener"
        if (5 == variableId) {
            setListener((com.tortenex.compassfindtheway.features.custom.CustomCompassListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.tortenex.compassfindtheway.features.custom.CustomCompassListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Marks the binding dirty so hasPendingBindings becomes true, but executeBindings does
            // no view work for 0x1 alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter racing with this pass keeps its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortenex.compassfindtheway.features.custom.CustomCompassListener listener = mListener;
        // The callback object is fixed at construction, so it only needs attaching on a full
        // refresh.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnAlphaTextListener(mCallback2);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // callback impls
    private final com.tortenex.compassfindtheway.customview.CompassAlphaTextView.OnAlphaTextListener mCallback2;  // listener = :: onDone
    @Override
    public final void _internalCallbackOnClick1(int index) {
        // listener =  :: onDone
        com.tortenex.compassfindtheway.features.custom.CustomCompassListener listener = mListener;
        boolean callbackArg_0 = false;
        callbackArg_0 = (((listener) != (null)) ? (true) : (false));
        if (callbackArg_0) {

            listener.onDone();
        }
    }
}
