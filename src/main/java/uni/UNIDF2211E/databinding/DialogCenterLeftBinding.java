// View binding of res/layout/dialog_center_left.xml, written in the generated form: the layout is marked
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
 * Binds a dialog layout with two paired image and container views plus two text views. Field names
 * drop the underscore of their ids, so iv1 comes from iv_1 and ll2 from ll_2.
 */
public final class DialogCenterLeftBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView agree;
  /**
   * Filled from the view with id iv_1, cast to ImageView; iv2 comes from iv_2 in the same way.
   */
  @NonNull
  public final android.widget.ImageView iv1;
  @NonNull
  public final android.widget.ImageView iv2;
  /**
   * ll1 and ll2 come from ll_1 and ll_2 and must be LinearLayouts or subclasses, or the cast in
   * bind throws.
   */
  @NonNull
  public final android.widget.LinearLayout ll1;
  @NonNull
  public final android.widget.LinearLayout ll2;
  @NonNull
  public final android.widget.TextView refuse;

  /**
   * The two ImageView parameters come before the two LinearLayout ones, so a direct caller must
   * pass them in that order to match the fields.
   */
  public DialogCenterLeftBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView agree, @NonNull android.widget.ImageView iv1, @NonNull android.widget.ImageView iv2, @NonNull android.widget.LinearLayout ll1, @NonNull android.widget.LinearLayout ll2, @NonNull android.widget.TextView refuse) {
    this.rootView = rootView;
    this.agree = agree;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.refuse = refuse;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and lacks container layout params.
   */
  @NonNull
  public static DialogCenterLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * A parent passed here decides the root's LayoutParams type even when attachToParent is false.
   */
  @NonNull
  public static DialogCenterLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_center_left, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six ids are checked in the order agree, iv_1, iv_2, ll_1, ll_2, refuse. If iv_2 and ll_1 were
   * both missing, the message would name iv_2, since checking stops at the first null.
   */
  @NonNull
  public static DialogCenterLeftBinding bind(@NonNull View rootView) {
    View agreeView = ViewBindings.findChildViewById(rootView, R.id.agree);
    if (agreeView == null) {
      // getResourceName turns the integer id into its resource name, so the message names the id
      // that failed.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agree));
    }
    View iv1View = ViewBindings.findChildViewById(rootView, R.id.iv_1);
    if (iv1View == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_1));
    }
    View iv2View = ViewBindings.findChildViewById(rootView, R.id.iv_2);
    if (iv2View == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_2));
    }
    View ll1View = ViewBindings.findChildViewById(rootView, R.id.ll_1);
    if (ll1View == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_1));
    }
    View ll2View = ViewBindings.findChildViewById(rootView, R.id.ll_2);
    if (ll2View == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_2));
    }
    View refuseView = ViewBindings.findChildViewById(rootView, R.id.refuse);
    if (refuseView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refuse));
    }
    // Casts follow the lookups, so a missing view and a view of the wrong class fail in different
    // ways: NullPointerException above, ClassCastException here.
    return new DialogCenterLeftBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) agreeView, (android.widget.ImageView) iv1View, (android.widget.ImageView) iv2View, (android.widget.LinearLayout) ll1View, (android.widget.LinearLayout) ll2View, (android.widget.TextView) refuseView);
  }
}
