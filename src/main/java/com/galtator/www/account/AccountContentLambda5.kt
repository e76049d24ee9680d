/*
 * Acts as one of two callbacks, chosen by kind at construction. Kind 0 fills a LazyListScope with
 * the account screen's navigation header, an optional summary item and a menu item. Kind 1
 * launches a resolved target with its context and then closes the sheet it came from. Each public
 * constructor fixes kind and stores its arguments in the shared untyped fields, and invoke casts
 * them back to the types that constructor took.
 */
package com.galtator.www.account

import android.content.Context
import android.content.pm.ResolveInfo
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import app.chatui.ChatSkillLambda
import app.ui.ContentSlotLambda
import n0.TargetLauncher
import p0.ClosableScope

class AccountContentLambda5 private constructor(
  private val kind: Int,
  private val d: Any,
  private val e: Any,
  private val hasSummary: Boolean,
  private val f: Any,
  private val timestamp: Long,
) : Function1<Any?, Unit> {
  constructor(
    hasSummary: Boolean,
    timestamp: Long,
    d: ComposableLambda,
    e: ComposableLambda,
    f: ComposableLambda,
  ) : this(
    kind = 0,
    d = d,
    e = e,
    hasSummary = hasSummary,
    f = f,
    timestamp = timestamp,
  )

  constructor(
    d: Context,
    e: ResolveInfo,
    hasSummary: Boolean,
    f: CharSequence,
    timestamp: Long,
  ) : this(
    kind = 1,
    d = d,
    e = e,
    hasSummary = hasSummary,
    f = f,
    timestamp = timestamp,
  )

  /**
   * The argument must match kind, a LazyListScope for kind 0 and a ClosableScope otherwise, or the
   * cast throws.
   */
  override fun invoke(value: Any?): Unit = when (kind) {
    0 -> {
      val d = d as ComposableLambda
      val e = e as ComposableLambda
      val f = f as ComposableLambda
      val scope = value as LazyListScope
      val navigationContent = TableCellRenderer(hasSummary, timestamp, d, e)
      val navigation = composableLambdaInstance(-79893861, true, navigationContent)
      scope.stickyHeader(
        key = "account-navigation",
        content = (navigation as @Composable LazyItemScope.(Int) -> Unit),
      )
      // The summary item is added only when hasSummary is false, so the list then has three items
      // instead of two.
      if (!hasSummary) {
        val summaryContent = ChatSkillLambda(timestamp, e, 1)
        val summary = composableLambdaInstance(-2045752468, true, summaryContent)
        scope.item(
          key = "account-summary",
          content = (summary as @Composable LazyItemScope.() -> Unit),
        )
      }
      val menuContent = ContentSlotLambda(f, 2)
      val menu = composableLambdaInstance(-2084464601, true, menuContent)
      scope.item(
        key = "account-menu",
        content = (menu as @Composable LazyItemScope.() -> Unit),
      )
    }
    else -> {
      val d = d as Context
      val e = e as ResolveInfo
      val f = f as CharSequence
      val sheet = value as ClosableScope
      val boxedTimestamp = b3.n0_2(timestamp)
      // The sheet is closed only after launch returns, so an exception from launch leaves it open.
      TargetLauncher.instance.launch(d, e, hasSummary, f, boxedTimestamp)
      sheet.close()
    }
  }
}
