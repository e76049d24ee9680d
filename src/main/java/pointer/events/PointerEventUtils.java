/*
 * Helpers for pointer input: they test press transitions of a ChatItem, measure its movement,
 * check it against bounds, attach a hover icon to a Modifier2, and pass a ChatList's MotionEvent
 * to a handler in shifted coordinates. Positions, sizes, margins and offsets arrive as longs that
 * pack two 32-bit halves. The high half is read as x or width and the low half as y or height.
 * Positions, margins and offsets hold float bits, while isOutOfBounds reads the size halves as
 * ints.
 */
package pointer.events;

import android.view.MotionEvent;

import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement;

import com.google.android.gms.internal.measurement.r4_2;

import geometry.ChartEvent;

import input.CloudKey;

import kotlin.jvm.functions.Function1;

import modifier.Modifier2;

public abstract class PointerEventUtils {

    public static final ReportRecord DEFAULT_ICON = new ReportRecord(1000);

    public static final ReportRecord TEXT_ICON;

    public static final ReportRecord HAND_ICON;

    public static final StackTraceElement[] EMPTY_STACK_TRACE;

    static {
        new ReportRecord(1007);
        TEXT_ICON = new ReportRecord(1008);
        HAND_ICON = new ReportRecord(1002);
        EMPTY_STACK_TRACE = new StackTraceElement[0];
    }

    /**
     * True on the first sample after a press begins, whether or not the change was consumed.
     */
    public static final boolean changedToDownIgnoreConsumed(ChatItem chatItem) {
        return !chatItem.previousPressed && chatItem.pressed;
    }

    /**
     * Unlike the IgnoreConsumed variant, a consumed change never counts as a release here.
     */
    public static final boolean changedToUp(ChatItem chatItem) {
        return !chatItem.isConsumed() && chatItem.previousPressed && !chatItem.pressed;
    }

    public static final boolean changedToUpIgnoreConsumed(ChatItem chatItem) {
        return chatItem.previousPressed && !chatItem.pressed;
    }

    public static final boolean packedEquals(long first, long second) {
        return first == second;
    }

    /**
     * Example: with position x = -3, width 100 and margin width 5, a type-1 pointer stays inside
     * because -3 is not below -5, while any other type gets factor 0 and is out because -3 < 0.
     */
    public static final boolean isOutOfBounds(ChatItem chatItem, long size, long margin) {
        // The margin only widens the bounds for pointers of type 1.
        int marginFactor = chatItem.type == 1 ? 1 : 0;
        long position = chatItem.position;
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float marginWidth = Float.intBitsToFloat((int) (margin >> 32));
        float factor = marginFactor;
        float marginX = marginWidth * factor;
        float marginY = Float.intBitsToFloat((int) (margin & 0xffffffffL)) * factor;
        // The non-short-circuit | evaluates all four edge tests, and each test is strict, so a
        // point exactly on an edge, such as x equal to the width, counts as inside.
        return x > (int) (size >> 32) + marginX | x < -marginX | y < -marginY
                | y > (int) (size & 0xffffffffL) + marginY;
    }

    public static Modifier2 withHoverIcon(Modifier2 modifier2, ReportRecord defaultPointerIcon) {
        return modifier2.then(new PointerHoverIconModifierElement(defaultPointerIcon));
    }

    /**
     * The difference is computed before the consumed check, but a consumed change yields 0 unless
     * ignoreConsumed is true.
     */
    public static final long positionChange(ChatItem chatItem, boolean ignoreConsumed) {
        long previousPosition = chatItem.previousPosition;
        long change = ChartEvent.minus(chatItem.position, previousPosition);
        if (!ignoreConsumed && chatItem.isConsumed()) {
            return 0L;
        }
        return change;
    }

    // Shifts the event by the negated offset for the handler, then restores its location and action.
    public static final void withMotionEvent(ChatList chatList, long offset, Function1 pointerEventHandler, boolean cancel) {
        MotionEvent motionEvent;
        r4_2 source = chatList.source;
        // The event is reached through source.c cast to CloudKey, so a null source, or a CloudKey
        // whose value is null, ends in the exception below.
        if (source != null) {
            motionEvent = (MotionEvent) ((CloudKey) source.c).value;
        } else {
            motionEvent = null;
        }
        MotionEvent motionEvent2 = motionEvent;
        if (motionEvent2 == null) {
            throw new IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.");
        }
        // The original action is saved so it can be restored after the handler, even when cancel
        // replaced it with 3; if the handler throws, neither the shift nor the action is undone.
        int action = motionEvent2.getAction();
        if (cancel) {
            motionEvent2.setAction(3);
        }
        int offsetXBits = (int) (offset >> 32);
        float negatedX = -Float.intBitsToFloat(offsetXBits);
        int offsetYBits = (int) (offset & 0xffffffffL);
        motionEvent2.offsetLocation(negatedX, -Float.intBitsToFloat(offsetYBits));
        pointerEventHandler.invoke(motionEvent2);
        // The same bits are added back, so the caller's event ends at the location it started
        // from.
        motionEvent2.offsetLocation(Float.intBitsToFloat(offsetXBits), Float.intBitsToFloat(offsetYBits));
        motionEvent2.setAction(action);
    }
}
