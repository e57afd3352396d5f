// View binding of res/layout/item_read_page_mode.xml, written in the generated form: the layout is
// marked tools:viewBindingIgnore because the page-mode lists name the label twice (tvMode in the
// activity and ReadStyleDialog, tvPageMode in ReadSettingDialog); both names hold the same view.
package uni.UNIDF2211E.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.flutter_utilapp.R;

public final class ItemReadPageModeBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;
  @NonNull
  public final android.widget.TextView tvMode;
  @NonNull
  public final android.widget.TextView tvPageMode;

  public ItemReadPageModeBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvMode) {
    this.rootView = rootView;
    this.tvMode = tvMode;
    this.tvPageMode = tvMode;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadPageModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadPageModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static ItemReadPageModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflater returns the layout's own root rather than
    // parent, then adds it by hand; asking to attach with a null parent therefore throws at
    // addView.
    View root = inflater.inflate(R.layout.item_read_page_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadPageModeBinding bind(@NonNull View rootView) {
    // Searches only under rootView; a missing tv_mode ends binding with the NullPointerException
    // below, which names the resource.
    View tvModeView = ViewBindings.findChildViewById(rootView, R.id.tv_mode);
    if (tvModeView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_mode));
    }
    // The casts assume the root is a FrameLayout and tv_mode a TextView; a layout with other types
    // fails here with ClassCastException.
    return new ItemReadPageModeBinding((android.widget.FrameLayout) rootView, (android.widget.TextView) tvModeView);
  }
}
