/*
 * Shows recommended books in item_grid3 cells, the same layout Grid3Adapter uses, each with a
 * cover and a title. setBooks installs a copy of the list and redraws everything. A cell click
 * opens ResultActivity with the book's title under the extra "key".
 */
package uni.UNIDF2211E.ui.adapter;

import android.content.Context;
import android.content.Intent;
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
import uni.UNIDF2211E.ui.book.search.ResultActivity;

/**
 * The shelf's row of recommended books; a click searches for the book's title.
 */
public class TuiJianAdapter extends RecyclerView.Adapter<TuiJianAdapter.TuiJianViewHolder> {
    public Context context;
    /**
     * The list is empty until setBooks is called, so getItemCount is 0 before then.
     */
    public List<CustomBookBean> books = new ArrayList<>();

    public TuiJianAdapter(Context context) {
        this.context = context;
    }

    public void setBooks(List<CustomBookBean> books) {
        // Copying keeps the caller's later list changes out of this adapter, and
        // notifyDataSetChanged rebinds every cell.
        this.books = new ArrayList<>(books);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TuiJianViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid3, parent, false);
        return new TuiJianViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TuiJianViewHolder holder, int position) {
        CustomBookBean book = books.get(position);
        holder.titleView.setText(book.getTitle());
        Glide.with(context).load(book.getImg()).placeholder(R.drawable.image_cover_default)
                .error(R.drawable.image_cover_default).centerCrop().into(holder.coverView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the cell is clicked, not when it was bound, so the title
            // matches the book shown there now even after the list changed.
            int pos = holder.getAdapterPosition();
            // Positions outside 0 to size minus 1, such as NO_POSITION (-1) for a row being
            // removed, end the click without starting anything.
            if (pos < 0 || pos >= books.size()) return;
            Intent intent = new Intent(context, ResultActivity.class);
            intent.putExtra("key", books.get(pos).getTitle());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public final class TuiJianViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverView;
        public TextView titleView;

        public TuiJianViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Declares no methods.
     */
    public interface Listener {
    }
}
