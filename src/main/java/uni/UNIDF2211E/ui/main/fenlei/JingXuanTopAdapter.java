/*
 * Shows a row of category tabs. The tab at selectedIndex is drawn with a visible indicator and
 * white bold text. The other tabs hide the indicator and use a fixed pale colour at normal weight.
 * Each bind attaches a JingXuanTopItemClickListener built from this adapter and the row's
 * position.
 */
package uni.UNIDF2211E.ui.main.fenlei;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import listeners.JingXuanTopItemClickListener;

import pro.dxys.ad.R;

import uni.UNIDF2211E.data.bean.CategoryListBean;

public class JingXuanTopAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CategoryListBean.MaleBean> items;
    /**
     * Starts at 0, so the first tab is highlighted. After changing it, the old and new rows must
     * be rebound for the highlight to move.
     */
    public int selectedIndex = 0;

    /**
     * Takes a raw List, so no element type is checked here. Every element must be a
     * CategoryListBean.MaleBean, or binding throws ClassCastException.
     */
    public JingXuanTopAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(com.example.flutter_utilapp.R.layout.item_jingxuan_top, parent, false);
        return new JingXuanViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JingXuanViewHolder viewHolder = (JingXuanViewHolder) holder;
        viewHolder.categoryView.setText(items.get(position).name);
        // Both branches set the indicator, colour and weight, so a recycled holder never keeps
        // another tab's look.
        if (position == selectedIndex) {
            viewHolder.indicatorView.setVisibility(View.VISIBLE);
            viewHolder.categoryView.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.categoryView.getPaint().setFakeBoldText(true);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so tabs keep their size when
            // the selection moves.
            viewHolder.indicatorView.setVisibility(View.INVISIBLE);
            viewHolder.categoryView.setTextColor(Color.parseColor("#D3D7FA"));
            viewHolder.categoryView.getPaint().setFakeBoldText(false);
        }

        // Only the text view takes clicks, and the listener keeps the bind-time position.
        viewHolder.categoryView.setOnClickListener(new JingXuanTopItemClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final class JingXuanViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryView;
        public View indicatorView;

        public JingXuanViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(com.example.flutter_utilapp.R.id.tv_category);
            indicatorView = itemView.findViewById(com.example.flutter_utilapp.R.id.v_category);
            LinearLayout parentLayout = itemView.findViewById(com.example.flutter_utilapp.R.id.ll_parent);
        }
    }

    public OnJingXuanItemClickListener clickListener;

    public void setOnClick(OnJingXuanItemClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public interface OnJingXuanItemClickListener {
    }
}
