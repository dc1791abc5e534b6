/*
 * Shows a BMI calculator screen. The launcher passes whether the status bar should use dark text.
 * A throttled click on the calculate button reads height in centimetres and a weight, divides the
 * weight by the square of the height in metres, and shows the result to one decimal place. It then
 * hides the keyboard. Tapping the close image hides the keyboard and finishes the activity.
 */
package com.ralterix.android.wmoney.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.wmoney.databinding.ActivityBmiBinding
import com.ralterix.android.wmoney.extensions.setThrottleClick
import com.ralterix.android.wmoney.extensions.showToast
import com.ralterix.android.wmoney.ui.BaseActivity
import com.ralterix.android.wmoney.utils.LanguageUtils
import java.math.RoundingMode
import java.text.DecimalFormat

class BmiActivity : BaseActivity() {

    private lateinit var binding: ActivityBmiBinding

    companion object {
        /**
         * Stores the flag under the extra key isDarkFont. onCreate reads it back and uses true
         * when the extra is absent.
         */
        fun start(
            context: Context,
            isDrakView: Boolean
        ) {
            val intent = Intent(context, BmiActivity::class.java).apply {
                putExtra("isDarkFont", isDrakView)
            }
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBmiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this)
            .statusBarDarkFont(intent.getBooleanExtra("isDarkFont", true))
            .init()

        initView()
    }

    private fun initView(){
        binding.imageView.setOnClickListener {
            onCloseClick(it)
        }

        // The title text depends only on LanguageUtils.isChinese.
        binding.firstTextView.text = if (LanguageUtils.isChinese()) "健康分析" else "BMI计算器"


        binding.shapeLayout.setThrottleClick {

            val height = binding.firstEditText.editableText.toString()
            val weight = binding.secondEditText.editableText.toString()

            // Only emptiness is checked here, so each blank field stops the calculation with its
            // own toast.
            if (TextUtils.isEmpty(height)) {
                showToast("请输入身高！")
                return@setThrottleClick
            }

            if(TextUtils.isEmpty(weight)) {
                showToast("请输入体重！")
                return@setThrottleClick
            }

            // Height is read as whole centimetres and divided by 100 to get metres. For example,
            // 175 gives 1.75, and a weight of 70 then gives 70 / 3.0625 ≈ 22.857.
            val h = height.toInt().div(100f)
            val w = weight.toFloat()



            val bmi = w/ (h*h)

            // The #.# pattern keeps at most one fraction digit and drops a trailing zero, so 22.0
            // shows as 22. HALF_UP turns 22.857 into 22.9.
            val format = DecimalFormat("#.#")
            format.setRoundingMode(RoundingMode.HALF_UP)

            binding.secondTextView.text = format.format(bmi)

            // Both fields are passed so the keyboard closes once the result is on screen.
            hideSoftInput(binding.firstEditText)
            hideSoftInput(binding.secondEditText)
        }

    }

    private fun onCloseClick(view: View) {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        hideSoftInput(binding.secondEditText)
        finish()
    }


    /**
     * Asks the input method service to hide the keyboard tied to the field's window token. Any
     * exception is printed and swallowed, so the caller continues either way.
     */
    fun hideSoftInput(editText: EditText) {
        try {
            val imm: InputMethodManager =
                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
