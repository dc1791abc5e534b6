package com.ralterix.android.wmoney.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * A page with a view binding. Once its view exists it runs initView, initData and setListener in
 * that order; loadAd runs the first time the page shows.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    /**
     * Throws IllegalStateException before onCreateView and after onDestroyView, rather than
     * returning a stale view.
     */
    val binding: VB get() = checkNotNull(_binding) { "binding used outside the view's lifetime" }
    private var adLoaded = false

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createBinding(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden by its host still resumes, so the ad waits until onHiddenChanged
        // reports it shown.
        if (!adLoaded && !isHidden) {
            adLoaded = true
            loadAd()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !adLoaded && isResumed) {
            adLoaded = true
            loadAd()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Reset so the next view gets its own ad when it first shows.
        adLoaded = false
    }

    open fun initView() {}

    open fun initData() {}

    open fun setListener() {}

    /** Loads the page's ad, once, when the page first shows. */
    open fun loadAd() {}
}
