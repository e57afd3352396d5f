// View binding of fragment_jingxuan, written by hand in the generated form: the layout has ids that
// JingXuan's BindingFactory only checks, so its constructor takes the 21 views it keeps.
package uni.UNIDF2211E.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.ui.adapter.ImageCustomAdapter;

/**
 * Only holds references and finds no views itself: the caller must pass views already taken from
 * the fragment_jingxuan hierarchy, and getRoot returns whatever FrameLayout it was given as
 * rootView.
 */
public final class FragmentJingxuanBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;
  @NonNull
  public final Banner<CustomBookBean, ImageCustomAdapter> bannerFind;
  @NonNull
  public final LinearLayout llLianzai;
  @NonNull
  public final LinearLayout llMale;
  @NonNull
  public final LinearLayout llSearch;
  @NonNull
  public final LinearLayout llWanjie;
  @NonNull
  public final LinearLayout llXinshu;
  @NonNull
  public final RecyclerView rvKk;
  @NonNull
  public final RecyclerView rvTop;
  @NonNull
  public final RecyclerView rvWanjie;
  @NonNull
  public final SmartRefreshLayout smartFind;
  @NonNull
  public final TextView tvLianzai;
  @NonNull
  public final TextView tvMale;
  @NonNull
  public final TextView tvWanjie;
  @NonNull
  public final TextView tvXinshu;
  @NonNull
  public final View vB1;
  @NonNull
  public final View vB2;
  @NonNull
  public final View vB3;
  @NonNull
  public final View vLianzai;
  @NonNull
  public final View vWanjie;
  @NonNull
  public final View vXinshu;

  public FragmentJingxuanBinding(@NonNull FrameLayout rootView,
      @NonNull Banner<CustomBookBean, ImageCustomAdapter> bannerFind,
      @NonNull LinearLayout llLianzai, @NonNull LinearLayout llMale, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llWanjie, @NonNull LinearLayout llXinshu, @NonNull RecyclerView rvKk,
      @NonNull RecyclerView rvTop, @NonNull RecyclerView rvWanjie,
      @NonNull SmartRefreshLayout smartFind, @NonNull TextView tvLianzai, @NonNull TextView tvMale,
      @NonNull TextView tvWanjie, @NonNull TextView tvXinshu, @NonNull View vB1, @NonNull View vB2,
      @NonNull View vB3, @NonNull View vLianzai, @NonNull View vWanjie, @NonNull View vXinshu) {
    this.rootView = rootView;
    this.bannerFind = bannerFind;
    this.llLianzai = llLianzai;
    this.llMale = llMale;
    this.llSearch = llSearch;
    this.llWanjie = llWanjie;
    this.llXinshu = llXinshu;
    this.rvKk = rvKk;
    this.rvTop = rvTop;
    this.rvWanjie = rvWanjie;
    this.smartFind = smartFind;
    this.tvLianzai = tvLianzai;
    this.tvMale = tvMale;
    this.tvWanjie = tvWanjie;
    this.tvXinshu = tvXinshu;
    this.vB1 = vB1;
    this.vB2 = vB2;
    this.vB3 = vB3;
    this.vLianzai = vLianzai;
    this.vWanjie = vWanjie;
    this.vXinshu = vXinshu;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
