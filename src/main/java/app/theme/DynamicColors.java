/*
 * Turns one seed color and a light or dark flag into a full theme. createColorScheme builds a
 * SchemeKey and one FlagProvider, resolves one ColorSpec per color role through resolveColor, and
 * passes the resulting long colors to ThemeColors. resolveColor computes a role's color from the
 * spec's tone and palette for that key and memoizes it in the spec's own small cache. toHexString
 * formats a packed color as an RGBA hex string. The class keeps no mutable state of its own; all
 * caching lives in the ColorSpec objects.
 */
package app.theme;

import graphics.ColorConversions;

import android.os.Build;

import com.horcrux.svg.J_2;

import java.util.HashMap;

import app.providers.ThemeColors;

import dynamiccolor.BackgroundFunction;
import dynamiccolor.ColorSpec;
import dynamiccolor.HuePalette;
import dynamiccolor.RoleFunction;
import dynamiccolor.SchemeFunction;
import dynamiccolor.SchemeKey;
import dynamiccolor.SurfaceFunction;
import dynamiccolor.ToneColor;
import dynamiccolor.ToneFunction;

import colorfunctions.PaletteFunction;

import app.flags.FlagProvider;

public abstract class DynamicColors {

    /**
     * Computed once when the class initializes and true on API level 31 and later.
     * createColorScheme does not read it, so the scheme is built the same way on any level.
     */
    public static final boolean DYNAMIC_COLOR_AVAILABLE = Build.VERSION.SDK_INT >= 31;

