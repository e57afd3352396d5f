package settings;

import app.api.AppConfig;
import app.settings.listeners.BackgroundTaskRunnable;
import uni.UNIDF2211E.ui.config.ThemeConfigFragment;

/** After a new day background is saved: the screens show it at once while the day theme is on. */
public final class DayBackgroundApplier implements Runnable {
    public final ThemeConfigFragment fragment;

    public DayBackgroundApplier(ThemeConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!AppConfig.INSTANCE.isNightTheme()) {
            fragment.requireView().post(new BackgroundTaskRunnable(fragment, 0));
        }
    }
}
