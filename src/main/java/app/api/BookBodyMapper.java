package app.api;

import app.dispatch.MultiCallback;
import retrofit2.Response;

/** Turns a raw string response into a stream built from its body. */
public final class BookBodyMapper implements b7.o_2 {
    public final BookApi bookApi;

    public BookBodyMapper(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    /**
     * The body is cast to String, so a response whose body is another type throws
     * ClassCastException here.
     */
    @Override
    public final Object apply(Object o) {
        Response<?> res = (Response<?>) o;
        final String body = (String) res.body();
        return x6.l_2.create(new MultiCallback(body, 6));
    }
}
