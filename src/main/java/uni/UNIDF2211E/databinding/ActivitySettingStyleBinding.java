// View binding of res/layout/activity_setting_style.xml, written in the generated form: the layout is marked
// tools:viewBindingIgnore because the code builds this binding with a constructor that leaves out
// ll_top, tv_title.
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
 * Holds final references to the views of a single inflation of this layout, so each new inflation
 * needs a new binding. Two switches, three row containers and four text views are checked by bind
 * before any instance exists.
 */
public final class ActivitySettingStyleBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.LinearLayout llFont;
  @NonNull
  public final android.widget.LinearLayout llOri;
  @NonNull
  public final android.widget.LinearLayout llShadow;
  /**
   * Not a separate child view: bind passes rootView for both this field and the root field, so
   * rootLayout and rootView are the same object in every instance bind builds.
   */
  @NonNull
  public final android.widget.LinearLayout rootLayout;
  /**
   * sbNavigation and sbStatus must both be the app's SwitchButton class or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbNavigation;
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbStatus;
  @NonNull
  public final android.widget.TextView tvDefault;
  @NonNull
  public final android.widget.TextView tvFont;
  @NonNull
  public final android.widget.TextView tvOri;
  @NonNull
  public final android.widget.TextView tvShadow;

  /**
   * rootLayout is a parameter in its own right, so code that calls the constructor directly could
   * pass a view other than rootView. Only bind ties the two together.
   */
  public ActivitySettingStyleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.LinearLayout llFont, @NonNull android.widget.LinearLayout llOri, @NonNull android.widget.LinearLayout llShadow, @NonNull android.widget.LinearLayout rootLayout, @NonNull uni.UNIDF2211E.widget.SwitchButton sbNavigation, @NonNull uni.UNIDF2211E.widget.SwitchButton sbStatus, @NonNull android.widget.TextView tvDefault, @NonNull android.widget.TextView tvFont, @NonNull android.widget.TextView tvOri, @NonNull android.widget.TextView tvShadow) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llFont = llFont;
    this.llOri = llOri;
    this.llShadow = llShadow;
    this.rootLayout = rootLayout;
    this.sbNavigation = sbNavigation;
    this.sbStatus = sbStatus;
    this.tvDefault = tvDefault;
    this.tvFont = tvFont;
    this.tvOri = tvOri;
    this.tvShadow = tvShadow;
  }

  /**
   * Returns rootView; for instances built by bind, that is the very object also held in
   * rootLayout.
   */
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root has no container layout params until the caller adds it somewhere.
   */
  @NonNull
  public static ActivitySettingStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * The parent goes to the inflater but attach stays false, so the returned view is the layout
   * root. When a parent is given, its type decides the root's LayoutParams.
   */
  @NonNull
  public static ActivitySettingStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_style, parent, false);
    // Requires a non-null parent whenever attachToParent is true; with a null parent, addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten lookups run in field order. The first null stops binding with a NullPointerException
   * naming that id, and later ids are never checked.
   */
  @NonNull
  public static ActivitySettingStyleBinding bind(@NonNull View rootView) {
    // The search covers only rootView's descendants, so the root itself needs no id lookup.
    View ivBackView = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBackView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    View llFontView = ViewBindings.findChildViewById(rootView, R.id.ll_font);
    if (llFontView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_font));
    }
    View llOriView = ViewBindings.findChildViewById(rootView, R.id.ll_ori);
    if (llOriView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_ori));
    }
    View llShadowView = ViewBindings.findChildViewById(rootView, R.id.ll_shadow);
    if (llShadowView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_shadow));
    }
    View sbNavigationView = ViewBindings.findChildViewById(rootView, R.id.sb_navigation);
    if (sbNavigationView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_navigation));
    }
    View sbStatusView = ViewBindings.findChildViewById(rootView, R.id.sb_status);
    if (sbStatusView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_status));
    }
    View tvDefaultView = ViewBindings.findChildViewById(rootView, R.id.tv_default);
    if (tvDefaultView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_default));
    }
    View tvFontView = ViewBindings.findChildViewById(rootView, R.id.tv_font);
    if (tvFontView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_font));
    }
    View tvOriView = ViewBindings.findChildViewById(rootView, R.id.tv_ori);
    if (tvOriView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_ori));
    }
    View tvShadowView = ViewBindings.findChildViewById(rootView, R.id.tv_shadow);
    if (tvShadowView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_shadow));
    }
    // rootView appears twice in this call, once as the root and once as rootLayout, so no lookup
    // is needed for rootLayout. Every other view is cast to its declared class here, and a
    // mismatch throws ClassCastException.
    return new ActivitySettingStyleBinding((android.widget.LinearLayout) rootView, (android.widget.ImageView) ivBackView, (android.widget.LinearLayout) llFontView, (android.widget.LinearLayout) llOriView, (android.widget.LinearLayout) llShadowView, (android.widget.LinearLayout) rootView, (uni.UNIDF2211E.widget.SwitchButton) sbNavigationView, (uni.UNIDF2211E.widget.SwitchButton) sbStatusView, (android.widget.TextView) tvDefaultView, (android.widget.TextView) tvFontView, (android.widget.TextView) tvOriView, (android.widget.TextView) tvShadowView);
  }
}
