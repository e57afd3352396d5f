/*
 * Shows category entries, with the entry at selectedIndex highlighted by its own text colour, bold
 * text and a white background. The other entries use the author text colour, normal weight and
 * another background colour. Each bind attaches a RankTopFeMaleItemClickListener built from this
 * adapter and the row's position, on the row's background layout.
 */
package uni.UNIDF2211E.ui.main.fenlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import java.util.List;

import listeners.RankTopFeMaleItemClickListener;

import uni.UNIDF2211E.data.bean.CategoryListBean;

public class RankTopFeMaleAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CategoryListBean.MaleBean> items;
    /**
     * Starts at 0, so the first entry is highlighted. After changing it, the affected rows must be
     * rebound to update their look.
     */
    public int selectedIndex = 0;

    /**
     * Takes a raw List, so no element type is checked here. Each element must be a
     * CategoryListBean.MaleBean, or binding throws ClassCastException.
     */
    public RankTopFeMaleAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_top_female, parent, false);
        return new RankFemaleViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankFemaleViewHolder viewHolder = (RankFemaleViewHolder) holder;
        viewHolder.categoryView.setText(items.get(position).name);
        // Each branch sets text colour, weight and background, so a recycled row always shows the
        // look for its own position.
        if (selectedIndex == position) {
            viewHolder.categoryView.setTextColor(context.getResources().getColor(R.color.color_FB9BA8));
            viewHolder.categoryView.getPaint().setFakeBoldText(true);
            viewHolder.backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.background_color_white));
        } else {
            viewHolder.categoryView.setTextColor(context.getResources().getColor(R.color.tv_author));
            viewHolder.categoryView.getPaint().setFakeBoldText(false);
            viewHolder.backgroundLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e9e9e9));
        }

        // The whole background layout takes the click, and the listener keeps the bind-time
        // position.
        viewHolder.backgroundLayout.setOnClickListener(new RankTopFeMaleItemClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    /**
     * Holds the category text and the background layout of one row, found once when the row is
     * inflated.
     */
    public final class RankFemaleViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryView;
        public LinearLayout backgroundLayout;

        public RankFemaleViewHolder(View itemView) {
            super(itemView);
            categoryView = itemView.findViewById(R.id.tv_category);
            backgroundLayout = itemView.findViewById(R.id.fl_parent);
        }
    }

    /**
     * Null until setOnClick runs. Its interface declares no methods.
     */
    public OnRankFemaleItemClickListener clickListener;

    public void setOnClick(OnRankFemaleItemClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public interface OnRankFemaleItemClickListener {
    }

}
