/*
 * Routes a click to one of several UI behaviours chosen by the integer actionId fixed at
 * construction, each acting on the target object cast to the type that case expects. Ids 0 to 23
 * each have their own case, and any other id falls to the default case for a replace popup. Both
 * fields are final and onClick only reads them, so a given handler instance always performs the
 * same action. Actions include toggling brightness, dismissing dialogs, switching tabs, logging
 * analytics events and opening search, import and delete-confirmation dialogs.
 */
package app.ui.click2;

import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import app.settings.listeners.FontScaleCallback;

import app.dispatch.ListCallback;

import app.readsetting.ReadStyleCallback;

import app.ui.popup.FontScalePopup;
import app.ui.popup.ItemSourceMorePopup;
import app.ui.popup.ReplacePopupWindow;

import app.api.AppConfig;

import app.ui.config.ClickActionCallback;

import dialog.CenterLineDialog;
import dialog.ImportRuleDialog;
import dialog.ImportSourceDialog;
import dialog.OptionsDialog;
import dialog.SearchSourceDialog;

import source.SourceMoreSelectListener;

import replace.DeleteRulesCallback;

import utils.CacheStore;
import utils.ImportDialogLauncher;
import utils.MoreConfigStore;
import pg.ToastUtils;

import screen.ScreenUtils2;

import kotlin.jvm.internal.Intrinsics;


import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.databinding.DialogCheckSourceConfigBinding;
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter;
import uni.UNIDF2211E.ui.adapter.SourceMoreAction;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity;
import uni.UNIDF2211E.ui.book.group.GroupManageDialog;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.ui.book.read.config.AutoReadDialog;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadAloudDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.book.toc.ChapterListFragment;
import uni.UNIDF2211E.ui.config.CheckSourceConfig;
import uni.UNIDF2211E.ui.config.StyleActivity;
import uni.UNIDF2211E.ui.main.MainActivity;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BaseBooksAdapter;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity;
import uni.UNIDF2211E.ui.widget.SelectActionBar;

/**
 * Click listener that runs one of several UI actions, chosen by actionId, on the given target.
 */
