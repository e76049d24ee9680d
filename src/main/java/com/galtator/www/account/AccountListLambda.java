/*
 * Builds the account list each time invoke runs. It merges rowsState and groupState into one list
 * that keeps a single row per archive id, indexes that list by id, and picks out the rows whose
 * ids are in selectedIds, in selectedIds order. The search, toggle, update, open, pick and close
 * handlers are each read back from the composer and rebuilt only when one of their inputs reports
 * a change. The handlers go with the account state and the tag map to
 * RelationshipUiStatePublicKt.show. When pickerMode is RelationshipPicker, navigator also receives
 * a keyed RelationshipPickerContent built from the same shared state objects.
 */
package com.galtator.www.account;

import com.galtator.www.archives.ArchiveRow;

import birthchart.KeyFormat;
import common.StateActionLambda;
import relationship.RelationshipUiState;
import relationship.RelationshipUiStatePublicKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The handler objects below take the same state objects as this class, so they all read and write
 * one set of states rather than copies.
 */
public final class AccountListLambda implements Function2 {
    public final d1.f1_2 accountState;
    public final d1.f1_2 selectedIds;
    public final d1.f1_2 tagCache;
    public final m1.b_2 navigator;
    public final d1.m1_2 idGenerator;
    public final d1.f1_2 pickerState;
    public final d1.f1_2 filterState;
    public final d1.m1_2 sortOrder;
    /**
     * Passed into PickerActionLambda, and part of the change check that decides whether that
     * handler is rebuilt.
     */
    public final String accountType;
    public final d1.f1_2 sourceTag;
    public final d1.f1_2 detailState;
    public final d1.f1_2 loadingState;
    public final d1.f1_2 errorState;
    public final d1.f1_2 selection;
    public final AccountSession listener;
    /**
     * Only compared against AccountTab.RelationshipPicker near the end of invoke; any other value
     * shows just the list.
     */
    public final AccountTab pickerMode;
    public final d1.f1_2 rowsState;
    public final d1.f1_2 groupState;
    public final d1.f1_2 headerState;
    public final d1.m1_2 labelFormatter;
    public final d1.f1_2 activeFlag;
    public final d1.m1_2 dialogState;
    public final d1.m1_2 callbacks;

