/*
 * Routes each click to one of twenty-five handlers chosen by the integer fixed at construction,
 * and casts the stored target to the screen, dialog or popup that handler expects. Most handlers
 * do one of three things: close a screen or popup, open a follow-up dialog seeded from current
 * ReadBookConfig values, or start a coroutine that loads data for the target. Several write
 * reading settings on the shared ReadBookConfig.INSTANCE and then post true on the "upConfig"
 * LiveEventBus channel. The action and the target must agree, or the cast in the chosen branch
 * throws ClassCastException at click time.
 */
package ui.click;

import model.CacheManager;
import model.AudioPlay;
import model.SourceConfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.BundleKt;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.listeners.BookmarkDetailLoader;

import app.api.ActivityStack;

import util.DisplayUtils;
import pg.ToastUtils;
import util.PreferenceUtils;
import util.SearchBookItem;

import app.readsetting.ReadLineCallback;
import app.readsetting.KeepLightCallback;
import app.readsetting.LineSpacingSelectCallback;

import dialog.FontSizeOption;
import dialog.CenterLeftDialog;
import dialog.CenterLineDialog;
import dialog.ImportSourceDialog;
import dialog.NumberPickerDialog;

import kotlin.Pair;

import app.ui.read.ReadMenuListener;

import app.ui.popup.MoreBookShelfPopup;
import app.ui.popup.ReadMorePopup;

import app.ui.config.ClickActionCallback;
import app.ui.config.PresetSelectListener;

import device.Bom;

import localbook.DocListLoader;

import uni.UNIDF2211E.App;
import uni.UNIDF2211E.data.bean.CustomBookBean;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.about.DisclaimerActivity;
import uni.UNIDF2211E.ui.adapter.BookNewSourceAdapter;
import uni.UNIDF2211E.ui.adapter.Grid3Adapter;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.bookmark.BookmarkDetailActivity;
import uni.UNIDF2211E.ui.book.changesource.ChangeSourceActivity;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.local.ImportBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadMenu;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.read.config.BgTextConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadLightDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.read.config.ReadStyleDialog;
import uni.UNIDF2211E.ui.book.source.manage.BookSourceActivity;
import uni.UNIDF2211E.ui.config.DirectLinkUploadConfig;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.SettingActivity;
import uni.UNIDF2211E.ui.main.jingxuan.JingXuanFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.welcome.WelcomeHotActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import dialogs.DialogListUtils;

// Shared click listener for many screens; the action index selects the handler.
public final class ActionClickListener implements View.OnClickListener {
	/**
	 * Handler selector: 0 through 23 each pick a specific branch, and any other value, including
	 * negatives, runs the final ReadMorePopup download branch.
	 */
	public final int action;

	/**
	 * Receiver of the chosen handler, held as a strong reference for as long as the listener
	 * lives; its runtime type must match the cast in the branch that action selects.
	 */
	public final Object target;

	public ActionClickListener(Object target, int action) {
		this.action = action;
		this.target = target;
	}

