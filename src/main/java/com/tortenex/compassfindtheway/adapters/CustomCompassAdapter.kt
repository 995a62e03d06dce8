/*
 * Shows CustomCompass items in a RecyclerView with single selection tracked by position. index
 * holds the selected position. Tapping an item's image moves index to that row and reports the old
 * and new positions to the listener. onBindViewHolder sets each item's isSelected from index, so
 * selection follows positions rather than item identity. Tapping unlock forwards the item and its
 * position.
 */
package com.tortenex.compassfindtheway.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortenex.compassfindtheway.databinding.ItemCustomCompassBinding
import com.tortenex.compassfindtheway.datas.CustomCompass
import com.tortenex.compassfindtheway.features.custom.IItemCustomCompassListener

class CustomCompassAdapter(lastPosition: Int, private val itemListener: IItemCustomCompassListener) :
    ListAdapter<CustomCompass, RecyclerView.ViewHolder>(CustomCompass.DiffCallback) {

    /**
     * This is the selected position, seeded from the constructor and compared with each position
     * on bind.
     */
    var index = lastPosition
    var currentIndex = 0

    inner class CustomCompassViewHolder(private val itemListener: IItemCustomCompassListener, val binding: ItemCustomCompassBinding) :
        RecyclerView.ViewHolder(binding.root){

        init {
            binding.ivCustomCompass.setOnClickListener {
                // layoutPosition is read at click time, so it reflects where the row sits now
                // rather than where the holder was created.
                currentIndex = layoutPosition
                // This is skipped when no item is bound, though currentIndex has already been
                // updated.
                binding.customCompass?.run {
                    // The old position is kept before index is overwritten, so moving from 2 to 5
                    // reports (item, 2, 5).
                    val lastPos = index
                    index = currentIndex

                    itemListener.onItemClicked(this, lastPos, index)
                }

            }

            /* Unlock compass */
            binding.ivUnlockItem.setOnAlphaImageListener {
                try {
                    binding.customCompass?.let {
                        itemListener.onUnlockItem(it, layoutPosition)
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        @SuppressLint("CheckResult")
        fun bind(data: CustomCompass) {
            this.binding.customCompass = data
            // This applies the binding immediately so the row shows this item now rather than on
            // the next frame.
            binding.executePendingBindings()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CustomCompassViewHolder(itemListener,
            ItemCustomCompassBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val current = getItem(position)
        // This mutates the item itself, so a row's selected state changes only when it is bound
        // again after index moves.
        current.isSelected = position == index

        (holder as CustomCompassViewHolder).bind(current)
    }
}
