/*
 * Feeds banner pages from a list of books. onCreateHolder builds an image view that fills the page
 * and is cropped to its center, wrapped in an ImageHolder. onBindView loads each book's image into
 * the holder's cover.
 */
package uni.UNIDF2211E.ui.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.example.flutter_utilapp.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.ui.holder.ImageHolder;
import uni.UNIDF2211E.widget.NiceImageView;

/**
 * Banner pages: the cover image of each CustomBookBean, with rounded corners.
 */
public class ImageCustomAdapter extends BannerAdapter<CustomBookBean, ImageHolder> {

    public ImageCustomAdapter(List<CustomBookBean> books) {
        super(books);
    }

    @Override
    public ImageHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is built in code at match-parent size instead of being inflated from a layout,
        // so each page takes the banner's full size.
        NiceImageView imageView = new NiceImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, CustomBookBean data, int position, int size) {
        // Tying the Glide request to the holder's view scopes it to that view's host; the default
        // cover shows while loading and when loading fails.
        Glide.with(holder.itemView).load(data.getImg()).placeholder(R.drawable.image_cover_default)
                .error(R.drawable.image_cover_default).into(holder.cover);
    }
}
