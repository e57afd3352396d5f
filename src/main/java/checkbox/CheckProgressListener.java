package checkbox;

import android.animation.ValueAnimator;

import uni.UNIDF2211E.ui.widget.checkbox.SmoothCheckBox;

/**
 * While the box is being checked: each animation frame sets the share of the tick drawn and redraws.
 */
public final class CheckProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public CheckProgressListener(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        checkBox.tickProgress = (float) animation.getAnimatedValue();
        checkBox.postInvalidate();
    }
}
