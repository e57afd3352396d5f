package app.api;

import java.util.List;

import app.dispatch.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.Response;
import uni.UNIDF2211E.data.entities.SearchBook;

/** Turns a catalogue response into the stream of books parsed from its body. */
public final class SearchBookMapper implements Function<Response<String>, Observable<List<SearchBook>>> {
    public final BookApi bookApi;

    public SearchBookMapper(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public final Observable<List<SearchBook>> apply(Response<String> res) {
        return Observable.create(new ResultCallback(res.body(), 0));
    }
}
