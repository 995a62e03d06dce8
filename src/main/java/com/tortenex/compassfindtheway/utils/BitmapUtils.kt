package com.tortenex.compassfindtheway.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/** Draws the drawable at its intrinsic size (at least 1x1) into a bitmap for a map marker. */
fun bitmapDescriptorFromVector(context: Context, resId: Int): BitmapDescriptor? {
    // Gives null when no drawable comes back for resId.
    val drawable = ContextCompat.getDrawable(context, resId) ?: return null
    // Each side is at least 1 px, because a drawable without an intrinsic size reports -1 and
    // createBitmap rejects sizes below 1.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth.coerceAtLeast(1),
        drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
