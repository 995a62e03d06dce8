/*
 * Base fragment that builds a fresh data binding for each view it creates, using the subclass's
 * getLayoutId. binding is lateinit and filled in onCreateView, so subclasses read it from
 * onViewCreated onwards.
 */
package com.tortenex.compassfindtheway.bases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseFragment<T : ViewDataBinding> : Fragment() {
    lateinit var binding: T

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Bound LiveData follows viewLifecycleOwner, so observers stop with the view rather than
        // with the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Leaves the app: the task goes to the background and the activity finishes.
     */
    fun handleToExitApp() {
        requireActivity().moveTaskToBack(true)
        requireActivity().finish()
    }
}
