/*
 * Builds the Compose screens for browsing archived profiles. The main list offers search, sort,
 * pull-to-refresh, paging and multi-select deletion, with a header that holds the user's own card
 * and a horizontal care-people strip. ArchivesScreen owns the screen state: selection flag,
 * selected ids, pending-delete ids, a busy flag, and sheet and toast visibility. It passes that
 * state to helpers such as SelectionActions and onBackPressed, which read and reset the same
 * MutableState objects. Three feeds come from rememberArchiveState: the query feed, plus personal
 * and favourites feeds that are enabled only while no search or selection is active. Deleting
 * takes two steps: selected ids are copied into pendingDelete to show a confirm dialog, and
 * confirming clears that list before launching the delete.
 */
package app.archive

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.focus.FocusManager
import app.onboarding.elementColor
import app.ui.bodyTextStyle as BodyTextStyle
import app.ui.captionTextStyle as CaptionTextStyle
import app.ui.AppDimens.cornerRadius as CardCornerRadius
import app.ui.captionTextStyle as CountTextStyle
import app.ui.profileNameStyle as EmphasisTextStyle
import app.ui.AppDimens.cornerRadius as FieldCornerRadius
import app.ui.labelTextStyle as LabelTextStyle
import app.ui.ProfileAvatar
import app.ui.ToggleOption as SelectionMark
import app.ui.defaultParagraphStyle as SubtitleTextStyle
import app.ui.rememberClickHandler as rememberClickGuard
import app.ui.ActionHelpers.resolveProvider as rememberHaptics
import app.ui.rememberClickHandler as rememberToggleClick
import app.ui.AppTextStyles.buildStyle as sectionTitleStyle
import app.ui.AppTextStyles.buildHeadlineStyle as titleTextStyle
import app.util.elementOf
import com.galtator.www.R
import com.galtator.www.account.AccountSession
import com.galtator.www.account.ApiException
import com.galtator.www.account.AuthButton
import com.galtator.www.account.HeaderBar
import com.galtator.www.account.ToastBanner
import com.galtator.www.archives.ArchiveRow
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws a round avatar of the given size showing the first character of the trimmed profile name;
 * a blank name yields an empty string, so the avatar shows no text.
 */
@Composable fun ArchiveRowTag(row: ArchiveRow, size: Int) {
  ProfileAvatar(size.dp, Modifier) {
    Text(row.profile.name.trim().take(1), style = BodyTextStyle)
  }
}
/**
 * Three small dots under one content description, so accessibility reads a single loading label
 * instead of three unlabeled boxes.
 */
