/*
 * Handles clicks for many unrelated screens through one listener type: the kind fixed at
 * construction chooses a branch, and that branch casts target to the type it expects and acts on
 * it. Kinds 0 to 22 each have their own case and every other value runs the default branch. Most
 * branches close a screen, reset or overwrite stored settings, open a picker with a callback
 * attached, or forward a value to a listener or event bus. The instance holds only its two final
 * fields, so a caller must pair each kind with a target of the matching type.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.king.zxing.CaptureActivity;
import com.king.zxing.b_2;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import java.util.Arrays;
import java.util.List;

import ui.click.ClearHistoryAction;

import app.settings.listeners.StyleSelectAction;

import app.api.AppConfig;
import app.api.ConfigStore;

import pg.ToastUtils;
import util.SearchBookItem;

import app.readsetting.OrientationCallback;

import dialog.CenterLeftDialog;
import dialog.FontSizeOption;
import dialog.SearchSourceDialog;
import dialog.SelectOptionDialog;
import dialog.StyleSelectDialog;

import app.ui.popup.MoreBookShelfPopup;
import app.ui.popup.ReadMorePopup;

import app.ui.config.PageKeyBindingHelper;
import app.ui.config.TipSelectAction;

import dialogs.DialogListUtils;

import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.databinding.DialogPageKeyBinding;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.about.ReadRecordActivity;
import uni.UNIDF2211E.ui.adapter.Grid3Adapter;
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog;
import uni.UNIDF2211E.ui.book.local.ImportBookActivity;
import uni.UNIDF2211E.ui.book.local.ImportBookAdapter;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.read.config.TipConfigDialog;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.config.DirectLinkUploadConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SmsActivity;
import uni.UNIDF2211E.ui.main.jingxuan.JingXuanFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.widget.DetailSeekBar;

/**
 * Nothing here changes after construction, so every click on the same instance runs the same
 * branch against the same object.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Branch selector: 0 to 22 pick a case, and any other value, negatives included, falls through
     * to the ReadMorePopup branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the branch chosen by kind, or onClick throws
     * ClassCastException on the first click rather than at construction.
     */
    public final Object target;

    /**
     * Neither argument is checked here, so a null target only fails inside onClick, at the first
     * dereference.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CaptureActivity captureActivity = (CaptureActivity) target;
                b_2 cameraManager = captureActivity.c;
                // When field c is null the click is silently ignored.
                if (cameraManager != null) {
                    // 切换开关状态，并同步按钮的选中状态
                    boolean isTorch = cameraManager.c();
                    // Passes the negation of what c() returned, so true becomes false and false
                    // becomes true; the same negated value is then given to view b.
                    captureActivity.c.a(!isTorch);
                    View flashlightView = captureActivity.b;
                    // View b may be null, in which case only the state change through c happens.
                    if (flashlightView != null) {
                        flashlightView.setSelected(!isTorch);
                    }
                }
                break;
            case 1:
                ReadRecordActivity recordActivity = (ReadRecordActivity) target;
                int requestCode = ReadRecordActivity.RECORD_CODE;

                // An empty history shows a toast instead of a confirmation, so the user is never
                // asked to clear an empty list.
                if (recordActivity.getAdapter().items.isEmpty()) {
                    ToastUtils.showToast(recordActivity, "暂无浏览记录");
                } else {
                    // Nothing is cleared here; ClearHistoryAction is handed to the dialog and only
                    // runs from it.
                    recordActivity.showMessageDialog("确认清空所有历史？", "确定", "取消", new ClearHistoryAction(recordActivity));
                }
                break;

            case 2:
                ImportBookSourceDialog importSourceDialog = (ImportBookSourceDialog) target;
                KProperty[] sourceDialogProperties = ImportBookSourceDialog.delegatedProperties;

                // The state-loss-tolerant dismissal lets a click that arrives after the host has
                // saved its state still close the dialog without throwing.
                importSourceDialog.dismissAllowingStateLoss();
                break;
            case 3:

                ImportBookActivity importActivity = (ImportBookActivity) target;
                int menuId = ImportBookActivity.MENU_ID;

                // The flag is flipped before it is read, so its new value decides the branch:
                // false turning true selects, true turning false clears.
                importActivity.allSelected = !importActivity.allSelected;
                ImportBookAdapter localAdapter = importActivity.getAdapter();
                // 全选 or 反选
                if (importActivity.allSelected) {
                    // Hidden items are skipped and the contains check prevents duplicate URI
                    // strings, so pressing select-all again after a clear rebuilds the same list;
                    // each visible item needs a non-null uri.
                    for (SearchBookItem item : localAdapter.items) {
                        if (!item.hidden && !localAdapter.selectedUris.contains(item.uri.toString())) localAdapter.selectedUris.add(item.uri.toString());
                    }
                }
                // 清空选择
                else {
                    localAdapter.selectedUris.clear();
                }

                // Both the redraw and the listener callback run after either branch, so observers
                // hear about additions and clears alike.
                localAdapter.notifyDataSetChanged();
                localAdapter.listener.onChanged();
                // 刷新菜单
                importActivity.refreshMenu();
                break;


            // 搜索菜单 doSearch
            case 4:
                SearchMenu searchMenu = (SearchMenu) target;

                int searchMenuId = SearchMenu.MENU_ID;
                searchMenu.doSearch(null);
                break;



            case 5:
                DialogPageKeyBinding pageKeyBinding = (DialogPageKeyBinding) target;
                int default_key = PageKeyBindingHelper.DEFAULT_KEY;
                // Only the two text fields are emptied; no stored setting is written by this
                // click.
                pageKeyBinding.firstInput.setText("");
                pageKeyBinding.secondInput.setText("");
                break;

            case 6:
                ReadLightDialog lightDialog = (ReadLightDialog) target;
                KProperty[] lightPropertys = ReadLightDialog.delegatedProperties;
                lightDialog.dismiss();
                break;

            case 7:
                ReadSettingDialog settingDialog = (ReadSettingDialog) target;
                KProperty[] settingPropertys = ReadSettingDialog.delegatedProperties;

                // requireActivity throws IllegalStateException when the dialog is no longer
                // attached, so this branch relies on the click arriving while it is shown.
                FragmentActivity hostActivity = settingDialog.requireActivity();

                // The currently configured screen orientation is passed into the picker.
                SelectOptionDialog selectOptionDiaog = new SelectOptionDialog(
                    hostActivity, AppConfig.INSTANCE.getScreenOrientation()
                );
                OrientationCallback callback = new OrientationCallback(selectOptionDiaog, settingDialog, 1);
                // The listener is attached before show(), so no selection can happen before it is
                // wired.
                selectOptionDiaog.setOnSelectListener(callback);
                selectOptionDiaog.show();

                break;


            case 8:
                ReadStyleDialog styleDialog = (ReadStyleDialog) target;
                KProperty[] styleProperties = ReadStyleDialog.bindingProperties;

                ReadBookConfig readBookConfig = ReadBookConfig.INSTANCE;

                // A fixed preset overwrites whatever the user had: extra line spacing 16, left and
                // right padding 30, top and bottom padding 6.
                readBookConfig.setLineSpacingExtra(16);
                readBookConfig.setPaddingLeft(30);
                readBookConfig.setPaddingRight(30);
                readBookConfig.setPaddingTop(6);
                readBookConfig.setPaddingBottom(6);

                // The dialog's own row spacing display is refreshed first; the reader refresh is
                // skipped when getReadActivity returns null.
                styleDialog.updateRowSpacing();

                ReadBookActivity activity = styleDialog.getReadActivity();
                if (activity != null) {
                    activity.refreshReadConfig();
                }
                break;

            // 弹出选项列表：跟随正文 / 自定义
            case 9:
                TipConfigDialog tipDialog = (TipConfigDialog) target;
                KProperty[] tipConfigPropertys = TipConfigDialog.delegatedProperties;
                // getContext returns null once the fragment is detached, and then no list is
                // shown.
                Context activity9 = tipDialog.getContext();
                if (activity9 != null) {
                    String[] options = {"跟随正文", "自定义"};
                    List<?> optionList = Arrays.asList(options);
                    // The two entries keep the order given above, and TipSelectAction, built on
                    // the tip dialog, handles the pick.
                    TipSelectAction tipSelectAction = new TipSelectAction(tipDialog);
                    DialogListUtils.showList(activity9, optionList, tipSelectAction);
                }

                break;

            // finish()
            case 10:
                ResultActivity activityResult = (ResultActivity) target;

                activityResult.finish();
                break;


            case 11:
                BookSourceActivity bookSourceActivity = (BookSourceActivity) target;
                int sourceTab = BookSourceActivity.DEFAULT_TAB;

                bookSourceActivity.finish();
                break;

            case 12:
                DirectLinkUploadConfig uploadConfigDialog = (DirectLinkUploadConfig) target;
                KProperty[] uploadConfigPropertys = DirectLinkUploadConfig.delegatedProperties;

                ConfigStore configStore = ConfigStore.INSTANCE;
                // All three keys are removed before the dialog closes, so later reads of these
                // settings find no stored value.
                configStore.remove("directLinkUploadUrl");
                configStore.remove("directLinkDownloadUrlRule");
                configStore.remove("directSummary");
                uploadConfigDialog.dismiss();
                break;

            case 13:
                ReadSettingActivity settingActy = (ReadSettingActivity) target;
                int setting_value = ReadSettingActivity.DEFAULT_VALUE2;

                ReadSettingActivity.StyleAdapter styleAdapter = settingActy.styleAdapter;
                StyleSelectDialog styleSelectDialog = new StyleSelectDialog(settingActy, styleAdapter);
                // The selection listener is set before show(), so a style picked right away is
                // still handled by StyleSelectAction.
                styleSelectDialog.setOnSelectListener(
                    new StyleSelectAction(settingActy, styleSelectDialog)
                );
                styleSelectDialog.show();
                break;
            // 打开配置中保存的网址
            case 14:
            {
                SmsActivity smsActy = (SmsActivity) target;
                int smsMode = SmsActivity.DEFAULT_MODE;

                // Any exception from the block, such as no installed app able to handle the view
                // intent, is caught and reported with a toast instead of crashing.
                try
                {
                    // Mode 0 is Context.MODE_PRIVATE.
                    SharedPreferences sharedPref = smsActy.getSharedPreferences("system_config", 0);
                    String defaultUrl = "https://files.example/app";
                    // The stored "url" value wins; the built-in address is used only when that key
                    // is absent.
                    String shareUrlStr = sharedPref.getString("url", defaultUrl);
                    Uri shareUrl = Uri.parse(shareUrlStr);

                    Intent shareIntent = new Intent("android.intent.action.VIEW", shareUrl);
                    smsActy.startActivity(shareIntent);

                } catch (Exception e) {
                    ToastUtils.showToast(smsActy, "请联网后重启");
                }
                break;
            }
            case 15:
                JingXuanFragment jingxuanFragment = (JingXuanFragment) target;
                KProperty[] bindingDelegates = JingXuanFragment.bindingDelegates;

                // rankType is set even when the adapter below is null, so the fragment keeps type
                // 1 although nothing is displayed.
                jingxuanFragment.rankType = 1;
                List<CustomBookBean> customBooks = jingxuanFragment.loadRankBooks();

                Grid3Adapter localAdapter2 = jingxuanFragment.grid3Adapter;
                if (localAdapter2 != null) {
                    localAdapter2.setItems(customBooks);
                }
                break;


            case 16:
                PurifyRuleActivity purifyRuleActivity = (PurifyRuleActivity) target;
                int requestCode2 = PurifyRuleActivity.REQUEST_CODE;

                Integer localRuleIndex = purifyRuleActivity.ruleIndex;
                // Posts ruleIndex on the "EDIT_RULE_ALL" key; only subscribers of that key receive
                // it.
                LiveEventBus.get("EDIT_RULE_ALL").post(localRuleIndex);
                break;

            case 17:
                DetailSeekBar detailSeekBar = (DetailSeekBar) target;
                int seek_step = DetailSeekBar.STEP;

                ProgressBar seekBar = detailSeekBar.binding.seekBar;
                // ProgressBar.setProgress clamps to the bar's range, so with max 10 a progress of
                // 9 becomes 10 while 10 stays 10.
                seekBar.setProgress(seekBar.getProgress() + 1);

                Function1<? super Integer, ?> progressListener = detailSeekBar.onChanged;
                if (progressListener != null) {
                    // The value is read back from the bar rather than computed, so the listener
                    // always gets the clamped result and still fires when the bar is already at
                    // its maximum.
                    progressListener.invoke(detailSeekBar.binding.seekBar.getProgress());
                }
                break;


            case 18:
                // 选中值设为 2，然后更新UI状态
                FontSizeOption fontSizeOption = (FontSizeOption) target;
                fontSizeOption.selected = 2;
                fontSizeOption.updateCheckIcons();
                break;

            case 19:
                // 选中值设为 "0"，然后更新UI状态
                CenterLeftDialog centerLeftDialog = (CenterLeftDialog) target;
                centerLeftDialog.selected = "0";
                centerLeftDialog.refreshCheckImages();
                break;


            case 20:
                // 选中值设为 "0"，然后更新UI状态
                SelectOptionDialog selectOptionDialog = (SelectOptionDialog) target;
                selectOptionDialog.selected = "0";
                selectOptionDialog.updateCheckIcons();
                break;


            // SearchSourceDialog
            case 21:
            {
                SearchSourceDialog sourceDialog = (SearchSourceDialog) target;
                SearchSourceDialog.OnGroupSelectListener listener = sourceDialog.listener;

                // Without a listener the click does nothing; otherwise selectedGroup is passed
                // exactly as the dialog currently holds it.
                if (listener != null)
                    listener.onSelect(sourceDialog.selectedGroup);

                break;
            }



            case 22:
                MoreBookShelfPopup morePopup = (MoreBookShelfPopup) target;
                int defaultState = MoreBookShelfPopup.DEFAULT_STATE;
                // The popup is dismissed before onReplace runs, and listener is dereferenced
                // directly, so it must be set before any click.
                morePopup.dismiss();
                morePopup.listener.onReplace();
                break;

            // Reached by every kind outside 0 to 22.
            default:
                ReadMorePopup readPopup = (ReadMorePopup) target;
                int default2State = ReadMorePopup.DEFAULT_STATE;
                // Same order as kind 22: dismiss first, then call onNight on a listener that must
                // be set.
                readPopup.dismiss();
                readPopup.listener.onNight();
                break;
        }
    }
}
