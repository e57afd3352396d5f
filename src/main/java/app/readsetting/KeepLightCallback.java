/*
 * Adapts dialog and event-group callbacks for the reading and search settings screens; the
 * constructor stores a target, a host and a kind, and the method that is called decides how target
 * and host are cast. invoke uses kind to pick a lifecycle call on an EventListener, onSelect saves
 * the keep-light choice and posts on the bus, and onToggle saves the precise-search flag.
 */
package app.readsetting;

import playerutil.ListenerGroup;

import android.app.Dialog;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;

import dialog.CenterKeepLightDialog;
import dialog.NumberPickerDialog;
import dialog.SearchTypeDialog;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.config.ReadSettingActivity;
import utils.MoreConfigStore;

public final class KeepLightCallback implements ListenerGroup.Event, NumberPickerDialog.OnNumberSelectListener, SearchTypeDialog.OnToggleListener, CenterKeepLightDialog.OnSelectListener {
    // Selects which of the merged callbacks this instance handles.
    public final int kind;
    public final Object target;
    public final Object host;

    public KeepLightCallback(Object target, Object host, int kind) {
        this.kind = kind;
        this.target = target;
        this.host = host;
    }

    @Override
    public final void invoke(Object obj) {
        EventListener listener = (EventListener) obj;
        // Kind 0 maps to onResumed; any other value, including negative ones, maps to onPaused.
        switch (kind) {
            case 0:
                listener.onResumed();
                break;

            default:
                listener.onPaused();
                break;
        }
    }

    @Override
    public final void onSelect(String str) {
        // Here target is the dialog and host the ReadSettingActivity, while onToggle expects them
        // the other way round.
        Dialog dialog = (CenterKeepLightDialog) target;
        ReadSettingActivity activity = (ReadSettingActivity) host;
        dialog.dismiss();
        MoreConfigStore.putString(activity, "keep_light", str);
        LiveEventBus.get("keep_light").post(Boolean.TRUE);
        activity.initViews2();
    }

    @Override
    public final void onToggle(View view, boolean z) {
        SearchActivity searchActivity = (SearchActivity) target;
        Dialog dialog = (SearchTypeDialog) host;
        MoreConfigStore.putPrefBoolean(searchActivity, "precisionSearch", z);
        // The label comes from reading the stored flag back with false as the default, not from z.
        searchActivity.getBinding().tvSearchMode.setText(MoreConfigStore.getPrefBoolean(searchActivity, "precisionSearch", false) ? "精准搜索" : "模糊搜索");
        dialog.dismiss();
    }
}
