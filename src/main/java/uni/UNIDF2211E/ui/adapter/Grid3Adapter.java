/*
 * Shows books in item_grid3 cells with only a cover and a title. The list is copied at
 * construction and can be replaced whole with setItems. onBindViewHolder fills each cell and
 * passes clicks, with the row position, to the listener set through setOnClick.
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
 * Three-column book grid: cover and title of each CustomBookBean.
 */
public class Grid3Adapter extends RecyclerView.Adapter<Grid3Adapter.GridViewHolder> {
    public Context context;
    public List<CustomBookBean> books;

    /**
     * Stays null until setOnClick is called.
     */
    public OnItemClickListener clickListener;

    public Grid3Adapter(Context context, List<CustomBookBean> books) {
        this.context = context;
        // Because the list is copied, later additions or removals on the caller's list do not
        // change this grid, though the book objects are shared.
        this.books = new ArrayList<>(books);
    }

    public void setOnClick(OnItemClickListener onClickListener) {
        clickListener = onClickListener;
    }

    /**
     * Replaces the whole list with a copy and redraws every cell, since no finer change
     * notification is sent; an empty list leaves the grid empty.
     */
    public void setItems(List<CustomBookBean> items) {
        books = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid3, parent, false);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
        CustomBookBean book = books.get(position);
        holder.titleView.setText(book.getTitle());
        // The default cover shows both while loading and when the image fails, so every cell has a
        // cover.
        Glide.with(context).load(book.getImg()).placeholder(R.drawable.image_cover_default)
                .error(R.drawable.image_cover_default).centerCrop().into(holder.coverView);
        // The listener is read at click time, so one set after binding still works; the position
        // passed is the current adapter position and can be RecyclerView.NO_POSITION (-1) for a
        // row being removed.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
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

        public GridViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
