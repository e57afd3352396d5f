/*
 * Shows rank categories as cards whose look depends on the stored gender preference and on the
 * row's position. The name goes into two text views. The preference picks which view shows, which
 * background family is used, and which set of cover drawables the name is matched against.
 * Position, taken modulo four, decides whether the corner image shows and which of the two
 * backgrounds is used. Each bind attaches a RankTopMaleItemClickListener built from this adapter
 * and the row's position.
 */
package uni.UNIDF2211E.ui.main.fenlei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import java.util.List;

import listeners.RankTopMaleItemClickListener;

import util.PreferenceUtils;

import uni.UNIDF2211E.data.bean.CategoryListBean;
import uni.UNIDF2211E.widget.NiceImageView;

public class RankTopMaleAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Filled from a raw List in the constructor; each element must be a CategoryListBean.MaleBean,
     * or binding throws ClassCastException.
     */
    public List<CategoryListBean.MaleBean> items;

    public RankTopMaleAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rank_top, parent, false);
        return new RankMaleViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankMaleViewHolder viewHolder = (RankMaleViewHolder) holder;
        // Both name views get the same text, so the gender check only has to switch which one is
        // visible.
        viewHolder.maleNameView.setText(items.get(position).name);
        viewHolder.femaleNameView.setText(items.get(position).name);
        // Remainders 0 and 3 show the corner image and the first background; remainders 1 and 2
        // hide it and use the second. For example, positions 0, 3, 4, 7 and 8 match, while 1, 2, 5
        // and 6 do not.
        if (position % 4 == 0 || position % 4 == 3) {
            viewHolder.cornerImage.setVisibility(View.VISIBLE);
            // A preference value of 1 selects the female styling
            if (PreferenceUtils.getGender(context) == 1) {

                // In every branch exactly one name view is visible and the other is GONE, so a
                // recycled card never shows both.
                viewHolder.maleNameView.setVisibility(View.GONE);
                viewHolder.femaleNameView.setVisibility(View.VISIBLE);
                viewHolder.frameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_female_1));

            }else{
                viewHolder.maleNameView.setVisibility(View.VISIBLE);
                viewHolder.femaleNameView.setVisibility(View.GONE);
                viewHolder.frameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_male_1));

            }

        } else {
            // GONE removes the corner image from the layout for these rows instead of just hiding
            // it.
            viewHolder.cornerImage.setVisibility(View.GONE);
            if (PreferenceUtils.getGender(context) == 1) {

                viewHolder.maleNameView.setVisibility(View.GONE);
                viewHolder.femaleNameView.setVisibility(View.VISIBLE);
                viewHolder.frameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_female_2));
            }else{
                viewHolder.maleNameView.setVisibility(View.VISIBLE);
                viewHolder.femaleNameView.setVisibility(View.GONE);
                viewHolder.frameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_male_2));
            }
        }



        // The preference is read again here, twice per bind in all, so a changed preference shows
        // on each card the next time it is bound.
        if (PreferenceUtils.getGender(context) == 1) {
            // The female set has its own names. 科幻 and 同人 appear in both sets but map to different
            // drawables, and a name from only the other set, such as 仙侠, gets no cover here.
            switch (items.get(position).name) {
                case "古代言情":
                    // Context.getDrawable(int) needs API level 21 or higher.
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.nv_guyan1));
                    break;
                case "现代言情":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.nv_xiandaiyanqing1));
                    break;
                case "青春校园":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.nv_qingchunxiaoyuan1));
                    break;
                case "玄幻奇幻":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.nv_xuanhuankehuan1));
                    break;
                case "武侠仙侠":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.nv_wuxiaxianxia1));
                    break;
                case "科幻":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.nv_kehuan1));
                    break;
                case "同人":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.nv_tongren1));
                    break;
                // An unlisted name clears the cover, so a recycled holder doesn't keep the
                // previous row's image.
                default:
                    viewHolder.coverImage.setImageDrawable(null);
                    break;
            }
        } else {
            // Names are matched exactly; a name with any other spelling falls to the default and
            // gets no cover.
            switch (items.get(position).name) {
                case "仙侠":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_xianxia1));
                    break;
                case "历史":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_lishi1));
                    break;
                case "玄幻":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_xuanhuan1));
                    break;
                case "武侠":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_wuxia1));
                    break;
                case "都市":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_dushi1));
                    break;
                case "游戏":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_youxi1));
                    break;
                case "科幻":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_kehuan1));
                    break;
                case "奇幻":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_qihuan1));
                    break;
                case "体育":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_tiyu1));
                    break;
                case "轻小说":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_qingxiaoshuo1));
                    break;
                case "灵异":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_lingyi1));
                    break;
                case "同人":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_tongren1));
                    break;
                case "军事":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_junshi1));
                    break;
                case "职场":
                    viewHolder.coverImage.setImageDrawable(context.getDrawable(R.drawable.cv_zhichang1));
                    break;
                // As above, an unlisted name clears the cover.
                default:
                    viewHolder.coverImage.setImageDrawable(null);
                    break;
            }
        }

        // The whole card frame takes the click, and the listener keeps the bind-time position.
        viewHolder.frameLayout.setOnClickListener(new RankTopMaleItemClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        // The count is the size of the live items list; callers must notify the adapter after
        // changing it.
        return items.size();
    }

    /**
     * Holds both name views, the corner image, the cover and the clickable frame of one card,
     * found once when the card is inflated.
     */
    public final class RankMaleViewHolder extends RecyclerView.ViewHolder {
        public TextView maleNameView;
        public TextView femaleNameView;
        public ImageView cornerImage;
        public NiceImageView coverImage;
        public FrameLayout frameLayout;

        public RankMaleViewHolder(View itemView) {
            super(itemView);
            maleNameView = itemView.findViewById(R.id.tv_category);
            femaleNameView = itemView.findViewById(R.id.tv_category_female);
            cornerImage = itemView.findViewById(R.id.iv_cao);
            coverImage = itemView.findViewById(R.id.iv_cover);
            frameLayout = itemView.findViewById(R.id.fl_parent);
        }
    }

    /**
     * Null until setOnClick runs.
     */
    public OnRankMaleItemClickListener listener;

    public void setOnClick(OnRankMaleItemClickListener onClickListener) {
        listener = onClickListener;
    }

    /**
     * Receives the tapped view, its position and the bean at that position.
     */
    public interface OnRankMaleItemClickListener {
        void onItemClick(View view, int position, CategoryListBean.MaleBean bean);
    }
}
