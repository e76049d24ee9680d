/*
 * Builds one shared static e3_2 when the class loads, from a DefaultValueSupplier created with
 * index 9.
 */
package app.onboarding;

import app.compose.DefaultValueSupplier;

import d1.e3_2;

public abstract class Defaults {
    public static final e3_2 saver;

    static {
        DefaultValueSupplier supplier = new DefaultValueSupplier(9);
        saver = new e3_2(supplier);
    }
}
