/*
 * Renders the birth chart entry screen inside a Box. It switches between a full-screen preview of
 * a picked image and the entry form, and draws a centered snackbar host over both. The class holds
 * the screen's state as MutableState references supplied by its caller. The form reads them to
 * decide what to show and enable, and the action objects it builds get the same references, so a
 * write from a click handler causes recomposition here. Action objects are created inside remember
 * blocks keyed on what they capture, so they stay stable across recompositions and are rebuilt
 * when a key changes.
 */
package app.chart

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galtator.www.R
import com.galtator.www.account.ApiClient
import com.galtator.www.account.AuthTopBar
import com.galtator.www.account.BirthSummaryContent
import com.galtator.www.account.FormStateAction
import com.galtator.www.account.PendingProfile
import com.galtator.www.account.PrimaryButton
import com.galtator.www.account.RecognizeButtonContent
import image.ImagePreviewThumbnail
import kotlinx.coroutines.CoroutineScope
import app.onboarding.BirthDraft
import onboarding.BirthLocationField
import shared.SelectOptionAction
import shared.SemanticsLabel
import shared.StateAction
import ui.AppDropdownMenu
import ui.CaptionTextStyle
import ui.CardCornerRadius
import ui.ChipTextStyle
import ui.ErrorTextStyle
import ui.rememberGuardedClick

/**
 * Callable holder of the screen's shared state: the caller builds it with its states and launchers
 * and invokes it from a BoxScope. viewModel, navigator, calendar and the two launchers are never
 * read here; they are only forwarded to action objects or used as remember keys.
 */
