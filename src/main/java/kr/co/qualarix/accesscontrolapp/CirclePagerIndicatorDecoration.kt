/*
 * Draws one row of dots on top of the list, after its items, and reserves a strip at the bottom of
 * each item for them. Sizes are given in dp and scaled by the density.
 */
package kr.co.qualarix.accesscontrolapp

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots under a horizontal list of full-width items: one dot per item, the first visible
 * item's dot in the active colour.
 */
class CirclePagerIndicatorDecoration : RecyclerView.ItemDecoration() {
    /**
     * System display metrics convert the dp sizes below to pixels, not the metrics of the view's
     * own context.
     */
    private val mDensity = Resources.getSystem().displayMetrics.density
    private val mIndicatorHeight = (mDensity * 16).toInt()
    private val mIndicatorRadius = mDensity * 4
    private val mIndicatorItemPadding = mDensity * 16
    private val mColorActive = Color.DKGRAY
    private val mColorInactive = Color.LTGRAY
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        // Centres the row on the list's width. With 3 items and 16dp spacing the dots span 32dp,
        // so the first dot sits at (width − 32dp) / 2. With no items the loop draws nothing.
        val startX = (parent.width - mIndicatorItemPadding * (itemCount - 1)) / 2f
        val y = parent.height - mIndicatorHeight / 2f
        // The cast fails for any other layout manager. The lit dot follows the first visible item,
        // so a page scrolled halfway keeps the earlier dot lit.
        val activePosition = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        for (i in 0 until itemCount) {
            mPaint.color = if (i == activePosition) mColorActive else mColorInactive
            c.drawCircle(startX + mIndicatorItemPadding * i, y, mIndicatorRadius, mPaint)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // The bottom inset on every item leaves room for the dot row, which is drawn half the
        // indicator height above the list's bottom edge.
        outRect.bottom = mIndicatorHeight
    }
}
