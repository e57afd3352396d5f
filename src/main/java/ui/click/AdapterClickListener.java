/*
 * Handles taps on recycler rows for four adapters. The action decides how the tapped item is used,
 * and that item is read from the adapter at the holder's layout position when the click happens.
 * Reading the position at click time means the item matches the row's current place even after
 * rows have moved. In every branch a null item returns without any effect.
 */
package ui.click;

import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.flutter_utilapp.R;

import kotlin.jvm.functions.Function1;

import rsssource.RssSourceMenuClickListener;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.base.adapter.RecyclerAdapter;
import uni.UNIDF2211E.data.entities.ReadRecord;
import uni.UNIDF2211E.data.entities.RssSource;
import uni.UNIDF2211E.databinding.ItemRssSourceBinding;
import uni.UNIDF2211E.ui.about.ReadRecordActivity;
import uni.UNIDF2211E.ui.about.RecordClickTask;
import uni.UNIDF2211E.ui.rss.source.manage.RssSourceAdapter;
import uni.UNIDF2211E.ui.widget.KeyboardToolPop;
import uni.UNIDF2211E.ui.widget.prefs.IconListPreference;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Item click listener shared by several list adapters; the action index selects the handler.
public final class AdapterClickListener implements View.OnClickListener {
	/**
	 * 0 opens a read record, 1 shows the RSS source menu, 2 sends keyboard tool text, and any
	 * other value selects an icon list entry.
	 */
	public final int action;

	public final RecyclerAdapter adapter;
	/**
	 * Holder whose layout position is read again on each click.
	 */
	public final ItemViewHolder holder;

	/**
	 * Activity, row binding, popup or dialog that the branch needs; its type must match the
	 * action.
	 */
	public final Object target;

	public AdapterClickListener(RecyclerAdapter adapter, ItemViewHolder holder, Object target, int action) {
		this.action = action;
		this.adapter = adapter;
		this.holder = holder;
		this.target = target;
	}

	@Override   //android.view.View.OnClickListener
	public final void onClick(View view) {
		KeyboardToolPop.CallBack callback;
		switch (this.action) {
			case 0:
				ReadRecordActivity.RecordAdapter recordAdapter = (ReadRecordActivity.RecordAdapter) this.adapter;
				ItemViewHolder viewHolder = this.holder;
				ReadRecordActivity readRecordActivity = (ReadRecordActivity) this.target;
				ReadRecord item = recordAdapter.getItem(viewHolder.getLayoutPosition());
				if (item != null) {
					// The record is handled by RecordClickTask on the activity's own coroutine
					// scope.
					BuildersKt.launch(readRecordActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordClickTask(readRecordActivity, item, null));
					return;
				}
				return;
			case 1:
				RssSourceAdapter rssSourceAdapter = (RssSourceAdapter) this.adapter;
				ItemRssSourceBinding itemRssSourceBinding = (ItemRssSourceBinding) this.target;
				RecyclerView.ViewHolder viewHolder2 = this.holder;
				AppCompatImageView appCompatImageView = itemRssSourceBinding.ivMenuMore;
				RssSource source = rssSourceAdapter.getItem(viewHolder2.getLayoutPosition());
				if (source != null) {
					// The menu is anchored to the row's more-options icon from the binding, and
					// RssSourceMenuClickListener receives the tapped source for whichever entry is
					// chosen.
					PopupMenu popupMenu = new PopupMenu(rssSourceAdapter.context, appCompatImageView);
					popupMenu.inflate(R.menu.rss_source_item);
					popupMenu.setOnMenuItemClickListener(new RssSourceMenuClickListener(rssSourceAdapter, source));
					popupMenu.show();
					return;
				}
				return;


			case 2:
				KeyboardToolPop.Adapter adapter = (KeyboardToolPop.Adapter) this.adapter;
				ItemViewHolder viewHolder3 = this.holder;
				KeyboardToolPop keyboardToolPop = (KeyboardToolPop) this.target;
				String text = adapter.getItem(viewHolder3.getLayoutPosition());
				// Text is sent only when both the item and the popup's callback are present.
				if (text != null && (callback = keyboardToolPop.callback) != null) {
					callback.sendText(text);
					return;
				}
				return;
			default:
				IconListPreference.IconDialog.Adapter adapter2 = (IconListPreference.IconDialog.Adapter) this.adapter;
				ItemViewHolder viewHolder4 = this.holder;
				IconListPreference.IconDialog iconDialog = (IconListPreference.IconDialog) this.target;
				CharSequence entry = adapter2.getItem(viewHolder4.getLayoutPosition());
				if (entry != null) {
					// The entry is passed on as a String; when onSelected is null, the selection
					// is dropped.
					Function1 function1 = iconDialog.onSelected;
					if (function1 != null) {
						function1.invoke(entry.toString());
						return;
					}
					return;
				}
				return;
		}
	}

	/**
	 * Shortcut for RSS rows that fixes action 1 and takes the binding and holder in the opposite
	 * order from the general constructor.
	 */
	public AdapterClickListener(RssSourceAdapter rssSourceAdapter, ItemRssSourceBinding binding, ItemViewHolder viewHolder) {
		this.action = 1;
		this.adapter = rssSourceAdapter;
		this.target = binding;
		this.holder = viewHolder;
	}
}
