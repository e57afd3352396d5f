// View binding of res/layout/dialog_center_search_type.xml, written in the generated form: the layout is marked
// tools:viewBindingIgnore because the code builds this binding with a constructor that leaves out
// title.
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
 * Wraps the dialog's LinearLayout root and eight child views found by id. The jingzhun and mohu
 * names each have an ImageView, a LinearLayout and a TextView, and the pairs are kept as separate
 * fields.
 */
public final class DialogCenterSearchTypeBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView agree;
  /**
   * ivJingzhun and ivMohu come from iv_jingzhun and iv_mohu; the field names are the ids in camel
   * case.
   */
  @NonNull
  public final android.widget.ImageView ivJingzhun;
  @NonNull
  public final android.widget.ImageView ivMohu;
  @NonNull
  public final android.widget.LinearLayout llJingzhun;
  @NonNull
  public final android.widget.LinearLayout llMohu;
  @NonNull
  public final android.widget.TextView refuse;
  @NonNull
  public final android.widget.TextView tvJingzhun;
  @NonNull
  public final android.widget.TextView tvMohu;

  /**
   * Assigns the nine references as given; nothing is validated, so only bind ensures they come
   * from one layout.
   */
  public DialogCenterSearchTypeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView agree, @NonNull android.widget.ImageView ivJingzhun, @NonNull android.widget.ImageView ivMohu, @NonNull android.widget.LinearLayout llJingzhun, @NonNull android.widget.LinearLayout llMohu, @NonNull android.widget.TextView refuse, @NonNull android.widget.TextView tvJingzhun, @NonNull android.widget.TextView tvMohu) {
    this.rootView = rootView;
    this.agree = agree;
    this.ivJingzhun = ivJingzhun;
    this.ivMohu = ivMohu;
    this.llJingzhun = llJingzhun;
    this.llMohu = llMohu;
    this.refuse = refuse;
    this.tvJingzhun = tvJingzhun;
    this.tvMohu = tvMohu;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the LinearLayout root passed in, not any of the child rows or text views.
    return rootView;
  }

  @NonNull
  public static DialogCenterSearchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterSearchTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Delegates with attachToParent false, so the parent only supplies LayoutParams.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static DialogCenterSearchTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs to search inside
    // it.
    View root = inflater.inflate(R.layout.dialog_center_search_type, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path. addView runs before bind, so a later missing-id
      // exception leaves the root already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenterSearchTypeBinding bind(@NonNull View rootView) {
    // Eight lookups in the order agree, iv_jingzhun, iv_mohu, ll_jingzhun, ll_mohu, refuse,
    // tv_jingzhun, tv_mohu; the first null throws and names that id through getResourceName.
    View agreeView = ViewBindings.findChildViewById(rootView, R.id.agree);
    if (agreeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agree));
    }
    View ivJingzhunView = ViewBindings.findChildViewById(rootView, R.id.iv_jingzhun);
    if (ivJingzhunView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_jingzhun));
    }
    View ivMohuView = ViewBindings.findChildViewById(rootView, R.id.iv_mohu);
    if (ivMohuView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_mohu));
    }
    View llJingzhunView = ViewBindings.findChildViewById(rootView, R.id.ll_jingzhun);
    if (llJingzhunView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_jingzhun));
    }
    View llMohuView = ViewBindings.findChildViewById(rootView, R.id.ll_mohu);
    if (llMohuView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_mohu));
    }
    View refuseView = ViewBindings.findChildViewById(rootView, R.id.refuse);
    if (refuseView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refuse));
    }
    View tvJingzhunView = ViewBindings.findChildViewById(rootView, R.id.tv_jingzhun);
    if (tvJingzhunView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_jingzhun));
    }
    View tvMohuView = ViewBindings.findChildViewById(rootView, R.id.tv_mohu);
    if (tvMohuView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_mohu));
    }
    // Each cast must match the layout, for example tv_mohu must be a TextView and ll_mohu a
    // LinearLayout, or ClassCastException is thrown here after all ids were found.
    return new DialogCenterSearchTypeBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) agreeView, (android.widget.ImageView) ivJingzhunView, (android.widget.ImageView) ivMohuView, (android.widget.LinearLayout) llJingzhunView, (android.widget.LinearLayout) llMohuView, (android.widget.TextView) refuseView, (android.widget.TextView) tvJingzhunView, (android.widget.TextView) tvMohuView);
  }
}