@Composable fun LoadingIndicator() {
  val label = stringResource(R.string.care_people_loading)
  Row(Modifier.padding(vertical = 14.dp).semantics { contentDescription = label }, horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
    repeat(3) { Box(Modifier.size(6.dp).background(colorResource(R.color.subtle_fill), CircleShape)) }
  }
}
/**
 * Main archives list. Only the trimmed query drives the feed and the header sections, so a query
 * of "  " counts as empty. When titleOverride is non-null, the header becomes a TitleBar whose
 * back action calls it, and the system back button is always intercepted here. reloadKey and sort
 * are passed to every rememberArchiveState call.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable fun ArchivesScreen(
  session: AccountSession, query: String, sort: SettingsModel, state: LazyListState, reloadKey: Int,
  onQuery: (String) -> Unit, onSort: (SettingsModel) -> Unit, onSidebar: () -> Unit,
  onCreate: () -> Unit, onManage: (List<ArchiveRow>) -> Unit, onOpen: (ArchiveRow, Boolean) -> Unit,
  onDeleted: (String) -> Unit, onSelectionMode: (Boolean) -> Unit, titleOverride: (() -> Unit)?, titleRes: Int) {
  val trimmed = query.trim()
  // rememberSaveable keeps selection mode, chosen ids and pending-delete ids across configuration
  // changes. Each list is replaced with a new ArrayList on every change instead of being mutated,
  // because MutableState only notices a new value.
  val selection = rememberSaveable { mutableStateOf(false) }
  val selectedIds = rememberSaveable { mutableStateOf(ArrayList<String>()) }
  val pendingDelete = rememberSaveable { mutableStateOf(ArrayList<String>()) }
  // True while a delete request runs; nearly every control reads it through isSearchActive and
  // disables itself. It is not saveable, so it starts as false again after recreation.
  val busy = remember { mutableStateOf(false) }
  // The header sections (own card and care list) appear only with an empty trimmed query outside
  // selection mode; the two extra feeds below receive this as enabled.
  val showSections = trimmed.isEmpty() && !isSelectionMode(selection)
  val feed = rememberArchiveState(session, reloadKey, trimmed, sort)
  val selectionActive = isSelectionMode(selection)
  // Keyed on feed and selectionActive, so a new feed instance, or entering or leaving selection
  // mode, starts it over as null. Back handling clears it first whenever it is set.
  val openedRowId = remember(feed, selectionActive) { mutableStateOf<String?>(null) }
  val personalFeed = rememberArchiveState(session, reloadKey, sort = sort, filter = ArchiveFilter.Personal, enabled = showSections)
  val favoritesFeed = rememberArchiveState(session, reloadKey, sort = sort, filter = ArchiveFilter.Favorites, enabled = showSections)
  val scope = rememberCoroutineScope()
  val haptics = rememberHaptics()
  val focusManager = LocalFocusManager.current
  val showSort = rememberSaveable { mutableStateOf(false) }
  val refreshing = remember { mutableStateOf(false) }
  val showSearch = rememberSaveable { mutableStateOf(false) }
  // A toast is a string resource id plus an optional payload; only the resource id is displayed.
  val toast = remember { mutableStateOf<Pair<Int, Any?>?>(null) }
  val toastValue = toast.value
  // Restarts whenever the toast value changes, so each new toast stays for a full two seconds
  // before being cleared; a null value does nothing.
  LaunchedEffect(toastValue) {
    if (toastValue != null) { delay(2_000); toast.value = null }
  }
  val page = feed.currentPage
  val rows = page?.rows ?: emptyList()
  // the signed-in user's own profile, taken from the personal feed
  val selfRow = personalFeed.currentPage?.rows?.firstOrNull { it.profile.isDefault }
  // True only when at least one row is loaded and every loaded row's id is selected. An empty list
  // gives false, so "select all" never shows as checked over nothing.
  val allSelected = rows.isNotEmpty() && rows.all { selectedIds.value.contains(it.profile.id) }
  // Shows the search bar once a page arrives with rows. Nothing sets showSearch back to false, so
  // the bar then stays visible. An empty first page leaves it hidden unless a query is typed.
  LaunchedEffect(page != null, feed.isExhausted) {
    if (page != null && page.rows.isNotEmpty()) showSearch.value = true
  }
  // Reports every change of selection mode to the parent. The dispose hook makes sure the parent
  // ends up with false when this screen leaves composition, even in the middle of a selection.
  LaunchedEffect(isSelectionMode(selection)) { onSelectionMode(selection.value) }
  DisposableEffect(Unit) { onDispose { onSelectionMode(false) } }
  // Back is intercepted only when there is something to undo, a delete is running, or a custom
  // back target exists; otherwise the system handles it.
  val backEnabled = isSelectionMode(selection) || titleOverride != null || isSearchActive(busy) || openedRowId.value != null
  BackHandler(backEnabled) { onBackPressed(titleOverride, openedRowId, selection, busy, selectedIds) }
  // Width is capped at 760dp. The outer Box lets the toast sit centered over the whole column.
  Box(Modifier.widthIn(max = 760.dp).fillMaxSize().testTag("page.archives")) {
    Column(Modifier.fillMaxSize()) {
      if (titleOverride != null) {
        Box(Modifier.padding(horizontal = 20.dp)) {
          HeaderBar(onBack = { onBackPressed(titleOverride, openedRowId, selection, busy, selectedIds) }, title = stringResource(titleRes), trailingWidth = 96.dp) {
            SelectionActions(selection, selectedIds, focusManager, onCreate, busy)
          }
        }
      } else {
        // With the sidebar button showing, the row starts at 9dp; in selection mode that button is
        // absent and the title starts at 20dp.
        Row(Modifier.fillMaxWidth().padding(start = if (isSelectionMode(selection)) 20.dp else 9.dp, end = 20.dp, bottom = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
          if (!isSelectionMode(selection)) {
            IconButton(onClick = onSidebar, modifier = Modifier.size(44.dp).testTag("archives.sidebar"), enabled = !isSearchActive(busy)) {
              Image(painterResource(R.drawable.archive_sidebar), null)
            }
          }
          Text(stringResource(titleRes), Modifier.weight(1f).clearAndSetSemantics { heading() }.testTag("archives.title"), color = colorResource(R.color.text_primary), style = titleTextStyle())
          SelectionActions(selection, selectedIds, focusManager, onCreate, busy)
        }
      }
      if (showSearch.value || trimmed.isNotEmpty()) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
          SearchField(query, onQuery, !isSearchActive(busy), Modifier.weight(1f))
          // Clears focus before opening the sort sheet so the search field gives up the keyboard;
          // remembered so the same lambda is reused across recompositions.
          val openSort = remember(focusManager, showSort) { { focusManager.clearFocus(); showSort.value = true } }
          ActionButton(R.drawable.archive_sort, R.string.archives_sort, "archives.sort", !isSearchActive(busy), stringResource(sort.labelRes), 16f, openSort)
        }
      }
      // Rebuilt when the feeds or showSections change, so the header feeds are refreshed only
      // while they are shown. The press is ignored while a delete runs. Feeds refresh one after
      // another, main feed first, and finally turns the indicator off even if a refresh throws or
      // is cancelled.
      val onRefresh = remember(scope, feed, showSections, personalFeed, favoritesFeed) {
        {
          if (!isSearchActive(busy)) scope.launch {
            refreshing.value = true
            try {
              feed.refreshPages(false)
              if (showSections) { personalFeed.refreshPages(false); favoritesFeed.refreshPages(false) }
            } finally {
              refreshing.value = false
            }
          }
          // Ending with Unit gives the lambda the () -> Unit type that onRefresh expects, instead
          // of using the if statement as its value.
          Unit
        }
      }
      PullToRefreshBox(isRefreshing = refreshing.value, onRefresh = onRefresh, modifier = Modifier.weight(1f).fillMaxWidth()) {
        LazyColumn(Modifier.fillMaxSize(), state = state) {
          // Header items sit in the same LazyColumn as the rows, so they scroll away with the
          // list.
          if (showSections) {
            // The card passes a Boolean, true for its reports entry, straight to onOpen; every
            // other open passes false.
            if (selfRow != null) item { PersonalCard(selfRow) { reports -> onOpen(selfRow, reports) } }
            item { ArchiveList(favoritesFeed, onManage) { onOpen(it, false) } }
          }
          // In selection mode a tap toggles the row's id: remove returns false when the id is
          // absent, and then it is added. Example: with [a] selected, tapping b gives [a, b] and
          // tapping a again gives [b]. The copy leaves the old list untouched so the state change
          // is observed.
          items(rows) { row ->
            ProfileListItem(row, Modifier) {
              if (isSelectionMode(selection)) {
                val next = ArrayList(selectedIds.value)
                if (!next.remove(row.profile.id)) next.add(row.profile.id)
                selectedIds.value = next
              } else onOpen(row, false)
            }
          }
          // A trailing paging item appears while no page has loaded or while more pages remain;
          // FeedContent loads the next page and shows dots or a retry button.
          if (page == null || page.nextOffset != null) item { FeedContent(feed, "archives.list") }
        }
      }
      if (isSelectionMode(selection)) {
        // Select all is disabled when there are no rows, during a delete, or while the feed
        // reports busy.
        val canSelectAll = rows.isNotEmpty() && !isSearchActive(busy) && !feed.isLoading
        Column(Modifier.fillMaxWidth().padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
          Row(Modifier.fillMaxWidth().heightIn(min = 44.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Switches between no selection and exactly the loaded rows' ids. When all are
            // selected it clears everything, including ids that are not in the current rows.
            val toggleAll = remember(rows, selectedIds, allSelected) {
              { selectedIds.value = if (allSelected) ArrayList() else ArrayList(rows.map { it.profile.id }) }
            }
            Row(Modifier.weight(1f).heightIn(min = 44.dp).selectable(selected = allSelected, enabled = canSelectAll, role = Role.Checkbox, onClick = rememberToggleClick(onClick = toggleAll)).testTag("archives.selection.all"), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
              SelectionMark(allSelected, Modifier.testTag("archives.selection.all.mark"), canSelectAll)
              Text(stringResource(R.string.care_people_select_all), style = LabelTextStyle)
            }
            // Shows the size of selectedIds itself, not the number of selected rows currently
            // visible.
            Text(stringResource(R.string.care_people_selected_count, selectedIds.value.size), Modifier.testTag("archives.selection.count"), style = CountTextStyle)
          }
          // Copies the selection into pendingDelete, which opens the confirm dialog below; the
          // selection itself is kept until a delete succeeds.
          val deleteSelected = remember(pendingDelete, selectedIds) { { pendingDelete.value = ArrayList(selectedIds.value) } }
          AuthButton(text = stringResource(R.string.archive_actions_delete), tag = "archives.selection.delete", onClick = deleteSelected, primary = true, enabled = selectedIds.value.isNotEmpty() && !isSearchActive(busy), loading = isSearchActive(busy))
        }
      }
    }
    if (toastValue != null) {
      // Only the resource id from the toast pair is used for the banner text.
      ToastBanner(stringResource(toastValue.first), "archives.toast", Modifier.align(Alignment.Center))
    }
  }
  // The sheet is composed only while showSort is true. Picking the option already in use just
  // closes it without calling onSort.
  if (showSort.value) {
    val selectSort = remember(sort, onSort, showSort) { { option: SettingsModel -> if (option != sort) onSort(option); showSort.value = false } }
    val dismissSort = remember(showSort) { { showSort.value = false } }
    SortSheet(sort, selectSort, dismissSort)
  }
  // The confirm dialog exists while pendingDelete holds ids; dismissing it empties the list and so
  // removes the dialog.
  if (pendingDelete.value.isNotEmpty()) {
    val dismissDelete = remember(pendingDelete) { { pendingDelete.value = ArrayList() } }
    // Copies the ids and clears pendingDelete before launching, so the dialog closes at once and a
    // second confirm cannot send the same ids again.
    val confirmDelete = {
      val ids = ArrayList(pendingDelete.value)
      pendingDelete.value = ArrayList()
      focusManager.clearFocus()
      scope.launch {
        // Controls stay disabled for the duration. On success the haptic fires, each id goes to
        // onDeleted, and selection mode ends. If deleteProfiles throws, those steps are skipped
        // and the selection stays, while finally still clears busy.
        busy.value = true
        try {
          session.deleteProfiles(ids)
          haptics.performHapticFeedback(HapticFeedbackType.LongPress)
          ids.forEach { onDeleted(it) }
          selectedIds.value = ArrayList()
          selection.value = false
        } catch (e: ApiException) {
          // The selection stays for another try.
        } finally {
          busy.value = false
        }
      }
      Unit
    }
    // The dialog receives the number of ids waiting for confirmation.
    DeleteConfirmDialog(dismissDelete, confirmDelete, pendingDelete.value.size, "archives.delete")
  }
}
/**
 * Paging footer. Each time the snapshot's nextOffset becomes a new non-null value, the effect
 * calls loadMore once. After a failed page load it shows a retry button that calls loadMore again;
 * otherwise it shows the dots.
 */
