/*
 * Composable content whose private mode is fixed by whichever public constructor is used. The
 * untyped fields hold different values per mode, so each render path casts them back: balanceText
 * also carries the language, source holds a state or a detail, extraValue a preview number or a
 * resolver, and extra a state or the entry lists. invoke dispatches on mode and casts its single
 * argument to Boolean or ArchivePillar.
 */
package com.galtator.www.account

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import app.archive.ArchiveDetail
import app.archive.ArchivePillar
import app.archive.BaziTextResolver
import com.galtator.www.R
import app.ui.FontStyles

/**
 * Content shared by two screens.
 * Mode 0 is the benefits exchange form of the account action sheet;
 * mode 1 renders one poster chart cell with its localized entries.
 */
class AccountSheetContent private constructor(
    private val mode: Int,
    private val balanceText: String,
    private val source: Any?,
    private val extraValue: Any?,
    private val extra: Any?
) {
    /**
     * Mode 0 takes the amount text state, the converted-amount state and a preview quantity, where
     * null counts as zero.
     */
    constructor(
        balanceText: String,
        source: MutableState<String>,
        extraValue: Int?,
        extra: MutableState<Int?>
    ) : this(0, balanceText, source, extraValue, extra)

    /**
     * Mode 1 stores language in balanceText, the resolver in extraValue and the entry lists in
     * extra, so PosterChartRow must cast them back in exactly that arrangement.
     */
    constructor(
        detail: ArchiveDetail,
        entries: List<*>?,
        resolver: BaziTextResolver,
        language: String
    ) : this(1, language, detail, resolver, entries)

    @Composable
    operator fun invoke(value: Any?) {
        when (mode) {
            // Passing a value of the wrong type for the mode throws ClassCastException.
            0 ->  ExchangeContent(value as Boolean)
            else -> PosterChartRow(value as ArchivePillar)
        }
    }

    @Composable
    private fun ExchangeContent(isPrimary: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val source = this.source as MutableState<String>
        @Suppress("UNCHECKED_CAST")
        val extra = this.extra as MutableState<Int?>
        val extraValue = this.extraValue as Int?
        val exchangeBtn = colorResource(R.color.text_secondary)
        Text(
            text = stringResource(R.string.benefits_exchange_balance, balanceText),
            color = exchangeBtn,
            style = FontStyles.headlineStyle15,
        )
        Text(
            text = stringResource(R.string.benefits_exchange_ratio, 10),
            color = exchangeBtn,
            style = FontStyles.headlineStyle15,
        )
        TextComponents.InputField(
            value = source.value,
            onValueChange = remember(source) { StateSetterLambda(source, extra, 1) },
            label = R.string.benefits_exchange_amount,
            testTag = "account.exchange.amount",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            enabled = !isPrimary,
            height = 44,
            placeholderColor = R.color.text_placeholder,
        )
        // The preview shows the quantity and ten times it, so 5 gives 5 and 50, and null gives 0
        // and 0.
        Text(
            text = stringResource(
                R.string.benefits_exchange_preview,
                extraValue ?: 0,
                (extraValue ?: 0) * 10,
            ),
            modifier = Modifier.testTag("account.exchange.preview"),
            color = exchangeBtn,
            style = FontStyles.headlineStyle15,
        )
        ExchangeBalance(extra.value)
    }

    @Composable
    private fun PosterChartRow(chart: ArchivePillar) {
        val chineseResolver = source as ArchiveDetail
        val language = balanceText
        val pillars = extra as List<*>?
        val pillarIndex = extraValue as BaziTextResolver
        // Entries are matched to the cell by the pillar's position in the detail; indexOf returns
        // -1 for a pillar not in the list, and getOrNull then yields no entries.
        val branches = chineseResolver.pillars.indexOf(chart)
        @Suppress("UNCHECKED_CAST")
        val hiddenStems = (pillars?.getOrNull(branches) as List<String>?) ?: emptyList()
        val stems = hiddenStems.map { pillarIndex.localizeInGroup(language, it) }
        // With no entries, a stem of "*" shows "*" and any other stem shows a dash.
        if (stems.isEmpty()) {
            val text = if (chart.stem != "*") "—" else "*"
            Text(
                text = text,
                textAlign = TextAlign.Center,
                style = FontStyles.chartCellStyle,
            )
        }
        for (stem in stems) {
            Text(
                text = stem,
                textAlign = TextAlign.Center,
                style = FontStyles.chartCellStyle,
            )
        }
    }
}
