/*
 * Supplies composable content chosen by kind: 0 renders the reset editor text, 1 the cancel text,
 * and any other kind a paragraph list from three guide keys, a z0.c2_2.d call coloured with
 * list_divider, and a notice in text_secondary with headlineStyle14. All text is resolved through
 * LuckPillars, with the key itself as the fallback.
 */
package app.archive

import app.ui.FontStyles
import com.galtator.www.R
import kotlin.jvm.functions.Function3

class EditorDialogContent(
    val resolver: LuckPillars,
    val kind: Int,
) : Function3<Any?, d1.t_2, Int, Unit> {

    override fun invoke(p1: Any?, p2: d1.t_2, p3: Int) {
        when (kind) {
            0 -> {
                val r = p3
                // With p3 masked by 0x11, a value of 16 together with a true p2.F() means only
                // p2.Z() runs; each branch repeats this test.
                if ((r and 0x11) == 16 && p2.F()) {
                    p2.Z()
                } else {
                    z0.b3_2.b(DividerRenderer.analysisCopy(resolver, "xiYongShen.editor.reset", "xiYongShen.editor.reset"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, null, p2, 0, 24576, 245758)
                }
            }
            1 -> {
                val r = p3
                if ((r and 0x11) == 16 && p2.F()) {
                    p2.Z()
                } else {
                    z0.b3_2.b(DividerRenderer.analysisCopy(resolver, "xiYongShen.editor.cancel", "xiYongShen.editor.cancel"), null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0, null, null, p2, 0, 24576, 245758)
                }
            }
            else -> {
                val r = p3
                // The same test written inverted: the body runs unless the masked value is 16 and
                // p2.F() is true.
                if ((r and 0x11) != 16 || !p2.F()) {
                    // Key order fixes paragraph order: summary becomes scoring.guideDes.summary,
                    // then paragraph1 and paragraph2, each resolved with no arguments.
                    val arr = listOf("summary", "paragraph1", "paragraph2")
                    val transformed = ArrayList<String>(arr.size)
                    val iterator = arr.iterator()
                    val resolver2 = resolver
                    while (iterator.hasNext()) {
                        val field = iterator.next()
                        val keyString = "scoring.guideDes.$field"
                        transformed.add(resolver2.resolve(keyString, arrayOf(), keyString))
                    }
                    DividerRenderer.ParagraphList(transformed, false, true, false, 0L, null, p2, 432, 56)
                    val dividerColor = u7.f_2.B(R.color.list_divider, p2)
                    z0.c2_2.d(null, 0f, dividerColor, p2, 0, 3)
                    val string = resolver.resolve("wuxing.energyDesc.notice", arrayOf(), "wuxing.energyDesc.notice")
                    val textStyle = FontStyles.headlineStyle14
                    z0.b3_2.b(string, null, u7.f_2.B(R.color.text_secondary, p2), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, p2, 0, 12582912, 131066)
                } else {
                    p2.Z()
                }
            }
        }
    }
}
