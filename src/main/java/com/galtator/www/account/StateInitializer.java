/*
 * Zero-argument factory whose caseIndex chooses the initial value of a new state object. Cases 0
 * and 20 build d1.n1 from 0L, and cases 10 and 23 build d1.m1_2 from 0. Every other case passes
 * null, false, an empty string or a new ArrayList to d1.b_2.l. A new object is built on each call,
 * so repeated calls do not return the same instance.
 */
package com.galtator.www.account;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class StateInitializer implements Function0 {
    /**
     * Any value outside 0 to 28, including negative ones, goes to the default branch, which passes
     * false.
     */
    public final int caseIndex;

    public StateInitializer(int caseIndex) {
        super();
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        Object state;
        switch(this.caseIndex) {
            case 0:
                // Cases 0 and 20 start from the long 0L, while cases 10 and 23 start from the int
                // 0 in d1.m1_2.
                state = new d1.n1(0L);
                break;
            case 1:
                state = d1.b_2.l(null);
                break;
            case 2:
                state = d1.b_2.l(false);
                break;
            case 3:
                state = d1.b_2.l(null);
                break;
            case 4:
                state = d1.b_2.l("");
                break;
            case 5:
                state = d1.b_2.l(null);
                break;
            case 6:
                state = d1.b_2.l(null);
                break;
            case 7:
                state = d1.b_2.l(false);
                break;
            case 8:
                state = d1.b_2.l(false);
                break;
            case 9:
                state = d1.b_2.l(null);
                break;
            case 10:
                state = new d1.m1_2(0);
                break;
            case 11:
                state = d1.b_2.l(null);
                break;
            case 12:
                // A new empty ArrayList is created on each call, in both case 12 and case 22, so
                // results from different calls never share a list.
                state = d1.b_2.l(new ArrayList());
                break;
            case 13:
                state = d1.b_2.l(false);
                break;
            case 14:
                state = d1.b_2.l("");
                break;
            case 15:
                state = d1.b_2.l("");
                break;
            case 16:
                state = d1.b_2.l("");
                break;
            case 17:
                state = d1.b_2.l(false);
                break;
            case 18:
                state = d1.b_2.l(null);
                break;
            case 19:
                state = d1.b_2.l(false);
                break;
            case 20:
                state = new d1.n1(0L);
                break;
            case 21:
                state = d1.b_2.l(null);
                break;
            case 22:
                state = d1.b_2.l(new ArrayList());
                break;
            case 23:
                state = new d1.m1_2(0);
                break;
            case 24:
                state = d1.b_2.l("");
                break;
            case 25:
                state = d1.b_2.l(false);
                break;
            case 26:
                state = d1.b_2.l(null);
                break;
            case 27:
                state = d1.b_2.l(false);
                break;
            case 28:
                state = d1.b_2.l(null);
                break;
            // Reached by caseIndex 29 and above and by every negative value, and behaves like the
            // explicit false cases.
            default:
                state = d1.b_2.l(false);
        }

        return state;
    }
}
