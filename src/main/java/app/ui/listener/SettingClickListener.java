/*
 * Dispatches a click to one of twenty-one handlers chosen by action, each casting target to the
 * screen, dialog or popup it serves. Handlers change reader or app settings through
 * ReadBookConfig, AppConfig or a preference store. Others open option dialogs and popups with
 * their own callbacks, clear search inputs, or dismiss themselves. Several handlers announce a
 * change on the event bus so other screens can react. The action number must match the target
 * type, or the cast fails when the view is clicked.
 */
package app.ui.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import app.api.AppConfig;
import app.readsetting.FontSizeCallback;
import app.readsetting.ReadLineCallback;
import app.ui.config.ClickActionCallback;
import app.ui.popup.GenderPopupWindow;
import app.ui.popup.ReadMorePopup;
import app.ui.popup.SortPopupWindow;
import dialog.CenterLineDialog;
import dialog.FontSizeOption;
import dialog.ImportSourceDialog;
import dialog.NumberPickerDialog;
import dialog.PrecisionDialog;
import util.DisplayUtils;
import utils.MoreConfigStore;
import pg.ToastUtils;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceActivity;
import uni.UNIDF2211E.ui.book.local.ImportBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.searchContent.SearchContentActivity;
import uni.UNIDF2211E.ui.config.MoreSettingActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.main.jingxuan.JingXuanFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.welcome.WelcomeHotActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

