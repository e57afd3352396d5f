/*
 * Keeps an ordered playlist of child media sources and the bookkeeping needed to prepare, disable
 * and release them. Each entry wraps its source in a MaskedSource and records firstWindowIndex,
 * its offset in the joined timeline. addEntries and removeEntries edit the list and shift those
 * offsets, while createTimeline recomputes them and builds a JoinedTimeline. Once prepared is set,
 * added entries are prepared through prepareChildSource, which records a holder per entry, and
 * releasePeriod and releaseIfUnused later disable or release them as their periods go away.
 * ForwardingListener rewrites each child's window index and period id into list-wide values before
 * passing events to the shared dispatchers.
 */
package app.mediasource;

import android.os.Handler;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import analytics.AnalyticsHub;
import playerutil.CommonUtil;
import source.AbstractSource;
import source.LoadData;
import source.LoadInfo;
import source.MaskedPeriod;
import source.MaskedSource;
import source.Period;
import source.PlayableSource;
import source.ShuffleOrdering;
import source.SourceEventListener;
import upstream.TransferObserver;

public final class MediaSourceList {
    /**
     * Decides whether addEntries prepares new children and whether removeEntries tries to release
     * removed ones.
     */
    public boolean prepared;
    @Nullable
    public TransferObserver mediaTransferListener;
    public final MediaSourceListHost host;
    /**
     * Replaced by addEntries only when the added list is non-empty, and passed to every
     * JoinedTimeline that createTimeline builds.
     */
    public ShuffleOrdering shuffleOrder;
    /**
     * Keys are compared by reference, so a period maps only through the exact instance that was
     * stored. Whether the map is empty decides how addEntries treats a newly prepared entry and
     * whether releasePeriod sweeps the pending set.
     */
    public final IdentityHashMap<Period, MediaSourceEntry> entryByPeriod;
    public final HashMap entryByUid;
    /**
     * List order is window order: each entry's firstWindowIndex equals the sum of the window
     * counts of the entries before it.
     */
    public final ArrayList entries;
    /**
     * Base dispatchers holding the analytics listeners; each ForwardingListener derives copies
     * bound to one window and period from these two.
     */
    public final SourceEventListener.Dispatcher mediaSourceEventListeners;
    public final com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher drmEventListeners;
    /**
     * An entry has a holder from prepareChildSource until releaseIfUnused removes it; addEntries
     * and disableUnusedEntries tolerate a missing holder, releaseIfUnused does not.
     */
    public final HashMap<MediaSourceEntry, MediaSourceHolder> holderByEntry;
    /**
     * Entries prepared while no period existed; disableUnusedEntries disables and drops each one
     * once it has no active period ids.
     */
    public final HashSet entriesPendingRelease;

    /**
     * One child source in the list, wrapped in a MaskedSource built with the given
     * lazy-preparation flag, plus its offset, removal flag and the ids of its active periods.
     */
    public static final class MediaSourceEntry implements SourceInfoHolder {
        /**
         * Absolute index of this entry's first window; for example, consecutive entries with 2 and
         * 3 windows get 0 and 2.
         */
        public int firstWindowIndex;
        public boolean isRemoved;
        public final MaskedSource source;
        public final ArrayList activePeriodIds;
        public final Object uid;

        public MediaSourceEntry(PlayableSource mediaSource, boolean useLazyPreparation) {
            MaskedSource maskedSource = new MaskedSource(mediaSource, useLazyPreparation);
            this.source = maskedSource;
            this.activePeriodIds = new ArrayList();
            // A fresh Object, so the uid is unique by identity; it also becomes the first half of
            // the period uid pairs built in refreshDispatchers.
            this.uid = new Object();
        }

        @Override
        public final MediaTimeline getTimeline() {
            return this.source.timeline;
        }

        @Override
        public final Object getUid() {
            return this.uid;
        }
    }

    /**
     * Keeps together what prepareChildSource registered on a child, the source, the refresh
     * callback and the forwarding listener, so releaseIfUnused can undo all of it.
     */
    public static final class MediaSourceHolder {
        public final PlayableSource source;
        public final PlayableSource.Caller caller;
        public final ForwardingListener eventListener;

        public MediaSourceHolder(PlayableSource source, PlayableSource.Caller caller, ForwardingListener eventListener) {
            this.source = source;
            this.caller = caller;
            this.eventListener = eventListener;
        }
    }

