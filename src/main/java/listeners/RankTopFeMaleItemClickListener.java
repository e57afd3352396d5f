package listeners;

import android.view.View;

import uni.UNIDF2211E.ui.main.fenlei.RankTopFeMaleAdapter;

/**
 * Click on one row of RankTopFeMaleAdapter: moves the selection to it and redraws the old and the
 * new row.
 */
public final class RankTopFeMaleItemClickListener implements View.OnClickListener {

    public final RankTopFeMaleAdapter adapter;
    public final int position;

    public RankTopFeMaleItemClickListener(RankTopFeMaleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int old = adapter.selectedIndex;
        adapter.selectedIndex = position;
        adapter.notifyItemChanged(old);
        adapter.notifyItemChanged(position);
    }
}
