/*
 * Handles observed values for several import-related screens through one Observer type: the
 * constructor fixes a target and a kind, and onChanged casts both the target and the incoming
 * value to the types that kind expects. Kind 0 opens a replace-rule import dialog from a string,
 * kind 1 picks an import dialog from a pair, kind 2 sets an audio title, and every other kind
 * drives a cover dialog's loading state.
 */
package app.dispatch2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.Observer;

import com.example.flutter_utilapp.R;

import utils.ImportDialogLauncher;
import utils.MoreConfigStore;

import uni.UNIDF2211E.ui.association.FileAssociationActivity;
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog;
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog;
import uni.UNIDF2211E.ui.association.OnLineImportActivity;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.changecover.ChangeCoverDialog;
import uni.UNIDF2211E.ui.widget.anima.RefreshProgressBar;

public final class ImportObserver implements Observer {

  public ImportObserver(Object target, int kind) {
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
          String source = (String) value;
          // The loading indicator is hidden once the source string arrives, then the import dialog
          // is shown with that string.
          activity.getBinding().loading.hide();
          ImportDialogLauncher.show(activity, new ImportReplaceRuleDialog(source, true));
          return;
        }
      case 1:
        {
          OnLineImportActivity activity = (OnLineImportActivity) this.target;
          // The value must be a kotlin Pair whose first item is a string key and whose second is
          // the string handed to the chosen dialog.
          kotlin.Pair pair = (kotlin.Pair) value;
          String first = (String) pair.getFirst();
          // the first value names the kind of data to import
          switch (first) {
            case "bookSource":
              {
                String second = (String) pair.getSecond();
                ImportDialogLauncher.show(activity, new ImportBookSourceDialog(second, true));
                break;
              }
            case "rssSource":
              {
                String second = (String) pair.getSecond();
                ImportDialogLauncher.show(activity, new ImportRssSourceDialog(second, true));
                break;
              }
            case "replaceRule":
              {
                String second = (String) pair.getSecond();
                ImportDialogLauncher.show(activity, new ImportReplaceRuleDialog(second, true));
                break;
              }
            // Any other key is ignored and no dialog opens.
            default:
              break;
          }
          return;
        }
      case 2:
        {
          AudioPlayActivity activity = (AudioPlayActivity) this.target;
          String title = (String) value;
          activity.getBinding().tvTitle.setText(title);
          return;
        }
      default:
        {
          ChangeCoverDialog dialog = (ChangeCoverDialog) this.target;
          // The value must be a non-null Boolean, because it is unboxed by the if below.
          Boolean loading = (Boolean) value;
          RefreshProgressBar progressBar = dialog.getBinding().refreshProgressBar;
          // The progress bar animation follows the loading flag.
          progressBar.setAutoLoading(loading);
          if (loading) {
            // While loading, the start/stop item becomes a stop button; the item may be absent
            // from the menu, hence the null check.
            MenuItem item = dialog.getBinding().toolBar.getMenu().findItem(R.id.menu_start_stop);
            if (item != null) {
              item.setIcon(R.drawable.ic_stop_black_24dp);
              item.setTitle(R.string.stop);
            }
          } else {
            // When loading ends, the same item becomes a refresh button again.
            MenuItem item = dialog.getBinding().toolBar.getMenu().findItem(R.id.menu_start_stop);
            if (item != null) {
              item.setIcon(R.drawable.ic_refresh_black_24dp);
              item.setTitle(R.string.refresh);
            }
          }
          Menu menu = dialog.getBinding().toolBar.getMenu();
          Context context = dialog.requireContext();
          // Tinting runs after the icon swap, so the new icon is tinted too.
          MoreConfigStore.tintMenu(menu, context);
          return;
        }
    }
  }
}
