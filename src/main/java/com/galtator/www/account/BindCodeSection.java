/*
 * Composable content that renders the send button for the bind-code step. It decides the button's
 * two flags from the validation, error-text and loading inputs and keeps the click handler in the
 * composer across recompositions. The handler is a MultiActionLambda built from the confirmed
 * flag, the channel, the items, the code, error and result states, the view model, the navigator
 * and the error text. It is rebuilt only when one of the compared inputs changes.
 * AccountActions.sendButton draws the button with a fixed tag string and labelRes.
 */
package com.galtator.www.account;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import navigation.BirthNavigator;
import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.MutableState;
import viewmodel.ArchiveViewModel;

public final class BindCodeSection implements Function2 {
    public final int labelRes;
    public final boolean loading;
    public final AuthChannel channel;
    public final MutableState codeState;
    public final List items;
    public final MutableState errorState;
    public final boolean confirmed;
    public final ArchiveViewModel viewModel;
    public final BirthNavigator navigator;
    public final MutableState validState;
    public final MutableState errorText;
    public final MutableState resultState;

    public BindCodeSection(final int labelRes, final boolean loading, final AuthChannel channel, final MutableState codeState, final List items, final MutableState errorState, final boolean confirmed, final ArchiveViewModel viewModel, final BirthNavigator navigator, final MutableState validState, final MutableState errorText, final MutableState resultState) {
        this.labelRes = labelRes;
        this.loading = loading;
        this.channel = channel;
        this.codeState = codeState;
        this.items = items;
        this.errorState = errorState;
        this.confirmed = confirmed;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.validState = validState;
        this.errorText = errorText;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        // When the low two bits of the second argument equal 2 and the composer reports it is
        // skipping, the body is skipped and no button is emitted on this pass.
        if ((((Number)o2).intValue() & 0x3) == 0x2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            // True when validState holds true or errorText holds any non-null string. Example:
            // validState false with errorText "x" still gives true.
            final boolean b = (Boolean)this.validState.getValue() || (String)this.errorText.getValue() != null;
            // The inverse of loading: loading true passes false to sendButton.
            final boolean b2 = !this.loading;
            composer.startReplaceGroup(-1224400529);
            final AuthChannel channel = this.channel;
            // The channel is compared by its ordinal. resultState and errorText go into the
            // handler without being compared, so a change to only those keeps the remembered
            // handler.
            final boolean b3 = composer.changed(channel.ordinal()) | composer.changed(this.codeState);
            final List items = this.items;
            final boolean b4 = b3 | composer.changedInstance(items) | composer.changed(this.errorState) | composer.changed(this.confirmed) | composer.changedInstance(this.viewModel) | composer.changed(this.navigator);
            // Recreate the click handler only when one of its inputs changed
            Object p3 = composer.rememberedValue();
            // ComposerDefaults.EMPTY means nothing is remembered yet, so the first composition
            // always builds and stores the handler.
            if (b4 || p3 == ComposerDefaults.EMPTY) {
                final MultiActionLambda action = new MultiActionLambda(this.confirmed, channel, items, this.codeState, this.errorState, this.resultState, this.viewModel, this.navigator, this.errorText);
                composer.updateRememberedValue(action);
                p3 = action;
            }
            final Function0 onSend = (Function0)p3;
            // Closes the group opened by startReplaceGroup; the two calls must stay paired around
            // the remember block.
            composer.endGroup(false);
            AccountActions.sendButton("account.bind.code.send", this.labelRes, b, b2, onSend, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
