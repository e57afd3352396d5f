/*
 * Routes clicks for many unrelated screens through one View.OnClickListener: each ClickHandler
 * carries an integer type and a target object, and onClick switches on the type, casts the target
 * to the class that case expects and runs one screen action on it. The pair is fixed at
 * construction, so a call site must pass a target whose class matches the case it selects. Actions
 * include launching activities, showing dialogs or popups, writing reading and speech settings,
 * refreshing adapters and dismissing windows. Instances hold nothing beyond their two final
 * fields; shared settings are read and written through AppConfig, ReadBookConfig, MoreConfigStore
 * and the global App instance.
 */
package app.ui.click2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import style.ShadowChangeCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.MoreConfigStore;
import utils.ImportDialogLauncher;
import util.DisplayUtils;
import util.PreferenceUtils;
import pg.ToastUtils;

import model.AudioPlay;

import app.api.AppConfig;

import com.alibaba.fastjson.JSON;

import app.ui.read.SearchMenuHideCallback;

import app.ui.popup.ItemSourceOptionsPopup;
import app.ui.popup.SortPopupWindow;
import popup.NumberPickerPopup;

import dialog.CenterKeepLightDialog;
import dialog.CenterLineDialog;
import dialog.SelectOptionDialog;
import dialogs.RuleOptionDialog;

import rules.ReplaceOptionListener;

import sourcemanage.DeleteSourcesAction;

import kotlin.Pair;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function1;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.BaseActivity;
import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.databinding.DialogCheckSourceConfigBinding;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter;
import uni.UNIDF2211E.ui.adapter.TuiJianSearchAdapter;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.changecover.ChangeCoverDialog;
import uni.UNIDF2211E.ui.book.changesource.ChangeChapterSourceDialog;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.info.edit.BookInfoEditActivity;
import uni.UNIDF2211E.ui.book.read.FullBaseReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.AutoReadDialog;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadAloudDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.config.BackupConfigActivity;
import uni.UNIDF2211E.ui.config.HelpActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.config.StyleActivity;
import uni.UNIDF2211E.ui.main.MainActivity;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BaseBooksAdapter;
import uni.UNIDF2211E.ui.main.bookshelf.style1.books.BooksFragment;
import uni.UNIDF2211E.ui.main.my.MyFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

import app.ui.config.ClickActionCallback;

