/*
 * Shows recommended books in a RecyclerView, each row with a cover, title, author, description and
 * tag. Binding wires each row's layout to a SearchItemClickListener. That listener reads this
 * adapter's books list and the clickListener field set through setOnClick. The listener interface
 * declares no methods, so it only carries the object whose target the click code reads.
 */
package uni.UNIDF2211E.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import java.util.List;

import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.widget.NiceImageView;

public class TuiJianSearchAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<CustomBookBean> books;

    public TuiJianSearchAdapter(Context context, List<CustomBookBean> books) {
        this.context = context;
        this.books = books;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tuijian_search, parent, false);
        SearchViewHolder holder = new SearchViewHolder(view);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
        // Every lookup in this method uses getAdapterPosition rather than the position argument.
        // The cover shows the default image while it loads and if loading fails, and it is
        // center-cropped.
        com.bumptech.glide.Helpers.loadImage(context, books.get(searchViewHolder.getAdapterPosition()).getImg()).placeholder(R.drawable.image_cover_default).error(R.drawable.image_cover_default).centerCrop().into(searchViewHolder.coverView);
        searchViewHolder.titleView.setText(books.get(searchViewHolder.getAdapterPosition()).getTitle());
        searchViewHolder.authorView.setText(books.get(searchViewHolder.getAdapterPosition()).getAuthor());
        searchViewHolder.descView.setText(books.get(searchViewHolder.getAdapterPosition()).getDesc());
        // Without a tag the app name is shown instead
        searchViewHolder.tagView.setText(books.get(searchViewHolder.getAdapterPosition()).getTag() == null ? context.getResources().getString(com.qq.e.R.string.app_name) : books.get(searchViewHolder.getAdapterPosition()).getTag());
        // A new listener is made on each bind. It keeps the holder, not a position, and works out
        // the row only when tapped.
        searchViewHolder.itemLayout.setOnClickListener(new SearchItemClickListener(this,searchViewHolder));
    }

    @Override
    public final int getItemCount() {
        // The count follows the live list, so callers must notify the adapter after changing
        // books.
        return books.size();
    }

    /**
     * Looks up one row's views once, when the row is inflated, so binding does no view searches.
     */
    public final class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public NiceImageView coverView;
        public TextView authorView;
        public TextView tagView;
        public TextView descView;
        public LinearLayout itemLayout;

        public SearchViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            coverView = itemView.findViewById(R.id.iv_cover);
            authorView = itemView.findViewById(R.id.tv_author);
            tagView = itemView.findViewById(R.id.tv_tag);
            descView = itemView.findViewById(R.id.tv_desc);
            itemLayout = itemView.findViewById(R.id.ll_rank_item);

        }
    }

    /**
     * Null until setOnClick is called; while it is null, row taps do nothing.
     */
    public OnSearchItemClickListener clickListener;

    public void setOnClick(OnSearchItemClickListener onClickListener) {
        clickListener = onClickListener;
    }

    public interface OnSearchItemClickListener {
    }
}
