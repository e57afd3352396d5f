package androidx.camera.view;

import uni.UNIDF2211E.ui.adapter.TuiJianSearchAdapter;

/**
 * Item-click listener the search screen gives its recommendation list. It holds the screen in target;
 * TuiJianSearchAdapter's click reads it from there to start the result search.
 */
public final class SearchItemListener implements TuiJianSearchAdapter.OnSearchItemClickListener {
    public final int kind;
    public final Object target;

    public SearchItemListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