    public AccountListLambda(d1.f1_2 accountState, d1.f1_2 selectedIds, d1.f1_2 tagCache, m1.b_2 navigator,
            d1.m1_2 idGenerator, d1.f1_2 pickerState, d1.f1_2 filterState, d1.m1_2 sortOrder, String accountType,
            d1.f1_2 sourceTag, d1.f1_2 detailState, d1.f1_2 loadingState, d1.f1_2 errorState, d1.f1_2 selection,
            AccountSession listener, AccountTab pickerMode, d1.f1_2 rowsState, d1.f1_2 groupState,
            d1.f1_2 headerState, d1.m1_2 labelFormatter, d1.f1_2 activeFlag, d1.m1_2 dialogState,
            d1.m1_2 callbacks) {
        this.accountState = accountState;
        this.selectedIds = selectedIds;
        this.tagCache = tagCache;
        this.navigator = navigator;
        this.idGenerator = idGenerator;
        this.pickerState = pickerState;
        this.filterState = filterState;
        this.sortOrder = sortOrder;
        this.accountType = accountType;
        this.sourceTag = sourceTag;
        this.detailState = detailState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.selection = selection;
        this.listener = listener;
        this.pickerMode = pickerMode;
        this.rowsState = rowsState;
        this.groupState = groupState;
        this.headerState = headerState;
        this.labelFormatter = labelFormatter;
        this.activeFlag = activeFlag;
        this.dialogState = dialogState;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        d1.t_2 composer = (d1.t_2) o;
        // When the low two bits of changed equal 2 and F() returns true, only Z() is called and
        // nothing is built. Any other bit pattern always runs the full body.
        if ((((Number) changed).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            v0.m_2 idRef = AccountActions2.assetSaver;
            d1.f1_2 rowsState = this.rowsState;
            List rows = (List) rowsState.getValue();
            d1.d3_2 groupState = this.groupState;
            List groups = (List) groupState.getValue();
            composer.f0(-1633490746);
            // Bitwise | rather than || makes g run on both lists every time; a short-circuit would
            // skip the groups check whenever the rows check already reported a change.
            boolean rowsChanged = composer.g(rows) | composer.g(groups);
            Object remembered = composer.R();
            d1.h1_2 empty = d1.o_2.a;
            // The merged list is rebuilt when either list reports a change, or when R() returns
            // d1.o_2.a because nothing has been stored yet.
            if (rowsChanged || remembered == empty) {
                // Rows followed by groups, keeping only the first row for each id.
                List currentRows = (List) rowsState.getValue();
                // A null rowsState value counts as empty, but groupState is cast with no null
                // check, so it must hold a list. Example: rows [a, b] and groups [b, c] give
                // combined [a, b, b, c].
                ArrayList combined = ub.f_2.G0((Collection) (currentRows == null ? EmptyList.INSTANCE : currentRows),
                        (Iterable) (List) groupState.getValue());
                HashSet seen = new HashSet<>();
                ArrayList distinct = new ArrayList<>();
                // remembered points at distinct before the loop fills it, so p0 stores the filled
                // list.
                remembered = distinct;
                int size = combined.size();
                int index = 0;
                while (index < size) {
                    Object row = combined.get(index);
                    index++;
                    // HashSet.add returns false for an id it has already seen, so [a, b, b, c]
                    // becomes [a, b, c]. A row from rowsState wins over a group entry with the
                    // same id.
                    if (seen.add(((ArchiveRow) row).archive.id)) {
                        distinct.add(row);
                    }
                }
                composer.p0(remembered);
            }
            List rowList = (List) remembered;
            composer.r(false);
            composer.f0(5004770);
            boolean listChanged = composer.g(rowList);
            Object rememberedMap = composer.R();
            // The id map is rebuilt only when the merged list reports a change, so it stays in
            // step with rowList.
            if (listChanged || rememberedMap == empty) {
                Iterable iterable = (Iterable) rowList;
                int capacity = ub.j.v0(ub.c_2.f0(iterable, 10));
                // The capacity comes from the ub helpers applied to the row list, and it is never
                // below 16.
                int initialCapacity = capacity < 16 ? 16 : capacity;
                // LinkedHashMap keeps the merged order. The ids are already unique, so no put
                // replaces another row.
                Map map = new LinkedHashMap<>(initialCapacity);
                for (Object element : iterable) {
                    map.put(((ArchiveRow) element).archive.id, element);
                }
                composer.p0(map);
                rememberedMap = map;
            }
            Map byId = (Map) rememberedMap;
            composer.r(false);
            d1.f1_2 accountState = this.accountState;
            RelationshipUiState account = (RelationshipUiState) accountState.getValue();
            d1.f1_2 selectedIds = this.selectedIds;
            // selectedIds must hold an ArrayList of String ids. Ids missing from byId are skipped,
            // so the result keeps selectedIds order and may be shorter. Example: ids [c, x, a]
            // with byId holding a, b and c give rows [c, a].
            ArrayList ids = (ArrayList) selectedIds.getValue();
            ArrayList selectedRows = new ArrayList<>();
            int idCount = ids.size();
            int position = 0;
            while (position < idCount) {
                Object id = ids.get(position);
                position++;
                ArchiveRow row = (ArchiveRow) byId.get((String) id);
                if (row != null) {
                    selectedRows.add(row);
                }
            }
            d1.f1_2 tagCache = this.tagCache;
            HashMap tags = (HashMap) tagCache.getValue();
            composer.f0(-1746271574);
            // The search handler captures these three states and is rebuilt only when one of them
            // reports a change.
            boolean searchChanged = composer.g(accountState) | composer.g(selectedIds) | composer.g(tagCache);
            Object searchHandler = composer.R();
            if (searchChanged || searchHandler == empty) {
                searchHandler = new ChatSearchHandler(accountState, selectedIds, tagCache, 1);
                composer.p0(searchHandler);
            }
            Function1 onSearch = (Function1) searchHandler;
            // The result of l5.a_2.C is ORed with tagCache's check to decide whether to rebuild
            // the toggle setter over selectedIds and tagCache.
            boolean setterChanged = l5.a_2.C(composer, false, -1633490746, selectedIds) | composer.g(tagCache);
            Object setter = composer.R();
            if (setterChanged || setter == empty) {
                setter = new StateSetterLambda(selectedIds, tagCache, 11);
                composer.p0(setter);
            }
            Function1 onToggle = (Function1) setter;
            // The update action captures tagCache, accountState and selectedIds, and any of them
            // changing rebuilds it.
            boolean updateChanged = l5.a_2.C(composer, false, -1746271574, tagCache) | composer.g(accountState)
                    | composer.g(selectedIds);
            Object update = composer.R();
            if (updateChanged || update == empty) {
                update = new StateActionLambda(tagCache, accountState, selectedIds, 9);
                composer.p0(update);
            }
            Function2 onUpdate = (Function2) update;
            composer.r(false);
            composer.f0(-1746271574);
            m1.b_2 navigator = this.navigator;
            // navigator is checked with i and the two states with g; any change rebuilds the
            // open-picker action.
            boolean navigatorChanged = composer.i(navigator);
            d1.m1_2 idGenerator = this.idGenerator;
            boolean generatorChanged = navigatorChanged | composer.g(idGenerator);
            d1.f1_2 pickerState = this.pickerState;
            boolean openChanged = generatorChanged | composer.g(pickerState);
            Object open = composer.R();
            if (openChanged || open == empty) {
                open = new RelationshipPickerActions(navigator, idGenerator, pickerState, 0);
                composer.p0(open);
            }
            Function0 onOpenPicker = (Function0) open;
            composer.r(false);
            composer.f0(-1224400529);
            boolean filterChanged = composer.g(this.filterState) | composer.i(navigator);
            // Every value PickerActionLambda captures is checked, together with selection, so a
            // change in any of them produces a new pick handler.
            boolean pickChanged = composer.g(this.sortOrder) | filterChanged | composer.g(this.accountType)
                    | composer.g(this.sourceTag) | composer.g(this.detailState) | composer.g(this.loadingState)
                    | composer.g(errorState) | composer.g(pickerState);
            d1.f1_2 selection = this.selection;
            boolean selectionChanged = pickChanged | composer.g(selection);
            Object pick = composer.R();
            if (selectionChanged || pick == empty) {
                pick = new PickerActionLambda(this.selection, this.navigator, this.accountType, this.filterState,
                        this.sortOrder, this.sourceTag, this.detailState, this.loadingState, errorState, pickerState);
                composer.p0(pick);
            }
            Function1 onPick = (Function1) pick;
            boolean closeChanged = l5.a_2.C(composer, false, -1633490746, pickerState) | composer.g(selection);
            Object close = composer.R();
            if (closeChanged || close == empty) {
                // The close action works on selection and pickerState, the same objects the pick
                // handler holds.
                close = new SetStateLambda(selection, pickerState, 16);
                composer.p0(close);
            }
            Function0 onClosePicker = (Function0) close;
            composer.r(false);
            AccountSession listener = this.listener;
            // show receives the resolved selectedRows, not the raw ids, and 0 as its final flags
            // argument.
            RelationshipUiStatePublicKt.show(account, selectedRows, tags, onSearch, onToggle, onUpdate, onOpenPicker,
                    onPick, listener, onClosePicker, composer, 0);
            if (pickerMode == AccountTab.RelationshipPicker) {
                // The picker key is built by KeyFormat.withPrefix from idGenerator.g() and
                // "relationship-picker-".
                String key = KeyFormat.withPrefix(idGenerator.g(), "relationship-picker-");
                // The picker content gets rowList, the full merged list rather than selectedRows,
                // and the same groupState, selectedIds, tagCache and accountState the list uses,
                // so choices made there reach the list through the shared states.
                navigator.f(key, l1.h_2.d(893087906, new RelationshipPickerContent(listener, rowList, pickerState,
                        this.headerState, this.labelFormatter, this.activeFlag, this.dialogState, this.groupState,
                        this.selectedIds, this.tagCache, this.callbacks, rowsState, this.accountState), composer),
                        composer, 48);
            }
        }
        // Both the short path and the full path end here with Unit.
        return Unit.INSTANCE;
    }
}
