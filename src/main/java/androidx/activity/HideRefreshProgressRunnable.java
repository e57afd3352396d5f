package androidx.activity;

import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

/**
 * Posted 2 s after a search ends on the result screen: the status bar that shows "已搜索完毕!"
 * is hidden again. Every kind does the same.
 */
public final class HideRefreshProgressRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public HideRefreshProgressRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ResultActivity activity = (ResultActivity) target;
        ViewExtensionsKt.gone(activity.getBinding().refreshProgressBar);
    }
}
