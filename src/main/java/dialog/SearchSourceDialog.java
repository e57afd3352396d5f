/*
 * Lets the user pick one source group, or the all row, from a scrolling list, and reports the
 * choice through an OnGroupSelectListener. The constructor binds the layout and keeps the groups,
 * the group-to-sources map and the current selection. onCreate then builds one collapsed
 * TreeSourceBean per group, sets the all row's state with updateAllCheck, and hands the beans and
 * the resulting selection to a SourceGroupAdapter. The all row and the adapter share the selection
 * through the adapter's selectedGroup field, which agree reports before dismissing. The window is
 * sized to 80 percent of the screen width and 70 percent of its height.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.example.flutter_utilapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import uni.UNIDF2211E.data.bean.TreeSourceBean;
import uni.UNIDF2211E.data.entities.BookSource;
import uni.UNIDF2211E.databinding.DialogCenterSearchSourceBinding;
import uni.UNIDF2211E.ui.adapter.SourceGroupAdapter;
import uni.UNIDF2211E.ui.widget.recycler.scroller.FastScrollRecyclerView;

public final class SearchSourceDialog extends Dialog {
    public static final int DEFAULT_INDEX = 0;
    /**
     * False while the all row shows checked. onCreate sets it true only when selectedGroup equals
     * one of the listed groups.
     */
    public boolean allSelected;
    public DialogCenterSearchSourceBinding binding;
    public Activity activity;
    public OnGroupSelectListener listener;
    public LinkedHashSet<String> sourceGroups;
    public HashMap<String, List<BookSource>> sourceMap;
    public String selectedGroup;
    public ArrayList<TreeSourceBean> groups = new ArrayList<>();
    public SourceGroupAdapter adapter;

    public SearchSourceDialog(@NonNull Activity activity, LinkedHashSet<String> sourceGroups, HashMap<String, List<BookSource>> sourceMap, String selectedGroup) {
        super(activity, R.style.NoAnimDialogStyle);
        // Bind the layout's views; a missing view fails the same way as generated view binding
        View view = getLayoutInflater().inflate(R.layout.dialog_center_search_source, null, false);
        int missingId = R.id.agree;
        TextView agree = ViewBindings.findChildViewById(view, R.id.agree);
        if (agree != null) {
            missingId = R.id.iv_all;
            ImageView ivAll = ViewBindings.findChildViewById(view, R.id.iv_all);
            if (ivAll != null) {
                missingId = R.id.ll_all;
                LinearLayout llAll = ViewBindings.findChildViewById(view, R.id.ll_all);
                if (llAll != null) {
                    missingId = R.id.refuse;
                    TextView refuse = ViewBindings.findChildViewById(view, R.id.refuse);
                    if (refuse != null) {
                        missingId = R.id.rv_group;
                        FastScrollRecyclerView rvGroup = ViewBindings.findChildViewById(view, R.id.rv_group);
                        if (rvGroup != null) {
                            missingId = pro.dxys.ad.R.id.title;
                            if (ViewBindings.findChildViewById(view, pro.dxys.ad.R.id.title) != null) {
                                binding = new DialogCenterSearchSourceBinding((LinearLayout) view, agree, ivAll,
                                        llAll, refuse, rvGroup);
                                this.allSelected = false;
                                this.activity = activity;
                                this.sourceGroups = sourceGroups;
                                this.sourceMap = sourceMap;
                                this.selectedGroup = selectedGroup;
                                return;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Draws the all row from allSelected and adjusts selectedGroup to match. Trace: with groups A
     * and B and selectedGroup "A", onCreate sets allSelected true, so the icon shows unchecked and
     * "A" stays. With selectedGroup "全部", no group matches, so the icon shows checked and "全部" is
     * kept. Tapping the row then flips the flag, so "全部" becomes "" once the row is unchecked.
     */
    public final void updateAllCheck() {
        if (!allSelected) {
            binding.ivAll.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_check_circle));
            selectedGroup = "全部";
        } else {
            binding.ivAll.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_uncheck_circle));
            if (selectedGroup.equals("全部")) {
                selectedGroup = "";
            }
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.rootView);
        // LinkedHashSet iteration keeps the caller's insertion order, so the list shows groups in
        // that order. A group with no entry in sourceMap gets a null source list.
        for (String item : sourceGroups) {
            TreeSourceBean item2 = new TreeSourceBean();
            item2.setExpand(false);
            item2.setBookSourceList(sourceMap.get(item));
            item2.setGroups(item);
            groups.add(item2);
            if (item.equals(selectedGroup)){
                allSelected = true;
            }
        }
        // Must run before the adapter is built below, so the adapter starts with the selection
        // already adjusted, for example "全部" when no group matched.
        updateAllCheck();
        binding.llAll.setOnClickListener(v->{
            allSelected = !allSelected;
            updateAllCheck();
            if (adapter!=null){
                // Copies the new selection into the adapter and redraws every row so the list
                // items reflect the all row's state.
                adapter.selectedGroup = selectedGroup;
                adapter.notifyDataSetChanged();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new SourceGroupAdapter(activity,  groups, selectedGroup);
        adapter.setOnClick(new SourceGroupAdapter.OnGroupClickListener() {});
        binding.rvGroup.setLayoutManager(linearLayoutManager);
        binding.rvGroup.setAdapter(adapter);
        // Reports the adapter's selectedGroup, which both a list pick and the all row set.
        binding.agree.setOnClickListener(v->{
            if (listener != null) {
                // If no listener is set, the choice is discarded, but the dialog still closes.
                listener.onSelect(adapter.selectedGroup);
            }
            this.dismiss();
        });
        binding.refuse.setOnClickListener(view -> {
            this.dismiss();
        });
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8F); // 宽度设置为屏幕的0.8
        // On a 1080 by 2340 pixel display this gives a window of 864 by 1638 pixels.
        p.height = (int) (d.getHeight() * 0.7F); // 高度设置为屏幕的0.7
        dialogWindow.setAttributes(p);
        setCanceledOnTouchOutside(false);
    }


    public interface OnGroupSelectListener {
        void onSelect(String group);
    }

    public void setOnSelectListener(OnGroupSelectListener listener) {
        this.listener = listener;
    }
}
