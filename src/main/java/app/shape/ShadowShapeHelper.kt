/*
 * Draws a fading shadow band inside a view's padding and rounds the corners of its content, driven
 * by the shadow fields of a ShapeData. bind stores the data, and refresh loads color, radii and
 * side widths, turning the widths into the view's padding. onSizeChanged must run before drawing
 * because it builds every path from the size. At draw time beginLayer comes first; clearCorners
 * then erases corner slivers from that layer and pops it, and drawShadow clips to the padding ring
 * and strokes nested rounded rectangles.
 */
package app.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import app.shapedata.ShapeData
import kotlin.math.min

class ShadowShapeHelper {

    /**
     * One path per corner whose radius is above zero, rebuilt by buildCornerPaths from the four
     * reused Path fields below.
     */
    private var cornerPaths: MutableList<Path> = ArrayList()
    var attributeSetData = ShapeData()
    private var view: View? = null
    private var width = 0
    private var height = 0
    private val topLeftPath = Path()
    private val bottomLeftPath = Path()
    private val topRightPath = Path()
    private val bottomRightPath = Path()
    private var cornerRadius = 0f
    private var topLeftRadius = 0f
    private var bottomLeftRadius = 0f
    private var topRightRadius = 0f
    private var bottomRightRadius = 0f
    private var paddingLeft = 0f
    private var paddingRight = 0f
    private var paddingTop = 0f
    private var paddingBottom = 0f
    private val tempRect = RectF()
    private var solidColor = Color.WHITE
    private var paint = Paint()
    private var strokeWidth = 1f
    private val clipPath = Path()
    private val contentRect = RectF()
    private val innerRoundRect = RectF()
    /**
     * Eight values, an x and y radius per corner in top-left, top-right, bottom-right, bottom-left
     * order as Path.addRoundRect expects; filled by buildClipPath and reused by buildShadowPaths.
     */
    private var radii = floatArrayOf()
    private var shadowPaths: MutableList<Path> = ArrayList()
    private var shadowAlpha = 0f
    private var strokeColor = -0x777778
    /**
     * Parallel to shadowPaths: entry i is the alpha for ring i.
     */
    private var shadowAlphas: MutableList<Int> = ArrayList()
    private val shadowRect = RectF()
    private var maxShadowRadius = 0f
    private var maxRadius = 0f
    /**
     * Half the stroke width, so a stroke centred on a rectangle edge stays inside the view.
     */
    private var strokeInset = 0f


    /**
     * Must run before the content is drawn, so the content lands in the offscreen layer that
     * clearCorners erases from and closes with its restore.
     */
    fun beginLayer(canvas: Canvas) {
        canvas.save()
        canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
    }

    fun clearCorners(canvas: Canvas) {
        // Under DST_OUT only the source alpha counts, so the opaque fill removes whatever the
        // layer holds under each corner path.
        paint.color = solidColor
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 0f
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        for (cornerPath in cornerPaths) {
            canvas.drawPath(cornerPath, paint)
        }
        // Pops the layer opened by beginLayer, compositing the erased content onto the canvas.
        canvas.restore()
        paint.xfermode = null
    }

    fun draw(canvas: Canvas) {
        clearCorners(canvas)
        drawShadow(canvas)
    }

    fun drawShadow(canvas: Canvas) {
        // clipPath holds the view rectangle wound clockwise and the padded rounded rectangle
        // counter-clockwise, so under the default winding fill only the padding ring is drawable.
        canvas.clipPath(clipPath)
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        for (i in shadowPaths.indices) {
            // Set after the color, so it replaces the color's own alpha for each ring.
            paint.alpha = shadowAlphas[i]
            canvas.drawPath(shadowPaths[i], paint)
        }
    }

    fun bind(v: View?, attributeSetData: ShapeData) {
        this.attributeSetData = attributeSetData
        this.view = v
        view?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        refresh()
    }

