/*
 * Holds five callback roles that all act on one stored `payload`. The first turns a JSON search
 * response into SearchBook objects for an Observable. The others open a category search, pass a
 * completer to camera control, and hand the player's current info to a listener. Activity results
 * are split by `kind`: kind 3 restores in-book search results, kind 5 handles purify rules, and
 * every other kind handles replace rules. As in the sibling classes, the caller must pair the
 * payload type with the interface and kind it uses.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import api.DataHolder;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import playerutil.ListenerGroup;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import kotlin.reflect.KProperty;

import mediasource.PlaybackHost;
import mediasource.PlayerCore;

import search.SearchResult;

import uni.UNIDF2211E.base.BaseListAdapter;
import uni.UNIDF2211E.data.entities.SearchBook;
import uni.UNIDF2211E.ui.book.read.ReadBookActivity;
import uni.UNIDF2211E.ui.book.read.ReadBookViewModel;
import uni.UNIDF2211E.ui.book.read.SearchMenu;
import uni.UNIDF2211E.ui.book.search.SearchActivity;
import uni.UNIDF2211E.ui.main.fenlei.FenLeiFeMaleFragment;
import uni.UNIDF2211E.ui.replace.PurifyRuleActivity;
import uni.UNIDF2211E.ui.replace.ReplaceRuleActivity;

public final class ResultCallback implements CallbackToFutureAdapter.Resolver, ListenerGroup.Event, ObservableOnSubscribe, ActivityResultCallback, BaseListAdapter.OnItemClickListener {
    /** Selects which of the merged callback bodies runs. */
    public final int kind;
    /**
     * The object the callbacks work on. It may be a JSON string, a fragment, a camera control, a
     * player core or an activity, depending on the method and `kind`.
     */
    public final Object payload;

    /**
     * Always emits exactly one list and then completes. If the response lacks "ok", has "ok"
     * false, or lacks "books", the list is empty. A missing per-book field makes `get` return
     * null, and the resulting NullPointerException is delivered as onError.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Object json = this.payload;
        ArrayList arrayList = new ArrayList();
        JsonObject asJsonObject = new JsonParser().parse((String) json).getAsJsonObject();
        // All three checks are needed: "ok" must exist, must be true, and "books" must exist
        // before the array is read.
        if (asJsonObject.has("ok") && asJsonObject.get("ok").getAsBoolean() && asJsonObject.has("books")) {
            JsonArray asJsonArray = asJsonObject.getAsJsonArray("books");
            for (int i = 0; i < asJsonArray.size(); i++) {
                JsonObject bookObject = asJsonArray.get(i).getAsJsonObject();
                SearchBook searchBook = new SearchBook();
                searchBook.setName(bookObject.get("title").getAsString());
                searchBook.setAuthor(bookObject.get("author").getAsString());
                // The book URL is a fixed API address with the book's "_id" inserted. The cover
                // URL below is a fixed host prefix joined to the "cover" path.
                searchBook.setBookUrl(String.format("http://api.zhuishushenqi.com/book/%s", bookObject.get("_id").getAsString()));
                searchBook.setLatestChapterTitle(bookObject.get("lastChapter").getAsString());
                searchBook.setCoverUrl(String.format("http://statics.zhuishushenqi.com%s", bookObject.get("cover").getAsString()));
                searchBook.setIntro(bookObject.get("shortIntro").getAsString());
                // Every book in one response gets the same kind of timestamp: the time it was
                // parsed, not a value from the response.
                searchBook.setTime(System.currentTimeMillis());
                // The set keeps insertion order and drops repeats. "minorCate" comes first, then
                // the tags in order. For example, minorCate "A" with tags ["B", "A"] gives "A,B".
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                linkedHashSet.add(bookObject.get("minorCate").getAsString());
                // A book with no "tags" member gives null here, and the `size` call throws.
                JsonArray tags = bookObject.getAsJsonArray("tags");
                if (tags.size() > 0) {
                    for (int i2 = 0; i2 < tags.size(); i2++) {
                        linkedHashSet.add(tags.get(i2).getAsString());
                    }
                }
                // The kind is the categories joined by ",": tags {"A", "B"} give "A,B".
                StringJoiner joiner = new StringJoiner(",");
                for (Object tag : linkedHashSet) {
                    // `Objects.toString` turns a null entry into an empty string instead of
                    // "null".
                    joiner.add(Objects.toString(tag, ""));
                }
                searchBook.setKind(joiner.toString());
                arrayList.add(searchBook);
            }
        }
        emitter.onNext(arrayList);
        emitter.onComplete();
    }

    /**
     * Starts a search for the clicked category's name. A position outside `categories` throws
     * instead of being ignored.
     */
    @Override
    public final void onItemClick(int position) {
        FenLeiFeMaleFragment fenLeiFeMaleFragment = (FenLeiFeMaleFragment) this.payload;
        KProperty<Object>[] delegatedProperties = FenLeiFeMaleFragment.delegatedProperties;
        SearchActivity.Companion launcher = SearchActivity.Companion;
        Context context = fenLeiFeMaleFragment.requireContext();
        launcher.start(context, fenLeiFeMaleFragment.categories.get(position).getName(), Boolean.TRUE);
    }

    public ResultCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer goes straight to the camera control together with the payload, and that
        // call's value is returned as the resolver's result.
        return Camera2CameraControl.e((Camera2CameraControl) this.payload, completer);
    }

    @Override
    public final void invoke(Object obj) {
        // `obj` is the listener. It receives the player's `currentInfo` as it stands when the
        // event is dispatched.
        PlayerCore playerCore = (PlayerCore) this.payload;
        ((PlaybackHost.Listener) obj).onCurrentInfoChanged(playerCore.currentInfo);
    }

    /**
     * Kind 3 restores search results that a search screen stored, and case 5 handles the
     * purify-rule screen. The default branch serves every other kind, including kinds placed
     * before case 5 in the source order.
     */
    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 3:
                ReadBookActivity readBookActivity = (ReadBookActivity) this.payload;
                ActivityResult activityResult = (ActivityResult) obj;
                int readDefault = ReadBookActivity.DEFAULT_VALUE;
                // A null result, or one without an Intent, leaves the reader unchanged.
                if (activityResult != null) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        // Both lookups use the same key. For example, key 42 reads
                        // "searchResult42" and "searchResultList42".
                        long key = data.getLongExtra("key", System.currentTimeMillis());
                        DataHolder dataHolder = DataHolder.INSTANCE;
                        SearchResult searchResult = (SearchResult) dataHolder.get("searchResult" + key);
                        List list = (List) dataHolder.get("searchResultList" + key);
                        // Nothing changes unless both the chosen result and its full list were
                        // found.
                        if (searchResult != null && list != null) {
                            ReadBookViewModel viewModel = readBookActivity.getViewModel();
                            String query = searchResult.query;
                            viewModel.searchQuery = query;
                            SearchMenu searchMenu = readBookActivity.getBinding().searchMenu;
                            // The menu's results are replaced, not appended to, and the view is
                            // refreshed before a result is selected.
                            searchMenu.searchResults.clear();
                            searchMenu.searchResults.addAll(list);
                            searchMenu.refreshView();
                            readBookActivity.isShowingSearchResult = true;
                            // The selected index is the chosen result's position in the restored
                            // list.
                            readBookActivity.getBinding().searchMenu.selectResult(list.indexOf(searchResult));
                            SearchResult selectedSearchResult = readBookActivity.getBinding().searchMenu.getSelectedSearchResult();
                            // The reader jumps and updates the search menu only if the menu
                            // reports a selected result after the selection.
                            if (selectedSearchResult != null) {
                                readBookActivity.jumpToSearchResult(selectedSearchResult);
                                readBookActivity.updateSearchMenu();
                            }
                        }
                    }
                }
                return;
            default:
                ReplaceRuleActivity replaceRuleActivity = (ReplaceRuleActivity) this.payload;
                ActivityResult replaceResult = (ActivityResult) obj;
                // Replace rules post 0 on "RULE_REFRESH", while purify
                // rules post their `ruleType`.
                if (replaceResult.getResultCode() == Activity.RESULT_OK) {
                    replaceRuleActivity.setResult(Activity.RESULT_OK);
                    LiveEventBus.get("RULE_REFRESH").post(0);
                    return;
                }
                return;
            case 5:
                PurifyRuleActivity purifyRuleActivity = (PurifyRuleActivity) this.payload;
                ActivityResult purifyResult = (ActivityResult) obj;
                int purifyDefault = PurifyRuleActivity.DEFAULT_VALUE;
                // The purify-rule path follows the same RESULT_OK rule as the replace-rule path.
                if (purifyResult.getResultCode() == Activity.RESULT_OK) {
                    purifyRuleActivity.setResult(Activity.RESULT_OK);
                    LiveEventBus.get("RULE_REFRESH").post(purifyRuleActivity.ruleType);
                    return;
                }
                return;
        }
    }
}
