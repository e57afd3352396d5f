/*
 * Routes a click to one of six handlers chosen by kind, casting target and holder to the types
 * that branch expects. The chapter, book, search and bookmark branches read the row's item at the
 * current layout position and pass it to the adapter's callback. The tip-config branch opens an
 * option list, and the path branch passes the raw position. Positions are read when the click
 * happens, so they follow rows that moved after binding.
 */
package app.ui.listener;

import android.view.View;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.data.entities.BookChapter;
import uni.UNIDF2211E.data.entities.Bookmark;
import uni.UNIDF2211E.data.entities.SearchBook;
import uni.UNIDF2211E.databinding.DialogTipConfigBinding;
import uni.UNIDF2211E.ui.book.changesource.ChangeChapterTocAdapter;
import uni.UNIDF2211E.ui.book.read.config.TipConfigDialog;
import uni.UNIDF2211E.ui.book.search.BookAdapter;
import uni.UNIDF2211E.ui.book.search.SearchAdapter;
import uni.UNIDF2211E.ui.book.bookmark.BookmarkAdapter;
import uni.UNIDF2211E.ui.book.local.PathAdapter;

import android.content.Context;

import config.ApiConfig;
import app.ui.config.TipConfigCallback;
import dialogs.DialogListUtils;

/** Item click handler shared by several adapters; kind selects the adapter. */
public final class ItemClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Usually the row's ItemViewHolder, but for kind 1 it is the dialog's DialogTipConfigBinding.
     */
    public final Object holder;
    /**
     * 0 for the chapter table of contents, 1 for the tip config dialog, 2 for a book, 3 for a
     * search entry, 4 for a bookmark, and any other value for the path list.
     */
    public final int kind;

    public ItemClickListener(Object target, Object holder, int kind) {
        this.kind = kind;
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ChangeChapterTocAdapter adapter = (ChangeChapterTocAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) this.holder;
                BookChapter item2 = (BookChapter) adapter.getItem(holder.getLayoutPosition());
                if (item2 != null) {
                    // The chapter one row further down supplies the URL passed alongside; if
                    // getItem gives null for that position, the callback receives null in its
                    // place.
                    BookChapter nextChapter = (BookChapter) adapter.getItem(holder.getLayoutPosition() + 1);
                    adapter.callback.onChapterSelected(item2,
                            nextChapter == null ? null : nextChapter.getUrl());
                    return;
                }
                return;
            case 1:
                TipConfigDialog dialog = (TipConfigDialog) target;
                DialogTipConfigBinding binding = (DialogTipConfigBinding) this.holder;
                Context context = dialog.getContext();
                // Without an attached context the click does nothing. Otherwise the list shows
                // option names from ApiConfig, and TipConfigCallback receives the choice.
                if (context != null) {
                    DialogListUtils.showList(context, ApiConfig.INSTANCE.getOptionNames(), new TipConfigCallback(dialog, binding));
                    return;
                }
                return;
            case 2:
                BookAdapter adapter2 = (BookAdapter) target;
                ItemViewHolder holder2 = (ItemViewHolder) this.holder;
                Book b = (Book) adapter2.getItem(holder2.getLayoutPosition());
                if (b != null) {
                    adapter2.listener.onBookClick(b);
                    return;
                }
                return;
            case 3:
                SearchAdapter adapter3 = (SearchAdapter) target;
                ItemViewHolder holder3 = (ItemViewHolder) this.holder;
                SearchBook item3 = (SearchBook) adapter3.getItem(holder3.getLayoutPosition());
                if (item3 != null) {
                    // Only the name and author go to the callback, not the SearchBook itself.
                    adapter3.searchCallback.onSearchSelected(item3.getName(),
                            item3.getAuthor());
                    return;
                }
                return;
            case 4:
                BookmarkAdapter adapter4 = (BookmarkAdapter) target;
                ItemViewHolder holder4 = (ItemViewHolder) this.holder;
                Bookmark item4 = (Bookmark) adapter4.getItem(holder4.getLayoutPosition());
                if (item4 != null) {
                    adapter4.listener.onBookmarkSelected(item4);
                    return;
                }
                return;
            default:
                PathAdapter adapter5 = (PathAdapter) target;
                ItemViewHolder holder5 = (ItemViewHolder) this.holder;
                // Unlike the other branches, no item is looked up or null-checked here; the
                // listener gets the position itself.
                adapter5.listener.onPathSelected(holder5.getLayoutPosition());
                return;
        }
    }
}
