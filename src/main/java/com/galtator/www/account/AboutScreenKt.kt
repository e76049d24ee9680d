/*
 * Builds the About section: a list of document rows plus an update row, where each row opens a
 * local about page, a policy page shown in a WebView, or an update link. AboutPage keeps the
 * selected document in saveable state; while one is set it returns early with that document's
 * sub-page instead of the list, and back clears it. Policy pages come from buildPolicyUrl, and
 * after every page load PolicyWebView runs a script that adds a viewport tag, a style block built
 * from the app's color resources, and classes for meta lines and headings. rememberUpdateChecker
 * creates the checker and runs its check only on release builds, and AboutPage and UpdateDialog
 * read its hasUpdate and downloadUrl.
 */
package com.galtator.www.account

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galtator.www.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonPrimitive
import app.ui.AppTextStyles

/** Version name shown on the about page, without the test-build suffix. */
val appVersion: String = "100.2.0".removeSuffix("-test")

/**
 * Local about page: logo, brand name, tagline, two intro paragraphs, a tappable website row and
 * the version line, all in one scrolling column. The website tap goes to the caller's
 * onWebsiteClick and is not handled here.
 */
@Composable
private fun AboutHeader(onWebsiteClick: () -> Unit) {
    // Carries the same "about.document" test tag as the policy WebView, so a test can find the
    // open document whichever kind it is.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = 28.dp, bottom = 40.dp)
            .testTag("about.document"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ob_logo),
            contentDescription = null,
            modifier = Modifier.size(72.dp, 56.dp)
        )
        Spacer(Modifier.height(14.dp))
        Text(
            "EXAMPLE APP",
            color = colorResource(R.color.text_primary),
            textAlign = TextAlign.Center,
            style = AppTextStyles.brandTitle()
        )
        Spacer(Modifier.height(6.dp))
        Text(
            stringResource(R.string.about_tagline),
            color = colorResource(R.color.text_secondary),
            textAlign = TextAlign.Center,
            style = AppTextStyles.subtitle
        )

        Spacer(Modifier.height(24.dp))
        HorizontalDivider(color = colorResource(R.color.list_divider))
        Spacer(Modifier.height(22.dp))

        Text(
            stringResource(R.string.about_intro_primary),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_primary),
            style = AppTextStyles.body
        )
        Spacer(Modifier.height(14.dp))
        Text(
            stringResource(R.string.about_intro_secondary),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.text_primary),
            style = AppTextStyles.body
        )

        Spacer(Modifier.height(26.dp))
        HorizontalDivider(color = colorResource(R.color.list_divider))

        // The clickable modifier comes before the padding, so the whole padded row, at least 52dp
        // tall, responds to taps and not just the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 52.dp)
                .clickable(role = Role.Button, onClick = onWebsiteClick)
                .padding(vertical = 14.dp)
                .testTag("about.website"),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.about_website_label),
                color = colorResource(R.color.text_secondary),
                style = AppTextStyles.label
            )
            Text(
                "www.company.example",
                color = colorResource(R.color.accent_amber),
                style = AppTextStyles.label
            )
        }

        HorizontalDivider(color = colorResource(R.color.list_divider))
        Spacer(Modifier.height(16.dp))
        // Shows appVersion with a "V" prefix, for example "V100.2.0".
        Text(
            "V$appVersion",
            color = colorResource(R.color.text_secondary),
            style = AppTextStyles.caption
        )
    }
}

/**
 * Renders a remote policy page in a WebView and restyles it to match the app. The CSS and script
 * are rebuilt only when the colors or the word-break rule change, because they are remembered with
 * those values as keys.
 */
