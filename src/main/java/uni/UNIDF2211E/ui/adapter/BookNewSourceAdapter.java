/*
 * Binds a list of BookSource rows and keeps beside it a selection set that outlives rebinding and
 * setItems. Each bind rewires the row: the checkbox edits selectedItems and reports through
 * SelectionListener, the enable switch goes to SourceSwitchListener, the more button opens
 * ItemSourceMorePopup through SourceMoreAction, a long press opens ItemSourceOptionsPopup whose
 * choices call the listener, and a tap opens SourceLoginDialog when the source has a login URL.
 * getSelection turns the set back into list order.
 */
package uni.UNIDF2211E.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.ui.popup.ItemSourceMorePopup;
import app.ui.popup.ItemSourceOptionsPopup;
import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.data.entities.BookSource;
import uni.UNIDF2211E.databinding.ItemBookNewSourceBinding;
import uni.UNIDF2211E.ui.login.SourceLoginDialog;
import uni.UNIDF2211E.widget.SwitchButton;
import utils.ImportDialogLauncher;

/**
 * 书源管理列表：每行一个书源，勾选框进出多选，开关启用/禁用，更多按钮或长按弹出置顶/删除/编辑菜单，
 * 点开有登录地址的书源登录
 */
public final class BookNewSourceAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Context context;
    /**
     * getItems returns this list itself, not a copy; setItems replaces it with a new list instead
     * of editing it.
     */
    public ArrayList<BookSource> items = new ArrayList<>();
    // BookSource 按 bookSourceUrl 判等，列表重新加载后选择仍然保留
    public final LinkedHashSet<BookSource> selectedItems = new LinkedHashSet<>();
    public SelectionListener listener;

    /**
     * Copies the given sources, so later changes to the caller's list do not reach the adapter.
     */
    public BookNewSourceAdapter(Context context, List<BookSource> sources) {
        this.context = context;
        this.items.addAll(sources);
    }

    public ArrayList<BookSource> getItems() {
        return items;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<BookSource> sources) {
        items = new ArrayList<>(sources);
        notifyDataSetChanged();
    }

    public LinkedHashSet<BookSource> getSelectedItems() {
        return selectedItems;
    }

    /**
     * 已选书源，按列表顺序
     */
    public ArrayList<BookSource> getSelection() {
        // Filters items by membership, so the result follows list order and drops selected sources
        // no longer listed: selection {C, A} over items [A, B, C] gives [A, C].
        ArrayList<BookSource> selection = new ArrayList<>();
        for (BookSource source : items) {
            if (selectedItems.contains(source)) {
                selection.add(source);
            }
        }
        return selection;
    }

    public void setOnClick(SelectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(ItemBookNewSourceBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemBookNewSourceBinding binding = (ItemBookNewSourceBinding) holder.getBinding();
        BookSource source = items.get(position);
        binding.tvName.setText(source.getBookSourceName());
        // The old listener is removed first so setChecked on a recycled row does not fire it and
        // add or remove the previous row's source.
        binding.cbSource.setOnCheckedChangeListener(null);
        binding.cbSource.setChecked(selectedItems.contains(source));
        binding.cbSource.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                selectedItems.add(source);
            } else {
                selectedItems.remove(source);
            }
            if (listener != null) {
                listener.onSelectionChanged();
            }
        });
        // The cast picks the SwitchButton overload; clearing it first, as with the checkbox, means
        // setChecked runs with no listener attached.
        binding.swEnable.setOnCheckedChangeListener((SwitchButton.SwitchChangeListener) null);
        binding.swEnable.setChecked(source.getEnabled());
        // The position is read now, at bind time, and handed to SourceSwitchListener together with
        // the adapter.
        binding.swEnable.setOnCheckedChangeListener(new SourceSwitchListener(this, holder.getLayoutPosition()));
        binding.ivMore.setOnClickListener(v ->
                new ItemSourceMorePopup(context, new SourceMoreAction(this, source)).showAsDropDown(binding.ivMore));
        // 长按行：置顶/编辑/删除；点开有登录地址的书源：登录
        binding.getRoot().setOnLongClickListener(v -> {
            new ItemSourceOptionsPopup(context, new ItemSourceOptionsPopup.ItemSourceOptionsListener() {
                // These calls use listener without a null check, so setOnClick must have run
                // before a menu choice is made.
                @Override public void onTop() { listener.onTop(source); }

                @Override public void onEdit() { listener.onSelected(source); }

                @Override public void onDelete() { listener.onMenuClick(source); }
            }).showAsDropDown(binding.ivMore);
            return true;
        });
        // Set to null when the login URL is null or empty, so a recycled row drops the tap handler
        // of a source that had one; the cast needs context to be a FragmentActivity.
        binding.getRoot().setOnClickListener(source.getLoginUrl() == null || source.getLoginUrl().isEmpty() ? null : v ->
                ImportDialogLauncher.show((FragmentActivity) context, new SourceLoginDialog(source.getBookSourceUrl())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SelectionListener {
        // 开关改变了书源的启用状态
        void onSourceChanged(BookSource source);

        void onSelectionChanged();

        // 更多菜单：删除
        void onMenuClick(BookSource source);

        // 更多菜单：编辑（选中该书源）
        void onSelected(BookSource source);

        // 更多菜单：置顶
        void onTop(BookSource source);
    }
}
