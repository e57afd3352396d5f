package app.ui.config;

import android.widget.CompoundButton;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.data.entities.TxtTocRule;
import uni.UNIDF2211E.ui.book.read.config.TocRegexDialog;
import uni.UNIDF2211E.ui.book.read.config.TocRuleUpdateTask;

/**
 * Enable switch of a table of contents rule row. It sets the rule's enabled flag and hands a
 * TocRuleUpdateTask for it to launch on the IO dispatcher.
 */
public final class TocRegexCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final TocRegexDialog.TocRegexAdapter adapter;

    public final ItemViewHolder holder;

    public final TocRegexDialog dialog;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only react to the user's own touches, not to programmatic changes.
        if (compoundButton.isPressed()) {
            TxtTocRule item = (TxtTocRule) adapter.getItem(holder.getLayoutPosition());
            // A row whose item is null is ignored.
            if (item != null) {
                // The flag is set before the task is created, so the task carries the new value.
                item.setEnable(checked);
                BuildersKt.launch(dialog, Dispatchers.getIO(), CoroutineStart.DEFAULT, new TocRuleUpdateTask(item, null));
            }
        }
    }

    public TocRegexCheckedListener(TocRegexDialog.TocRegexAdapter adapter, ItemViewHolder holder, TocRegexDialog dialog) {
        this.adapter = adapter;
        this.holder = holder;
        this.dialog = dialog;
    }
}
