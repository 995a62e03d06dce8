/*
 * Binds the manual screen to a CompassInfo and a ManualListener. Each setter stores its value,
 * sets a dirty bit and requests a rebind, and executeBindings then applies only the work the bits
 * call for. The strength text is formatted from the data's strength, and a CompassAlphaImageView
 * receives a callback object once on each full refresh. _internalCallbackOnClick calls onBackPress
 * on whichever listener is set at that moment. The dirty bits are read and changed under the
 * instance lock.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortenex.compassfindtheway.R;

public class FragmentManualBindingImpl extends FragmentManualBinding implements com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only iv_strength_bar is found by id, in slot 3; slots 0 to 2 are the root, the image
        // view and tvCurrentStrength.
        sViewsWithIds.put(R.id.iv_strength_bar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView mboundView1;
    /**
     * Built with this binding as its target and source id 1, and attached to the image view only
     * when the full-refresh bit is set.
     */
    @Nullable
    private final com.tortenex.compassfindtheway.customview.CompassAlphaImageView.OnAlphaImageListener mCallback1;

    public FragmentManualBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentManualBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // tvCurrentStrength comes from slot 2 and ivStrengthBar from slot 3, in the order of the
        // parent's constructor parameters.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[1];
        this.mboundView1.setTag(null);
        // tvCurrentStrength carries a binding expression, so its tag is cleared here even though
        // the parent holds the field.
        this.tvCurrentStrength.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaImageListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x4 and 0x6 tests in executeBindings, so this one assignment
                // forces both the callback attach and the text refresh.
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
        // Id 5 matches setListener's notifyPropertyChanged and 2 matches setData's; unknown ids
        // return false.
        if (5 == variableId) {
            setListener((com.tortenex.compassfindtheway.features.manual.ManualListener) variable);
        }
        else if (2 == variableId) {
            setData((com.tortenex.compassfindtheway.datas.CompassInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.tortenex.compassfindtheway.features.manual.ManualListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is in neither mask, so a new listener changes no view; it is read when the
            // click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setData(@Nullable com.tortenex.compassfindtheway.datas.CompassInfo Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x2 is within 0x6, so the next bind reformats the strength text.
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
            // The bits are copied and cleared inside the lock, so changes made during binding
            // schedule a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortenex.compassfindtheway.features.manual.ManualListener listener = mListener;
        com.tortenex.compassfindtheway.datas.CompassInfo data = mData;
        java.lang.String dataStrengthTvResourcesGetStringRManualCurrentStrengthDataGetStrength = null;
        int dataStrength = 0;

        // The callback is attached only on a full refresh, which happens after construction or
        // invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnAlphaImageListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read data.getStrength(), 0 when data is null
                if (data != null) {
                    // If data is null, dataStrength stays 0 and the text is still formatted, so it
                    // shows a strength of 0 rather than being cleared.
                    dataStrength = data.getStrength();
                }

                // The resource is looked up through the text view's own Resources with
                // dataStrength as its format argument; for a strength of 42,
                // manual_current_strength is formatted with 42.
                dataStrengthTvResourcesGetStringRManualCurrentStrengthDataGetStrength = tvCurrentStrength.getResources().getString(R.string.manual_current_strength, dataStrength);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // This branch tests the same bits as the one above, so the string set here was always
            // computed in the same pass and is never still null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentStrength, dataStrengthTvResourcesGetStringRManualCurrentStrengthDataGetStrength);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId) {
        // mListener is read at call time; with no listener, the click is ignored.
        com.tortenex.compassfindtheway.features.manual.ManualListener listener = mListener;
        boolean listenerJavaLangObjectNull = false;
        // listener non-null check
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onBackPress();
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
