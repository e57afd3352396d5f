/*
 * Click listener that sends one click to one of twenty-seven screen actions, chosen by the branch
 * number given with the target at construction. Each branch casts the stored target to its own
 * type, so the pair must match or the click throws a ClassCastException. Most branches act on the
 * target's own state: adapters and their selection sets, dialogs, popups, or app-wide singletons
 * such as the read-aloud and source config. Several branches also log an analytics event before
 * acting. Two branches hand work to coroutine blocks: branch 0 through the view model's execute
 * and branch 25 through the activity's lifecycle scope.
 */
package app.dispatch2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.os.BundleKt;

import app.listeners.BookmarkDeleteParams;
import app.listeners.DeleteBookmarkBlock;

import app.readsetting.OrientationCallback;

import com.cunoraz.gifview.library.GifView;
import com.example.flutter_utilapp.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadTask;
import com.umeng.analytics.MobclickAgent;

import app.api.AppConfig;

import coroutine.Job;

import dialog.CenterLineDialog;
import dialog.FontSizeOption;
import dialog.SelectOptionDialog;
import dialog.StyleDialog;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.text.StringsKt;

import app.settings.listeners.FontScaleListener;
import app.settings.listeners.UpgradeCancelListener;

import widget.LoadingDialog2;

import model.CacheManager;
import model.ReadAloudConfig;
import model.SourceConfig;

import app.ui.popup.DeletePopupWindow;
import app.ui.popup.FontScalePopup;
import app.ui.popup.ReadMorePopup;

import app.ui.read.ListenBooksAction;

import androidx.lifecycle.LifecycleOwnerKt;

import pg.ToastUtils;

import utils.MoreConfigStore;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseViewModel;
import uni.UNIDF2211E.data.entities.BookSource;
import uni.UNIDF2211E.data.entities.Bookmark;
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter;
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog;
import uni.UNIDF2211E.ui.association.ImportRssSourceViewModel;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity;
import uni.UNIDF2211E.ui.book.group.GroupEditDialog;
import uni.UNIDF2211E.ui.book.info.edit.BookInfoEditActivity;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadAloudDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadProgressDialog;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceDaoRuFragment;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.config.UpgradeActivity;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;
import uni.UNIDF2211E.ui.main.fenlei.RankAllTypeCategoryFragment;
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity;
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity;
import uni.UNIDF2211E.ui.widget.SelectActionBar;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

public final class ClickDispatcher4 implements View.OnClickListener {

