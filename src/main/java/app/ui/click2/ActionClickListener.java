/*
 * Handles clicks for many screens, dialogs and popups through one View.OnClickListener class: the
 * constructor stores a target object and an int action code, and onClick uses the code to pick a
 * branch that casts the target to the one type that branch expects. Most branches work only on
 * that target, such as dismissing a dialog, moving a pager to its first page, toggling a selection
 * or writing fixed settings and refreshing the screen. Some branches also log analytics events,
 * start a coroutine or hand off to callbacks held by the target. Any code not matched by a case
 * falls to the last branch.
 */
package app.ui.click2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.api.AppConfig;
import app.dispatch.BookshelfDialogCallback;
import app.ui.popup.ItemSourceMorePopup;
import app.ui.popup.ReplacePopupWindow;
import app.ui.read.ReadSettingAction;

import bookshelf.ShelfRefreshTask;

import com.example.flutter_utilapp.R;
import com.umeng.analytics.MobclickAgent;

import dialog.CenterLineDialog;
import dialog.OptionsDialog;
import dialog.SearchSourceDialog;
import dialog.SearchTypeDialog;
import dialog.SelectOptionDialog;
import dialog.StyleSelectDialog;

import groupedit.DeleteAlert;
import groupedit.GroupDeleteAction;

import model.AudioPlay;
import model.ReadAloud;

import app.readsetting.KeepLightCallback;
import app.readsetting.ReadLineCallback;

import util.DisplayUtils;
import utils.MoreConfigStore;
import pg.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.data.entities.BookSource;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter;
import uni.UNIDF2211E.ui.adapter.SourceMoreAction;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity;
import uni.UNIDF2211E.ui.book.changesource.ChangeChapterSourceDialog;
import uni.UNIDF2211E.ui.book.group.GroupEditDialog;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.info.BookInfoViewModel;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.ui.book.read.config.AutoReadDialog;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadAloudDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.book.toc.ChapterListFragment;
import uni.UNIDF2211E.ui.config.BackupConfigActivity;
import uni.UNIDF2211E.ui.config.StyleActivity;
import uni.UNIDF2211E.ui.main.MainActivity;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;
import uni.UNIDF2211E.ui.main.fenlei.RankAllTypeCategoryFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity;
import uni.UNIDF2211E.ui.widget.SelectActionBar;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

