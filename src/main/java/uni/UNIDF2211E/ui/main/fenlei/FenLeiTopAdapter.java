/*
 * Shows category entries, each with its name and an icon chosen by matching the name against a
 * fixed set of category strings. Each bind attaches a FenLeiTopItemClickListener built from this
 * adapter and the row's position. The adapter also holds a clickListener, set through setOnClick,
 * whose interface reports only a position. The constructor stores the type value given to it.
 */
package uni.UNIDF2211E.ui.main.fenlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import java.util.List;

import listeners.FenLeiTopItemClickListener;

public class FenLeiTopAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> items;
    public int type;

    public FenLeiTopAdapter(Context context, List<String> items, int type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so it takes the parent's
        // layout params and RecyclerView adds it later.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fenlei_top, parent, false);
        return new TopCategoryViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopCategoryViewHolder viewHolder = (TopCategoryViewHolder) holder;

        // This method uses the position argument directly for the label, the icon and the click
        // listener.
        viewHolder.nameView.setText(items.get(position));

        // A name that matches no case sets no icon, so the row keeps whatever drawable it already
        // had.
        switch (items.get(position)) {
            case "玄幻":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_xh));
                break;
            case "仙侠":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_xx));
                break;
            case "都市":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_ds));
                break;
            case "历史":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_ls));
                break;
            case "武侠":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wx));
                break;
            case "科幻":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kh));
                break;
            case "军事":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_js));
                break;
            case "古代言情":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gdyq));
                break;
            case "现代言情":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_xdyq));
                break;
            case "青春校园":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_qcxy));
                break;
            case "更多":
                viewHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gd));
                break;
        }

        // The listener captures the bind-time position, so rows must be rebound after items shift
        // for a tap to report the current index.
        viewHolder.parentLayout.setOnClickListener(new FenLeiTopItemClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        // The count is the size of the live items list.
        return items.size();
    }

    /**
     * Holds one row's name, icon and clickable parent views, found once when the row is inflated.
     */
    public final class TopCategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public LinearLayout parentLayout;

        public TopCategoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_type);
            parentLayout = itemView.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Null until setOnClick runs; its interface receives only the tapped position.
     */
    public OnTopItemClickListener clickListener;

    public void setOnClick(OnTopItemClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public interface OnTopItemClickListener {
        void onItemClick(int position);
    }

}
