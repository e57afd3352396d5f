/*
 * Wraps a row whose root view is itself a NiceImageView, casting the item view to it and setting a
 * corner radius of 5; any other root view makes the cast throw.
 */
package uni.UNIDF2211E.ui.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import uni.UNIDF2211E.widget.NiceImageView;

public class ImageHolder extends RecyclerView.ViewHolder{
    public NiceImageView cover;
    public ImageHolder(@NonNull View itemView) {
        super(itemView);
        cover = (NiceImageView) itemView;
        cover.setCornerRadius(5);
    }
}
