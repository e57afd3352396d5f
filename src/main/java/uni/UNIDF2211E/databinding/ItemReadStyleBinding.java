// View binding of res/layout/item_read_style.xml, written in the generated form: the layout is marked
// tools:viewBindingIgnore because the reading-style lists name the frame and swatch twice
// (flStyle/ivStyle in the activity and ReadStyleDialog, flBg/ivBg in ReadSettingDialog); both names
// hold the same views.
package uni.UNIDF2211E.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.flutter_utilapp.R;

public final class ItemReadStyleBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.FrameLayout flStyle;
  @NonNull
  public final android.widget.ImageView ivDui;
  @NonNull
  public final android.widget.ImageView ivStyle;
  @NonNull
  public final android.widget.FrameLayout flBg;
  @NonNull
  public final android.widget.ImageView ivBg;

  /**
   * Takes three views and derives the two aliases from them, so flBg and ivBg can never disagree
   * with flStyle and ivStyle.
   */
  public ItemReadStyleBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout flStyle, @NonNull android.widget.ImageView ivDui, @NonNull android.widget.ImageView ivStyle) {
    this.rootView = rootView;
    this.flStyle = flStyle;
    this.ivDui = ivDui;
    this.ivStyle = ivStyle;
    this.flBg = flStyle;
    this.ivBg = ivStyle;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ItemReadStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the result is the layout root, then attaches by hand when asked;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_read_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadStyleBinding bind(@NonNull View rootView) {
    // Lookups run fl_style, iv_dui, iv_style in that order, so when several ids are missing the
    // exception names the first of them.
    View flStyleView = ViewBindings.findChildViewById(rootView, R.id.fl_style);
    if (flStyleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_style));
    }
    View ivDuiView = ViewBindings.findChildViewById(rootView, R.id.iv_dui);
    if (ivDuiView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_dui));
    }
    View ivStyleView = ViewBindings.findChildViewById(rootView, R.id.iv_style);
    if (ivStyleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_style));
    }
    // The casts require a FrameLayout root, a FrameLayout at fl_style and ImageViews at iv_dui and
    // iv_style; any other widget type fails here with ClassCastException.
    return new ItemReadStyleBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) flStyleView, (android.widget.ImageView) ivDuiView, (android.widget.ImageView) ivStyleView);
  }
}
