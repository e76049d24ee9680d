/*
 * Serves as a three-argument composable lambda with two behaviours over a shared formatter
 * function. Kind 0 turns a year number into a label by looking up a template through formatter and
 * substituting the year. Any other kind builds a pointer-input modifier whose handler gets a
 * remembered coroutine scope, a remembered state that starts as null, and the latest formatter.
 * Both paths open a replace group and close it before returning.
 */
package app.almanac;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.chart.EffectLambda;

import coroutines.CoroutineScope;

import gestures.PointerHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import pointer.events.PointerInputModifiers;

import runtime.ComposeEffect;
import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerEmptyMarker;
import runtime.MutableState;
import runtime.StateFactory;

import strings.StringUtils;

import ui.Modifier2;
import ui.ModifierCompanion;

public final class DatePickerLambda implements Function3 {
    public final int kind;
    public final Function1 formatter;

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object input, Object composerObject, Object changed) {
        switch (this.kind) {
            case 0:
                int year = ((Number) input).intValue();
                Composer composer = (Composer) composerObject;
                ((Number) changed).intValue();
                composer.startReplaceGroup(-962676689);
                // formatter is asked for the key datePicker.yearValue and its result is cast to
                // String. The year's decimal digits then replace the {{year}} placeholder, so a
                // template of Year {{year}} with 2024 gives Year 2024.
                String yearText = StringUtils.replace((String) this.formatter.invoke("datePicker.yearValue"), "{{year}}", String.valueOf(year));
                composer.endGroup(false);
                return yearText;
            default:
                Modifier2 modifier = (Modifier2) input;
                Composer composer2 = (Composer) composerObject;
                ((Number) changed).intValue();
                composer2.startReplaceGroup(-102778667);
                // The remembered values are read in a fixed order because the composer hands them
                // back by position. ComposerDefaults.EMPTY marks a slot that has not been filled
                // yet, and only then is the scope created and stored.
                Object rememberedScope = composer2.rememberedValue();
                ComposerEmptyMarker emptyMarker = ComposerDefaults.EMPTY;
                if (rememberedScope == emptyMarker) {
                    rememberedScope = ComposeEffect.createCoroutineScope(EmptyCoroutineContext.INSTANCE, composer2);
                    composer2.updateRememberedValue(rememberedScope);
                }
                CoroutineScope coroutineScope = (CoroutineScope) rememberedScope;
                Object rememberedState = composer2.rememberedValue();
                if (rememberedState == emptyMarker) {
                    rememberedState = StateFactory.mutableStateOf(null);
                    composer2.updateRememberedValue(rememberedState);
                }
                MutableState mutableState = (MutableState) rememberedState;
                // Wrapping formatter in rememberUpdatedState lets the handler read the current
                // formatter without being rebuilt each time formatter changes.
                MutableState latestFormatter = StateFactory.rememberUpdatedState(this.formatter, composer2);
                boolean keyChanged = composer2.changed(null);
                Object rememberedEffect = composer2.rememberedValue();
                if (keyChanged || rememberedEffect == emptyMarker) {
                    rememberedEffect = new EffectLambda(16, mutableState);
                    composer2.updateRememberedValue(rememberedEffect);
                }
                ComposeEffect.disposableEffect(null, (Function1) rememberedEffect, composer2);
                // The handler is rebuilt only when the composer reports a change in the scope
                // instance, the null key or the latestFormatter state, or when no handler is
                // stored yet.
                boolean inputsChanged = composer2.changedInstance(coroutineScope) | composer2.changed(null) | composer2.changed(latestFormatter);
                Object rememberedHandler = composer2.rememberedValue();
                if (inputsChanged || rememberedHandler == emptyMarker) {
                    rememberedHandler = new PointerHandler(coroutineScope, mutableState, latestFormatter);
                    composer2.updateRememberedValue(rememberedHandler);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) rememberedHandler;
                Modifier2 pointerModifier = PointerInputModifiers.pointerInput(ModifierCompanion.INSTANCE, null, handler);
                composer2.endGroup(false);
                return pointerModifier;
        }
    }

    public DatePickerLambda(Function1 formatter, int kind) {
        this.kind = kind;
        this.formatter = formatter;
    }
}
