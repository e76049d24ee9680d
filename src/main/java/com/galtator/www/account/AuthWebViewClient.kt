/*
 * Customises WebView loading in one of three ways, chosen by kind. Kind 0 serves policy pages with
 * an injected script and stylesheet, kind 1 hosts a captcha, and kind 2 renders diagrams only from
 * a local template and app assets. The types of payload and target differ per kind and are cast at
 * each use. Any other kind keeps the default WebViewClient behaviour.
 */
package com.galtator.www.account

import android.content.Context
import android.net.Uri
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.galtator.www.R
import java.io.IOException
import kotlin.text.Charsets

internal class AuthWebViewClient(
  private val kind: Int,
  private val payload: Any?,
  private val target: Any?,
) : WebViewClient() {
  override fun onPageFinished(view: WebView, url: String?) {
    when (kind) {
      0 -> {
        super.onPageFinished(view, url)
        view.evaluateJavascript(target as String, null)
      }
      // target.U(true) fires only when the finished URL is exactly the diagram root, and this
      // branch never calls super.
      2 -> if (url == "https://chat-diagram.app-site.example/") (target as oc.m_2).U(true)
      else -> super.onPageFinished(view, url)
    }
  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError,
  ) {
    when (kind) {
      // Only main-frame failures are reported; subresource errors are dropped without calling
      // super.
      1 ->   if (request.isForMainFrame) {
        reportCaptchaError(payload as d1.f1_2, target as d1.f1_2, R.string.auth_captcha_error)
      }

      else -> super.onReceivedError(view, request, error)
    }
  }

  /**
   * Returning true tells the WebView the renderer crash was handled, so the app process is not
   * killed.
   */
  override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean =
    when (kind) {
      1 -> {
         reportCaptchaError(payload as d1.f1_2, target as d1.f1_2, R.string.auth_captcha_error)
        true
      }
      2 -> {
         (target as oc.m_2).U(false)
        true
      }
      else -> super.onRenderProcessGone(view, detail)
    }

  override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
    return when (kind) {
      0 -> {
        val url = request.url
        // Only the one light-theme stylesheet is replaced with the payload CSS; every other
        // request loads normally.
        if (url.scheme != "https" || url.host != "www.app-site.example" || url.path != "/policy/theme-light.css") {
          return super.shouldInterceptRequest(view, request)
        }
        WebResourceResponse("text/css", "UTF-8", (payload as String).toByteArray(Charsets.UTF_8).inputStream())
      }
      2 -> {
        // Non-GET requests get an empty 404 rather than reaching the network.
        if (request.method != "GET") {
          return WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", emptyMap(), ByteArray(0).inputStream())
        }
        val requestUri = request.url.toString()
        if (requestUri == "https://chat-diagram.app-site.example/") {
          return WebResourceResponse("text/html", "UTF-8", DiagramRenderer.mermaidHtmlTemplate.toByteArray(Charsets.UTF_8).inputStream())
        }
        val assetPath = when (requestUri) {
          "https://chat-diagram.app-site.example/mermaid.js" -> "archive-reports/mermaid.js"
          "https://chat-diagram.app-site.example/diagram.js" -> "chat/diagram.js"
          else -> null
        }
        // A missing asset throws IOException, which is swallowed, so the request ends in the 404
        // below.
        if (assetPath != null) {
          try {
            return WebResourceResponse("application/javascript", "UTF-8", (payload as Context).assets.open(assetPath))
          } catch (_: IOException) {
          }
        }
        WebResourceResponse("text/plain", "UTF-8", 404, "Not Found", emptyMap(), ByteArray(0).inputStream())
      }
      else -> super.shouldInterceptRequest(view, request)
    }
  }

  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    return when (kind) {
      0 -> {
        val url: Uri = request.url
        // Returning true cancels the load, so only a main-frame https navigation is allowed, to
        // the policy host, with no user info and a path containing /policy/.
        !request.isForMainFrame || url.scheme != "https" || url.host != "www.app-site.example" || !url.userInfo.isNullOrEmpty() || !(url.path ?: "").contains("/policy/")
      }
      // For kind 1, only subframe https navigations proceed; kind 2 and all others block every
      // navigation.
      1 -> request.isForMainFrame || request.url.scheme != "https"
      else -> true
    }
  }
}
