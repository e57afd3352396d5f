/*
 * Applies choices from option dialogs for the keep-light setting, the search group, the tap-zone
 * layout and the page-turn mode, and forwards event-group notifications. onSelect uses kind to
 * choose the screen the choice came from and so how target and host are cast. onPageAnimSelected
 * stores the mode globally, clears the current book's own value, and reports the change to the
 * activity that started the settings screen.
 */
package app.readsetting;

import playerutil.ListenerGroup;

import android.app.Dialog;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import dialog.CenterKeepLightDialog;
import dialog.CenterLeftDialog;
import dialog.FontSizeOption;
import dialog.SearchSourceDialog;
import model.ReadAloudConfig;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import util.DisplayUtils;
import utils.MoreConfigStore;

public final class ReadStyleCallback implements ListenerGroup.Event, CenterKeepLightDialog.OnSelectListener, SearchSourceDialog.OnGroupSelectListener, FontSizeOption.SelectorCallback, CenterLeftDialog.OnSelectListener {
    // Selects which of the merged callbacks this instance handles.
    public final int kind;
    public final Object target;
    public final Object host;

    public ReadStyleCallback(Object target, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void invoke(Object obj) {
        // Kind is ignored here; every instance calls onStarted and then onChanged, in that order.
        EventListener listener = (EventListener) obj;
        listener.onStarted();
        listener.onChanged();
    }

    @Override
    public final void onSelect(String str) {
        // Kind 1 handles a keep-light choice from the in-reader settings dialog, kind 2 a search
        // group from the search screen, and any other kind a tap-zone layout from the settings
        // activity.
        switch (kind) {
            case 1:
                Dialog centerKeepLightDialog = (CenterKeepLightDialog) target;
                ReadSettingDialog settingDialog = (ReadSettingDialog) host;
                centerKeepLightDialog.dismiss();
                // The key and bus event match the activity-side handler in KeepLightCallback, but
                // here the value is written through DisplayUtils with the dialog and the dialog's
                // settings are refreshed.
                DisplayUtils.putString(settingDialog, "keep_light", str);
                LiveEventBus.get("keep_light").post(Boolean.TRUE);
                settingDialog.refreshSettings();
                break;

            case 2:
                SearchActivity searchActivity = (SearchActivity) target;
                Dialog dialog2 = (SearchSourceDialog) host;
                // Unlike the result-screen handler in ReadLineCallback, storing the group here
                // only refreshes its display and starts no search.
                MoreConfigStore.putString(searchActivity, "searchGroup", str);
                searchActivity.refreshSearchGroup();
                dialog2.dismiss();
                break;

            default:
                SettingActivity settingActivity = (SettingActivity) target;
                Dialog centerLeftDialog = (CenterLeftDialog) host;
                // A null choice or any value other than "0" takes the mirrored layout in the else
                // branch.
                if (Objects.equals(str, "0")) {
                    App context = App.instance;
                    Objects.requireNonNull(context);
                    // If App.instance is unset, requireNonNull throws before any key is written.
                    MobclickAgent.onEvent(context, "CLICK_LEFT");
                    MoreConfigStore.putInt(settingActivity, "clickActionTopLeft", 1);
                    MoreConfigStore.putInt(settingActivity, "clickActionMiddleLeft", 1);
                    MoreConfigStore.putInt(settingActivity, "clickActionBottomLeft", 1);
                    MoreConfigStore.putInt(settingActivity, "clickActionTopCenter", 1);

                    MoreConfigStore.putInt(settingActivity, "clickActionTopRight", 2);
                    MoreConfigStore.putInt(settingActivity, "clickActionMiddleRight", 2);
                    MoreConfigStore.putInt(settingActivity, "clickActionBottomRight", 2);
                    MoreConfigStore.putInt(settingActivity, "clickActionBottomCenter", 2);
                } else {
                    App context2 = App.instance;
                    Objects.requireNonNull(context2);
                    MobclickAgent.onEvent(context2, "CLICK_RIGHT");
                    MoreConfigStore.putInt(settingActivity, "clickActionTopLeft", 2);
                    MoreConfigStore.putInt(settingActivity, "clickActionMiddleLeft", 2);
                    MoreConfigStore.putInt(settingActivity, "clickActionBottomLeft", 2);
                    MoreConfigStore.putInt(settingActivity, "clickActionTopCenter", 2);

                    MoreConfigStore.putInt(settingActivity, "clickActionTopRight", 1);
                    MoreConfigStore.putInt(settingActivity, "clickActionMiddleRight", 1);
                    MoreConfigStore.putInt(settingActivity, "clickActionBottomRight", 1);
                    MoreConfigStore.putInt(settingActivity, "clickActionBottomCenter", 1);
                }

                // The label is refreshed after all eight keys are stored, and the dialog is
                // dismissed last.
                settingActivity.updateClickActionText();
                centerLeftDialog.dismiss();
                break;
        }
    }

    @Override
    public final void onPageAnimSelected(View view, int i) {
        // The target must be the page-mode dialog and the host the ReadSettingActivity, or the
        // cast throws before anything is changed.
        Dialog centerAnimDialog = (FontSizeOption) target;
        ReadSettingActivity activity = (ReadSettingActivity) host;
        centerAnimDialog.dismiss();
        ReadAloudConfig readAloudConfig2 = ReadAloudConfig.INSTANCE;
        Book book2 = ReadAloudConfig.book;
        if (book2 != null) {
            book2.setPageAnim(null);
        }
        // For example, i = 3 fails the first three checks and logs PAGEDOWN_MODE_ROLLING; any
        // value outside 0 to 4 is stored without an event.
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
        // The UP_PAGE_ANIM extra and result code -1 (Activity.RESULT_OK) tell the starting
        // activity that the page mode changed; they are set before the content reload, and the
        // intent keeps any earlier extras.
        activity.getIntent().putExtra("UP_PAGE_ANIM", true);
        activity.setResult(-1, activity.getIntent());
        readAloudConfig2.loadContent(false, null);
        activity.updatePageAnimText();
    }
}
