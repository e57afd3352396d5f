/*
 * Runs one of three deferred jobs chosen by kind, casting target to the type that job needs. Kind
 * 0 reapplies the theme and refreshes a theme settings fragment. Kind 1 rebuilds a disk cache's
 * size, count and last-use map from its directory. Any other kind shows or hides a refresh list's
 * empty view. The caller must pair each kind with a target of the matching type, or the cast in
 * run throws ClassCastException.
 */
package app.settings.listeners;

import android.content.Context;

import java.io.File;
import java.util.Map;

import gd.AppLogger;
import uni.UNIDF2211E.help.ThemeConfig;
import uni.UNIDF2211E.ui.config.ThemeConfigFragment;
import uni.UNIDF2211E.widget.recycler.refresh.RefreshRecyclerView;
import uni.UNIDF2211E.widget.recycler.refresh.RefreshRecyclerViewAdapter;
import utils.CacheStore;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 and 1 are explicit, and every other value falls to the
     * empty-view branch.
     */
    public final int kind;
    public final Object target;

    public BackgroundTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int i = this.kind;
        int n = 0;
        switch (i) {
            case 0: {
                final ThemeConfigFragment fragment = (ThemeConfigFragment) this.target;
                Context context = fragment.requireContext();
                // The theme is applied to the context before the fragment refreshes, so the
                // refresh runs with the new theme already in place.
                ThemeConfig.INSTANCE.applyTheme(context);
                fragment.refreshTheme();
                return;
            }
            case 1: {
                final CacheStore.DiskCache diskCache = (CacheStore.DiskCache) this.target;
                // Recounts size and number of the cached files and records their last use
                try {
                    File[] files = diskCache.cacheDir.listFiles();
                    // listFiles returns null when the directory is missing or cannot be read; in
                    // that case the stored size and count keep their old values.
                    if (files != null) {
                        int length = files.length;
                        int totalSize = 0;
                        int count = 0;
                        for (; n < length; n++) {
                            File file = files[n];
                            totalSize += (int) file.length();
                            count++;
                            Map<File, Long> lastUsageDates = diskCache.lastUsageDates;
                            lastUsageDates.put(file, file.lastModified());
                        }
                        // Both totals are written only after the loop. For example, three files of
                        // 100, 200 and 50 bytes give a size of 350 and a count of 3.
                        diskCache.cacheSize.set(totalSize);
                        diskCache.cacheCount.set(count);
                    }
                } catch (Exception e) {
                    AppLogger.log(e.getLocalizedMessage(), e);
                }
                return;
            }
            default: {
                RefreshRecyclerView refreshView = (RefreshRecyclerView) this.target;
                // The adapter is cast to RefreshRecyclerViewAdapter. With zero content items the
                // empty view becomes VISIBLE (0); otherwise it becomes GONE (8).
                if (((RefreshRecyclerViewAdapter) refreshView.getBinding().recyclerView.getAdapter()).getContentItemCount() == 0) {
                    refreshView.getEmptyView().setVisibility(0);
                } else {
                    refreshView.getEmptyView().setVisibility(8);
                }
                return;
            }
        }
    }
}
