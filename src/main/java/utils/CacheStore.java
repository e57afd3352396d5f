/*
 * Stores strings as UTF-8 files named by the key's hashCode, one folder per store, with one shared
 * instance per absolute folder path. put writes the file, and DiskCache then stamps its time,
 * recounts the folder and deletes the least recently used files until both limits hold. get
 * refreshes a file's time before reading it. The limits passed for a folder take effect only on
 * the first get for it.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A small disk cache of strings: one file per key in a folder, the least recently used files
 * removed once the folder holds more than its byte or file limit.
 */
public final class CacheStore {

    private static final Map<String, CacheStore> STORES = new HashMap<>();

    private final DiskCache diskCache;

    private CacheStore(File cacheDir, long maxSize, int maxCount) {
        diskCache = new DiskCache(cacheDir, maxSize, maxCount);
    }

    /** The store in "files/ACache" with a 50 MB limit. */
    public static CacheStore get(Context context) {
        // The count limit is Integer.MAX_VALUE, so only the byte limit causes eviction here.
        return get(new File(context.getFilesDir(), "ACache"), 50_000_000L, Integer.MAX_VALUE);
    }

    /** The store in [cacheDir]; one instance per folder. */
    public static synchronized CacheStore get(File cacheDir, long maxSize, int maxCount) {
        // The method is synchronized on the class, so concurrent calls for one folder get the same
        // instance.
        String key = cacheDir.getAbsolutePath();
        CacheStore store = STORES.get(key);
        if (store == null) {
            store = new CacheStore(cacheDir, maxSize, maxCount);
            STORES.put(key, store);
        }
        return store;
    }

    public void put(String key, String value) {
        File file = diskCache.newFile(key);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write is not recorded, so no eviction runs for it.
            return;
        }
        diskCache.put(file);
    }

    /** The value stored under [key], or null. */
    public String get(String key) {
        File file = diskCache.get(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads in a loop because read may return fewer bytes than asked for; if the stream
            // ends early, only the bytes read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The files of one store, with their total size, count and last use. */
    public static final class DiskCache {
        public final File cacheDir;
        public final AtomicLong cacheSize = new AtomicLong();
        public final AtomicInteger cacheCount = new AtomicInteger();
        /**
         * Maps each file to its last-use time in milliseconds; eviction picks the smallest.
         */
        public final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<>());
        private final long sizeLimit;
        private final int countLimit;

        DiskCache(File cacheDir, long sizeLimit, int countLimit) {
            this.cacheDir = cacheDir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            recount();
        }

        private void recount() {
            // Rebuilds size and count from the folder itself and reloads each file's time from its
            // modification date; if listing fails, the old figures stay.
            File[] files = cacheDir.listFiles();
            if (files == null) {
                return;
            }
            long size = 0;
            for (File file : files) {
                size += file.length();
                lastUsageDates.put(file, file.lastModified());
            }
            cacheSize.set(size);
            cacheCount.set(files.length);
        }

        File newFile(String key) {
            // The file name is the key's hashCode, e.g. key "a" becomes file "97".
            return new File(cacheDir, String.valueOf(key.hashCode()));
        }

        File get(String key) {
            File file = newFile(key);
            if (file.exists()) {
                long now = System.currentTimeMillis();
                file.setLastModified(now);
                lastUsageDates.put(file, now);
            }
            return file;
        }

        synchronized void put(File file) {
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            lastUsageDates.put(file, now);
            recount();
            // E.g. with a 100-byte limit, files of 60 and 50 bytes make the loop remove the
            // oldest, recount and stop with one file within the limit. The loop also ends when
            // nothing can be removed.
            while ((cacheCount.get() > countLimit || cacheSize.get() > sizeLimit)
                    && removeOldest()) {
                recount();
            }
        }

        private boolean removeOldest() {
            File oldest = null;
            long oldestTime = Long.MAX_VALUE;
            // Iterating a synchronizedMap needs its own lock.
            synchronized (lastUsageDates) {
                for (Map.Entry<File, Long> entry : lastUsageDates.entrySet()) {
                    if (entry.getValue() < oldestTime) {
                        oldestTime = entry.getValue();
                        oldest = entry.getKey();
                    }
                }
            }
            if (oldest == null) {
                return false;
            }
            lastUsageDates.remove(oldest);
            // A file that is already gone counts as removed; one that can't be deleted returns
            // false and ends eviction.
            return oldest.delete() || !oldest.exists();
        }
    }
}
