/*
 * Loading the class sets DEFAULT_FLAGS to 0 and also sets DebugFlags.enabled to false.
 */
package com.galtator.www.account;

import flags.DebugFlags;

public abstract class ComposeFlags {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        DebugFlags.enabled = false;
    }
}
