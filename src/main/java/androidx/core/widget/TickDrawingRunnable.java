package androidx.core.widget;

import uni.UNIDF2211E.ui.widget.checkbox.SmoothCheckBox;

/**
 * Posted by the check box's click once its check animation has run: the tick starts drawing. Every
 * kind does the same.
 */
public final class TickDrawingRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TickDrawingRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        SmoothCheckBox checkBox = (SmoothCheckBox) target;
        checkBox.tickDrawing = true;
        checkBox.postInvalidate();
    }
}
