/*
 * Turns a report action into a call to AccountChatKt.access$onReportRequested, forwarding twelve
 * captured states and controllers together with the attachment's id. It keeps nothing of its own;
 * the id is read from $attachment when invoked, not when built.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReportSubmitter implements Function0 {
    public final ChatReportAttachment $attachment;
    public final ChatDestination $selectionState;
    public final Function0 $content;
    public final d1.f1_2 $isExpanded;
    public final g2.a_2 $control;
    public final AuthViewModel $resetController;
    public final v1.i_2 $reset;
    public final r2.q2_2 $formState;
    public final m1.b_2 $uiState;
    public final d1.f1_2 $listState;
    public final d1.m1_2 $selected;
    public final d1.f1_2 $spec;
    public final d1.f1_2 $reportState;

    public ReportSubmitter(ChatReportAttachment attachment, ChatDestination selectionState, Function0 content, d1.f1_2 isExpanded, g2.a_2 control, AuthViewModel resetController, v1.i_2 reset, r2.q2_2 formState, m1.b_2 uiState, d1.f1_2 listState, d1.m1_2 selected, d1.f1_2 spec, d1.f1_2 reportState) {
        this.$attachment = attachment;
        this.$selectionState = selectionState;
        this.$content = content;
        this.$isExpanded = isExpanded;
        this.$control = control;
        this.$resetController = resetController;
        this.$reset = reset;
        this.$formState = formState;
        this.$uiState = uiState;
        this.$listState = listState;
        this.$selected = selected;
        this.$spec = spec;
        this.$reportState = reportState;
    }

    @Override
    public final Object invoke() {
        // A null $attachment throws NullPointerException here, before anything is forwarded.
        String id = this.$attachment.id;
        // Arguments follow the constructor order without the attachment, with the id appended
        // last. Several neighbours share the type d1.f1_2, so a reordering there would compile but
        // mix up states.
        AccountChatKt.access$onReportRequested(this.$selectionState, this.$content, this.$isExpanded, this.$control, this.$resetController, this.$reset, this.$formState, this.$uiState, this.$listState, this.$selected, this.$spec, this.$reportState, id);
        return Unit.INSTANCE;
    }
}
