/*
 * Routes clicks from many screens through one View.OnClickListener: each instance holds a target
 * object and an integer index fixed at construction, and onClick switches on that index, casts
 * target to the class the branch expects and runs that screen's click behaviour. The index and the
 * target's real type must agree, or the cast throws ClassCastException when the view is clicked.
 * Index 28 and every value not matched by cases 0 to 27 fall to the default branch, which expects
 * a ReadMorePopup. Several branches log an event through two tracking calls before acting, and
 * several read or write shared singletons and stored preferences.
 */
package app.dispatch2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.example.flutter_utilapp.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import app.settings.listeners.BackupRestoreLocalJob;
import app.settings.listeners.FolderPickerOptions;
import settings.RestoreDefaultListener;
import app.settings.listeners.RestorePermissionLauncher;
import app.settings.listeners.StyleDismissListener;
import settings.StyleSelectListener;

import java.util.Arrays;
import java.util.Objects;

import coroutine.Job;
import util.DisplayUtils;
import utils.MoreConfigStore;
import pg.ToastUtils;
import util.PreferenceUtils;
import helper.StringUtils;
import device.Bom;
import app.api.AppConfig;
import model.CheckSource;
import model.ReadAloudConfig;
import readaloud.TtsEngineManager;
import dialog.CenterLineDialog;
import dialog.PrecisionDialog;
import dialog.SearchTypeDialog;
import dialog.CenterKeepLightDialog;
import app.ui.popup.GenderPopupWindow;
import app.ui.popup.ReadMorePopup;
import app.ui.popup.SortPopupWindow;
import app.ui.config.ClickActionCallback;
import readedit.ContentEditAction;
import bookinfo.BookInfoCallback;
import bookinfo.LoadTocAction;
import bookinfo.LoadTocCallback;
import permission.PermissionRequest;
import constants.PermissionConstants;
import callback.CancelCallback;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.base.BaseViewModel;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.help.ThemeConfig;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog;
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDetailActivity;
import uni.UNIDF2211E.ui.book.group.GroupSelectDialog;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.info.BookInfoViewModel;
import uni.UNIDF2211E.ui.book.local.ImportBookActivity;
import uni.UNIDF2211E.ui.book.read.ContentEditDialog;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineDialog;
import uni.UNIDF2211E.ui.book.toc.TocActivity;
import uni.UNIDF2211E.ui.config.BackupConfigActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.config.CheckSourceConfig;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.ui.config.OtherSettingActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.config.StyleActivity;
import uni.UNIDF2211E.ui.main.MainActivity;
import uni.UNIDF2211E.ui.main.fenlei.FenLeiFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.welcome.WelcomeActivity;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; it is not checked against target, so a wrong pairing
     * only fails at click time.
     */
    public final int index;
    /**
     * Held as Object and cast inside each branch to the type that branch needs.
     */
    public final Object target;

    /**
     * Argument order is target first, then index; neither value is validated here.
     */
    public ClickDispatcher2(Object target, int index) {
        this.index = index; // 1. 先设置index字段
        this.target = target; // 2. 再设置target字段
    }

    @Override
    public final void onClick(View view) {
        // Every case ends in return, so exactly one branch runs per click.
        switch (index) {
            case 0: { // From ImportReplaceRuleDialog
                ImportReplaceRuleDialog target = (ImportReplaceRuleDialog) this.target;
                // selectAll is read once before the loop, so every entry is set to the same value,
                // its inverse: [true,false,true] is not all selected, so each entry becomes true;
                // [true,true] becomes [false,false].
                boolean selectAll = target.getViewModel().isSelectAll();
                int position = 0;
                for (Object status : target.getViewModel().selectStatus) {
                    int nextPosition = position + 1;
                    boolean selected = ((Boolean) status).booleanValue();
                    boolean select = !selectAll;
                    // Only entries that differ from the new value are written.
                    if (selected != select) {
                        target.getViewModel().selectStatus.set(position, select);
                    }
                    position = nextPosition;
                }
                // The adapter is notified once after all entries are written, then the dialog's
                // selection state is refreshed.
                target.getAdapter().notifyDataSetChanged();
                target.refreshSelectState();
                return;
            }
            case 1: { // From BookmarkDetailActivity
                BaseActivity activity = (BookmarkDetailActivity) this.target;
                activity.finish();
                return;
            }
            case 2: { // From GroupSelectDialog
                GroupSelectDialog target = (GroupSelectDialog) this.target;
                GroupSelectDialog.CallBack callBack = target.callBack;
                // The callback may be absent; the dialog is dismissed either way, and
                // dismissAllowingStateLoss does not throw if the host state was already saved.
                if (callBack != null) {
                    callBack.onGroupSelected(target.requestCode, target.groupId);
                }
                target.dismissAllowingStateLoss();
                return;
            }
            case 3: { // From BookInfoActivity
                BookInfoActivity target = (BookInfoActivity) this.target;
                // Clicks are ignored while the table-of-contents label shows the loading text or
                // the load-error text.
                if (Objects.equals(target.getBinding().tvToc.getText().toString(), target.getString(R.string.loading)) || Objects.equals(target.getBinding().tvToc.getText().toString(), target.getString(R.string.error_load_toc))) {
                    return;
                }
                if (target.canOpenToc) {
                    App app = App.instance;
                    Objects.requireNonNull(app);
                    MobclickAgent.onEvent(app, "CATALOGUE_BOOK_INTRODUCTION");
                    App trackApp = App.instance;
                    Objects.requireNonNull(trackApp);
                    com.bumptech.glide.AppHelpers.onEvent(trackApp, "CATALOGUE_BOOK_INTRODUCTION", Arrays.asList("CATALOGUE_BOOK_INTRODUCTION"));

                    // A book not yet in the bookshelf has its table of contents loaded first
                    // through a view-model job whose success callback wraps this activity; a book
                    // already in the bookshelf opens the chapter list directly.
                    if (!target.getViewModel().inBookshelf) {
                        BookInfoViewModel viewModel = target.getViewModel();
                        Book book = target.getViewModel().bookData.getValue();
                        BookInfoCallback bookInfoCallback = new BookInfoCallback(target);
                        Objects.requireNonNull(viewModel);
                        // If bookData holds no book yet, the click does nothing further.
                        if (book != null) {
                            Job job = BaseViewModel.execute(viewModel, null, null, new LoadTocAction(book, null), 3, null);
                            LoadTocCallback loadTocCallback = new LoadTocCallback(bookInfoCallback, null);
                            job.successCallback = new Job.Callback<>(null, loadTocCallback);
                        }
                    } else {
                        target.openChapterList();
                    }
                }
                return;
            }
            case 4: { // From ImportBookActivity
                ImportBookActivity target = (ImportBookActivity) this.target;
                target.goBack();
                return;
            }
            case 5: { // From ContentEditDialog
                ContentEditDialog target = (ContentEditDialog) this.target;
                // The dialog itself is passed as the coroutine scope, so ContentEditAction runs in
                // that scope with the default start.
                BuildersKt.launch(target, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentEditAction(target, null));
                return;
            }
            case 6: { // From ReadMenu
                ReadMenu.openReadSetting((ReadMenu) this.target);
                return;
            }
            case 7: { // From SearchMenu
                SearchMenu.showPreviousResult((SearchMenu) this.target);
                return;
            }
            case 8: { // From ClickActionConfigDialog
                ClickActionConfigDialog target = (ClickActionConfigDialog) this.target;
                target.selectAction(new ClickActionCallback(target, view));
                return;
            }
            case 9: { // From ReadLightDialog
                ReadLightDialog target = (ReadLightDialog) this.target;
                Context requireContext = target.requireContext();
                // Writes the inverse of the current auto-brightness flag; the value sent with the
                // analytics event below is read after this write.
                MoreConfigStore.putPrefBoolean(requireContext, "brightnessAuto", !target.isBrightnessAuto());

                App app = App.instance;
                Objects.requireNonNull(app);
                MobclickAgent.onEvent(app, "BRIGHTNESS_SYSTEM_CLICK", String.valueOf(target.isBrightnessAuto()));
                App trackApp = App.instance;
                Objects.requireNonNull(trackApp);
                com.bumptech.glide.AppHelpers.onEvent(trackApp, "BRIGHTNESS_SYSTEM_CLICK", Arrays.asList(String.valueOf(target.isBrightnessAuto())));

                // The dialog's brightness display is refreshed last, after the preference write.
                target.updateBrightnessState();
                return;
            }
            case 10: { // From ReadSettingDialog
                ReadSettingDialog target = (ReadSettingDialog) this.target;
                ReadBookConfig config = ReadBookConfig.INSTANCE;
                FragmentActivity requireActivity = target.requireActivity();
                // Maps the paragraph spacing to a dialog selection: 12 gives "0", 16 gives "1",
                // and any other value, such as 20, gives "2".
                String spacingIndex = config.getParagraphSpacing() != 12 ? config.getParagraphSpacing() == 16 ? "1" : "2" : "0";
                CenterLineDialog centerLineDialog = new CenterLineDialog(requireActivity, spacingIndex);
                // The listener gets both the new dialog and the settings dialog, so a choice can
                // be applied and the picker closed.
                centerLineDialog.setOnSelectListener(new androidx.camera.core.ParagraphSpacingSelectListener(centerLineDialog, target));
                centerLineDialog.show();
                return;
            }
            case 11: { // From ReadStyleDialog
                ReadStyleDialog target = (ReadStyleDialog) this.target;
                target.dismiss();
                return;
            }
            case 12: { // From SpeakEngineDialog
                SpeakEngineDialog target = (SpeakEngineDialog) this.target;
                Objects.requireNonNull(ReadAloudConfig.INSTANCE);
                Book currentBook = ReadAloudConfig.book;
                // The current book's own TTS engine is cleared, then the engine chosen in this
                // dialog is stored app-wide as appTtsEngine.
                if (currentBook != null) {
                    currentBook.setTtsEngine(null);
                }
                String ttsEngine = target.ttsEngine;
                App app = App.instance;
                Objects.requireNonNull(app);
                MoreConfigStore.putString(app, "appTtsEngine", ttsEngine);
                target.adapter.refresh();
                // The engine is refreshed only after the preference is written and the list
                // redrawn, and the dialog closes last.
                TtsEngineManager.refreshEngine();
                target.dismissAllowingStateLoss();
                return;
            }
            case 13: { // From TocActivity
                TocActivity target = (TocActivity) this.target;
                App app = App.instance;
                Objects.requireNonNull(app);
                MobclickAgent.onEvent(app, "TOC_SHUNXU");
                App trackApp = App.instance;
                Objects.requireNonNull(trackApp);
                com.bumptech.glide.AppHelpers.onEvent(trackApp, "TOC_SHUNXU", Arrays.asList("TOC_SHUNXU"));

                // The flag is flipped first; the bus post and the icon and label below all use the
                // new value.
                target.reverseOrder = !target.reverseOrder;
                // Posts the new order on the CHAPTER_DAOXU bus channel so observers of that
                // channel see the change.
                LiveEventBus.get("CHAPTER_DAOXU").post(Boolean.valueOf(target.reverseOrder));
                if (target.reverseOrder) {
                    ImageView ivOrder = target.getBinding().ivOrder;
                    ivOrder.setImageDrawable(ContextCompat.getDrawable(target, R.drawable.ic_daoxu));
                    target.getBinding().tvOrder.setText("按倒序");
                } else {
                    ImageView ivOrder = target.getBinding().ivOrder;
                    ivOrder.setImageDrawable(ContextCompat.getDrawable(target, R.drawable.ic_shunxu));
                    target.getBinding().tvOrder.setText("按正序");
                }
                return;
            }
            case 14: { // From BackupConfigActivity
                BackupConfigActivity target = (BackupConfigActivity) this.target;
                App app = App.instance;
                Objects.requireNonNull(app);
                MobclickAgent.onEvent(app, "MY_DATA_RESUME_CLICK");
                App trackApp = App.instance;
                Objects.requireNonNull(trackApp);
                com.bumptech.glide.AppHelpers.onEvent(trackApp, "MY_DATA_RESUME_CLICK", Arrays.asList("MY_DATA_RESUME_CLICK"));
                // With no stored backup location, null or empty, the flow drops through to the
                // folder picker at the end of this branch.
                String backupUri = MoreConfigStore.get(target, "backupUri", null);
                if (backupUri != null && backupUri.length() > 0) {
                    // A content URI is restored straight from the document tree when that tree can
                    // be written; otherwise the user is asked to pick a folder again.
                    if (StringUtils.isContentScheme(backupUri)) {
                        DocumentFile fromTreeUri = DocumentFile.fromTreeUri(target, Uri.parse(backupUri));
                        if (fromTreeUri != null && fromTreeUri.canWrite()) {
                            // The restore job runs in the activity's lifecycle scope, so it is
                            // cancelled with the activity.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(target), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupRestoreLocalJob(target, backupUri, null));
                            return;
                        } else {
                            DisplayUtils.launch(target.restoreDirLauncher);
                            return;
                        }
                    } else {
                        // A non-content location needs storage permission first; the first two
                        // STORAGE_PERMISSIONS entries are requested, and the restore starts from
                        // the granted callback with the same URI.
                        PermissionRequest.Builder builder = new PermissionRequest.Builder(target);
                        builder.addPermissions(Arrays.copyOf(PermissionConstants.STORAGE_PERMISSIONS, 2));
                        builder.params.rationaleRes = R.string.tip_perm_request_storage;
                        builder.onGranted(new RestorePermissionLauncher(backupUri));
                        builder.request();
                        return;
                    }
                }
                DisplayUtils.launch(target.restoreDirLauncher);
                return;
            }
            case 15: { // From CheckSourceConfig
                CheckSourceConfig target = (CheckSourceConfig) this.target;
                // Assumes the dialog is hosted by a BookSourceActivity; the check starts before
                // the dialog is dismissed.
                CheckSource.start((BookSourceActivity) target.requireActivity());
                target.dismiss();
                return;
            }
            case 16: { // From MoreSettingActivity
                MoreSettingActivity target = (MoreSettingActivity) this.target;
                // Stores "300" as the keep_light value, then posts true on the keep_light bus
                // channel before the screen's options are refreshed.
                MoreConfigStore.putString(target, "keep_light", "300");
                LiveEventBus.get("keep_light").post(Boolean.TRUE);
                target.updateKeepLightOptions();
                return;
            }
            case 17: { // From OtherSettingActivity
                OtherSettingActivity activity = (OtherSettingActivity) this.target;
                // Opens the books folder picker through the activity's launcher with options built
                // from the activity.
                activity.booksUriLauncher.launch(new FolderPickerOptions(activity));
                return;
            }
            case 18: { // From ReadSettingActivity
                ReadSettingActivity target = (ReadSettingActivity) this.target;
                // The trailing false flag and the RestoreDefaultListener built from this activity
                // are passed unchanged to showConfirmDialog.
                target.showConfirmDialog("是否恢复默认值？", "确定", "取消", false, new RestoreDefaultListener(target));
                return;
            }
            case 19: { // From StyleActivity
                StyleActivity target = (StyleActivity) this.target;
                StyleSelectListener selectListener = new StyleSelectListener(target);
                // Each click builds a new popup and replaces orientationPopup; the dismiss listener
                // is attached to the new one.
                target.orientationPopup = new SortPopupWindow(target, selectListener);
                // Reads back the field just assigned, so the checks below apply to the new popup.
                PopupWindow popupWindow = target.orientationPopup;
                popupWindow.setOnDismissListener(new StyleDismissListener(target));
                if (!popupWindow.isShowing()) {
                    // The popup is centred in rootLayout. The background is dimmed only in this
                    // branch.
                    popupWindow.showAtLocation(target.getBinding().rootLayout, Gravity.CENTER, 0, 0);
                    target.dimBackground();
                    return;
                }
                return;
            }
            case 20: { // From MainActivity
                MainActivity mainActivity = (MainActivity) this.target;
                // With nothing selected only a toast is shown; no event is logged and no dialog
                // opens.
                if (mainActivity.selectedCount == 0) {
                    ToastUtils.showToast(mainActivity, "请先选择要取消缓存的书籍");
                    return;
                }
                App app = App.instance;
                Objects.requireNonNull(app);
                MobclickAgent.onEvent(app, "BOOKS_SHUJIA_CACHE_STOP");
                App trackApp = App.instance;
                Objects.requireNonNull(trackApp);
                com.bumptech.glide.AppHelpers.onEvent(trackApp, "BOOKS_SHUJIA_CACHE_STOP", Arrays.asList("BOOKS_SHUJIA_CACHE_STOP"));
                // Asks for confirmation before caching is stopped for the selected books.
                mainActivity.showMessageDialog("请问是否需要停止缓存所选书籍？", "确定", "取消", new CancelCallback());
                return;
            }
            case 21: { // From FenLeiFragment
                FenLeiFragment target = (FenLeiFragment) this.target;
                FragmentActivity requireActivity = target.requireActivity();
                // A new popup is built on every click and replaces genderPopup.
                GenderPopupWindow genderPopupWindow = new GenderPopupWindow(requireActivity, new CancelCallback());
                target.genderPopup = genderPopupWindow;
                if (!genderPopupWindow.isShowing()) {
                    PopupWindow popup = target.genderPopup;
                    Objects.requireNonNull(popup);
                    // Drops the popup under tvGender, shifted 5 dp left and 5 dp down, with both
                    // offsets converted from dp to pixels.
                    popup.showAsDropDown(target.getBinding().tvGender, -DisplayUtils.dpToPx(target.requireContext(), 5.0), DisplayUtils.dpToPx(target.requireContext(), 5.0));
                    return;
                }
                return;
            }
            case 22: { // From PurifyRuleActivity
                PurifyRuleActivity target = (PurifyRuleActivity) this.target;
                target.addRule();
                return;
            }
            case 23: { // From WelcomeActivity
                Context activity = (WelcomeActivity) this.target;
                // Logs the guide click before the URL is opened.
                MobclickAgent.onEvent(App.instance, "CLICK_OWN_GUIDE");
                // Any exception while building or starting the view intent, such as no app able to
                // handle the URI, is printed and otherwise ignored.
                try {
                    // When Bom.isAppInstalled is false, the jump URL's snssdk1128 scheme becomes
                    // snssdk2329 before launch.
                    if (Bom.isAppInstalled(activity)) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceUtils.getOWNGuideJumpUrl(activity))));
                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PreferenceUtils.getOWNGuideJumpUrl(activity).replace("snssdk1128", "snssdk2329"))));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 24: { // From SelectDialogBase
                CenterKeepLightDialog target = (CenterKeepLightDialog) this.target;
                // "-1" is written as the selection before the check marks are refreshed.
                target.selected = "-1";
                // The check images are redrawn from the new selection value.
                target.refreshCheckImages();
                return;
            }
            case 25: { // From PrecisionDialog
                PrecisionDialog precisionDialog = (PrecisionDialog) this.target;
                PrecisionDialog.OnSelectListener selectListener = precisionDialog.selectListener;
                // Without a listener the click does nothing.
                if (selectListener != null) {
                    boolean blurSelected = precisionDialog.blurSelected;
                    // The listener keeps the dialog that is closed after the theme switch
                    Dialog dialog = (PrecisionDialog) ((androidx.camera.core.SettingSwitchListener) selectListener).target;
                    AppConfig appConfig = AppConfig.INSTANCE;
                    // The night-theme setting takes the dialog's blurSelected flag, and the app
                    // theme is reapplied right after.
                    appConfig.setNightTheme(blurSelected);
                    ThemeConfig themeConfig = ThemeConfig.INSTANCE;
                    App app = App.instance;
                    Objects.requireNonNull(app);
                    themeConfig.applyTheme(app);
                    Boolean nightTheme = appConfig.isNightTheme();
                    // Posts the stored night-theme value on SET_NIGHT, read back after the write.
                    LiveEventBus.get("SET_NIGHT").post(nightTheme);
                    // The analytics label is Night or Day according to the value read back after
                    // the write.
                    if (appConfig.isNightTheme()) {
                        App trackApp = App.instance;
                        Objects.requireNonNull(trackApp);
                        MobclickAgent.onEvent(trackApp, "NIGHT_MODE_MINE_CLICK", "Night");
                    } else {
                        App trackApp = App.instance;
                        Objects.requireNonNull(trackApp);
                        MobclickAgent.onEvent(trackApp, "NIGHT_MODE_MINE_CLICK", "Day");
                    }
                    // Closes the dialog held by the listener, which the cast above makes a
                    // PrecisionDialog.
                    dialog.dismiss();
                }
                return;
            }
            case 26: { // From SearchTypeDialog
                SearchTypeDialog target = (SearchTypeDialog) this.target;
                // Forwards the clicked view and the dialog's precise flag only when a listener is
                // set.
                if (target.listener != null) {
                    target.listener.onToggle(view, target.precise);
                }
                return;
            }
            case 27: { // From SortPopupWindow
                SortPopupWindow target = (SortPopupWindow) this.target;
                // Passes "0" to updateSortOrder.
                target.updateSortOrder("0");
                return;
            }

            default: // Index 28
                { // From ReadMorePopup
                ReadMorePopup target = (ReadMorePopup) this.target;
                target.dismiss();
                // The popup is dismissed before the detail callback runs.
                target.listener.onDetail();
                return;
            }
        }
    }
}
