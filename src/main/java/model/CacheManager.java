package model;

import android.content.Context;

import kotlinx.coroutines.Job;

/**
 * Runs the book-source check: the check in progress registers its job here, and stop ends it.
 */
public final class CacheManager {

    public static final CacheManager INSTANCE = new CacheManager();

    private volatile Job checkJob;

    private CacheManager() {
    }

    public void setCheckJob(Job job) {
        checkJob = job;
    }

    public void stop(Context context) {
        Job job = checkJob;
        checkJob = null;
        if (job != null) {
            job.cancel(null);
        }
    }
}
