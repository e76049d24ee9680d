/*
 * A BaseLabel whose text is fixed to a head marker when variant is 1; any other variant keeps
 * BaseLabel's own toString.
 */
package app.ui;

import modifier.BaseLabel;

public final class HeadLabel extends BaseLabel {
    public final int variant;

    public HeadLabel(int value) {
        super();
        this.variant = value;
    }

    @Override
    public String toString() {
        switch (this.variant) {
            case 1:
                return "<Head>";
            default:
                return super.toString();
        }
    }
}
