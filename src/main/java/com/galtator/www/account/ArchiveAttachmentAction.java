/*
 * Handles a tap on an archive attachment by turning it into a CloudProfile. When the item is
 * selectable and not pending, the profile is applied through applyCloudProfile with the view
 * model, navigator, scope, profile state and owner. Otherwise it is only handed to the onProfile
 * callback.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ArchiveAttachmentAction implements Function0 {
    public final boolean selectable;
    public final boolean pending;
    public final ChatArchiveAttachment attachment;
    public final Function1 onProfile;
    public final v1.i_2 archiveViewModel;
    public final r2.q2_2 navigator;
    public final oc.y_2 scope;
    public final d1.f1_2 profileState;
    public final i0.z_2 owner;

    public ArchiveAttachmentAction(boolean selectable, boolean z, ChatArchiveAttachment chatArchiveAttachment, Function1 function1, v1.i_2 archiveViewModel, r2.q2_2 navigator, oc.y_2 scope, d1.f1_2 mutableState, i0.z_2 owner) {
        this.selectable = selectable;
        this.pending = z;
        this.attachment = chatArchiveAttachment;
        this.onProfile = function1;
        this.archiveViewModel = archiveViewModel;
        this.navigator = navigator;
        this.scope = scope;
        this.profileState = mutableState;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Only selectable true with pending false reaches applyCloudProfile. The other three
        // combinations, such as selectable true with pending true, go to onProfile.
        if (!this.selectable || this.pending) {
            this.onProfile.invoke(this.attachment.toCloudProfile());
        } else {
            i0.z_2 owner = this.owner;
            CloudProfile profile = this.attachment.toCloudProfile();
            AccountChatKt.applyCloudProfile(this.archiveViewModel, this.navigator, this.scope, this.profileState, owner, profile);
        }
        return Unit.INSTANCE;
    }
}