@Composable
private fun PolicyWebView(url: String, language: String) {
    val pageBg = colorResource(R.color.page_background)
    val textPrimary = colorResource(R.color.text_primary)
    val textSecondary = colorResource(R.color.text_secondary)
    val amberAccent = colorResource(R.color.accent_amber)
    val listDivider = colorResource(R.color.list_divider)

    // The background is kept as a full ARGB int because setBackgroundColor below needs it, while
    // the CSS only needs the RGB hex.
    val pageBgArgb = pageBg.toArgb()
    // Masking with 0xFFFFFF drops the alpha byte and turns the negative int of an opaque color
    // into a positive one, and %06x zero-pads to six lowercase digits. For example 0xFF1A2B3C
    // becomes "#1a2b3c", and 0xFF00000F becomes "#00000f" and not "#f".
    val bg   = "#%06x".format(pageBgArgb and 0xFFFFFF)
    val txtP = "#%06x".format(textPrimary.toArgb() and 0xFFFFFF)
    val txtS = "#%06x".format(textSecondary.toArgb() and 0xFFFFFF)
    val link = "#%06x".format(amberAccent.toArgb()   and 0xFFFFFF)
    val div  = "#%06x".format(listDivider.toArgb()   and 0xFFFFFF)
    // Only the exact code "ko" gets keep-all, which stops lines from breaking inside Korean words;
    // every other language uses break-word.
    val wordBreak = if (language == "ko") "keep-all" else "break-word"

    // Mobile styling for the policy pages, applied inside the WebView
    val policyCss = remember(bg, txtP, txtS, link, div, wordBreak) {
        """
        *, *::before, *::after { box-sizing: border-box; }
        html {
          background-color: $bg !important;
          -webkit-text-size-adjust: 100%;
        }
        body {
          margin: 0 !important;
          padding: 20px 20px 44px !important;
          background-color: $bg !important;
          color: $txtP !important;
          font-family: -apple-system, BlinkMacSystemFont, "Noto Sans CJK SC", "Roboto", sans-serif !important;
          font-size: 15px !important;
          line-height: 1.78 !important;
          letter-spacing: 0.01em;
          word-break: $wordBreak;
          overflow-wrap: break-word;
        }
        .policy-p1, h1 {
          font-size: 20px !important;
          line-height: 1.4 !important;
          font-weight: 600 !important;
          color: $txtP !important;
          margin: 0 0 12px 0 !important;
        }
        .policy-p2, p {
          font-size: 15px !important;
          line-height: 1.78 !important;
          color: $txtP !important;
          margin: 0 0 12px 0 !important;
        }
        p.cantian-meta {
          font-size: 13px !important;
          line-height: 1.55 !important;
          color: $txtS !important;
          margin: 0 0 4px 0 !important;
        }
        p.cantian-meta-last {
          margin-bottom: 18px !important;
          padding-bottom: 14px !important;
          border-bottom: 1px solid $div !important;
        }
        p.cantian-heading, h2, h3 {
          font-size: 16px !important;
          line-height: 1.5 !important;
          font-weight: 600 !important;
          color: $txtP !important;
          margin: 24px 0 10px 0 !important;
        }
        p.cantian-heading strong, .policy-p1 strong {
          font-weight: 600 !important;
        }
        strong, b {
          font-weight: 600;
          color: $txtP;
        }
        ul, ol {
          margin: 0 0 14px 0 !important;
          padding-left: 20px !important;
        }
        li {
          font-size: 15px !important;
          line-height: 1.75 !important;
          margin: 0 0 8px 0 !important;
        }
        a {
          color: $link !important;
          text-decoration: underline;
          word-break: break-all;
        }
        """.trimIndent()
    }

    // Injects the viewport meta and our style block into the loaded page, and
    // tags meta lines and section headings with classes so they can be styled.
    val labelExtensionScript = remember(policyCss) {
        // JsonPrimitive.toString gives a double-quoted string with quotes, backslashes and
        // newlines escaped, which JavaScript reads as a string literal, so the multi-line CSS can
        // be placed straight into the script.
        val cssLiteral = JsonPrimitive(policyCss).toString()  // handles escaping
        """
        (() => {
          const head = document.head || document.documentElement;
          if (!document.querySelector('meta[name="viewport"]')) {
            const meta = document.createElement('meta');
            meta.name = 'viewport';
            meta.content = 'width=device-width, initial-scale=1.0, viewport-fit=cover';
            head.prepend(meta);
          }
          let style = document.getElementById('cantian-policy-style');
          if (!style) {
            style = document.createElement('style');
            style.id = 'cantian-policy-style';
            head.appendChild(style);
          }
          style.textContent = $cssLiteral;
          const paragraphs = Array.from(document.querySelectorAll('body > p'));
          const titleIndex = paragraphs.findIndex((p) => p.classList.contains('policy-p1'));
          let lastMeta = null;
          paragraphs.forEach((p, idx) => {
            const text = (p.textContent || '').trim();
            if (!text) return;
            if (titleIndex >= 0 && idx > titleIndex && idx <= titleIndex + 2 && text.length <= 56 && !p.querySelector('strong')) {
              p.classList.add('cantian-meta');
              lastMeta = p;
              return;
            }
            const strongs = p.querySelectorAll('strong');
            if (strongs.length === 1 && (strongs[0].textContent || '').trim() === text && !p.classList.contains('policy-p1')) {
              p.classList.add('cantian-heading');
            }
          });
          if (lastMeta) lastMeta.classList.add('cantian-meta-last');
        })();
        """.trimIndent()
    }

    // Because onPageFinished can fire more than once, the script is written so it can run
    // repeatedly: it adds a viewport meta only when none exists, reuses the style element by its
    // id, and adding an existing class does nothing. Meta lines are the non-empty body paragraphs
    // at one or two places after the first policy-p1 paragraph that have at most 56 characters and
    // no strong, so with the title at index 0 only indexes 1 and 2 qualify. An empty paragraph
    // still counts toward that index. A paragraph whose only strong holds all of its trimmed text
    // becomes a heading.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // With JavaScript off, evaluateJavascript would not run and the page would keep
                // its own layout and colors.
                settings.javaScriptEnabled            = true  // required so our injection JS runs
                settings.domStorageEnabled            = false
                settings.loadWithOverviewMode         = true
                settings.useWideViewPort              = true
                settings.setSupportZoom(true)
                settings.builtInZoomControls          = true
                settings.displayZoomControls          = false
                // Every load goes to the network and skips the HTTP cache, so a reopened page
                // shows the current server copy.
                settings.cacheMode                    = WebSettings.LOAD_NO_CACHE
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Painting the view in the page color before content arrives avoids a flash of the
                // default WebView background.
                setBackgroundColor(pageBgArgb)
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        // Passes an empty string when the platform gives a null URL.
                        super.onPageFinished(view, url ?: "")
                        view?.evaluateJavascript(labelExtensionScript, null)
                    }
                }
                // Loading starts inside the factory, which AndroidView calls once when the view is
                // created, not on each recomposition.
                loadUrl(url)
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .testTag("about.document"),
        onRelease = { it.destroy() }
    )
}

