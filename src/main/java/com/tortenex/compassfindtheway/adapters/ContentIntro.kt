/*
 * Lists the three intro pages in order, each tied to its layout resource.
 */
package com.tortenex.compassfindtheway.adapters

import androidx.annotation.LayoutRes
import com.tortenex.compassfindtheway.R

enum class ContentIntro(@LayoutRes val layoutResId: Int){
    FIRST(R.layout.content_first_intro),
    SECOND(R.layout.content_second_intro),
    THIRD(R.layout.content_third_intro)
}