    /**
     * Builds every role color for the given seed and mode in one pass. The seed is an int color
     * handed to ToneColor, and isDark selects the dark variant through the SchemeKey; the seed is
     * not checked here, so any int is accepted.
     */
    public static final ThemeColors createColorScheme(
            int seedColor, boolean isDark) {

        // The key carries both inputs and is the cache key in resolveColor, so the same seed
        // resolved for light and for dark gives two separate entries.
        SchemeKey key = new SchemeKey(new ToneColor(seedColor), isDark);

        // One provider is shared by the predefined specs it returns and by the functions built
        // below, so all roles draw on the same instance.
        FlagProvider provider = new FlagProvider(25);

        // ThemeColors takes its colors by position, so the order of these calls is the mapping
        // from role to field. Swapping two lines silently swaps two theme colors with no compile
        // error, because every argument is a long. Each inline ColorSpec has a name, two
        // functions, a flag that is true only for the background and surface family, optional
        // further functions, four non-decreasing numbers and a trailing null. Only the fixed
        // on-roles pass a sixth argument.
        return new ThemeColors(
                resolveColor(key, provider.primary()),
                resolveColor(key,
                        new ColorSpec("on_primary", new RoleFunction(21), new RoleFunction(22), false, new SchemeFunction(provider, 16), null, new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key, provider.primaryContainer()),
                resolveColor(key,
                        new ColorSpec("on_primary_container", new ToneFunction(5), new SchemeFunction(provider, 23), false, new SchemeFunction(provider, 24), null, new J_2(3.0, 4.5, 7.0, 11.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("inverse_primary", new RoleFunction(24), new RoleFunction(25), false, new RoleFunction(provider, 26), null, new J_2(3.0, 4.5, 7.0, 7.0), null)
                ),
                resolveColor(key, provider.secondary()),
                resolveColor(key,
                        new ColorSpec("on_secondary", new ToneFunction(20), new ToneFunction(21), false, new SchemeFunction(provider, 29), null, new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key, provider.secondaryContainer()),
                resolveColor(key,
                        new ColorSpec("on_secondary_container", new SurfaceFunction(8), new BackgroundFunction(provider, 5), false, new BackgroundFunction(provider, 6), null, new J_2(3.0, 4.5, 7.0, 11.0), null)
                ),
                resolveColor(key, provider.tertiary()),
                resolveColor(key,
                        new ColorSpec("on_tertiary", new RoleFunction(13), new RoleFunction(23), false, new SchemeFunction(provider, 20), null, new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key, provider.tertiaryContainer()),
                resolveColor(key,
                        new ColorSpec("on_tertiary_container", new SurfaceFunction(7), new BackgroundFunction(provider, 3), false, new BackgroundFunction(provider, 4), null, new J_2(3.0, 4.5, 7.0, 11.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("background", new RoleFunction(9), new RoleFunction(10), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("on_background", new RoleFunction(14), new RoleFunction(15), false, new RoleFunction(provider, 16), null, new J_2(3.0, 3.0, 4.5, 7.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("surface", new PaletteFunction(3), new RoleFunction(5), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("on_surface", new ToneFunction(7), new ToneFunction(16), false, new ToneFunction(provider, 24), null, new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_variant", new ToneFunction(9), new ToneFunction(10), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("on_surface_variant", new PaletteFunction(10), new PaletteFunction(12), false, new ToneFunction(provider, 24), null, new J_2(3.0, 4.5, 7.0, 11.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_tint", new ToneFunction(29), new SurfaceFunction(0), true, null, null, null, null)
                ),
                resolveColor(key, FlagProvider.inverseSurface()),
                resolveColor(key,
                        new ColorSpec("inverse_on_surface", new SurfaceFunction(4), new SurfaceFunction(5), false, new SurfaceFunction(provider), null, new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key, provider.error()),
                resolveColor(key,
                        new ColorSpec("on_error", new ToneFunction(3), new ToneFunction(4), false, new SchemeFunction(provider, 22), null, new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key, provider.errorContainer()),
                resolveColor(key,
                        new ColorSpec("on_error_container", new PaletteFunction(15), new PaletteFunction(16), false, new SchemeFunction(provider, 3), null, new J_2(3.0, 4.5, 7.0, 11.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("outline", new ToneFunction(27), new ToneFunction(28), false, new ToneFunction(provider, 24), null, new J_2(1.5, 3.0, 4.5, 7.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("outline_variant", new RoleFunction(17), new RoleFunction(18), false, new ToneFunction(provider, 24), null, new J_2(1.0, 1.0, 3.0, 4.5), null)
                ),
                resolveColor(key,
                        new ColorSpec("scrim", new PaletteFunction(24), new PaletteFunction(25), false, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_bright", new RoleFunction(19), new RoleFunction(20), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_dim", new SurfaceFunction(3), new SurfaceFunction(9), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_container", new PaletteFunction(8), new PaletteFunction(9), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_container_high", new RoleFunction(11), new RoleFunction(12), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_container_highest", new ToneFunction(11), new ToneFunction(12), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_container_low", new RoleFunction(0), new RoleFunction(1), true, null, null, null, null)
                ),
                resolveColor(key,
                        new ColorSpec("surface_container_lowest", new ToneFunction(25), new ToneFunction(26), true, null, null, null, null)
                ),
                resolveColor(key, provider.primaryFixed()),
                resolveColor(key, provider.primaryFixedDim()),
                resolveColor(key,
                        new ColorSpec("on_primary_fixed", new PaletteFunction(4), new PaletteFunction(5), false, new SchemeFunction(provider, 0), new SchemeFunction(provider, 1), new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("on_primary_fixed_variant", new RoleFunction(29), new ToneFunction(0), false, new SchemeFunction(provider, 18), new SchemeFunction(provider, 19), new J_2(3.0, 4.5, 7.0, 11.0), null)
                ),
                resolveColor(key, provider.secondaryFixed()),
                resolveColor(key, provider.secondaryFixedDim()),
                resolveColor(key,
                        new ColorSpec("on_secondary_fixed", new SurfaceFunction(1), new SurfaceFunction(2), false, new BackgroundFunction(provider, 1), new BackgroundFunction(provider, 2), new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("on_secondary_fixed_variant", new PaletteFunction(26), new PaletteFunction(27), false, new SchemeFunction(provider, 7), new SchemeFunction(provider, 9), new J_2(3.0, 4.5, 7.0, 11.0), null)
                ),
                resolveColor(key, provider.tertiaryFixed()),
                resolveColor(key, provider.tertiaryFixedDim()),
                resolveColor(key,
                        new ColorSpec("on_tertiary_fixed", new RoleFunction(4), new RoleFunction(6), false, new SchemeFunction(provider, 13), new SchemeFunction(provider, 14), new J_2(4.5, 7.0, 11.0, 21.0), null)
                ),
                resolveColor(key,
                        new ColorSpec("on_tertiary_fixed_variant", new PaletteFunction(11), new PaletteFunction(20), false, new SchemeFunction(provider, 8), new SchemeFunction(provider, 11), new J_2(3.0, 4.5, 7.0, 11.0), null)
                )
        );
    }

    /**
     * Returns the color of one role for one key as a long. A hit in the spec's cache skips all
     * computation. On a miss, the tone comes from spec.getTone, hue and chroma come from the
     * spec's palette function, and ToneColor.from combines the three.
     */
    public static final long resolveColor(SchemeKey key, ColorSpec spec) {

        // The cache belongs to the spec object, so specs built inline in createColorScheme start
        // empty on every call and only benefit when the same object is resolved again.
        HashMap<SchemeKey, ToneColor> cache = spec.toneCache;

        ToneColor hct = cache.get(key);

        if (hct == null) {
            double tone = spec.getTone(key);

            // The palette result is cast to HuePalette; a palette function returning another type
            // throws ClassCastException here.
            HuePalette pair = (HuePalette) spec.palette.apply(key);

            hct = ToneColor.from(pair.hue, pair.chroma, tone);

            // Keeps the cache small by clearing it before an insert once it holds more than four
            // entries. With five keys cached, a sixth miss empties the map and stores only the new
            // key, so the map never holds more than five.
            if (cache.size() > 4) cache.clear();

            // Stored only on a miss, so a cached color is not recomputed for that key until the
            // map is cleared.
            cache.put(key, hct);
        }

        // The cache holds the ToneColor; its int ARGB is converted to the long form on every call,
        // hits included.
        return ColorConversions.fromArgb(hct.argb);
    }

    /**
     * Formats a long color as #RRGGBBAA with eight uppercase hex digits. Example: ARGB 0x80FF0000
     * gives alpha 0x80 and shifted RGB 0xFF000000, so the result is #FF000080.
     */
    public static final String toHexString(long color) {
        int argb = ColorConversions.toArgb(color);
        // Moves the alpha byte to the end: ARGB -> RGBA.
        return String.format("#%08X", ((argb >>> 24) & 0xff) | (argb << 8));
    }
}