/**
 * Shared click listener; {@code type} selects which screen action runs on {@code target}.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the action: 0 to 25 each have their own case, and any other value, negative ones
     * included, falls to the default branch.
     */
    public final int type;
    /**
     * Must be an instance of the class the selected case casts to; otherwise the click throws a
     * ClassCastException rather than doing nothing.
     */
    public final Object target;

    /**
     * Each click runs exactly one case and every case returns directly; the clicked view v is used
     * only by cases 6 and 21.
     */
    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0: {
                AudioPlayActivity activity = (AudioPlayActivity) this.target;
                // AudioPlay.book is static state shared across the app; with no current book the
                // click is a no-op, otherwise the book URL is handed to the activity's result
                // launcher.
                Book book = AudioPlay.book;
                if (book != null) {
                    activity.bookUrlLauncher.launch(book.getBookUrl());
                }
                return;
            }
            case 1: {
                ChangeChapterSourceDialog dialog = (ChangeChapterSourceDialog) this.target;
                dialog.getBinding().toolBar.setTitle("");
                dialog.getBinding().toolBar.setSubtitle("");
                return;
            }
            case 2: {
                BookInfoActivity activity = (BookInfoActivity) this.target;
                // bookData is view-model state that may not be loaded yet, so an early click does
                // nothing; the two false flags go to readBook unchanged.
                Book value = activity.getViewModel().bookData.getValue();
                if (value != null) {
                    activity.readBook(value, false, false);
                }
                return;
            }
            case 3: {
                BookInfoEditActivity activity = (BookInfoEditActivity) this.target;
                Book value = activity.getViewModel().bookData.getValue();
                if (value != null) {
                    String name = value.getName();
                    String author = value.getAuthor();
                    ChangeCoverDialog dialog = new ChangeCoverDialog();
                    // The name and author are placed in the argument bundle before the dialog is
                    // shown, so they are present when the dialog is created.
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("author", author);
                    dialog.setArguments(bundle);
                    ImportDialogLauncher.show(activity, dialog);
                }
                return;
            }
            case 4: {
                SearchMenu menu = (SearchMenu) this.target;
                // The menu is hidden with a SearchMenuHideCallback built around the same menu
                // instance.
                menu.hideMenu(new SearchMenuHideCallback(menu));
                return;
            }
            case 5: {
                AutoReadDialog dialog = (AutoReadDialog) this.target;
                ReadBookConfig config = ReadBookConfig.INSTANCE;
                // Speed only rises while it is below 58, and the seek bar runs inverted: e.g.
                // speed 40 becomes 41 and progress is set to 60 - 41 = 19; from 57 the speed
                // becomes 58 and progress 2, and at 58 further clicks change nothing.
                if (config.getAutoReadSpeed() < 58) {
                    config.setAutoReadSpeed(config.getAutoReadSpeed() + 1);
                    int progress = config.getAutoReadSpeed() <= 58 ? 60 - config.getAutoReadSpeed() : 2;
                    dialog.getBinding().seekAutoRead.setProgress(progress);
                    dialog.updateSpeedLabel();
                }
                return;
            }
            case 6: {
                ClickActionConfigDialog dialog = (ClickActionConfigDialog) this.target;
                // The clicked view is passed into the callback along with the dialog, so the
                // chosen action is tied to the view that was tapped.
                dialog.selectAction(new ClickActionCallback(dialog, v));
                return;
            }
            case 7: {
                ReadAloudDialog dialog = (ReadAloudDialog) this.target;
                // The current rate is read from AppConfig, raised by one and written back under
                // the key ttsSpeechRate (e.g. 5 becomes 6); upTtsSpeechRate then refreshes the
                // dialog from the stored value.
                int rate = AppConfig.INSTANCE.getTtsSpeechRate() + 1;
                App app = App.instance;
                MoreConfigStore.putInt(app, "ttsSpeechRate", rate);
                dialog.upTtsSpeechRate();
                return;
            }
            case 8: {
                ReadStyleDialog dialog = (ReadStyleDialog) this.target;
                // The style is stored as the string "2", not a number; theme colors are refreshed
                // first, then the read activity reloads its style and system UI visibility, with
                // getReadActivity called once for each of its two types.
                AppConfig.INSTANCE.setReadStyle("2");
                dialog.updateThemeColors();
                ReadBookActivity activity = dialog.getReadActivity();
                activity.refreshReadStyle();
                FullBaseReadBookActivity fullActivity = dialog.getReadActivity();
                fullActivity.upSystemUiVisibility();
                return;
            }
            case 9: {
                SearchActivity activity = (SearchActivity) this.target;
                String json;
                // A gender value of 1 selects the female hot list; any other value, including an
                // unset one, selects the male list.
                if (PreferenceUtils.getGender(App.instance) == 1) {
                    Context context = App.instance;
                    AssetManager assets = context.getAssets();
                    byte[] bytes;
                    // The asset path is extraData plus the platform separator plus the file name,
                    // read whole into memory and decoded as UTF-8.
                    try {
                        bytes = ByteStreamsKt.readBytes(assets.open("extraData" + File.separator + "female_ss_hot.json"));
                    } catch (IOException e) {
                        // Without the asset there is nothing to recommend.
                        return;
                    }
                    Charset charset = StandardCharsets.UTF_8;
                    json = new String(bytes, charset);
                } else {
                    Context context = App.instance;
                    AssetManager assets = context.getAssets();
                    byte[] bytes;
                    try {
                        bytes = ByteStreamsKt.readBytes(assets.open("extraData" + File.separator + "male_ss_hot.json"));
                    } catch (IOException e) {
                        // As in the female branch, a missing or unreadable asset ends the click
                        // without touching the list or the adapter.
                        return;
                    }
                    Charset charset = StandardCharsets.UTF_8;
                    json = new String(bytes, charset);
                }
                // The whole file is parsed into CustomBookBean entries and stored on the activity,
                // so the picked entries below are read back from recommendBooks.
                List list = JSON.parseArray(json, CustomBookBean.class);
                activity.recommendBooks = list;
                // pick three random entries for the recommendation list
                int[] indices = activity.randomIndices(3, list.size());
                ArrayList picked = new ArrayList<>();
                // The loop reads exactly three indices, so the array from randomIndices must hold
                // at least three, each a valid position in recommendBooks.
                for (int i = 0; i < 3; i++) {
                    int index = indices[i];
                    picked.add(activity.recommendBooks.get(index));
                }
                TuiJianSearchAdapter adapter = activity.tuiJianAdapter;
                // With no adapter yet, the parsed list is still kept on the activity but nothing
                // is displayed.
                if (adapter != null) {
                    adapter.books = picked;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 10: {
                BookSourceActivity activity = (BookSourceActivity) this.target;
                BookNewSourceAdapter adapter = activity.adapter;
                // An empty selection only shows a toast; otherwise a confirmation dialog is shown
                // and the deletion work is handed to DeleteSourcesAction built around the
                // activity.
                if (((ArrayList) adapter.getSelection()).isEmpty()) {
                    ToastUtils.showToast(activity, "\u8bf7\u5148\u9009\u79cd\u8981\u5220\u9664\u7684\u4e66\u6e90");
                } else {
                    activity.showMessageDialog("\u786e\u8ba4\u5220\u9664\u76ee\u6807\uff1f", "\u786e\u5b9a", "\u53d6\u6d88",
                            new DeleteSourcesAction(activity));
                }
                return;
            }
            case 11: {
                BackupConfigActivity activity = (BackupConfigActivity) this.target;
                // The folder picker is opened through selectFolderLauncher, so the chosen folder
                // is delivered to whatever result callback that launcher was registered with.
                DisplayUtils.launch(activity.selectFolderLauncher);
                return;
            }
            case 12: {
                DialogCheckSourceConfigBinding binding = (DialogCheckSourceConfigBinding) this.target;
                // at least one of the two options must stay checked
                if (!binding.checkDefault.isChecked() && !binding.checkOther.isChecked()) {
                    binding.checkDefault.setChecked(true);
                }
                return;
            }
            case 13: {
                // The target must be a HelpActivity, but only BaseActivity behaviour is used, to
                // close the screen.
                BaseActivity activity = (HelpActivity) this.target;
                activity.finish();
                return;
            }
            case 14: {
                SettingActivity activity = (SettingActivity) this.target;
                String current = AppConfig.INSTANCE.getScreenOrientation();
                // The dialog is opened with the current orientation value, and its selection
                // listener receives both the dialog and the activity.
                SelectOptionDialog dialog = new SelectOptionDialog(activity, current);
                dialog.setOnSelectListener(new androidx.camera.core.OrientationSelectListener(dialog, activity));
                dialog.show();
                return;
            }
            case 15: {
                StyleActivity activity = (StyleActivity) this.target;
                // The picker covers 0 to 32 and starts at the stored shadow size, e.g. a stored 8
                // opens at 8; value changes are reported to ShadowChangeCallback.
                int shadowSize = AppConfig.INSTANCE.getShadow();
                ShadowChangeCallback callback = new ShadowChangeCallback(activity);
                LinearLayout llShadow = activity.getBinding().llShadow;
                // Each click first replaces activity.shadowPopup with a new picker, then shows
                // that popup as a drop-down anchored under llShadow.
                if (!(activity.shadowPopup = new NumberPickerPopup(activity, 0, 32, shadowSize, callback)).isShowing()) {
                    PopupWindow popup = activity.shadowPopup;
                    popup.showAsDropDown(llShadow);
                }
                return;
            }
            case 16: {
                MainActivity activity = (MainActivity) this.target;
                // The tab selector and the view pager are both moved to index 2 so the highlighted
                // tab and the visible page stay in step.
                activity.selectTab(2);
                activity.getBinding().mainContent.viewPager.setCurrentItem(2);
                return;
            }
            case 17: {
                BooksFragment fragment = (BooksFragment) this.target;
                // Select mode is entered only when the tool bar is not
                // already showing. When booksAdapter is null, the shelf check is skipped and the
                // tool bar is still shown.
                if (fragment.getBinding().llBookTool.getVisibility() != View.VISIBLE) {
                    BaseBooksAdapter adapter = fragment.booksAdapter;
                    if (adapter != null) {
                        // hasShelfBook becomes 1 as soon as any item is not a recommendation; a
                        // shelf holding only recommended books keeps 0, gets the toast and leaves
                        // select mode off.
                        int hasShelfBook = 0;
                        for (Book book : (List<Book>) adapter.items) {
                            if (!book.getRecommend()) {
                                hasShelfBook = 1;
                            }
                        }
                        if (hasShelfBook == 0) {
                            ToastUtils.showToast(fragment.requireContext(), "\u8bf7\u5148\u6dfb\u52a0\u4e66\u7c4d\u5230\u4e66\u67b6");
                            return;
                        }
                        BaseBooksAdapter booksAdapter = fragment.booksAdapter;
                        booksAdapter.setSelectMode(true);
                    }
                    LinearLayout llBookTool = fragment.getBinding().llBookTool;
                    ViewExtensionsKt.visible(llBookTool);
                    LinearLayout llTop = fragment.getBinding().llTop;
                    ViewExtensionsKt.gone(llTop);
                    LinearLayout llTuijian = fragment.getBinding().llTuijian;
                    ViewExtensionsKt.gone(llTuijian);
                    LinearLayout llHistory = fragment.getBinding().llHistory;
                    ViewExtensionsKt.gone(llHistory);
                    // Pull-to-refresh is turned off while selecting, and the pair (true, false) is
                    // posted on the main_show LiveEventBus channel for its subscribers.
                    fragment.getBinding().refreshLayout.setEnabled(false);
                    Boolean first = Boolean.TRUE;
                    Boolean second = Boolean.FALSE;
                    Pair pair = new Pair<>(first, second);
                    LiveEventBus.get("main_show").post(pair);
                }
                return;
            }
            case 18: {
                Fragment fragment = (MyFragment) this.target;
                App app = App.instance;
                // The same event name is sent to MobclickAgent and to AppHelpers.onEvent before
                // the source screen opens with pos set to 0.
                MobclickAgent.onEvent(app, "MY_SHUYUAN_ALL_CLICK");
                App app1 = App.instance;
                com.bumptech.glide.AppHelpers.onEvent(app1, "MY_SHUYUAN_ALL_CLICK",
                        Arrays.asList(new String[]{"MY_SHUYUAN_ALL_CLICK"}));
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, BookSourceActivity.class);
                intent.putExtra("pos", 0);
                fragment.startActivity(intent);
                return;
            }
            case 19: {
                PurifyRuleActivity activity = (PurifyRuleActivity) this.target;
                // While rules are being selected the click is ignored; otherwise the tab and the
                // pager both move to index 2.
                if (!activity.isSelecting) {
                    activity.selectTab(2);
                    activity.getBinding().viewPager.setCurrentItem(2);
                }
                return;
            }
            case 20: {
                ReplaceRuleActivity activity = (ReplaceRuleActivity) this.target;
                RuleOptionDialog dialog = new RuleOptionDialog(activity);
                // The option dialog's selection listener is bound to the activity, so choices are
                // applied there.
                dialog.setOnSelectListener(new ReplaceOptionListener(activity));
                dialog.show();
                return;
            }
            case 21: {
                // Lets any Kotlin one-argument function serve as the click action; it receives the
                // clicked view and its return value is discarded.
                Function1 function = (Function1) this.target;
                function.invoke(v);
                return;
            }
            case 22: {
                CenterKeepLightDialog dialog = (CenterKeepLightDialog) this.target;
                // The value is set as the string "60" before the check marks are refreshed.
                dialog.selected = "60";
                dialog.refreshCheckImages();
                return;
            }
            case 23: {
                // Cases 23 to 25 only close their target; the cast to the concrete class still
                // enforces the expected target type before dismiss.
                Dialog dialog = (CenterLineDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 24: {
                Dialog dialog = (RuleOptionDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 25: {
                PopupWindow popup = (SortPopupWindow) this.target;
                popup.dismiss();
                return;
            }
            default: {
                // Any type outside 0 to 25 lands here, so the target must be an
                // ItemSourceOptionsPopup; it is dismissed before its listener's onTop runs.
                ItemSourceOptionsPopup popup = (ItemSourceOptionsPopup) this.target;
                popup.dismiss();
                popup.listener.onTop();
                return;
            }
        }
    }

    /**
     * Parameters come as target then type, the reverse of the field order; neither is checked
     * here, so a mismatch only surfaces as a ClassCastException on the first click.
     */
    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
