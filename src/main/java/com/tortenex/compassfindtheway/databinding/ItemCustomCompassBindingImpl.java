/*
 * Binds one CustomCompass object to a three-view item: a FrameLayout root, a SquareImageView that
 * shows the compass image by resource id, and a CompassAlphaImageView that marks locked items.
 * Setting the object, directly or through setVariable with id 1, sets bit 0x1 and requests a
 * rebind. executeBindings later takes and clears the flags under the object lock and then updates
 * the image, the marker's visibility and the root background together.
 */
package com.tortenex.compassfindtheway.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortenex.compassfindtheway.R;

public class ItemCustomCompassBindingImpl extends ItemCustomCompassBinding {

    /**
     * Both tables are null, so there are no included layouts or id-only views, and mapBindings
     * finds all three views from the layout's binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public ItemCustomCompassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root FrameLayout, 1 the compass image and 2 the
        // unlock marker, which match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCustomCompassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tortenex.compassfindtheway.customview.SquareImageView) bindings[1]
            , (com.tortenex.compassfindtheway.customview.CompassAlphaImageView) bindings[2]
            );
        // Clearing the tags after lookup removes the binding markers from the views, and
        // setRootTag then ties the root view to this binding.
        this.ivCustomCompass.setTag(null);
        this.ivUnlockItem.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This sets flag 0x2, so the first executeBindings pass runs even if no CustomCompass is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, and 0x2 is enough because executeBindings
                // tests only the mask 0x3.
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
        // Id 1 is the customCompass variable, the same id passed to notifyPropertyChanged. Any
        // other id returns false, so the caller knows this layout has no such variable.
        if (1 == variableId) {
            setCustomCompass((com.tortenex.compassfindtheway.datas.CustomCompass) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCustomCompass(@Nullable com.tortenex.compassfindtheway.datas.CustomCompass CustomCompass) {
        // The field is written before the flag, so a pass that sees 0x1 reads the new object.
        // Listeners are then told about property 1, and a rebind is scheduled.
        this.mCustomCompass = CustomCompass;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int customCompassResId = 0;
        boolean customCompassIsSelected = false;
        boolean customCompassIsUnlocked = false;
        com.tortenex.compassfindtheway.datas.CustomCompass customCompass = mCustomCompass;
        android.graphics.drawable.Drawable customCompassIsSelectedMboundView0AndroidDrawableIcCircleBorderMboundView0AndroidColorTransparentOptional = null;
        int customCompassIsUnlockedVfalseUnlockVisibleVtrueVisibleVisibleVfalseVisibleGoneAndroidViewViewGONE = 0;

        // Either the variable bit or the invalidate-all bit triggers a full recompute. For
        // example, after setCustomCompass the flags are 0x1, and 0x1 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null object the reads are skipped, leaving resId 0 and both booleans
                // false, which gives a visible marker and no background.
                if (customCompass != null) {
                    // read customCompass.resId
                    customCompassResId = customCompass.getResId();
                    // read customCompass.isSelected
                    customCompassIsSelected = customCompass.isSelected();
                    // read customCompass.isUnlocked
                    customCompassIsUnlocked = customCompass.isUnlocked();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(customCompassIsSelected) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(customCompassIsUnlocked) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read customCompass.isSelected ? @drawable/ic_circle_border : null
                customCompassIsSelectedMboundView0AndroidDrawableIcCircleBorderMboundView0AndroidColorTransparentOptional = ((customCompassIsSelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.ic_circle_border)) : (null));
                // read customCompass.isUnlocked ? View.GONE : View.VISIBLE
                customCompassIsUnlockedVfalseUnlockVisibleVtrueVisibleVisibleVfalseVisibleGoneAndroidViewViewGONE = ((customCompassIsUnlocked) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, an unlocked, selected item loads its image, sets ivUnlockItem to GONE
            // and gets the ic_circle_border background. A locked, unselected item shows the marker
            // and has a null background.
            com.tortenex.compassfindtheway.adapters.BindingAdaptersKt.loadImageFromGlide(this.ivCustomCompass, customCompassResId);
            this.ivUnlockItem.setVisibility(customCompassIsUnlockedVfalseUnlockVisibleVtrueVisibleVisibleVfalseVisibleGoneAndroidViewViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, customCompassIsSelectedMboundView0AndroidDrawableIcCircleBorderMboundView0AndroidColorTransparentOptional);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): customCompass
        flag 1 (0x2L): null
        flag 2 (0x4L): customCompass.isUnlocked ? View.GONE : View.VISIBLE
        flag 3 (0x8L): customCompass.isUnlocked ? View.GONE : View.VISIBLE
        flag 4 (0x10L): customCompass.isSelected ? @drawable/ic_circle_border : null
        flag 5 (0x20L): customCompass.isSelected ? @drawable/ic_circle_border : null
    flag mapping end*/
}
