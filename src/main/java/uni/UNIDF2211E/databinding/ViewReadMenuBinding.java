// View binding of res/layout/view_read_menu.xml, written in the generated form: the layout is marked
// tools:viewBindingIgnore because the reader's callers name the menu's title row titleBar, while the
// id title_bar is the base activity's TitleBar; titleBar here is the same view as llTitleBar.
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
 * Binding for the reading menu overlay: thirteen required views are found by id in bind, and a
 * fourteenth field, titleBar, is derived in the constructor instead of looked up.
 */
public final class ViewReadMenuBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.LinearLayout llTitleBar;
  /**
   * slBottom and slTop are LinearLayouts here; bind casts them to that type, so changing either to
   * another container in the layout breaks bind with ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout slBottom;
  @NonNull
  public final android.widget.LinearLayout slTop;
  @NonNull
  public final android.widget.TextView tvAutoRead;
  @NonNull
  public final android.widget.TextView tvBookName;
  @NonNull
  public final android.widget.TextView tvLight;
  @NonNull
  public final android.widget.TextView tvListen;
  @NonNull
  public final android.widget.TextView tvMore;
  @NonNull
  public final android.widget.TextView tvMoreSetting;
  @NonNull
  public final android.widget.TextView tvSearch;
  @NonNull
  public final android.widget.TextView tvSetting;
  @NonNull
  public final android.widget.TextView tvStyle;
  /**
   * Typed as a plain View, so the layout may use any widget for v_mask; its cast in bind can never
   * fail.
   */
  @NonNull
  public final android.view.View vMask;
  /**
   * Filled from the llTitleBar argument, not by id, so bind never searches for title_bar and needs
   * no view with that id inside this layout.
   */
  @NonNull
  public final android.widget.LinearLayout titleBar;

  /**
   * Stores every argument as given with no null check. Nine TextViews sit in a run of same-typed
   * parameters, so their order must follow the field list: swapping tvMore and tvMoreSetting, for
   * example, still compiles and binds each name to the other label.
   */
  public ViewReadMenuBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout llTitleBar, @NonNull android.widget.LinearLayout slBottom, @NonNull android.widget.LinearLayout slTop, @NonNull android.widget.TextView tvAutoRead, @NonNull android.widget.TextView tvBookName, @NonNull android.widget.TextView tvLight, @NonNull android.widget.TextView tvListen, @NonNull android.widget.TextView tvMore, @NonNull android.widget.TextView tvMoreSetting, @NonNull android.widget.TextView tvSearch, @NonNull android.widget.TextView tvSetting, @NonNull android.widget.TextView tvStyle, @NonNull android.view.View vMask) {
    this.rootView = rootView;
    this.llTitleBar = llTitleBar;
    this.slBottom = slBottom;
    this.slTop = slTop;
    this.tvAutoRead = tvAutoRead;
    this.tvBookName = tvBookName;
    this.tvLight = tvLight;
    this.tvListen = tvListen;
    this.tvMore = tvMore;
    this.tvMoreSetting = tvMoreSetting;
    this.tvSearch = tvSearch;
    this.tvSetting = tvSetting;
    this.tvStyle = tvStyle;
    this.vMask = vMask;
    this.titleBar = llTitleBar;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReadMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root are not applied until the
    // caller adds the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReadMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ViewReadMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the menu root rather than parent;
    // attaching follows by hand, and attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_read_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReadMenuBinding bind(@NonNull View rootView) {
    // Each lookup has its own null check, in field order from ll_title_bar to v_mask; the first id
    // missing from the inflated layout aborts binding with a NullPointerException naming that
    // resource, and later ids are not checked.
    View llTitleBarView = ViewBindings.findChildViewById(rootView, R.id.ll_title_bar);
    if (llTitleBarView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_title_bar));
    }
    View slBottomView = ViewBindings.findChildViewById(rootView, R.id.sl_bottom);
    if (slBottomView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sl_bottom));
    }
    View slTopView = ViewBindings.findChildViewById(rootView, R.id.sl_top);
    if (slTopView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sl_top));
    }
    // The TextView lookups follow the fields' alphabetical order; reordering them changes only
    // which missing id is reported first, not the result.
    View tvAutoReadView = ViewBindings.findChildViewById(rootView, R.id.tv_auto_read);
    if (tvAutoReadView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_auto_read));
    }
    View tvBookNameView = ViewBindings.findChildViewById(rootView, R.id.tv_book_name);
    if (tvBookNameView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_book_name));
    }
    View tvLightView = ViewBindings.findChildViewById(rootView, R.id.tv_light);
    if (tvLightView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_light));
    }
    View tvListenView = ViewBindings.findChildViewById(rootView, R.id.tv_listen);
    if (tvListenView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_listen));
    }
    View tvMoreView = ViewBindings.findChildViewById(rootView, R.id.tv_more);
    if (tvMoreView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_more));
    }
    View tvMoreSettingView = ViewBindings.findChildViewById(rootView, R.id.tv_more_setting);
    if (tvMoreSettingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_more_setting));
    }
    View tvSearchView = ViewBindings.findChildViewById(rootView, R.id.tv_search);
    if (tvSearchView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_search));
    }
    View tvSettingView = ViewBindings.findChildViewById(rootView, R.id.tv_setting);
    if (tvSettingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_setting));
    }
    View tvStyleView = ViewBindings.findChildViewById(rootView, R.id.tv_style);
    if (tvStyleView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_style));
    }
    View vMaskView = ViewBindings.findChildViewById(rootView, R.id.v_mask);
    if (vMaskView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.v_mask));
    }
    // Casts the root to FrameLayout, three views to LinearLayout and nine to TextView; a mismatch
    // with the layout surfaces here as ClassCastException rather than at the lookups above.
    return new ViewReadMenuBinding((android.widget.FrameLayout) rootView, (android.widget.LinearLayout) llTitleBarView, (android.widget.LinearLayout) slBottomView, (android.widget.LinearLayout) slTopView, (android.widget.TextView) tvAutoReadView, (android.widget.TextView) tvBookNameView, (android.widget.TextView) tvLightView, (android.widget.TextView) tvListenView, (android.widget.TextView) tvMoreView, (android.widget.TextView) tvMoreSettingView, (android.widget.TextView) tvSearchView, (android.widget.TextView) tvSettingView, (android.widget.TextView) tvStyleView, (android.view.View) vMaskView);
  }
}
