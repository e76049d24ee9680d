/*
 * Computes derived values from a shared ScrollController on demand, with a selector fixed at
 * construction choosing which value is produced. The options are a target value, the nearest
 * anchor value, the progress between the current and settled anchors, the anchor set, or the
 * anchors paired with the pending value.
 */
package app.dispatch;

import app.runtime.MutableState2;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class StateLambda implements Function0 {
    public final int $layer;
    public final ScrollController holder;

    public StateLambda(ScrollController layoutManager, int action) {
        this.$layer = action;
        this.holder = layoutManager;
    }

    @Override
    public final Object invoke() {
        switch (this.$layer) {
            case 0:
                ScrollController scrollController = this.holder;
                MutableState2 mutableState2 = scrollController.dragTargetValue;
                MutableState2 mutableState22 = scrollController.currentValue;
                // A non-null drag target always wins. Otherwise a NaN offset returns the current
                // value, and only a real offset goes through computeTarget, with zero velocity.
                Object obj = mutableState2.getValue();
                if (obj != null) {
                    return obj;
                }
                float offset = scrollController.offset.getFloatValue();
                return Float.isNaN(offset) ? mutableState22.getValue() : scrollController.computeTarget(offset, 0.0f, mutableState22.getValue());
            case 1:
                ScrollController scrollController2 = this.holder;
                MutableState2 mutableState23 = scrollController2.dragTargetValue;
                MutableState2 mutableState24 = scrollController2.currentValue;
                Object obj2 = mutableState23.getValue();
                if (obj2 != null) {
                    return obj2;
                }
                float offset2 = scrollController2.offset.getFloatValue();
                if (Float.isNaN(offset2)) {
                    return mutableState24.getValue();
                }
                Object value = mutableState24.getValue();
                MapDraggableAnchors mapAnchors = scrollController2.anchors();
                float positionOf = mapAnchors.positionOf(value);
                // When the current value sits exactly at the offset, or has no anchor position, it
                // is kept as is.
                if (positionOf == offset2 || Float.isNaN(positionOf)) {
                    return value;
                }
                // The search direction depends on where the offset lies relative to the current
                // anchor: an offset beyond it searches with true, and an offset before it searches
                // with false.
                Object closest = positionOf < offset2 ? mapAnchors.findClosestInDirection(offset2, true) : mapAnchors.findClosestInDirection(offset2, false);
                // without an anchor in that direction the current value stays
                return closest != null ? closest : value;
            case 2:
                ScrollController scrollController3 = this.holder;
                float positionOf2 = scrollController3.anchors().positionOf(scrollController3.currentValue.getValue());
                // This is the span between the current and settled anchor positions. A span under
                // 1e-6, or a NaN span, reports full progress of 1.
                float positionOf3 = scrollController3.anchors().positionOf(scrollController3.settledValue.getValue()) - positionOf2;
                if (Math.abs(positionOf3) > 1.0E-6f && !Float.isNaN(positionOf3)) {
                    // With current at 0, settled at 200 and offset 50, this gives 0.25. Values
                    // within 1e-6 of either end snap to exactly 0 or 1.
                    float f = (scrollController3.requireOffset() - positionOf2) / positionOf3;
                    if (f < 1.0E-6f) {
                        return Float.valueOf(0.0f);
                    }
                    if (f > 0.999999f) {
                        return Float.valueOf(1.0f);
                    }
                    return Float.valueOf(f);
                }
                return Float.valueOf(1.0f);
            case 3:
                return this.holder.anchors();
            default:
                ScrollController scrollController4 = this.holder;
                return new Pair(scrollController4.anchors(), scrollController4.pendingValue.getValue());
        }
    }
}
