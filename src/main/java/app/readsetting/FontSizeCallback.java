package app.readsetting;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import dialog.FontSizeOption;
import model.ReadAloudConfig;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;

/**
 * Page animation chosen in the chooser opened from ReadSettingDialog. The open book's own
 * animation is cleared so the chosen one applies, the reader repages with it and the row label
 * follows.
 */
public final class FontSizeCallback implements FontSizeOption.SelectorCallback {
    public final FontSizeOption option;
    public final ReadSettingDialog dialog;

    public FontSizeCallback(FontSizeOption option, ReadSettingDialog dialog) {
        this.option = option;
        this.dialog = dialog;
    }

    @Override
    public final void onPageAnimSelected(View view, int pageAnim) {
        option.dismiss();
        Book book = ReadAloudConfig.book;
        if (book != null) {
            book.setPageAnim(null);
        }
        // Same ids and events as the other page animation choosers: 0 cover, 1 slide, 2
        // simulation, 3 scroll, 4 none.
        switch (pageAnim) {
            case 0:
                MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_COVER");
                break;
            case 1:
                MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_SLIDE");
                break;
            case 2:
                MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_SIMULATION");
                break;
            case 3:
                MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_ROLLING");
                break;
            case 4:
                MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_NOTHING");
                break;
        }
        ReadBookConfig.INSTANCE.setPageAnim(pageAnim);
        ReadBookActivity activity = dialog.getReadActivity();
        if (activity != null) {
            activity.upPageAnim();
        }
        ReadAloudConfig.INSTANCE.loadContent(false, null);
        dialog.updatePageAnimLabel();
    }
}
