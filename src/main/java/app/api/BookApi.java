/*
 * Queries a remote book catalogue through a lazily created singleton. Each method builds a fresh
 * Retrofit client with a JSON converter, an RxJava 2 call adapter and an HTTP client from
 * HttpClientFactory. It then sends a GET with a full URL and a user-agent header through
 * BookService, and flat-maps the response through a mapper that holds this instance. Nothing is
 * sent until the returned Observable is subscribed.
 */
package app.api;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import uni.UNIDF2211E.data.bean.CategoryListBean;
import uni.UNIDF2211E.data.entities.SearchBook;

import header.HeaderUtils;
import network.BookService;
import network.JsonConverterFactory;
import http.HttpClientFactory;

public final class BookApi {
    public static BookApi instance;

    /**
     * The inner check, made under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static BookApi getInstance() {
        if (instance == null) {
            synchronized (BookApi.class) {
                if (instance == null) {
                    instance = new BookApi();
                }
            }
        }
        return instance;
    }

    public Observable<List<SearchBook>> searchByCategory(
            String sex, String categoryId, String sort, String status, int page, int limit) {
        // Arguments fill the query in order: sex as gender, categoryId as type, sort as major,
        // status as minor. Page goes in unchanged as the start offset, so page 20 with limit 10
        // sends start=20&limit=10.
        String path = String.format(
                "http://api.zhuishushenqi.com/book/by-categories?gender=%s&type=%s&major=%s&minor=%s&start=%d&limit=%d",
                sex, categoryId, sort, status, page, limit
        );

        return new Retrofit.Builder()
                .baseUrl("http://api.zhuishushenqi.com")
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientFactory.create())
                .build()
                .create(BookService.class)
                .get(path, HeaderUtils.userAgent())
                .flatMap(new SearchBookMapper(this));
    }

    public Observable<CategoryListBean> fetchCategories() {
        return new Retrofit.Builder()
                .baseUrl("http://api.zhuishushenqi.com")
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientFactory.create())
                .build()
                .create(BookService.class)
                .get("http://api.zhuishushenqi.com/cats/lv2/statistics", HeaderUtils.userAgent())
                .flatMap(new CategoryMapper(this));
    }
}