    /* Selects which click handler runs for the wrapped target. */
    public final int which;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Branch numbers and target types are paired only by the constructor's callers; any value
        // above 25 falls to the default branch.
        switch (this.which) {
            case  0:
                ImportRssSourceDialog importDialog = (ImportRssSourceDialog) this.target;
                Context context = importDialog.requireContext();
                // The loading dialog is shown before the import starts. It is handed to the
                // progress callback, which is chained into the success callback of the returned
                // job.
                LoadingDialog2 loadingDialog2 = new LoadingDialog2(context);
                loadingDialog2.show();
                ImportRssSourceViewModel viewModel = importDialog.getViewModel();
                ImportProgressCallback progressCallback = new ImportProgressCallback(loadingDialog2, importDialog);
                // The import block runs through the view model's execute, and the resulting Job is
                // then given the success callback.
                Job backgroundTask = BaseViewModel.execute(viewModel, null, null, new ImportRssSourceBlock(viewModel, null), 3, null);
                ImportResultBlock resultBlock = new ImportResultBlock(progressCallback, null);
                backgroundTask.successCallback = new Job.Callback<>(null, resultBlock);
                return;
            case  1:
                AudioPlayActivity audioActivity = (AudioPlayActivity) this.target;
                audioActivity.onControlClick();
                return;
            case  2:
                AllBookmarkActivity bookmarkActivity = (AllBookmarkActivity) this.target;
                // Acts as a select-all toggle: when the selection count equals the item count,
                // everything is cleared; otherwise every item is added. Example: 5 items with 5
                // selected clear to 0, while 5 items with 3 selected add all items.
                if (bookmarkActivity.getAdapter().selectedItems.size() == bookmarkActivity.getAdapter().getItemCount()) {
                    bookmarkActivity.getAdapter().selectedItems.clear();
                    bookmarkActivity.setAllSelected(false);
                } else {
                    for (Bookmark bookmark : bookmarkActivity.getAdapter().items) {
                        bookmarkActivity.getAdapter().selectedItems.add(bookmark);
                    }
                    bookmarkActivity.setAllSelected(true);
                }
                // A full refresh is used because any number of rows may have changed state.
                bookmarkActivity.getAdapter().notifyDataSetChanged();
                return;
            case  3:
                GroupEditDialog groupDialog = (GroupEditDialog) this.target;
                groupDialog.dismiss();
                return;
            case  4:
                BookInfoEditActivity infoEditActivity = (BookInfoEditActivity) this.target;
                infoEditActivity.finish();
                return;
            case  5:
                ReadMenu readMenu = (ReadMenu) this.target;
                // The analytics event is sent before the menu runs its exit, with the listen
                // action queued to follow it.
                App app = App.instance;
                MobclickAgent.onEvent(app, "LISTEN_BOOKS_READ");
                readMenu.runMenuOut(new ListenBooksAction(readMenu));
                return;
            case  6:
                BgTextConfigDialog bgTextDialog = (BgTextConfigDialog) this.target;
                ViewExtensionsKt.visible(bgTextDialog.panel);
                return;
            case  7:
                ReadAloudDialog readAloudDialog = (ReadAloudDialog) this.target;
                App app2 = App.instance;
                MobclickAgent.onEvent(app2, "LAST_CHAPTER_INFO_LISTEN");
                // The read-aloud config steps back a chapter before the dialog closes.
                // dismissAllowingStateLoss lets the dismissal go through even if the host state
                // has already been saved.
                ReadAloudConfig.INSTANCE.moveToPrevChapter(true, false);
                readAloudDialog.dismissAllowingStateLoss();
                return;
            case  8:
                ReadProgressDialog progressDialog = (ReadProgressDialog) this.target;
                App app3 = App.instance;
                MobclickAgent.onEvent(app3, "NEXT_CHAPTER_READ");
                App app4 = App.instance;
                // The same event name is reported twice, through two different analytics helpers.
                com.bumptech.glide.AppHelpers.onEvent(app4, "NEXT_CHAPTER_READ", Arrays.asList(
                        new String[]{"NEXT_CHAPTER_READ"}));
                ReadAloudConfig.INSTANCE.moveToNextChapter(true);
                progressDialog.dismissAllowingStateLoss();
                return;
            case  9:
                ResultActivity resultActivity = (ResultActivity) this.target;
                // The same control stops a running search or restarts a finished one, depending on
                // the view model's searching flag.
                if (resultActivity.getViewModel().isSearching) {
                    resultActivity.getViewModel().stopSearch();
                    resultActivity.getBinding().tvSearchState.setText("已搜索完毕!");
                    GifView gifView = resultActivity.getBinding().progressbar;
                    ViewExtensionsKt.gone(gifView);
                    // The progress gif is hidden at once, while the runnable posted on the
                    // container runs 2000 ms later.
                    resultActivity.getBinding().container.postDelayed(new androidx.activity.HideRefreshProgressRunnable(resultActivity, 5), 2000L);
                    App app5 = App.instance;
                    MobclickAgent.onEvent(app5, "SEARCH_STOP");
                    App app6 = App.instance;
                    com.bumptech.glide.AppHelpers.onEvent(app6, "SEARCH_STOP", Arrays.asList(
                            new String[]{"SEARCH_STOP"}));
                } else {
                    resultActivity.restartSearch();
                }
                return;
            case 10:
                SearchActivity searchActivity = (SearchActivity) this.target;
                // Input is trimmed before the check, so whitespace alone counts as empty. Example:
                // "   " shows the toast, while "  abc " searches for "abc".
                if (StringsKt.trim(searchActivity.getBinding().searchInput.getText().toString()).toString().length() == 0) {
                    ToastUtils.showToast(searchActivity, "请输入要搜索的书籍或作者");
                } else {
                    searchActivity.search(StringsKt.trim(searchActivity.getBinding().searchInput.getText().toString()).toString());
                }
                return;
            case 11:
                BookSourceActivity sourceActivity = (BookSourceActivity) this.target;
                BookNewSourceAdapter sourceAdapter = sourceActivity.adapter;
                int size = sourceAdapter.getSelectedItems().size();
                // When the counts match, each item is toggled rather than the set being cleared.
                // Example: if the three selected entries are the three items, all three are
                // removed.
                if (size == sourceAdapter.getItemCount()) {
                    for (BookSource bookSource : sourceAdapter.items) {
                        if (sourceAdapter.selectedItems.contains(bookSource)) {
                            sourceAdapter.selectedItems.remove(bookSource);
                        } else {
                            sourceAdapter.selectedItems.add(bookSource);
                        }
                    }
                    sourceAdapter.notifyDataSetChanged();
                    // The listener is optional, so it is null-checked in both branches after the
                    // adapter redraws.
                    BookNewSourceAdapter.SelectionListener selectionListener = sourceAdapter.listener;
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                } else {
                    sourceAdapter.selectedItems.addAll(sourceAdapter.items);
                    sourceAdapter.notifyDataSetChanged();
                    BookNewSourceAdapter.SelectionListener selectionListener2 =
                            sourceAdapter.listener;
                    if (selectionListener2 != null) {
                        selectionListener2.onSelectionChanged();
                    }
                }
                return;
            case 12:
                BookSourceDaoRuFragment daoRuFragment = (BookSourceDaoRuFragment) this.target;
                CacheManager cacheManager = CacheManager.INSTANCE;
                Context fragmentContext = daoRuFragment.requireContext();
                // Stops the cache manager's work and clears the global checking flag before the
                // rows are redrawn.
                cacheManager.stop(fragmentContext);
                SourceConfig.checking = false;
                // Every row gets a payload bundle whose checkSourceMessage key maps to null, so
                // bound rows rebind with that payload instead of fully.
                daoRuFragment.getAdapter().notifyItemRangeChanged(0, daoRuFragment.getAdapter().getItemCount(),
                        BundleKt.bundleOf(new Pair<>("checkSourceMessage", null)));
                return;
            case 13:
                ReadSettingActivity readSettingActivity = (ReadSettingActivity) this.target;
                String orientation = AppConfig.INSTANCE.getScreenOrientation();
                // The dialog opens with the stored screen orientation preselected, and the
                // callback receives both the dialog and the activity.
                SelectOptionDialog selectOptionDialog = new SelectOptionDialog(readSettingActivity, orientation);
                selectOptionDialog.setOnSelectListener(
                        new OrientationCallback(selectOptionDialog, readSettingActivity, 2));
                selectOptionDialog.show();
                return;
            case 14:
                SettingActivity settingActivity = (SettingActivity) this.target;
                // The stored font scale defaults to 0 when no preference has been saved.
                int fontScale = MoreConfigStore.getPrefInt(settingActivity, "fontScale", 0);
                FontScalePopup fontScalePopup =
                        new FontScalePopup(settingActivity, fontScale, new FontScaleListener(settingActivity));
                // A new popup is built on each click and kept in the activity's fontPopup field,
                // replacing any earlier one.
                settingActivity.fontPopup = fontScalePopup;
                if (!fontScalePopup.isShowing()) {
                    PopupWindow popupWindow = settingActivity.fontPopup;
                    // The popup opens anchored below the font row.
                    popupWindow.showAsDropDown(settingActivity.getBinding().llFont);
                    return;
                }
                return;
            case 15:
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
                // On HarmonyOS with a pure-mode state of 0, a confirm dialog is shown instead of
                // starting the download. Every other case starts the download and binds the task
                // to the activity.
                if (PureModeUtils.isHarmonyOs()) {
                    if (PureModeUtils.getPureModeState(upgradeActivity) == 0) {
                        upgradeActivity.showConfirmDialog(
                                "由于您是鸿蒙系统，需关闭纯净模式后才能安装新版本。请前往设置路径“设置>>系统和更新>>纯净模式”中关闭。",
                                "取消", "前往", false, new UpgradeCancelListener(upgradeActivity));
                        return;
                    }
                    DownloadTask task = Beta.startDownload();
                    upgradeActivity.bindDownloadTask(task);
                    return;
                }
                DownloadTask task = Beta.startDownload();
                upgradeActivity.bindDownloadTask(task);
                return;
            case 16:
                BooksFragment booksFragment = (BooksFragment) this.target;
                booksFragment.reload();
                return;
            case 17:
                RankAllTypeCategoryFragment categoryFragment = (RankAllTypeCategoryFragment) this.target;
                // The tab colours and the pager page are both set to index 1, so the tabs and the
                // page stay in step.
                categoryFragment.updateTabColors(1);
                categoryFragment.getBinding().viewPager.setCurrentItem(1);
                return;
            case 18:
                ReplaceRuleActivity replaceRuleActivity = (ReplaceRuleActivity) this.target;
                replaceRuleActivity.finish();
                return;
            case 19:
                ReplaceEditActivity replaceEditActivity = (ReplaceEditActivity) this.target;
                // Re-applies the rule as the form holds it, so the scope marks redraw from it.
                replaceEditActivity.applyScope(replaceEditActivity.buildRule());
                return;
            case 20:
                SelectActionBar actionBar = (SelectActionBar) this.target;
                // The current allSelected flag decides the direction. The listener receives the
                // opposite value and the icon switches to match, but this code never writes
                // allSelected itself.
                if (actionBar.allSelected) {
                    SelectActionBar.SelectActionListener selectActionListener = actionBar.listener;
                    if (selectActionListener != null) {
                        selectActionListener.onSelectAll(false);
                    }
                    ImageView imageView = actionBar.binding.cbSelectedAll;
                    imageView.setImageDrawable(actionBar.getResources().getDrawable(R.drawable.ic_weixuan));
                    return;
                }
                SelectActionBar.SelectActionListener selectActionListener2 = actionBar.listener;
                if (selectActionListener2 != null) {
                    selectActionListener2.onSelectAll(true);
                }
                ImageView imageView2 = actionBar.binding.cbSelectedAll;
                imageView2.setImageDrawable(actionBar.getResources().getDrawable(R.drawable.ic_quanxuan));
                return;
            case 21:
                FontSizeOption fontSizeOption = (FontSizeOption) this.target;
                FontSizeOption.SelectorCallback selectorCallback = fontSizeOption.callback;
                if (selectorCallback != null) {
                    // The clicked view and the current selection go to the callback only when one
                    // is set.
                    selectorCallback.onPageAnimSelected(view, fontSizeOption.selected);
                    return;
                }
                return;
            case 22:
                CenterLineDialog centerLineDialog = (CenterLineDialog) this.target;
                // The selection is written before the refresh, so the check images redraw from the
                // new value.
                centerLineDialog.selected = "0";
                centerLineDialog.refreshCheckImages();
                return;
            case 23:
                SelectOptionDialog optionDialog = (SelectOptionDialog) this.target;
                // The option is set before updateCheckIcons runs, so the icons reflect it.
                optionDialog.selected = "3";
                optionDialog.updateCheckIcons();
                return;
            case 24:
                StyleDialog styleDialog = (StyleDialog) this.target;
                StyleDialog.OnStyleListener styleListener = styleDialog.listener;
                if (styleListener != null) {
                    styleListener.onReset();
                }
                return;
            case 25:
                DeletePopupWindow deletePopupWindow = (DeletePopupWindow) this.target;
                // The popup closes first, and its listener must be a BookmarkDeleteParams carrying
                // the activity, position and bookmark.
                deletePopupWindow.dismiss();
                BookmarkDeleteParams params =
                        (BookmarkDeleteParams) deletePopupWindow.listener;
                AllBookmarkActivity allBookmarkActivity = params.activity;
                int position = params.position;
                Bookmark bookmark2 = params.bookmark;
                // The delete block runs in the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed first.
                Job.ScopeLauncher.launch(LifecycleOwnerKt.getLifecycleScope(allBookmarkActivity), null,
                        new DeleteBookmarkBlock(allBookmarkActivity, position, bookmark2, null), 3);
                return;
            default:
                // Dismisses the popup before the bookmark callback runs. The listener is called
                // without a null check, so it must be set.
                ReadMorePopup readMorePopup = (ReadMorePopup) this.target;
                readMorePopup.dismiss();
                readMorePopup.listener.onBookmark();
                return;
        }
    }

    /**
     * The pair fixes the branch at creation and never changes; target must be the type that branch
     * casts to.
     */
    public ClickDispatcher4(Object target, int which) {
        this.which = which;
        this.target = target;
    }

}
