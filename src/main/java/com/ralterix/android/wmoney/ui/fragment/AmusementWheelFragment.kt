/*
 * Hosts a spin wheel. wheel.json is read on the IO dispatcher, and the entries of its first config
 * are handed to the wheel view on the main thread. The start button toggles between spinning and
 * stopping, and a rotate listener mirrors rotation into the button's selected state and prints the
 * entry it lands on. Pausing stops any spin in progress, and a feed ad is placed in flAd.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ktx.immersionBar
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.wmoney.databinding.FragmentAmusementWheelBinding
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.ui.BaseFragment
import com.ralterix.android.wmoney.views.AmusementWheel
import com.ralterix.android.wmoney.views.AmusementWheelData
import com.ralterix.android.wmoney.views.AmusementWheelView
import com.ralterix.android.wmoney.views.AmusementWheelLoader.Companion.loadAmusementWheelData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 娱乐模块：转盘
 */
class AmusementWheelFragment : BaseFragment<FragmentAmusementWheelBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAmusementWheelBinding {
        return FragmentAmusementWheelBinding.inflate(inflater)
    }

    override fun initView() {
        super.initView()
        immersionBar {
            statusBarView(binding.contentLayout)
            statusBarDarkFont(true)
        }
        binding.btnStart.setDebounceClick {
            // isRotating decides the toggle, so a tap during a spin stops it rather than starting
            // another.
            if (!binding.wheelView.isRotating) {
                binding.wheelView.spin()
            } else {
                binding.wheelView.stopAnimation()
            }
        }
        binding.wheelView.setRotateListener(object : AmusementWheelView.RotateListener{
            override fun onRotateStart() {
                binding.btnStart.isSelected = true
            }

            override fun onRotateEnd(data: AmusementWheel) {
                binding.btnStart.isSelected = false
                // Shows "You chose:" followed by the content of the entry the wheel landed on.
                binding.titleText.text = "你选择了：${data.content}"
            }
        })
        collectFlow()
    }

    override fun onPause() {
        super.onPause()
        // Stopping here keeps the animation from running while the fragment is out of the
        // foreground.
        if(binding.wheelView.isRotating) {
            binding.wheelView.stopAnimation()
        }
    }

    private fun collectFlow() {
        lifecycleScope.launch(Dispatchers.IO) {
            // requireContext throws if the fragment is no longer attached when this coroutine
            // runs.
            val data = loadAmusementWheelData(requireContext(), "wheel.json")
            setWheelTypeIndex(0, data)
        }
    }

    private fun setWheelTypeIndex(index: Int, wheelData: AmusementWheelData?) {
        // Views may only be touched on the main thread, so the result is posted back there.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!wheelData?.data.isNullOrEmpty()) {
                val safeIndex =
                    index.coerceIn(0, (wheelData?.data?.size ?: 1) - 1)
                val wheelConfig = wheelData?.data?.get(safeIndex)
                val data = wheelConfig?.mList ?: emptyList()
                // An empty entry list leaves the wheel's current data untouched.
                if (data.isNotEmpty()) {
                    binding.wheelView.setData(data)
                }
            }
        }
    }


    override fun loadAd() {
        AdLoaders.startFeedAd(requireActivity(), binding.flAd)
    }
}
