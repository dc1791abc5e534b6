/*
 * Shows a food tip screen whose two headings are picked by the integer "index" extra and whose
 * body text comes from IndexTextUtils for that same index. onCreate inflates the binding, then
 * initView sets a dark status bar font, makes the top image close the screen, and calls initData
 * and then showTips. showTips reads the extra directly from the launching intent, so the screen
 * depends on start having put it.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.wmoney.databinding.ActivityFoodTipBinding
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.utils.IndexTextUtils
import org.koin.core.component.KoinComponent

class FoodTipsActivity : BaseActivity(), KoinComponent {

    lateinit var binding: ActivityFoodTipBinding

    companion object {
        /**
         * Use this to open the screen so the "index" key matches what showTips reads; only values
         * 1 to 5 get headings.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, FoodTipsActivity::class.java)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView runs, because it is lateinit and any earlier
        // access would throw.
        binding = ActivityFoodTipBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

    }

    private fun initView(){
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        binding.imageView.setDebounceClick {
            finish()
        }
        initData()
        showTips()
    }

    fun initData(){

    }

    fun showTips(){
        // If the extra is missing this yields -1, which matches no branch and fails the check
        // below, so all three text views keep their layout text.
        val index = intent.getIntExtra("index",-1)
        when (index){
            1->{
                binding.firstTextView.text ="运动吃什么补充营养"
                binding.secondTextView.text ="保持人体营养均衡"
            }
            2->{
                binding.firstTextView.text ="运动前吃什么比较好"
                binding.secondTextView.text ="—早餐篇—"

            }
            3->{
                binding.firstTextView.text ="健身必备食谱"
                binding.secondTextView.text ="科学膳食，让你能够更好的规划自己的饮食"
            }
            4->{
                binding.firstTextView.text ="运动饮食有什么忌口"
                binding.secondTextView.text ="健身的饮食禁哪些食物"
            }
            5->{
                binding.firstTextView.text ="运动后适合吃的食物"
                binding.secondTextView.text ="运动后不要马上吃东西"
            }
        }

        // An index of 6 or more sets no headings but still gets body text; 0 or below skips the
        // lookup.
        if (index >0){
            binding.thirdTextView.text = IndexTextUtils.getIndexText(index)
        }
    }

}
