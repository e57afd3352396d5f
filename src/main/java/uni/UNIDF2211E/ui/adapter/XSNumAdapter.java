/*
 * Lists float values as text rows. The matching row is coloured with the highlight colour and the
 * rest with the title colour. A click handler is attached once when each holder is created rather
 * than on every bind. Both values and selected are fixed at construction, so the highlight does
 * not move while this adapter lives.
 */
package uni.UNIDF2211E.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import java.util.List;

import uni.UNIDF2211E.databinding.ItemXsNumBinding;

/**
 * Font-scale values of FontScalePopup, one row each. The row whose value times ten equals the
 * stored scale is highlighted; a tap goes through NumItemClickListener.
 */
public final class XSNumAdapter extends RecyclerView.Adapter<XSNumAdapter.NumViewHolder> {

    public final List<Float> values;
    /**
     * Holds the chosen value times ten as an int, the form onBindViewHolder compares against.
     */
    public final int selected;
    public OnNumItemClickListener clickListener;

    public XSNumAdapter(List<Float> values, int selected) {
        this.values = values;
        this.selected = selected;
    }

    public interface OnNumItemClickListener {
    }

    public static final class NumViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvNum;

        public NumViewHolder(ItemXsNumBinding binding) {
            super(binding.getRoot());
            this.tvNum = binding.tvNum;
        }
    }

    @NonNull
    @Override
    public NumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        NumViewHolder holder = new NumViewHolder(ItemXsNumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        // The listener gets the adapter and the holder, so the same instance serves every value
        // this holder is later bound to.
        holder.itemView.setOnClickListener(new NumItemClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull NumViewHolder holder, int position) {
        float value = values.get(position);
        holder.tvNum.setText(String.valueOf(value));
        // The value is scaled by ten and truncated, not rounded: 1.2f gives 12, so when selected
        // is 12 that row takes color_main_bottom_select.
        int color = (int) (value * 10) == selected ? R.color.color_main_bottom_select : R.color.text_title;
        holder.tvNum.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), color));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
