/*
 * A LiveData observer that pairs with the click listener: the constructor stores a target and a
 * kind, and onChanged casts both the target and the emitted value to the types that kind expects.
 * Kind 0 accepts or drops scan results for a camera-scan object. Kind 1 shows an import message,
 * and kind 2 refreshes a book list. Kind 3 sets up the chapter list, including its reverse order,
 * and launches loading coroutines. Any other kind loads an AnalyzeUrl into the RSS WebView.
 */
package app.ui.click;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.chapter.ChapterListBlock;
import app.chapter.InitBookBlock;

import app.dispatch2.DialogClickListener2;

import java.util.List;
import java.util.Objects;

import com.google.zxing.Result;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import app.ui.click2.ActionClickListener;
import app.ui.click2.ClickActionHandler;

import util.PreferenceUtils;

import uni.UNIDF2211E.data.entities.Book;
import uni.UNIDF2211E.databinding.FragmentChapterListBinding;
import uni.UNIDF2211E.model.analyzeRule.AnalyzeUrl;
import uni.UNIDF2211E.ui.association.ImportBookSourceDialog;
import uni.UNIDF2211E.ui.book.info.BookInfoActivity;
import uni.UNIDF2211E.ui.book.toc.ChapterListFragment;
import uni.UNIDF2211E.ui.rss.read.ReadRssActivity;
import uni.UNIDF2211E.utils.ViewExtensionsKt;


public final class SwitchObserver implements Observer {
    public final int kind;
    public final Object target;

    public SwitchObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                com.king.zxing.b_2 cameraManager = (com.king.zxing.b_2) target;
                // 获取回调结果
                Result result = (Result) obj;
                // 处理回调结果
                if (result != null) {
                    // 检查是否需要通知回调结果
                    synchronized (cameraManager) {
                        // A result is handled only while i is true and j is false. Setting j
                        // inside the lock means that after one result is accepted, later results
                        // are skipped for as long as j stays true.
                        if (!cameraManager.j && cameraManager.i) {
                            cameraManager.j = true;
                            // 仅获取该对象的锁，不做其他处理
                            if (cameraManager.m != null) {
                                // The empty block still acquires and releases m's monitor, so this
                                // thread waits until any other holder of m has released it before
                                // e(result) runs.
                                synchronized (cameraManager.m) {
                                }
                            }
                            // 处理解析结果
                            cameraManager.e(result);
                        }
                    }
                } else {
                    // 处理未扫描到结果的情况
                    com.king.zxing.a.a_2 listener = cameraManager.l;
                    // A null value means no code was found; the listener is told through S() when
                    // one is set, and no lock is taken on this path.
                    if (listener != null) {
                        listener.S();
                    }
                }
                break;
            case 1:
                // 获取ImportBookSourceDialog实例
                ImportBookSourceDialog dialog = (ImportBookSourceDialog) target;
                // 获取提示信息
                String errorMsg = (String) obj;
                // 隐藏加载动画
                dialog.getBinding().rotateLoading.hide();
                // 显示提示信息
                TextView textView = dialog.getBinding().tvMsg;
                textView.setText(errorMsg);
                // The message text is set before the view is made visible, so the old text never
                // shows.
                ViewExtensionsKt.visible(textView);
                break;
            case 2:
                // 获取BookInfoActivity实例
                BookInfoActivity activity = (BookInfoActivity) target;
                List data = (List) obj;
                // The emitted value is passed through as a raw List, with false as the first
                // argument.
                activity.updateList(false, data);
                break;
            case 3:
                // 获取ChapterListFragment实例
                ChapterListFragment fragment = (ChapterListFragment) target;
                // 获取书籍信息
                Book book = (Book) obj;
                // 判断是否为导序书籍
                String daoxu = PreferenceUtils.getDaoXuBook(fragment.requireContext());
                // The stored value is a comma-separated list of book URLs. For example, with
                // "u1,u2" and a book URL of "u2", the second entry matches and isReverse becomes
                // true. This branch only ever sets the flag to true and otherwise keeps its
                // earlier value.
                if (daoxu.length() > 0) {
                    String daoxuStr = PreferenceUtils.getDaoXuBook(fragment.requireContext());
                    // 获取导序书籍bookUrl列表
                    List<String> daoxuList = StringsKt.split(daoxuStr, new String[]{","}, false, 0);
                    // 判断当前show的bookUrl是否在导序列表内,如果在列表内则导序chapters
                    int size = daoxuList.size();
                    for (int index = 0; index < size; index++) {
                        if (Objects.equals(daoxuList.get(index), book.getBookUrl())) {
                            fragment.isReverse = true;
                            break;
                        }
                    }
                }

                // 设置章节列表布局管理器
                fragment.getLayoutManager().setStackFromEnd(fragment.isReverse);
                fragment.getLayoutManager().setReverseLayout(fragment.isReverse);
                // 绑定布局管理器
                fragment.getBinding().recyclerView.setLayoutManager(fragment.getLayoutManager());
                // 绑定适配器
                fragment.getBinding().recyclerView.setAdapter(fragment.getAdapter());

                FragmentChapterListBinding binding = fragment.getBinding();
                // The three toolbar buttons are given listeners with fixed kind numbers that
                // select their handlers in those listener classes.
                binding.filterButton.setOnClickListener(new DialogClickListener2(fragment, 15));
                binding.sortButton.setOnClickListener(new ActionClickListener(fragment, 13));
                binding.menuButton.setOnClickListener(new ClickActionHandler(fragment, 11));
                // The InitBookBlock coroutine is not stored, so it is not cancelled when a new
                // book is emitted.
                BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitBookBlock(fragment, book, null));
                // 取消上一个任务后重新启动
                Job job = fragment.collectJob;
                // Each emission cancels the previous ChapterListBlock before a new one starts, so
                // only one collector per fragment follows the latest book.
                if (job != null) {
                    job.cancel(null);
                }
                fragment.collectJob = BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChapterListBlock(book, fragment, null));
                break;
            default:
                // 获取ReadRssActivity实例
                ReadRssActivity activity2 = (ReadRssActivity) target;
                // 获取AnalyzeUrl实例
                AnalyzeUrl url = (AnalyzeUrl) obj;
                // 加载URL
                activity2.prepareWebView();
                activity2.getBinding().webView.loadUrl(url.getUrl(), url.getHeaderMap());
                break;
        }
    }
}
