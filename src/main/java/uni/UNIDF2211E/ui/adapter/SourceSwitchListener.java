/*
 * Reacts to one source row's switch. It stores the new enabled state on the item at a fixed
 * position, redraws that row, and logs an analytics event whose name depends on on or off. It then
 * passes the updated item to the adapter's selection listener, if one is set.
 */
package uni.UNIDF2211E.ui.adapter;

import com.umeng.analytics.MobclickAgent;

import uni.UNIDF2211E.widget.SwitchButton;

public final class SourceSwitchListener implements SwitchButton.SwitchChangeListener {

    public final int position;
    public final BookNewSourceAdapter adapter;

    @Override
    public final void onCheckedChanged(boolean checked) {
        adapter.items.get(position).setEnabled(checked);
        // The position was captured when this listener was built, so it names whichever item sits
        // at that index when the switch flips.
        adapter.notifyItemChanged(position);
        if (checked) {
            MobclickAgent.onEvent(adapter.context, "OPEN_SHUYUAN");
        } else {
            MobclickAgent.onEvent(adapter.context, "CLOSE_SHUYUAN");

        }

        BookNewSourceAdapter.SelectionListener listener = adapter.listener;
        if (listener != null) {
            // The item is read again after setEnabled, so the listener sees the new state.
            listener.onSourceChanged(adapter.items.get(position));
        }
    }

    public SourceSwitchListener(BookNewSourceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
