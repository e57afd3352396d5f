package app.readsetting;

/**
 * Listener that the merged callbacks here deliver their events to, one method per event; each
 * callback's invoke picks which ones it calls.
 */
public interface EventListener {
    void onResumed();

    void onPaused();

    void onStarted();

    void onChanged();

    void onStopped();

    void onCompleted();

    void onReset();

    void onReleased();
}
