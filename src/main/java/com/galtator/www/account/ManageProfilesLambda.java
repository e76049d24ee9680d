/*
 * Draws the sidebar's profile-management button area. With no multiple selection it shows a
 * manage-profiles button that runs onManage and is disabled while busy. With a selection it shows
 * a confirm button tagged with the selection tag plus ".confirm", enabled only when not busy and
 * the selected list is non-empty and the same size as items. The confirm callback is remembered
 * and rebuilt only when the selection or items instance changes.
 */
package com.galtator.www.account;

import callbacks.BoundAction;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import resources.ResourceStrings;

import runtime.ComposeContext;
import runtime.EmptyHolder;
import runtime.ReadableState;
import runtime.StateCell;

import app.onboarding.ComposeNodeHelper;

public final class ManageProfilesLambda implements Function2 {
    public final SidebarMultipleSelection selection;
    public final String label;
    public final boolean busy;
    public final Function0 onManage;
    public final String confirmLabel;
    /**
     * The full list that the selection's size is compared against; it is also captured by the
     * remembered confirm callback.
     */
    public final ArrayList items;
    /**
     * Cell holding an ArrayList of the current selection, read for both the emptiness check and
     * the size check.
     */
    public final StateCell selectedItems;

    public ManageProfilesLambda(SidebarMultipleSelection sidebarMultipleSelection, String str, boolean z, Function0 function0, String str2, ArrayList arrayList, StateCell mutableState) {
        this.selection = sidebarMultipleSelection;
        this.label = str;
        this.busy = z;
        this.onManage = function0;
        this.confirmLabel = str2;
        this.items = arrayList;
        this.selectedItems = mutableState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposeContext composer = (ComposeContext) obj;
        // Skips only when the low two bits of the mask are 2 and the composer reports skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Starts true and is only ever cleared, so it stays true only on the confirm path when
            // not busy and the sizes match on a non-empty selection.
            boolean enabled = true;
            boolean z = this.busy;
            SidebarMultipleSelection sidebarMultipleSelection = this.selection;
            if (sidebarMultipleSelection == null) {
                composer.startGroup(1336376264);
                String title = ResourceStrings.stringResource(com.galtator.www.R.string.sidebar_manage_profiles, composer);
                // Here enabled is computed directly as !busy; the local enabled flag is not
                // consulted on this path.
                ArchiveComposables.ArchiveButton(this.label, "sidebar.manageProfiles", !z, this.onManage, title, false, composer, 48, 32);
                composer.endGroup(false);
            } else {
                composer.startGroup(1336382637);
                String withSuffix = ComposeNodeHelper.withSuffix(sidebarMultipleSelection.tag, ".confirm");
                ArrayList arrayList = this.items;
                if (!z) {
                    float rowMinHeight = ArchiveComposables.RowMinHeight;
                    ReadableState selected = this.selectedItems;
                    // enabled only when something is selected and every item is part of the selection
                    if (((ArrayList) selected.getValue()).isEmpty() || arrayList.size() != ((ArrayList) selected.getValue()).size()) {
                        // Example: with 3 items, a selection of 0 or 2 entries disables the
                        // button, while a selection of 3 entries leaves it enabled.
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
                composer.startGroup(-1633490746);
                // The two checks are joined with the non-short-circuit |, so both changedInstance
                // calls always run.
                boolean changed = composer.changedInstance(sidebarMultipleSelection) | composer.changedInstance(arrayList);
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == EmptyHolder.EMPTY) {
                    rememberedValue = new BoundAction(26, sidebarMultipleSelection, arrayList);
                    composer.updateRememberedValue(rememberedValue);
                }
                Function0 onConfirm = (Function0) rememberedValue;
                composer.endGroup(false);
                ArchiveComposables.ArchiveButton(this.confirmLabel, withSuffix, enabled, onConfirm, null, true, composer, 196608, 16);
                composer.endGroup(false);
            }
        }
        return Unit.INSTANCE;
    }
}
