/*
 * Draws a circular prize wheel as a square custom View, with one filled slice per prize in two
 * alternating colors and each prize's text laid along its slice, over an optional background
 * drawable. The wheel turns by animating the View's own rotation, not by redrawing with new
 * angles. A spin is two chained animations: an accelerating run to rotationCount full turns, then
 * a decelerating run whose target brings the chosen slice's middle to the top, after which the
 * listener receives that prize. The spinning flag blocks a new spin while one is running.
 */
package com.ralterix.android.wmoney.views

import android.animation.Animator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.ralterix.android.wmoney.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class LuckyWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Stays 0 in this class, so slice 0 always starts at 3 o'clock in canvas coordinates and slice
     * i starts i slice widths clockwise from there.
     */
    private var startAngle = 0f // 起始角
    private lateinit var mBackgroundPaint: Paint // 画笔
    private lateinit var mArcPaint: Paint // 画笔
    /**
     * Set from the measured width in onMeasure; labels start on a circle of this radius, at the
     * rim.
     */
    private var radius = 0 // 半径
    /**
     * True from the start of phase one until the end of phase two, including the hand-off between
     * them; spinTo returns at once while it is set.
     */
    private var spinning = false
    private var rotateListener: OnRotateListener? = null
    // The attributes' defaults, which also apply without styled attributes, as when built in code.
    private var color: Int = Color.YELLOW
    /**
     * 14 dp converted to pixels and truncated to whole pixels, e.g. 14 × 2.625 = 36.75 becomes 36.
     */
    private var textSize: Float = (14 * context.resources.displayMetrics.density).toInt().toFloat()
    private var textColor: Int = Color.BLACK
    private var textBold: Boolean = false

    /**
     * A drawable resource id; 0 means no background is drawn.
     */
    private var background = 0
    private var rectF = RectF()
    private val center: PointF = PointF()

    /**
     * 设置转几圈
     */
    private var rotationCount = 8

    /**
     * 奖品列表
     */
    private var rewardList: List<LuckyWheel> = mutableListOf()

    /**
     * 返回大转盘奖品列表的数量
     */
    private val listSize: Int
        get() = rewardList.size

    fun setBackgroundImg(resId: Int) {
        // Non-positive ids are ignored and keep the previous value; the new image appears on the
        // next draw.
        if (resId <= 0) return
        background = resId
    }

    /**
     * 绘制转盘
     */
    fun drawWheel(canvas: Canvas) {
        var sweepAngle = startAngle
        // Each prize gets an equal share, e.g. 6 prizes give 60 degrees each and slice i covers
        // 60i to 60(i+1). With an empty list the loop never runs, so the Infinity from dividing by
        // zero goes unused.
        val anglePerSection = 360f / rewardList.size
        
        for (i in rewardList.indices) {
            drawSector(canvas, sweepAngle, anglePerSection, i)
            drawItem(i, canvas, sweepAngle, anglePerSection)
            sweepAngle += anglePerSection
        }
    }

    /**
     * 绘制文本
     */
    fun drawLabel(
        canvas: Canvas,
        sweepAngle: Float,
        anglePerSection: Float,
        rewardAward: String
    ) {
        // Middle of the slice in radians; the point below lies on the rim at that angle, since
        // drawArc and cos/sin both measure clockwise from 3 o'clock on a y-down canvas.
        val angle = ((sweepAngle + anglePerSection / 2) * Math.PI / 180).toFloat()

        val x = radius * cos(angle.toDouble()) + (center.x).toDouble()
        val y = radius * sin(angle.toDouble()) + (center.y).toDouble()
        // Rotating by 180 plus the middle angle turns the text's baseline to point from the rim
        // toward the center, so the label reads inward along the slice's middle line.
        drawRotatedText(
            canvas,
            rewardAward,
            x.toFloat(),
            y.toFloat(),
            mTextPaint,
            180 + sweepAngle + anglePerSection / 2
        )
    }

    /**
     * 绘制奖品
     */
    fun drawItem(
        index: Int,
        canvas: Canvas,
        sweepAngle: Float,
        anglePerSection: Float
    ) {
        val award = rewardList[index]
        // Prizes with empty text still get a slice but no label.
        if (award.content.length > 0) {
            drawLabel(canvas, sweepAngle, anglePerSection, award.content)
        }
    }

    fun drawBackground(canvas: Canvas) {
        // Drawn before the wheel so the slices paint over it; its bounds cover the whole view on
        // every draw.
        if (background == 0) return
        val drawable = resources.getDrawable(background, null)
        drawable.setBounds(Rect(rectF.left.toInt(), rectF.top.toInt(), rectF.right.toInt(), rectF.bottom.toInt()))
        drawable.draw(canvas)
    }

    /**
     * 边旋转，边绘制文字
     */
    fun drawRotatedText(
        canvas: Canvas,
        str: String,
        x: Float,
        y: Float,
        paint: Paint,
        angle: Float
    ) {
        // The rotation and translation are each undone in reverse order at the end, leaving the
        // canvas as it was for the next slice.
        if (angle != 0f) canvas.rotate(angle, x, y)
        val spaceWidth = radius * 0.66f
        val textWidth = mTextPaint.measureText(str).toInt()
        val fontHeight = mTextPaint.descent() - mTextPaint.ascent()

        // In the rotated frame x runs along the radius: this centers the text in a band 0.66 ×
        // radius long starting at the rim, and the quarter font height moves it down toward the
        // middle line. E.g. radius 300 and text 100 px wide: the band is 198 px and the text
        // starts 49 px in from the rim.
        canvas.translate((spaceWidth - textWidth) / 2, (fontHeight) / 4)
        canvas.drawText(str, x, y, paint)
        canvas.translate(-(spaceWidth - textWidth) / 2, -(fontHeight) / 4)
        if (angle != 0f) canvas.rotate(-angle, x, y)
    }

    /**
     * 绘制扇形
     */
    fun drawSector(canvas: Canvas, sweepAngle: Float, anglePerSection: Float, i: Int) {
        mArcPaint.style = Paint.Style.FILL
        mArcPaint.color = getSectorColor(i)
        canvas.drawArc(rectF, sweepAngle, anglePerSection, true, mArcPaint)
    }

    /**
     * 某个奖品在第几个扇区，返回该扇区的角度信息
     */
    fun getAngleOf(index: Int): Float {
        // Start angle of a slice relative to slice 0, e.g. 8 prizes and index 3 give 135 degrees.
        return 360f / rewardList.size * index
    }

    /**
     * 返回扇区的颜色
     */
    fun getSectorColor(i: Int): Int {
        // Odd indexes get one fixed color and even ones white; with an odd count the first and
        // last slices are both white and touch.
        if (i % 2 == 1) return Color.parseColor("#FFEACA")
        return Color.parseColor("#FFFFFF")
    }


    /**
     * 文字画笔
     */
    private lateinit var mTextPaint: TextPaint



    /**
     * 设置初始化信息
     */
    fun initPaints() {
        // The arc paint's color is set per slice in drawSector, so only its smoothing flags are
        // set here.
        mArcPaint = Paint()
        mArcPaint.isAntiAlias = true // 抗锯齿
        mArcPaint.isDither = true

        mTextPaint = TextPaint()
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.isAntiAlias = true
        mTextPaint.isDither = true
        mTextPaint.color = textColor
        mTextPaint.textSize = textSize
        mTextPaint.typeface = if(textBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        mBackgroundPaint = Paint()
        mBackgroundPaint.isAntiAlias = true
        mBackgroundPaint.isDither = true
    }

    fun isSpinning(): Boolean {
        return spinning
    }

    fun rotateTo(index: Int) {
        // Runs the spin on the main thread, where the view's animator and property changes belong.
        CoroutineScope(Dispatchers.Main).launch {
            spinTo(index, true)
        }
    }

    fun spinTo(index: Int, beginOrEnd: Boolean) {
        if (spinning) return
        spinning = true
        // Drops whole turns left over, so phase one turns forward from a value below 360 up to 360
        // × rotationCount, e.g. from 30 with 8 turns it covers 2850 degrees.
        rotation = rotation % 360f
        if (beginOrEnd) {
            animate().setInterpolator(AccelerateInterpolator())
                .setDuration(4000)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        spinning = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // spinning must be cleared first; otherwise the call below would return at
                        // once and phase two would never start.
                        spinning = false;
                        spinTo(index, false)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }).rotation(360f * rotationCount).start()
        } else {
            // After phase one and the modulo in spinTo, rotation is 0, so the target 360 ×
            // rotationCount + 270 − slice start − half a slice + randAcc puts the slice's middle
            // at 270 degrees, the top, shifted by randAcc. E.g. 8 prizes of 45 degrees, index 2, 8
            // turns: 2880 + 270 − 90 − 22.5 = 3037.5, and the middle at 112.5 lands at 3150, which
            // is 270 modulo 360.
            val interpolator = DecelerateInterpolator()
            val rand = Random()
            val acc = rand.nextInt(25)
            // nextInt(25) gives 0..24, so randAcc is in −14..10 degrees of offset from the slice
            // middle.
            val randAcc = 10 - acc
            animate().setInterpolator(interpolator)

                .setDuration(4500)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        spinning = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        spinning = false
                        // Drops the whole turns so the next spin starts from a value below 360.
                        rotation = rotation % 360f
                        // Reports the prize chosen when the spin began, not one read from the
                        // final angle.
                        rotateListener?.onRotate(rewardList[index])
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }).rotation(
                    360f * rotationCount +
                            270f - getAngleOf(index)
                            - 360f / (rewardList.size) / 2 - rotation + randAcc
                ) // 顺时针停到index的的中间位置
                .start()
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        center.x = width / 2f
        // Uses width for y too; onMeasure makes the view square, so the two match.
        center.y = width / 2f

        drawBackground(canvas)
        drawWheel(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = MeasureSpec.getSize(widthMeasureSpec)
        radius = width / 2
        // Measures again with the width for both sides, forcing a square whose side is the width
        // the parent offered.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        )
    }

    fun spinRandom() {
        // nextInt(size) picks any prize from 0..size-1; it throws when the list is empty.
        rotateTo(Random().nextInt(listSize))
    }

    /**
     * 设置请求到的大转盘数据
     */
    fun setData(rewardList: List<LuckyWheel>) {
        // Resetting rotation puts slice 0 back at 3 o'clock, and invalidate redraws with the new
        // slices.
        this.rewardList = rewardList
        // 刷新
        rotation = 0f

        invalidate()
    }

    fun setRotateListener(listener: OnRotateListener?) {
        rotateListener = listener
    }

    interface OnRotateListener {
        fun onRotate(reward: LuckyWheel?)
    }

    companion object {}

    init {
        if (attrs != null) {
            // Reads attributes over the defaults above, which are already set because property
            // initializers run before this block in declaration order.
            val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LuckyWheelView)
            color = array.getColor(R.styleable.LuckyWheelView_color, color)
            textSize = array.getDimensionPixelSize(R.styleable.LuckyWheelView_textSize, textSize.toInt()).toFloat()
            textColor = array.getColor(R.styleable.LuckyWheelView_textColor, textColor)
            textBold = array.getBoolean(R.styleable.LuckyWheelView_textBold, textBold)
            array.recycle()
        }
        // Must follow the attribute reads, since the text paint copies color, size and bold only
        // once.
        initPaints();
    }
}
