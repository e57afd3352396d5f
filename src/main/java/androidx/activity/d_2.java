package androidx.activity;

import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

/**
 * Posted 2 s after a search ends on the result screen: the status bar that shows "已搜索完毕!"
 * is hidden again. Every kind does the same.
 */
public final class d_2 implements Runnable {
    public final int a;
    public final Object b;

    public d_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void run() {
        ResultActivity activity = (ResultActivity) b;
        ViewExtensionsKt.gone(activity.getBinding().refreshProgressBar);
    }
}
