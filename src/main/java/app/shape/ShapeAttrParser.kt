/*
 * Reads a view's styled XML attributes into a new ShapeData, one field per attribute, with a
 * fallback for each attribute that is not set. Dimensions arrive as whole pixels, colors as ARGB
 * ints and the gradient angle as a truncated float. A null attribute set returns a new ShapeData
 * without reading anything.
 */
package app.shape

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import app.shapedata.ShapeData
import com.allen.library.R

class ShapeAttrParser {

    /**
     * Fallback for both the solid and the stroke color.
     */
    val defaultColor = 0xFFFFFF
    /**
     * Fallback for all three selector state colors.
     */
    val defaultSelectorColor = 0x20000000

    fun parseAttributes(context: Context, attrs: AttributeSet?): ShapeData {
        val attributeSetData = ShapeData()
        if (attrs == null) {
            return attributeSetData
        }

        // Every read below indexes into this array, which stays valid only until recycle at the
        // end.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Z0)

        attributeSetData.shapeType = typedArray.getInt(R.styleable.J1, 0)
        attributeSetData.solidColor = typedArray.getColor(R.styleable.E1, defaultColor)
        attributeSetData.selectorPressedColor = typedArray.getColor(R.styleable.B1, defaultSelectorColor)
        attributeSetData.selectorDisableColor = typedArray.getColor(R.styleable.z1, defaultSelectorColor)
        attributeSetData.selectorNormalColor = typedArray.getColor(R.styleable.A1, defaultSelectorColor)

        // getDimensionPixelSize converts the dimension to whole pixels, so a dp value arrives
        // already scaled by density.
        attributeSetData.cornersRadius = typedArray.getDimensionPixelSize(R.styleable.n1, 0)
        attributeSetData.cornersTopLeftRadius = typedArray.getDimensionPixelSize(R.styleable.o1, 0)
        attributeSetData.cornersTopRightRadius = typedArray.getDimensionPixelSize(R.styleable.p1, 0)
        attributeSetData.cornersBottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.l1, 0)
        attributeSetData.cornersBottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.m1, 0)

        attributeSetData.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.I1, 0)
        attributeSetData.strokeDashWidth = typedArray.getDimensionPixelSize(R.styleable.H1, 0)
        attributeSetData.strokeDashGap = typedArray.getDimensionPixelSize(R.styleable.G1, 0)
        attributeSetData.strokeColor = typedArray.getColor(R.styleable.F1, defaultColor)

        attributeSetData.sizeWidth = typedArray.getDimensionPixelSize(R.styleable.D1, 0)
        // The only default that depends on the screen: 48dp is 144 pixels at density 3.
        attributeSetData.sizeHeight = typedArray.getDimensionPixelSize(R.styleable.C1, dpToPx(context, 48f))

        // Read as a float and truncated, so 45.9 becomes 45; an absent angle yields -1.
        attributeSetData.gradientAngle = typedArray.getFloat(R.styleable.q1, -1f).toInt()
        attributeSetData.gradientCenterX = typedArray.getFloat(R.styleable.s1, 0f)
        attributeSetData.gradientCenterY = typedArray.getFloat(R.styleable.t1, 0f)
        attributeSetData.gradientGradientRadius = typedArray.getDimensionPixelSize(R.styleable.v1, 0)
        attributeSetData.gradientStartColor = typedArray.getColor(R.styleable.w1, Color.WHITE)
        attributeSetData.gradientCenterColor = typedArray.getColor(R.styleable.r1, Color.WHITE)
        attributeSetData.gradientEndColor = typedArray.getColor(R.styleable.u1, Color.WHITE)
        attributeSetData.gradientType = typedArray.getInt(R.styleable.x1, 0)
        attributeSetData.gradientUseLevel = typedArray.getBoolean(R.styleable.y1, false)

        attributeSetData.useSelector = typedArray.getBoolean(R.styleable.K1, false)

        attributeSetData.showShadow = typedArray.getBoolean(R.styleable.L1, false)
        // Same default as ShadowShapeHelper's initial strokeColor, which this value replaces on
        // load.
        attributeSetData.shadowColor = typedArray.getColor(R.styleable.b1, -0x777778)
        // ShadowShapeHelper scales this by 255 per ring unless the shadow color is translucent.
        attributeSetData.shadowColorAlpha = typedArray.getFloat(R.styleable.c1, 0.2f)
        // Each side's width later becomes that side's view padding and its shadow band in
        // ShadowShapeHelper.
        attributeSetData.shadowLeftWidth = typedArray.getDimensionPixelSize(R.styleable.i1, 0)
        attributeSetData.shadowTopWidth = typedArray.getDimensionPixelSize(R.styleable.k1, 0)
        attributeSetData.shadowRightWidth = typedArray.getDimensionPixelSize(R.styleable.j1, 0)
        attributeSetData.shadowBottomWidth = typedArray.getDimensionPixelSize(R.styleable.a1, 0)
        // A positive overall radius replaces the four per-corner radii in
        // ShadowShapeHelper.adjustRadii.
        attributeSetData.shadowCornersRadius = typedArray.getDimensionPixelSize(R.styleable.f1, 0)
        attributeSetData.shadowCornersTopLeftRadius = typedArray.getDimensionPixelSize(R.styleable.g1, 0)
        attributeSetData.shadowCornersTopRightRadius = typedArray.getDimensionPixelSize(R.styleable.h1, 0)
        attributeSetData.shadowCornersBottomLeftRadius = typedArray.getDimensionPixelSize(R.styleable.d1, 0)
        attributeSetData.shadowCornersBottomRightRadius = typedArray.getDimensionPixelSize(R.styleable.e1, 0)

        typedArray.recycle()
        return attributeSetData
    }

    /**
     * Adds 0.5 before truncating to round to nearest: 11dp at density 1.5 is 16.5, which becomes
     * 17.
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

}
