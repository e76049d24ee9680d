package app.billing;

/**
 * Four fixed float dimensions for billing content: content size, padding, spacing and icon size.
 */
public abstract class DimensionDefaults {

    public static final float contentSize = 100;

    public static final float padding = 16;

    public static final float spacing = 8;

    public static final float iconSize = 24;
}
