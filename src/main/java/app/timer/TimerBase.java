package app.timer;

/**
 * Base of the app's timers. `type` tells which kind of time a subclass measures.
 */
public abstract class TimerBase {
    public final int type;

    protected TimerBase(int type) {
        this.type = type;
    }
}
