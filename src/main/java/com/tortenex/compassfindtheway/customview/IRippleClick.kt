/*
 * Gives implementing classes a default way to set a view's background to a RippleDrawable with a
 * darker-gray ripple. The ripple sits over the given drawable or, when that is null, over the
 * theme's selectableItemBackground. Below Lollipop it returns without change, and any exception
 * while building or setting the drawable is printed and swallowed.
 */
package com.tortenex.compassfindtheway.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat

interface IRippleClick {
    fun setBackground(
        context: Context,
        view: View,
        bg: Drawable?
    ) {
        var background = bg
        // RippleDrawable and Context.getDrawable need Lollipop, so older devices keep their
        // current background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }
        // don't use drawable from view!!!
        if (background == null) {
            val outValue = TypedValue()
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue,
                true
            )
            background = context.getDrawable(outValue.resourceId)
        }
        try {
            view.background =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RippleDrawable(
                        ColorStateList.valueOf(context.getColor(android.R.color.darker_gray)),
                        background,
                        null)
                } else {
                    RippleDrawable(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                context,
                                android.R.color.darker_gray
                            )
                        ), background, null)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