@Composable fun FeedContent(feed: ArchiveState, tag: String) {
  val scope = rememberCoroutineScope()
  val nextOffset = feed.currentPage?.nextOffset
  LaunchedEffect(feed, nextOffset) { if (nextOffset != null) feed.loadNextPage() }
  if (feed.hasError) {
    val retry = remember(scope, feed) { { scope.launch { feed.loadNextPage() }; Unit } }
    RetryButton("$tag.retry", retry)
  } else LoadingIndicator()
}
/**
 * A minimum height of 28dp with wrapContentHeight keeps short titles centered at a fixed height,
 * and heading semantics mark them for screen readers.
 */
@Composable fun SectionTitle(titleRes: Int) = Text(stringResource(titleRes), Modifier.heightIn(min = 28.dp).wrapContentHeight().semantics { heading() }, style = sectionTitleStyle(false).copy(fontSize = 17.sp, lineHeight = 22.sp))
/**
 * Action slot shared by both header layouts. In selection mode it shows only Cancel, which leaves
 * selection and clears the ids unless a delete is running. Otherwise it shows the create and
 * batch-delete buttons, both of which clear focus first. Entering selection always starts from an
 * empty id list.
 */
@Composable fun SelectionActions(selection: MutableState<Boolean>, selectedIds: MutableState<ArrayList<String>>, focusManager: FocusManager, onCreate: () -> Unit, busy: MutableState<Boolean>) {
  Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
    if (selection.value) {
      val cancel = remember(selection, selectedIds) {
        { if (!isSearchActive(busy)) { selection.value = false; selectedIds.value = ArrayList() } }
      }
      TextButton(onClick = cancel, modifier = Modifier.testTag("archives.selection.cancel"), enabled = !isSearchActive(busy)) {
        Text(stringResource(R.string.archives_cancel))
      }
    } else {
      val create = remember(focusManager, onCreate) { { focusManager.clearFocus(); onCreate() } }
      ActionButton(R.drawable.archive_add, R.string.archives_create, "archives.create", !isSearchActive(busy), onClick = create)
      val startSelection = remember(focusManager, selectedIds, selection) {
        { focusManager.clearFocus(); selectedIds.value = ArrayList(); selection.value = true }
      }
      ActionButton(R.drawable.archive_delete, R.string.care_people_delete_batch, "archives.delete.batch", !busy.value, onClick = startSelection)
    }
  }
}
/**
 * Both read a Boolean state's current value; reading it during composition subscribes the caller
 * to later changes.
 */
