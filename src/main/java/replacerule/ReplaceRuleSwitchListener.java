/*
 * Applies a replace rule's switch toggle. It finds the rule under the row, sets its enabled flag,
 * hands it to the adapter's callBack for update, and then clears ReadAloudConfig's cached rules.
 */
package replacerule;

import model.ReadAloudConfig;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.data.entities.ReplaceRule;
import uni.UNIDF2211E.ui.replace.ReplaceRuleAdapter;
import uni.UNIDF2211E.widget.SwitchButton;

public final class ReplaceRuleSwitchListener implements SwitchButton.SwitchChangeListener {

    public final ReplaceRuleAdapter adapter;
    public final ItemViewHolder viewHolder;

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        ReplaceRuleAdapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        // The position is taken at toggle time. If no rule is found, the flag, the update and the
        // cache are all left as they were.
        ReplaceRule item = (ReplaceRule) adapter.getItem(viewHolder.getLayoutPosition());
        if (item == null) return;
        item.setEnabled(isChecked);
        // The flag is set on the item before update, so callBack receives the rule already in its
        // new state.
        adapter.callBack.update(item);
        Objects.requireNonNull(ReadAloudConfig.INSTANCE);
        // The cache is cleared after the update, so it no longer holds rules from before this
        // change. The requireNonNull above only checks that the singleton exists.
        ReadAloudConfig.cachedRules = null;
    }

    public ReplaceRuleSwitchListener(ReplaceRuleAdapter adapter, ItemViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

}
