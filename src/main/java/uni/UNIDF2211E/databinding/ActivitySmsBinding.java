// View binding of res/layout/activity_sms.xml, written in the generated form: the layout is marked
// tools:viewBindingIgnore because the code builds this binding with a constructor that leaves out
// shadow, title.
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
 * Binding with two child views under a FrameLayout root. The inflate overloads always build it
 * through bind, which checks both ids before construction.
 */
public final class ActivitySmsBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the view it is given must be a FrameLayout or a
   * subclass.
   */
  @NonNull
  public final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.TextView content;
  @NonNull
  public final android.widget.Button start;

  public ActivitySmsBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView content, @NonNull android.widget.Button start) {
    this.rootView = rootView;
    this.content = content;
    this.start = start;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  /**
   * Attach is always false at inflation. Attaching, if asked, happens afterwards with addView and
   * needs a non-null parent.
   */
  @NonNull
  public static ActivitySmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * content is checked before start, so when both are missing the exception names content.
   */
  @NonNull
  public static ActivitySmsBinding bind(@NonNull View rootView) {
    View contentView = ViewBindings.findChildViewById(rootView, R.id.content);
    if (contentView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content));
    }
    View startView = ViewBindings.findChildViewById(rootView, R.id.start);
    if (startView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.start));
    }
    // The Button cast accepts any Button subclass; a plain TextView under the start id would throw
    // ClassCastException here.
    return new ActivitySmsBinding((android.widget.FrameLayout) rootView, (android.widget.TextView) contentView, (android.widget.Button) startView);
  }
}
