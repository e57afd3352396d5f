package util;

/**
 * Listeners of the dimming animation that runs while a popup covers a screen.
 */
public final class AlphaAnimator {

    private AlphaAnimator() {
    }

    /** Gets each new window alpha while the animation runs. */
    public interface OnAlphaListener {
        void onAlphaChanged(float alpha);
    }

    /** Called when the animation ends, to flip the direction of the next one. */
    public interface OnFinishListener {
        void toggleFlag();
    }
}
