/*
 * Holds a DomWebView weakly; equality compares the WeakReference objects themselves.
 */
package app.runnables

import expo.modules.webview.DomWebView
import java.lang.ref.WeakReference

data class WeakDomWebViewRef(val ref: WeakReference<DomWebView>)
