/*
 * Keeps four corner radii and mirrors them into the eight-value array that Path.addRoundRect
 * expects. updateRect must be called after radius or size changes to rebuild the rect and, when
 * path use is on, the clip path. With no rounding, neither is touched, so both keep their previous
 * values.
 */
package ru.valvonex.tools

import android.graphics.Path
import android.graphics.RectF

/**
 * Логика отрисовки закруглений вьюхам и картинкам.
 * Применяется при отрисовке вьюх и независимо от View - тогда usePath принудительно надо устанавливать флаг false
 */
open class RoundedRectangleDrawer @JvmOverloads constructor(private val mUsePath: Boolean = true) {

	private val mClipPath = Path()
	private var mRect = RectF()
	/**
	 * Each corner gets an x and y pair: indices 0-1 top-left, 2-3 top-right, 4-5 bottom-right, 6-7
	 * bottom-left, in the clockwise order that addRoundRect reads.
	 */
	private var mRadii = FloatArray(8)

	private var mTopLeftRadius = 0f
	private var mTopRightRadius = 0f
	private var mBottomLeftRadius = 0f
	private var mBottomRightRadius = 0f

	val pathRounded: Path
		get() = mClipPath

	val rect: RectF
		get() = mRect

	fun setRadius(radius: Int) {
		val radiusF = radius.toFloat()
		mTopLeftRadius = radiusF
		mTopRightRadius = radiusF
		mBottomLeftRadius = radiusF
		mBottomRightRadius = radiusF

		updateRadii()
	}

	private fun updateRadii() {
		updateTopLeftRadius()
		updateTopRightRadius()
		updateBottomRightRadius()
		updateBottomLeftRadius()
	}

	/**
	 * Reports only the top-left corner, which equals the others only after setRadius.
	 */
	val radius: Float
		get() = mTopLeftRadius

	fun hasRounding(): Boolean {
		// A radius of zero or below on every corner counts as no rounding.
		return mTopLeftRadius > 0f || mTopRightRadius > 0f || mBottomLeftRadius > 0f || mBottomRightRadius > 0f
	}

	fun setTopLeftRadius(radius: Int) {
		mTopLeftRadius = radius.toFloat()
		updateTopLeftRadius()
	}

	private fun updateTopLeftRadius() {
		mRadii[0] = mTopLeftRadius
		mRadii[1] = mTopLeftRadius
	}

	fun setTopRightRadius(radius: Int) {
		mTopRightRadius = radius.toFloat()
		updateTopRightRadius()
	}

	private fun updateTopRightRadius() {
		mRadii[2] = mTopRightRadius
		mRadii[3] = mTopRightRadius
	}

	fun setBottomLeftRadius(radius: Int) {
		mBottomLeftRadius = radius.toFloat()
		updateBottomLeftRadius()
	}

	private fun updateBottomLeftRadius() {
		mRadii[6] = mBottomLeftRadius
		mRadii[7] = mBottomLeftRadius
	}

	fun setBottomRightRadius(radius: Int) {
		mBottomRightRadius = radius.toFloat()
		updateBottomRightRadius()
	}

	private fun updateBottomRightRadius() {
		mRadii[4] = mBottomRightRadius
		mRadii[5] = mBottomRightRadius
	}

	/**
	 * For example, width 200, height 100 and setRadius(16) give the rect 0,0,200,100 and a
	 * clockwise path with 16px corners. The setters never rebuild the path themselves.
	 */
	fun updateRect(width: Float, height: Float) {
		if (hasRounding()) {
			mRect.set(0f, 0f, width, height)
			if (mUsePath) {
				// rewind clears the old outline so that shapes are not stacked across calls.
				mClipPath.rewind()
				mClipPath.addRoundRect(
					mRect,
					mRadii,
					Path.Direction.CW
				)
			}
		}
	}
}
