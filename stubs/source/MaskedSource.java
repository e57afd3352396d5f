// Stand-in for the player's masking media source (a renamed ExoPlayer class): wraps a child and shows its timeline.
package source;

import app.mediasource.MediaTimeline;
import upstream.TransferObserver;

public final class MaskedSource extends AbstractSource implements PlayableSource.Caller {
    public final PlayableSource mediaSource;
    public final boolean useLazyPreparation;

    public MaskedSource(PlayableSource mediaSource, boolean useLazyPreparation) {
        this.mediaSource = mediaSource;
        this.useLazyPreparation = useLazyPreparation;
    }

    @Override
    protected void prepareSourceInternal(TransferObserver transferListener) {
        mediaSource.prepareSource(this, transferListener);
    }

    @Override
    protected void releaseSourceInternal() {
        mediaSource.releaseSource(this);
    }

    /**
     * Passes the child's timeline through unchanged; ExoPlayer's MaskingMediaSource wraps it in a
     * masking timeline.
     */
    @Override
    public void onSourceInfoRefreshed(PlayableSource source, MediaTimeline timeline) {
        refreshSourceInfo(timeline);
    }

    @Override
    public void releasePeriod(Period period) {
        MaskedPeriod maskedPeriod = (MaskedPeriod) period;
        if (maskedPeriod.period != null) {
            mediaSource.releasePeriod(maskedPeriod.period);
        }
    }
}
