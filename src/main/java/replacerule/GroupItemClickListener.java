/*
 * Handles a click on a group row in GroupManageDialog. It looks up the row's group name in the
 * adapter, gets the dialog's ReplaceRuleViewModel and submits a ReplaceGroupTask for that group
 * through BaseViewModel.execute.
 */
package replacerule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import uni.UNIDF2211E.base.BaseViewModel;
import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.ui.replace.GroupManageDialog;
import uni.UNIDF2211E.ui.replace.ReplaceRuleViewModel;

public final class GroupItemClickListener implements View.OnClickListener {

    public final GroupManageDialog.GroupAdapter adapter;
    public final ItemViewHolder viewHolder;
    public final GroupManageDialog dialog;

    @Override
    public final void onClick(View view) {
        GroupManageDialog.GroupAdapter adapter = this.adapter;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        GroupManageDialog dialog = this.dialog;
        // The layout position is read at click time, so the item matches where the row sits now. A
        // null item ends the click without submitting any task.
        String item = (String) adapter.getItem(viewHolder.getLayoutPosition());
        if (item == null) return;
        ReplaceRuleViewModel viewModel = (ReplaceRuleViewModel) dialog.viewModel.getValue();
        // Throws NullPointerException if the view model is null, instead of building a task around
        // it.
        Objects.requireNonNull(viewModel);
        // The nulls and the 3 go to execute unchanged; only the task carries the view model and
        // the group name.
        BaseViewModel.execute(viewModel, null, null, new ReplaceGroupTask(viewModel, item, null), 3, null);
    }

    public GroupItemClickListener(GroupManageDialog.GroupAdapter adapter, ItemViewHolder viewHolder, GroupManageDialog dialog) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.dialog = dialog;
    }

}
