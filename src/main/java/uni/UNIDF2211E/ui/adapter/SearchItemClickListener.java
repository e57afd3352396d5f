/*
 * Opens ResultActivity when a recommended-book row is tapped, passing the book's title as the
 * search key. The context comes from the target of the adapter's click listener, and taps are
 * ignored while no listener is set.
 */
package uni.UNIDF2211E.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.book.search.SearchActivity;

public final class SearchItemClickListener implements View.OnClickListener {

    public final TuiJianSearchAdapter adapter;
    public final TuiJianSearchAdapter.SearchViewHolder holder;

    public SearchItemClickListener(TuiJianSearchAdapter adapter, TuiJianSearchAdapter.SearchViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        TuiJianSearchAdapter.OnSearchItemClickListener listener = adapter.clickListener;
        if (listener != null) {
            final int adapterPosition = holder.getAdapterPosition();
            final CustomBookBean bean = adapter.books.get(adapterPosition);
            // The listener must be of the type cast here and have a SearchActivity target,
            // otherwise this line throws ClassCastException.
            SearchActivity searchActivity = (SearchActivity) ((androidx.camera.view.SearchItemListener) listener).target;

            String key = bean.getTitle();
            Context context = searchActivity;
            Intent intent = new Intent(context, ResultActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The result screen receives the title under the extra named key.
            intent.putExtra("key", key);
            context.startActivity(intent);

        }
    }
}
