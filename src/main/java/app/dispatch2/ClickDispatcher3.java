/*
 * Routes a click to one of 28 handlers chosen by actionId, and each handler casts target to the
 * screen, dialog, binding or function that it works on. The pair is fixed at construction, so one
 * listener class can serve many views, each with its own (target, actionId) pair. Handlers change
 * stored preferences and app-wide config singletons and then ask the target to redraw, start
 * background jobs and attach callbacks to the returned job, post on named event-bus channels, or
 * open dialogs and activities. A mismatched pair fails with a ClassCastException when the view is
 * clicked, not when the listener is built.
 */
package app.dispatch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import app.settings.listeners.BackupBlock;
import app.settings.listeners.BackupErrorBlock;
import app.settings.listeners.BackupSuccessBlock;
import app.settings.listeners.StoragePermissionGrantedAction;
import app.settings.listeners.ThreadCountSelectListener;

import model.ReadAloudConfig;
import readaloud.TtsEngineManager;
import shelf.CacheSelectedBooksAction;
import constants.PermissionConstants;
import permission.PermissionRequest;
import widget.LoadingDialog2;
import kotlin.Pair;
import coroutine.Job;
import util.DisplayUtils;
import utils.MoreConfigStore;
import pg.ToastUtils;
import helper.StringUtils;
import bookinfo.AddToShelfBlock;
import bookinfo.AddToShelfSuccessBlock;
import bookinfo.BookAddedAction;
import bookinfo.BookRemovedAction;
import bookinfo.ConfirmDeleteLocalBookAction;
import bookinfo.RemoveFromShelfBlock;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.api.AppConfig;
import app.readsetting.ReadClickCallback;
import app.ui.read.SearchMenuRefreshAction;
import app.ui.config.ClickActionCallback;
import app.ui.popup.ItemSourceOptionsPopup;
import app.ui.popup.SortPopupWindow;
import dialog.CenterLineDialog;
import dialog.PrecisionDialog;
import dialog.SearchTypeDialog;
import dialog.CenterKeepLightDialog;

import java.util.Arrays;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.base.BaseViewModel;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.databinding.DialogCheckSourceConfigBinding;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleViewModel;
import uni.UNIDF2211E.ui.book.group.GroupSelectDialog;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.info.BookInfoViewModel;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineDialog;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.book.toc.TocActivity;
import uni.UNIDF2211E.ui.config.BackupConfigActivity;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.ui.config.OtherSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.main.MainActivity;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BaseBooksAdapter;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;
import uni.UNIDF2211E.ui.main.fenlei.FenLeiFragment;
import uni.UNIDF2211E.ui.main.my.MyFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.welcome.WelcomeActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

