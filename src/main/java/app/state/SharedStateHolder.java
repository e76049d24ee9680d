/*
 * Exposes one shared l1.c_2, built once when the class initializes, from a DispatchFunction3
 * constructed with 3.
 */
package app.state;

import app.ui.DispatchFunction3;

public abstract class SharedStateHolder {

    public static final l1.c_2 defaultTransition;

    static {
        l1.c_2 composableLambda;
        composableLambda = new l1.c_2(new DispatchFunction3(3), false, -51699941);
        defaultTransition = composableLambda;
    }
}
