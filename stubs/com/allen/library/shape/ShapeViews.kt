// Stand-in for the shape views of SuperTextView (com.allen.library), which no registry serves:
// views that draw their background shape from the ShapeView attributes (solid colour, corners,
// stroke, and a selector whose pressed colour also marks the selected state).
package com.allen.library.shape

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.allen.library.R

class ShapeBuilder {
    private var solidColor = 0
    private var cornersRadius = 0f
    private var strokeWidth = 0
    private var strokeColor = 0
    private var useSelector = false
    private var normalColor = 0
    private var pressedColor = 0
    private var disableColor = 0

    /**
     * This stub offers only this setter; SuperTextView's ShapeBuilder also has setters for
     * corners, stroke and selector colours.
     */
    fun setShapeSolidColor(color: Int) = apply { solidColor = color }

    fun into(view: View) {
        view.background = if (useSelector) {
            StateListDrawable().apply {
                addState(intArrayOf(-android.R.attr.state_enabled), shape(disableColor))
                addState(intArrayOf(android.R.attr.state_pressed), shape(pressedColor))
                addState(intArrayOf(android.R.attr.state_selected), shape(pressedColor))
                addState(intArrayOf(), shape(normalColor))
            }
        } else {
            shape(solidColor)
        }
    }

    private fun shape(color: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = cornersRadius
        if (strokeWidth > 0) setStroke(strokeWidth, strokeColor)
    }

    internal fun read(context: Context, attrs: AttributeSet?) = apply {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
        solidColor = a.getColor(R.styleable.ShapeView_shapeSolidColor, 0)
        cornersRadius = a.getDimension(R.styleable.ShapeView_shapeCornersRadius, 0f)
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shapeStrokeWidth, 0)
        strokeColor = a.getColor(R.styleable.ShapeView_shapeStrokeColor, 0)
        useSelector = a.getBoolean(R.styleable.ShapeView_shapeUseSelector, false)
        normalColor = a.getColor(R.styleable.ShapeView_shapeSelectorNormalColor, solidColor)
        pressedColor = a.getColor(R.styleable.ShapeView_shapeSelectorPressedColor, normalColor)
        disableColor = a.getColor(R.styleable.ShapeView_shapeSelectorDisableColor, normalColor)
        a.recycle()
    }
}

class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    val shapeBuilder: ShapeBuilder? = ShapeBuilder().read(context, attrs).also { it.into(this) }
}

class ShapeLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val shapeBuilder: ShapeBuilder? = ShapeBuilder().read(context, attrs).also { it.into(this) }
}

class ShapeFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val shapeBuilder: ShapeBuilder? = ShapeBuilder().read(context, attrs).also { it.into(this) }
}