/** Shared click listener; the action id selects which handler runs for the target. */
public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 26 pick an explicit case, and every other value,
     * negatives included, falls to the default item-source popup branch.
     */
    public final int actionId;
    /**
     * Held as Object and cast inside each branch to the type that branch needs. It must match
     * actionId, because the cast only happens at click time.
     */
    public final Object target;

    /**
     * Each branch returns right after its work, so exactly one handler runs per click. Only
     * branches 4 and 22 use the clicked view itself.
     */
    @Override
    public final void onClick(View view) {
        switch (actionId) {
            // The loading dialog is shown before the import job starts and is passed with the
            // dialog to the finish callback, so that callback can act on both when the job ends.
            // The callback is set on the returned job as its finallyCallback, not as a success
            // callback.
            case 0: {
                ImportReplaceRuleDialog dialog = (ImportReplaceRuleDialog) target;
                Context context = dialog.requireContext();
                LoadingDialog2 loadingDialog = new LoadingDialog2(context);
                loadingDialog.show();
                ImportReplaceRuleViewModel model = dialog.getViewModel();
                ImportFinishCallback onDone = new ImportFinishCallback(loadingDialog, dialog);
                Job job = BaseViewModel.execute(model, null, null, new ImportRuleBlock(model, null), 3, null);
                ImportFinishBlock importHandler = new ImportFinishBlock(onDone, null);
                job.finallyCallback = new Job.JobHandler(null, importHandler);
                return;
            }
            // dismissAllowingStateLoss closes the group dialog without throwing if the fragment
            // state has already been saved.
            case 1: {
                DialogFragment dialog = (GroupSelectDialog) target;
                dialog.dismissAllowingStateLoss();
                return;
            }
            // Toggles shelf membership on inBookshelf. When it is true, the removal is logged
            // through two analytics helpers before any removal work. When it is false, the
            // add-to-shelf job is started instead.
            case 2: {
                BookInfoActivity activity = (BookInfoActivity) target;
                if (activity.getViewModel().inBookshelf) {
                    App app = App.instance;
                    Intrinsics.checkNotNull(app);
                    MobclickAgent.onEvent(app, "REMOVE_BOOKSHELF_DETAIL");
                    App app2 = App.instance;
                    Intrinsics.checkNotNull(app2);
                    com.bumptech.glide.AppHelpers.onEvent(app2, "REMOVE_BOOKSHELF_DETAIL", Arrays.asList(new String[]{"REMOVE_BOOKSHELF_DETAIL"}));
                    Book value = activity.getViewModel().bookData.getValue();
                    if (value != null) {
                        // The shelf removal job is launched first. A local book then needs a
                        // confirmation alert before deletion, while any other book is deleted
                        // directly through the view model.
                        Job.ScopeLauncher.launch(null, null, new RemoveFromShelfBlock(value, null), 3);
                        if (value.isLocalBook()) {
                            com.bumptech.glide.AppHelpers.alert(activity, R.string.sure, R.string.sure_del, new ConfirmDeleteLocalBookAction(activity));
                        } else {
                            BookInfoViewModel.deleteBook(activity.getViewModel(), new BookRemovedAction(activity), 1);
                        }
                    }
                    // This runs even when bookData held no book, so the caller is told the shelf
                    // changed and the toast shows without anything being removed.
                    activity.getIntent().putExtra("changeShelf", true);
                    // RESULT_OK with the activity's own intent returns the changeShelf flag to
                    // whichever screen started this activity for a result.
                    activity.setResult(Activity.RESULT_OK, activity.getIntent());
                    ToastUtils.showToast(activity, "已移出书架");
                } else {
                    BookInfoViewModel model = activity.getViewModel();
                    BookAddedAction callback = new BookAddedAction(activity);
                    // The add branch sets no result intent; the success callback attached to the
                    // job wraps BookAddedAction.
                    Job job = BaseViewModel.execute(model, null, null, new AddToShelfBlock(model, null), 3, null);
                    AddToShelfSuccessBlock handler = new AddToShelfSuccessBlock(callback, null);
                    job.successCallback = new Job.Callback<>(null, handler);
                }
                return;
            }
            case 3: {
                // The refresh action is passed to hideMenu as its argument rather than run here.
                SearchMenu menu = (SearchMenu) target;
                menu.hideMenu(new SearchMenuRefreshAction(menu));
                return;
            }
            case 4: {
                // The clicked view goes into the callback, which makes this one of the two
                // branches where the view argument matters.
                ClickActionConfigDialog dialog = (ClickActionConfigDialog) target;
                dialog.selectAction(new ClickActionCallback(dialog, view));
                return;
            }
            case 5: {
                // Turns off automatic brightness in preferences and stores a fixed manual level of
                // 128. Both values are written before the dialog refreshes its mode display and
                // applies the level.
                ReadLightDialog dialog = (ReadLightDialog) target;
                Context context = dialog.requireContext();
                MoreConfigStore.putPrefBoolean(context, "brightnessAuto", false);
                AppConfig.INSTANCE.setReadBrightness(128);
                dialog.updateBrightnessMode();
                dialog.applyBrightness();
                return;
            }
            case 6: {
                Fragment dialog = (ReadSettingDialog) target;
                ReadBookConfig config = ReadBookConfig.INSTANCE;
                String selection = "0";
                // Maps the current spacing to a preset index. All three presets share paddings of
                // 30 left and right and 6 top and bottom, and differ only in extra line spacing of
                // 16, 18 or 20, giving "0", "1" or "2". Any other combination, for example spacing
                // 17 or left padding 24, keeps the default "0", so the picker opens with "0".
                if (config.getLineSpacingExtra() == 16 && config.getPaddingLeft() == 30
                        && config.getPaddingRight() == 30 && config.getPaddingTop() == 6
                        && config.getPaddingBottom() == 6) {
                    selection = "0";
                } else if (config.getLineSpacingExtra() == 18 && config.getPaddingLeft() == 30
                        && config.getPaddingRight() == 30 && config.getPaddingTop() == 6
                        && config.getPaddingBottom() == 6) {
                    selection = "1";
                } else if (config.getLineSpacingExtra() == 20 && config.getPaddingLeft() == 30
                        && config.getPaddingRight() == 30 && config.getPaddingTop() == 6
                        && config.getPaddingBottom() == 6) {
                    selection = "2";
                }
                FragmentActivity activity = dialog.requireActivity();
                CenterLineDialog centerDialog = new CenterLineDialog(activity, selection);
                // The select listener receives both the center dialog and the settings dialog; the
                // trailing 2 is passed through unchanged.
                centerDialog.setOnSelectListener(new ReadClickCallback(centerDialog, dialog, 2));
                centerDialog.show();
                return;
            }
            case 7: {
                ReadStyleDialog dialog = (ReadStyleDialog) target;
                // Resets the reading style. Volume-key paging is turned off and page animation
                // becomes 2. Left-side and top-center tap zones become 2, and right-side and
                // bottom-center zones become 1. Style "1", text size 18, line spacing 16, paddings
                // 30/30/6/6 and paragraph spacing 12 follow. These spacing and padding values are
                // the ones branch 6 reports as preset "0".
                DisplayUtils.putPrefBoolean(dialog, "volumeKeyPage", false);
                ReadBookConfig config = ReadBookConfig.INSTANCE;
                config.setPageAnim(2);
                DisplayUtils.putPrefInt(dialog, "clickActionTopLeft", 2);
                DisplayUtils.putPrefInt(dialog, "clickActionMiddleLeft", 2);
                DisplayUtils.putPrefInt(dialog, "clickActionBottomLeft", 2);
                DisplayUtils.putPrefInt(dialog, "clickActionTopCenter", 2);
                DisplayUtils.putPrefInt(dialog, "clickActionTopRight", 1);
                DisplayUtils.putPrefInt(dialog, "clickActionMiddleRight", 1);
                DisplayUtils.putPrefInt(dialog, "clickActionBottomRight", 1);
                DisplayUtils.putPrefInt(dialog, "clickActionBottomCenter", 1);
                dialog.changeStyle(0);
                AppConfig.INSTANCE.setReadStyle("1");
                config.setTextSize(18);
                config.setLineSpacingExtra(16);
                config.setPaddingLeft(30);
                config.setPaddingRight(30);
                config.setPaddingTop(6);
                config.setPaddingBottom(6);
                config.setParagraphSpacing(12);
                // The switch reads back the preference written above, so after the reset it is
                // unchecked. The true default would only show if no value were stored.
                dialog.getBinding().swVolumeKeyPage.setChecked(DisplayUtils.getPrefBoolean(dialog, "volumeKeyPage", true));
                dialog.updateRowSpacing();
                dialog.updateParagraphSpacing();
                dialog.updateClickActionColors();
                dialog.updateThemeColors();
                dialog.updateTextSizeText();
                Boolean trueValue = Boolean.TRUE;
                // Every stored value is written before the redraw calls and the upConfig event, so
                // listeners and the read activity see the reset config.
                LiveEventBus.get("upConfig").post(trueValue);
                // getReadActivity is called three times. The first two results must be non-null or
                // checkNotNull throws, so this branch expects to run while the reading screen
                // exists.
                ReadBookActivity activity1 = dialog.getReadActivity();
                Intrinsics.checkNotNull(activity1);
                activity1.refreshReadStyle();
                FullBaseReadBookActivity activity = dialog.getReadActivity();
                Intrinsics.checkNotNull(activity);
                activity.upSystemUiVisibility();
                ReadBookActivity readActivity = dialog.getReadActivity();
                if (readActivity != null) {
                    readActivity.refreshReadConfig();
                }
                // Reloads read-aloud content with false, then redraws every row of the mode list
                // with notifyDataSetChanged.
                ReadAloudConfig.INSTANCE.loadContent(false, null);
                RecyclerView.Adapter modeAdapter = dialog.modeAdapter;
                modeAdapter.notifyDataSetChanged();
                return;
            }
            case 8: {
                // Stores the dialog's chosen engine on the book being read aloud, if there is one.
                // With no current book, only the notify, engine refresh and dismiss happen.
                SpeakEngineDialog dialog = (SpeakEngineDialog) target;
                Book currentBook = ReadAloudConfig.book;
                if (currentBook != null) {
                    currentBook.setTtsEngine(dialog.ttsEngine);
                }
                dialog.listener.notifyChanged();
                TtsEngineManager.refreshEngine();
                dialog.dismissAllowingStateLoss();
                return;
            }
            // Switches the source-management screen to tab index 1.
            case 9: {
                BookSourceActivity activity = (BookSourceActivity) target;
                activity.setTab(1);
                return;
            }
            case 10: {
                // Closes the table-of-contents screen; the cast only needs it as a BaseActivity.
                BaseActivity activity = (TocActivity) target;
                activity.finish();
                return;
            }
            case 11: {
                // Three paths follow the analytics logging. A missing location opens the folder
                // picker. A content-scheme URI backs up directly if the tree is writable, and
                // otherwise reopens the picker. Any other non-empty value goes through a storage
                // permission request, whose granted action receives the URI.
                BackupConfigActivity activity = (BackupConfigActivity) target;
                App app = App.instance;
                Intrinsics.checkNotNull(app);
                MobclickAgent.onEvent(app, "MY_DATA_BACKUP_CLICK");
                App app2 = App.instance;
                Intrinsics.checkNotNull(app2);
                com.bumptech.glide.AppHelpers.onEvent(app2, "MY_DATA_BACKUP_CLICK", Arrays.asList(new String[]{"MY_DATA_BACKUP_CLICK"}));
                App app3 = App.instance;
                Intrinsics.checkNotNull(app3);
                String backupUri = MoreConfigStore.get(app3, "backupUri", null);
                // With no backup location stored, null or empty, the backup folder picker opens
                // instead of a backup.
                boolean noBackupUri = backupUri == null || backupUri.length() == 0;
                if (noBackupUri) {
                    DisplayUtils.launch(activity.selectFolderLauncher);
                } else if (StringUtils.isContentScheme(backupUri)) {
                    // fromTreeUri can return null. Both a null result and a tree that cannot be
                    // written fall back to choosing a new folder.
                    DocumentFile file = DocumentFile.fromTreeUri(activity, Uri.parse(backupUri));
                    boolean canWrite = file != null && file.canWrite();
                    if (canWrite) {
                        // Success and error callbacks are attached to the backup job after it is
                        // launched; only the error callback holds the activity.
                        Job job = Job.ScopeLauncher.launch(null, null, new BackupBlock(activity, backupUri, null), 3);
                        BackupSuccessBlock importHandler = new BackupSuccessBlock(null);
                        job.successCallback = new Job.Callback<>(null, importHandler);
                        BackupErrorBlock errorHandler = new BackupErrorBlock(activity, null);
                        job.errorCallback = new Job.Callback<>(null, errorHandler);
                    } else {
                        DisplayUtils.launch(activity.selectFolderLauncher);
                    }
                } else {
                    PermissionRequest.Builder builder = new PermissionRequest.Builder(activity);
                    // Passes Arrays.copyOf of STORAGE_PERMISSIONS with length 2, together with the
                    // storage rationale string.
                    builder.addPermissions(Arrays.copyOf(PermissionConstants.STORAGE_PERMISSIONS, 2));
                    builder.params.rationaleRes = R.string.tip_perm_request_storage;
                    builder.onGranted(new StoragePermissionGrantedAction(backupUri, activity));
                    builder.request();
                }
                return;
            }
            case 12: {
                // Makes the tertiary box depend on the secondary one. Unchecking secondary clears
                // and disables tertiary, while checking it only re-enables tertiary and leaves it
                // unchecked.
                DialogCheckSourceConfigBinding binding = (DialogCheckSourceConfigBinding) target;
                if (!binding.secondaryCheck.isChecked()) {
                    binding.tertiaryCheck.setChecked(false);
                    binding.tertiaryCheck.setEnabled(false);
                } else {
                    binding.tertiaryCheck.setEnabled(true);
                }
                return;
            }
            case 13: {
                // Stores keep_light as "-1" and posts true on the keep_light channel for other
                // listeners, then redraws the options on this screen.
                MoreSettingActivity activity = (MoreSettingActivity) target;
                MoreConfigStore.putString(activity, "keep_light", "-1");
                Boolean trueValue = Boolean.TRUE;
                LiveEventBus.get("keep_light").post(trueValue);
                activity.updateKeepLightOptions();
                return;
            }
            case 14: {
                // Resets these settings to an empty books URL, 40 threads and jump-read off, then
                // rebuilds the views so they show the new values.
                OtherSettingActivity activity = (OtherSettingActivity) target;
                AppConfig config = AppConfig.INSTANCE;
                config.setBooksUrl("");
                config.setThreadCount(40);
                config.setJumpRead(false);
                activity.initViews();
                return;
            }
            case 15: {
                // Logs the click, then opens the popup with the current thread count plus the
                // values 1 and 80, anchored at the thread row, with a listener that holds the
                // activity.
                SettingActivity activity = (SettingActivity) target;
                App app = App.instance;
                Intrinsics.checkNotNull(app);
                MobclickAgent.onEvent(app, "CURRENT_THREADS_NUMBER");
                int threadCount = AppConfig.INSTANCE.getThreadCount();
                ThreadCountSelectListener listener = new ThreadCountSelectListener(activity);
                LinearLayout threadNum = activity.getViewBinding().llThreadNum;
                activity.showPopup(threadCount, 1, 80, listener, threadNum);
                return;
            }
            case 16: {
                MainActivity activity = (MainActivity) target;
                // With zero books selected, only a toast appears and no event is logged. Otherwise
                // both analytics helpers log the click and a confirm dialog offers to cache the
                // selection.
                if (activity.selectedCount == 0) {
                    ToastUtils.showToast(activity, "请先选择要缓存的书籍");
                } else {
                    App app = App.instance;
                    Intrinsics.checkNotNull(app);
                    MobclickAgent.onEvent(app, "BOOK_SHELF_CACHE");
                    App app2 = App.instance;
                    Intrinsics.checkNotNull(app2);
                    com.bumptech.glide.AppHelpers.onEvent(app2, "BOOK_SHELF_CACHE", Arrays.asList(new String[]{"BOOK_SHELF_CACHE"}));
                    activity.showMessageDialog("请问是否需要缓存所选书籍？", "确定", "取消", new CacheSelectedBooksAction());
                }
                return;
            }
            case 17: {
                // Leaves shelf select mode. When the adapter exists, the selection is cleared and
                // SELECT_SIZE receives the size read after the clear, paired with the item count.
                BooksFragment fragment = (BooksFragment) target;
                BaseBooksAdapter adapter = fragment.booksAdapter;
                if (adapter != null) {
                    adapter.setSelectMode(false);
                    adapter.getSelectedBooks().clear();
                    Integer selectedSize = adapter.getSelectedBooks().size();
                    Integer itemCount = adapter.getItemCount();
                    Pair pair = new Pair<>(selectedSize, itemCount);
                    LiveEventBus.get("SELECT_SIZE").post(pair);
                }
                // The tool bar is hidden and the top bar shown whether or not the adapter exists.
                LinearLayout bookTool = fragment.getBinding().llBookTool;
                ViewExtensionsKt.gone(bookTool);
                LinearLayout top = fragment.getBinding().llTop;
                ViewExtensionsKt.visible(top);
                // The recommend and history rows each follow their own preference, and both
                // default to visible when unset.
                if (DisplayUtils.getPrefBoolean(fragment, "enableRecommend", true)) {
                    LinearLayout recommend = fragment.getBinding().llTuijian;
                    ViewExtensionsKt.visible(recommend);
                } else {
                    LinearLayout recommend = fragment.getBinding().llTuijian;
                    ViewExtensionsKt.gone(recommend);
                }
                if (DisplayUtils.getPrefBoolean(fragment, "enableReadRecord", true)) {
                    LinearLayout history = fragment.getBinding().llHistory;
                    ViewExtensionsKt.visible(history);
                } else {
                    LinearLayout history = fragment.getBinding().llHistory;
                    ViewExtensionsKt.gone(history);
                }
                // Re-enables the refresh layout and posts (false, false) on main_show as the last
                // step of leaving select mode.
                fragment.getBinding().refreshLayout.setEnabled(true);
                Boolean falseValue = Boolean.FALSE;
                Pair pair2 = new Pair<>(falseValue, falseValue);
                LiveEventBus.get("main_show").post(pair2);
                return;
            }
            case 18: {
                // Starts the search screen with an empty string and TRUE as its last argument.
                Fragment fragment = (FenLeiFragment) target;
                SearchActivity.Companion companion = SearchActivity.Companion;
                Context context = fragment.requireContext();
                companion.start(context, "", Boolean.TRUE);
                return;
            }
            case 19: {
                // Logs the settings click through both analytics helpers before starting the
                // settings screen.
                Fragment fragment = (MyFragment) target;
                App app = App.instance;
                Intrinsics.checkNotNull(app);
                MobclickAgent.onEvent(app, "MY_SETTINGS_CLICK");
                App app2 = App.instance;
                Intrinsics.checkNotNull(app2);
                com.bumptech.glide.AppHelpers.onEvent(app2, "MY_SETTINGS_CLICK", Arrays.asList(new String[]{"MY_SETTINGS_CLICK"}));
                Context context = fragment.requireContext();
                fragment.startActivity(new Intent(context, SettingActivity.class));
                return;
            }
            case 20: {
                // Closes the purify-rule screen; the cast only needs it as a BaseActivity.
                BaseActivity activity = (PurifyRuleActivity) target;
                activity.finish();
                return;
            }
            case 21: {
                // Moves on to the main screen, passing 0L to jumpToMain.
                WelcomeActivity activity = (WelcomeActivity) target;
                activity.jumpToMain(0L);
                return;
            }
            case 22: {
                // Lets any one-argument function act as the handler. It receives the clicked view,
                // and its return value is discarded.
                Function1 function = (Function1) target;
                function.invoke(view);
                return;
            }
            case 23: {
                // Marks "180" as the selected option and redraws the check images; nothing is
                // written to preferences here.
                CenterKeepLightDialog picker = (CenterKeepLightDialog) target;
                picker.selected = "180";
                picker.refreshCheckImages();
                return;
            }
            case 24: {
                // Sets the blur flag and redraws the check images so the choice shows at once.
                PrecisionDialog dialog = (PrecisionDialog) target;
                dialog.blurSelected = true;
                dialog.refreshCheckImages();
                return;
            }
            case 25: {
                // Clears the precise flag and updates the toggle icons to match.
                SearchTypeDialog dialog = (SearchTypeDialog) target;
                dialog.precise = false;
                dialog.updateToggleIcons();
                return;
            }
            case 26: {
                // Applies sort order "1" through the popup's own update method.
                SortPopupWindow popup = (SortPopupWindow) target;
                popup.updateSortOrder("1");
                return;
            }
            default: {
                // Reached by any actionId outside 0 to 26. The popup is dismissed before its
                // listener's onEdit runs.
                ItemSourceOptionsPopup popup = (ItemSourceOptionsPopup) target;
                popup.dismiss();
                popup.listener.onEdit();
                return;
            }
        }
    }

    /**
     * Takes the target first and the action id second, the reverse of the field order. Neither
     * argument is checked here, so a wrong pairing only surfaces as a ClassCastException on the
     * first click.
     */
    public ClickDispatcher3(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
