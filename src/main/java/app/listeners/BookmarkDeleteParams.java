/*
 * Holds the activity, list position and bookmark captured when a bookmark row's delete popup
 * opens. This ties the popup's delete listener to that row.
 */
package app.listeners;

import app.ui.popup.DeletePopupWindow;
import uni.UNIDF2211E.data.entities.Bookmark;
import uni.UNIDF2211E.ui.book.bookmark.AllBookmarkActivity;

/**
 * 书签行的删除弹窗记下的行：所在页面、位置和书签
 */
public final class BookmarkDeleteParams implements DeletePopupWindow.DeleteListener {
    public final AllBookmarkActivity activity;
    public final int position;
    public final Bookmark bookmark;

    public BookmarkDeleteParams(AllBookmarkActivity activity, int position, Bookmark bookmark) {
        this.activity = activity;
        this.position = position;
        this.bookmark = bookmark;
    }
}