/** Click handler shared by several screens and dialogs; action selects the handler. */
public final class SettingClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Values 0 to 19 each pick a branch in onClick; any other value treats target as a
     * ReadMorePopup.
     */
    public final int action;

    public SettingClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Shared by two branches: in the line-preset branch it holds the preset index, and in the
        // orientation branch it holds the label passed to the listener.
        String str;
        switch (action) {
            case 0:
                ChangeSourceActivity activity = (ChangeSourceActivity) target;
                // The input is emptied first. The keyboard is hidden only when some view holds
                // focus, because hiding needs a focused view to act on.
                activity.getViewBinding().searchInput.setText("");
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    ViewExtensionsKt.hideKeyboard(focus);
                }
                return;
            case 1:
                ImportBookActivity activity2 = (ImportBookActivity) target;
                DisplayUtils.showKeyboard(activity2.inputView);
                return;
            case 2:
                ReadMenu.openReadLight((ReadMenu) target);
                return;
            case 3:
                SearchMenu.close((SearchMenu) target);
                return;
            case 4:
                ClickActionConfigDialog dialog = (ClickActionConfigDialog) target;
                dialog.selectAction(new ClickActionCallback(dialog, view));
                return;
            case 5:
                ReadLightDialog dialog2 = (ReadLightDialog) target;
                // Only a toast is shown; the dialog's state is left unchanged.
                ToastUtils.showToast(dialog2.getActivity(), "请先取消跟随系统");
                return;
            case 6:
                ReadSettingDialog dialog3 = (ReadSettingDialog) target;
                // The option dialog is built with the current page animation as its starting
                // value, and FontSizeCallback receives both the option and the settings dialog.
                FontSizeOption option = new FontSizeOption(
                        dialog3.requireActivity(), ReadBookConfig.INSTANCE.getPageAnim());
                option.setOnSelectListener(new FontSizeCallback(option, dialog3));
                option.show();
                return;
            case 7:
                ReadStyleDialog dialog4 = (ReadStyleDialog) target;
                // Text size shrinks by one per click but never below 5. At 6, one click gives 5;
                // further clicks then do nothing, with no logging and no post.
                if (ReadBookConfig.INSTANCE.getTextSize() > 5) {
                    App app = App.instance;
                    Objects.requireNonNull(app);
                    // An analytics event is logged before the size changes. The size label is then
                    // refreshed, and true is posted on "upConfig" so listeners can reapply the
                    // config.
                    MobclickAgent.onEvent(app, "FONT_SIZE_DOWN");
                    ReadBookConfig.INSTANCE.setTextSize(ReadBookConfig.INSTANCE.getTextSize() - 1);
                    dialog4.updateTextSizeText();
                    LiveEventBus.get("upConfig").post(true);
                    return;
                }
                return;
            case 8:
                SearchContentActivity activity3 = (SearchContentActivity) target;
                activity3.getViewBinding().searchInput.setText("");
                return;
            case 9:
                MoreSettingActivity activity4 = (MoreSettingActivity) target;
                // The value is stored before the event is posted, so a listener that reacts by
                // reading the store finds "0".
                MoreConfigStore.putString(activity4, "keep_light", "0");
                LiveEventBus.get("keep_light").post(true);
                activity4.updateKeepLightOptions();
                return;
            case 10:
                ReadSettingActivity activity5 = (ReadSettingActivity) target;
                // Map the current spacing and padding to a preset index
                if (ReadBookConfig.INSTANCE.getLineSpacingExtra() == 16 &&
                        ReadBookConfig.INSTANCE.getPaddingLeft() == 30 &&
                        ReadBookConfig.INSTANCE.getPaddingRight() == 30 &&
                        ReadBookConfig.INSTANCE.getPaddingTop() == 6 &&
                        ReadBookConfig.INSTANCE.getPaddingBottom() == 6) {
                    str = "0";
                } else if (ReadBookConfig.INSTANCE.getLineSpacingExtra() == 18 &&
                        ReadBookConfig.INSTANCE.getPaddingLeft() == 30 &&
                        ReadBookConfig.INSTANCE.getPaddingRight() == 30 &&
                        ReadBookConfig.INSTANCE.getPaddingTop() == 6 &&
                        ReadBookConfig.INSTANCE.getPaddingBottom() == 6) {
                    str = "1";
                } else if (ReadBookConfig.INSTANCE.getLineSpacingExtra() == 20 &&
                        ReadBookConfig.INSTANCE.getPaddingLeft() == 30 &&
                        ReadBookConfig.INSTANCE.getPaddingRight() == 30 &&
                        ReadBookConfig.INSTANCE.getPaddingTop() == 6 &&
                        ReadBookConfig.INSTANCE.getPaddingBottom() == 6) {
                    str = "2";
                } else {
                    // Every preset requires paddings of 30, 30, 6 and 6. Any other combination,
                    // such as spacing 18 with a left padding of 28, falls back to "0", so it shows
                    // as the first preset.
                    str = "0";
                }
                CenterLineDialog dialog5 = new CenterLineDialog(activity5, str);
                dialog5.setOnSelectListener(new ReadLineCallback(dialog5, activity5, 3));
                dialog5.show();
                return;
            case 11:
                SettingActivity activity6 = (SettingActivity) target;
                // The dialog is told whether the night theme is on, and its listener is built with
                // this dialog and 7.
                PrecisionDialog dialog6 = new PrecisionDialog(
                        activity6, AppConfig.INSTANCE.isNightTheme());
                dialog6.setOnSelectListener(new androidx.camera.core.SettingSwitchListener(dialog6, 7));
                dialog6.show();
                return;
            case 12:
                JingXuanFragment jingXuanFragment = (JingXuanFragment) target;
                // Each click stores a new popup on the fragment in place of any earlier one. The
                // popup drops down from the male tab, shifted 5 dp left and 5 dp down, with the dp
                // values converted to pixels for the current display.
                jingXuanFragment.genderPopup = new GenderPopupWindow(
                        jingXuanFragment.requireActivity(), new com.bumptech.glide.Helpers());
                PopupWindow popupWindow = jingXuanFragment.genderPopup;
                if (!popupWindow.isShowing()) {
                    PopupWindow popupWindow2 = jingXuanFragment.genderPopup;
                    Objects.requireNonNull(popupWindow2);
                    popupWindow2.showAsDropDown(jingXuanFragment.getBinding().tvMale,
                            -DisplayUtils.dpToPx(jingXuanFragment.requireContext(), 5.0d),
                            DisplayUtils.dpToPx(jingXuanFragment.requireContext(), 5.0d));
                    return;
                }
                return;
            case 13:
                PurifyRuleActivity activity7 = (PurifyRuleActivity) target;
                // Edit mode is set before updateEditMode so the screen redraws in the new mode;
                // the same flag is then posted on "EDIT_RULE".
                activity7.editMode = true;
                activity7.updateEditMode();
                LiveEventBus.get("EDIT_RULE").post(activity7.editMode);
                return;
            case 14:
                WelcomeHotActivity activity8 = (WelcomeHotActivity) target;
                activity8.delayStart(0L);
                return;
            case 15:
                FontSizeOption fontSizeOption = (FontSizeOption) target;
                // Index 0 is selected, then the check icons are redrawn to match.
                fontSizeOption.selected = 0;
                fontSizeOption.updateCheckIcons();
                return;
            case 16:
                Dialog dialog7 = (Dialog) target;
                dialog7.dismiss();
                return;
            case 17:
                // Behaves like the previous branch, but target must be a NumberPickerDialog, so
                // any other Dialog fails the cast.
                Dialog dialog8 = (NumberPickerDialog) target;
                dialog8.dismiss();
                return;
            case 18:
                ImportSourceDialog dialog9 = (ImportSourceDialog) target;
                ImportSourceDialog.OnSourceListener onSourceListener = dialog9.listener;
                // The listener is optional; with none set the typed text is dropped, and the
                // dialog closes either way.
                if (onSourceListener != null) {
                    onSourceListener.onSelect(dialog9.binding.etInput.getText().toString());
                }
                dialog9.dismiss();
                return;
            case 19:
                SortPopupWindow sortPopupWindow = (SortPopupWindow) target;
                Objects.requireNonNull(sortPopupWindow);
                // The chosen value is saved as the screen orientation before the label is picked.
                // "0", "1" and "2" each get their own label, and any other value, such as "3",
                // gets the fourth. The listener is told the label, then the popup closes.
                AppConfig.INSTANCE.setScreenOrientation(sortPopupWindow.sortOrder);
                switch (sortPopupWindow.sortOrder) {
                    case "0":
                        str = "跟随系统";
                        break;
                    case "1":
                        str = "竖向";
                        break;
                    case "2":
                        str = "横向";
                        break;
                    default:
                        str = "跟随传感器";
                        break;
                }
                sortPopupWindow.listener.onSortChanged(str);
                sortPopupWindow.dismiss();
                return;
            default:
                ReadMorePopup readMorePopup = (ReadMorePopup) target;
                // The popup is dismissed before the listener's refresh runs.
                readMorePopup.dismiss();
                readMorePopup.listener.onRefresh();
                return;
        }
    }
}
