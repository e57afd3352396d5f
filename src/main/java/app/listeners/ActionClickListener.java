/*
 * Handles clicks for many unrelated screens, dialogs, popups and widgets with one listener class
 * that dispatches on an integer action code. Each instance is built with a target object and an
 * action; onClick switches on the action, casts the target to the type that branch expects and
 * calls into it. Branches variously launch activities, close screens or dialogs, show picker
 * popups, write stored settings, post bus events or animate a checkbox. The pair is fixed at
 * construction, so a target that does not match its action's cast fails with ClassCastException
 * only when the click arrives.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.example.flutter_utilapp.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import callbacks.ClearCacheCallback;

import checkbox.CheckProgressListener;
import checkbox.CheckScaleListener;
import checkbox.UncheckProgressListener;
import checkbox.UncheckScaleListener;

import app.api.AppConfig;

import dialog.CenterKeepLightDialog;
import dialog.PrecisionDialog;
import dialog.SearchTypeDialog;
import dialog.StyleDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import popup.NumberPickerPopup;
import app.ui.popup.ReadMorePopup;
import app.ui.popup.SortPopupWindow;

import app.ui.config.ClickActionCallback;
import readconfig.StyleSelectListener;

import settings.FontSizePickListener;
import app.settings.listeners.ThreadCountPickListener;

import util.DisplayUtils;
import utils.MoreConfigStore;
import pg.ToastUtils;

import java.util.Arrays;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.data.entities.Bookmark;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDetailActivity;
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceActivity;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.local.ImportBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.read.config.SpeakEngineDialog;
import uni.UNIDF2211E.ui.book.searchContent.SearchContentActivity;
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDialog;
import uni.UNIDF2211E.ui.book.toc.TocActivity;
import uni.UNIDF2211E.ui.config.BackupConfigActivity;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.ui.config.OtherSettingActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.font.FontSelectDialog;
import uni.UNIDF2211E.ui.main.MainActivity;
import uni.UNIDF2211E.ui.main.my.MyFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.widget.checkbox.SmoothCheckBox;
import uni.UNIDF2211E.utils.ViewExtensionsKt;
import uni.UNIDF2211E.widget.recycler.refresh.RefreshLayout;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 to 27 have their own cases, and any other value falls
     * to the default branch, which expects a RefreshLayout target.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; it must be an instance of the class that branch casts to.
     */
    public final Object target;

    /**
     * Stores the pair unchanged; nothing checks here that target fits action.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The action index selects which target type and click handling apply
        switch (this.action) {
            case 0:
                // Launches the reader through the detail activity's result launcher, so the result
                // is delivered back to that activity.
                BookmarkDetailActivity detailActivity = (BookmarkDetailActivity) this.target;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                ActivityResultLauncher<Intent> readBookResult = detailActivity.readBookResult;
                Intent intent = new Intent(detailActivity, ReadBookActivity.class).putExtra("openChapter", true);
                Bookmark bookmark = detailActivity.bookmark;
                // The bookmark must already be set; checkNotNull throws NullPointerException
                // otherwise, before anything is launched.
                Intrinsics.checkNotNull(bookmark);
                Intent putExtra = intent.putExtra("index", bookmark.getChapterIndex());
                Bookmark bookmark2 = detailActivity.bookmark;
                Intrinsics.checkNotNull(bookmark2);
                // The reader receives openChapter=true plus the bookmark's chapter index and
                // position within the chapter.
                readBookResult.launch(putExtra.putExtra("chapterPos", bookmark2.getChapterPos()));
                return;
            case 1:
                ((ChangeSourceActivity) this.target).finish();
                return;
            case 2:
                BookInfoActivity infoActivity = (BookInfoActivity) this.target;
                Intrinsics.checkNotNullParameter(infoActivity, "this$0");
                // The table of contents opens only when the TOC label shows neither the loading
                // text nor the load-error text, and canOpenToc is set.
                if (!Intrinsics.areEqual(infoActivity.getViewBinding().tvToc.getText().toString(), infoActivity.getString(R.string.loading)) && !Intrinsics.areEqual(infoActivity.getViewBinding().tvToc.getText().toString(), infoActivity.getString(R.string.error_load_toc)) && infoActivity.canOpenToc) {
                    Book value = infoActivity.getViewModel().bookData.getValue();
                    // With no book loaded yet in the view model the click does nothing.
                    if (value != null) {
                        infoActivity.openToc(value, false, true);
                    }
                }
                return;
            case 3:
                ((ImportBookActivity) this.target).finish();
                return;
            case 4:
                ReadMenu.openReadStyle((ReadMenu) this.target);
                return;
            case 5:
                SearchMenu.showNextResult((SearchMenu) this.target);
                return;
            case 6:
                ClickActionConfigDialog actionConfigDialog = (ClickActionConfigDialog) this.target;
                Intrinsics.checkNotNullParameter(actionConfigDialog, "this$0");
                // Selection is handed to a callback that holds both the dialog and the clicked
                // view.
                actionConfigDialog.selectAction(new ClickActionCallback(actionConfigDialog, view));
                return;
            case 7:
                ReadLightDialog lightDialog = (ReadLightDialog) this.target;
                Intrinsics.checkNotNullParameter(lightDialog, "this$0");
                // Only shows a fixed toast message; no setting is changed in this branch.
                ToastUtils.showToast(lightDialog.getActivity(), "请先取消跟随系统");
                return;
            case 8:
                ReadSettingDialog settingDialog = (ReadSettingDialog) this.target;
                Intrinsics.checkNotNullParameter(settingDialog, "this$0");
                FragmentActivity requireActivity = settingDialog.requireActivity();
                ReadSettingDialog.StyleAdapter styleAdapter = settingDialog.styleAdapter;
                // styleAdapter is expected to be initialised before clicks arrive; when it is null
                // the Kotlin intrinsic below throws, so the following throw null is never reached.
                if (styleAdapter != null) {
                    StyleDialog styleDialog = new StyleDialog(requireActivity, styleAdapter);
                    // The listener is given both the settings dialog and the style dialog it will
                    // be reporting from.
                    styleDialog.setOnSelectListener(new StyleSelectListener(settingDialog, styleDialog));
                    styleDialog.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("styleAdapter");
                throw null;
            case 9:
                ReadStyleDialog readStyleDialog = (ReadStyleDialog) this.target;
                Intrinsics.checkNotNullParameter(readStyleDialog, "this$0");
                App app = App.instance;
                Intrinsics.checkNotNull(app);
                // Records an analytics event before the font picker opens.
                MobclickAgent.onEvent(app, "FONT_READ");
                DialogFragment fragment;
                try {
                    // Builds the font dialog reflectively through its no-argument constructor; the
                    // reflection's checked exceptions are passed on unchanged through rethrow.
                    fragment = (DialogFragment) FontSelectDialog.class.newInstance();
                } catch (InstantiationException | IllegalAccessException exception) {
                    throw rethrow(exception);
                }
                // The dialog gets an empty Bundle as its arguments.
                fragment.setArguments(new Bundle());
                // Shown through the child fragment manager of the style dialog, tagged with the
                // class's simple name.
                fragment.show(readStyleDialog.getChildFragmentManager(), Reflection.getOrCreateKotlinClass(FontSelectDialog.class).getSimpleName());
                return;
            case 10:
                SpeakEngineDialog speakEngineDialog = (SpeakEngineDialog) this.target;
                Intrinsics.checkNotNullParameter(speakEngineDialog, "this$0");
                // Allowing state loss lets the dismiss go through even after the host's state has
                // been saved.
                speakEngineDialog.dismissAllowingStateLoss();
                return;
            case 11:
                ((SearchContentActivity) this.target).finish();
                return;
            case 12:
                BookmarkDialog bookmarkDialog = (BookmarkDialog) this.target;
                Intrinsics.checkNotNullParameter(bookmarkDialog, "this$0");
                bookmarkDialog.dismiss();
                return;
            case 13:
                TocActivity tocActivity = (TocActivity) this.target;
                Intrinsics.checkNotNullParameter(tocActivity, "this$0");
                // Clears the TOC search box, then hides the keyboard from whichever view holds
                // focus; with no focused view nothing more happens.
                tocActivity.getViewBinding().searchInput.setText("");
                View currentFocus = tocActivity.getCurrentFocus();
                if (currentFocus != null) {
                    ViewExtensionsKt.hideKeyboard(currentFocus);
                    return;
                }
                return;
            case 14:
                BackupConfigActivity backupActivity = (BackupConfigActivity) this.target;
                Intrinsics.checkNotNullParameter(backupActivity, "this$0");
                DisplayUtils.launch(backupActivity.exportLauncher);
                return;
            case 15:

                MoreSettingActivity moreSettingActivity = (MoreSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(moreSettingActivity, "this$0");
                // Stores the keep-screen-on value "600" first, so observers reacting to the bus
                // event below read the new value; the options UI is refreshed last.
                MoreConfigStore.putString(moreSettingActivity, "keep_light", "600");
                LiveEventBus.get("keep_light").post(Boolean.TRUE);
                moreSettingActivity.updateKeepLightOptions();
                return;
            case 16:

                OtherSettingActivity otherSettingActivity = (OtherSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(otherSettingActivity, "this$0");
                App app2 = App.instance;
                Intrinsics.checkNotNull(app2);
                // The same event name is recorded through two separate helpers.
                MobclickAgent.onEvent(app2, "CURRENT_THREADS_NUMBER");
                App app3 = App.instance;
                Intrinsics.checkNotNull(app3);
                com.bumptech.glide.AppHelpers.onEvent(app3, "CURRENT_THREADS_NUMBER", Arrays.asList("CURRENT_THREADS_NUMBER"));

                int threadCount =
                        AppConfig.INSTANCE.getThreadCount();
                ThreadCountPickListener listener = new ThreadCountPickListener(otherSettingActivity);
                LinearLayout llThreadNum = otherSettingActivity.getViewBinding().llThreadNum;
                Intrinsics.checkNotNullExpressionValue(llThreadNum, "binding.llThreadNum");
                // The thread-count picker allows 1 to 80 and starts at the current thread count
                // from AppConfig.
                NumberPickerPopup threadPopup = new NumberPickerPopup(otherSettingActivity, 1, 80, threadCount, listener);
                // The popup is kept on the activity, and the show step below reads it back from
                // that field.
                otherSettingActivity.pendingCallback = threadPopup;
                if (threadPopup.isShowing()) {
                    return;
                }
                PopupWindow popupWindow = otherSettingActivity.pendingCallback;
                Intrinsics.checkNotNull(popupWindow);
                // Drops the popup down anchored below the thread-count row.
                popupWindow.showAsDropDown(llThreadNum);
                return;
            case 17:

                ReadSettingActivity readSettingActivity = (ReadSettingActivity) this.target;
                Intrinsics.checkNotNullParameter(readSettingActivity, "this$0");
                App app4 = App.instance;
                Intrinsics.checkNotNull(app4);
                MobclickAgent.onEvent(app4, "FONT_SIZE");
                int textSize = ReadBookConfig.INSTANCE.getTextSize();
                FontSizePickListener listener2 = new FontSizePickListener(readSettingActivity);
                LinearLayout llFont = readSettingActivity.getViewBinding().llFont;
                Intrinsics.checkNotNullExpressionValue(llFont, "binding.llFont");
                // The text size picker allows 1 to 50 and starts at the current size. The popup is
                // kept in fontSizePopup the same way the thread picker is kept.
                NumberPickerPopup textSizePopup = new NumberPickerPopup(readSettingActivity, 1, 50, textSize, listener2);
                readSettingActivity.fontSizePopup = textSizePopup;
                if (textSizePopup.isShowing()) {
                    return;
                }
                // As in the thread picker, the popup is read back from the activity field before
                // being shown below the font row.
                PopupWindow pendingPopupWindow = readSettingActivity.fontSizePopup;
                Intrinsics.checkNotNull(pendingPopupWindow);
                pendingPopupWindow.showAsDropDown(llFont);
                return;
            case 18:
                SettingActivity settingActivity = (SettingActivity) this.target;
                Intrinsics.checkNotNullParameter(settingActivity, "this$0");
                // Resets reading and app settings to fixed values: page animation 0, click actions
                // 2 on the left zones and top centre, 1 on the right zones and bottom centre.
                ReadBookConfig.INSTANCE.setPageAnim(0);
                MoreConfigStore.putInt(settingActivity, "clickActionTopLeft", 2);
                MoreConfigStore.putInt(settingActivity, "clickActionMiddleLeft", 2);
                MoreConfigStore.putInt(settingActivity, "clickActionBottomLeft", 2);
                MoreConfigStore.putInt(settingActivity, "clickActionTopCenter", 2);
                MoreConfigStore.putInt(settingActivity, "clickActionTopRight", 1);
                MoreConfigStore.putInt(settingActivity, "clickActionMiddleRight", 1);
                MoreConfigStore.putInt(settingActivity, "clickActionBottomRight", 1);
                MoreConfigStore.putInt(settingActivity, "clickActionBottomCenter", 1);

                // Keep-light is reset to "-1", in contrast to the "600" written by the
                // more-settings branch.
                MoreConfigStore.putString(settingActivity, "keep_light", "-1");

                // Thread count returns to 10, which lies within the 1 to 80 range the thread
                // picker offers.
                AppConfig.INSTANCE.setThreadCount(10);
                App app5 = App.instance;
                Intrinsics.checkNotNull(app5);
                // auto_refresh is written through the application context while the other booleans
                // use the settings activity.
                MoreConfigStore.putPrefBoolean(app5, "auto_refresh", true);
                MoreConfigStore.putPrefBoolean(settingActivity, "process_text", true);
                MoreConfigStore.putPrefBoolean(settingActivity, "autoChangeSource", true);
                MoreConfigStore.putPrefBoolean(settingActivity, "volumeKeyPage", true);
                MoreConfigStore.putPrefBoolean(settingActivity, "volumeKeyPageOnPlay", true);
                MoreConfigStore.putInt(settingActivity, "fontScale", 10);

                AppConfig.INSTANCE.setReadStyle("1");
                AppConfig.INSTANCE.setFontSize(16);
                MoreConfigStore.putPrefBoolean(settingActivity, "transparentStatusBar", true);
                MoreConfigStore.putPrefBoolean(settingActivity, "immNavigationBar", true);
                // The books URL is reset to an empty string.
                AppConfig.INSTANCE.setBooksUrl("");
                AppConfig.INSTANCE.setTimeoutNum(40);
                AppConfig.INSTANCE.setJumpRead(false);

                // Rebuilds the settings views so they show the values just written.
                settingActivity.initViews();
                return;
            case 19:

                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Toggles select-all: posts true while not every item is selected, and false once
                // selectedCount equals totalCount, for example 5 of 5.
                if (mainActivity.selectedCount != mainActivity.totalCount) {
                    LiveEventBus.get("MAIN_SELECT_ALL").post(Boolean.TRUE);
                    return;
                } else {
                    LiveEventBus.get("MAIN_SELECT_ALL").post(Boolean.FALSE);
                    return;
                }
            case 20:

                MyFragment myFragment = (MyFragment) this.target;
                Intrinsics.checkNotNullParameter(myFragment, "this$0");
                App app6 = App.instance;
                Intrinsics.checkNotNull(app6);
                // Records the click event through two helpers, then asks for confirmation; cache
                // clearing happens only in ClearCacheCallback after the user confirms.
                MobclickAgent.onEvent(app6, "CLEAR_CACHE_CLICK");
                App app7 = App.instance;
                Intrinsics.checkNotNull(app7);
                com.bumptech.glide.AppHelpers.onEvent(app7, "CLEAR_CACHE_CLICK", Arrays.asList("CLEAR_CACHE_CLICK"));
                myFragment.showConfirmDialog(myFragment.getString(R.string.clear_cache), "确定", "取消", new ClearCacheCallback(myFragment));
                return;
            case 21:

                PurifyRuleActivity purifyRuleActivity = (PurifyRuleActivity) this.target;
                Intrinsics.checkNotNullParameter(purifyRuleActivity, "this$0");
                // All work for this click is delegated to the activity's onActionClick.
                purifyRuleActivity.onActionClick();
                return;
            case 22:
                SmoothCheckBox smoothCheckBox = (SmoothCheckBox) this.target;
                Intrinsics.checkNotNullParameter(smoothCheckBox, "this$0");
                // Toggles first, so checkedState below already holds the new state; tick drawing
                // is then reset to an empty tick before animating.
                smoothCheckBox.toggle();
                smoothCheckBox.tickDrawing = false;
                smoothCheckBox.tickProgress = 0.0f;
                // In this branch the progress runs from 1 to 0 over two-thirds of animDuration,
                // using integer division; for example 300 gives 200 ms and 100 gives 66 ms.
                if (smoothCheckBox.checkedState) {
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.0f);
                    ofFloat.setDuration((smoothCheckBox.animDuration / 3) * 2);
                    ofFloat.setInterpolator(new LinearInterpolator());
                    ofFloat.addUpdateListener(new UncheckProgressListener(smoothCheckBox));
                    ofFloat.start();
                    // A scale pulse from 1 down to 0.8 and back runs for the full animDuration,
                    // alongside the progress animation.
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
                    ofFloat2.setDuration(smoothCheckBox.animDuration);
                    ofFloat2.setInterpolator(new LinearInterpolator());
                    ofFloat2.addUpdateListener(new UncheckScaleListener(smoothCheckBox));
                    ofFloat2.start();
                    // After the full duration a posted runnable, built with argument 5, acts on
                    // the checkbox.
                    smoothCheckBox.postDelayed(new androidx.core.widget.TickDrawingRunnable(smoothCheckBox, 5), smoothCheckBox.animDuration);
                    return;
                }
                // In the other branch the progress runs from 0 to 1 over the full animDuration,
                // with the same scale pulse and no delayed runnable.
                ValueAnimator ofFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
                ofFloat3.setDuration(smoothCheckBox.animDuration);
                ofFloat3.setInterpolator(new LinearInterpolator());
                ofFloat3.addUpdateListener(new CheckProgressListener(smoothCheckBox));
                ofFloat3.start();
                ValueAnimator ofFloat4 = ValueAnimator.ofFloat(1.0f, 0.8f, 1.0f);
                ofFloat4.setDuration(smoothCheckBox.animDuration);
                ofFloat4.setInterpolator(new LinearInterpolator());
                ofFloat4.addUpdateListener(new CheckScaleListener(smoothCheckBox));
                ofFloat4.start();
                return;
            case 23:
                CenterKeepLightDialog optionDialog = (CenterKeepLightDialog) this.target;
                // Reports the dialog's current selection to its listener; when no listener is set
                // the click does nothing.
                CenterKeepLightDialog.OnSelectListener optionListener = optionDialog.selectListener;
                if (optionListener != null) {
                    optionListener.onSelect(optionDialog.selected);
                    return;
                }
                return;
            case 24:
                PrecisionDialog precisionDialog = (PrecisionDialog) this.target;
                precisionDialog.dismiss();
                return;
            case 25:
                SearchTypeDialog searchTypeDialog = (SearchTypeDialog) this.target;
                searchTypeDialog.dismiss();
                return;
            case 26:

                ((SortPopupWindow) this.target).updateSortOrder("3");
                return;
            case 27:
                ReadMorePopup readMorePopup = (ReadMorePopup) this.target;
                // The popup is dismissed before the listener's onChapter runs; listener must not
                // be null or a NullPointerException follows.
                readMorePopup.dismiss();
                readMorePopup.listener.onChapter();
                return;
            default:
                // Any action outside 0 to 27 lands here.
                RefreshLayout refreshLayout = (RefreshLayout) this.target;
                // Only with a refresh listener set does the layout switch to state 0 and start a
                // refresh; state is updated before onRefresh is called.
                if (refreshLayout.refreshListener != null) {
                    refreshLayout.updateState(0);
                    refreshLayout.refreshListener.onRefresh();
                    return;
                }
                return;
        }

    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception propagates as is; the
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler treats
        // the branch as ending.
        throw (T) thrown;
    }
}
