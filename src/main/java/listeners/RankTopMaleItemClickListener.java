package listeners;

import android.view.View;

import uni.UNIDF2211E.ui.main.fenlei.RankTopMaleAdapter;

/**
 * Click on one category card of RankTopMaleAdapter: hands the view, its position and its category
 * to the adapter's listener, if one is set.
 */
public final class RankTopMaleItemClickListener implements View.OnClickListener {

    public final RankTopMaleAdapter adapter;
    public final int position;

    public RankTopMaleItemClickListener(RankTopMaleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(view, position, adapter.items.get(position));
        }
    }
}
