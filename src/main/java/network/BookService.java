package network;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/** The book catalogue: a GET of a full URL whose body comes back as text. */
public interface BookService {

    @GET
    Observable<Response<String>> get(@Url String url, @Header("User-Agent") String userAgent);
}
