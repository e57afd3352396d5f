/*
 * Handles observed string values for several screens, chosen by the kind set at construction:
 * kinds show the string as a toast, an inline message, an error alert or a title, except kind 3,
 * which ignores it. Except in kind 3, the target and value are cast to the types that kind
 * expects, so a mismatch throws ClassCastException when a value arrives.
 */
package app.dispatch2;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.example.flutter_utilapp.R;

import pg.ToastUtils;

import uni.UNIDF2211E.ui.association.FileAssociationActivity;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog;
import uni.UNIDF2211E.ui.association.OnLineImportActivity;
import uni.UNIDF2211E.ui.rss.article.RssSortActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

public final class SwitchObserver implements Observer {

  public SwitchObserver(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public final int kind;

  public final Object target;

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0:
        {
          FileAssociationActivity activity = (FileAssociationActivity) this.target;
          String message = (String) value;
          // Hides the loading view, shows the message as a toast, then closes the screen.
          activity.getBinding().loading.hide();
          ToastUtils.showToast(activity, message);
          activity.finish();
          return;
        }
      case 1:
        {
          ImportReplaceRuleDialog dialog = (ImportReplaceRuleDialog) this.target;
          String message = (String) value;
          dialog.getBinding().loading.hide();
          TextView tvMessage = dialog.getBinding().tvMessage;
          tvMessage.setText(message);
          // The text is set before the message view is made visible.
          ViewExtensionsKt.visible(tvMessage);
          return;
        }
      case 2:
        {
          OnLineImportActivity activity = (OnLineImportActivity) this.target;
          String message = (String) value;
          String title = activity.getString(R.string.error);
          // The alert is titled with the error string, with the message as its body and a callback
          // bound to the activity.
          com.bumptech.glide.AppHelpers.alert(activity, title, message, new ErrorDialogCallback(activity));
          return;
        }
      case 3:
        // the audio player ignores this value
        return;
      default:
        {
          RssSortActivity activity = (RssSortActivity) this.target;
          String title = (String) value;
          // Any kind above 3 treats the target as an RSS sort screen and the value as its title.
          activity.getBinding().titleBar.setTitle(title);
          return;
        }
    }
  }
}
