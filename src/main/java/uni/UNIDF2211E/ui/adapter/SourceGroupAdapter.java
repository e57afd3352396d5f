/*
 * Lists book source groups, one row per TreeSourceBean showing its name, its source count and a
 * check mark. selectedGroup holds the checked group's name. A row click sets it and rebinds every
 * row, so only rows whose name equals it show the check. The groups list is the caller's own list,
 * not a copy.
 */
package uni.UNIDF2211E.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import java.util.ArrayList;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.data.bean.TreeSourceBean;
import uni.UNIDF2211E.databinding.ItemSourceGroupBinding;

/**
 * 书源分组列表：一行一个分组，点中的分组成为 selectedGroup
 */
public final class SourceGroupAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    public final Activity activity;
    public final ArrayList<TreeSourceBean> groups;
    public String selectedGroup;
    public OnGroupClickListener clickListener;

    public SourceGroupAdapter(Activity activity, ArrayList<TreeSourceBean> groups, String selectedGroup) {
        this.activity = activity;
        this.groups = groups;
        this.selectedGroup = selectedGroup;
    }

    public void setOnClick(OnGroupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row inflates ItemSourceGroupBinding through the activity's inflater and is wrapped
        // in an ItemViewHolder, which onBindViewHolder casts back to this binding type.
        return new ItemViewHolder(ItemSourceGroupBinding.inflate(LayoutInflater.from(activity), parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ItemSourceGroupBinding binding = (ItemSourceGroupBinding) holder.getBinding();
        TreeSourceBean bean = groups.get(position);
        // A null source list counts as 0, so a group named A with 3 sources reads "A（3）" and one
        // with no list reads "A（0）".
        int count = bean.getBookSourceList() == null ? 0 : bean.getBookSourceList().size();
        binding.tvGroup.setText(bean.getGroups() + "（" + count + "）");
        // When selectedGroup is null, no row is checked, because equals on a non-null name returns
        // false for null.
        boolean checked = bean.getGroups().equals(selectedGroup);
        binding.ivCheck.setImageDrawable(ContextCompat.getDrawable(activity,
                checked ? R.drawable.ic_check_circle : R.drawable.ic_uncheck_circle));
        binding.getRoot().setOnClickListener(v -> {
            selectedGroup = bean.getGroups();
            // A full rebind is needed because the previously checked row, wherever it sits, must
            // lose its check.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public interface OnGroupClickListener {
    }
}
