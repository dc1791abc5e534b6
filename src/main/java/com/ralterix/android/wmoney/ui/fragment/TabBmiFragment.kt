/*
 * Builds a tab of shortcuts: the settings button opens BmiActivity with true, and five list views
 * each open FoodTipsActivity with their own code from 1 to 5. loadAd puts a feed ad into
 * adContainer, and onResume reapplies a light status-bar font.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.wmoney.databinding.FragmentTabBmiBinding
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.ui.BaseFragment
import com.ralterix.android.wmoney.ui.activity.BmiActivity
import com.ralterix.android.wmoney.ui.activity.FoodTipsActivity

class TabBmiFragment : BaseFragment<FragmentTabBmiBinding>() {


    override fun initView() {
        super.initView()
        binding.apply {
            btnSettings.setDebounceClick {
                BmiActivity.start(requireContext(),true)
            }
            // Each list passes a distinct code, numbered 1 to 5 in the order the lists appear
            // here.
            dmMaleBmiList.setDebounceClick {
                FoodTipsActivity.start(requireContext(),1)
            }
             fzboyRunList.setDebounceClick {
                FoodTipsActivity.start(requireContext(),2)
            }
             fzboyStretchList.setDebounceClick {
                FoodTipsActivity.start(requireContext(),3)
            }
             ffemChangeList.setDebounceClick {
                FoodTipsActivity.start(requireContext(),4)
            }
             ffemRunList.setDebounceClick {
                FoodTipsActivity.start(requireContext(),5)
            }
        }

        initExtras()
    }

    private fun initExtras() {

    }


    override fun loadAd() {
        // The ad is placed in adContainer and hosted by the parent activity, not by this fragment.
        AdLoaders.startFeedAd(requireActivity(), binding.adContainer)
    }

    override fun onResume() {
        super.onResume()
        // This is set on every resume rather than once, so the light font returns whenever this
        // fragment resumes after a screen that set dark text.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * group is not passed to inflate, so the root view is inflated without a parent.
     */
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentTabBmiBinding {
        return FragmentTabBmiBinding.inflate(inflater)
    }

}
