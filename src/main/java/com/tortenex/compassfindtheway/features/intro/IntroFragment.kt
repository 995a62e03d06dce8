/*
 * Intro pager screen. onViewCreated wires a new IntroPageAdapter, the dot indicator and the bound
 * page index. onNext, reached from the layout through the IntroListener binding, steps through the
 * pages and then navigates to the compass.
 */
package com.tortenex.compassfindtheway.features.intro

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.tortenex.compassfindtheway.R
import com.tortenex.compassfindtheway.adapters.IntroPageAdapter
import com.tortenex.compassfindtheway.bases.BaseFragment
import com.tortenex.compassfindtheway.databinding.FragmentIntroBinding
import com.tortenex.compassfindtheway.datas.IndexIntro

class IntroFragment : BaseFragment<FragmentIntroBinding>(), IntroListener {
    private lateinit var adapter: IntroPageAdapter

    override fun getLayoutId() = R.layout.fragment_intro

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = IntroPageAdapter(requireContext())
        binding.listener = this
        // The adapter must be set before setViewPager, which reads the adapter's count; in the
        // other order the indicator would get no dots.
        binding.viewPager.adapter = adapter
        binding.indicatorView.setViewPager(binding.viewPager)
        // Bound once for the first page, then rebuilt on every page change below.
        binding.index = IndexIntro(binding.viewPager.currentItem, adapter.count)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.index = IndexIntro(position, adapter.count)
            }
        })
    }

    override fun onNext() {
        val next = binding.viewPager.currentItem + 1
        // With 3 pages, currentItem 2 gives next 3, which is not below 3, so the tap navigates
        // instead of paging.
        if (next < adapter.count) {
            binding.viewPager.currentItem = next
        } else {
            findNavController().navigate(R.id.action_introFragment_to_compassFragment)
        }
    }

    override fun onDestroyView() {
        // stopScroll is called on the adapter made for this view before the base teardown runs.
        adapter.stopScroll()
        super.onDestroyView()
    }
}
