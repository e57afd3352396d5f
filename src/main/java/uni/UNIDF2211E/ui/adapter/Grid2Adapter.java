/*
 * Shows a fixed list of books in item_grid2 rows with a cover, title, author and description. The
 * constructor copies the given list. onCreateViewHolder inflates a row, and GridViewHolder looks
 * up its four views. onBindViewHolder fills those views and installs a click handler that passes
 * the row position to the OnItemClickListener set through setOnClick. No method here replaces the
 * list after construction.
 */
package uni.UNIDF2211E.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.flutter_utilapp.R;

import java.util.ArrayList;
import java.util.List;

import uni.UNIDF2211E.data.bean.CustomBookBean;

/**
 * Two-column book list: cover, title, author and description of each CustomBookBean.
 */
public class Grid2Adapter extends RecyclerView.Adapter<Grid2Adapter.GridViewHolder> {
    public Context context;
    public List<CustomBookBean> books;

    /**
     * Stays null until setOnClick is called.
     */
    public OnItemClickListener clickListener;

    public Grid2Adapter(Context context, List<CustomBookBean> books) {
        this.context = context;
        // Because the list is copied, later additions or removals on the caller's list do not
        // change what this adapter shows or counts, though the book objects themselves are shared.
        this.books = new ArrayList<>(books);
    }

    public void setOnClick(OnItemClickListener onClickListener) {
        clickListener = onClickListener;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid2, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        CustomBookBean book = books.get(position);
        holder.titleView.setText(book.getTitle());
        holder.authorView.setText(book.getAuthor());
        holder.descView.setText(book.getDesc());
        // The same default cover serves as the placeholder while loading and as the image on
        // failure, so a book with a missing or broken image still shows a cover; centerCrop fills
        // the view without distortion.
        Glide.with(context).load(book.getImg()).placeholder(R.drawable.image_cover_default)
                .error(R.drawable.image_cover_default).centerCrop().into(holder.coverView);
        // The handler reads clickListener when the click happens, so a listener set after binding
        // still receives clicks, and with none set a click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // This is the holder's current adapter position, not the position it was bound at,
                // and it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public final class GridViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;
        public TextView authorView;
        public TextView descView;

        public GridViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            authorView = itemView.findViewById(R.id.tv_author);
            descView = itemView.findViewById(R.id.tv_desc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