/**
 * One row in the about list: title, an optional update dot, and an optional trailing subtitle. A
 * divider is drawn after every row, outside the clickable area.
 */
@Composable
private fun SettingsItem(
    titleRes: Int,
    testTag: String,
    subtitle: String? = null,
    showBadge: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .testTag(testTag)
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(titleRes),
            color = colorResource(R.color.text_primary),
            style = AppTextStyles.body
        )
        if (showBadge) {
            UpdateAvailableDot()
        }
        // The weighted spacer takes the leftover width and pushes the subtitle to the far end of
        // the row.
        Spacer(Modifier.weight(1f))
        if (subtitle != null) {
            Text(
                text = subtitle,
                color = colorResource(R.color.text_secondary),
                style = AppTextStyles.body
            )
        }
    }
    HorizontalDivider(color = colorResource(R.color.navigation_border))
}

/**
 * Either shows the list of about documents and the update row, or one open document. onNavigate is
 * used for the update download when given; otherwise the URL goes to the platform URI handler.
 */
@Composable
fun AboutPage(
    update: AppUpdateChecker,
    back: () -> Unit,
    onNavigate: ((String) -> Unit)? = null
) {
    // rememberSaveable keeps the open document across configuration changes, so a rotation does
    // not drop the user back to the list.
    var selectedDocument by rememberSaveable { mutableStateOf<AboutDocument?>(null) }
    var refreshingConfig by remember { mutableStateOf(false) }
    // Holds a string resource id and the time it was set. The time makes each result a new key, so
    // two refreshes with the same message in a row still restart the hide timer.
    var toastMessage by remember { mutableStateOf<Pair<Int, Long>?>(null) }
    val language = currentLanguageTag()
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current

    // Hides the toast again after a short delay
    LaunchedEffect(toastMessage) {
        // Setting the message to null restarts this effect with a null key, and the check stops it
        // from waiting again.
        if (toastMessage != null) {
            delay(2000)
            toastMessage = null
        }
    }

    // Copied to a local val so the smart cast to non-null works, since a delegated var cannot be
    // smart-cast.
    val document = selectedDocument
    if (document != null) {
        if (document == AboutDocument.About) {
            SubPageScaffold(
                titleRes = document.titleRes,
                testTag = "page.about.document." + document.slug,
                onBack = { selectedDocument = null }
            ) {
                AboutHeader(onWebsiteClick = { uriHandler.openUri("https://www.company.example") })
            }
        } else {
            SubPageScaffold(
                titleRes = document.titleRes,
                testTag = "page.about.document." + document.slug,
                onBack = { selectedDocument = null },
                horizontalPadding = 0.dp
            ) {
                // Policy documents get zero horizontal padding so the WebView runs edge to edge,
                // and its CSS supplies its own 20px side padding.
                PolicyWebView(buildPolicyUrl(language, document.slug), language)
            }
        }
        // Returning here means the list and toast are not composed while a document is open.
        return
    }

    Box(Modifier.fillMaxSize()) {
        SubPageScaffold(
            titleRes = R.string.ob_about,
            testTag = "page.about",
            onBack = back
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // Adds one row for every AboutDocument entry, in the order they are declared, each
                // tagged with its slug.
                AboutDocument.entries.forEach { entry ->
                    SettingsItem(
                        titleRes = entry.titleRes,
                        testTag = "about.row." + entry.slug,
                        onClick = { selectedDocument = entry }
                    )
                }
                // When an update is known and has a URL, a tap opens the download. Otherwise the
                // tap refreshes the config and shows the returned message. The row is disabled
                // while a refresh is running, so repeated taps cannot start overlapping refreshes.
                SettingsItem(
                    titleRes = R.string.about_check_update,
                    testTag = "about.row.update",
                    subtitle = "V$appVersion",
                    showBadge = update.hasUpdate,
                    enabled = !refreshingConfig,
                    onClick = {
                        val downloadUrl = update.downloadUrl
                        if (update.hasUpdate && downloadUrl != null) {
                            if (onNavigate != null) onNavigate(downloadUrl) else uriHandler.openUri(downloadUrl)
                        } else {
                            // Set before launching so the row is disabled from the very next
                            // frame.
                            refreshingConfig = true
                            scope.launch {
                                // refreshConfig returns the string resource id shown in the toast,
                                // paired with the current time.
                                toastMessage = update.refreshConfig() to System.currentTimeMillis()
                                refreshingConfig = false
                            }
                        }
                    }
                )
            }
        }

        // Drawn inside the same Box after the scaffold, so the toast sits centered above the page
        // content.
        toastMessage?.let { message ->
            PageToast(
                stringResource(message.first),
                "about.refreshConfig.toast",
                Modifier.align(Alignment.Center)
            )
        }
    }
}

