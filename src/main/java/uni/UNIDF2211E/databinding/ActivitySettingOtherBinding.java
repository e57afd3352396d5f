// View binding of res/layout/activity_setting_other.xml, written in the generated form: the layout is marked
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
 * Keeps typed references to the views of one inflated layout, so callers read fields instead of
 * searching the view tree. bind builds instances after checking every required id, and the public
 * constructor lets other code build one from views it already holds.
 */
public final class ActivitySettingOtherBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts whatever view it receives to LinearLayout, so binding
   * a root of any other class fails with ClassCastException.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView ivBack;
  @NonNull
  public final android.widget.LinearLayout llBooksUri;
  @NonNull
  public final android.widget.LinearLayout llThreadNum;
  /**
   * Typed as the app's SwitchButton, so the view under sb_jump_read must be that class or a
   * subclass, or the cast in bind throws.
   */
  @NonNull
  public final uni.UNIDF2211E.widget.SwitchButton sbJumpRead;
  @NonNull
  public final android.widget.TextView tvBooksUri;
  @NonNull
  public final android.widget.TextView tvDefault;
  @NonNull
  public final android.widget.TextView tvThreadNum;
  @NonNull
  public final android.widget.TextView tvVersion;

  public ActivitySettingOtherBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.LinearLayout llBooksUri, @NonNull android.widget.LinearLayout llThreadNum, @NonNull uni.UNIDF2211E.widget.SwitchButton sbJumpRead, @NonNull android.widget.TextView tvBooksUri, @NonNull android.widget.TextView tvDefault, @NonNull android.widget.TextView tvThreadNum, @NonNull android.widget.TextView tvVersion) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llBooksUri = llBooksUri;
    this.llThreadNum = llThreadNum;
    this.sbJumpRead = sbJumpRead;
    this.tvBooksUri = tvBooksUri;
    this.tvDefault = tvDefault;
    this.tvThreadNum = tvThreadNum;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is left detached for
   * the caller to place.
   */
  @NonNull
  public static ActivitySettingOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * Always inflates with attach set to false, so the inflater returns the layout's own root and
   * never the parent. A non-null parent still decides which LayoutParams the root receives.
   */
  @NonNull
  public static ActivitySettingOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_other, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so a parent must be given whenever attachToParent is true;
      // otherwise this call throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root already sits inside the
    // parent.
    return bind(root);
  }

  /**
   * Checks the required ids one at a time in a fixed order and throws on the first one absent. If
   * both tv_books_uri and tv_version were missing, the message would name only tv_books_uri.
   */
  @NonNull
  public static ActivitySettingOtherBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView, not rootView itself, which is why the root is
    // cast directly at the end instead of being looked up.
    View ivBackView = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    if (ivBackView == null) {
      // The integer id is turned into its resource name through the root's Resources, so the
      // exception names the missing view.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
    }
    View llBooksUriView = ViewBindings.findChildViewById(rootView, R.id.ll_books_uri);
    if (llBooksUriView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_books_uri));
    }
    View llThreadNumView = ViewBindings.findChildViewById(rootView, R.id.ll_thread_num);
    if (llThreadNumView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_thread_num));
    }
    View sbJumpReadView = ViewBindings.findChildViewById(rootView, R.id.sb_jump_read);
    if (sbJumpReadView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sb_jump_read));
    }
    View tvBooksUriView = ViewBindings.findChildViewById(rootView, R.id.tv_books_uri);
    if (tvBooksUriView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_books_uri));
    }
    View tvDefaultView = ViewBindings.findChildViewById(rootView, R.id.tv_default);
    if (tvDefaultView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_default));
    }
    View tvThreadNumView = ViewBindings.findChildViewById(rootView, R.id.tv_thread_num);
    if (tvThreadNumView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_thread_num));
    }
    View tvVersionView = ViewBindings.findChildViewById(rootView, R.id.tv_version);
    if (tvVersionView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_version));
    }
    // Casts run only after every lookup has succeeded. A view found under the right id but of
    // another class fails here with ClassCastException instead.
    return new ActivitySettingOtherBinding((android.widget.LinearLayout) rootView, (android.widget.ImageView) ivBackView, (android.widget.LinearLayout) llBooksUriView, (android.widget.LinearLayout) llThreadNumView, (uni.UNIDF2211E.widget.SwitchButton) sbJumpReadView, (android.widget.TextView) tvBooksUriView, (android.widget.TextView) tvDefaultView, (android.widget.TextView) tvThreadNumView, (android.widget.TextView) tvVersionView);
  }
}
