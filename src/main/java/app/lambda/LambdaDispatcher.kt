/*
 * Bundles many small one-argument functions into one class. Each instance is built with an integer
 * kind, and invoke casts its argument to the type that kind expects and runs the matching branch.
 * Branches fill JSON and keyframe builders, adjust semantics scopes, return edited copies of
 * SignedInAccount, measure BadgeNode offsets, find an Activity or shut down a WebView. Passing the
 * wrong argument type for a kind throws ClassCastException.
 */
package app.lambda

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebView
import app.animation.EasingConstants
import app.animation.KeyframesBuilder
import archive.ArchiveUi
import app.lambda2.ArrayConverters
import app.json.JsonArrayBuilder
import app.json.JsonBuilder
import app.json.JsonObjectBuilder
import app.layout.BadgeNode
import app.platform.ContextKeys
import app.runtime.CompositionLocalMap
import app.runtime.StateFactory
import app.semantics.SemanticsHelper
import app.semantics.SemanticsScope
import app.state.IndexHolder
import app.state.IndexedItem
import app.state.ItemWrapper
import app.ui.TodayScreenKt
import app.util.ArrayUtils
import com.galtator.www.account.AccountPayloads
import com.galtator.www.account.AccountTokens
import com.galtator.www.account.SignedInAccount
import kotlinx.serialization.json.c_2

/**
 * kind is fixed at construction and picks the branch on every call; the instance holds no other
 * state.
 */
class LambdaDispatcher(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Maps each of the eleven listed keys to "CHINESE_TONGSHU" and the two keys below to
        // "KOREAN_FOLK" in the same builder.
        13 -> {
            val b = p1 as JsonObjectBuilder
            (ArrayUtils.asList(arrayOf("lunar", "solarTerm", "dogDays", "sixtyCycles", "hourLuck", "clash", "duty", "twentyEightStar", "sound", "moonPhase", "gods")) as List<String>).forEach { key ->
                ArchiveUi.putString(b, key, "CHINESE_TONGSHU")
            }
            ArchiveUi.putString(b, "sonDirection", "KOREAN_FOLK")
            ArchiveUi.putString(b, "bokdanDay", "KOREAN_FOLK")
            Unit
        }

        // 바이트를 두 자리 16진수 문자열로
        14 -> "%02x".format((p1 as Byte).toInt() and 0xff)
        // Reads errorCode and errorMessage and drops the null ones, so the list has zero, one or
        // two entries.
        17 -> {
            val el = p1 as c_2
            ArrayConverters.filterNotNull(arrayOf(AccountPayloads.getStringField("errorCode", el), AccountPayloads.getStringField("errorMessage", el)))
        }

        19 -> (p1 as SignedInAccount).copy(firstChat = null)
        20 -> {
            val a = p1 as SignedInAccount
            val p = a.pending
            // Clears pending only for a chart request that has no existingIds; otherwise the same
            // instance comes back unchanged.
            if (p?.chart == true && p.existingIds == null) a.copy(pending = null) else a
        }

        21 -> (p1 as SignedInAccount).copy(pending = null)
        22 -> {
            val a = p1 as SignedInAccount
            val p = a.pending
            // Same rule as kind 20, but it keys on keepFocus instead of chart.
            if (p?.keepFocus == true && p.existingIds == null) a.copy(pending = null) else a
        }

        24 -> {
            val a = p1 as SignedInAccount
            val t = a.tokens
            // Rebuilds the tokens with every field kept except isNewUser, which is forced to
            // false.
            a.copy(tokens = AccountTokens(
                userId = t.userId,
                access = t.access,
                refresh = t.refresh,
                isNewUser = false,
                giftSeen = t.giftSeen))
        }

        0 -> IndexHolder(p1 as Int)
        1 -> {
            val p = p1 as List<Any>
            val r = p[0] as ItemWrapper
            // Needs a list of at least two items: p[0] is an ItemWrapper whose index is reused,
            // and p[1] is a Boolean; a shorter list throws IndexOutOfBoundsException.
            IndexedItem(r.index, p[1] as Boolean)
        }

        2, 27 -> {
            // Only casts the argument, so a non-SemanticsScope argument throws; otherwise it does
            // nothing.
            p1 as SemanticsScope
            Unit
        }

        3 -> {
            (p1 as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }

        4, 5, 11, 15 -> {
            SemanticsHelper.markInvisible(p1 as SemanticsScope)
            Unit
        }

        6 -> {
            p1 as BadgeNode
            val v = p1.alignmentOffset(TodayScreenKt.defaultParagraphStyle)
            // Int.MIN_VALUE from alignmentOffset means there is no value, so it falls back to half
            // the measured extent, e.g. an extent of 41 gives 20 by integer division.
            if (v == Int.MIN_VALUE) p1.measuredExtent() / 2 else v
        }

        7 -> {
            val builder = p1 as KeyframesBuilder
            // Values go 1.0 → 1.22 at 240 ms → 0.9, held from 410 to 420 ms → 1.08 at 570 ms → 1.0
            // at 770 ms, all within the 2370 ms duration.
            builder.durationMillis = 2370
            val first = builder.at(1.0f, 0)
            val easing = EasingConstants.defaultEasing
            first.easing = easing
            builder.at(1.22f, 240).easing = easing
            builder.at(0.9f, 410)
            builder.at(0.9f, 420).easing = easing
            builder.at(1.08f, 570).easing = easing
            builder.at(1.0f, 770)
            Unit
        }

        8 -> {
            val builder = p1 as KeyframesBuilder
            // Same timing shape as kind 7, but the value swings 0 → 16, held from 220 to 240 ms →
            // -16 → 8.8 → 0.
            builder.durationMillis = 2370
            val first = builder.at(0.0f, 0)
            val easing = EasingConstants.defaultEasing
            first.easing = easing
            builder.at(16.0f, 220)
            builder.at(16.0f, 240).easing = easing
            builder.at(-16.0f, 420).easing = easing
            builder.at(8.8f, 570).easing = easing
            builder.at(0.0f, 770)
            Unit
        }

        10 -> {
            p1 as BadgeNode
            p1.measuredExtent() / 2
        }

        12 -> {
            p1 as CompositionLocalMap
            // ContextWrapper 체인을 따라 Activity 찾기
            var context = StateFactory.readLocal(p1, ContextKeys.localContext) as Context?
            var activity: Activity? = null
            // Stops at the first Activity, or returns null once the context stops being a
            // ContextWrapper, null included.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                context = context.baseContext
            }
            activity
        }

        23 -> {
            val array = p1 as JsonArrayBuilder
            // Appends two sort entries in order, isDefault first and then createdAt, each with
            // order -1.
            val byDefault = JsonObjectBuilder()
            ArchiveUi.putString(byDefault, "field", "isDefault")
            ArchiveUi.putNumber(byDefault, "order", -1)
            array.add(byDefault.build())
            val byCreated = JsonObjectBuilder()
            ArchiveUi.putString(byCreated, "field", "createdAt")
            ArchiveUi.putNumber(byCreated, "order", -1)
            array.add(byCreated.build())
            Unit
        }

        28 -> {
            val view = p1 as WebView
            // stopLoading runs before destroy, and the view must not be touched after this call.
            view.stopLoading()
            view.destroy()
            Unit
        }

        else -> {
            // Every kind not listed above, such as 9 or 16, ends up here and needs a
            // SemanticsScope.
            SemanticsHelper.markHeading(p1 as SemanticsScope)
            Unit
        }
    }
}