fun isSelectionMode(state: MutableState<Boolean>) = state.value
fun isSearchActive(state: MutableState<Boolean>) = state.value
/**
 * Care-people strip fed from whichever feed is passed in, keeping only rows with inCareList set. A
 * failure shows retry and no page yet shows dots. An empty filtered list with no further pages
 * shows only the add card. Otherwise the strip lists people, a paging footer while more pages
 * remain, and a trailing add card.
 */
@Composable fun ArchiveList(feed: ArchiveState, onManage: (List<ArchiveRow>) -> Unit, onOpenPerson: (ArchiveRow) -> Unit) {
  val scope = rememberCoroutineScope()
  val page = feed.currentPage
  // Filtering applies only to loaded pages. A page with no care-list rows can leave people empty
  // while nextOffset says more remain, and the strip then keeps its paging footer to go on
  // loading.
  val people = (page?.rows ?: emptyList()).filter { it.isCarePerson }
  // Remembered on page and people, so Manage sends the current filtered list and does nothing
  // until a first page exists.
  val manage = remember(onManage, page, people) { { if (page != null) onManage(people) } }
  Column(Modifier.fillMaxWidth().padding(bottom = 20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
      SectionTitle(R.string.care_people_title)
      TextButton(onClick = manage, modifier = Modifier.testTag("archives.manage"), enabled = page != null) {
        Text(stringResource(R.string.care_people_manage))
      }
    }
    if (feed.isExhausted) {
      val retry = remember(scope, feed) { { scope.launch { feed.refreshPages(false) }; Unit } }
      RetryButton("archives.people.retry", retry)
    } else if (page == null) LoadingIndicator()
    else if (people.isEmpty() && page.nextOffset == null) AddPersonCard(null, manage)
    else {
      LazyRow(Modifier.fillMaxWidth().testTag("archives.people.scroll"), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(people) { row -> AddPersonCard(row) { onOpenPerson(row) } }
        if (page.nextOffset != null) item { FeedContent(feed, "archives.people") }
        item { AddPersonCard(null, manage) }
      }
    }
  }
}
/**
 * Undoes one level per press, in order. First it clears an opened row. Next it leaves selection
 * mode, but while busy the press is swallowed. Last it calls onBack, if given and not busy. With
 * nothing to clear and onBack null, it does nothing.
 */
