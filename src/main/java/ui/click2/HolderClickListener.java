/*
 * Click handler for adapter rows, in which kind chooses the action and the casts applied to
 * adapter and host. Kind 0 starts or stops a book download in the cache list, kind 1 opens an edit
 * dialog for a book group, and any other kind opens an edit alert for an RSS source group. Each
 * case looks up the row's item by the holder's layout position at click time and does nothing when
 * that lookup gives null.
 */
package ui.click2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.example.flutter_utilapp.R;

import kotlin.Unit;

import download.DownloadManager;
import rssgroup.EditGroupCallback;
import utils.ImportDialogLauncher;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.base.adapter.RecyclerAdapter;
import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.data.entities.BookGroup;
import uni.UNIDF2211E.ui.book.cache.CacheAdapter;
import uni.UNIDF2211E.ui.book.group.GroupEditDialog;
import uni.UNIDF2211E.ui.book.group.GroupManageDialog;

public final class HolderClickListener implements View.OnClickListener {
    public final RecyclerAdapter adapter;
    public final ItemViewHolder holder;
    /**
     * Used only by kinds other than 0, where it is the group-manage dialog that shows the
     * follow-up UI.
     */
    public final Object host;

    public final int kind;

	@Override
    public final void onClick(View v) {
    	switch (kind) {
    		case 0:{
				CacheAdapter cacheAdapter = (CacheAdapter) adapter;
				ItemViewHolder viewHolder = holder;
				Book book = (Book) cacheAdapter.getItem(viewHolder.getLayoutPosition());
				if (book != null) {
					DownloadManager downloadManager = DownloadManager.INSTANCE;
					// Download state is keyed by book URL, and a book that was never queued has no
					// entry.
					DownloadManager.DownloadState state = DownloadManager.stateMap.get(book.getBookUrl());
					// unit marks that a state entry was found and handled, so the fallback below
					// runs only when there was none.
					Unit unit = null;
					if (state != null) {
						if (state.isRunning()) {
							downloadManager.stop(cacheAdapter.context, book.getBookUrl());
						} else {
							// A known but idle download restarts over the full range, from chapter
							// 0 up to the book's total chapter count.
							downloadManager.start(cacheAdapter.context, book, 0, book.getTotalChapterNum());
						}
						unit = Unit.INSTANCE;
					}

					// No download state yet for this book
					if (unit == null) {
						downloadManager.start(cacheAdapter.context, book, 0, book.getTotalChapterNum());
					}
				}
				break;
			}

    		case 1:{
				GroupManageDialog.GroupAdapter groupAdapter = (GroupManageDialog.GroupAdapter) adapter;
				ItemViewHolder viewHolder = (ItemViewHolder) holder;
				GroupManageDialog groupManageDialog = (GroupManageDialog) host;
				BookGroup item = (BookGroup) groupAdapter.getItem(viewHolder.getLayoutPosition());
				if (item != null) {
					GroupEditDialog groupEditDialog = new GroupEditDialog();
					Bundle bundle = new Bundle();
					// The group is passed to the edit dialog as a parcelable argument under the
					// key "group".
					bundle.putParcelable("group", item);
					groupEditDialog.setArguments(bundle);
					ImportDialogLauncher.show(groupManageDialog, groupEditDialog);
				}
				break;
			}

    		default:{
				uni.UNIDF2211E.ui.rss.source.manage.GroupManageDialog.GroupAdapter groupAdapter = (uni.UNIDF2211E.ui.rss.source.manage.GroupManageDialog.GroupAdapter) adapter;
				ItemViewHolder viewHolder = (ItemViewHolder) holder;
				uni.UNIDF2211E.ui.rss.source.manage.GroupManageDialog groupManageDialog = (uni.UNIDF2211E.ui.rss.source.manage.GroupManageDialog) host;

				String group = (String) groupAdapter.getItem(viewHolder.getLayoutPosition());
				if (group != null) {
					String text = groupManageDialog.getString(R.string.group_edit);
					EditGroupCallback callBack = new EditGroupCallback(groupManageDialog, group);
					FragmentActivity activity = groupManageDialog.requireActivity();
					// The alert is shown on the activity rather than on the dialog, and the
					// callback carries both the dialog and the old group name.
					com.bumptech.glide.AppHelpers.alert(activity, text, null, callBack);
				}
				break;
			}
		}
    }

	public HolderClickListener(RecyclerAdapter adapter, ItemViewHolder holder, Object host, int kind){
	    this.kind=kind;
		this.adapter = adapter;
		this.holder = holder;
		this.host = host;
	}
}