    fun loadColors() {
        strokeColor = attributeSetData.shadowColor
        shadowAlpha = attributeSetData.shadowColorAlpha
        // Runs after shadowAlpha is loaded, so a translucent shadowColor wins over
        // shadowColorAlpha.
        updateShadowAlpha()
    }

    fun initPaint() {
        paint.color = solidColor
        paint.isAntiAlias = true
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL
    }

    fun refresh() {
        loadColors()
        loadRadii()
        loadPadding()
        initPaint()
        applyPadding()
    }

    fun loadRadii() {
        cornerRadius = attributeSetData.shadowCornersRadius.toFloat()
        topLeftRadius = attributeSetData.shadowCornersTopLeftRadius.toFloat()
        bottomLeftRadius = attributeSetData.shadowCornersBottomLeftRadius.toFloat()
        topRightRadius = attributeSetData.shadowCornersTopRightRadius.toFloat()
        bottomRightRadius = attributeSetData.shadowCornersBottomRightRadius.toFloat()
    }

    fun loadPadding() {
        paddingLeft = attributeSetData.shadowLeftWidth.toFloat()
        paddingTop = attributeSetData.shadowTopWidth.toFloat()
        paddingRight = attributeSetData.shadowRightWidth.toFloat()
        paddingBottom = attributeSetData.shadowBottomWidth.toFloat()
    }

    fun onSizeChanged(w: Int, h: Int) {
        width = w
        height = h
        strokeInset = strokeWidth / 2
        updateGeometry()
    }

    fun updateGeometry() {
        // Order matters. computeSizes sets maxRadius for adjustRadii, radii are read again from the
        // attributes and clamped before paths are built, and buildClipPath fills radii for
        // buildShadowPaths.
        updateShadowAlpha()
        computeSizes()
        loadRadii()
        adjustRadii()
        buildCornerPaths()
        buildClipPath()
        buildShadowPaths()
    }

    fun applyPadding() {
        view?.setPadding(paddingLeft.toInt(), paddingTop.toInt(), paddingRight.toInt(), paddingBottom.toInt())
    }

    /**
     * Each path starts at the padded corner point, lines to the arc start and sweeps back 90
     * degrees, closing into the sliver outside the rounded corner. For top-left radius 10 and
     * padding 8: (8,8) to (18,8), arc to (8,18), back to (8,8).
     */
    fun buildCornerPaths() {
        cornerPaths.clear()
        tempRect.setEmpty()

        if (topLeftRadius > 0f) {
            topLeftPath.reset()
            topLeftPath.moveTo(paddingLeft, paddingTop)
            tempRect.set(
                paddingLeft,
                paddingTop,
                paddingLeft.plus(topLeftRadius * 2),
                paddingTop.plus(topLeftRadius * 2),
            )
            topLeftPath.arcTo(tempRect, 270f, -90f)
            cornerPaths.add(topLeftPath)
        }
        if (bottomLeftRadius > 0f) {
            bottomLeftPath.reset()
            bottomLeftPath.moveTo(paddingLeft, height - paddingBottom)
            tempRect.set(
                paddingLeft,
                height - paddingBottom - bottomLeftRadius * 2,
                paddingLeft + bottomLeftRadius * 2,
                height - paddingBottom,
            )
            bottomLeftPath.arcTo(tempRect, 180f, -90f)
            cornerPaths.add(bottomLeftPath)
        }
        if (topRightRadius > 0f) {
            topRightPath.reset()
            topRightPath.moveTo(width - paddingRight, paddingTop)
            tempRect.set(
                width - paddingRight - topRightRadius * 2,
                paddingTop,
                width - paddingRight,
                paddingTop + topRightRadius * 2,
            )
            topRightPath.arcTo(tempRect, 0f, -90f)
            cornerPaths.add(topRightPath)
        }
        if (bottomRightRadius > 0f) {
            bottomRightPath.reset()
            bottomRightPath.moveTo(width - paddingRight, height - paddingBottom)
            tempRect.set(
                width - paddingRight - bottomRightRadius * 2,
                height - paddingBottom - bottomRightRadius * 2,
                width - paddingRight,
                height - paddingBottom,
            )
            bottomRightPath.arcTo(tempRect, 90f, -90f)
            cornerPaths.add(bottomRightPath)
        }
    }

