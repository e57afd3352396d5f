/*
 * Applies reading-layout choices made in small option dialogs and forwards event-group
 * notifications, with kind choosing the branch in each method. For kind 2, onSelect writes a
 * line-spacing and padding preset into the shared ReadBookConfig and asks the reader activity to
 * refresh. For any other kind, it writes a left- or right-handed set of eight tap-zone actions
 * through MoreConfigStore and relabels the settings activity. invoke maps kind to one or two
 * EventListener calls.
 */
package app.readsetting;

import playerutil.ListenerGroup;

import android.app.Dialog;

import com.umeng.analytics.MobclickAgent;

import java.util.Objects;

import dialog.CenterLeftDialog;
import dialog.CenterLineDialog;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import utils.MoreConfigStore;

public final class ReadClickCallback implements ListenerGroup.Event, CenterLineDialog.OnSelectListener, CenterLeftDialog.OnSelectListener {
    // Selects which of the merged callbacks this instance handles.
    public final int kind;
    public final Object target;
    public final Object host;

    @Override
    public final void onSelect(String str) {
        // Kind 2 applies a line-spacing preset from the in-reader settings dialog; any other kind
        // applies a tap-zone layout from the settings activity, with target and host swapped.
        switch (kind) {
            case 2:
                Dialog centerLineDialog = (CenterLineDialog) target;
                ReadSettingDialog settingDialog = (ReadSettingDialog) host;
                centerLineDialog.dismiss();
                // A null choice only dismisses the dialog. A one-character string hashes to its
                // char code, so "0", "1" and "2" give 48, 49 and 50; equals then confirms the
                // match, and any other string changes nothing.
                if (str != null) {
                    switch (str.hashCode()) {
                        case 48:
                            if (str.equals("0")) {
                                ReadBookConfig readBookConfig = ReadBookConfig.INSTANCE;
                                // Preset "0" sets extra line spacing 16, padding 30 on the left
                                // and right and 6 on the top and bottom; paragraph spacing keeps
                                // its previous value.
                                readBookConfig.setLineSpacingExtra(16);
                                readBookConfig.setPaddingLeft(30);
                                readBookConfig.setPaddingRight(30);
                                readBookConfig.setPaddingTop(6);
                                readBookConfig.setPaddingBottom(6);
                                settingDialog.updateLineSpacingLabel();
                                // When no reader activity is returned, the preset stays stored in
                                // ReadBookConfig but no refresh is requested here.
                                ReadBookActivity readBookActivity = settingDialog.getReadActivity();
                                if (readBookActivity != null) {
                                    readBookActivity.refreshReadConfig();
                                }
                                break;
                            }
                            break;

                        case 49:
                            if (str.equals("1")) {
                                ReadBookConfig readBookConfig2 = ReadBookConfig.INSTANCE;
                                // Preset "1" differs from "0" only in its line spacing, 18 instead
                                // of 16.
                                readBookConfig2.setLineSpacingExtra(18);
                                readBookConfig2.setPaddingLeft(30);
                                readBookConfig2.setPaddingRight(30);
                                readBookConfig2.setPaddingTop(6);
                                readBookConfig2.setPaddingBottom(6);
                                settingDialog.updateLineSpacingLabel();
                                ReadBookActivity readBookActivity2 = settingDialog.getReadActivity();
                                if (readBookActivity2 != null) {
                                    readBookActivity2.refreshReadConfig();
                                    break;
                                }
                            }
                            break;
                        case 50:
                            if (str.equals("2")) {
                                ReadBookConfig readBookConfig3 = ReadBookConfig.INSTANCE;
                                readBookConfig3.setLineSpacingExtra(20);
                                // Only preset "2" sets paragraph spacing, so choosing "0" or "1"
                                // after it leaves the value at 12.
                                readBookConfig3.setParagraphSpacing(12);
                                readBookConfig3.setPaddingLeft(30);
                                readBookConfig3.setPaddingRight(30);
                                readBookConfig3.setPaddingTop(6);
                                readBookConfig3.setPaddingBottom(6);
                                settingDialog.updateLineSpacingLabel();
                                ReadBookActivity readBookActivity3 = settingDialog.getReadActivity();
                                if (readBookActivity3 != null) {
                                    readBookActivity3.refreshReadConfig();
                                    break;
                                }
                            }
                            break;
                    }
                }
                break;

            default:
                ReadSettingActivity settingActivity = (ReadSettingActivity) target;
                Dialog centerLeftDialog = (CenterLeftDialog) host;
                // Objects.equals tolerates null, so a null choice or any value other than "0"
                // takes the else branch.
                if (Objects.equals(str, "0")) {
                    App context = App.instance;
                    Objects.requireNonNull(context);
                    // The analytics event is sent before the preferences are written;
                    // requireNonNull throws if App.instance is unset, and then no setting is
                    // stored.
                    MobclickAgent.onEvent(context, "CLICK_LEFT");
                    // In layout "0" the left column and top-center get action 1, and the right
                    // column and bottom-center get action 2; the else branch swaps the two values
                    // across the same eight keys.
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

                // The label is refreshed only after all eight keys are written, and the dialog is
                // dismissed last.
                settingActivity.updateClickActionText();
                centerLeftDialog.dismiss();
                break;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Kind 0 calls onStopped and then onChanged, in that order; any other kind calls only
        // onCompleted.
        switch (kind) {
            case 0:
                EventListener listener = (EventListener) obj;
                listener.onStopped();
                listener.onChanged();
                break;

            default:
                EventListener otherListener = (EventListener) obj;
                otherListener.onCompleted();
                break;
        }
    }

    public ReadClickCallback(Object target, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }
}
