/*
 * Pairs a current position with a total count, where the index defaults to zero.
 */
package com.tortenex.compassfindtheway.datas

data class IndexIntro (
    var index: Int = 0,
    var total: Int,
)
