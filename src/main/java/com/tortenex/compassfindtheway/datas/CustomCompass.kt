/*
 * Describes one selectable compass face by its resource id. The shared DiffUtil callback lets list
 * adapters match items by id and redraw them when the selection or unlock flags change.
 */
package com.tortenex.compassfindtheway.datas

import androidx.recyclerview.widget.DiffUtil

data class CustomCompass(
    val resId: Int,
    var isSelected: Boolean = false,
    var isUnlocked: Boolean = true
) {
    companion object {
        val DiffCallback = object : DiffUtil.ItemCallback<CustomCompass>() {
            override fun areItemsTheSame(oldItem: CustomCompass, newItem: CustomCompass): Boolean {
                return oldItem.resId == newItem.resId
            }

            override fun areContentsTheSame(
                oldItem: CustomCompass,
                newItem: CustomCompass
            ): Boolean {
                // Data class equality compares resId, isSelected and isUnlocked, so flipping
                // either flag counts as changed content.
                return oldItem == newItem
            }

        }
    }
}
