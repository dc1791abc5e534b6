package com.ralterix.android.wmoney.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.i_2
import com.ralterix.android.wmoney.databinding.ActivityFoodTipBinding
import com.ralterix.android.wmoney.extensions.clickWithDebounce
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.utils.IndexTextUtils

/**
 * Screen showing a titled tip for one of five indices, chosen by the caller through the "index"
 * extra.
 */
class FoodTipsActivity : BaseActivity(), p7.a_2 {

    lateinit var binding: ActivityFoodTipBinding

    companion object {
        /**
         * Index 1 to 5 selects the heading and subtitle; any other value leaves both as laid out.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, FoodTipsActivity::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFoodTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

    }

    private fun initView(){
        // Status bar setup runs before the views are filled.
        i_2.p0(this).f0(true).D()
        binding.ivBack.clickWithDebounce {
            finish()
        }
        initData()
        showTips()
    }

    fun initData(){

    }

    fun showTips(){
        // A missing extra reads as -1, so no case matches and the title keeps its layout text.
        val index = intent.getIntExtra("index",-1)
        when (index){
            1->{
                binding.tipText.text ="运动吃什么补充营养"
                binding.subtitleText.text ="保持人体营养均衡"
            }
            2->{
                binding.tipText.text ="运动前吃什么比较好"
                binding.subtitleText.text ="—早餐篇—"

            }
            3->{
                binding.tipText.text ="健身必备食谱"
                binding.subtitleText.text ="科学膳食，让你能够更好的规划自己的饮食"
            }
            4->{
                binding.tipText.text ="运动饮食有什么忌口"
                binding.subtitleText.text ="健身的饮食禁哪些食物"
            }
            5->{
                binding.tipText.text ="运动后适合吃的食物"
                binding.subtitleText.text ="运动后不要马上吃东西"
            }
        }

        // Only positive indices reach getIndexText; 0 and -1 leave titleText unchanged.
        if (index >0){
            binding.titleText.text = IndexTextUtils.getIndexText(index)
        }
    }

}
