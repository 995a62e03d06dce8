/*
 * Holds the compass image view of one item_intro row, looked up once when the holder is created.
 */
package com.tortenex.compassfindtheway.adapters

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tortenex.compassfindtheway.R

class IntroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var ivCompass: AppCompatImageView = itemView.findViewById(R.id.iv_intro_compass)

}
