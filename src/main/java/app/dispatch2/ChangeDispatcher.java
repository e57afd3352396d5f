/*
 * Observer that routes each observed change to one of three screens: an import dialog, a cache
 * list or a dictionary dialog. The constructor fixes the target and the branch number together,
 * and onChanged casts the target to the type that branch expects. A mismatched pair therefore
 * fails with a ClassCastException on the first change, not when the observer is built.
 */
package app.dispatch2;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.Objects;

import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog;
import uni.UNIDF2211E.ui.book.cache.CacheActivity;
import uni.UNIDF2211E.ui.dict.DictDialog;
import uni.UNIDF2211E.ui.widget.anima.RotateLoading;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

/**
 * Each instance serves one observed value, picked by which. The value is cast to String in every branch.
 */
public final class ChangeDispatcher implements Observer<Object> {

    /* Selects which observer handler runs for the wrapped target. */
    public final int which;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        switch (this.which) {
            case  0:
                ImportRssSourceDialog importDialog = (ImportRssSourceDialog) this.target;
                String message = (String) value;
                importDialog.getBinding().rotateLoading.hide();
                TextView textView = importDialog.getBinding().tvMsg;
                textView.setText(message);
                ViewExtensionsKt.visible(textView);
                return;
            case  1:
                CacheActivity cacheActivity = (CacheActivity) this.target;
                String bookUrl = (String) value;
                // Walks the adapter list by position and notifies every row whose book URL equals
                // the value, not just the first. Example: items with URLs a, b, a and value a give
                // notifyItemChanged at 0 and then at 2.
                int index = 0;
                for (Object item : cacheActivity.getAdapter().items) {
                    int nextIndex = index + 1;
                    // The index turns negative only if the count wraps past Integer.MAX_VALUE;
                    // then the overflow helper runs instead of a notify.
                    if (index >= 0) {
                        Book book = (Book) item;
                        // Objects.equals lets a null URL match a null value without throwing.
                        if (Objects.equals(book.getBookUrl(), bookUrl)) {
                            // Passing a payload asks the adapter for a partial rebind of that row
                            // rather than a full one.
                            cacheActivity.getAdapter().notifyItemChanged(index, Boolean.TRUE);
                        }
                        index = nextIndex;
                    } else {
                        // index overflow
                        com.bumptech.glide.Helpers.throwIndexOverflow();
                        throw null;
                    }
                }
                return;
            default:
                DictDialog dictDialog = (DictDialog) this.target;
                String content = (String) value;
                RotateLoading rotateLoading = dictDialog.getBinding().rotateLoading;
                ViewExtensionsKt.invisible(rotateLoading);
                TextView textView2 = dictDialog.getBinding().tvDict;
                ViewExtensionsKt.setContent(textView2, content);
                return;
        }
    }

    public ChangeDispatcher(Object target, int which) {
        this.which = which;
        this.target = target;
    }

}