fun onBackPressed(onBack: (() -> Unit)?, openedRowId: MutableState<String?>, selection: MutableState<Boolean>, busy: MutableState<Boolean>, selectedIds: MutableState<ArrayList<String>>) {
  if (openedRowId.value != null) { openedRowId.value = null; return }
  if (selection.value) {
    if (!isSearchActive(busy)) { selection.value = false; selectedIds.value = ArrayList(); return }
  } else if (!isSearchActive(busy) && onBack != null) onBack()
}
/**
 * Lists every SettingsModel entry in a sheet that opens fully because skipPartiallyExpanded is
 * set. The current option is colored amber, and both choice and dismissal go to the caller, which
 * decides when to close.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable fun SortSheet(sort: SettingsModel, onSelect: (SettingsModel) -> Unit, onDismiss: () -> Unit) {
  val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
  ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, shape = RoundedCornerShape(topStart = CardCornerRadius, topEnd = CardCornerRadius), containerColor = colorResource(R.color.page_background), scrimColor = colorResource(R.color.modal_overlay)) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp)) {
      SettingsModel.entries.forEach { option ->
        Text(stringResource(option.labelRes), Modifier.fillMaxWidth().clickable { onSelect(option) }.padding(vertical = 14.dp), color = colorResource(if (option == sort) R.color.accent_amber else R.color.text_primary), style = BodyTextStyle)
      }
    }
  }
}
/**
 * Card for the user's own profile: function(false) opens the profile and function(true) opens its
 * reports. The background tap catcher reads the callback through rememberUpdatedState, because
 * pointerInput(Unit) keeps its first block across recompositions.
 */
