/*
 * Handles a click on one row of a page-turn animation list. It clears the current book's own
 * page-animation value, stores a global animation id chosen from the row position, reports an
 * analytics event, reloads content and rebinds the list. The dialog and the settings activity
 * share this selection logic and differ only in how the reader learns of the change. The dialog
 * asks its reading activity to update the animation directly. The activity flags UP_PAGE_ANIM in
 * its intent and returns it as an OK result. The holder, owner and adapter are fixed at
 * construction, and kind picks the host branch.
 */
package app.ui.config;

import android.app.Activity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import model.ReadAloudConfig;
import uni.UNIDF2211E.App;
import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.base.adapter.RecyclerAdapter;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.help.ReadBookConfig;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.config.ReadSettingDialog;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;

public final class PageAnimClickListener implements View.OnClickListener {

    public final ItemViewHolder holder;

    public final Object owner;

    public final RecyclerAdapter adapter;

    @Override
    public final void onClick(View view) {
        // kind 0: the owner is the reading settings dialog, otherwise the reading settings activity
        switch (kind) {
            case 0: {
                ReadSettingDialog dialog = (ReadSettingDialog) owner;
                Book book = ReadAloudConfig.book;
                if (book != null) {
                    // The book's own page-animation value is cleared, so the global ReadBookConfig
                    // value written below is the only one this click sets.
                    book.setPageAnim(null);
                }
                // Row positions map to ids as follows: position 0 stores 4, and positions 1 to 4
                // store one less than the position, so position 3 stores 2. Any other position
                // stores nothing, yet the reload and rebind below still run.
                int layoutPosition = holder.getLayoutPosition();
                if (layoutPosition == 0) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_NOTHING");
                    ReadBookConfig.INSTANCE.setPageAnim(4);
                } else if (layoutPosition == 1) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_COVER");
                    ReadBookConfig.INSTANCE.setPageAnim(0);
                } else if (layoutPosition == 2) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_SLIDE");
                    ReadBookConfig.INSTANCE.setPageAnim(1);
                } else if (layoutPosition == 3) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_SIMULATION");
                    ReadBookConfig.INSTANCE.setPageAnim(2);
                } else if (layoutPosition == 4) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_ROLLING");
                    ReadBookConfig.INSTANCE.setPageAnim(3);
                }
                // getReadActivity can return null; then only the stored setting and the list
                // change, and no reader is told.
                ReadBookActivity activity = dialog.getReadActivity();
                if (activity != null) {
                    activity.upPageAnim();
                }
                // Content is reloaded only after the new id is stored, so the reload sees it.
                ReadAloudConfig.INSTANCE.loadContent(false, null);
                // Every row is rebound, not only the clicked one, so rows that depend on the
                // stored value refresh too.
                adapter.notifyDataSetChanged();
                break;
            }

            default: {
                ReadSettingActivity activity = (ReadSettingActivity) owner;
                Book book = ReadAloudConfig.book;
                if (book != null) {
                    book.setPageAnim(null);
                }
                // The mapping is the same as in the dialog branch: position 0 stores 4, and
                // positions 1 to 4 store the position minus one.
                int layoutPosition = holder.getLayoutPosition();
                if (layoutPosition == 0) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_NOTHING");
                    ReadBookConfig.INSTANCE.setPageAnim(4);
                } else if (layoutPosition == 1) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_COVER");
                    ReadBookConfig.INSTANCE.setPageAnim(0);
                } else if (layoutPosition == 2) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_SLIDE");
                    ReadBookConfig.INSTANCE.setPageAnim(1);
                } else if (layoutPosition == 3) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_SIMULATION");
                    ReadBookConfig.INSTANCE.setPageAnim(2);
                } else if (layoutPosition == 4) {
                    MobclickAgent.onEvent(App.instance, "PAGEDOWN_MODE_ROLLING");
                    ReadBookConfig.INSTANCE.setPageAnim(3);
                }
                // The activity does not touch the reader itself. It marks its own intent with
                // UP_PAGE_ANIM and sets that intent as the OK result, so the screen that started
                // it can read the flag once it finishes. Setting the result again on each click
                // keeps the latest intent.
                activity.getIntent().putExtra("UP_PAGE_ANIM", true);
                activity.setResult(Activity.RESULT_OK, activity.getIntent());
                ReadAloudConfig.INSTANCE.loadContent(false, null);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    public final int kind;
    public PageAnimClickListener(ItemViewHolder holder, Object owner, RecyclerAdapter adapter, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.owner = owner;
        this.adapter = adapter;
    }
}
