/*
 * Builds Android log tags from a fixed prefix and the given tag, and writes debug or error
 * messages only when that tag is loggable at the matching level. It also checks element indexes
 * and position ranges. When a check fails it throws an exception whose message comes from
 * LenientFormat. badPositionIndex picks the message for a single bad position and is shared by the
 * range check.
 */
package app.check;

import android.os.Build;
import android.util.Log;

import app.format.LenientFormat;
import app.onboarding.BadgeItem;

public abstract class RuntimeLog {
    public static void logDebug(String tag, String messageFormat, Object messageArgument) {
        String tag2 = tagFor(tag);
        // Level 3 is Log.DEBUG. The message is formatted only when the tag is loggable, so a
        // disabled tag skips String.format entirely.
        if (Log.isLoggable(tag2, 3)) {
            Log.d(tag2, String.format(messageFormat, messageArgument));
        }
    }

    public static void logError(Exception exception, String tag, String message) {
        String tag2 = tagFor(tag);
        // Level 6 is Log.ERROR. The exception is passed through so its stack trace is logged along
        // with the message.
        if (Log.isLoggable(tag2, 6)) {
            Log.e(tag2, message, exception);
        }
    }

    public static String tagFor(String tag) {
        String formattedTag;
        // Before API 26 the platform rejects log tags longer than 23 characters. The 9-character
        // prefix therefore leaves 14 characters of tag: a 16-character tag becomes 25 characters
        // and is cut to 23, losing its last two.
        if (Build.VERSION.SDK_INT < 26) {
            String tagWithPrefix = "TRuntime.".concat(tag);
            formattedTag = 23 < tagWithPrefix.length() ? tagWithPrefix.substring(0, 23) : tagWithPrefix;
        } else {
            formattedTag = "TRuntime.".concat(tag);
        }
        return formattedTag;
    }

    /**
     * Ensures that index specifies a valid element in an array, list or string of size size.
     *
     * <p>An element index may range from zero, inclusive, to size, exclusive.
     *
     * @param index a user-supplied index identifying an element of an array, list or string
     * @param size  the size of that array, list or string
     * @throws IndexOutOfBoundsException if index is negative or is not less than size
     * @throws IllegalArgumentException  if size is negative
     */
    public static void checkElementIndex(int index, int size) {
        String str;
        if (index < 0 || index >= size) {
            // A negative index is reported before size is looked at, so index -1 with size -5
            // throws IndexOutOfBoundsException rather than IllegalArgumentException.
            if (index < 0) {
                str = LenientFormat.format("%s (%s) must not be negative", new Object[]{"index", Integer.valueOf(index)});
            } else if (size >= 0) {
                str = LenientFormat.format("%s (%s) must be less than size (%s)", new Object[]{"index", Integer.valueOf(index), Integer.valueOf(size)});
            } else {
                // This is reached only when index is non-negative and size is negative, for
                // example index 0 with size -1.
                throw new IllegalArgumentException(BadgeItem.concatInt(size, "negative size: "));
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    /**
     * Ensures that start and end specify a valid positions in an array, list or string of size
     * size, and are in order.  A position index may range from zero to size, inclusive.
     *
     * @param start a user-supplied index identifying a starting position in an array, list or string
     * @param end   a user-supplied index identifying a ending position in an array, list or string
     * @param size  the size of that array, list or string
     * @throws IndexOutOfBoundsException if either index is negative or is greater than size, or if
     *                                   end is less than start
     * @throws IllegalArgumentException  if size is negative
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            // The start position is blamed first, then the end, and only then the ordering.
            // Example: start 3, end 2, size 5 passes both bound checks and yields "end index (2)
            // must not be less than start index (3)".
            throw new IndexOutOfBoundsException(start < 0 || start > size
                    ? badPositionIndex("start index", start, size)
                    : (end < 0 || end > size
                    ? badPositionIndex("end index", end, size)
                    : LenientFormat.format("end index (%s) must not be less than start index (%s)",
                    new Object[]{Integer.valueOf(end), Integer.valueOf(start)})));
        }
    }

    public static String badPositionIndex(String desc, int index, int size) {
        if (index < 0) {
            return LenientFormat.format("%s (%s) must not be negative", new Object[]{desc, Integer.valueOf(index)});
        }
        if (size >= 0) {
            return LenientFormat.format("%s (%s) must not be greater than size (%s)", new Object[]{desc, Integer.valueOf(index), Integer.valueOf(size)});
        }
        // Reached through checkPositionIndexes with size -1 and start 0, end 0: end > size fails,
        // start > size selects this method, and the negative size throws here.
        throw new IllegalArgumentException(BadgeItem.concatInt(size, "negative size: "));
    }
}
