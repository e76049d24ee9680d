/*
 * Holds two unrelated click handlers, chosen by kind. Kind 0 copies a chat message to the
 * clipboard and reports it through a callback. Kind 1 toggles one archive row's pending flag
 * across several shared map-valued state holders. The untyped fields carry different meanings for
 * each kind, as set by the matching constructor.
 */
package com.galtator.www.account;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.galtator.www.R;
import com.galtator.www.archives.ArchiveRow;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public final class ChatActionHandler implements Function0 {
    public final int kind;
    public final Object source;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ChatActionHandler(NativeMessage message, g2.a_2 haptics, String suffix, Context context, String label,
            Function1 onMessage) {
        kind = 0;
        this.source = message;
        this.first = haptics;
        this.second = suffix;
        this.third = context;
        this.fourth = label;
        this.fifth = onMessage;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    g2.a_2 haptics = (g2.a_2) first;
                    String str = (String) second;
                    Context context = (Context) third;
                    String str2 = (String) fourth;
                    Function1 function1 = (Function1) fifth;
                    NativeMessage native_message = (NativeMessage) source;
                    Regex regex = AccountChatKt.ID_PATTERN;
                    haptics.a(6);
                    // A non-user message gets the suffix attached through j6.x_2.i with a blank
                    // line between, unless mc.j.R0 on the text and suffix returns true. User
                    // messages are copied as they are.
                    String text = mc.j.p1(native_message.text).toString();
                    if (!native_message.isUser && !mc.j.R0(text, str, false)) {
                        text = j6.x_2.i(text, "\n\n", str);
                    }
                    // getSystemService can return null. The copy is then skipped, but the copied
                    // message is still emitted below.
                    ClipboardManager clipboardManager = context.getSystemService(ClipboardManager.class);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText(str2, text));
                    }
                    AccountChatKt.emitResourceString(function1, context, R.string.chat_message_copied);
                    return Unit.INSTANCE;
                }
            default:
                {
                    d1.d3_2 deleting = (d1.f1_2) first;
                    d1.f1_2 rows = (d1.f1_2) second;
                    d1.f1_2 initial = (d1.f1_2) fourth;
                    d1.f1_2 toggled = (d1.f1_2) third;
                    d1.f1_2 selection = (d1.f1_2) fifth;
                    ArchiveRow archiveRow = (ArchiveRow) source;
                    // While deleting holds true, a tap changes nothing.
                    if (!(Boolean) deleting.getValue()) {
                        String id = archiveRow.profile.id;
                        // rows gains or replaces the entry for this id through MapsKt.plus, which
                        // returns a new map.
                        rows.setValue(MapsKt.plus((Map) rows.getValue(), new Pair<>(id, archiveRow)));
                        Boolean stored = (Boolean) ((HashMap) initial.getValue()).get(id);
                        boolean current = stored != null ? stored.booleanValue() : archiveRow.isCarePerson;
                        // initial records the first state seen for an id, and this handler never
                        // overwrites it afterwards, so later toggles compare against that first
                        // state.
                        if (!((HashMap) initial.getValue()).containsKey(id)) {
                            HashMap hashMap = new HashMap((HashMap) initial.getValue());
                            hashMap.put(id, Boolean.valueOf(current));
                            initial.setValue(hashMap);
                        }
                        Boolean pending = (Boolean) ((HashMap) toggled.getValue()).get(id);
                        // Example with isCarePerson false and empty maps: current is false,
                        // pending is null and next is true, so the id is stored as true. A second
                        // tap reads pending true and gets next false, which equals current, so the
                        // entry is removed.
                        boolean next = !(pending != null ? pending.booleanValue() : current);
                        // A copy is built and set instead of changing the held map in place, so
                        // the holder receives a new object.
                        HashMap hashMap2 = new HashMap((HashMap) toggled.getValue());
                        // Only values that differ from the initial state are kept as pending changes.
                        if (next == current) {
                            hashMap2.remove(id);
                        } else {
                            hashMap2.put(id, Boolean.valueOf(next));
                        }
                        toggled.setValue(hashMap2);
                        // selection is cleared after every toggle.
                        selection.setValue(null);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    public ChatActionHandler(ArchiveRow row, d1.f1_2 deleting, d1.f1_2 rows, d1.f1_2 initial, d1.f1_2 toggled,
            d1.f1_2 selection) {
        // toggled is kept in third and initial in fourth, matching the reads in invoke. Change
        // both sides together.
        kind = 1;
        this.source = row;
        this.first = deleting;
        this.second = rows;
        this.fourth = initial;
        this.third = toggled;
        this.fifth = selection;
    }
}
