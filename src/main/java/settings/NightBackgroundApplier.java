package settings;

import app.api.AppConfig;
import app.settings.listeners.BackgroundTaskRunnable;
import uni.UNIDF2211E.ui.config.ThemeConfigFragment;

/** After a new night background is saved: the screens show it at once while the night theme is on. */
public final class NightBackgroundApplier implements Runnable {
    public final ThemeConfigFragment fragment;

    public NightBackgroundApplier(ThemeConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (AppConfig.INSTANCE.isNightTheme()) {
            fragment.requireView().post(new BackgroundTaskRunnable(fragment, 0));
        }
    }
}
