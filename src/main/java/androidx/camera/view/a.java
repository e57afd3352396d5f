package androidx.camera.view;

import uni.UNIDF2211E.ui.adapter.TuiJianSearchAdapter;

/**
 * Item-click listener the search screen gives its recommendation list. It holds the screen in b;
 * TuiJianSearchAdapter's click reads it from there to start the result search.
 */
public final class a implements TuiJianSearchAdapter.OnSearchItemClickListener {
    public final int a;
    public final Object b;

    public a(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }
}
