/*
 * Replaces each "%s" in a template, in order, with the string form of the matching argument. A
 * null argument becomes "null", and an argument whose toString throws becomes a marker naming its
 * class, identity hash and exception. Any arguments left without a placeholder are appended in
 * square brackets. formatNonNullMessage applies the same steps to the fixed text "expected a
 * non-null reference", which has no placeholders.
 */
package app.format;

import com.google.android.gms.internal.measurement.o0_2;

import app.onboarding.BadgeItem;

import app.ui.effects.SpecialEffectsUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class LenientFormat {
    public static String format(String template, Object... args) {
        int position = 0;
        // The args array is overwritten in place with strings, so an array passed directly as the
        // varargs parameter is changed for the caller.
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            String text;
            if (arg == null) {
                text = "null";
            } else {
                try {
                    text = arg.toString();
                } catch (Exception exception) {
                    // The identity uses the class name and System.identityHashCode, so building
                    // the marker does not call the failing toString again.
                    String identity = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), exception);
                    text = o0_2.p("<", identity, " threw ").append(exception.getClass().getName()).append(">").toString();
                }
            }
            args[index] = text;
        }
        // The capacity is only an estimate of 16 characters per argument; the builder still grows
        // if the estimate is short.
        StringBuilder sb = new StringBuilder(template.length() + (args.length * 16));
        int argIndex = 0;
        while (argIndex < args.length) {
            // The search resumes just past the previous placeholder. Surplus placeholders stay
            // literal: format("%s-%s", "a") gives "a-%s".
            int indexOf = template.indexOf("%s", position);
            if (indexOf == -1) {
                break;
            }
            sb.append(template, position, indexOf);
            sb.append(args[argIndex]);
            argIndex++;
            position = indexOf + 2;
        }
        sb.append(template, position, template.length());
        // Arguments without a placeholder are appended in brackets
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int extraIndex = argIndex + 1; extraIndex < args.length; extraIndex++) {
                sb.append(", ");
                sb.append(args[extraIndex]);
            }
            sb.append(']');
        }
        return sb.toString();
    }

    public static String formatNonNullMessage(Object... args) {
        int position = 0;
        for (int index = 0; index < args.length; index++) {
            Object arg = args[index];
            String text;
            if (arg == null) {
                text = "null";
            } else {
                try {
                    text = arg.toString();
                } catch (Exception exception) {
                    String identity = BadgeItem.concatThree(arg.getClass().getName(), "@", Integer.toHexString(System.identityHashCode(arg)));
                    Logger logger = Logger.getLogger("com.google.common.base.Strings");
                    Level level = Level.WARNING;
                    logger.logp(level, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(identity), exception);
                    text = SpecialEffectsUtils.concatFive("<", identity, " threw ", exception.getClass().getName(), ">");
                }
            }
            args[index] = text;
        }
        // 29 is the length of the fixed message, which also bounds the final append below.
        StringBuilder sb = new StringBuilder(args.length * 16 + 29);
        int argIndex = 0;
        while (argIndex < args.length) {
            // The fixed text contains no "%s", so the first search returns -1. Every argument
            // therefore goes to the bracket list: ("x") gives "expected a non-null reference [x]",
            // and no arguments give the bare message.
            int indexOf = "expected a non-null reference".indexOf("%s", position);
            if (indexOf == -1) {
                break;
            }
            sb.append("expected a non-null reference", position, indexOf);
            sb.append(args[argIndex]);
            argIndex++;
            position = indexOf + 2;
        }
        sb.append("expected a non-null reference", position, 29);
        if (argIndex < args.length) {
            sb.append(" [");
            sb.append(args[argIndex]);
            for (int extraIndex = argIndex + 1; extraIndex < args.length; extraIndex++) {
                sb.append(", ");
                sb.append(args[extraIndex]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
