/*
 * Click handler in which kind decides what first and second are cast to. Kind 0 forwards an item
 * click from a cache list row, and any other kind opens an option list for the tip configuration
 * dialog.
 */
package ui.click2;

import android.content.Context;
import android.view.View;

import config.ApiConfig;

import uni.UNIDF2211E.base.adapter.ItemViewHolder;
import uni.UNIDF2211E.databinding.DialogTipConfigBinding;
import uni.UNIDF2211E.ui.book.cache.CacheAdapter;
import uni.UNIDF2211E.ui.book.read.config.TipConfigDialog;

import app.ui.config.TipConfigCallback;

import dialogs.DialogListUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;

    public final int kind;

	@Override
    public final void onClick(View v) {
    	switch (kind) {
    		case 0:{
				CacheAdapter cacheAdapter = (CacheAdapter) first;
				ItemViewHolder holder = (ItemViewHolder) second;
				// The holder's layout position is read at click time, so it reflects rows that
				// moved after binding.
				cacheAdapter.callBack.onItemClick(holder.getLayoutPosition());
				break;
			}

    		default:{
				TipConfigDialog tipConfigDialog = (TipConfigDialog) first;
				DialogTipConfigBinding binding = (DialogTipConfigBinding) second;

				Context context = tipConfigDialog.getContext();
				// A dialog that is not attached to a host has no context, and the click is then
				// ignored.
				if (context != null) {
					DialogListUtils.showList(context, ApiConfig.INSTANCE.getOptionNames(), new TipConfigCallback(tipConfigDialog, binding));
				}
				break;
			}
		}
    }

	public ActionClickListener(Object first, Object second, int kind){
	    this.kind = kind;
		this.first = first;
		this.second = second;
	}
}
