/*
 * Shows reading records as rows of book names inflated from item_history. The list starts empty,
 * so nothing shows until setRecords supplies a copy and redraws every row. Each bind attaches a
 * new HistoryItemClickListener built from this adapter and the row's holder.
 */
package uni.UNIDF2211E.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import java.util.ArrayList;
import java.util.List;

import uni.UNIDF2211E.data.entities.ReadRecord;

/**
 * Shows the reading history as a row of book names; a click opens the record through
 * HistoryItemClickListener.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    public Context context;
    /**
     * Starting with an empty list keeps getItemCount at 0 before the first setRecords call.
     */
    public List<ReadRecord> records = new ArrayList<>();

    /**
     * Stays null until set. Until then HistoryItemClickListener ignores clicks.
     */
    public OnHistoryItemClickListener clickListener;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<ReadRecord> records) {
        // Copying keeps later changes to the caller's list from changing the rows shown, and
        // notifyDataSetChanged rebinds every row to the new data.
        this.records = new ArrayList<>(records);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        holder.nameView.setText(records.get(position).getBookName());
        // The listener receives the adapter and the holder rather than a fixed position, and each
        // rebind replaces the previous instance on the same row view.
        holder.itemView.setOnClickListener(new HistoryItemClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Declares no methods. HistoryItemClickListener reads the fragment from the listener object.
     */
    public interface OnHistoryItemClickListener {
    }
}
