/*
 * Runs a card-picking game in which six clickable cards, each paired with a text view, flip open
 * to show a random entry from foods or flip closed again. Only one card stays open at a time.
 * selectedIndex and selectedFood track it, and every click handler reads and updates them around
 * its calls to animateFlip. animateFlip turns a card edge-on, swaps its face and text, then turns
 * it back.
 */
package com.ralterix.android.wmoney.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.ralterix.android.wmoney.R
import com.ralterix.android.wmoney.databinding.FragmentLuckyWheelBinding
import com.ralterix.android.wmoney.extensions.setDebounceClick
import com.ralterix.android.wmoney.ui.BaseFragment

class LuckyWheelFragment : BaseFragment<FragmentLuckyWheelBinding>() {

    /**
     * -1 means no card is open; any other value is a position in cards and pairs with
     * selectedFood.
     */
    private var selectedIndex: Int = -1
    private var selectedFood: String? = null

    private val foods = listOf("牛肉面", "烤肉", "火锅", "酸辣粉", "面包", "烧烤")

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
            .titleBar(R.id.title_bar)
            .statusBarDarkFont(true)
            .init()
        val binding = this.binding
        val cards = listOf(

            binding.prizeLayout1 to binding.prizeText1,
            binding.prizeLayout2 to binding.prizeText2,
            binding.prizeLayout3 to binding.prizeText3,
            binding.prizeLayout4 to binding.prizeText4,
            binding.prizeLayout5 to binding.prizeText5,
            binding.prizeLayout6 to binding.prizeText6
        )

        // index is the card's position in cards, which lets a later click use selectedIndex to
        // find the previously opened pair.
        cards.forEachIndexed { index, (card, textView) ->
            card.setDebounceClick {
                // 关闭前一个
                if (selectedIndex != -1 && selectedIndex != index) {
                    val (prevCard, prevText) = cards[selectedIndex]
                    animateFlip(prevCard, prevText, "", false)
                }

                if (selectedIndex == index) {
                    // 关闭当前
                    animateFlip(card, textView, "", false)
                    selectedIndex = -1
                    selectedFood = null
                } else {
                    // 循环抽取，不能和上一次相同
                    var food: String
                    // selectedFood still holds the open card's entry here. For example, if one
                    // card shows an entry and another card is tapped, the draw repeats until a
                    // different entry comes up. When nothing is open, selectedFood is null and the
                    // first draw is accepted.
                    do {
                        food = foods.random()
                    } while (food == selectedFood)

                    animateFlip(card, textView, food, true)
                    selectedIndex = index
                    selectedFood = food
                }
            }
        }
    }

    override fun loadAd() {
    }

    private fun animateFlip(card: View, textView: TextView, food: String, isOpen: Boolean) {
        // The first half turns the card from face-on to edge-on in 150 ms. The second half starts
        // at -90 so the new face turns in from the opposite side instead of unwinding the first
        // turn.
        val showAnimator = ObjectAnimator.ofFloat(card, "rotationY", 0f, 90f).apply {
            duration = 150
        }
        val hideAnimator = ObjectAnimator.ofFloat(card, "rotationY", -90f, 0f).apply {
            duration = 150
        }

        showAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The face and text change only at the edge-on point, where the swap is not
                // visible.
                if (isOpen) {
                    card.setBackgroundResource(R.drawable.bg_card_front)
                    textView.text = food
                } else {
                    card.setBackgroundResource(R.drawable.bg_card_back)
                    textView.text = ""
                }
                hideAnimator.start()
            }
        })
        showAnimator.start()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentLuckyWheelBinding {
        return FragmentLuckyWheelBinding.inflate(inflater)
    }

}
