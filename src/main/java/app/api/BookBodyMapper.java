/*
 * Flat-map step that hands the response body string, with the fixed argument 6, to a
 * MultiCallback, which produces the emitted ConfigBean stream.
 */
package app.api;

import app.dispatch.MultiCallback;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.Response;
import uni.UNIDF2211E.data.bean.ConfigBean;

/** Turns a raw string response into a stream built from its body. */
public final class BookBodyMapper implements Function<Response<String>, Observable<ConfigBean>> {
    public final BookApi bookApi;

    public BookBodyMapper(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public final Observable<ConfigBean> apply(Response<String> res) {
        // Retrofit gives null here for an unsuccessful response, and that null is passed on as is.
        final String body = (String) res.body();
        return Observable.create(new MultiCallback(body, 6));
    }
}
