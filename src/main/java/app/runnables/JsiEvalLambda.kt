/*
 * Packs three suspending jobs into one function object, chosen by kind: kind 0 evaluates a script
 * synchronously on a web view, passing count along, kind 1 scrolls a list to index count, and
 * every other kind animates a value toward count.
 */
package app.runnables

import core.AnimatedValue
import expo.modules.webview.DomWebView
import gestures.ScrollingScope
import lists.ListLayoutInfo
import lists.ListState
import lists.ScrollScopeAdapter
import material.AnimationSettings
import scrolling.animateScrollToIndex

/**
 * Suspending block selected by [kind]: evaluates a script in a web view, scrolls a list
 * to an index, or animates a value to [count].
 */
class JsiEvalLambda(
  val target: Any?,
  val count: Int,
  val argument: Any?,
  val kind: Int) : suspend (Any?) -> Any? {

  constructor(state: ListState, index: Int) : this(null, index, state, 1)

  override suspend fun invoke(scope: Any?): Any? {
    when (kind) {
      0 -> {
        val webView = target as DomWebView
        val script = argument as String
        return webView.nativeJsiEvalSync(count, script)
      }
      1 -> {
        // Kind 1 needs the caller to invoke with a ScrollingScope, and argument must be the
        // ListState; anything else fails the cast with ClassCastException.
        val scrollScope = scope as ScrollingScope
        val state = argument as ListState
        val adapter = ScrollScopeAdapter(scrollScope, state, 0)
        val density = (state.layoutInfoState.value as ListLayoutInfo).density
        animateScrollToIndex(adapter, count, 100, density)
        return Unit
      }
      else -> {
        val animation = target as AnimatedValue
        val spec = (argument as AnimationSettings).spec
        animation.animateTo(count, spec)
        return Unit
      }
    }
  }

}