	@Override   //android.view.View.OnClickListener
	public final void onClick(View view) {
		int i = this.action;
		if (i == 0) {
			DisclaimerActivity disclaimerActivity = (DisclaimerActivity) this.target;
			disclaimerActivity.finish();

		} else if (i == 1) {
			AudioPlayActivity audioPlayActivity = (AudioPlayActivity) this.target;
			ActivityStack activityStack = ActivityStack.INSTANCE;
			Class<?> cls = BookInfoActivity.class;
			// Any BookInfoActivity on the ActivityStack is finished before the book launcher is
			// invoked with the shared AudioPlay.book.
			if (activityStack.contains(cls)) {
				activityStack.finish(cls);
			}
			Book l = AudioPlay.book;
			audioPlayActivity.bookLauncher.launch(l);

		} else if (i == 2) {
			BookmarkDetailActivity bookmarkDetailActivity = (BookmarkDetailActivity) this.target;
			// BookmarkDetailLoader runs on the activity's own coroutine scope with no extra
			// context, so it uses that scope's default dispatcher.
			BuildersKt.launch(bookmarkDetailActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BookmarkDetailLoader(bookmarkDetailActivity, null));
		} else if (i == 3) {
			ChangeSourceActivity changeSourceActivity = (ChangeSourceActivity) this.target;
			changeSourceActivity.getViewModel().refresh();
		} else if (i == 4) {
			ImportBookActivity importBookActivity = (ImportBookActivity) this.target;
			SearchBookItem searchBookItem = importBookActivity.rootItem;
			// Nothing happens until a root folder is set, since there is then no directory to fall
			// back to.
			if (searchBookItem != null) {
				importBookActivity.getAdapter().clearItems();
				// Reloads the deepest folder in pathItems, or rootItem when pathItems is empty;
				// for example, a path of [Books, Novels] reloads Novels.
				SearchBookItem lastItem = CollectionsKt.lastOrNull(importBookActivity.pathItems);
				if (lastItem != null) {
					searchBookItem = lastItem;
				}
				// The progress bar starts before the IO coroutine so that it is visible while
				// DocListLoader lists the folder.
				importBookActivity.getBinding().refreshProgressBar.setAutoLoading(true);
				BuildersKt.launch(importBookActivity, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DocListLoader(importBookActivity, searchBookItem, null));
			}
		} else if (i == 5) {
			ReadMenu readMenu = (ReadMenu) this.target;
			AppCompatActivity activity = ViewExtensionsKt.getActivity(readMenu);
			ReadMenuListener readMenuListener = new ReadMenuListener(readMenu);
			// A new ReadMorePopup replaces morePopup on every click, and the isShowing check then
			// reads that new instance.
			readMenu.morePopup = new ReadMorePopup(activity, readMenuListener);
			PopupWindow popupWindow = readMenu.morePopup;
			if (!popupWindow.isShowing()) {
				int orientation = readMenu.getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					PopupWindow popupWindow2 = readMenu.morePopup;
					Intrinsics.checkNotNull(popupWindow2);
					LinearLayout titleBar = readMenu.binding.titleBar;
					Activity hostActivity = ViewExtensionsKt.getActivity(readMenu);
					DisplayMetrics displayMetrics = new DisplayMetrics();
					// Real metrics give the full display width including system bars; the x offset
					// is that width minus 126dp, and the y offset of -8dp pulls the popup up over
					// the title bar. For example, if 126dp maps to 378px on a 1080px-wide screen,
					// x is 702px.
					hostActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
					popupWindow2.showAsDropDown(titleBar, displayMetrics.widthPixels - DisplayUtils.dpToPx(readMenu.getContext(), 126.0), DisplayUtils.dpToPx(readMenu.getContext(), -8.0));
				} else {
					PopupWindow popupWindow2 = readMenu.morePopup;
					Intrinsics.checkNotNull(popupWindow2);
					LinearLayout titleBar = readMenu.binding.titleBar;
					Activity hostActivity = ViewExtensionsKt.getActivity(readMenu);
					DisplayMetrics displayMetrics = new DisplayMetrics();
					hostActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
					popupWindow2.showAsDropDown(titleBar, displayMetrics.widthPixels - DisplayUtils.dpToPx(readMenu.getContext(), 126.0), DisplayUtils.dpToPx(readMenu.getContext(), -8.0));
				}
			}
		} else if (i == 6) {
			// Delegates to the static SearchMenu helper, passing the menu as its argument.
			SearchMenu.selectCurrentResult((SearchMenu) this.target);
		} else if (i == 7) {
			BgTextConfigDialog bgTextConfigDialog = (BgTextConfigDialog) this.target;
			App app = App.instance;
			Intrinsics.checkNotNull(app);
			// The preset click is recorded under the same event name with both the analytics agent
			// and AppHelpers before the list opens.
			MobclickAgent.onEvent(app, "DEFAULT_RESUME");

			App app2 = App.instance;
			Intrinsics.checkNotNull(app2);
			com.bumptech.glide.AppHelpers.onEvent(app2, "DEFAULT_RESUME", Arrays.asList(new String[]{"DEFAULT_RESUME"}));

			List<ReadBookConfig.Config> configs = ReadBookConfig.INSTANCE.getConfigList();

			// Names are added in config order, so a position picked in the list indexes straight
			// back into configs for PresetSelectListener. collectionSizeOrDefault returns the list
			// size here; its default of 10 applies only to non-collections.
			ArrayList names = new ArrayList(CollectionsKt.collectionSizeOrDefault(configs, 10));
			Iterator<ReadBookConfig.Config> it = configs.iterator();

			while (it.hasNext()) {
				ReadBookConfig.Config next = it.next();
				names.add(next.getName());
			}

			Context context2 = bgTextConfigDialog.getContext();
			// When getContext returns null, the list is not shown.
			if (context2 != null) {
				DialogListUtils.showList(context2, "选择预设布局", names, new PresetSelectListener(configs, bgTextConfigDialog));
			}
		} else if (i == 8) {
			ClickActionConfigDialog clickActionConfigDialog = (ClickActionConfigDialog) this.target;
			// The clicked view goes to ClickActionCallback together with the dialog, so the
			// callback knows which view was tapped.
			clickActionConfigDialog.selectAction(new ClickActionCallback(clickActionConfigDialog, view));
		} else if (i == 9) {
			ReadLightDialog readLightDialog = (ReadLightDialog) this.target;
			// Only shows a toast asking the user to turn off follow-system first; brightness is
			// not changed.
			ToastUtils.showToast(readLightDialog.getActivity(), "请先取消跟随系统");
		} else if (i == 10) {
			ReadSettingDialog readSettingDialog = (ReadSettingDialog) this.target;
			// "0" only when all checked click zones use action 1
			String selected = "0";
			// Each preference read defaults to 2 when unset, so a zone that was never configured
			// counts as not 1 and selects "1".
			if (DisplayUtils.getPrefInt(readSettingDialog, "clickActionTopLeft", 2) != 1 || DisplayUtils.getPrefInt(readSettingDialog, "clickActionMiddleLeft", 2) != 1 || DisplayUtils.getPrefInt(readSettingDialog, "clickActionBottomLeft", 2) != 1 || DisplayUtils.getPrefInt(readSettingDialog, "clickActionTopCenter", 2) != 1) {
				selected = "1";
			}

			// requireActivity throws if the dialog is no longer attached to an activity.
			CenterLeftDialog centerLeftDialog = new CenterLeftDialog(readSettingDialog.requireActivity(), selected);
			centerLeftDialog.setOnSelectListener(new ReadLineCallback(readSettingDialog, centerLeftDialog, 1));
			centerLeftDialog.show();
		} else if (i == 11) {
			ReadStyleDialog readStyleDialog = (ReadStyleDialog) this.target;
			// Text size grows by one per click, up to a cap of 50: at 49 it becomes 50, and at 50
			// or more the click does nothing, including the analytics event.
			if (ReadBookConfig.INSTANCE.getTextSize() < 50) {
				App app3 = App.instance;
				Intrinsics.checkNotNull(app3);
				MobclickAgent.onEvent(app3, "FONT_SIZE_UP");
				ReadBookConfig.INSTANCE.setTextSize(ReadBookConfig.INSTANCE.getTextSize() + 1);
				readStyleDialog.updateTextSizeText();
				// The size label is refreshed before observers are told through upConfig that the
				// config changed.
				LiveEventBus.get("upConfig").post(Boolean.TRUE);
			}
		} else if (i == 12) {
			BookSourceActivity bookSourceActivity = (BookSourceActivity) this.target;
			// The running source check is stopped and the shared checking flag is cleared before
			// the list is redrawn.
			CacheManager.INSTANCE.stop(bookSourceActivity);
			SourceConfig.checking = false;

			BookNewSourceAdapter bookNewSourceAdapter = bookSourceActivity.adapter;
			Intrinsics.checkNotNull(bookNewSourceAdapter);
			BookNewSourceAdapter bookNewSourceAdapter2 = bookSourceActivity.adapter;
			Intrinsics.checkNotNull(bookNewSourceAdapter2);
			// Every row, from position 0 to getItemCount - 1, is notified with a payload bundle
			// that maps checkSourceMessage to null.
			bookNewSourceAdapter.notifyItemRangeChanged(0, bookNewSourceAdapter2.getItemCount(), BundleKt.bundleOf(new Pair<>("checkSourceMessage", null)));

		} else if (i == 13) {
			DirectLinkUploadConfig directLinkUploadConfig = (DirectLinkUploadConfig) this.target;
			directLinkUploadConfig.dismiss();
		} else if (i == 14) {
			ReadSettingActivity readSettingActivity = (ReadSettingActivity) this.target;
			String spacingOption = "0";
			// Maps paragraph spacing to the dialog option: 12 gives "0", 16 gives "1", and any
			// other value, such as 14 or 20, gives "2".
			if (ReadBookConfig.INSTANCE.getParagraphSpacing() != 12) {
				if (ReadBookConfig.INSTANCE.getParagraphSpacing() == 16) {
					spacingOption = "1";
				} else {
					spacingOption = "2";
				}
			}
			CenterLineDialog centerLineDialog = new CenterLineDialog(readSettingActivity, spacingOption);
			centerLineDialog.setOnSelectListener(new LineSpacingSelectCallback(centerLineDialog, readSettingActivity));
			centerLineDialog.show();
		} else if (i == 15) {

			SettingActivity settingActivity = (SettingActivity) this.target;
			// The dialog opens with the current page animation value as its selection.
			int pageAnim = ReadBookConfig.INSTANCE.getPageAnim();
			FontSizeOption option = new FontSizeOption(settingActivity, pageAnim);
			option.setOnSelectListener(new ReadLineCallback(option, settingActivity, 4));
			option.show();
		} else if (i == 16) {
			JingXuanFragment jingXuanFragment = (JingXuanFragment) this.target;
			// rankType is reset to 0 before loadRankBooks runs; the items are applied only if the
			// grid adapter has been created.
			jingXuanFragment.rankType = 0;
			List<CustomBookBean> b = jingXuanFragment.loadRankBooks();
			Grid3Adapter adapter = jingXuanFragment.grid3Adapter;

			if (adapter != null) {
				adapter.setItems(b);
			}

		} else if (i == 17) {
			PurifyRuleActivity purifyRuleActivity = (PurifyRuleActivity) this.target;
			// editMode is cleared before updateEditMode runs, so both the UI refresh and the
			// EDIT_RULE broadcast carry false.
			purifyRuleActivity.editMode = false;
			purifyRuleActivity.updateEditMode();
			LiveEventBus.get("EDIT_RULE").post(purifyRuleActivity.editMode);

		} else if (i == 18) {
			WelcomeHotActivity welcomeHotActivity = (WelcomeHotActivity) this.target;
			MobclickAgent.onEvent(App.instance, "CLICK_OWN_GUIDE");
			try {
				// Both branches open the guide URL stored in preferences with an ACTION_VIEW
				// intent; when isAppInstalled is false, "snssdk1128" in that URL is replaced with
				// "snssdk2329" first.
				if (Bom.isAppInstalled(welcomeHotActivity)) {
					Uri uri = Uri.parse(PreferenceUtils.getOWNGuideJumpUrl(welcomeHotActivity));
					welcomeHotActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
				} else {

					String jumpUrl = PreferenceUtils.getOWNGuideJumpUrl(welcomeHotActivity);
					Uri uri = Uri.parse(jumpUrl.replace("snssdk1128", "snssdk2329"));
					welcomeHotActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
				}
			} catch (Exception e3) {
				e3.printStackTrace();
			}
		} else if (i == 19) {
			FontSizeOption fontSizeOption = (FontSizeOption) this.target;
			// Marks option 1 and redraws the check icons; no setting is written here.
			fontSizeOption.selected = 1;
			fontSizeOption.updateCheckIcons();
		} else if (i == 20) {
			CenterLeftDialog centerLeftDialog2 = (CenterLeftDialog) this.target;
			// Here the selection is a string, unlike the int used by FontSizeOption; only the
			// check images are refreshed.
			centerLeftDialog2.selected = "1";
			centerLeftDialog2.refreshCheckImages();
		} else if (i == 21) {
			NumberPickerDialog numberPickerDialog = (NumberPickerDialog) this.target;
			NumberPickerDialog.OnNumberSelectListener onNumberSelectListener = numberPickerDialog.selectListener;
			// Without a listener the click does nothing and the picker stays open.
			if (onNumberSelectListener != null) {
				int i14 = numberPickerDialog.selectedValue;
				// The listener must be a KeepLightCallback whose host is a ReadSettingDialog and
				// whose target is a NumberPickerDialog; any other listener type throws
				// ClassCastException.
				KeepLightCallback keepLightCallback = (KeepLightCallback) onNumberSelectListener;
				ReadSettingDialog readSettingDialog2 = (ReadSettingDialog) keepLightCallback.host;
				Dialog dialog = (NumberPickerDialog) keepLightCallback.target;
				// The picked value becomes the text size, the label shows the value read back from
				// the config, observers get upConfig, and the picker is dismissed last.
				ReadBookConfig.INSTANCE.setTextSize(i14);

				readSettingDialog2.getBinding().tvTextSize.setText(String.valueOf(ReadBookConfig.INSTANCE.getTextSize()));

				LiveEventBus.get("upConfig").post(Boolean.TRUE);
				dialog.dismiss();
			}
		} else if (i == 22) {
			ImportSourceDialog importSourceDialog = (ImportSourceDialog) this.target;
			importSourceDialog.dismiss();
		} else if (i == 23) {
			MoreBookShelfPopup moreBookShelfPopup = (MoreBookShelfPopup) this.target;
			// The popup closes before the listener's import callback runs.
			moreBookShelfPopup.dismiss();
			moreBookShelfPopup.listener.onImportByLocal();
		} else {
			// Fallback for every action not matched above: it closes the popup and then calls
			// onDownload.
			ReadMorePopup readMorePopup = (ReadMorePopup) this.target;
			readMorePopup.dismiss();
			readMorePopup.listener.onDownload();
		}
	}
}
