/*
 * Opens a file's access URL or, when there is none, starts picking a file. The URL is the
 * accessUrl field of fileInfo passed through ChatFileUtils.sanitizeHttpsUrl. In image mode the URL
 * goes to onOpenUrl; otherwise it goes to a VIEW intent started from the context. Without a URL,
 * the pending type and slot are stored and then the media or document launcher is called.
 */
package com.galtator.www.account;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galtator.www.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class OpenAccessUrlAction implements Function0 {
    public final kotlinx.serialization.json.c_2 fileInfo;
    public final boolean imageMode;
    public final Function1 onOpenUrl;
    public final Context context;
    public final int pendingType;
    public final int pendingSlot;
    public final c.o_2 mediaLauncher;
    public final c.o_2 documentLauncher;
    public final d1.f1_2 errorState;
    public final d1.f1_2 pendingTypeState;
    public final d1.f1_2 pendingSlotState;

    public OpenAccessUrlAction(kotlinx.serialization.json.c_2 fileInfo, boolean imageMode, Function1 onOpenUrl,
            Context context, int pendingType, int pendingSlot, c.o_2 mediaLauncher, c.o_2 documentLauncher,
            d1.f1_2 errorState, d1.f1_2 pendingTypeState, d1.f1_2 pendingSlotState) {
        this.fileInfo = fileInfo;
        this.imageMode = imageMode;
        this.onOpenUrl = onOpenUrl;
        this.context = context;
        this.pendingType = pendingType;
        this.pendingSlot = pendingSlot;
        this.mediaLauncher = mediaLauncher;
        this.documentLauncher = documentLauncher;
        this.errorState = errorState;
        this.pendingTypeState = pendingTypeState;
        this.pendingSlotState = pendingSlotState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.context;
        kotlinx.serialization.json.c_2 fileInfo = this.fileInfo;
        // A null fileInfo and a null result from sanitizeHttpsUrl both lead to the picker branch
        // below.
        String sanitizeHttpsUrl = fileInfo != null
                ? ChatFileUtils.sanitizeHttpsUrl(AccountPayloads.getStringField("accessUrl", fileInfo))
                : null;
        boolean imageMode = this.imageMode;
        if (sanitizeHttpsUrl != null && imageMode) {
            this.onOpenUrl.invoke(sanitizeHttpsUrl);
            return Unit.INSTANCE;
        }
        if (sanitizeHttpsUrl != null) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(sanitizeHttpsUrl)));
                return Unit.INSTANCE;
            } catch (ActivityNotFoundException unused) {
                // When no app handles the VIEW intent, the R.string.chat_skill_file_error resource
                // id is stored in errorState instead of the exception propagating.
                this.errorState.setValue(Integer.valueOf(R.string.chat_skill_file_error));
                return Unit.INSTANCE;
            }
        }
        // No URL yet: remember what is being picked, then open a picker
        this.pendingTypeState.setValue(Integer.valueOf(this.pendingType));
        // Both values are written before either launcher is called, so they already hold the
        // current request when the launch starts.
        this.pendingSlotState.setValue(Integer.valueOf(this.pendingSlot));
        if (imageMode) {
            f.k_2 pickRequest = yd.b_2.L();
            this.mediaLauncher.a(pickRequest);
        } else {
            this.documentLauncher.a(new String[]{"*/*"});
        }
        return Unit.INSTANCE;
    }
}