/**
 * Shared click listener; {@code action} selects which handler runs for {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 to 26 have their own cases and every other value,
     * negative ones included, takes the default branch.
     */
    public final int action;
    /**
     * The object the chosen branch acts on. Its runtime type must match the cast in that branch,
     * or the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target first and the action second, the reverse of the field order, so callers
     * must pass them in this order.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Each branch ends with its own return, so exactly one branch runs per click and nothing
        // is shared between branches.
        switch (this.action) {
            case 0:
                AudioPlay.INSTANCE.next((AudioPlayActivity) this.target);
                return;
            case 1:
                AllBookmarkActivity allBookmarkActivity = (AllBookmarkActivity) this.target;
                // Turns edit mode off in the adapter, then passes the adapter's own editMode field
                // on, so the screen shows the state the adapter actually holds.
                allBookmarkActivity.getAdapter().setEditMode(false);
                allBookmarkActivity.updateEditMode(allBookmarkActivity.getAdapter().editMode);
                return;
            case 2:
                final ChangeChapterSourceDialog changeChapterSourceDialog = (ChangeChapterSourceDialog) this.target;
                ConstraintLayout constraintLayout = changeChapterSourceDialog.getBinding().clToc;
                ViewExtensionsKt.gone(constraintLayout);
                return;
            case 3:
                GroupEditDialog groupEditDialog = (GroupEditDialog) this.target;
                // Shows a confirmation alert with the delete and sure_del strings. The group
                // deletion itself is handed to the alert, through DeleteAlert wrapping
                // GroupDeleteAction, instead of running here.
                com.bumptech.glide.AppHelpers.alert(groupEditDialog.requireActivity(), Integer.valueOf(R.string.delete), Integer.valueOf(R.string.sure_del), new DeleteAlert(new GroupDeleteAction(groupEditDialog)));
                return;
            case 4:
                BookInfoActivity bookInfoActivity = (BookInfoActivity) this.target;
                // The refresh click is recorded twice, through MobclickAgent and through
                // AppHelpers.onEvent, before the toast is shown.
                MobclickAgent.onEvent(App.instance, "INFO_REFRESH");
                com.bumptech.glide.AppHelpers.onEvent(App.instance, "INFO_REFRESH", Arrays.asList(new String[]{"INFO_REFRESH"}));
                ToastUtils.showToast(bookInfoActivity, "\u6b63\u5728\u5237\u65b0\u76ee\u5f55\uff0c\u8bf7\u7a0d\u7b49\u2026");
                // If the view model has no book yet, only the toast appears and nothing is
                // reloaded.
                Book book = bookInfoActivity.getViewModel().bookData.getValue();
                if (book != null) {
                    if (book.isLocalBook()) {
                        // For a local book the stored TOC URL is cleared before reloading. Other
                        // books keep their URL.
                        book.setTocUrl("");
                    }
                    BookInfoViewModel.loadBookInfo(bookInfoActivity.getViewModel(), book, 12);
                }
                return;
            case 5:
                ReadMenu readMenu = (ReadMenu) this.target;
                MobclickAgent.onEvent(App.instance, "SETTINGS_READ");
                // Records the event, then passes ReadSettingAction to runMenuOut instead of
                // opening the settings directly.
                readMenu.runMenuOut(new ReadSettingAction(readMenu));
                return;
            case 6:
                AutoReadDialog autoReadDialog = (AutoReadDialog) this.target;
                // The seek bar is set to 60 minus the speed, so a speed of 38 puts the bar at 22.
                // Both values must change together or the bar and the stored speed disagree.
                autoReadDialog.getBinding().seekAutoRead.setProgress(60 - 38);
                ReadBookConfig.INSTANCE.setAutoReadSpeed(38);
                // Called after the config write so the dialog shows the new speed of 38.
                autoReadDialog.updateSpeed();
                return;
            case 7:
                DialogFragment clickActionConfigDialog = (ClickActionConfigDialog) this.target;
                // dismissAllowingStateLoss does not throw if the fragment's state has already been
                // saved.
                clickActionConfigDialog.dismissAllowingStateLoss();
                return;
            case 8:
                ReadAloudDialog readAloudDialog = (ReadAloudDialog) this.target;
                // The context is taken while the dialog is still attached, because requireContext
                // throws once the fragment has no context, and it is needed to stop read-aloud
                // before dismissing.
                Context aloudContext = readAloudDialog.requireContext();
                ReadAloud.stop(aloudContext);
                readAloudDialog.dismissAllowingStateLoss();
                return;
            case 9:
                ReadStyleDialog readStyleDialog = (ReadStyleDialog) this.target;
                // Stores read style "0", then updates the dialog's colors and the reading
                // activity. That activity is fetched twice, once to refresh the read style and
                // once to update system UI visibility.
                AppConfig.INSTANCE.setReadStyle("0");
                readStyleDialog.updateThemeColors();
                ReadBookActivity readBookActivity = readStyleDialog.getReadActivity();
                readBookActivity.refreshReadStyle();
                FullBaseReadBookActivity fullBaseReadBookActivity = readStyleDialog.getReadActivity();
                fullBaseReadBookActivity.upSystemUiVisibility();
                return;
            case 10:
                ResultActivity resultActivity = (ResultActivity) this.target;
                View refreshProgressBar = resultActivity.getBinding().refreshProgressBar;
                // The source dialog opens only when the progress bar is not visible or the view
                // model says the search has finished, so clicks during a running search do
                // nothing.
                if (refreshProgressBar.getVisibility() != View.VISIBLE || resultActivity.getViewModel().searchFinished) {
                    // The dialog gets the activity's groups, its checked groups and the stored
                    // "searchGroup" value, with null when none is stored.
                    final SearchSourceDialog searchSourceDialog = new SearchSourceDialog(resultActivity, resultActivity.groups, resultActivity.checkedGroups, MoreConfigStore.get(resultActivity, "searchGroup", null));
                    searchSourceDialog.setOnSelectListener(new ReadLineCallback(resultActivity, searchSourceDialog, 2));
                    searchSourceDialog.show();
                }
                return;
            case 11:
                final SearchActivity searchActivity = (SearchActivity) this.target;
                MobclickAgent.onEvent(App.instance, "SEARCH_TYPE");
                // The dialog starts from the stored "precisionSearch" flag, which counts as false
                // when it has never been written.
                final SearchTypeDialog searchTypeDialog = new SearchTypeDialog(searchActivity, MoreConfigStore.getPrefBoolean(searchActivity, "precisionSearch", false));
                searchTypeDialog.setOnSelectListener(new KeepLightCallback(searchActivity, searchTypeDialog, 3));
                searchTypeDialog.show();
                return;
            case 12:
                BookSourceActivity bookSourceActivity = (BookSourceActivity) this.target;
                BookNewSourceAdapter sourceAdapter = bookSourceActivity.adapter;
                // Disables every source currently held by the adapter and saves each one through
                // the view model, one update per source. An empty list does nothing.
                for (BookSource source : (ArrayList<BookSource>) (ArrayList) sourceAdapter.getItems()) {
                    source.setEnabled(false);
                    bookSourceActivity.getViewModel().update(source);
                }
                return;
            case 13:
                ChapterListFragment chapterListFragment = (ChapterListFragment) this.target;
                // Skips an empty list, where count minus 1 would be -1. With 5 chapters the list
                // scrolls to position 4 with no offset, so the last chapter sits at the top.
                if (chapterListFragment.getAdapter().getItemCount() > 0) {
                    chapterListFragment.getLayoutManager().scrollToPositionWithOffset(chapterListFragment.getAdapter().getItemCount() - 1, 0);
                }
                return;
            case 14:
                BaseActivity backupConfigActivity = (BackupConfigActivity) this.target;
                backupConfigActivity.finish();
                return;
            case 15:
                StyleActivity styleActivity = (StyleActivity) this.target;
                // Writes fixed values: font scale 10, read style "1", font size 16, and both bar
                // flags true. refreshTheme runs last so the screen reads them all.
                MoreConfigStore.putInt(styleActivity, "fontScale", 10);
                AppConfig appConfig = AppConfig.INSTANCE;
                appConfig.setReadStyle("1");
                appConfig.setFontSize(16);
                MoreConfigStore.putPrefBoolean(styleActivity, "transparentStatusBar", true);
                MoreConfigStore.putPrefBoolean(styleActivity, "immNavigationBar", true);
                styleActivity.refreshTheme();
                return;
            case 16:
                MainActivity mainActivity = (MainActivity) this.target;
                // Both the tab highlight and the pager are set to index 0, so the two stay in
                // step.
                mainActivity.selectTab(0);
                mainActivity.getBinding().mainContent.viewPager.setCurrentItem(0);
                return;
            case 17:
                Fragment shelfFragment = (BooksFragment) this.target;
                MobclickAgent.onEvent(App.instance, "BOOK_SHELF_SEARCH");
                com.bumptech.glide.AppHelpers.onEvent(App.instance, "BOOK_SHELF_SEARCH", Arrays.asList(new String[]{"BOOK_SHELF_SEARCH"}));
                // Records the event twice, then opens the search screen with an empty query and
                // Boolean.TRUE.
                SearchActivity.Companion searchCompanion = SearchActivity.Companion;
                Context searchContext = shelfFragment.requireContext();
                searchCompanion.start(searchContext, "", Boolean.TRUE);
                return;
            case 18:
                RankAllTypeCategoryFragment rankFragment = (RankAllTypeCategoryFragment) this.target;
                // Recolors the tabs for index 0 and moves the pager to page 0 together, as in the
                // main screen branch.
                rankFragment.updateTabColors(0);
                rankFragment.getBinding().viewPager.setCurrentItem(0);
                return;
            case 19:
                PurifyRuleActivity purifyRuleActivity = (PurifyRuleActivity) this.target;
                // While rules are being selected the click is ignored, so the tab and page stay
                // where they are.
                if (!purifyRuleActivity.isSelecting) {
                    purifyRuleActivity.selectTab(0);
                    purifyRuleActivity.getBinding().viewPager.setCurrentItem(0);
                }
                return;
            case 20:
                ReplaceRuleActivity replaceRuleActivity = (ReplaceRuleActivity) this.target;
                // Toggles the selection. If every item is selected, all are cleared, otherwise all
                // are selected. For example, 3 of 5 selected becomes 5 of 5. With no items, 0
                // equals 0, so deselectAll runs.
                if (replaceRuleActivity.getAdapter().getSelection().size() == replaceRuleActivity.getAdapter().getItemCount()) {
                    replaceRuleActivity.getAdapter().deselectAll();
                } else {
                    replaceRuleActivity.getAdapter().selectAll();
                }
                // Re-reads the counts after the toggle, so the label and icon follow the real
                // selection. An empty adapter counts as all selected and gets ic_yiquanxuan.
                boolean allSelected = replaceRuleActivity.getAdapter().getItemCount() == replaceRuleActivity.getAdapter().getSelection().size();
                replaceRuleActivity.getAdapter().getSelection().size();
                if (allSelected) {
                    replaceRuleActivity.getBinding().tvAll.setText("\u5168\u4e0d\u9009");
                    ImageView ivAll = replaceRuleActivity.getBinding().ivAll;
                    ivAll.setImageDrawable(ContextCompat.getDrawable(replaceRuleActivity, R.drawable.ic_yiquanxuan));
                } else {
                    replaceRuleActivity.getBinding().tvAll.setText("\u5168\u9009");
                    ImageView ivAll2 = replaceRuleActivity.getBinding().ivAll;
                    ivAll2.setImageDrawable(ContextCompat.getDrawable(replaceRuleActivity, R.drawable.ic_weiquanxuan));
                }
                return;
            case 21:
                SelectActionBar selectActionBar = (SelectActionBar) this.target;
                SelectActionBar.SelectActionListener listener = selectActionBar.listener;
                // With no listener registered the click does nothing.
                if (listener != null) {
                    listener.onMainActionClick();
                    return;
                }
                return;
            case 22:
                OptionsDialog optionsDialog = (OptionsDialog) this.target;
                OptionsDialog.SelectorCallback selectorCallback = optionsDialog.callback;
                // With no callback set the dialog stays open and nothing is saved.
                if (selectorCallback != null) {
                    boolean recommend = optionsDialog.binding.cbRecommend.isChecked();
                    boolean readRecord = optionsDialog.binding.cbReadRecord.isChecked();
                    // The callback is cast to BookshelfDialogCallback, and the shelf fragment and
                    // the dialog to close are taken from it, not from this dialog.
                    BookshelfDialogCallback shelfCallback = (BookshelfDialogCallback) selectorCallback;
                    BooksFragment booksFragment = (BooksFragment) shelfCallback.owner;
                    Dialog dialog = (OptionsDialog) shelfCallback.dialog;
                    DisplayUtils.putPrefBoolean(booksFragment, "enableRecommend", recommend);
                    DisplayUtils.putPrefBoolean(booksFragment, "enableReadRecord", readRecord);
                    // Saves both checkbox states, then starts ShelfRefreshTask as a coroutine on
                    // the fragment with the default start. It runs separately, so the code below
                    // does not wait for it.
                    BuildersKt.launch(booksFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShelfRefreshTask(booksFragment, null));
                    // The recommend row's visibility is taken from the preference just written, so
                    // it matches the checkbox. The default of true applies only if the value is
                    // missing.
                    if (DisplayUtils.getPrefBoolean(booksFragment, "enableRecommend", true)) {
                        LinearLayout linearLayout = booksFragment.getBinding().llTuijian;
                        ViewExtensionsKt.visible(linearLayout);
                    } else {
                        LinearLayout linearLayout2 = booksFragment.getBinding().llTuijian;
                        ViewExtensionsKt.gone(linearLayout2);
                    }
                    dialog.dismiss();
                    return;
                }
                return;
            case 23:
                CenterLineDialog centerLineDialog = (CenterLineDialog) this.target;
                // Marks option "2" as chosen, and refreshCheckImages redraws the check marks from
                // that field.
                centerLineDialog.selected = "2";
                centerLineDialog.refreshCheckImages();
                return;
            case 24:
                Dialog selectOptionDialog = (SelectOptionDialog) this.target;
                selectOptionDialog.dismiss();
                return;
            case 25:
                StyleSelectDialog.OnConfirmListener confirmListener = ((StyleSelectDialog) this.target).listener;
                // Calls the confirm listener only if one is registered; otherwise the click has no
                // effect.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                    return;
                }
                return;
            case 26:
                ItemSourceMorePopup itemSourceMorePopup = (ItemSourceMorePopup) this.target;
                // The popup is dismissed before the listener is looked up, so it closes even when
                // no selection listener is set.
                itemSourceMorePopup.dismiss();
                // The popup's listener must be a SourceMoreAction. Its adapter's selection
                // listener, if present, receives the source that the action holds.
                SourceMoreAction sourceMoreAction = (SourceMoreAction) itemSourceMorePopup.listener;
                BookNewSourceAdapter.SelectionListener selectionListener = sourceMoreAction.adapter.listener;
                if (selectionListener != null) {
                    selectionListener.onMenuClick(sourceMoreAction.source);
                    return;
                }
                return;
            default:
                ReplacePopupWindow replacePopupWindow = (ReplacePopupWindow) this.target;
                // Reached for any action outside 0 to 26. The popup is dismissed first, then the
                // local-import callback runs.
                replacePopupWindow.dismiss();
                replacePopupWindow.listener.onImportByLocal();
                return;
        }
    }
}
