/*
 * Routes LiveData updates for four screens through one Observer: each instance holds a target and
 * an index, and onChanged switches on the index, casts target to the screen type and casts the
 * emitted value to what that screen observes, a Uri, an Integer count, a Book or a Boolean. Index
 * 3 and every unmatched value fall to the default branch, which expects a ResultActivity and a
 * Boolean. A wrong pairing of index, target or value type throws ClassCastException when a value
 * arrives.
 */
package app.dispatch2;

import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.cunoraz.gifview.library.GifView;
import com.example.flutter_utilapp.R;

import java.util.Arrays;

import util.UriUtils;
import app.api.AppConfig;
import androidx.activity.HideRefreshProgressRunnable;

import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.databinding.ActivityBookInfoEditBinding;
import uni.UNIDF2211E.ui.association.FileAssociationActivity;
import uni.UNIDF2211E.ui.association.ImportRssSourceDialog;
import uni.UNIDF2211E.ui.book.info.edit.BookInfoEditActivity;
import uni.UNIDF2211E.ui.book.search.ResultActivity;
import uni.UNIDF2211E.ui.widget.recycler.LoadMoreView;
import uni.UNIDF2211E.utils.ViewExtensionsKt;
import permission.PermissionRequest;
import constants.PermissionConstants;

public final class ObserverDispatcher implements Observer {
    public final int index;
    public final Object target;

    public ObserverDispatcher(Object target, int index) {
        this.index = index; // 1. 先设置index字段
        this.target = target; // 2. 再设置target字段
    }

    @Override
    public final void onChanged(Object value) {
        switch (index) {
            case 0: { // From FileAssociationActivity
                FileAssociationActivity target = (FileAssociationActivity) this.target;
                Uri uri = (Uri) value;
                // A content URI is imported through the stored books folder; any other URI needs
                // storage permission first.
                if (UriUtils.isContentScheme(uri)) {
                    String treeUriStr = AppConfig.INSTANCE.getBooksUrl();
                    // Both null and empty count as no folder set.
                    if (treeUriStr == null || treeUriStr.length() == 0) {
                        // No folder chosen yet, ask the user for one
                        target.selectTreeLauncher.launch(PickFolderAction.INSTANCE);
                    } else {
                        Uri treeUri = Uri.parse(treeUriStr);
                        // The import runs as a coroutine in the activity's scope, given the folder
                        // tree URI and the file URI.
                        BuildersKt.launch(target, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ImportFileAction(treeUri, target, uri, null));
                    }
                    return;
                }
                PermissionRequest.Builder builder = new PermissionRequest.Builder(target);
                builder.addPermissions(Arrays.copyOf(PermissionConstants.STORAGE_PERMISSIONS, 2));
                builder.params.rationaleRes = R.string.tip_perm_request_storage;
                // Once permission is granted, the import continues with the same activity and URI.
                ImportPermissionAction grantedAction = new ImportPermissionAction(target, uri);
                builder.onGranted(grantedAction);
                builder.request();
                return;
            }

            case 1: { // From ImportRssSourceDialog
                ImportRssSourceDialog target = (ImportRssSourceDialog) this.target;
                Integer count = (Integer) value;
                // The loading spinner is hidden whatever the count is.
                target.getBinding().rotateLoading.hide();
                // A count of zero or less shows the wrong-format message instead of the list.
                if (count.intValue() > 0) {
                    target.getAdapter().setItems(target.getViewModel().allSources);
                    target.refreshSelectState();
                } else {
                    TextView textView = target.getBinding().tvMsg;
                    textView.setText(R.string.wrong_format);
                    ViewExtensionsKt.visible(textView);
                }
                return;
            }

            case 2: { // From BookInfoEditActivity
                BookInfoEditActivity target = (BookInfoEditActivity) this.target;
                Book book = (Book) value;

                ActivityBookInfoEditBinding binding = target.getBinding();

                binding.tieBookName.setText(book.getName());
                binding.tieBookAuthor.setText(book.getAuthor());
                TextView textView2 = binding.tieCoverUrl;
                textView2.setText(book.getDisplayCover());

                binding.tieBookIntro.setText(book.getDisplayIntro());

                // The cover is refreshed after the cover URL field is filled.
                target.updateCover();
                return;
            }

            default: { // From ResultActivity
                ResultActivity target = (ResultActivity) this.target;

                Boolean searching = (Boolean) value;

                // While searching is true, only the searching state is shown and the rest of this
                // branch is skipped.
                if (searching.booleanValue()) {
                    target.showSearching();
                    return;
                }

                target.getBinding().tvSearchState.setText("已搜索完毕!");
                // HideRefreshProgressRunnable is posted through titleBar to run 2000 ms later.
                target.getBinding().titleBar.postDelayed(new HideRefreshProgressRunnable(target, 1), 2000L);

                GifView gifView = target.getBinding().progressbar;
                // When the search has finished, the GIF progress view is removed from layout.
                ViewExtensionsKt.gone(gifView);

                ((LoadMoreView) target.loadMoreView.getValue()).stopLoading();

                LinearLayout linearLayout = target.getBinding().fbStop;
                // The stop button is made invisible, so it keeps its space in the layout.
                ViewExtensionsKt.invisible(linearLayout);

                // Sort and filter titles and icons return to their default colour and down arrow.
                target.getBinding().tvSort.setTextColor(ContextCompat.getColor(target, R.color.text_title));
                target.getBinding().tvFilter.setTextColor(ContextCompat.getColor(target, R.color.text_title));
                target.getBinding().ivSort.setImageDrawable(ContextCompat.getDrawable(target, R.drawable.ic_down));
                target.getBinding().ivFilter.setImageDrawable(ContextCompat.getDrawable(target, R.drawable.ic_down));
                return;
            }
        }
    }
}
