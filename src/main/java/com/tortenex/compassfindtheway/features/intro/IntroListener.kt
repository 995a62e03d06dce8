package com.tortenex.compassfindtheway.features.intro

/**
 * Receives the intro button's tap from the bound layout.
 */
interface IntroListener {
    /**
     * Called on every tap; the implementer decides between turning the page and leaving the intro.
     */
    fun onNext()
}