@Composable fun PersonalCard(row: ArchiveRow, function: (Boolean) -> Unit) {
  val shape = RoundedCornerShape(CardCornerRadius)
  val currentOnOpen = rememberUpdatedState(function)
  Box(
    Modifier.fillMaxWidth()
      .dropShadow(shape, Shadow(radius = 12.dp, color = colorResource(R.color.archive_personal_shadow_far), offset = DpOffset(0.dp, 8.dp)))
      .dropShadow(shape, Shadow(radius = 9.dp, color = colorResource(R.color.archive_personal_shadow_near)))
      .dropShadow(shape, Shadow(radius = 1.dp, color = colorResource(R.color.archive_personal_shadow_edge)))
      .clip(shape)
      .background(colorResource(R.color.card_background), RectangleShape)
      .border(0.5.dp, colorResource(R.color.archive_personal_border), shape)
      .testTag("archives.personal.surface")
  ) {
    // Faint decorative image in the top-right corner, drawn before the content so it stays behind
    // it.
    Image(painterResource(R.drawable.sidebar_plum), null, Modifier.align(Alignment.TopEnd).size(134.dp, 108.dp), alpha = 0.13f)
    // catches taps on the card background behind the content
    Box(Modifier.matchParentSize().pointerInput(Unit) { detectTapGestures { currentOnOpen.value(false) } })
    Column(Modifier.padding(horizontal = 20.dp, vertical = 14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
      // The name block and the reports row wrap their callbacks in a click guard; the background
      // tap area above does not.
      val openPersonal = remember(function) { { function(false) } }
      Column(Modifier.fillMaxWidth().clickable(role = Role.Button, onClick = rememberClickGuard(onClick = openPersonal)).testTag("archives.personal"), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
          ArchiveRowTag(row, 50)
          var name = row.profile.name.trim()
          // A blank trimmed name falls back to the own-profile label.
          if (name.isBlank()) name = stringResource(R.string.today_my_profile)
          Text(name, Modifier.weight(1f), style = titleTextStyle())
          MeLabel()
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
          // The pillar at index 2 supplies the stem: its first character is looked up in
          // HeavenlyStemLabels. A missing pillar, an empty string or an unknown character gives an
          // empty label.
          val dayPillar = row.glyphs.getOrNull(2)
          val stem = if (dayPillar != null && dayPillar.isNotEmpty()) dayPillar[0] else null
          val stemRes = stem?.let { HeavenlyStemLabels[it] }
          val stemLabel = (if (stemRes == null) null else stringResource(stemRes)) ?: ""
          // An unknown zodiac value falls back to the raw string. Blank parts are dropped before
          // joining, so a stem label with a blank zodiac shows only the stem label, with no
          // separator.
          val zodiacRes = ZodiacLabels[row.zodiac]
          val zodiacLabel = if (zodiacRes == null) null else stringResource(zodiacRes)
          val summary = listOf(stemLabel, zodiacLabel ?: row.zodiac).filter { !it.isBlank() }.joinToString(" · ")
          Text(summary, Modifier.weight(1f).padding(vertical = 2.dp), color = colorResource(R.color.text_secondary), style = CaptionTextStyle)
          TagList(row, true)
        }
      }
      val openReports = remember(function) { { function(true) } }
      Row(Modifier.fillMaxWidth().heightIn(min = 44.dp).clickable(role = Role.Button, onClick = rememberClickGuard(onClick = openReports)).testTag("archives.reports"), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painterResource(R.drawable.archive_personal_book), null, Modifier.size(20.dp))
        Text(stringResource(R.string.care_people_reports), Modifier.weight(1f), style = EmphasisTextStyle.copy(fontWeight = FontWeight.Bold))
        Image(painterResource(R.drawable.archive_personal_chevron), null)
      }
    }
  }
}
/**
 * A 44dp icon button. The icon is f dp square (20 by default, 16 for sort) and is followed by
 * optional text such as the current sort label. The label resource becomes the icon's content
 * description.
 */
@Composable fun ActionButton(iconRes: Int, labelRes: Int, tag: String, enabled: Boolean, value: String? = null, f: Float = 20f, onClick: () -> Unit) {
  val description = stringResource(labelRes)
  IconButton(onClick = rememberClickGuard(onClick = onClick), modifier = Modifier.size(44.dp).testTag(tag), enabled = enabled) {
    Row(verticalAlignment = Alignment.CenterVertically) {
      Image(painterResource(iconRes), description, Modifier.size(f.dp))
      if (value != null) Text(value, style = LabelTextStyle)
    }
  }
}
/**
 * One cell of the care strip. With a row it shows the person's avatar and name. With null it shows
 * an outlined circle with an add icon and carries the add label as its click label. The test tag
 * includes the profile id for person cells.
 */
