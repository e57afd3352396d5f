/*
 * Applies settings chosen in option dialogs across the reader settings dialog, the search result
 * screen and the settings activities, and forwards event-group resets. onSelect branches on kind
 * to do one of three things: store a tap-zone layout, store a search group and restart the search,
 * or write a line-spacing preset into ReadBookConfig and post "upConfig" on the bus.
 * onPageAnimSelected stores a page-turn mode, logs an analytics event for it, clears the current
 * book's own mode and reloads content.
 */
package app.readsetting;

import playerutil.ListenerGroup;

import android.app.Dialog;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import dialog.CenterLeftDialog;
import dialog.CenterLineDialog;
import dialog.FontSizeOption;
import dialog.SearchSourceDialog;
import model.ReadAloudConfig;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import util.DisplayUtils;
import utils.MoreConfigStore;

public final class ReadLineCallback implements ListenerGroup.Event, CenterLeftDialog.OnSelectListener, SearchSourceDialog.OnGroupSelectListener, CenterLineDialog.OnSelectListener, FontSizeOption.SelectorCallback {
    // Selects which of the merged callbacks this instance handles.
    public final int kind;
    /**
     * What target and host hold depends on kind and method: a settings dialog, result activity,
     * line dialog or page-mode dialog, paired with its matching dialog or activity. A wrong
     * pairing fails at the cast.
     */
    public final Object target;
    public final Object host;

