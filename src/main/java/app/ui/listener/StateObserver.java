/*
 * Reacts to observed value changes for one of two activities, chosen by kind and cast from the
 * stored activity. For the change-source screen, a Boolean swaps the continue icon for a progress
 * bar. For the reader, an emitted book starts audio playback once, when the launching intent asked
 * for it.
 */
package app.ui.listener;

import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import uni.UNIDF2211E.base.VMFullBaseActivity;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

/** Observer shared by the change-source and reader activities; kind selects the handler. */
public final class StateObserver implements Observer {

    public final VMFullBaseActivity activity;
    /**
     * 0 for ChangeSourceActivity; any other value for ReadBookActivity.
     */
    public final int kind;

    public StateObserver(VMFullBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object data) {
        switch (kind) {
            case 0:
                ChangeSourceActivity activity = (ChangeSourceActivity) this.activity;
                Boolean stop = (Boolean) data;
                // Only TRUE shows the progress bar; false and null both restore the continue icon.
                if (Boolean.TRUE.equals(stop)) {
                    ImageView ivContinue = activity.getViewBinding().ivContinue;
                    ViewExtensionsKt.gone(ivContinue);
                    ProgressBar ivStop = activity.getViewBinding().ivStop;
                    ViewExtensionsKt.visible(ivStop);
                    return;
                }
                ImageView ivContinue2 = activity.getViewBinding().ivContinue;
                ViewExtensionsKt.visible(ivContinue2);
                ProgressBar ivStop2 = activity.getViewBinding().ivStop;
                ViewExtensionsKt.gone(ivStop2);
                return;
            default:
                ReadBookActivity readBookActivity = (ReadBookActivity) this.activity;
                Book book = (Book) data;
                if (readBookActivity.getIntent().getBooleanExtra("isAudio", false)) {
                    readBookActivity.playAudio();
                    // The flag is removed after playback starts, so later emissions of the book do
                    // not start audio again.
                    readBookActivity.getIntent().removeExtra("isAudio");
                    return;
                }
                return;
        }
    }
}