/**
 * Update prompt shown as a dialog. Its empty onDismissRequest means back presses and taps outside
 * do not close it; tapping the card opens downloadUrl, and when that is null the tap does nothing.
 */
@Composable
fun UpdateDialog(update: AppUpdateChecker) {
    val uriHandler = LocalUriHandler.current
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        ForceUpdateDialogContent(1, update, uriHandler).invoke()
    }
}

/**
 * A 7dp colored dot with a content description, so screen readers announce the update label where
 * the dot appears.
 */
@Composable
private fun UpdateAvailableDot() {
    val updateLabel = stringResource(R.string.about_check_update)
    Box(
        modifier = Modifier
            .size(7.dp)
            .background(colorResource(R.color.notification), CircleShape)
            .semantics { contentDescription = updateLabel }
            .testTag("about.update.available")
    )
}

/** Builds the policy URL for the given language and document slug */
fun buildPolicyUrl(language: String, slug: String): String {
    // Only the two Chinese script codes are mapped; any other code goes into the path unchanged.
    // For example ("zh-Hant", "s") gives ".../policy/zh_tw/s.html", and ("en", "s") gives
    // ".../policy/en/s.html".
    val lang =
        if (language == "zh-Hans") "zh_cn" else if (language == "zh-Hant") "zh_tw" else language
    return "https://www.company.example/policy/$lang/$slug.html"
}

/**
 * Returns one AppUpdateChecker for each api instance that survives recomposition, and starts its
 * update check as a side effect.
 */
@Composable
fun rememberUpdateChecker(
    api: AboutApi,
    isRelease: Boolean = true
): AppUpdateChecker {
    // Keyed on api, so passing a different api builds a new checker, and the effect below then
    // runs again for it.
    val checker: AppUpdateChecker = remember(api) { AppUpdateChecker(api) }
    // Runs again whenever the checker or isRelease changes; when isRelease is false no network
    // check is made at all.
    LaunchedEffect(checker, isRelease) {
        if (isRelease) checker.checkUpdate()
    }
    return checker
}
