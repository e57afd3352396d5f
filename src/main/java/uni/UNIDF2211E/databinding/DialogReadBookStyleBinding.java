// View binding of res/layout/dialog_read_book_style.xml, written in the generated form: the layout is
// marked tools:viewBindingIgnore because ReadStyleDialog clicks the spacing buttons under one name
// (rbOne/rbTwo/rbThree, fbClickActionMr/Bl/Bc) and highlights them under another
// (fbRowSpacingFirst/Second/Third, fbSpacingFirst/Two/Second); each pair holds the same view.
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
 * Unlike the three dialog bindings above, its root is a FrameLayout. It exposes 24 views found by
 * id plus six extra fields that reuse some of those same objects.
 */
public final class DialogReadBookStyleBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so inflating this class over a layout with a
   * LinearLayout root fails there.
   */
  @NonNull
  public final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.TextView fbClickActionBc;
  @NonNull
  public final android.widget.TextView fbClickActionBl;
  @NonNull
  public final android.widget.TextView fbClickActionBr;
  @NonNull
  public final android.widget.TextView fbClickActionMc;
  @NonNull
  public final android.widget.TextView fbClickActionMr;
  /**
   * A FrameLayout child rather than a TextView; its cast in bind is the only one of that type
   * besides the root.
   */
  @NonNull
  public final android.widget.FrameLayout flMaskSetting;
  @NonNull
  public final android.widget.TextView rbAlineation;
  @NonNull
  public final android.widget.TextView rbElasticity;
  @NonNull
  public final android.widget.TextView rbFrosted;
  @NonNull
  public final android.widget.TextView rbHorse;
  @NonNull
  public final android.widget.TextView rbOne;
  @NonNull
  public final android.widget.TextView rbSectionSpacing;
  @NonNull
  public final android.widget.TextView rbSide;
  @NonNull
  public final android.widget.TextView rbThree;
  @NonNull
  public final android.widget.TextView rbTwo;
  /**
   * rvBg and rvMode are plain androidx RecyclerViews. Nothing here sets an adapter or layout
   * manager on them; bind only finds them.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBg;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMode;
  /**
   * swVibration and swVolumeKeyPage are the app's own SwitchButton class, so the layout must
   * declare exactly that class or a subclass at these ids.
   */
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton swVibration;
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton swVolumeKeyPage;
  @NonNull
  public final android.widget.TextView tvBottomMenuColor;
  @NonNull
  public final android.widget.TextView tvHintColor;
  @NonNull
  public final android.widget.TextView tvProgressColor;
  @NonNull
  public final android.widget.TextView tvTabColor;
  @NonNull
  public final android.widget.TextView tvTextSize;
  /**
   * fbRowSpacingFirst, Second and Third are not looked up in bind. The constructor sets them to
   * rbOne, rbTwo and rbThree, so fbRowSpacingFirst == rbOne holds and a change through one name
   * shows through the other.
   */
  @NonNull
  public final android.widget.TextView fbRowSpacingFirst;
  @NonNull
  public final android.widget.TextView fbRowSpacingSecond;
  @NonNull
  public final android.widget.TextView fbRowSpacingThird;
  /**
   * fbSpacingFirst is fbClickActionMr, fbSpacingSecond is fbClickActionBc and fbSpacingTwo is
   * fbClickActionBl, so the order of these names does not follow the order of the buttons.
   * fbClickActionBr and fbClickActionMc have no second name.
   */
  @NonNull
  public final android.widget.TextView fbSpacingFirst;
  @NonNull
  public final android.widget.TextView fbSpacingSecond;
  @NonNull
  public final android.widget.TextView fbSpacingTwo;

  /**
   * Takes 25 views but fills 31 fields. The six alias fields have no parameter of their own and
   * are copied from rbOne, rbTwo, rbThree, fbClickActionMr, fbClickActionBc and fbClickActionBl.
   */
  public DialogReadBookStyleBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView fbClickActionBc, @NonNull android.widget.TextView fbClickActionBl, @NonNull android.widget.TextView fbClickActionBr, @NonNull android.widget.TextView fbClickActionMc, @NonNull android.widget.TextView fbClickActionMr, @NonNull android.widget.FrameLayout flMaskSetting, @NonNull android.widget.TextView rbAlineation, @NonNull android.widget.TextView rbElasticity, @NonNull android.widget.TextView rbFrosted, @NonNull android.widget.TextView rbHorse, @NonNull android.widget.TextView rbOne, @NonNull android.widget.TextView rbSectionSpacing, @NonNull android.widget.TextView rbSide, @NonNull android.widget.TextView rbThree, @NonNull android.widget.TextView rbTwo, @NonNull androidx.recyclerview.widget.RecyclerView rvBg, @NonNull androidx.recyclerview.widget.RecyclerView rvMode, @NonNull uni.UNIDF2211E.widget.SwitchButton swVibration, @NonNull uni.UNIDF2211E.widget.SwitchButton swVolumeKeyPage, @NonNull android.widget.TextView tvBottomMenuColor, @NonNull android.widget.TextView tvHintColor, @NonNull android.widget.TextView tvProgressColor, @NonNull android.widget.TextView tvTabColor, @NonNull android.widget.TextView tvTextSize) {
    this.rootView = rootView;
    this.fbClickActionBc = fbClickActionBc;
    this.fbClickActionBl = fbClickActionBl;
    this.fbClickActionBr = fbClickActionBr;
    this.fbClickActionMc = fbClickActionMc;
    this.fbClickActionMr = fbClickActionMr;
    this.flMaskSetting = flMaskSetting;
    this.rbAlineation = rbAlineation;
    this.rbElasticity = rbElasticity;
    this.rbFrosted = rbFrosted;
    this.rbHorse = rbHorse;
    this.rbOne = rbOne;
    this.rbSectionSpacing = rbSectionSpacing;
    this.rbSide = rbSide;
    this.rbThree = rbThree;
    this.rbTwo = rbTwo;
    this.rvBg = rvBg;
    this.rvMode = rvMode;
    this.swVibration = swVibration;
    this.swVolumeKeyPage = swVolumeKeyPage;
    this.tvBottomMenuColor = tvBottomMenuColor;
    this.tvHintColor = tvHintColor;
    this.tvProgressColor = tvProgressColor;
    this.tvTabColor = tvTabColor;
    this.tvTextSize = tvTextSize;
    // The aliases are assigned from the parameters, which hold the same objects as the fields
    // already set. For example, setting a background on rbTwo changes what fbRowSpacingSecond
    // shows, because both fields refer to one TextView.
    this.fbRowSpacingFirst = rbOne;
    this.fbRowSpacingSecond = rbTwo;
    this.fbRowSpacingThird = rbThree;
    // Fixes the mapping Mr to First, Bc to Second and Bl to Two; reordering these three lines
    // would change which on-screen button each alias name reaches.
    this.fbSpacingFirst = fbClickActionMr;
    this.fbSpacingSecond = fbClickActionBc;
    this.fbSpacingTwo = fbClickActionBl;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    // Returns the FrameLayout root, not flMaskSetting, even though both are FrameLayouts.
    return rootView;
  }

  @NonNull
  public static DialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Delegates with attachToParent false; the parent only supplies LayoutParams.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static DialogReadBookStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns this layout's FrameLayout root, which bind
    // then casts and searches.
    View root = inflater.inflate(R.layout.dialog_read_book_style, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, and the view is attached before
      // any id is checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadBookStyleBinding bind(@NonNull View rootView) {
    // The 24 lookups run in id-name order, from fb_click_action_bc to tv_text_size. Each null
    // throws at once, so a layout missing several ids reports only the first in this order.
    View fbClickActionBcView = ViewBindings.findChildViewById(rootView, R.id.fb_click_action_bc);
    if (fbClickActionBcView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fb_click_action_bc));
    }
    View fbClickActionBlView = ViewBindings.findChildViewById(rootView, R.id.fb_click_action_bl);
    if (fbClickActionBlView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fb_click_action_bl));
    }
    View fbClickActionBrView = ViewBindings.findChildViewById(rootView, R.id.fb_click_action_br);
    if (fbClickActionBrView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fb_click_action_br));
    }
    View fbClickActionMcView = ViewBindings.findChildViewById(rootView, R.id.fb_click_action_mc);
    if (fbClickActionMcView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fb_click_action_mc));
    }
    View fbClickActionMrView = ViewBindings.findChildViewById(rootView, R.id.fb_click_action_mr);
    if (fbClickActionMrView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fb_click_action_mr));
    }
    // fl_mask_setting is the only child looked up here that is later cast to FrameLayout; any
    // other view class at that id fails in the final constructor call.
    View flMaskSettingView = ViewBindings.findChildViewById(rootView, R.id.fl_mask_setting);
    if (flMaskSettingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_mask_setting));
    }
    View rbAlineationView = ViewBindings.findChildViewById(rootView, R.id.rb_alineation);
    if (rbAlineationView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_alineation));
    }
    View rbElasticityView = ViewBindings.findChildViewById(rootView, R.id.rb_elasticity);
    if (rbElasticityView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_elasticity));
    }
    View rbFrostedView = ViewBindings.findChildViewById(rootView, R.id.rb_frosted);
    if (rbFrostedView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_frosted));
    }
    View rbHorseView = ViewBindings.findChildViewById(rootView, R.id.rb_horse);
    if (rbHorseView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_horse));
    }
    // rb_one is found once and serves both rbOne and fbRowSpacingFirst, so removing it from the
    // layout breaks both names with one exception.
    View rbOneView = ViewBindings.findChildViewById(rootView, R.id.rb_one);
    if (rbOneView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_one));
    }
    View rbSectionSpacingView = ViewBindings.findChildViewById(rootView, R.id.rb_section_spacing);
    if (rbSectionSpacingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_section_spacing));
    }
    View rbSideView = ViewBindings.findChildViewById(rootView, R.id.rb_side);
    if (rbSideView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_side));
    }
    // rb_three and then rb_two are found here out of numeric order, following the id names; their
    // missing-view messages appear in that order too.
    View rbThreeView = ViewBindings.findChildViewById(rootView, R.id.rb_three);
    if (rbThreeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_three));
    }
    View rbTwoView = ViewBindings.findChildViewById(rootView, R.id.rb_two);
    if (rbTwoView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rb_two));
    }
    // rv_bg and rv_mode must be RecyclerView instances or subclasses for the cast below to pass.
    View rvBgView = ViewBindings.findChildViewById(rootView, R.id.rv_bg);
    if (rvBgView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_bg));
    }
    View rvModeView = ViewBindings.findChildViewById(rootView, R.id.rv_mode);
    if (rvModeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_mode));
    }
    // Both switches go through the same null check. A wrong view class only shows up later as a
    // ClassCastException on the SwitchButton cast.
    View swVibrationView = ViewBindings.findChildViewById(rootView, R.id.sw_vibration);
    if (swVibrationView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sw_vibration));
    }
    View swVolumeKeyPageView = ViewBindings.findChildViewById(rootView, R.id.sw_volume_key_page);
    if (swVolumeKeyPageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sw_volume_key_page));
    }
    View tvBottomMenuColorView = ViewBindings.findChildViewById(rootView, R.id.tv_bottom_menu_color);
    if (tvBottomMenuColorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_bottom_menu_color));
    }
    View tvHintColorView = ViewBindings.findChildViewById(rootView, R.id.tv_hint_color);
    if (tvHintColorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_hint_color));
    }
    View tvProgressColorView = ViewBindings.findChildViewById(rootView, R.id.tv_progress_color);
    if (tvProgressColorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_progress_color));
    }
    View tvTabColorView = ViewBindings.findChildViewById(rootView, R.id.tv_tab_color);
    if (tvTabColorView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_tab_color));
    }
    View tvTextSizeView = ViewBindings.findChildViewById(rootView, R.id.tv_text_size);
    if (tvTextSizeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_text_size));
    }
    // All casts happen only after the 24 lookups succeed. rootView must be a FrameLayout and each
    // child must match its field type, and the six aliases are then filled inside the constructor
    // rather than here.
    return new DialogReadBookStyleBinding((android.widget.FrameLayout) rootView, (android.widget.TextView) fbClickActionBcView, (android.widget.TextView) fbClickActionBlView, (android.widget.TextView) fbClickActionBrView, (android.widget.TextView) fbClickActionMcView, (android.widget.TextView) fbClickActionMrView, (android.widget.FrameLayout) flMaskSettingView, (android.widget.TextView) rbAlineationView, (android.widget.TextView) rbElasticityView, (android.widget.TextView) rbFrostedView, (android.widget.TextView) rbHorseView, (android.widget.TextView) rbOneView, (android.widget.TextView) rbSectionSpacingView, (android.widget.TextView) rbSideView, (android.widget.TextView) rbThreeView, (android.widget.TextView) rbTwoView, (androidx.recyclerview.widget.RecyclerView) rvBgView, (androidx.recyclerview.widget.RecyclerView) rvModeView, (uni.UNIDF2211E.widget.SwitchButton) swVibrationView, (uni.UNIDF2211E.widget.SwitchButton) swVolumeKeyPageView, (android.widget.TextView) tvBottomMenuColorView, (android.widget.TextView) tvHintColorView, (android.widget.TextView) tvProgressColorView, (android.widget.TextView) tvTabColorView, (android.widget.TextView) tvTextSizeView);
  }
}
