package com.tortenex.compassfindtheway.datas

/**
 * Shared by lowPass; smaller values smooth more and react slower.
 */
internal const val ALPHA = 0.2f // lowPass 低通滤波算法  if ALPHA = 1, no filter applies.
