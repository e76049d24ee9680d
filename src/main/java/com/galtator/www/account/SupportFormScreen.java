/*
 * Builds four callbacks from the state and sink objects held in its fields and passes them, with
 * the repository, to p8.b_2.q. Each callback is cached in the composer: R() reads the stored slot
 * value, and a new object is built and stored with p0 only when one of its inputs reports a change
 * or the slot holds the d1.o_2.a marker. The field references are fixed at construction, so every
 * pass feeds the same objects to the callbacks. stateI and stateF are each shared by three of the
 * four callbacks.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SupportFormScreen implements Function2 {
    public final h6.r0_2 repository;
    public final d1.f1_2 stateB;
    public final d1.m1_2 sinkC;
    public final d1.f1_2 stateD;
    public final d1.m1_2 sinkE;
    public final d1.f1_2 stateF;
    public final m1.b_2 saveableStateHolder;
    public final d1.m1_2 sinkH;
    public final d1.f1_2 stateI;
    public final d1.f1_2 stateJ;
    public final d1.m1_2 sinkK;
    public final d1.f1_2 stateL;

    public final b6.c_2 hapticSystem;
    public final d1.f1_2 stateN;
    public final d1.m1_2 sinkO;

    public SupportFormScreen(h6.r0_2 repository, d1.f1_2 stateB, d1.m1_2 sinkC , d1.f1_2 stateD, d1.m1_2 sinkE , d1.f1_2 stateF,
                             m1.b_2 saveableStateHolder, d1.m1_2 sinkH , d1.f1_2 stateI, d1.f1_2 stateJ,
                             d1.m1_2 sinkK , d1.f1_2 stateL, b6.c_2 hapticSystem, d1.f1_2 stateN,
                             d1.m1_2 sinkO) {
        this.repository = repository;
        this.stateB = stateB;
        this.sinkC = sinkC;
        this.stateD = stateD;
        this.sinkE = sinkE;
        this.stateF = stateF;
        this.saveableStateHolder = saveableStateHolder;
        this.sinkH = sinkH;
        this.stateI = stateI;
        this.stateJ = stateJ;
        this.sinkK = sinkK;
        this.stateL = stateL;
        this.hapticSystem = hapticSystem;
        this.stateN = stateN;
        this.sinkO = sinkO;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        d1.t_2 composer = (d1.t_2) composerArg;

        // Skip when nothing changed and the composer allows skipping
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.F()) {
            composer.Z();
        } else {
            // The f0 call here is paired with r(false) just before p8.b_2.q, so any cached step
            // added or removed must stay between the two calls.
            composer.f0(-1224400529);
            // The change flags are joined with the non-short-circuit | operator, so every g and i
            // call runs on every pass and in the same order; || would skip the later calls once an
            // earlier one returned true.
            boolean changed = composer.g(stateB) | composer.g(sinkC) | composer.g(stateD) | composer.g(sinkE);
            d1.f1_2 stateF = this.stateF;
            boolean changedF = changed | composer.g(stateF);
            m1.b_2 holder = this.saveableStateHolder;
            boolean changedHolder = changedF | composer.i(holder) | composer.g(sinkH);
            d1.f1_2 stateI = this.stateI;
            boolean changedAll = changedHolder | composer.g(stateI) | composer.g(stateJ) | composer.g(sinkK) | composer.g(stateL);
            Object remembered = composer.R();
            d1.h1_2 empty = d1.o_2.a;
            // A slot value that is the d1.o_2.a marker (compared by reference) counts like a
            // change, so ActionCallback is built even when no input reports one.
            if (changedAll || remembered == empty) {
                // ActionCallback captures eleven fields plus a trailing 1. After p0 stores it,
                // later passes reuse the same object as onAction until one of those inputs
                // changes.
                ActionCallback actionCallback = new ActionCallback(stateB, sinkC, stateD, sinkE, stateF, this.saveableStateHolder, sinkH, stateI, stateJ, sinkK, stateL, 1);
                composer.p0(actionCallback);
                remembered = actionCallback;
            }
            Function1 onAction = (Function1) remembered;
            // The boolean from l5.a_2.C for stateI is OR-ed with the i check on hapticSystem, so
            // MemberCallback is rebuilt when either one changes.
            boolean changedI = l5.a_2.C(composer, false, -1746271574, stateI);
            b6.c_2 hapticSystem = this.hapticSystem;
            boolean changedHaptics = changedI | composer.i(hapticSystem);
            Object rememberedMember = composer.R();
            if (changedHaptics || rememberedMember == empty) {
                // sinkO is captured here but is not part of the change check, so a different sinkO
                // on its own does not rebuild this callback.
                rememberedMember = new MemberCallback(hapticSystem, stateI, this.sinkO, 2);
                composer.p0(rememberedMember);
            }
            Function0 onMember = (Function0) rememberedMember;
            boolean changedToggle = l5.a_2.C(composer, false, 5004770, stateF);
            Object rememberedToggle = composer.R();
            if (changedToggle || rememberedToggle == empty) {
                // boolCallback2 is built with the selector 15 and stateF only, so the flag for
                // stateF alone decides whether it is rebuilt.
                rememberedToggle = new boolCallback2(15, stateF);
                composer.p0(rememberedToggle);
            }
            Function0 onToggle = (Function0) rememberedToggle;
            // RegisterCallback is rebuilt when stateI, holder, stateN or stateF reports a change,
            // and these are the four objects it captures.
            boolean changedRegister = l5.a_2.C(composer, false, -1224400529, stateI) | composer.i(holder);
            d1.f1_2 stateN = this.stateN;
            boolean changedRegisterAll = changedRegister | composer.g(stateN) | composer.g(stateF);
            Object rememberedRegister = composer.R();
            if (changedRegisterAll || rememberedRegister == empty) {
                RegisterCallback registerCallback = new RegisterCallback(holder, stateI, stateN, stateF, 1);
                composer.p0(registerCallback);
                rememberedRegister = registerCallback;
            }
            Function0 onRegister = (Function0) rememberedRegister;
            composer.r(false);
            p8.b_2.q(this.repository, onAction, onMember, onToggle, onRegister, composer, 0);
        }

        // Both the skip branch and the render branch return Unit.
        return Unit.INSTANCE;
    }
}