    /**
     * Per-entry listener that starts with the list's base dispatchers and swaps in window-specific
     * ones as events arrive. Every callback forwards only when refreshDispatchers returns true, so
     * events for periods the entry does not track are dropped.
     */
    public final class ForwardingListener implements SourceEventListener, com.google.android.exoplayer2.drm.DrmSessionEventListener {
        public SourceEventListener.Dispatcher sourceEvents = MediaSourceList.this.mediaSourceEventListeners;
        public com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher drmEvents = MediaSourceList.this.drmEventListeners;
        public final MediaSourceEntry entry;

        public ForwardingListener(MediaSourceEntry entry) {
            this.entry = entry;
        }

        @Override
        public final void onDrmSessionAcquired(int windowIndex, @Nullable PlayableSource.PeriodId periodId, int state) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.drmEvents.drmSessionAcquired(state);
            }
        }

        @Override
        public final void onLoadError(int windowIndex, @Nullable PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.sourceEvents.loadError(loadInfo, loadData, error, wasCanceled);
            }
        }

        @Override
        public final void onDrmSessionManagerError(int windowIndex, @Nullable PlayableSource.PeriodId periodId, Exception error) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.drmEvents.drmSessionManagerError(error);
            }
        }

        @Override
        public final void onLoadCanceled(int windowIndex, @Nullable PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.sourceEvents.loadCanceled(loadInfo, loadData);
            }
        }

        @Override
        public final void onDrmKeysRestored(int windowIndex, @Nullable PlayableSource.PeriodId periodId) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.drmEvents.drmKeysRestored();
            }
        }

        @Override
        public final void onDrmKeysRemoved(int windowIndex, @Nullable PlayableSource.PeriodId periodId) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.drmEvents.drmKeysRemoved();
            }
        }

        @Override
        public final void onLoadCompleted(int windowIndex, @Nullable PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.sourceEvents.loadCompleted(loadInfo, loadData);
            }
        }

        /** Maps the child period id into this list's id space and updates both dispatchers when needed. */
        public final boolean refreshDispatchers(int windowIndex, @Nullable PlayableSource.PeriodId periodId) {
            PlayableSource.PeriodId mappedId;
            if (periodId != null) {
                // Linear search for an active period with the same window sequence number; a match
                // becomes a copy whose period uid is the pair (entry uid, child period uid), and
                // no match means the event is not forwarded.
                int i2 = 0;
                while (true) {
                    if (i2 < this.entry.activePeriodIds.size()) {
                        if (((PlayableSource.PeriodId) this.entry.activePeriodIds.get(i2)).windowSequenceNumber == periodId.windowSequenceNumber) {
                            Object periodUid = periodId.periodUid;
                            Object entryUid = this.entry.uid;
                            periodId = periodId.copyWithPeriodUid(Pair.create(entryUid, periodUid));
                            mappedId = periodId;
                            break;
                        }
                        i2++;
                    } else {
                        mappedId = null;
                        break;
                    }
                }
                if (mappedId == null) {
                    return false;
                }
            } else {
                // A null period id stays null: the event concerns the window only and is still
                // forwarded.
                mappedId = null;
            }
            // Child window indices are local to the entry; for example, window 1 of an entry whose
            // firstWindowIndex is 4 becomes 5.
            int absoluteIndex = windowIndex + this.entry.firstWindowIndex;
            SourceEventListener.Dispatcher currentSourceEvents = this.sourceEvents;
            // A dispatcher is rebuilt only when the window index or period id changes, so a run of
            // events for one period reuses the same instance; the DRM dispatcher below follows the
            // same rule independently.
            if (currentSourceEvents.windowIndex != absoluteIndex || !CommonUtil.areEqual(currentSourceEvents.periodId, mappedId)) {
                this.sourceEvents = MediaSourceList.this.mediaSourceEventListeners.forWindow(absoluteIndex, mappedId);
            }
            com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher currentDrmEvents = this.drmEvents;
            if (currentDrmEvents.windowIndex != absoluteIndex || !CommonUtil.areEqual(currentDrmEvents.mediaPeriodId, mappedId)) {
                this.drmEvents = MediaSourceList.this.drmEventListeners.withParameters(absoluteIndex, mappedId);
            }
            return true;
        }

        @Override
        public final void h() {
        }

        @Override
        public final void onDrmSessionReleased(int windowIndex, @Nullable PlayableSource.PeriodId periodId) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.drmEvents.drmSessionReleased();
            }
        }

        @Override
        public final void onFormatChanged(int windowIndex, @Nullable PlayableSource.PeriodId periodId, LoadData loadData) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.sourceEvents.formatChanged(loadData);
            }
        }

        @Override
        public final void onLoadStarted(int windowIndex, @Nullable PlayableSource.PeriodId periodId, LoadInfo loadInfo, LoadData loadData) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.sourceEvents.loadStarted(loadInfo, loadData);
            }
        }

        @Override
        public final void onDrmKeysLoaded(int windowIndex, @Nullable PlayableSource.PeriodId periodId) {
            if (refreshDispatchers(windowIndex, periodId)) {
                this.drmEvents.drmKeysLoaded();
            }
        }
    }

    public interface MediaSourceListHost {
    }

    /**
     * When an analytics hub is given it is registered on both base dispatchers with the supplied
     * handler; the shuffle order starts as a random ordering backed by a new Random.
     */
    public MediaSourceList(MediaSourceListHost host, @Nullable AnalyticsHub analyticsHub, Handler handler) {
        this.host = host;
        this.shuffleOrder = new ShuffleOrdering.RandomOrdering(new Random());
        this.entryByPeriod = new IdentityHashMap<>();
        this.entryByUid = new HashMap<>();
        this.entries = new ArrayList<>();
        this.mediaSourceEventListeners = new SourceEventListener.Dispatcher();
        this.drmEventListeners = new com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher();
        this.holderByEntry = new HashMap<>();
        this.entriesPendingRelease = new HashSet<>();
        if (analyticsHub != null) {
            this.mediaSourceEventListeners.listeners.add(new SourceEventListener.Dispatcher.HandlerListener(handler, analyticsHub));
            this.drmEventListeners.listenerAndHandlers.add(new com.google.android.exoplayer2.drm.DrmSessionEventListener.EventDispatcher.ListenerAndHandler(handler, analyticsHub));
        }
    }

    /**
     * The period must be in entryByPeriod, or requireNonNull throws before anything is released.
     * After the MaskedSource releases the period and its id leaves the entry's active ids, pending
     * entries are swept only if other periods remain, and the owning entry is released if it was
     * already removed and now has no periods.
     */
    public final void releasePeriod(Period period) {
        MediaSourceEntry remove = this.entryByPeriod.remove(period);
        Objects.requireNonNull(remove);
        remove.source.releasePeriod(period);
        remove.activePeriodIds.remove(((MaskedPeriod) period).id);
        if (!this.entryByPeriod.isEmpty()) {
            disableUnusedEntries();
        }
        releaseIfUnused(remove);
    }

    public final void removeEntries(int fromIndex, int toIndex) {
        // Walks backwards so removing one index does not move the entries still to be removed;
        // removing [1, 3) takes index 2, then 1.
        for (int index = toIndex - 1; index >= fromIndex; index--) {
            MediaSourceEntry remove = (MediaSourceEntry) this.entries.remove(index);
            this.entryByUid.remove(remove.uid);
            // After the removal the entries from index onward are those that followed, so their
            // offsets drop by the removed entry's window count.
            shiftWindowIndices(index, -remove.source.timeline.getWindowCount());
            // Marking the entry lets releaseIfUnused release it now or, if periods are still
            // active, from a later releasePeriod.
            remove.isRemoved = true;
            if (this.prepared) {
                releaseIfUnused(remove);
            }
        }
    }

    /**
     * An empty list changes nothing, not even the shuffle order, and still returns a freshly built
     * timeline.
     */
    public final MediaTimeline addEntries(int index, List<MediaSourceEntry> list, ShuffleOrdering newShuffleOrder) {
        if (!list.isEmpty()) {
            this.shuffleOrder = newShuffleOrder;
            for (int i2 = index; i2 < list.size() + index; i2++) {
                MediaSourceEntry entry = list.get(i2 - index);
                // The previous entry is either an existing one or the one just inserted from the
                // list; inserting at 1 after an entry with offset 0 and 3 windows gives offset 3.
                // Resetting isRemoved and the active ids lets a previously removed entry be added
                // again.
                if (i2 > 0) {
                    MediaSourceEntry previous = (MediaSourceEntry) this.entries.get(i2 - 1);
                    entry.firstWindowIndex = previous.source.timeline.getWindowCount() + previous.firstWindowIndex;
                    entry.isRemoved = false;
                    entry.activePeriodIds.clear();
                } else {
                    entry.firstWindowIndex = 0;
                    entry.isRemoved = false;
                    entry.activePeriodIds.clear();
                }
                // Shifting before the insert moves the entries now at i2 and later, which will
                // follow the new entry, up by its window count.
                shiftWindowIndices(i2, entry.source.timeline.getWindowCount());
                this.entries.add(i2, entry);
                this.entryByUid.put(entry.uid, entry);
                if (this.prepared) {
                    prepareChildSource(entry);
                    // With no periods yet the entry waits in the pending set; otherwise its child
                    // is disabled right after preparation.
                    if (this.entryByPeriod.isEmpty()) {
                        this.entriesPendingRelease.add(entry);
                    } else {
                        MediaSourceHolder holder = this.holderByEntry.get(entry);
                        if (holder != null) {
                            holder.source.disable(holder.caller);
                        }
                    }
                }
            }
        }
        return createTimeline();
    }

    public final MediaTimeline createTimeline() {
        int i = 0;
        if (this.entries.isEmpty()) {
            return MediaTimeline.EMPTY;
        }
        // Offsets are recomputed as a running sum of window counts, so they match the current
        // counts whatever earlier shifts did; counts 2, 1, 3 give 0, 2, 3.
        int windowIndex = 0;
        while (i < this.entries.size()) {
            MediaSourceEntry entry = (MediaSourceEntry) this.entries.get(i);
            entry.firstWindowIndex = windowIndex;
            windowIndex += entry.source.timeline.getWindowCount();
            i++;
        }
        return new JoinedTimeline(this.entries, this.shuffleOrder);
    }

    /**
     * Adds delta to every entry from position i to the end; an i at or past the size does nothing.
     */
    public final void shiftWindowIndices(int i, int delta) {
        while (i < this.entries.size()) {
            ((MediaSourceEntry) this.entries.get(i)).firstWindowIndex += delta;
            i++;
        }
    }

    public final void prepareChildSource(MediaSourceEntry entry) {
        AbstractSource source = entry.source;
        TimelineRefreshCallback caller = new TimelineRefreshCallback(this);
        ForwardingListener eventListener = new ForwardingListener(entry);
        // The holder is stored before listeners are added and preparation starts, so a later
        // release can find it; each listener registration gets its own new handler.
        this.holderByEntry.put(entry, new MediaSourceHolder(source, caller, eventListener));
        source.addEventListener(CommonUtil.createHandler(), eventListener);
        source.addDrmEventListener(CommonUtil.createHandler(), eventListener);
        source.prepareSource(caller, this.mediaTransferListener);
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException; entries that still
     * have active periods stay in the set, and an entry without a holder is dropped without
     * disabling anything.
     */
    public final void disableUnusedEntries() {
        Iterator iterator = this.entriesPendingRelease.iterator();
        while (iterator.hasNext()) {
            MediaSourceEntry next = (MediaSourceEntry) iterator.next();
            if (next.activePeriodIds.isEmpty()) {
                MediaSourceHolder holder = this.holderByEntry.get(next);
                if (holder != null) {
                    holder.source.disable(holder.caller);
                }
                iterator.remove();
            }
        }
    }

    public final int getSize() {
        return this.entries.size();
    }

    public final void releaseIfUnused(MediaSourceEntry entry) {
        // Both conditions must hold; a removed entry with live periods is released later through
        // releasePeriod. A missing holder makes requireNonNull throw, so the entry must have been
        // prepared.
        if (entry.isRemoved && entry.activePeriodIds.isEmpty()) {
            MediaSourceHolder remove = this.holderByEntry.remove(entry);
            Objects.requireNonNull(remove);
            remove.source.releaseSource(remove.caller);
            remove.source.removeEventListener(remove.eventListener);
            remove.source.removeDrmEventListener(remove.eventListener);
            this.entriesPendingRelease.remove(entry);
        }
    }
}
