/*
 * Applies one of two writes to a d1.f1_2 holder, chosen by mode. Mode 0 always writes, storing
 * ChatSection.Create when flag is true and null when it is false. Any other mode writes
 * Boolean.TRUE only when flag is false and leaves the state untouched when flag is true.
 */
package com.galtator.www.account;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SectionToggleAction implements Function0 {

    public final int mode;

    public final boolean flag;
    public final d1.f1_2 state;

    public SectionToggleAction(boolean flag, d1.f1_2 state, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                ChatSection section = !this.flag ? null : ChatSection.Create;
                d1.f1_2 sectionState = this.state;
                v0.m_2 key = SignedInHomeUtil.assetSaver;
                sectionState.setValue(section);
                return Unit.INSTANCE;
            }
            default: {
                if (!this.flag) {
                    this.state.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        }
    }

}
