/*
 * Builds the composable cover slot for a card. Both branches load the card skill's artwork through
 * BitmapLoader with the given modifier and draw an ArtworkLayer as its content.
 */
package app.discover.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.image.BitmapLoader
import image.bitmapSource

/**
 * 卡片封面插槽：variant 为 0 时用第一种内容层，其余用第二种。
 */
fun cardArtwork(card: ArtworkCard, variant: Int): @Composable (Modifier) -> Unit {
    // Only the layer argument differs: 0 for variant 0, and 3 for every other value, including
    // negatives.
    if (variant == 0) {
        return { artwork ->
            BitmapLoader(
                bitmapSource(card.skill.artwork),
                false,
                artwork,
                content = { ArtworkLayer(artwork, 0) },
            )
        }
    }
    return { artwork ->
        BitmapLoader(
            bitmapSource(card.skill.artwork),
            false,
            artwork,
            content = { ArtworkLayer(artwork, 3) },
        )
    }
}
