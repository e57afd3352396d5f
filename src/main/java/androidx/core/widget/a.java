package androidx.core.widget;

import uni.UNIDF2211E.ui.widget.checkbox.SmoothCheckBox;

/**
 * Posted by the check box's click once its check animation has run: the tick starts drawing. Every
 * kind does the same.
 */
public final class a implements Runnable {
    public final int a;
    public final Object b;

    public a(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        SmoothCheckBox checkBox = (SmoothCheckBox) b;
        checkBox.tickDrawing = true;
        checkBox.postInvalidate();
    }
}
