package checkbox;

import android.animation.ValueAnimator;

import uni.UNIDF2211E.ui.widget.checkbox.SmoothCheckBox;

/**
 * While the box is being checked: each animation frame sets the circle's size and redraws.
 */
public final class CheckScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public CheckScaleListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.scaleVal = (float) animation.getAnimatedValue();
        checkBox.postInvalidate();
    }
}
