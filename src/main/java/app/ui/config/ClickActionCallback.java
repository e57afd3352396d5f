package app.ui.config;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import uni.UNIDF2211E.ui.book.read.config.ClickActionConfigDialog;

/**
 * The action picked for one tap zone of ClickActionConfigDialog; the zone is the view that was
 * tapped, so one class serves every zone.
 */
public final class ClickActionCallback implements Function1<Integer, Unit> {

    public final ClickActionConfigDialog dialog;

    public final View view;

    public ClickActionCallback(ClickActionConfigDialog dialog, View view) {
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public Unit invoke(Integer action) {
        dialog.setZoneAction(view, action);
        return Unit.INSTANCE;
    }
}
