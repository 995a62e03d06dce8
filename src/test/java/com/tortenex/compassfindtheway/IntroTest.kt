package com.tortenex.compassfindtheway

import android.Manifest
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.Request
import com.tortenex.compassfindtheway.adapters.IntroPageAdapter
import com.tortenex.compassfindtheway.customview.CompassAlphaTextView
import com.tortenex.compassfindtheway.customview.IndicatorView
import com.tortenex.compassfindtheway.features.intro.IntroFragment
import com.tortenex.compassfindtheway.features.main.CompassFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class IntroTest {
    /**
     * Set up fresh per test with location already granted, so the compass screen reached from the
     * intro does not ask first.
     */
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun screen(): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The intro and compass screens are the host's primary navigation fragment; !! fails the
        // test if none is set.
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Depth-first, root first; first() throws if no view of type V exists.
     */
    private inline fun <reified V : View> find(root: View): V = views(root).filterIsInstance<V>().first()

    /** A finger press and release on the view, as a user taps it. */
    private fun tap(view: View) {
        // Sent as touch events, not performClick, so the pressed alpha can be checked before the
        // release fires the click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // While held, the button dims to half alpha.
        assertEquals(0.5f, view.alpha)
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /**
     * The intro's button text and its indicator's selected dot on each page, then the compass screen;
     * the third page's auto-scroll stops when the intro goes.
     */
    @Test
    fun nextNextLetGoReachesCompass() {
        val intro = screen() as IntroFragment
        val pages = intro.binding.viewPager.adapter as IntroPageAdapter
        val button = find<CompassAlphaTextView>(intro.requireView())
        val dots = find<IndicatorView>(intro.requireView())
        for (page in 0..2) {
            assertEquals(page, intro.binding.viewPager.currentItem)
            assertEquals(page, dots.currentPosition)
            val text = if (page == 2) R.string.text_let_go else R.string.text_next
            assertEquals(activity.getString(text), button.text.toString())
            // Messages with what 0 on the adapter's handler drive the auto-scroll; once the intro
            // is gone none may stay queued.
            if (page == 2) assertTrue(pages.handler.hasMessages(0)) // the compass list scrolls
            tap(button)
        }
        assertTrue(screen() is CompassFragment)
        assertFalse(pages.handler.hasMessages(0))
    }

    /** A swipe of the pager (not the button) moves the dot and the button text both ways. */
    @Test
    fun pagerSwipeFollowsBothWays() {
        val intro = screen() as IntroFragment
        val button = find<CompassAlphaTextView>(intro.requireView())
        val dots = find<IndicatorView>(intro.requireView())
        // Setting currentItem goes through the pager's page listener, the same path as a swipe.
        intro.binding.viewPager.currentItem = 2
        idle()
        assertEquals(2, dots.currentPosition)
        assertEquals(activity.getString(R.string.text_let_go), button.text.toString())
        intro.binding.viewPager.currentItem = 1
        idle()
        assertEquals(1, dots.currentPosition)
        assertEquals(activity.getString(R.string.text_next), button.text.toString())
    }

    /** Leaving the third page and coming back rebuilds it; still one scroll loop ticks, every 1200 ms. */
    @Test
    fun rebuiltThirdPageScrollsWithOneLoop() {
        val intro = screen() as IntroFragment
        val pages = intro.binding.viewPager.adapter as IntroPageAdapter
        // From page 0, page 2 is outside the pager's kept range, so its view is destroyed and
        // built again on return.
        for (page in listOf(2, 0, 2)) { // on page 0 the third page is destroyed
            intro.binding.viewPager.currentItem = page
            idle()
        }
        // The rebuilt page starts at one tick; 2400 ms at 1200 ms per tick adds exactly two, while
        // a second live loop would add four.
        assertEquals(1, pages.scrollCount)
        idle(2400)
        assertEquals(3, pages.scrollCount)
    }

    /** Past the middle of the compass list the first face comes round again, and no face shows twice. */
    @Test
    fun thirdPageCompassListLoopsWithoutRepeats() {
        val intro = screen() as IntroFragment
        intro.binding.viewPager.currentItem = 2
        // 12 × 600 ms = 7200 ms, six scroll ticks, enough to pass the middle of the list.
        repeat(12) { idle(600) }
        val list = intro.binding.viewPager.findViewById<RecyclerView>(R.id.rvIntro)
        val shown = (0 until list.childCount).map {
            val image = list.getChildAt(it).findViewById<View>(R.id.iv_intro_compass)
            // Glide tags each ImageView with its Request; its "model" field is the drawable id
            // being loaded.
            ReflectionHelpers.getField<Int>(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as Request, "model")
        }
        assertEquals(shown.distinct(), shown)
        assertTrue(shown.contains(R.drawable.ic_compass_1))
    }
}
