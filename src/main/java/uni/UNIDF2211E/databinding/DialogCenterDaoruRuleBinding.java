// View binding of res/layout/dialog_center_daoru_rule.xml, written in the generated form: the layout is marked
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
 * Gathers references to an input field and two text views of a dialog layout. It sets no listeners
 * or text; that is left to the code that holds the binding.
 */
public final class DialogCenterDaoruRuleBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView agree;
  /**
   * etInput must be an EditText or subclass; the cast in bind enforces this.
   */
  @NonNull
  public final android.widget.EditText etInput;
  @NonNull
  public final android.widget.TextView refuse;

  /**
   * Performs no checks and stores the views exactly as passed; only bind verifies that they exist.
   */
  public DialogCenterDaoruRuleBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView agree, @NonNull android.widget.EditText etInput, @NonNull android.widget.TextView refuse) {
    this.rootView = rootView;
    this.agree = agree;
    this.etInput = etInput;
    this.refuse = refuse;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without container layout params.
   */
  @NonNull
  public static DialogCenterDaoruRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterDaoruRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * When a parent is given, it shapes the root's LayoutParams even if the root is not attached to
   * it.
   */
  @NonNull
  public static DialogCenterDaoruRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_center_daoru_rule, parent, false);
    // With attachToParent true and a null parent, this addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three required ids are checked in the order agree, et_input, refuse. The first absent one
   * stops binding and is named in the exception.
   */
  @NonNull
  public static DialogCenterDaoruRuleBinding bind(@NonNull View rootView) {
    View agreeView = ViewBindings.findChildViewById(rootView, R.id.agree);
    if (agreeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agree));
    }
    View etInputView = ViewBindings.findChildViewById(rootView, R.id.et_input);
    if (etInputView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.et_input));
    }
    View refuseView = ViewBindings.findChildViewById(rootView, R.id.refuse);
    if (refuseView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refuse));
    }
    // rootView is not found by lookup, so passing a view of the wrong class fails only at this
    // cast, after all three children were found.
    return new DialogCenterDaoruRuleBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) agreeView, (android.widget.EditText) etInputView, (android.widget.TextView) refuseView);
  }
}
