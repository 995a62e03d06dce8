/*
 * Binds the intro screen layout to an IntroListener and an IndexIntro. Each setter stores its
 * value, sets a dirty bit and requests a rebind; executeBindings later reads and clears the bits
 * and runs only the view updates they call for. The root FrameLayout and a CompassAlphaTextView
 * are held here, while the ViewPager and IndicatorView are passed up to the parent's fields.
 * _internalCallbackOnClick1 reads mListener when it runs, so changing the listener needs no view
 * update. The dirty bits are read and changed under the instance lock.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortenex.compassfindtheway.R;

public class FragmentIntroBindingImpl extends FragmentIntroBinding implements com.tortenex.compassfindtheway.generated.callback.OnAlphaTextListener.Listener {

    /**
     * No included layouts are passed to mapBindings, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression are placed by id: view_pager goes in slot
        // 2 and indicator_view in slot 3, while slots 0 and 1 hold the root and the text view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.indicator_view, 3);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final com.tortenex.compassfindtheway.customview.CompassAlphaTextView mboundView1;
    /**
     * Built in the constructor with this binding as its target and source id 1, and handed to the
     * text view only on a full refresh.
     */
    @Nullable
    private final com.tortenex.compassfindtheway.customview.CompassAlphaTextView.OnAlphaTextListener mCallback3;

    public FragmentIntroBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentIntroBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (com.tortenex.compassfindtheway.customview.IndicatorView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.tortenex.compassfindtheway.customview.CompassAlphaTextView) bindings[1];
        this.mboundView1.setTag(null);
        // The mapped views have their tags cleared, and setRootTag then stores this binding on the
        // root so it can be found from the view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.tortenex.compassfindtheway.generated.callback.OnAlphaTextListener(this, 1);
        // Marks everything dirty and schedules the first bind, so the callback is attached even if
        // no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x4 passes both the 0x4 and 0x6 tests in
                // executeBindings, so any pending listener or index bits are covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; there are no child bindings to
            // ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the one setListener reports through notifyPropertyChanged and 3 the one setIndex
        // reports; any other id returns false so the caller knows this layout has no such
        // variable.
        if (5 == variableId) {
            setListener((com.tortenex.compassfindtheway.features.intro.IntroListener) variable);
        }
        else if (3 == variableId) {
            setIndex((com.tortenex.compassfindtheway.datas.IndexIntro) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.tortenex.compassfindtheway.features.intro.IntroListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 alone passes neither test in executeBindings, so a new listener changes no
            // view; it is read when the callback fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setIndex(@Nullable com.tortenex.compassfindtheway.datas.IndexIntro Index) {
        this.mIndex = Index;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next bind re-applies setTextForPage with
            // the new index.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
            // The bits are copied and cleared inside the lock, so a setter that runs during this
            // bind sets fresh bits for the next pass instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tortenex.compassfindtheway.features.intro.IntroListener listener = mListener;
        com.tortenex.compassfindtheway.datas.IndexIntro index = mIndex;

        // Example: after setIndex alone dirtyFlags is 0x2, and 0x2 & 0x6 = 0x2, so the text
        // updates; after setListener alone it is 0x1, and 0x1 & 0x6 = 0, so nothing runs.
        if ((dirtyFlags & 0x6L) != 0) {
            com.tortenex.compassfindtheway.adapters.BindingAdaptersKt.setTextForPage(this.mboundView1, index);
        }
        // Only a full refresh reattaches the callback, so it is set after construction or
        // invalidateAll and not on every variable change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnAlphaTextListener(mCallback3);
        }
    }

    // Listener Stub Implementations
    public final void _internalCallbackOnClick1(int sourceId) {
        // Whatever listener is current at call time receives onNext; with none set, the event is
        // dropped.
        com.tortenex.compassfindtheway.features.intro.IntroListener listener = mListener;
        boolean listenerJavaLangObjectNull = false;
        // listener non-null check
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onNext();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): index
        flag 2 (0x4L): null
    flag mapping end*/
}
