/*
 * The pieces ComposableMeasurer hosts its content in: the hidden container it adds under the
 * window's content view, and the holder that gives the content the measuring configuration and
 * its context.
 */
package com.galtator.www.account

import android.content.Context
import android.content.res.Configuration
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/** A container that is laid out but never shown: kind 1 keeps it invisible. */
class OffscreenFrameLayout(context: Context, kind: Int) : FrameLayout(context) {
    init {
        if (kind == 1) visibility = INVISIBLE
    }
}

@Composable
fun ContentHolder(newConfiguration: Configuration, context: Context, children: @Composable () -> Unit) {
    CompositionLocalProvider(LocalConfiguration provides newConfiguration, LocalContext provides context, content = children)
}
