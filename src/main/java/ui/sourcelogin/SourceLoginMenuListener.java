/*
 * Handles the toolbar menu of the source login dialog. Confirming gathers the text and password
 * fields into a name-to-value map and submits it on the IO dispatcher. Other items show or delete
 * the source's login header or open the app log dialog. Every item, unknown ids included, is
 * reported as handled by returning true.
 */
package ui.sourcelogin;

import android.os.Bundle;
import android.text.Editable;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Helpers;
import com.example.flutter_utilapp.R;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import uni.UNIDF2211E.data.entities.BaseSource;
import uni.UNIDF2211E.data.entities.rule.RowUi;
import uni.UNIDF2211E.databinding.ItemSourceEditBinding;
import uni.UNIDF2211E.ui.about.AppLogDialog;
import uni.UNIDF2211E.ui.login.SourceLoginDialog;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SourceLoginMenuListener implements Toolbar.OnMenuItemClickListener {
    public final List rows;
    public final SourceLoginDialog dialog;
    public final BaseSource source;

    @Override
	public final boolean onMenuItemClick(MenuItem item) {
		List rows = this.rows; 
		SourceLoginDialog dialog = this.dialog; 
		BaseSource source = this.source;

        switch (item.getItemId()) {
			case R.id.menu_ok:{
				HashMap<String, String> keyMap = new HashMap<>();
				if (rows != null) {
					// index is the row's position in rows and also serves as the view id of its
					// edit row in the container, so the rows must be laid out with ids equal to
					// their positions.
					int index = 0;
					Iterator iterator = rows.iterator();
					while (iterator.hasNext()) {
						int nextIndex = index + 1;
						// After int overflow nextIndex turns negative, and the loop fails here
						// instead of looking up the wrong view.
						if (index < 0) {
							Helpers.throwIndexOverflow();
							throw null;
						}
						RowUi rowUi = (RowUi) iterator.next();
						String type = rowUi.getType();
						// Only text and password rows carry values, but other row types still
						// advance index so that later ids line up.
						if (Intrinsics.areEqual(type, "text") || Intrinsics.areEqual(type, "password")) {
							Editable editable = ItemSourceEditBinding.bind(dialog.getBinding().container.findViewById(index)).editText.getText();
							if (editable != null) {
								String value = editable.toString();
								// When two rows share a name, the value of the last such row is
								// kept.
								keyMap.put(rowUi.getName(), value);
							}
						}
						index = nextIndex;
					}
				}
				// When rows is null the map is empty, and it is still submitted.
				BuildersKt.launch(dialog, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SubmitLoginAction(keyMap, source, dialog, null));
				break;
			}

			case R.id.menu_show_login_header:{
				com.bumptech.glide.AppHelpers.alert(dialog.requireContext(), new LoginHeaderListener(source));
				break;
			}

			case R.id.menu_del_login_header:{
				source.removeLoginHeader();
				break;
			}

			case R.id.menu_log:{
				DialogFragment newInstance;
				try {
					// The dialog is created through reflection, and any failure is rethrown
					// unwrapped by sneakyThrow.
					newInstance = AppLogDialog.class.newInstance();
				} catch (Throwable e) {
					throw sneakyThrow(e);
				}
				newInstance.setArguments(new Bundle());
				// The log dialog gets an empty arguments bundle and is tagged with its simple
				// class name.
				newInstance.show(dialog.getChildFragmentManager(), Reflection.getOrCreateKotlinClass(AppLogDialog.class).getSimpleName());
				break;
			}

			default:
		}
        return true;
    }

	public SourceLoginMenuListener(List rows,
								   SourceLoginDialog dialog,
								   BaseSource source){
		this.rows = rows;
		this.dialog = dialog;
		this.source = source;
	}

	// Rethrows checked exceptions without wrapping them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
