/*
 * Row callbacks from the compass list: a tap that reports the old and new positions, and an unlock
 * that redraws one row.
 */
package com.tortenex.compassfindtheway.features.custom

import com.tortenex.compassfindtheway.datas.CustomCompass

interface IItemCustomCompassListener {
    fun onItemClicked(item: CustomCompass, oldPos: Int, newPos: Int)
    fun onUnlockItem(item: CustomCompass, currentIndex: Int)
}