@Composable fun AddPersonCard(row: ArchiveRow?, onClick: () -> Unit) {
  val label = stringResource(R.string.care_people_add)
  val profileId = row?.profile?.id
  // The width is 68sp converted to dp, so cells grow with the user's font scale.
  val width = with(LocalDensity.current) { 68.sp.toDp() }
  Column(Modifier.width(width).clickable(onClickLabel = if (row == null) label else null, role = Role.Button, onClick = rememberClickGuard(onClick = onClick)).testTag(if (profileId == null) "archives.people.add" else "archives.quick.$profileId").padding(vertical = 3.dp), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
    if (row != null) ArchiveRowTag(row, 40)
    else {
      val borderColor = colorResource(R.color.archive_control_border)
      Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) { drawCircle(borderColor, style = Stroke(width = 1.dp.toPx())) }
        Image(painterResource(R.drawable.archive_care_add), null, Modifier.size(20.dp))
      }
    }
    val name = row?.profile?.name
    // A blank name shows the own-profile label, and a null row shows the short add label. minLines
    // 2 keeps every cell the same height whether the name wraps or not.
    val displayName = if (name == null) null else if (name.isBlank()) stringResource(R.string.today_my_profile) else name
    val text = displayName ?: stringResource(R.string.care_people_add_short)
    Text(text, Modifier.fillMaxWidth().padding(vertical = 2.dp), textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2, minLines = 2, style = CaptionTextStyle)
  }
}
@Composable fun RetryButton(tag: String, onClick: () -> Unit) = TextButton(onClick = onClick, modifier = Modifier.testTag(tag)) { Text(stringResource(R.string.archives_retry)) }
/**
 * Full-width row of avatar, single-line summary and pillar tags, at least 80dp tall, on the page
 * background.
 */
@Composable fun ProfileListItem(row: ArchiveRow, modifier: Modifier, onClick: () -> Unit) = Row(modifier.fillMaxWidth().background(colorResource(R.color.page_background), RectangleShape).heightIn(min = 80.dp).clickable(role = Role.Button, onClick = rememberClickGuard(onClick = onClick)).testTag("profiles.row").padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) { ArchiveRowTag(row, 40); ProfileSummary(row, Modifier.weight(1f), singleLine = true); TagList(row, false) }
/**
 * Draws pillars as vertical columns of characters, each colored by its element. Blank pillars
 * become a "**" placeholder, and a three-pillar list gets a fourth placeholder, so ["a", "", "b"]
 * renders four columns: a, **, b, **. Column width is an sp value converted to dp so it follows
 * font scaling.
 */
@Composable fun TagList(row: ArchiveRow, large: Boolean = false) {
  val tags = row.glyphs.map { if (it.isBlank()) "**" else it }
  val cols = if (tags.size == 3) tags + "**" else tags
  Row(horizontalArrangement = Arrangement.spacedBy(if (large) 0.dp else 2.dp), verticalAlignment = Alignment.Top) {
    cols.forEach { t ->
      val width = with(LocalDensity.current) { (if (large) 18.sp else 13.sp).toDp() }
      // In the small variant, placeholder columns are shifted down 2dp; the large variant adds 2dp
      // of horizontal padding instead of row spacing.
      Column(Modifier.width(width).offset(y = if (!large && t == "**") 2.dp else 0.dp).padding(horizontal = if (large) 2.dp else 0.dp)) {
        t.forEach { ch -> Text(ch.toString(), Modifier.padding(vertical = 2.dp), color = elementColor(elementOf(ch.toString())), style = LabelTextStyle) }
      }
    }
  }
}
/**
 * Single-line field whose border turns amber while focused. The placeholder shows only when s is
 * empty and sits in the same Box beneath the inner text field. Disabled while a delete runs; the
 * placeholder text doubles as the content description.
 */
@Composable fun SearchField(s: String, onValueChange: (String) -> Unit, enabled: Boolean, modifier: Modifier) {
  val focused = remember { mutableStateOf(false) }
  val textColor = colorResource(R.color.text_primary)
  val label = stringResource(R.string.archives_search)
  val shape = RoundedCornerShape(FieldCornerRadius)
  BasicTextField(
    value = s, onValueChange = onValueChange,
    modifier = modifier.height(44.dp).clip(shape).background(colorResource(R.color.page_background), RectangleShape)
      .border(1.dp, colorResource(if (focused.value) R.color.accent_amber else R.color.archive_control_border), shape)
      .onFocusChanged { focused.value = it.isFocused }
      .semantics { contentDescription = label }
      .testTag("archives.search"),
    enabled = enabled,
    textStyle = BodyTextStyle.copy(color = textColor),
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
    singleLine = true,
    cursorBrush = SolidColor(textColor),
    decorationBox = { innerTextField ->
      Box(contentAlignment = Alignment.CenterStart) {
        if (s.isEmpty()) Text(label, style = BodyTextStyle)
        innerTextField()
      }
    }
  )
}
/**
 * Three placeholder rows shaped like ProfileListItem: an avatar circle, two text bars, and a
 * four-by-two grid of small bars where the pillar tags go.
 */
