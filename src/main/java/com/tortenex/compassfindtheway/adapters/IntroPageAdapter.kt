/*
 * Supplies the pages of an intro ViewPager, one page for each ContentIntro value, by inflating
 * that page's layout and loading its image with Glide. The THIRD page also builds a horizontal
 * RecyclerView of compass drawables. A main-thread Handler scrolls that RecyclerView forward one
 * position every 1200 ms. The runnable, the nested adapter's load and onBindViewHolder all share
 * listCompass, rvLayoutManager and adapterIntro, which are replaced each time THIRD is
 * instantiated. The scroll loop reposts itself until stopScroll removes it.
 */
package com.tortenex.compassfindtheway.adapters

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.tortenex.compassfindtheway.R

class IntroPageAdapter(context: Context) : PagerAdapter() {

    private var mContext: Context = context
    private var rvLayoutManager: LinearLayoutManager? = null
    private var adapterIntro: AdapterIntroRecyclerView? = null
    private var rvIntroCompass: RecyclerView? = null
    /**
     * Target position for the next smooth scroll; it rises by one on each tick and autoScroll
     * resets it to 0.
     */
    var scrollCount: Int = 0
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * Drawables shown in the compass strip; load rotates this list in place, so each adapter
     * position shows whatever the list holds there at bind time.
     */
    private var listCompass: MutableList<Int> = mutableListOf(
        R.drawable.ic_compass_1,
        R.drawable.ic_compass_2,
        R.drawable.ic_compass_3,
        R.drawable.ic_compass_4,
        R.drawable.ic_compass_5,
        R.drawable.ic_compass_6
    )

    override fun getCount(): Int {
        return ContentIntro.values().size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page is identified by its own root view, because instantiateItem returns the inflated
        // group itself.
        return view === `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // position indexes ContentIntro.values() directly, so it must stay below getCount().
        val item = ContentIntro.values()[position]
        val inflater = LayoutInflater.from(mContext)
        // attachToRoot is false so the page is attached only once, by the addView call at the end.
        val group = inflater.inflate(item.layoutResId, container, false) as ViewGroup

        when (item) {
            ContentIntro.FIRST -> {
                group.findViewById<AppCompatImageView>(R.id.iv_intro_first)?.let { imageView ->
                    if (imageView.context != null) {
                        Glide.with(imageView).load(R.drawable.intro_first).into(imageView)
                    }
                }
            }

            ContentIntro.SECOND -> {
                group.findViewById<AppCompatImageView>(R.id.iv_intro_second)?.let { imageView ->
                    if (imageView.context != null) {
                        Glide.with(imageView).load(R.drawable.intro_second).into(imageView)
                    }
                }
            }

            ContentIntro.THIRD -> {
                group.findViewById<AppCompatImageView>(R.id.iv_intro_third)?.let { imageView ->
                    if (imageView.context != null) {
                        Glide.with(imageView).load(R.drawable.intro_third).into(imageView)
                    }
                }
                // rvIntroCompass, rvLayoutManager and adapterIntro are overwritten here, so they
                // always refer to the most recently built third page.
                rvIntroCompass = group.findViewById(R.id.rvIntro)
                // Consume every touch on this view
                group.findViewById<View>(R.id.view).setOnTouchListener { _, _ -> true }
                rvIntroCompass?.let { recycler ->
                    if (recycler.context != null) {
                        rvLayoutManager = object : LinearLayoutManager(recycler.context) {
                            override fun smoothScrollToPosition(rv: RecyclerView, state: RecyclerView.State?, position: Int) {
                                val smoothScroller = object : LinearSmoothScroller(rvIntroCompass!!.context) {
                                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                        // Milliseconds per pixel, fixed and not scaled by
                                        // displayMetrics, so a 100 px scroll takes 300 ms on every
                                        // screen.
                                        return 3f
                                    }
                                }
                                smoothScroller.targetPosition = position
                                startSmoothScroll(smoothScroller)
                            }
                        }
                        rvLayoutManager!!.orientation = RecyclerView.HORIZONTAL
                        adapterIntro = object: AdapterIntroRecyclerView(mContext) {
                            override fun load() {
                                // The rotation runs only once the first visible item is past index
                                // 1, so the item moved to the end has already scrolled off the
                                // leading edge.
                                if (rvLayoutManager != null && rvLayoutManager!!.findFirstVisibleItemPosition() > 1) {
                                    // Moves item 0 of listCompass to the last slot and reports that
                                    // move, so the onscreen order and the list order stay matched.
                                    listCompass.add(listCompass.removeAt(0))
                                    adapterIntro?.notifyItemMoved(0, listCompass.size - 1)
                                }
                            }
                        }
                        rvIntroCompass?.let {
                            it.layoutManager = rvLayoutManager
                            it.setHasFixedSize(true)
                            it.adapter = adapterIntro
                        }
                        autoScroll()
                    }
                }
            }
        }
        container.addView(group)
        return group
    }

    private fun autoScroll() {
        // Restarts from position 0 whenever the third page is built again, since each
        // instantiation makes a new layout manager and adapter. A loop still running for the
        // page built before is removed first, so only one loop ticks.
        scrollCount = 0
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    fun stopScroll() {
        handler.removeCallbacks(runnable)
    }

    private val runnable = object : Runnable {
        override fun run() {
            // load is called once the first visible position reaches half the list, which is 3 for
            // six drawables; at that point load's own check (above 1) also passes.
            if (rvLayoutManager != null && rvLayoutManager!!.findFirstVisibleItemPosition() >= listCompass.size / 2) {
                adapterIntro?.load()
            }
            // Post-increment, so successive ticks target positions 0, 1, 2 and so on.
            rvIntroCompass?.smoothScrollToPosition(scrollCount++)
            // Reposts itself every 1200 ms; the loop ends only when stopScroll or autoScroll
            // removes the callback.
            handler.postDelayed(this, 1200)
        }
    }

    /**
     * It is inner so it can read listCompass, and abstract so that instantiateItem supplies load,
     * which uses that page's layout manager.
     */
    abstract inner class AdapterIntroRecyclerView(context: Context) : RecyclerView.Adapter<IntroViewHolder>() {

        private val inflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
            val itemView = inflater.inflate(R.layout.item_intro, parent, false)
            return IntroViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
            // Binds by the list's current order, so after load rotates the list a position shows a
            // different drawable.
            Glide.with(holder.ivCompass.context).load(listCompass[position]).into(holder.ivCompass)
        }

        override fun getItemCount() = listCompass.size

        abstract fun load()

    }
}
