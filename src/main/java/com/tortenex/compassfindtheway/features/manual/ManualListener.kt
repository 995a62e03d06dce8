/*
 * ManualFragment implements this and sets itself as the binding's listener, handling back by
 * popping the navigation stack.
 */
package com.tortenex.compassfindtheway.features.manual

interface ManualListener {
    fun onBackPress()
}
