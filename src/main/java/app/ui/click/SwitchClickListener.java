/*
 * One click listener class serves many screens. The constructor stores a target object and an
 * integer kind, and onClick switches on kind, casts target to the type that branch expects and
 * runs that screen's action. The actions are varied: flipping a camera-scan flag, closing dialogs
 * and activities, starting background import jobs with success callbacks attached, checking and
 * saving upload settings, and opening option dialogs. A target whose type does not match its kind
 * fails with ClassCastException at the cast.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.king.zxing.CaptureFragment;

import app.dispatch2.SourceImportBlock;
import app.dispatch2.SourceImportCallback;
import app.dispatch2.SourceImportSuccessBlock;

import widget.LoadingDialog2;

import java.util.HashSet;
import java.util.List;

import app.api.ConfigStore;

import util.DisplayUtils;
import utils.MoreConfigStore;
import pg.ToastUtils;

import app.readsetting.OptionSelectCallback;
import app.readsetting.ReadStyleCallback;

import dialog.CenterLeftDialog;
import dialog.FontSizeOption;
import dialog.CenterKeepLightDialog;
import dialog.SearchSourceDialog;
import dialog.SelectOptionDialog;

import app.ui.popup.MoreBookShelfPopup;
import app.ui.popup.ReadMorePopup;

import coroutine.Job;

import app.importbook.AddToShelfBlock;
import app.importbook.AddToShelfCallback;
import app.importbook.AddToShelfSuccessBlock;

import app.search.ClearHistoryCallback;

import uni.UNIDF2211E.base.BaseViewModel;
import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.about.ReadRecordActivity;
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog;
import uni.UNIDF2211E.ui.association.ImportBookSourceViewModel;
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDialog;
import uni.UNIDF2211E.ui.book.changesource.ChangeBookSourceDialog;
import uni.UNIDF2211E.ui.book.local.ImportBookActivity;
import uni.UNIDF2211E.ui.book.local.ImportBookViewModel;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.read.config.TocRegexDialog;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.config.DirectLinkUploadConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.main.jingxuan.JingXuanFragment;
import uni.UNIDF2211E.ui.main.rss.RssFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.replace.edit.ReplaceEditActivity;
import uni.UNIDF2211E.ui.rss.subscription.RuleSubActivity;
import uni.UNIDF2211E.ui.widget.DetailSeekBar;

import kotlin.text.StringsKt;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Values 0 to 24 each have their own case; every other value, negative ones included, goes to
     * the default branch and is treated as a ReadMorePopup click.
     */
    public final int kind;
    /**
     * Only typed as Object; the caller must pass the object type that matches kind, because each
     * branch casts it without checking.
     */
    public final Object target;

    // 构造函数，接收kind和target参数
    public SwitchClickListener(Object target, int kind) {
        // The parameters arrive as (target, kind), the reverse of the field order, so call sites
        // must keep that order.
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // 根据kind的值进行不同的操作
        switch (kind) {
            case 0:
                // 获取CaptureFragment实例
                CaptureFragment captureFragment = (CaptureFragment) target;
                // When the fragment has no scan object yet, the whole toggle is skipped and the
                // button state stays as it was.
                com.king.zxing.b_2 cameraScan = captureFragment.d;
                if (cameraScan != null) {
                    // 切换状态并同步按钮的选中状态
                    boolean enabled = !cameraScan.c();
                    captureFragment.d.a(enabled);
                    View switchView = captureFragment.c;
                    if (switchView != null) {
                        switchView.setSelected(enabled);
                    }
                }
                break;
            case 1:
                // 获取ReadRecordActivity实例
                ReadRecordActivity activity = (ReadRecordActivity) target;
                // 退出页面
                activity.finish();
                break;
            case 2:
                // 获取ImportBookSourceDialog实例
                ImportBookSourceDialog dialog = (ImportBookSourceDialog) target;
                Context context = dialog.requireContext();
                // The loading dialog is shown before the job starts, and is handed together with
                // the fragment to SourceImportCallback for use when the job succeeds.
                LoadingDialog2 loadingDialog = new LoadingDialog2(context);
                loadingDialog.show();
                ImportBookSourceViewModel sourceViewModel = dialog.getViewModel();
                SourceImportCallback importCallback = new SourceImportCallback(loadingDialog, dialog);
                // execute returns the Job at once, so the success callback can only be attached
                // afterwards through its successCallback field.
                Job importJob = BaseViewModel.execute(sourceViewModel, null, null,
                        new SourceImportBlock(sourceViewModel, null), 3, null);
                importJob.successCallback = new Job.Callback(null, new SourceImportSuccessBlock(importCallback, null));
                break;
            case 3:
                // 获取BookmarkDialog实例
                BookmarkDialog dialog2 = (BookmarkDialog) target;
                // 关闭对话框
                dialog2.dismiss();
                break;
            case 4:
                // 获取ChangeBookSourceDialog实例
                ChangeBookSourceDialog dialog3 = (ChangeBookSourceDialog) target;
                // 清空标题和副标题
                dialog3.getBinding().toolBar.setTitle("");
                dialog3.getBinding().toolBar.setSubtitle("");
                break;
            case 5:
                // 获取ImportBookActivity实例
                ImportBookActivity activity2 = (ImportBookActivity) target;
                // 显示已加入书架提示
                ToastUtils.showToast(activity2, "已加入书架");
                // 获取选中的文件uri列表
                ImportBookViewModel viewModel = activity2.getViewModel();
                HashSet<String> uriList = activity2.getAdapter().selectedUris;
                AddToShelfCallback addCallback = new AddToShelfCallback(activity2);
                // The currently selected URI set goes to AddToShelfBlock, and the success path is
                // wired the same way as in case 2, after execute has returned.
                Job addJob = BaseViewModel.execute(viewModel, null, null,
                        new AddToShelfBlock(uriList, null), 3, null);
                addJob.successCallback = new Job.Callback(null, new AddToShelfSuccessBlock(addCallback, null));
                break;
            case 6:
                // 获取SearchMenu实例
                SearchMenu searchMenu = (SearchMenu) target;
                // 隐藏菜单
                searchMenu.hideMenu(null);
                break;
            case 7:
                // 获取ReadSettingDialog实例
                ReadSettingDialog readSettingDialog = (ReadSettingDialog) target;
                FragmentActivity fragmentActivity = readSettingDialog.requireActivity();
                // 获取当前屏幕常亮设置
                String keepLight = DisplayUtils.getPrefString(readSettingDialog, "keep_light", "-1");
                // 创建屏幕常亮选择对话框
                CenterKeepLightDialog keepLightDialog = new CenterKeepLightDialog(fragmentActivity, keepLight);
                // 设置屏幕常亮选择监听器
                keepLightDialog.setOnSelectListener(new ReadStyleCallback(keepLightDialog, readSettingDialog, 1));
                // 显示屏幕常亮选择对话框
                keepLightDialog.show();
                break;
            case 8:
                // 获取TocRegexDialog实例
                TocRegexDialog tocRegexDialog = (TocRegexDialog) target;
                // 关闭对话框
                tocRegexDialog.dismissAllowingStateLoss();
                break;
            case 9:
                // 获取ResultActivity实例
                ResultActivity activity3 = (ResultActivity) target;
                // 检查关键词是否为空
                boolean isEmpty = activity3.getBinding().searchInput.getText().toString().length() == 0;
                if (isEmpty) {
                    // 显示提示
                    ToastUtils.showToast(activity3, "请输入关键词进行搜索");
                } else {
                    activity3.startSearch();
                }
                break;
            case 10:
                // 获取SearchActivity实例
                SearchActivity activity4 = (SearchActivity) target;
                // 显示确认对话框
                activity4.showConfirmDialog("是否清除搜索历史？", "确定", "取消", false, new ClearHistoryCallback(activity4));
                break;
            case 11:
                // 获取BookSourceActivity实例
                BookSourceActivity activity5 = (BookSourceActivity) target;
                // 清空搜索框
                activity5.getBinding().etSearch.setText("");
                // Reading the box back right after clearing it passes the empty string, so the
                // reload uses no filter.
                activity5.reloadSources(activity5.getBinding().etSearch.getText().toString(), null);
                break;
            case 12:
                // 获取DirectLinkUploadConfig实例
                DirectLinkUploadConfig config = (DirectLinkUploadConfig) target;
                // 获取输入的三个字段
                Editable editable2 = config.getBinding().editUploadUrl.getText();
                // A null Editable becomes a null string here, and the blank checks below treat it
                // like empty input.
                String upload = editable2 != null ? editable2.toString() : null;
                Editable editable5 = config.getBinding().editDownloadUrlRule.getText();
                String download = editable5 != null ? editable5.toString() : null;
                Editable editable6 = config.getBinding().editSummary.getText();
                String summary = editable6 != null ? editable6.toString() : null;
                // 检查输入的数据是否合法
                boolean isUrlEmpty = upload == null || StringsKt.isBlank(upload);
                boolean isRuleEmpty = download == null || StringsKt.isBlank(download);
                if (isUrlEmpty) {
                    ToastUtils.toastInFragment(config, "上传Url不能为空");
                } else if (isRuleEmpty) {
                    ToastUtils.toastInFragment(config, "下载Url规则不能为空");
                } else {
                    ConfigStore.put("directLinkUploadUrl", upload);
                    ConfigStore.put("directLinkDownloadUrlRule", download);
                    // An empty summary is still stored as an empty string; only a null Editable
                    // removes the directSummary key.
                    if (summary != null) {
                        ConfigStore.put("directSummary", summary);
                    } else {
                        ConfigStore.remove("directSummary");
                    }
                    // The dialog closes only on the path that saved the values; after a failed
                    // check it stays open so the input can be corrected.
                    config.dismiss();
                }
                break;
            case 13:
                // 获取ReadSettingActivity实例
                ReadSettingActivity activity6 = (ReadSettingActivity) target;
                // 创建页面动画选择对话框
                FontSizeOption fontSizeOption = new FontSizeOption(activity6, ReadBookConfig.INSTANCE.getPageAnim());
                // 设置翻页动画选择监听器
                fontSizeOption.setOnSelectListener(new ReadStyleCallback(fontSizeOption, activity6, 3));
                // 显示翻页动画选择对话框
                fontSizeOption.show();
                break;
            case 14:
                // 获取SettingActivity实例
                SettingActivity activity7 = (SettingActivity) target;
                // 获取当前屏幕常亮设置
                String keep_light = MoreConfigStore.get(activity7, "keep_light", "-1");
                // 创建屏幕常亮选择对话框
                CenterKeepLightDialog keepLightDialog2 = new CenterKeepLightDialog(activity7, keep_light);
                // 设置屏幕常亮选择监听器
                keepLightDialog2.setOnSelectListener(new OptionSelectCallback(keepLightDialog2, activity7, 3));
                // 显示屏幕常亮选择对话框
                keepLightDialog2.show();
                break;
            case 15:
                // 获取JingXuanFragment实例
                JingXuanFragment jingXuanFragment = (JingXuanFragment) target;
                // 更新排行榜类型
                jingXuanFragment.rankType = 2;
                // 加载排行榜数据
                List<CustomBookBean> books = jingXuanFragment.loadRankBooks();
                // 更新GridView
                if (jingXuanFragment.grid3Adapter != null) {
                    // setItems is given the list returned by loadRankBooks for the new rank type.
                    jingXuanFragment.grid3Adapter.setItems(books);
                }
                break;
            case 16:
                // 获取RssFragment实例
                RssFragment rssFragment = (RssFragment) target;
                // 启动订阅规则页面
                rssFragment.startActivity(new Intent(rssFragment.requireContext(), RuleSubActivity.class));
                break;
            case 17:
                // 获取PurifyRuleActivity实例
                PurifyRuleActivity activity8 = (PurifyRuleActivity) target;
                // 发送删除全部规则事件
                LiveEventBus.get("DELETE_RULE_ALL").post(activity8.ruleType);
                break;
            case 18:
                // 获取ReplaceEditActivity实例
                ReplaceEditActivity activity9 = (ReplaceEditActivity) target;
                // 退出页面
                activity9.finish();
                break;
            case 19:
                // 获取DetailSeekBar实例
                DetailSeekBar seekBar = (DetailSeekBar) target;
                // 减小进度
                seekBar.binding.seekBar.setProgress(seekBar.binding.seekBar.getProgress() - 1);
                if (seekBar.onChanged != null) {
                    seekBar.onChanged.invoke(seekBar.binding.seekBar.getProgress());
                }
                break;
            case 20:
                // 获取FontSizeOption实例
                FontSizeOption fontSizeOption1 = (FontSizeOption) target;
                // 更新选中项
                fontSizeOption1.selected = 3;
                fontSizeOption1.updateCheckIcons();
                break;
            case 21:
                // 获取CenterLeftDialog实例
                CenterLeftDialog dialog4 = (CenterLeftDialog) target;
                // 回调选中监听器
                if (dialog4.selectListener != null) {
                    // The dialog's current selection is passed through unchanged; the dialog
                    // itself stays open.
                    dialog4.selectListener.onSelect(dialog4.selected);
                }
                break;
            case 22:
                // 获取SelectOptionDialog实例
                SelectOptionDialog optionDialog = (SelectOptionDialog) target;
                // 更新选中项
                optionDialog.selected = "1";
                optionDialog.updateCheckIcons();
                break;
            case 23:
                // 获取SearchSourceDialog实例
                SearchSourceDialog dialog5 = (SearchSourceDialog) target;
                // 关闭对话框
                dialog5.dismiss();
                break;
            case 24:
                // 获取MoreBookShelfPopup实例
                MoreBookShelfPopup popup = (MoreBookShelfPopup) target;
                // 关闭对话框
                popup.dismiss();
                // 回调监听器
                popup.listener.onPinbi();
                break;
            // Reached by every kind not listed above, so an unexpected kind value lands here and
            // casts target to ReadMorePopup.
            default:
                // 获取ReadMorePopup实例
                ReadMorePopup readMorePopup = (ReadMorePopup) target;
                // 关闭对话框
                readMorePopup.dismiss();
                // 回调监听器
                readMorePopup.listener.onChangeSource();
                break;
        }
    }

}
