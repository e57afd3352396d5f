package listeners;

import android.view.View;

import uni.UNIDF2211E.ui.main.fenlei.JingXuanTopAdapter;

/**
 * Click on one tab of JingXuanTopAdapter: moves the highlight to it and redraws the old and the
 * new tab.
 */
public final class JingXuanTopItemClickListener implements View.OnClickListener {

    public final JingXuanTopAdapter adapter;
    public final int position;

    public JingXuanTopItemClickListener(JingXuanTopAdapter adapter, int position) {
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
