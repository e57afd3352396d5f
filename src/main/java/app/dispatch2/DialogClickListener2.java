package app.dispatch2;

import android.view.View;

import app.readsetting.KeepLightCallback;

import dialog.CenterKeepLightDialog;
import dialog.CenterLineDialog;
import dialog.NumberPickerDialog;

import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.book.toc.ChapterListFragment;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import uni.UNIDF2211E.ui.config.StyleActivity;

import utils.MoreConfigStore;

/**
 * Click listener shared by the reader and settings screens. The index picks the handler, and
 * target must be the type that handler casts to. Any index not listed runs the CenterLineDialog
 * handler (index 28).
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final int index;
    public final Object target;

    public DialogClickListener2(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 9: { // From ReadSettingDialog (llTextSize)
                ReadSettingDialog dialog = (ReadSettingDialog) this.target;
                // The picker opens on the current size; its agree button stores the picked size
                // through the callback, which keeps the picker as target and this dialog as host.
                NumberPickerDialog picker = new NumberPickerDialog(dialog.requireActivity(), ReadBookConfig.INSTANCE.getTextSize());
                picker.setOnSelectListener(new KeepLightCallback(picker, dialog, 1));
                picker.show();
                return;
            }
            case 15: { // From ChapterListFragment (filterButton)
                ChapterListFragment fragment = (ChapterListFragment) this.target;
                // The guard keeps an empty list from scrolling.
                if (fragment.getAdapter().getItemCount() > 0) {
                    fragment.getLayoutManager().scrollToPositionWithOffset(0, 0);
                }
                return;
            }
            case 17: { // From ReadSettingActivity (llTimeout)
                ReadSettingActivity activity = (ReadSettingActivity) this.target;
                // The picker opens on the stored keep_light value; "-1" keeps the screen on.
                String keepLight = MoreConfigStore.get(activity, "keep_light", "-1");
                CenterKeepLightDialog keepLightDialog = new CenterKeepLightDialog(activity, keepLight);
                keepLightDialog.setOnSelectListener(new KeepLightCallback(keepLightDialog, activity, 1));
                keepLightDialog.show();
                return;
            }
            case 19: { // From StyleActivity (ivBack)
                StyleActivity activity = (StyleActivity) this.target;
                activity.finish();
                return;
            }
            default: { // Index 28, from CenterLineDialog (ll2)
                CenterLineDialog dialog = (CenterLineDialog) this.target;
                dialog.selected = "1";
                dialog.refreshCheckImages();
                return;
            }
        }
    }
}
