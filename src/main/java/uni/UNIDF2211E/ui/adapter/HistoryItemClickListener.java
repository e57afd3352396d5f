/*
 * Handles a tap on a reading-history row. It reads the tapped row's ReadRecord from the adapter
 * and launches a HistoryClickTask coroutine in the scope of the fragment found behind the
 * adapter's click listener. A tap does nothing while the adapter has no listener set.
 */
package uni.UNIDF2211E.ui.adapter;

import android.view.View;

import app.mediasource.ResultCallbackDispatcher;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import tasks.HistoryClickTask;

import uni.UNIDF2211E.data.entities.ReadRecord;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;

public final class HistoryItemClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;
    public final HistoryAdapter.HistoryViewHolder holder;

    public HistoryItemClickListener(HistoryAdapter adapter, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        HistoryAdapter.OnHistoryItemClickListener listener = adapter.clickListener;
        if (listener != null) {
            // The position is read at tap time rather than at bind time, so it follows rows that
            // moved after binding. A holder that is no longer bound reports NO_POSITION (-1),
            // which is not a valid list index.
            final int adapterPosition = holder.getAdapterPosition();
            final ReadRecord record = adapter.records.get(adapterPosition);
            // The stored listener must be a ResultCallbackDispatcher whose target is a
            // BooksFragment. Any other pair throws ClassCastException here.
            BooksFragment fragment = (BooksFragment) ((ResultCallbackDispatcher) listener).target;
            // The fragment acts as the coroutine scope with an empty extra context, and DEFAULT
            // start schedules the task at once.
            BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new HistoryClickTask(fragment, record, null));
        }
    }
}
