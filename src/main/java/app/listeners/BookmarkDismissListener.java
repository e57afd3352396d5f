/*
 * Resets the highlighted background of a bookmark row in AllBookmarkActivity's list when the popup
 * opened for that row is dismissed.
 */
package app.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.flutter_utilapp.R;

import kotlin.jvm.internal.Intrinsics;

import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity;

public final class BookmarkDismissListener implements PopupWindow.OnDismissListener {
    /**
     * Adapter position of the row the popup belongs to.
     */
    public final int position;
    public final AllBookmarkActivity activity;

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        AllBookmarkActivity allBookmarkActivity = this.activity;
        int itemPosition = this.position;
        Intrinsics.checkNotNullParameter(allBookmarkActivity, "this$0");
        ViewGroup recyclerView = allBookmarkActivity.getViewBinding().recyclerView;
        // The adapter position is turned into a child index by subtracting the first visible
        // position, for example 12 minus 10 gives child 2.
        LinearLayoutManager linearLayoutManager = allBookmarkActivity.layoutManager;
        Intrinsics.checkNotNull(linearLayoutManager);
        // Restore the background of the item the popup was opened for
        View childAt = recyclerView.getChildAt(itemPosition - linearLayoutManager.findFirstVisibleItemPosition());
        // A row scrolled out of view has no child here, and needs no restoring.
        if (childAt != null) {
            childAt.setBackgroundColor(ContextCompat.getColor(allBookmarkActivity, R.color.background_color_white_new_2));
        }
    }

    /**
     * Captures the activity and row position when the popup is created; onDismiss uses them later.
     */
    public BookmarkDismissListener(AllBookmarkActivity allBookmarkActivity, int itemPosition) {
        this.activity = allBookmarkActivity;
        this.position = itemPosition;
    }
}
