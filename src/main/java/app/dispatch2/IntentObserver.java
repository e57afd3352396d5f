/*
 * Reacts to observed values for file association, replace-rule import and audio playback, choosing
 * the action by the kind given at construction and casting the target and value to match. Kind 0
 * opens the reader for a book URL, kind 1 shows parsed rules or an error message, and every other
 * kind starts a coroutine to update the audio book.
 */
package app.dispatch2;

import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.example.flutter_utilapp.R;

import app.ui.click2.UpdateAudioBookTask;

import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.ui.association.FileAssociationActivity;
import uni.UNIDF2211E.ui.association.ImportReplaceRuleDialog;
import uni.UNIDF2211E.ui.book.audio.AudioPlayActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;

public final class IntentObserver implements Observer {

  public IntentObserver(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public final int kind;

  public final Object target;

  @Override
  public final void onChanged(Object value) {
    switch (kind) {
      case 0:
        {
          FileAssociationActivity activity = (FileAssociationActivity) this.target;
          String bookUrl = (String) value;
          activity.getBinding().loading.hide();
          Intent intent = new Intent(activity, ReadBookActivity.class);
          // NEW_TASK lets the reader start in its own task, and the book URL travels as the
          // bookUrl extra.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("bookUrl", bookUrl);
          activity.startActivity(intent);
          // The association screen closes right after starting the reader.
          activity.finish();
          return;
        }
      case 1:
        {
          ImportReplaceRuleDialog dialog = (ImportReplaceRuleDialog) this.target;
          Integer count = (Integer) value;
          dialog.getBinding().loading.hide();
          // A count above 0 shows the rules held in the view model; zero or a negative count shows
          // the wrong-format message instead. The count must not be null, since it is unboxed.
          if (count.intValue() > 0) {
            dialog.getAdapter().setItems(dialog.getViewModel().rules);
            dialog.refreshView();
          } else {
            TextView tvMessage = dialog.getBinding().tvMessage;
            tvMessage.setText(R.string.wrong_format);
            ViewExtensionsKt.visible(tvMessage);
          }
          return;
        }
      default:
        {
          AudioPlayActivity activity = (AudioPlayActivity) this.target;
          Book book = (Book) value;
          // launch a coroutine in the activity's scope
          BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateAudioBookTask(activity, book, null));
          return;
        }
    }
  }
}
