package http;

import okhttp3.OkHttpClient;
import uni.UNIDF2211E.App;

/** The HTTP client that the app's Retrofit services share. */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static OkHttpClient create() {
        return App.instance.okHttpClient();
    }
}
