// View binding of res/layout/dialog_center_search_source.xml, written in the generated form: the layout is marked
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
 * Gives typed, final access to the five id-bearing views of the dialog plus its LinearLayout root;
 * bind resolves all of them in one pass.
 */
public final class DialogCenterSearchSourceBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView agree;
  @NonNull
  public final android.widget.ImageView ivAll;
  @NonNull
  public final android.widget.LinearLayout llAll;
  @NonNull
  public final android.widget.TextView refuse;
  /**
   * Typed as the app's FastScrollRecyclerView, so the cast in bind needs the layout to declare
   * that class or a subclass at rv_group; a plain RecyclerView there fails with
   * ClassCastException.
   */
  @NonNull
  public final uni.UNIDF2211E.ui.widget.recycler.scroller.FastScrollRecyclerView rvGroup;

  /**
   * Stores the six references unchecked; bind is the path that guarantees they belong to one
   * inflated layout.
   */
  public DialogCenterSearchSourceBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView agree, @NonNull android.widget.ImageView ivAll, @NonNull android.widget.LinearLayout llAll, @NonNull android.widget.TextView refuse, @NonNull uni.UNIDF2211E.ui.widget.recycler.scroller.FastScrollRecyclerView rvGroup) {
    this.rootView = rootView;
    this.agree = agree;
    this.ivAll = ivAll;
    this.llAll = llAll;
    this.refuse = refuse;
    this.rvGroup = rvGroup;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCenterSearchSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no container LayoutParams and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCenterSearchSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Equivalent to passing attachToParent false; the parent is read for LayoutParams but left
    // unchanged.
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static DialogCenterSearchSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root itself, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.dialog_center_search_source, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; the add happens before the ids
      // are checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCenterSearchSourceBinding bind(@NonNull View rootView) {
    // Lookups run in the order agree, iv_all, ll_all, refuse, rv_group, and the first missing one
    // throws with its resource name, so only one absent view is ever reported.
    View agreeView = ViewBindings.findChildViewById(rootView, R.id.agree);
    if (agreeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.agree));
    }
    View ivAllView = ViewBindings.findChildViewById(rootView, R.id.iv_all);
    if (ivAllView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_all));
    }
    View llAllView = ViewBindings.findChildViewById(rootView, R.id.ll_all);
    if (llAllView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ll_all));
    }
    View refuseView = ViewBindings.findChildViewById(rootView, R.id.refuse);
    if (refuseView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refuse));
    }
    View rvGroupView = ViewBindings.findChildViewById(rootView, R.id.rv_group);
    if (rvGroupView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_group));
    }
    // rootView must be a LinearLayout and rvGroupView a FastScrollRecyclerView, otherwise the cast
    // throws ClassCastException after every id was found.
    return new DialogCenterSearchSourceBinding((android.widget.LinearLayout) rootView, (android.widget.TextView) agreeView, (android.widget.ImageView) ivAllView, (android.widget.LinearLayout) llAllView, (android.widget.TextView) refuseView, (uni.UNIDF2211E.ui.widget.recycler.scroller.FastScrollRecyclerView) rvGroupView);
  }
}
