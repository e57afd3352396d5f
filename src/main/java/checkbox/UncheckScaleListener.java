package checkbox;

import android.animation.ValueAnimator;

import uni.UNIDF2211E.ui.widget.checkbox.SmoothCheckBox;

/**
 * While the box is being unchecked: each animation frame sets the circle's size and redraws.
 */
public final class UncheckScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public UncheckScaleListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.scaleVal = (float) animation.getAnimatedValue();
        checkBox.postInvalidate();
    }
}
