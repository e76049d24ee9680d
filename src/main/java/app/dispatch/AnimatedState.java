/*
 * Wraps a ScrollController so that its offset can be set directly from outside.
 */
package app.dispatch;

public final class AnimatedState {
    public final ScrollController state;

    public AnimatedState(ScrollController draggableAnchorsConfig) {
        this.state = draggableAnchorsConfig;
    }

    /**
     * Sets the controller's offset and zeroes its velocity in the same call.
     */
    public static void setProgress(AnimatedState floatingLabelStyle, float offsetRange) {
        ScrollController draggableAnchorsConfig = floatingLabelStyle.state;
        draggableAnchorsConfig.offset.setFloatValue(offsetRange);
        draggableAnchorsConfig.velocity.setFloatValue(0.0f);
    }
}