    public ReadLineCallback(Object target, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    /**
     * Kind is ignored here, and every instance calls onReset.
     */
    @Override
    public final void invoke(Object obj) {
        EventListener listener = (EventListener) obj;
        listener.onReset();
    }

    @Override
    public final void onSelect(String str) {
        // Kind 1 handles a tap-zone layout from the in-reader settings dialog, kind 2 a search
        // group from the result screen, and any other kind a line-spacing preset from the settings
        // activity.
        switch (kind) {
            case 1:
                ReadSettingDialog settingDialog = (ReadSettingDialog) target;
                Dialog centerLeftDialog = (CenterLeftDialog) host;
                // A null choice or anything but "0" takes the else branch, which swaps actions 1
                // and 2 between the left/top-center zones and the right/bottom-center zones.
                if (Objects.equals(str, "0")) {
                    App context = App.instance;
                    Objects.requireNonNull(context);
                    MobclickAgent.onEvent(context, "CLICK_LEFT");
                    // These are the same eight keys the activity variants write, but here they go
                    // through DisplayUtils with the dialog instead of MoreConfigStore.
                    DisplayUtils.putPrefInt(settingDialog, "clickActionTopLeft", 1);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionMiddleLeft", 1);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionBottomLeft", 1);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionTopCenter", 1);

                    DisplayUtils.putPrefInt(settingDialog, "clickActionTopRight", 2);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionMiddleRight", 2);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionBottomRight", 2);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionBottomCenter", 2);
                } else {
                    App context2 = App.instance;
                    Objects.requireNonNull(context2);
                    MobclickAgent.onEvent(context2, "CLICK_RIGHT");
                    DisplayUtils.putPrefInt(settingDialog, "clickActionTopLeft", 2);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionMiddleLeft", 2);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionBottomLeft", 2);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionTopCenter", 2);

                    DisplayUtils.putPrefInt(settingDialog, "clickActionTopRight", 1);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionMiddleRight", 1);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionBottomRight", 1);
                    DisplayUtils.putPrefInt(settingDialog, "clickActionBottomCenter", 1);
                }

                // The label is updated after every key is written, so it reflects the whole
                // layout; the dialog closes last.
                settingDialog.updateClickActionLabel();
                centerLeftDialog.dismiss();
                break;

            case 2:
                ResultActivity resultActivity = (ResultActivity) target;
                Dialog dialog2 = (SearchSourceDialog) host;
                // The group is stored before refreshSearchGroup and startSearch run, and the
                // dialog is dismissed only after the search has started.
                MoreConfigStore.putString(resultActivity, "searchGroup", str);
                resultActivity.refreshSearchGroup();
                resultActivity.startSearch();
                dialog2.dismiss();
                break;

            default:
                Dialog centerLineDialog = (CenterLineDialog) target;
                ReadSettingActivity settingActivity = (ReadSettingActivity) host;
                centerLineDialog.dismiss();
                if (str != null) {
                    // This uses the same match as the other preset handlers: "0", "1" and "2" hash
                    // to 48, 49 and 50, and equals confirms. Null or any other string applies no
                    // preset, although the dialog has already been dismissed.
                    switch (str.hashCode()) {
                        case 48:
                            if (str.equals("0")) {
                                ReadBookConfig readBookConfig = ReadBookConfig.INSTANCE;
                                readBookConfig.setLineSpacingExtra(16);
                                readBookConfig.setPaddingLeft(30);
                                readBookConfig.setPaddingRight(30);
                                readBookConfig.setPaddingTop(6);
                                readBookConfig.setPaddingBottom(6);
                                settingActivity.updateRowSpacingText();
                                // Instead of refreshing a reader activity directly, each preset
                                // updates the activity's label and then posts Boolean.TRUE under
                                // the "upConfig" bus key.
                                LiveEventBus.get("upConfig").post(Boolean.TRUE);
                                break;
                            }
                            break;
                        case 49:
                            if (str.equals("1")) {
                                ReadBookConfig readBookConfig2 = ReadBookConfig.INSTANCE;
                                readBookConfig2.setLineSpacingExtra(18);
                                readBookConfig2.setPaddingLeft(30);
                                readBookConfig2.setPaddingRight(30);
                                readBookConfig2.setPaddingTop(6);
                                readBookConfig2.setPaddingBottom(6);
                                settingActivity.updateRowSpacingText();
                                LiveEventBus.get("upConfig").post(Boolean.TRUE);
                                break;
                            }
                            break;
                        case 50:
                            if (str.equals("2")) {
                                ReadBookConfig readBookConfig3 = ReadBookConfig.INSTANCE;
                                readBookConfig3.setLineSpacingExtra(20);
                                // Only preset "2" writes paragraph spacing (12); presets "0" and
                                // "1" leave whatever value was there before.
                                readBookConfig3.setParagraphSpacing(12);
                                readBookConfig3.setPaddingLeft(30);
                                readBookConfig3.setPaddingRight(30);
                                readBookConfig3.setPaddingTop(6);
                                readBookConfig3.setPaddingBottom(6);
                                settingActivity.updateRowSpacingText();
                                LiveEventBus.get("upConfig").post(Boolean.TRUE);
                                break;
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onPageAnimSelected(View view, int i) {
        Dialog centerAnimDialog = (FontSizeOption) target;
        SettingActivity activity = (SettingActivity) host;
        centerAnimDialog.dismiss();
        ReadAloudConfig readAloudConfig2 = ReadAloudConfig.INSTANCE;
        // When ReadAloudConfig holds a book, that book's own page-animation value is set to null
        // before the global value is written; with no book, only the global value changes.
        Book book2 = ReadAloudConfig.book;
        if (book2 != null) {
            book2.setPageAnim(null);
        }
        // For example, i = 2 fails the first two checks and logs PAGEDOWN_MODE_SIMULATION. Values
        // outside 0 to 4 log nothing but are still passed to setPageAnim.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i == 4) {
                            App context = App.instance;
                            Objects.requireNonNull(context);
                            MobclickAgent.onEvent(context, "PAGEDOWN_MODE_NOTHING");
                        }
                    } else {
                        App context2 = App.instance;
                        Objects.requireNonNull(context2);
                        MobclickAgent.onEvent(context2, "PAGEDOWN_MODE_ROLLING");
                    }
                } else {
                    App context3 = App.instance;
                    Objects.requireNonNull(context3);
                    MobclickAgent.onEvent(context3, "PAGEDOWN_MODE_SIMULATION");
                }
            } else {
                App context4 = App.instance;
                Objects.requireNonNull(context4);
                MobclickAgent.onEvent(context4, "PAGEDOWN_MODE_SLIDE");
            }
        } else {
            App context5 = App.instance;
            Objects.requireNonNull(context5);
            MobclickAgent.onEvent(context5, "PAGEDOWN_MODE_COVER");
        }
        ReadBookConfig.INSTANCE.setPageAnim(i);
        // Content is reloaded only after the new mode is stored, and the activity label is updated
        // last.
        readAloudConfig2.loadContent(false, null);
        activity.updatePageAnimText();
    }
}
