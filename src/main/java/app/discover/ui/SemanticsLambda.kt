/*
 * Dispatches on kind to small helpers used as lambdas: asset predicates and keys, byte-to-hex
 * formatting, web view creation and teardown, and rebuilding a birth draft from a Bundle.
 */
package app.discover.ui

import android.content.Context
import android.os.Bundle
import com.galtator.www.account.ChatSkillAsset
import com.galtator.www.account.ListSizeSupplier
import app.guidance.GuidanceWebView
import app.onboarding.BirthDraft

// Shared implementation of several small lambdas, selected by [kind].
class SemanticsLambda(
  val kind: Int,
) : (Any?) -> Any? { override fun invoke(p1: Any?): Any? {
  return when (kind) {
    0, 1, 2 -> {
      y2.x_2.b(p1 as y2.z_2)
      Unit
    }
    3 -> Unit
    4 -> {
      p1 as ChatSkillAsset
      // An asset qualifies only when its status is SUCCESS, it is not processing and its type is
      // not RELATION_MATCH.
      return p1.status == "SUCCESS" && !p1.isProcessing() && p1.assetType != "RELATION_MATCH"
    }
    5 -> {
      p1 as ChatSkillAsset
      // The key differs for the same id once updatedAt changes.
      Pair(p1.id, p1.updatedAt)
    }
    6 -> Unit
    7 -> g0.b_2(s7.a_2.n(g0.u_2.b))
    8 -> {
      p1 as List<*>
      return i0.b_2(p1[0] as Int, p1[1] as Float, ListSizeSupplier(3, p1))
    }
    9 -> { }
    // Masking with 0xFF drops sign extension, so byte -1 becomes 255 and formats as "ff", always
    // two lowercase hex digits.
    10 -> return "%02x".format((p1 as Byte).toInt() and 0xFF)
    11 -> GuidanceWebView(p1 as Context)
    12 -> {
      p1 as GuidanceWebView
      p1.pageReady = false
      p1.messageListener = null
      // The port is closed and dropped before stopLoading and destroy, so the view holds no open
      // port afterwards.
      p1.messagePort?.close()
      p1.messagePort = null
      p1.stopLoading()
      p1.destroy()
    }
    13 -> Unit
    14 -> {
      p1 as Bundle
      val isLunar = p1.getBoolean("lunar")
      val year = p1.getInt("year")
      val month = p1.getInt("month")
      val day = p1.getInt("day")
      val hour = p1.getInt("hour")
      val minute = p1.getInt("minute")
      // Absent keys take Bundle defaults, false for booleans and 0 for ints, while missing strings
      // become empty.
      return BirthDraft(
        isLunarCalendar = isLunar,
        year = year,
        month = month,
        day = day,
        hour = hour,
        minute = minute,
        unknownTime = p1.getBoolean("unknownTime"),
        gender = p1.getInt("gender"),
        location = p1.getString("location") ?: "",
        nickname = p1.getString("nickname") ?: "",
      )
    }
    15, 18, 17 -> {
      y2.x_2.c(p1 as y2.z_2)
      Unit
    }
    16 -> Unit
    19 -> {
      (p1 as y2.l_2).m(y2.v_2.e, Unit)
      Unit
    }
    20 -> {
      p1 as MatchResult
      val fraction = mc.k_2.w1(3, p1.groupValues[1])
      // Pads on the right to at least three characters, so a fraction of "5" yields ".500".
      val padded = fraction.padEnd(3, '0')
      return "." + padded
    }
    21 -> "%02x".format((p1 as Byte).toInt() and 0xFF)
    22 -> (p1 as Sequence<*>).iterator()
    23 -> return p1 == null
    24 -> {
      kotlin.collections.c_2.K0(p1, null)
      throw NullPointerException()
    }
    25, 26 -> { }
    27 -> return p1 as Long
    28 -> { }
    else -> Unit
  }
}}