public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; any value outside 0 to 23 reaches the default case,
     * which casts the target to ReplacePopupWindow.
     */
    public final int actionId;
    /**
     * Must be an instance of the type the chosen case casts to, since each case casts it without
     * an instanceof check and a mismatch throws ClassCastException on click.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                AudioPlayActivity audioPlayActivity = (AudioPlayActivity) target;
                int audioPlayInstance = AudioPlayActivity.INSTANCE;
                Intrinsics.checkNotNullParameter(audioPlayActivity, "this$0");
                // Toggles between brightness 1.0f and -1.0f, with isMaxBrightness recording which
                // was applied last so the next click applies the other one.
                if (audioPlayActivity.isMaxBrightness) {
                    ScreenUtils2.INSTANCE.setBrightness(audioPlayActivity, -1.0f);
                    audioPlayActivity.isMaxBrightness = false;
                    return;
                }
                ScreenUtils2.INSTANCE.setBrightness(audioPlayActivity, 1.0f);
                audioPlayActivity.isMaxBrightness = true;
                return;
            case 1:
                AllBookmarkActivity bookmarkActivity = (AllBookmarkActivity) target;
                int bookmarkInstance = AllBookmarkActivity.INSTANCE;
                Intrinsics.checkNotNullParameter(bookmarkActivity, "this$0");
                // Marks every adapter item as selected, then reports the adapter's resulting
                // selectedItems through onSelectionChanged.
                bookmarkActivity.getAdapter().setSelectAll(true);
                bookmarkActivity.onSelectionChanged(bookmarkActivity.getAdapter().selectedItems);
                return;
            case 2:
                GroupManageDialog groupDialog = (GroupManageDialog) target;
                Intrinsics.checkNotNullParameter(groupDialog, "this$0");
                groupDialog.dismissAllowingStateLoss();
                return;
            case 3:
                BookInfoActivity.openChangeSource((BookInfoActivity) target);
                return;
            case 4:
                ReadMenu readMenu = (ReadMenu) target;
                Intrinsics.checkNotNullParameter(readMenu, "this$0");
                int readMenuInstance = ReadMenu.INSTANCE;
                readMenu.runMenuOut(null);
                return;
            case 5:
                AutoReadDialog autoReadDialog = (AutoReadDialog) target;
                Intrinsics.checkNotNullParameter(autoReadDialog, "this$0");
                FragmentActivity activity = autoReadDialog.getActivity();
                // The hosting activity is used as the callback only if it implements
                // AutoReadDialog.CallBack; otherwise the stop is not reported, but the dialog is
                // still dismissed.
                AutoReadDialog.CallBack callBack = activity instanceof AutoReadDialog.CallBack ? (AutoReadDialog.CallBack) activity : null;
                if (callBack != null) {
                    callBack.onAutoReadStopped();
                }
                autoReadDialog.dismissAllowingStateLoss();
                return;
            case 6:
                ClickActionConfigDialog clickActionDialog = (ClickActionConfigDialog) target;
                Intrinsics.checkNotNullParameter(clickActionDialog, "this$0");
                // The callback is given both the dialog and the clicked view.
                clickActionDialog.selectAction(new ClickActionCallback(clickActionDialog, view));
                return;
            case 7:
                ReadAloudDialog readAloudDialog = (ReadAloudDialog) target;
                Intrinsics.checkNotNullParameter(readAloudDialog, "this$0");
                // Lowers the speech rate by one: a current rate of 5 is written back as 4. The
                // value is read through AppConfig but written through MoreConfigStore under the
                // key ttsSpeechRate, after which upTtsSpeechRate refreshes the dialog.
                int ttsSpeechRate = AppConfig.INSTANCE.getTtsSpeechRate() - 1;
                App.Companion speechCompanion = App.Companion;
                App speechApp = App.instance;
                Intrinsics.checkNotNull(speechApp);
                MoreConfigStore.putInt(speechApp, "ttsSpeechRate", ttsSpeechRate);
                readAloudDialog.upTtsSpeechRate();
                return;
            case 8:
                ReadStyleDialog readStyleDialog = (ReadStyleDialog) target;
                Intrinsics.checkNotNullParameter(readStyleDialog, "this$0");
                // Sets read style "1" and refreshes the dialog's theme colours, then has the
                // reading activity reload its style and system UI visibility; getReadActivity must
                // return non-null both times or checkNotNull throws.
                AppConfig.INSTANCE.setReadStyle("1");
                readStyleDialog.updateThemeColors();
                ReadBookActivity readActivity = readStyleDialog.getReadActivity();
                Intrinsics.checkNotNull(readActivity);
                readActivity.refreshReadStyle();
                FullBaseReadBookActivity fullReadActivity = readStyleDialog.getReadActivity();
                Intrinsics.checkNotNull(fullReadActivity);
                fullReadActivity.upSystemUiVisibility();
                return;
            case 9:
                SearchActivity searchActivity = (SearchActivity) target;
                SearchActivity.Companion searchCompanion = SearchActivity.Companion;
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                App.Companion searchAppCompanion = App.Companion;
                App searchApp = App.instance;
                Intrinsics.checkNotNull(searchApp);
                // The SEARCH_SOURCE event is reported twice, through MobclickAgent and through
                // AppHelpers, and each report requires App.instance to be set.
                MobclickAgent.onEvent(searchApp, "SEARCH_SOURCE");
                App searchContext = App.instance;
                Intrinsics.checkNotNull(searchContext);
                com.bumptech.glide.AppHelpers.onEvent(searchContext, "SEARCH_SOURCE", Arrays.asList("SEARCH_SOURCE"));
                // The dialog is built from the activity's source and group lists plus the stored
                // searchGroup value, read with a null default.
                SearchSourceDialog searchSourceDialog = new SearchSourceDialog(searchActivity, searchActivity.sourceList, searchActivity.groupList, MoreConfigStore.get(searchActivity, "searchGroup", null));
                // The selection listener holds both the activity and this dialog.
                searchSourceDialog.setOnSelectListener(new ReadStyleCallback(searchActivity, searchSourceDialog, 2));
                searchSourceDialog.show();
                return;
            case 10:
                BookSourceActivity bookSourceActivity = (BookSourceActivity) target;
                int bookSourceInstance = BookSourceActivity.INSTANCE;
                Intrinsics.checkNotNullParameter(bookSourceActivity, "this$0");
                App.Companion sourceAppCompanion = App.Companion;
                App sourceApp = App.instance;
                Intrinsics.checkNotNull(sourceApp);
                // Logs SOURCE_MORE through both analytics calls, as the search case does, before
                // showing the import dialog.
                MobclickAgent.onEvent(sourceApp, "SOURCE_MORE");
                App sourceContext = App.instance;
                Intrinsics.checkNotNull(sourceContext);
                com.bumptech.glide.AppHelpers.onEvent(sourceContext, "SOURCE_MORE", Arrays.asList("SOURCE_MORE"));
                final ImportSourceDialog importSourceDialog = new ImportSourceDialog(bookSourceActivity);
                // Choices made in the import dialog are passed to a listener bound to this
                // activity.
                importSourceDialog.setOnSelectListener(new SourceMoreSelectListener(bookSourceActivity));
                importSourceDialog.show();
                return;
            case 11:
                ChapterListFragment chapterListFragment = (ChapterListFragment) target;
                Intrinsics.checkNotNullParameter(chapterListFragment, "this$0");
                // Scrolls the chapter list so the entry at chapterIndex sits at the top, with zero
                // offset.
                chapterListFragment.getLayoutManager().scrollToPositionWithOffset(chapterListFragment.chapterIndex, 0);
                return;
            case 12:
                DialogCheckSourceConfigBinding binding = (DialogCheckSourceConfigBinding) target;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // Keeps at least one of the two boxes ticked: if both are cleared, checkDefault is
                // ticked again; otherwise nothing changes.
                if (!binding.checkOther.isChecked() && !binding.checkDefault.isChecked()) {
                    binding.checkDefault.setChecked(true);
                    return;
                }
                return;
            case 13:
                StyleActivity styleActivity = (StyleActivity) target;
                int styleInstance = StyleActivity.INSTANCE;
                Intrinsics.checkNotNullParameter(styleActivity, "this$0");
                // fontScale defaults to 0 when nothing is stored and is passed to the new popup as
                // its starting value.
                int fontScale = MoreConfigStore.getPrefInt(styleActivity, "fontScale", 0);
                FontScaleCallback fontScaleCallback = new FontScaleCallback(styleActivity);
                // A new popup is built on every click and stored in fontScalePopup before isShowing
                // is checked. The check therefore reads the new instance, not one from an earlier
                // click.
                if (!(styleActivity.fontScalePopup = new FontScalePopup(styleActivity, fontScale, fontScaleCallback)).isShowing()) {
                    PopupWindow fontScalePopup = styleActivity.fontScalePopup;
                    Intrinsics.checkNotNull(fontScalePopup);
                    fontScalePopup.showAsDropDown(styleActivity.getViewBinding().llFont);
                }
                return;
            case 14:
                MainActivity mainActivity = (MainActivity) target;
                int mainInstance = MainActivity.INSTANCE;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Updates the tab selection and the view pager to the same index 1 so the two stay
                // in step.
                mainActivity.selectTab(1);
                mainActivity.getBinding().mainContent.viewPager.setCurrentItem(1);
                return;
            case 15:
                BooksFragment booksFragment = (BooksFragment) target;
                Intrinsics.checkNotNullParameter(booksFragment, "this$0");
                BaseBooksAdapter baseBooksAdapter = booksFragment.booksAdapter;
                Intrinsics.checkNotNull(baseBooksAdapter);
                // With nothing selected, only a message is shown; otherwise the delete event is
                // logged and a confirm dialog opens, whose handler performs the follow-up.
                if (baseBooksAdapter.getSelectedBooks().size() == 0) {
                    ToastUtils.showToast(booksFragment.requireContext(), "请先选择要删除的书籍");
                    return;
                }
                App.Companion shelfAppCompanion = App.Companion;
                App shelfApp = App.instance;
                Intrinsics.checkNotNull(shelfApp);
                MobclickAgent.onEvent(shelfApp, "BOOK_SHELF_DELETE");
                booksFragment.showConfirmDialog("请问是否需要将所选书籍移出书架？", "确定", "取消", new com.bumptech.glide.Helpers());
                return;
            case 16:
                PurifyRuleActivity purifyRuleActivity = (PurifyRuleActivity) target;
                int purifyInstance = PurifyRuleActivity.INSTANCE;
                Intrinsics.checkNotNullParameter(purifyRuleActivity, "this$0");
                // Switches to tab 1 only when not in selection mode; while selecting, the click
                // does nothing.
                if (!purifyRuleActivity.isSelecting) {
                    purifyRuleActivity.selectTab(1);
                    purifyRuleActivity.getViewBinding().viewPager.setCurrentItem(1);
                    return;
                }
                return;
            case 17:
                ReplaceRuleActivity ruleActivity = (ReplaceRuleActivity) target;
                Intrinsics.checkNotNullParameter(ruleActivity, "this$0");
                // An empty selection only shows a message; otherwise a confirm dialog opens with a
                // DeleteRulesCallback bound to this activity.
                if (ruleActivity.getAdapter().getSelection().size() == 0) {
                    ToastUtils.showToast(ruleActivity, "请先选择要删除的规则");
                    return;
                }
                ruleActivity.showMessageDialog("确认删除所选规则？", "确定", "取消", new DeleteRulesCallback(ruleActivity));
                return;
            case 18:
                uni.UNIDF2211E.ui.rss.source.manage.GroupManageDialog rssGroupDialog = (uni.UNIDF2211E.ui.rss.source.manage.GroupManageDialog) target;
                Intrinsics.checkNotNullParameter(rssGroupDialog, "this$0");
                rssGroupDialog.dismissAllowingStateLoss();
                return;
            case 19:
                SelectActionBar selectActionBar = (SelectActionBar) target;
                int actionBarInstance = SelectActionBar.INSTANCE;
                Intrinsics.checkNotNullParameter(selectActionBar, "this$0");
                // If no listener is set, the click is ignored.
                SelectActionBar.SelectActionListener selectActionListener = selectActionBar.listener;
                if (selectActionListener != null) {
                    selectActionListener.onActionClick();
                    return;
                }
                return;
            case 20:
                OptionsDialog optionsDialog = (OptionsDialog) target;
                int optionsInstance = OptionsDialog.INSTANCE;
                optionsDialog.dismiss();
                return;
            case 21:
                CenterLineDialog centerLineDialog = (CenterLineDialog) target;
                // Passes the dialog's current selected value to the listener if one is set; this
                // case does not dismiss the dialog.
                CenterLineDialog.OnSelectListener selectListener = centerLineDialog.selectListener;
                if (selectListener != null) {
                    selectListener.onSelect(centerLineDialog.selected);
                    return;
                }
                return;
            case 22:
                ImportRuleDialog importRuleDialog = (ImportRuleDialog) target;
                ImportRuleDialog.OnImportListener importListener = importRuleDialog.listener;
                if (importListener != null) {
                    // The typed text is read first, then the listener is cast to ListCallback and
                    // its payload to ReplaceRuleActivity, so a listener of any other type fails
                    // the cast.
                    String input = importRuleDialog.binding.etInput.getText().toString();
                    ReplaceRuleActivity replaceRuleActivity = (ReplaceRuleActivity) ((ListCallback) importListener).payload;
                    Intrinsics.checkNotNullParameter(replaceRuleActivity, "this$0");
                    // Past inputs are kept as one comma-separated string in a file cache under the
                    // ACache directory of the app's files folder, stored under the activity's
                    // cacheKey.
                    CacheStore cacheStore = CacheStore.get(new File(App.instance.getFilesDir(), "ACache"), 50000000L, Integer.MAX_VALUE);
                    String cached = cacheStore.get(replaceRuleActivity.cacheKey);
                    // Splits the cached history on commas into a mutable list, or starts from an
                    // empty list when nothing is cached.
                    List list = cached != null ? CollectionsKt.toMutableList((java.util.Collection) StringsKt.split(cached, new String[]{","}, false, 0)) : new ArrayList();
                    if (input != null) {
                        // New inputs go to the front and the cache is rewritten: cached "a,b" with
                        // input "c" becomes "c,a,b", while input "a" leaves the cache unchanged.
                        if (!list.contains(input)) {
                            list.add(0, input);
                            cacheStore.put(replaceRuleActivity.cacheKey, String.join(",", (List<String>) list));
                        }
                        // The import dialog opens with the typed text whether or not that text was
                        // already in the history.
                        ImportDialogLauncher.show(replaceRuleActivity, new ImportReplaceRuleDialog(input, false));
                    }
                }
                // The input dialog is dismissed in every case, including when no listener is set.
                importRuleDialog.dismiss();
                return;
            case 23:
                ItemSourceMorePopup sourceMorePopup = (ItemSourceMorePopup) target;
                int popupInstance = ItemSourceMorePopup.DEFAULT_STATE;
                // Dismisses the popup first, then casts its listener to SourceMoreAction and
                // forwards that action's source to the adapter's selection listener, if one is
                // set.
                sourceMorePopup.dismiss();
                SourceMoreAction sourceMoreListener = (SourceMoreAction) sourceMorePopup.listener;
                BookNewSourceAdapter.SelectionListener selectionListener = sourceMoreListener.adapter.listener;
                if (selectionListener != null) {
                    selectionListener.onSelected(sourceMoreListener.source);
                    return;
                }
                return;
            default:
                ReplacePopupWindow replacePopup = (ReplacePopupWindow) target;
                int replacePopupInstance = ReplacePopupWindow.DEFAULT_STATE;
                // The popup is dismissed before onImportByNet runs. The listener must be set, since it
                // is called without a null check.
                replacePopup.dismiss();
                replacePopup.listener.onImportByNet();
                return;
        }
    }

    /**
     * Arguments come in the order target, then actionId, which is the reverse of the field order.
     */
    public ClickActionHandler(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }
}
