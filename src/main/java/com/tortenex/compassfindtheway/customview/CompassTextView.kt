/*
 * Text view subclass adding only the two standard constructors, for code and for layout inflation.
 */
package com.tortenex.compassfindtheway.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CompassTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
