/*
 * Draws a square wheel of equal pie wedges, one per item, in alternating colours, over an optional
 * background drawable, with each item's text laid along its wedge's radius. onMeasure fixes the
 * size and radius, onDraw lays everything out from the current items, and setData replaces the
 * items and resets rotation. spin starts an endlessly repeating rotation of the whole view on the
 * main thread. stopAnimation cancels it, and the cancel callback maps the view's rotation at that
 * moment to the wedge under the top pointer and hands that item to the RotateListener, so a result
 * comes only from stopping the spin.
 */
package com.ralterix.android.wmoney.views

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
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
import android.view.animation.LinearInterpolator

import com.ralterix.android.wmoney.R

import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AmusementWheelView: View {
    /**
     * Drawing bounds, reset on every onDraw to the view's full size; it is also the oval for each
     * wedge and the background's bounds.
     */
    var rect = RectF()
    private var center = PointF()
    /**
     * Half the measured width in pixels, set in onMeasure; labels are anchored on a circle of this
     * radius.
     */
    private var radius = 0
    private lateinit var mArcPaint: Paint
    private lateinit var mBackgroundPaint: Paint
    private lateinit var mTextPaint: TextPaint
    /**
     * Canvas angle of the first wedge: 0 is the 3 o'clock direction and angles grow clockwise.
     */
    private val startAngle: Float = 0f
    var isRotating = false
        private set
    private var rotateListener: RotateListener? = null
    /**
     * Drawable resource drawn behind the wedges; 0 means none, and a non-positive value is
     * ignored, leaving the previous one in place.
     */
    var backgroundImg: Int = 0
        set(value) {
            if (value > 0) {
                field = value
            }
        }
    /**
     * Current spin animator, kept so stopAnimation can cancel the endless repeat.
     */
    private var animator: ObjectAnimator? = null
    private var items: List<AmusementWheel> = ArrayList()

    // The attributes' defaults, which also apply without styled attributes, as when built in code.
    private var strokeColor: Int = Color.WHITE
    /**
     * 14 density-independent units converted to whole pixels, e.g. 42 px at density 3.
     */
    private var textSize: Float = (14 * context.resources.displayMetrics.density).toInt().toFloat()
    private var textColor: Int = Color.BLACK
    private var boldText: Boolean = false
    private var oddColor: Int = Color.parseColor("#FFEACA")
    private var evenColor: Int = Color.parseColor("#FFFFFF")

    @JvmOverloads
    constructor(context: Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        // Unset attributes fall back to the defaults above; initPaints runs afterwards so the text
        // paint picks up the colour, size and weight read here.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AmusementWheelView)
            strokeColor = typedArray.getColor(R.styleable.AmusementWheelView_strokeColor, strokeColor)
            textSize = typedArray.getDimensionPixelSize(R.styleable.AmusementWheelView_textSize, textSize.toInt()).toFloat()
            textColor = typedArray.getColor(R.styleable.AmusementWheelView_textColor, textColor)
            boldText = typedArray.getBoolean(R.styleable.AmusementWheelView_boldText, boldText)
            oddColor = typedArray.getColor(R.styleable.AmusementWheelView_oddColor, oddColor)
            evenColor = typedArray.getColor(R.styleable.AmusementWheelView_evenColor, evenColor)
            typedArray.recycle()
        }
        initPaints()
    }

    /**
     * Cancelling is what ends a spin and fires the result callback, which looks up an item by
     * index, so nothing is cancelled while the list is empty.
     */
    fun stopAnimation() {
        if (items.isNotEmpty()) {
            animator?.cancel()
        }
    }

    private fun drawWheel(canvas: Canvas) {
        val cnt = items.size
        var tmpAngle = startAngle
        // Equal wedges, e.g. 4 items give 90 degrees each, 0 to 90, 90 to 180 and so on; with no
        // items the loop below never runs.
        val sweepAngle = 360f / cnt
        for (i in 0 until cnt) {
            // Each wedge is drawn before its label so the label is painted on top of it.
            drawArcSegment(canvas, tmpAngle, sweepAngle, i)
            drawItem(i, canvas, tmpAngle, sweepAngle)
            tmpAngle += sweepAngle
        }
    }

    private fun drawLabel(canvas: Canvas, tmpAngle: Float, sweepAngle: Float, content: String) {

        // 文字绘制到扇形中间
        val centerDegreesRad = ((tmpAngle + sweepAngle / 2) * Math.PI / 180).toFloat()
        val sinA = sin(centerDegreesRad.toDouble())
        val cosA = cos(centerDegreesRad.toDouble())
        // Anchor point on the rim at the wedge's mid-angle.
        val textX = center.x + radius * cosA
        val textY = center.y + radius * sinA
        // Turning by 180 plus the mid-angle points the text's x axis from the rim toward the
        // centre, e.g. 225 degrees for a 45 degree mid-angle.
        drawRotatedText(canvas, content, textX.toFloat(), textY.toFloat(), mTextPaint, 180 + tmpAngle + sweepAngle/2)
    }

    private fun drawItem(i: Int, canvas: Canvas, tmpAngle: Float, sweepAngle: Float) {
        val item = items[i]
        // Items with empty content still get a wedge, just no label.
        if (item.content.isNotEmpty()) {
            drawLabel(canvas, tmpAngle, sweepAngle, item.content)
        }
    }

    private fun drawBackground(canvas: Canvas) {
        if (backgroundImg == 0) {
            return
        }
        // The drawable is loaded and given the rect's bounds on every draw.
        val background = resources.getDrawable(backgroundImg, null)
        background.bounds = Rect(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        background.draw(canvas)
    }

    private fun drawRotatedText(
        canvas: Canvas,
        text: String,
        x: Float,
        y: Float,
        paint: Paint,
        angle: Float
    ) {
        if (angle != 0f) {
            // Rotating about the anchor makes the shift below run along the text direction.
            canvas.rotate(angle, x, y)
        }
        val width = mTextPaint.measureText(text).toInt()//获得文字的宽度
        val height = mTextPaint.descent() - mTextPaint.ascent()// 文字的高度
        val maxWidth = radius * 0.66f
        // Along the rotated axis this moves the text inward from the rim, centring it in a band
        // 0.66 of the radius long; height/4 nudges it across the baseline. With radius 300 and
        // text 100 wide the shift is (198 - 100) / 2 = 49.
        canvas.translate((maxWidth - width) / 2f, height / 4f)
        canvas.drawText(text, x, y, paint)
        // The shift and the rotation are undone in reverse order, so the canvas is unchanged for
        // the next wedge.
        canvas.translate(-(maxWidth - width) / 2f, -height / 4f)
        if (angle != 0f) {
            canvas.rotate(-angle, x, y)
        }
    }

    private fun drawArcSegment(
        canvas: Canvas,
        tmpAngle: Float,
        sweepAngle: Float,
        i: Int
    ) {
        mArcPaint.style = Paint.Style.FILL
        mArcPaint.color = getSegmentColor(i)
        // useCenter true closes the arc to the centre, giving a pie wedge.
        canvas.drawArc(rect, tmpAngle, sweepAngle, true, mArcPaint)
    }

    /**
     * Index 0 and every other even index use evenColor, so neighbouring wedges alternate.
     */
    private fun getSegmentColor(index: Int): Int = if (index % 2 == 1) oddColor else evenColor
    /**
     * Maps a rotation in degrees to the index of the item under the pointer at the top (270
     * degrees), with one equal segment per item. With eight items, 0 to 45 gives 5 and 270 to 315
     * gives 7.
     */
    private fun getIndexAtAngle(r: Float): Int {
        // The remainder keeps its sign, and floorMod below wraps a negative floor back into range:
        // with 8 items at 350 degrees, floor(-1.78) is -2, which wraps to 6.
        val degree : Float = r % 360
        return Math.floorMod(floor((270f - degree) / (360f / items.size)).toInt(), items.size)
    }

    private fun initPaints() {
        mArcPaint = Paint()
        mArcPaint.isAntiAlias = true
        mArcPaint.isDither = true

        mTextPaint = TextPaint()
        mTextPaint.style = Paint.Style.FILL
        mTextPaint.isAntiAlias = true
        mTextPaint.isDither = true
        mTextPaint.color = textColor
        mTextPaint.textSize = textSize

        // 添加字体样式
        mTextPaint.typeface = if (boldText) {
            Typeface.DEFAULT_BOLD
        } else {
            Typeface.DEFAULT
        }

        mBackgroundPaint = Paint()
        mBackgroundPaint.isAntiAlias = true
        mBackgroundPaint.isDither = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Indexed set of left, top, right and bottom, covering the whole view.
        rect[0f, 0f, width.toFloat()] = height.toFloat()
        center.x = width / 2f
        // Both coordinates come from width, relying on onMeasure having made the view square.
        center.y = width / 2f
        // The background goes first so the wedges are painted over it.
        drawBackground(canvas)
        drawWheel(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        // The parent's width decides both the radius and, below, the height.
        radius = measuredWidth / 2
        // Measuring again with the width as an exact size for both dimensions makes the view
        // square.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        )
    }


    private fun startAnimation() {
        // A spin already running keeps its animator, so stopAnimation can still stop it.
        if (isRotating) return
        // Animates the whole view's rotation property, so wedges and labels turn together; each
        // 200 ms cycle is one full turn, restarting from 0.
        animator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f)
        animator?.duration = 200
        animator?.repeatCount = ValueAnimator.INFINITE
        animator?.interpolator = LinearInterpolator()
        // This listener sets isRotating, the guard above that prevents a second animator while one
        // runs.
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isRotating = true
                rotateListener?.onRotateStart()
            }

            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
        })
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // Cancel is the only way the spin stops, because the animation repeats forever; the
            // result is read from the view's current rotation.
            override fun onAnimationCancel(animation: Animator) {
                isRotating = false
                if (rotateListener == null) {
                    return
                }
                // The view keeps this rotation after the cancel, and the next spin restarts from
                // 0.
                val i: Int = getIndexAtAngle(rotation)
                rotateListener?.onRotateEnd(items[i])
            }
        })
        animator?.start()
    }

    private fun rotateTo() {
        // Starting on the main dispatcher lets spin be called from any thread while the animator
        // is still built on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            startAnimation()
        }
    }

    /**
     * onRotateStart fires when a spin begins; onRotateEnd gets the item under the top pointer when
     * the spin is cancelled.
     */
    interface RotateListener {
        fun onRotateStart()
        fun onRotateEnd(message: AmusementWheel)
    }

    fun spin() {
        // With no items there is nothing to land on, so no spin starts.
        if (items.isNotEmpty()) {
            rotateTo()
        }
    }

    fun setData(rewardList: List<AmusementWheel>) {
        items = rewardList
        // Resetting rotation lines wedge 0 up with angle 0 again for the new list; invalidate
        // redraws it.
        rotation = 0F
        invalidate()
    }

    fun setRotateListener(rotateListener: RotateListener?) {
        this.rotateListener = rotateListener
    }

    companion object
}
