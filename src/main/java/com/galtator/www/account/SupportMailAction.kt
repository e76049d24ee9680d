/*
 * A click listener that ignores the click event and hands a fixed mailto URI to the UriOpener on
 * every click.
 */
package com.galtator.www.account

import app.lambda.ClickEvent
import app.lambda.ClickListener
import app.platform.UriOpener

/** Opens the support mail address; failures to open it are ignored. */
private class SupportMailAction(
    private val uriOpener: UriOpener,
) : ClickListener {
    override fun onClick(event: ClickEvent) {
        runCatching { uriOpener.navigate("mailto:support@helpdesk.example") }
    }
}
