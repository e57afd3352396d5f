package listeners;

import android.view.View;

import uni.UNIDF2211E.ui.main.fenlei.FenLeiTopAdapter;

/**
 * Click on one category of FenLeiTopAdapter: hands its position to the adapter's listener, if one
 * is set.
 */
public final class FenLeiTopItemClickListener implements View.OnClickListener {

    public final FenLeiTopAdapter adapter;
    public final int position;

    public FenLeiTopItemClickListener(FenLeiTopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(position);
        }
    }
}
