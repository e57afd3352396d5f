/*
 * Runs one of several queued tasks, picked by kind, on a target and payload fixed at construction.
 * Kind 0 applies a state update from the internal player to the player object, and kind 1 tells an
 * audio listener that audio was disabled. Kind 2 calls a static helper of
 * NetworkChangeNotifierAutoDetect with both objects, and any other kind renders Markdown into a
 * text dialog. Each branch casts target and payload to the types it expects.
 */
package app.mediasource;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.chromium.net.NetworkChangeNotifierAutoDetect;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import io.noties.markwon.Markwon;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.image.glide.GlideImagesPlugin;

import audio.AudioEventListener;
import playerutil.Checks;
import source.PlayableSource;
import stats.DecoderStats;
import uni.UNIDF2211E.ui.widget.dialog.TextDialog;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PlayerImpl player = (PlayerImpl) this.target;
                PlayerInternal.StateUpdate update = (PlayerInternal.StateUpdate) this.payload;
                // The update is applied only once every pending operation is acknowledged. Earlier
                // updates still fold their discontinuity and play-when-ready reasons into the
                // pending fields, so the applying update carries them.
                player.pendingOperationAcks -= update.operationAcks;
                if (update.positionDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChangeReason) {
                    player.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                }
                if (player.pendingOperationAcks == 0) {
                    MediaTimeline timeline = update.playbackState.timeline;
                    // When the timeline turns empty, the masking window index and position are
                    // reset to -1 and 0.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The new timeline is taken as a composite whose parts map one to one onto
                        // the player's source holders; a size mismatch fails the check.
                        List timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                        Checks.checkState(timelines.size() == player.sourceHolders.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((PlayerImpl.SourceHolder) player.sourceHolders.get(i)).timeline = (MediaTimeline) timelines.get(i);
                        }
                    }
                    boolean positionDiscontinuity = true;
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (player.pendingDiscontinuity) {
                        // No discontinuity is reported when the period is unchanged and the
                        // requested content position equals the current position, even if one was
                        // pending.
                        if (update.playbackState.periodId.equals(player.playbackState.periodId) && update.playbackState.requestedContentPositionUs == player.playbackState.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // For an empty timeline or an ad period, the requested content
                            // position is used as it stands. Otherwise the period's offset in its
                            // window is added; for example, 2,000,000 us plus 500,000 us gives
                            // 2,500,000 us.
                            if (timeline.isEmpty() || update.playbackState.periodId.isAd()) {
                                discontinuityPositionUs = update.playbackState.requestedContentPositionUs;
                            } else {
                                PlaybackSnapshot newState = update.playbackState;
                                PlayableSource.PeriodId periodId = newState.periodId;
                                long requestedPositionUs = newState.requestedContentPositionUs;
                                timeline.getPeriodByUid(periodId.periodUid, player.period);
                                discontinuityPositionUs = player.period.positionInWindowUs + requestedPositionUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                    }
                    // The pending flag is cleared on every applied update, so one pending
                    // discontinuity is reported at most once.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackState(update.playbackState, 1, player.pendingPlayWhenReadyChangeReason, false, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                    return;
                }
                return;
            case 1:
                AudioEventListener.Dispatcher dispatcher = (AudioEventListener.Dispatcher) this.target;
                DecoderStats stats = (DecoderStats) this.payload;
                // taking the lock makes updates written under it visible before dispatching
                synchronized (stats) {
                }
                // The listener receives the same stats object that the payload carries.
                dispatcher.listener.onAudioDisabled(stats);
                return;
            case 2:
                NetworkChangeNotifierAutoDetect.a((NetworkChangeNotifierAutoDetect) this.target, (Runnable) this.payload);
                return;
            default:
                TextDialog textDialog = (TextDialog) this.target;
                String content = (String) this.payload;
                // The Markdown renderer loads images through Glide and also handles HTML and
                // tables; requireContext throws if the dialog is no longer attached.
                Markwon.Builder builder = Markwon.builder(textDialog.requireContext());
                Context context = textDialog.requireContext();
                RequestManager requestManager = Glide.with(context);
                GlideImagesPlugin imagePlugin = GlideImagesPlugin.create(requestManager);
                builder.usePlugin(imagePlugin);
                builder.usePlugin(HtmlPlugin.create());
                builder.usePlugin(TablePlugin.create(textDialog.requireContext()));
                builder.build().setMarkdown(textDialog.getBinding().textView, content);
                return;
        }
    }

    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