    /**
     * maxRadius is half the padded content height. A positive cornerRadius is clamped to it and
     * overrides all four corners; otherwise each corner is clamped alone. For height 100 with
     * padding 10 top and bottom, maxRadius is 40 and cornerRadius 60 gives 40 everywhere. When
     * maxRadius is not positive nothing is clamped.
     */
    fun adjustRadii() {
        if (maxRadius > 0) {
            cornerRadius = min(cornerRadius, maxRadius)
            if (cornerRadius > 0) {
                topLeftRadius = cornerRadius
                bottomLeftRadius = cornerRadius
                topRightRadius = cornerRadius
                bottomRightRadius = cornerRadius
            } else {
                topLeftRadius = min(topLeftRadius, maxRadius)
                bottomLeftRadius = min(bottomLeftRadius, maxRadius)
                topRightRadius = min(topRightRadius, maxRadius)
                bottomRightRadius = min(bottomRightRadius, maxRadius)
            }
        } else {
            if (cornerRadius > 0) {
                topLeftRadius = cornerRadius
                bottomLeftRadius = cornerRadius
                topRightRadius = cornerRadius
                bottomRightRadius = cornerRadius
            }
        }
    }

    fun buildClipPath() {
        clipPath.reset()
        contentRect.set(strokeInset, strokeInset, width - strokeInset, height - strokeInset)
        clipPath.addRect(contentRect, Path.Direction.CW)

        innerRoundRect.set(
            paddingLeft + strokeInset,
            paddingTop + strokeInset,
            width - paddingRight - strokeInset,
            height - paddingBottom - strokeInset,
        )
        radii = floatArrayOf(topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius)
        clipPath.addRoundRect(innerRoundRect, radii, Path.Direction.CCW)
    }

    fun updateShadowAlpha() {
        // Takes the top byte of the ARGB color: for 0x80000000 a is 128 and shadowAlpha becomes
        // about 0.5, while an opaque color keeps the alpha from the attributes.
        val a = (strokeColor shr 24 and 0xff)
        if (a != 255) {
            shadowAlpha = a / 255f
        }
    }

    /**
     * Builds one ring per whole pixel from maxShadowRadius down to 0, each inset i pixels with the
     * clip's radii, so buildClipPath must run first. Alpha grows with i: with maxShadowRadius 8
     * and shadowAlpha 0.2, ring 8 gets 51, ring 4 gets 25 and ring 0 gets 0.
     */
    fun buildShadowPaths() {
        shadowPaths.clear()
        shadowAlphas.clear()
        var i = maxShadowRadius.toInt()
        while (i >= 0) {
            val shadowPath = Path()
            shadowRect.set(
                i.toFloat() + strokeInset,
                i.toFloat() + strokeInset,
                width - i - strokeInset,
                height - i - strokeInset,
            )
            shadowPath.addRoundRect(shadowRect, radii, Path.Direction.CW)
            shadowPaths.add(shadowPath)
            // With all padding 0 this is 0/0, NaN, which toInt turns into 0.
            val alpha = (shadowAlpha * 255 * i / maxShadowRadius).toInt()
            shadowAlphas.add(alpha)
            i--
        }
    }

    fun computeSizes() {
        applyPadding()
        // The widest shadow side sets how many rings are drawn; the list always has four entries,
        // so the fallback is never used.
        maxShadowRadius = listOf<Float>(
            paddingLeft,
            paddingRight,
            paddingTop,
            paddingBottom,
        ).maxOrNull() ?: 0f
        maxRadius = ((height - paddingTop - paddingBottom) / 2)
    }

}
