/*
 * One callable serves five unrelated actions, chosen by mode. For each mode, extra and the three
 * captures are read as different types, so a capture of the wrong type throws ClassCastException
 * inside invoke. Mode 0 builds and loads a WebView. Mode 1 records state reads for a derived-state
 * calculation. Mode 2 writes column semantics. Mode 3 places horizontally scrolled text at the
 * cursor, and any other mode places items row by row.
 */
package com.galtator.www.account

import android.content.Context
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope

class ViewActionLambda(
    private val mode: Int,
    private val extra: Int,
    private val capture1: Any?,
    private val capture2: Any?,
    private val capture3: Any?,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                // capture1 is the URL to load, capture2 and capture3 go to AuthWebViewClient, and
                // extra is used as the background color.
                val url = capture1 as String
                val color = extra
                val context = arg as Context
                val view = WebView(context)
                view.setBackgroundColor(color)
                // File and content access are off while JavaScript is on, and the wide viewport
                // with overview mode fits the page to the view's width.
                view.settings.setAllowFileAccess(false)
                view.settings.setAllowContentAccess(false)
                view.settings.setJavaScriptEnabled(true)
                view.settings.setUseWideViewPort(true)
                view.settings.setLoadWithOverviewMode(true)
                view.settings.setTextZoom(100)
                view.settings.setMixedContentMode(1)
                view.webViewClient = AuthWebViewClient(0, capture2 as String, capture3 as String)
                view.loadUrl(url)
                return view
            }
            1 -> {
                val owner = capture1
                val levelRef = capture2 as l1.d_2
                val readSet = capture3 as s.l0_2<Any>
                // A calculation that reads its own owner would depend on itself, so it fails
                // immediately.
                if (arg === owner) {
                    throw IllegalStateException("A derived state calculation cannot read itself")
                }
                // Keeps the lowest nesting level at which each state object was read.
                if (arg is o1.c0_2) {
                    // Example: if levelRef.a is 5 and extra is 2, readLevel is 3. For an object
                    // not yet recorded, the index is negative, so Int.MAX_VALUE loses the min and
                    // 3 is stored; an earlier recorded 1 stays 1.
                    val readLevel = levelRef.a - extra
                    val index = readSet.a(arg)
                    readSet.h(Math.min(readLevel, if (index >= 0) readSet.c[index] else Int.MAX_VALUE), arg)
                }
                return Unit
            }
            2 -> {
                val column = capture1 as j6.k1_2
                val scope = capture2 as CoroutineScope
                val extraState = capture3 as f0.z_2
                val semantics = arg as y2.z_2
                val label = column.b
                val items = column.c
                y2.x_2.d(semantics, label)
                // With more than one item the column is exposed as an adjustable range.
                if (items.size > 1) {
                    // The range starts at extra and ends at the last index. The third argument is
                    // items.size - 2, so 5 items give 3, the count of indices strictly between the
                    // two ends.
                    val rangeInfo = y2.h_2(extra.toFloat(), kc.a_2(items.lastIndex.toFloat()), items.size - 2)
                    y2.v_2.c.a(semantics, rangeInfo)
                    val progressAction = a1.c0_2(column, scope, extraState, 18)
                    (semantics as y2.l_2).m(y2.k_2.h, y2.a_2(null, progressAction))
                }
                return Unit
            }
            3 -> {
                val modifier = capture1 as m0.f0_2
                val measureScope = capture2 as o2.r0_2
                val placeable = capture3 as o2.d1_2
                val placementScope = arg as o2.c1_2
                val cursorOffset = modifier.b
                val scrollerPosition = modifier.a
                val transformedText = modifier.c
                val layoutResult = modifier.d.invoke() as m0.o1_2?
                val cursorRect = m0.k0_2.j(
                    placementScope,
                    cursorOffset,
                    transformedText,
                    layoutResult?.a,
                    measureScope.layoutDirection == n3.m_2.Rtl,
                    placeable.a_4,
                )
                // The scroller is updated from the cursor rectangle first, so the offset read on
                // the next line already includes that update.
                scrollerPosition.a(z.v1_2.Horizontal, cursorRect, extra, placeable.a_4)
                // The content moves left by the rounded scroll value; for example, 12.6 places it
                // at x = -13.
                o2.c1_2.p(placementScope, placeable, Math.round(-scrollerPosition.a.g()), 0)
                return Unit
            }
            else -> {
                val rows = capture1 as ArrayList<*>
                val measureScope = capture2 as o2.r0_2
                val spacing = z0.h_2.c
                val rowOffsets = capture3 as ArrayList<*>
                val placementScope = arg as o2.c1_2
                for (i in 0 until rows.size) {
                    val row = rows[i] as List<*>
                    val count = row.size
                    // Every item but the last one is followed by the spacing.
                    val widths = IntArray(count)
                    for (j in 0 until count) {
                        // Example: three items 40 px wide with spacing worth 8 px give widths 48,
                        // 48 and 40.
                        widths[j] = (row[j] as o2.d1_2).a_4 + (if (j < row.lastIndex) measureScope.U(spacing) else 0)
                    }
                    val arrangement = d0.l_2.b
                    val positions = IntArray(count)
                    // positions is filled in place for a row of width extra, and row i is then
                    // placed at height rowOffsets[i].
                    arrangement.c(measureScope, extra, widths, measureScope.layoutDirection, positions)
                    for (j in 0 until row.size) {
                        o2.c1_2.j(placementScope, row[j] as o2.d1_2, positions[j], (rowOffsets[i] as Number).toInt())
                    }
                }
                return Unit
            }
        }
    }
}
