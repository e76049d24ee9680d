/*
 * Shared float constants: a base size, a lower alpha, and a scale range from 1.1 to 2.0.
 */
package app.archive;

public abstract class SpacingConstants {
    public static final float baseSize = 330.0f;
    public static final float lowAlpha = 0.6f;
    public static final float minScale = 1.1f;
    public static final float maxScale = 2.0f;
}