@Composable fun LoadingSkeleton() {
  val label = stringResource(R.string.care_people_loading)
  val fill = colorResource(R.color.subtle_fill)
  Column(Modifier.fillMaxWidth().testTag("archives.loading.skeleton").semantics { contentDescription = label }) {
    repeat(3) {
      Row(Modifier.fillMaxWidth().heightIn(min = 80.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.size(40.dp).background(fill, CircleShape))
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
          Box(Modifier.size(92.dp, 14.dp).background(fill, CircleShape))
          Box(Modifier.size(132.dp, 10.dp).background(fill, CircleShape))
        }
        Row(Modifier.width(52.dp), horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top) {
          repeat(4) { Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) { repeat(2) { Box(Modifier.fillMaxWidth().height(10.dp).background(fill, CircleShape)) } } }
        }
      }
    }
  }
}
/**
 * Title and body strings from resources; large swaps the title style for a 20sp body style.
 */
@Composable fun DetailRow(titleRes: Int, bodyRes: Int, spacedTop: Boolean, large: Boolean = false) = Column(Modifier.fillMaxWidth().padding(top = if (spacedTop) 14.dp else 0.dp, bottom = 14.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) { Text(stringResource(titleRes), color = colorResource(R.color.text_primary), style = if (large) BodyTextStyle.copy(fontSize = 20.sp, lineHeight = 26.sp) else titleTextStyle()); Text(stringResource(bodyRes), color = colorResource(R.color.text_primary), style = SubtitleTextStyle) }
/**
 * Name line plus an optional gender and birth caption. Gender appears only when showDetails is set
 * and the value is 0 or 1 (1 picks the male label, 0 the female label); other values are skipped.
 * Birth text appears regardless of showDetails. Present parts are joined with " · ", so gender 1
 * with no birth shows only the male label, and with neither part there is no caption.
 */
@Composable fun ProfileSummary(row: ArchiveRow, element: Modifier, showDetails: Boolean = true, singleLine: Boolean = false) {
  val profile = row.profile
  Column(element, verticalArrangement = Arrangement.spacedBy(2.dp)) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
      var name = profile.name.trim()
      if (name.isEmpty()) name = stringResource(R.string.today_my_profile)
      Text(name, Modifier.weight(1f, fill = false).alignBy(FirstBaseline).padding(vertical = 2.dp), maxLines = if (singleLine) 1 else Int.MAX_VALUE, overflow = TextOverflow.Ellipsis, style = BodyTextStyle.copy(fontWeight = FontWeight.Bold))
      if (showDetails && profile.isDefault) MeLabel(Modifier.alignBy(FirstBaseline))
    }
    val g = row.gender?.takeIf { showDetails && it in 0..1 }
    val genderLabel = if (g == null) null else stringResource(if (g == 1) R.string.ob_male else R.string.ob_female)
    val b = listOfNotNull(genderLabel, row.birth?.format()).joinToString(" · ")
    if (b.isNotEmpty()) Text(b, Modifier.padding(vertical = 2.dp), color = colorResource(R.color.text_secondary), style = CaptionTextStyle)
  }
}
/**
 * Small pill marking the user's own profile, used on the personal card and in summaries.
 */
@Composable fun MeLabel(modifier: Modifier = Modifier) = Text(stringResource(R.string.care_people_me), modifier.background(colorResource(R.color.premium_button_background), CircleShape).padding(horizontal = 6.dp, vertical = 1.dp), color = colorResource(R.color.text_primary), style = LabelTextStyle)
/**
 * Maps each stem character to its label resource; PersonalCard looks up the first character of the
 * pillar at index 2 here.
 */
val HeavenlyStemLabels = mapOf('甲' to R.string.care_people_master_jia_wood, '乙' to R.string.care_people_master_yi_wood, '丙' to R.string.care_people_master_bing_fire, '丁' to R.string.care_people_master_ding_fire, '戊' to R.string.care_people_master_wu_earth, '己' to R.string.care_people_master_ji_earth, '庚' to R.string.care_people_master_geng_metal, '辛' to R.string.care_people_master_xin_metal, '壬' to R.string.care_people_master_ren_water, '癸' to R.string.care_people_master_gui_water)
/**
 * Maps zodiac strings to label resources; PersonalCard shows any value missing here as the raw
 * string.
 */
val ZodiacLabels = mapOf("鼠" to R.string.care_people_zodiac_rat, "牛" to R.string.care_people_zodiac_ox, "虎" to R.string.care_people_zodiac_tiger, "兔" to R.string.care_people_zodiac_rabbit, "龙" to R.string.care_people_zodiac_dragon, "蛇" to R.string.care_people_zodiac_snake, "马" to R.string.care_people_zodiac_horse, "羊" to R.string.care_people_zodiac_goat, "猴" to R.string.care_people_zodiac_monkey, "鸡" to R.string.care_people_zodiac_rooster, "狗" to R.string.care_people_zodiac_dog, "猪" to R.string.care_people_zodiac_pig)