class BirthChartContent(
    val showImagePreview: MutableState<Boolean>,
    val viewModel: v1.i_2,
    val navigator: r2.q2_2,
    val profile: PendingProfile?,
    val scope: CoroutineScope,
    val account: ApiClient,
    val locationState: MutableState<String?>,
    val context: Context,
    val onLocationPicked: () -> Unit,
    val errorState: MutableState<String?>,
    val snackbarHostState: SnackbarHostState,
    val isSaving: MutableState<Boolean>,
    val textFieldState: ScrollState,
    val onPickerClick: () -> Unit,
    val enabled: Boolean,
    val formState: MutableState<BirthDraft>,
    val nameInput: MutableState<String>,
    val birthDateState: MutableState<Boolean>,
    val birthTimeState: MutableState<Boolean>,
    val cityState: MutableState<String>,
    val calendar: g2.a_2,
    val chartState: MutableState<Boolean>,
    val advancedState: MutableState<Boolean>,
    val isRecognizing: MutableState<Boolean>,
    val imageCaptured: MutableState<Boolean>,
    val imageLauncher: c.o_2,
    val advancedExpanded: MutableState<Boolean>,
    val cameraLauncher: c.o_2,
    val isSubmitEnabled: MutableState<Boolean>,
    val showAdvanced: MutableState<Boolean>,
    val showDialog: MutableState<Boolean>,
    val showPicker: MutableState<Boolean>,
    val showWarning: MutableState<Boolean>,
    val allowSkip: Boolean,
    val requireTime: Boolean,
    val actionHandler: Function3<*, *, *, *>,
    val lastSavedState: MutableState<Boolean>,
    val isDirty: MutableState<Boolean>
) {
    // Takes the BoxScope so the snackbar host can align itself in the parent Box. The page is
    // emitted first, so the host, emitted after it, draws on top of whichever page is showing.
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Read once, so the null check and the page chosen below see the same value within this
        // composition.
        val uri = locationState.value
        // The preview needs both the flag and a non-null location. With the flag set but
        // locationState null, the form is shown instead.
        if (showImagePreview.value && uri != null) {
            ChartImagePreviewPage(uri)
        } else {
            ChartFormPage(uri)
        }
        // Messages that actions post through snackbarHostState appear here on either page, because
        // the host sits outside the if/else.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = with(scope) { Modifier.align(Alignment.Center) },
            snackbar = { ChartSnackbar(it) }
        )
    }

    @Composable
    private fun ChartImagePreviewPage(uri: String) {
        // System back and the top bar close button both get a StateAction built on
        // showImagePreview, each with its own code. Keying on that state keeps the same object
        // across recompositions.
        val onBack = remember(showImagePreview) { StateAction(24, showImagePreview) }
        BackHandler(onBack = onBack)
        Column(modifier = Modifier.fillMaxSize().testTag("chart.imagePreview.page")) {
            val onClose = remember(showImagePreview) { StateAction(25, showImagePreview) }
            AuthTopBar(onClose, stringResource(R.string.chart_image_preview))
            // The context and the uri string are handed to writeChartImage, and the image below is
            // loaded from the resulting file's path.
            val file = writeChartImage(context, uri)
            // weight(1f) gives the image all the height left under the top bar. ContentScale.Fit
            // keeps the whole image visible without cropping.
            chartImage(
                file.path,
                Modifier.weight(1f).fillMaxWidth(),
                ContentScale.Fit
            )
        }
    }

    @Composable
    private fun ChartFormPage(uri: String?) {
        // System back goes through a ChartBackNavigation object. It is built from the same states
        // and services as the top bar's back action, including isSaving, but it is a separate
        // object.
        val onBack = remember(
            viewModel, navigator, profile, scope, account, locationState, context, onLocationPicked, errorState
        ) {
            ChartBackNavigation(
                profile, scope, onLocationPicked, isSaving, viewModel, navigator, account, context,
                locationState, errorState
            )
        }
        BackHandler(onBack = onBack)
        Column(
            modifier = Modifier.fillMaxSize().testTag("chart.page"),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val onTopBarBack = remember(
                viewModel, navigator, profile, scope, account, locationState, context, onLocationPicked, errorState
            ) {
                ChartTopBarBack(
                    profile, scope, onLocationPicked, isSaving, viewModel, navigator, account, context,
                    locationState, errorState
                )
            }
            // The top bar's trailing slot hosts ChartTopBarActions, which gets the picker callback
            // and the enabled flag.
            AuthTopBar(
                onBack = onTopBarBack,
                title = stringResource(R.string.chart_title),
                titleInset = 48.dp
            ) {
                ChartTopBarActions(onPickerClick, enabled)
            }
            // Body column: width capped at 680dp, takes the remaining height through weight, and
            // is padded for the keyboard before it scrolls. Its scroll position lives in
            // textFieldState, which the caller owns.
            Column(
                modifier = Modifier
                    .widthIn(max = 680.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .imePadding()
                    .verticalScroll(textFieldState)
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                // The form inputs are locked while [enabled] is set.
                val inputsEnabled = !enabled
                // Paste card, a rounded tinted box holding the free-text field and a row of image
                // and parse controls.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(CardCornerRadius))
                        .background(colorResource(R.color.subtle_fill))
                        .padding(start = 14.dp, top = 14.dp, end = 14.dp)
                ) {
                    // Edits go into nameInput, the pasted text that canSubmit checks below. This
                    // is separate from the name field further down, which writes into formState.
                    val onNameInputChange = remember(nameInput) { UpdateStateAction(6, nameInput) }
                    ChartTextField(
                        nameInput.value, onNameInputChange, R.string.chart_paste, "chart.input", inputsEnabled, true
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box {
                            val recognizeLabel = stringResource(R.string.chart_image_title)
                            // Tapping the image button goes through FormStateAction with
                            // isRecognizing. The dropdown below is open while isRecognizing is
                            // true.
                            val onRecognize = remember(viewModel, navigator) {
                                FormStateAction(4, isRecognizing, navigator, viewModel)
                            }
                            val recognizeSemantics = remember(recognizeLabel) { SemanticsLabel(recognizeLabel, 10) }
                            IconButton(
                                onClick = onRecognize,
                                modifier = Modifier
                                    .size(44.dp)
                                    .semantics(properties = recognizeSemantics)
                                    .testTag("chart.recognizeImage"),
                                enabled = inputsEnabled
                            ) {
                                // The button's content is drawn from imageCaptured.
                                RecognizeButtonContent(5, imageCaptured)
                            }
                            // No remember keys are given; isRecognizing is a val of this instance.
                            // Dismissing the menu goes through a StateAction on that same state.
                            val onDismissMenu = remember { StateAction(26, isRecognizing) }
                            AppDropdownMenu(isRecognizing.value, onDismissMenu) {
                                // The menu items get both launchers, the context, locationState,
                                // advancedExpanded, isRecognizing and snackbarHostState.
                                ImageSourceMenuItems(
                                    imageLauncher, context, advancedExpanded, cameraLauncher, scope, locationState,
                                    isRecognizing, snackbarHostState
                                )
                            }
                        }
                        // The thumbnail appears once locationState holds a value. Tapping it goes
                        // through FormStateAction with showImagePreview, the flag that invoke
                        // checks to switch to the preview page.
                        if (uri != null) {
                            val previewLabel = stringResource(R.string.chart_image_preview)
                            val onPreview = remember(viewModel, navigator, showImagePreview) {
                                FormStateAction(1, showImagePreview, navigator, viewModel)
                            }
                            val previewSemantics = remember(previewLabel) { SemanticsLabel(previewLabel, 9) }
                            // Disabled while isSaving is true, while imageCaptured is true, or
                            // when a pending profile exists.
                            IconButton(
                                onClick = onPreview,
                                modifier = Modifier
                                    .size(44.dp)
                                    .semantics(properties = previewSemantics)
                                    .testTag("chart.imagePreview"),
                                enabled = !isSaving.value && !imageCaptured.value && profile == null
                            ) {
                                ImagePreviewThumbnail(context, uri, false, 11)
                            }
                        }
                        // The spacer takes the free width, pushing the parse button to the end of
                        // the row.
                        Spacer(Modifier.weight(1f))
                        // Example: enabled false, pasted text "  ", uri null gives false because
                        // blank text does not count. The same with a uri set gives true. With
                        // enabled true the result is always false.
                        val canSubmit = !enabled && (!nameInput.value.isBlank() || uri != null)
                        val onSubmit = remember(
                            enabled, nameInput, locationState, viewModel, navigator, errorState, account, scope,
                            context, formState, birthDateState, birthTimeState, cityState, calendar, chartState,
                            advancedState
                        ) {
                            // ChartInputSubmitAction receives the pasted text, the location, every
                            // birth field state and isSubmitEnabled. The parse button and the
                            // explore button below both read isSubmitEnabled.
                            ChartInputSubmitAction(
                                enabled, account, scope, nameInput, locationState, viewModel, navigator,
                                isSubmitEnabled, errorState, calendar, context, formState, birthDateState,
                                birthTimeState, cityState, chartState, snackbarHostState, advancedState
                            )
                        }
                        // The button gets isSubmitEnabled's current value first and canSubmit
                        // second.
                        ChartParseButton(isSubmitEnabled.value, canSubmit, onSubmit)
                    }
                }
                Column {
                    Row(
                        modifier = Modifier.heightIn(min = 44.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            // The name field writes into formState through UpdateStateAction and
                            // reads formState.value.name back.
                            val onNameChange = remember(formState) { UpdateStateAction(4, formState) }
                            ChartTextField(
                                formState.value.name, onNameChange, R.string.chart_name, "chart.name", inputsEnabled
                            )
                        }
                        // selectableGroup groups the two chips for accessibility, and each chip
                        // declares Role.Tab. The pill background matches the unselected chip fill.
                        Row(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(colorResource(R.color.subtle_fill))
                                .padding(2.dp)
                                .selectableGroup()
                        ) {
                            // Order is 1 then 0, so the chip for value 1, labelled ob_male, comes
                            // first. Each value is compared with formState.value.gender to mark
                            // the selected chip.
                            for (gender in listOf(1, 0)) {
                                val selected = formState.value.gender == gender
                                val chipColor = colorResource(
                                    if (selected) R.color.text_primary else R.color.subtle_fill
                                )
                                // gender is also a key, so each chip keeps its own
                                // SelectOptionAction carrying its value.
                                val onSelect = remember(formState, gender) { SelectOptionAction(gender, formState, 2) }
                                // rememberGuardedClick gets !selected, so the chip already
                                // selected passes false. Whether the chip can be tapped at all
                                // follows inputsEnabled.
                                Box(
                                    modifier = Modifier
                                        .heightIn(min = 34.dp)
                                        .widthIn(min = 44.dp)
                                        .clip(CircleShape)
                                        .background(chipColor)
                                        .selectable(
                                            selected = selected,
                                            enabled = inputsEnabled,
                                            role = Role.Tab,
                                            onClick = rememberGuardedClick(!selected, onSelect)
                                        )
                                        .testTag("chart.gender.$gender")
                                        .padding(horizontal = 12.dp, vertical = 5.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // Selected chip: bold provider_white text over a text_primary
                                    // fill. Unselected chip: semibold text_secondary text over
                                    // subtle_fill.
                                    Text(
                                        text = stringResource(
                                            if (gender == 1) R.string.ob_male else R.string.ob_female
                                        ),
                                        color = colorResource(
                                            if (selected) R.color.provider_white else R.color.text_secondary
                                        ),
                                        style = ChipTextStyle.copy(
                                            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // The divider under the name row uses navigation_border, like the one under
                    // the birth row.
                    HorizontalDivider(color = colorResource(R.color.navigation_border))
                }
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The birth summary button goes through FormStateAction with
                        // advancedState. Its content summarises chartState, formState,
                        // birthDateState and cityState.
                        val onBirthClick = remember(viewModel, navigator, advancedState) {
                            FormStateAction(2, advancedState, navigator, viewModel)
                        }
                        TextButton(
                            onClick = onBirthClick,
                            modifier = Modifier.weight(1f).heightIn(min = 44.dp).testTag("chart.birth"),
                            enabled = inputsEnabled,
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            BirthSummaryContent(chartState, formState, birthDateState, cityState, 9)
                        }
                        // The icon button beside it goes through FormStateAction with showAdvanced
                        // instead.
                        val onAdvancedClick = remember(viewModel, navigator, showAdvanced) {
                            FormStateAction(3, showAdvanced, navigator, viewModel)
                        }
                        IconButton(
                            onClick = onAdvancedClick,
                            modifier = Modifier.size(44.dp).testTag("chart.advanced"),
                            enabled = inputsEnabled
                        ) {
                            // Drawn with AdvancedSettingsIcon, and locked with the other inputs
                            // through inputsEnabled.
                            AdvancedSettingsIcon()
                        }
                    }
                    HorizontalDivider(color = colorResource(R.color.navigation_border))
                }
                // The place field writes into formState through UpdateStateAction and shows
                // formState.value.birthPlace.
                val onBirthPlaceChange = remember(formState) { UpdateStateAction(5, formState) }
                // Gets "chart", inputsEnabled and the chart_location string, plus two fixed flags.
                BirthLocationField(
                    formState.value.birthPlace, onBirthPlaceChange, "chart", inputsEnabled, false, true,
                    R.string.chart_location
                )
                // A fixed caption with the chart_time_tip text, always shown under the place
                // field.
                Text(
                    text = stringResource(R.string.chart_time_tip),
                    color = colorResource(R.color.text_secondary),
                    style = CaptionTextStyle
                )
                // Read once. The message shows only while errorState is non-null, tagged
                // chart.error for tests.
                val error = errorState.value
                if (error != null) {
                    Text(
                        text = error,
                        modifier = Modifier.testTag("chart.error"),
                        color = MaterialTheme.colorScheme.error,
                        style = ErrorTextStyle
                    )
                }
                Box(modifier = Modifier.padding(horizontal = 14.dp, vertical = 4.dp)) {
                    // A pending profile switches the label from explore to resume.
                    val exploreLabel = stringResource(
                        if (profile != null) R.string.chart_resume else R.string.chart_explore
                    )
                    val onExplore = remember(
                        chartState, profile, viewModel, navigator, errorState, account, scope, formState,
                        birthDateState, showDialog, showPicker, showWarning, allowSkip, requireTime, calendar,
                        actionHandler, context
                    ) {
                        // ChartExploreAction captures the most state of any action here. It gets
                        // the save, capture and dirty flags, the form and birth states, and the
                        // dialog, picker and warning flags. It also gets allowSkip, requireTime,
                        // calendar and actionHandler.
                        ChartExploreAction(
                            profile, account, scope, isSubmitEnabled, isSaving, imageCaptured, chartState, viewModel,
                            navigator, errorState, lastSavedState, isDirty, requireTime, calendar, actionHandler,
                            context, formState, birthDateState, showDialog, showPicker, showWarning, allowSkip
                        )
                    }
                    // Enabled when chartState is true or a profile exists, and neither
                    // isSubmitEnabled nor imageCaptured is true. Example: chartState false,
                    // profile set, both flags false gives enabled; setting isSubmitEnabled
                    // disables it. The loading display follows isSaving.
                    PrimaryButton(
                        exploreLabel,
                        "chart.explore",
                        onExplore,
                        true,
                        loading = isSaving.value,
                        enabled = (chartState.value || profile != null) && !isSubmitEnabled.value &&
                            !imageCaptured.value,
                        height = 48.dp
                    )
                }
                // The disclaimer is centered across the full width as the last item in the
                // scrolling column.
                Text(
                    text = stringResource(R.string.chart_disclaimer),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.text_secondary),
                    textAlign = TextAlign.Center,
                    style = CaptionTextStyle
                )
            }
        }
    }
}
