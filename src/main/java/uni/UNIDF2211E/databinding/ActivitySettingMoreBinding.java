// View binding of res/layout/activity_setting_more.xml, written in the generated form: the layout is marked
// tools:viewBindingIgnore because the code builds this binding with a constructor that leaves out
// iv_help, ll_top, tv_title.
package uni.UNIDF2211E.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.flutter_utilapp.R;

/**
 * Holds the views of activity_setting_more. inflate builds the view tree, bind looks up each
 * required child by id and throws if one is missing, and the constructor only stores what it is
 * given.
 */
public final class ActivitySettingMoreBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbHideStatus;
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbLongPress;
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbNextLeft;
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbScreen;
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbVolume;
  @NonNull
  public final android.widget.TextView tvTime10;
  @NonNull
  public final android.widget.TextView tvTime5;
  @NonNull
  public final android.widget.TextView tvTimeAll;
  @NonNull
  public final android.widget.TextView tvTimeSystem;

  /**
   * The constructor checks nothing. The views bind passes here have already been checked for null.
   */
  public ActivitySettingMoreBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivBack, @NonNull uni.UNIDF2211E.widget.SwitchButton sbHideStatus, @NonNull uni.UNIDF2211E.widget.SwitchButton sbLongPress, @NonNull uni.UNIDF2211E.widget.SwitchButton sbNextLeft, @NonNull uni.UNIDF2211E.widget.SwitchButton sbScreen, @NonNull uni.UNIDF2211E.widget.SwitchButton sbVolume, @NonNull android.widget.TextView tvTime10, @NonNull android.widget.TextView tvTime5, @NonNull android.widget.TextView tvTimeAll, @NonNull android.widget.TextView tvTimeSystem) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.sbHideStatus = sbHideStatus;
    this.sbLongPress = sbLongPress;
    this.sbNextLeft = sbNextLeft;
    this.sbScreen = sbScreen;
    this.sbVolume = sbVolume;
    this.tvTime10 = tvTime10;
    this.tvTime5 = tvTime5;
    this.tvTimeAll = tvTimeAll;
    this.tvTimeSystem = tvTimeSystem;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the file have no parent to apply to, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // The parent only supplies layout params for the root here, and the view is not attached to
    // it.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ActivitySettingMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards returns the layout's root rather
    // than the parent, so bind receives the root. With attachToParent true, parent must not be
    // null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMoreBinding bind(@NonNull View rootView) {
    // findChildViewById looks among rootView's children and their descendants. A null result means
    // the inflated tree lacks that id.
    View ivBackView = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBackView == null) {
      // The checks run in field order, so only the first missing id is reported, by its full
      // resource name.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    View sbHideStatusView = ViewBindings.findChildViewById(rootView, R.id.sb_hide_status);
    if (sbHideStatusView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_hide_status));
    }
    View sbLongPressView = ViewBindings.findChildViewById(rootView, R.id.sb_long_press);
    if (sbLongPressView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_long_press));
    }
    View sbNextLeftView = ViewBindings.findChildViewById(rootView, R.id.sb_next_left);
    if (sbNextLeftView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_next_left));
    }
    View sbScreenView = ViewBindings.findChildViewById(rootView, R.id.sb_screen);
    if (sbScreenView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_screen));
    }
    View sbVolumeView = ViewBindings.findChildViewById(rootView, R.id.sb_volume);
    if (sbVolumeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_volume));
    }
    View tvTime10View = ViewBindings.findChildViewById(rootView, R.id.tv_time_10);
    if (tvTime10View == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time_10));
    }
    View tvTime5View = ViewBindings.findChildViewById(rootView, R.id.tv_time_5);
    if (tvTime5View == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time_5));
    }
    View tvTimeAllView = ViewBindings.findChildViewById(rootView, R.id.tv_time_all);
    if (tvTimeAllView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time_all));
    }
    View tvTimeSystemView = ViewBindings.findChildViewById(rootView, R.id.tv_time_system);
    if (tvTimeSystemView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_time_system));
    }
    // Each cast assumes the id names a view of the declared type, and rootView must be a
    // LinearLayout. A view of a different type throws ClassCastException.
    return new ActivitySettingMoreBinding((android.widget.LinearLayout) rootView, (android.widget.ImageView) ivBackView, (uni.UNIDF2211E.widget.SwitchButton) sbHideStatusView, (uni.UNIDF2211E.widget.SwitchButton) sbLongPressView, (uni.UNIDF2211E.widget.SwitchButton) sbNextLeftView, (uni.UNIDF2211E.widget.SwitchButton) sbScreenView, (uni.UNIDF2211E.widget.SwitchButton) sbVolumeView, (android.widget.TextView) tvTime10View, (android.widget.TextView) tvTime5View, (android.widget.TextView) tvTimeAllView, (android.widget.TextView) tvTimeSystemView);
  }
}
