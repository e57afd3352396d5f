/*
 * Parses the response body with fastjson into the bean and emits it as a single-item Observable.
 */
package app.api;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.Response;
import uni.UNIDF2211E.data.bean.CategoryListBean;

/** Turns the category statistics response into one CategoryListBean. */
public final class CategoryMapper implements Function<Response<String>, Observable<CategoryListBean>> {
    public final BookApi bookApi;

    public CategoryMapper(BookApi bookApi) {
        this.bookApi = bookApi;
    }

    @Override
    public final Observable<CategoryListBean> apply(Response<String> res) {
        // Parsing runs when apply is called, before anything subscribes to the returned
        // Observable.
        return Observable.just(JSON.parseObject(res.body(), CategoryListBean.class));
    }
}
