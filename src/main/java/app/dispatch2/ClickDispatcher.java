/*
 * Routes clicks from many screens through one View.OnClickListener type. Each instance stores a
 * target object and an integer kind, and onClick casts the target to the class that kind expects
 * before acting on it. Kinds 0 to 21 each have their own branch, and every other kind falls to the
 * default branch, which treats the target as an ItemSourceOptionsPopup. The kind and target are
 * fixed at construction, so the caller must pair them correctly: a mismatched target only fails,
 * with a ClassCastException, when the view is clicked.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.example.flutter_utilapp.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Objects;

import me.jessyan.autosize.AutoSize;

import app.api.AppConfig;
import ud.BackupService;
import app.backup.IgnoreConfig;
import app.bookshelf.BookshelfListener;
import app.bookshelf.BookshelfMenuCallback;
import app.settings.listeners.RestoreIgnoreCallback;
import app.settings.listeners.SelectBookFolderConfigurer;
import app.ui.config.ClickActionCallback;
import app.ui.popup.ItemSourceOptionsPopup;
import app.ui.popup.MoreBookShelfPopup;
import app.ui.popup.SortPopupWindow;
import app.ui.read.SearchMenuCloseAction;
import util.DisplayUtils;
import utils.MoreConfigStore;

import dialog.CenterKeepLightDialog;
import dialog.PrecisionDialog;
import dialog.SearchTypeDialog;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.databinding.DialogCheckSourceConfigBinding;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.info.edit.BookInfoEditActivity;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.AutoReadDialog;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadAloudDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.config.BackupConfigActivity;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.ui.config.OtherSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;
import uni.UNIDF2211E.ui.main.my.MyFragment;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

public final class ClickDispatcher implements View.OnClickListener {

  /**
   * Stores both values without checking them; the cast for the chosen kind happens later, inside
   * onClick.
   */
  public ClickDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Selects the branch in onClick; values outside 0 to 21 reach the default branch.
   */
  public final int kind;

  /**
   * Receiver of the action; its runtime class must match the cast in the branch chosen by kind,
   * for example a ResultActivity for kind 9.
   */
  public final Object target;

  @Override
  public final void onClick(View view) {
    // Every branch returns right after its work, so no case falls through into the next.
    switch (kind) {
      case 0:
        {
          DialogFragment dialog = (ImportReplaceRuleDialog) target;
          dialog.dismissAllowingStateLoss();
          return;
        }
      case 1:
        {
          AudioPlayActivity activity = (AudioPlayActivity) target;
          activity.finish();
          return;
        }
      case 2:
        {
          BookInfoActivity activity = (BookInfoActivity) target;
          App app = App.instance;
          // requireNonNull throws NullPointerException if the application instance is unset,
          // before any event is logged.
          Objects.requireNonNull(app);
          MobclickAgent.onEvent(app, "INFO_LISTEN");
          App app1 = App.instance;
          Objects.requireNonNull(app1);
          // The same event name is sent a second time through the helper, with a one-element list
          // holding the name.
          com.bumptech.glide.AppHelpers.onEvent(app1, "INFO_LISTEN", Arrays.asList(new String[] {"INFO_LISTEN"}));
          // The book comes from the view model's live data; while it holds no value, the click
          // only logs the event and opens nothing.
          Book value = activity.getViewModel().bookData.getValue();
          if (value != null) {
            activity.openBook(value, true, false);
          }
          return;
        }
      case 3:
        {
          BookInfoEditActivity activity = (BookInfoEditActivity) target;
          DisplayUtils.launch(activity.selectCoverLauncher);
          return;
        }
      case 4:
        {
          SearchMenu menu = (SearchMenu) target;
          // The menu is hidden with a close action that holds a reference to the same menu.
          menu.hideMenu(new SearchMenuCloseAction(menu));
          return;
        }
      case 5:
        {
          AutoReadDialog dialog = (AutoReadDialog) target;
          ReadBookConfig config = ReadBookConfig.INSTANCE;
          int autoReadSpeed = config.getAutoReadSpeed();
          int minProgress = 2;
          // Speed only goes down while above 2, so 2 is the floor: speed 3 becomes 2, and a click
          // at 2 changes nothing.
          if (autoReadSpeed > 2) {
            config.setAutoReadSpeed(config.getAutoReadSpeed() - 1);
            // the seek bar runs opposite to the speed value
            int progress = config.getAutoReadSpeed() <= 58 ? 60 - config.getAutoReadSpeed() : minProgress;
            // Progress is 60 minus the new speed while that speed is 58 or less, else 2; speed 10
            // gives progress 50, and speed 59 gives 2.
            dialog.getBinding().seekAutoRead.setProgress(progress);
            dialog.updateSpeedLabel();
          }
          return;
        }
      case 6:
        {
          ClickActionConfigDialog dialog = (ClickActionConfigDialog) target;
          // Passes the clicked view along with the dialog, so the callback knows which view
          // started the selection.
          dialog.selectAction(new ClickActionCallback(dialog, view));
          return;
        }
      case 7:
        {
          ReadAloudDialog dialog = (ReadAloudDialog) target;
          Context context = dialog.requireContext();
          Context context1 = dialog.requireContext();
          // Flips the stored ttsFollowSys flag; a missing key reads as true, so the first click
          // stores false.
          MoreConfigStore.putPrefBoolean(context, "ttsFollowSys", !MoreConfigStore.getPrefBoolean(context1, "ttsFollowSys", true));
          Context context2 = dialog.requireContext();
          MoreConfigStore.getPrefBoolean(context2, "ttsFollowSys", true);
          dialog.getBinding();
          // Both refreshes run after the write, so they read the flipped flag.
          dialog.refreshTtsFollowSystem();
          dialog.refreshTtsEngine();
          return;
        }
      case 8:
        {
          ReadStyleDialog dialog = (ReadStyleDialog) target;
          // Stores read style "3" first, then refreshes the dialog colours, the reading activity's
          // style and its system UI so all reflect it.
          AppConfig.INSTANCE.setReadStyle("3");
          dialog.updateThemeColors();
          ReadBookActivity activity = dialog.getReadActivity();
          activity.refreshReadStyle();
          FullBaseReadBookActivity activity1 = dialog.getReadActivity();
          activity1.upSystemUiVisibility();
          return;
        }
      case 9:
        {
          ResultActivity activity = (ResultActivity) target;
          App app = App.instance;
          Objects.requireNonNull(app);
          // Logs the stop event by the same two routes as kind 2 before stopping the search.
          MobclickAgent.onEvent(app, "SEARCH_STOP");
          App app1 = App.instance;
          Objects.requireNonNull(app1);
          com.bumptech.glide.AppHelpers.onEvent(app1, "SEARCH_STOP", Arrays.asList(new String[] {"SEARCH_STOP"}));
          activity.getViewModel().stopSearch();
          LinearLayout refreshProgressBar = activity.getBinding().refreshProgressBar;
          // Hides the progress bar right after the stop request, without waiting for the search to
          // report its end.
          ViewExtensionsKt.gone(refreshProgressBar);
          return;
        }
      case 10:
        {
          BookSourceActivity activity = (BookSourceActivity) target;
          // Switches the source screen to its first tab, index 0.
          activity.setTab(0);
          return;
        }
      case 11:
        {
          BackupConfigActivity activity = (BackupConfigActivity) target;
          // Builds one flag per restore-ignore key, in key order, to feed the alert.
          int length = BackupService.restoreIgnore.keys.length;
          boolean[] checked = new boolean[length];
          for (int i = 0; i < length; i++) {
            IgnoreConfig ignore = BackupService.restoreIgnore;
            Boolean value = (Boolean) ignore.getIgnoreMap().get(ignore.keys[i]);
            // A key that is missing from the ignore map, or mapped to null, counts as unchecked.
            checked[i] = value == null ? false : value.booleanValue();
          }
          // Turns off AutoSize screen adaptation for this activity before the alert is shown.
          AutoSize.cancelAdapt(activity);
          com.bumptech.glide.AppHelpers.alert(activity, R.string.restore_ignore, null, new RestoreIgnoreCallback(checked, activity));
          return;
        }
      case 12:
        {
          DialogCheckSourceConfigBinding binding = (DialogCheckSourceConfigBinding) target;
          // the two dependent options are only usable while the main one is checked
          if (!binding.primaryCheck.isChecked()) {
            // Unchecking comes before disabling, so no dependent option is left checked while
            // locked.
            binding.secondaryCheck.setChecked(false);
            binding.tertiaryCheck.setChecked(false);
            binding.secondaryCheck.setEnabled(false);
            binding.tertiaryCheck.setEnabled(false);
          } else {
            // Only the secondary option is enabled again here; the tertiary one keeps its current
            // enabled state.
            binding.secondaryCheck.setEnabled(true);
          }
          return;
        }
      case 13:
        {
          // Kinds 13 and 14 both just close their settings screen.
          BaseActivity activity = (MoreSettingActivity) target;
          activity.finish();
          return;
        }
      case 14:
        {
          BaseActivity activity = (OtherSettingActivity) target;
          activity.finish();
          return;
        }
      case 15:
        {
          SettingActivity activity = (SettingActivity) target;
          // Starts the folder picker with a configurer bound to this activity.
          activity.selectFolderLauncher.launch(new SelectBookFolderConfigurer(activity));
          return;
        }
      case 16:
        {
          BooksFragment fragment = (BooksFragment) target;
          // The menu opens only while the selection bar is not visible.
          if (fragment.getBinding().selectBar.getVisibility() != View.VISIBLE) {
            (fragment.moreMenu = new MoreBookShelfPopup(fragment.getActivity(), new BookshelfMenuCallback(fragment)))
                .setOnDismissListener(new BookshelfListener(fragment, 0));
            // Each click that passes the visibility check builds a new popup, stores it in
            // fragment.moreMenu and attaches a dismiss listener of kind 0 before it is shown.
            PopupWindow popup = fragment.moreMenu;
            // Shows the popup only if it is not already showing.
            if (!popup.isShowing()) {
              PopupWindow popup1 = fragment.moreMenu;
              // Drops below the top bar, shifted 222 dp right and 0 dp down, with dp converted to
              // pixels for this fragment's context.
              popup1.showAsDropDown(fragment.getBinding().topBar, DisplayUtils.dpToPx(fragment.getContext(), 222.0),
                  DisplayUtils.dpToPx(fragment.getContext(), 0.0));
              // The fragment is told the menu is up only after showAsDropDown has been called.
              fragment.onMenuShown();
            }
          }
          return;
        }
      case 17:
        {
          Fragment fragment = (MyFragment) target;
          // Here App.instance goes straight to MobclickAgent; it is null-checked only for the
          // second logging call.
          MobclickAgent.onEvent(App.instance, "DATA_BACKUP_CLICK");
          App app = App.instance;
          Objects.requireNonNull(app);
          com.bumptech.glide.AppHelpers.onEvent(app, "DATA_BACKUP_CLICK", Arrays.asList(new String[] {"DATA_BACKUP_CLICK"}));
          // Opens the backup settings screen after both events are logged.
          fragment.startActivity(new Intent(fragment.requireContext(), BackupConfigActivity.class));
          return;
        }
      case 18:
        {
          CenterKeepLightDialog dialog = (CenterKeepLightDialog) target;
          // These rows each store a fixed choice and mark it; the agree button confirms it.
          dialog.selected = "120";
          // Redraws the check marks from the new selection.
          dialog.refreshCheckImages();
          return;
        }
      case 19:
        {
          PrecisionDialog dialog = (PrecisionDialog) target;
          // Setting blurSelected to false picks the other choice; the check images are then
          // redrawn to match.
          dialog.blurSelected = false;
          dialog.refreshCheckImages();
          return;
        }
      case 20:
        {
          SearchTypeDialog dialog = (SearchTypeDialog) target;
          // Sets precise mode, then redraws both toggle icons from it.
          dialog.precise = true;
          dialog.updateToggleIcons();
          return;
        }
      case 21:
        {
          SortPopupWindow popup = (SortPopupWindow) target;
          // Applies sort order "2" through the popup.
          popup.updateSortOrder("2");
          return;
        }
      default:
        {
          ItemSourceOptionsPopup popup = (ItemSourceOptionsPopup) target;
          // The popup is dismissed before the delete callback runs, so the callback works with the
          // popup already closed.
          popup.dismiss();
          popup.listener.onDelete();
          return;
        }
    }
  }
}
