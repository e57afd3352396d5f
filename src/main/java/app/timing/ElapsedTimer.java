package app.timing;

import app.timer.TimerBase;

public final class ElapsedTimer extends TimerBase {
    /**
     * Public and mutable, so any holder can change it; it starts at 0 until assigned.
     */
    public long offset;

    public ElapsedTimer() {
        super(1);
    }
}
