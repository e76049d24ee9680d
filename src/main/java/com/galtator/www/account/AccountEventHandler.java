/*
 * Serves three separate event handlers as one Function1. Each constructor fixes mode and puts its
 * five arguments into the shared Object fields target, state, firstParam and secondParam plus the
 * boolean enabled, and invoke casts those fields back to the types that constructor stored.
 * Because casts and meaning depend on mode, a field such as firstParam holds a text state in mode
 * 0, a logger in mode 1 and a transition in mode 2. The casts in each branch must match the
 * constructor that set mode, or a ClassCastException is thrown.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AccountEventHandler implements Function1 {

    public final int mode;

    public final Object target;
    public final Object state;
    public final boolean enabled;
    public final Object firstParam;
    public final Object secondParam;

    /**
     * Mode 0 stores memoryStore in secondParam and textToSend in firstParam, the reverse of their
     * parameter order; invoke reads them back the same way.
     */
    public AccountEventHandler(boolean enabled, oc.y_2 coroutineScope, d1.f1_2 mutableState,
                UserMemoryStore memoryStore, d1.f1_2 textToSend) {
        mode = 0;
        this.enabled = enabled;
        this.target = coroutineScope;
        this.state = mutableState;
        this.secondParam = memoryStore;
        this.firstParam = textToSend;
    }

    /**
     * For mode 1, enabled holds useDynamic, and both turn.b() checks in invoke depend on the
     * m0.p0_2 stored in target.
     */
    public AccountEventHandler(m0.p0_2 turn, v1.p mediaSource, boolean useDynamic,
                x0.n1 logger, g3.s_2 visualText) {
        mode = 1;
        this.target = turn;
        this.state = mediaSource;
        this.enabled = useDynamic;
        this.firstParam = logger;
        this.secondParam = visualText;
    }

    /**
     * For mode 2, the two v.p1_2 arguments are later read back as d1.d3_2, and the v.k0_2 in
     * target supplies the isPressed state.
     */
    public AccountEventHandler(boolean enabled, v.k0_2 pressHolder, d1.f1_2 transformOrigin,
                v.p1_2 enterTransition, v.p1_2 exitTransition) {
        mode = 2;
        this.enabled = enabled;
        this.target = pressHolder;
        this.state = transformOrigin;
        this.firstParam = enterTransition;
        this.secondParam = exitTransition;
    }

    @Override
    public Object invoke(Object input) {
        switch (mode) {
            case 0: {
                // Flips the toggle state and saves it in a coroutine.
                oc.y_2 coroutineScope = (oc.y_2) this.target;
                d1.f1_2 mutableState = (d1.f1_2) this.state;
                UserMemoryStore memoryStore = (UserMemoryStore) this.secondParam;
                d1.f1_2 textToSend = (d1.f1_2) this.firstParam;

                // The input must be a non-null Boolean: a null input throws NullPointerException
                // when unboxed.
                boolean bool = (boolean) ((Boolean) input);

                // Nothing happens when enabled is true. When it is false, the state first gets the
                // negated input, so an input of true stores false, and ToggleMemoryLambda is then
                // started through oc.c0_2.j with the original input and not the stored value.
                if (!this.enabled) {
                    mutableState.setValue(Boolean.valueOf(!bool));
                    oc.c0_2.j(coroutineScope, null, null,
                            new ToggleMemoryLambda(memoryStore, bool, mutableState, textToSend, null, 0), 3);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                // Handles a tap on the text field: focus, then cursor placement or selection.
                m0.p0_2 turn = (m0.p0_2) this.target;
                v1.p mediaSource = (v1.p) this.state;
                x0.n1 logger = (x0.n1) this.firstParam;
                g3.s_2 visualText = (g3.s_2) this.secondParam;

                w1.a_2 pointerEvent = (w1.a_2) input;

                // If turn.b() is false, v1.p.b is called on mediaSource. Otherwise turn.c is cast
                // to r2.u1_2 and b() is called on it, but only when it is not null.
                if (!turn.b()) {
                    v1.p.b(mediaSource);
                } else {
                    r2.q2_2 handler = turn.c;
                    if (handler != null) {
                        ((r2.u1_2) handler).b();
                    }
                }

                // turn.b() is queried again instead of reusing the first result, so this block
                // sees its value after the calls above; it runs only when that value and enabled
                // are both true.
                if (turn.b() && this.enabled) {
                    if (turn.a() != m0.e0_2.Selection) {
                        m0.o1_2 layoutState = turn.d();
                        if (layoutState != null) {
                            long pressPosition = pointerEvent.a;

                            g3.h_2 value = turn.d;
                            m0.t_2 currentTransformations = turn.v;

                            // The press position goes through layoutState.b(true, ...) and then
                            // visualText.m to an int offset. That offset is passed as both ends of
                            // b3.e0_2.b, so offset 7 gives b3.e0_2.b(7, 7), which g3.z_2.a
                            // combines with value.a before currentTransformations receives it.
                            int pos = visualText.m(
                                    layoutState.b(true, pressPosition));

                            currentTransformations.invoke(
                                    g3.z_2.a(value.a, null, b3.e0_2.b(pos, pos), 5));

                            // turn.k is set to Cursor only when turn.a.a.b is non-empty; with an
                            // empty value turn.k keeps what it held.
                            if (turn.a.a.b.length() > 0) {
                                m0.e0_2 newSelection = m0.e0_2.Cursor;
                                turn.k.setValue(newSelection);
                            }
                        }
                    } else {
                        // When turn.a() already equals Selection, the pointer event goes to
                        // logger.g and the offset update above is skipped.
                        logger.g(pointerEvent);
                    }
                }

                return Unit.INSTANCE;
            }
            default: {
                // Applies the pressed-state animation values to the graphics layer.
                x1.j0_2 graphicsLayer = (x1.j0_2) input;

                d1.p1_2 isPressed = ((v.k0_2) this.target).c;

                // The d1.f1_2 stored by the mode 2 constructor is assigned here to a d1.d3_2
                // variable, so the compiler treats d1.f1_2 as a d1.d3_2.
                d1.d3_2 transformOrigin = (d1.f1_2) this.state;
                d1.d3_2 enterTransition = (d1.d3_2) this.firstParam;
                d1.d3_2 exitTransition = (d1.d3_2) this.secondParam;

                // With enabled false, the first two layer values come from enterTransition and the
                // third from exitTransition. With enabled true, isPressed decides instead: pressed
                // gives 1.0, 1.0 and 1.0, not pressed gives 0.8, 0.8 and 0.0.
                graphicsLayer.h(
                        !this.enabled ? ((Number) enterTransition.getValue()).floatValue() :
                                ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 0.8F);

                graphicsLayer.j(
                        !this.enabled ? ((Number) enterTransition.getValue()).floatValue() :
                                ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 0.8F);

                graphicsLayer.a(
                        !this.enabled ? ((Number) exitTransition.getValue()).floatValue() :
                                ((Boolean) isPressed.getValue()).booleanValue() ? 1.0F : 0.0F);

                // The long in the transform origin's field a reaches graphicsLayer.s on every
                // call, whatever the value of enabled.
                long value = ((x1.p0_2) transformOrigin.getValue()).a;
                graphicsLayer.s(value);

                return Unit.INSTANCE;
            }
        }

    }

}
