package com.zenlelia.wcgd.pvs.utils;

import android.text.TextUtils;

import com.zenlelia.wcgd.pvs.module.http.MyHttpResponse;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for the HTTP chains.
 */
public class RxUtil {

    /**
     * Work on the io scheduler, results on the main thread.
     */
    public static <T> FlowableTransformer<T, T> rxSchedulerHelper() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps the envelope: code 0 emits its rows; code 0 without rows, or any other code, ends
     * the chain with an error whose message is the server's msg.
     */
    public static <T> FlowableTransformer<MyHttpResponse<T>, T> handleMyResult() {
        return new FlowableTransformer<MyHttpResponse<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<MyHttpResponse<T>> upstream) {
                return upstream.flatMap(new Function<MyHttpResponse<T>, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(MyHttpResponse<T> response) {
                        if (response.getCode() != 0) {
                            return Flowable.error(error(response));
                        }
                        if (response.getRows() == null) {
                            return Flowable.error(new Exception("服务器返回数据为空"));
                        }
                        return Flowable.just(response.getRows());
                    }
                });
            }
        };
    }

    /**
     * For replies without payload: code 0 passes the response on, any other code ends the chain
     * with an error whose message is the server's msg.
     */
    public static <T extends MyHttpResponse> FlowableTransformer<T, T> handleMyEmptyResult() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Flowable<T>>() {
                    @Override
                    public Flowable<T> apply(T response) {
                        if (response.getCode() != 0) {
                            return Flowable.error(error(response));
                        }
                        return Flowable.just(response);
                    }
                });
            }
        };
    }

    private static Exception error(MyHttpResponse response) {
        String msg = response.getMsg();
        return new Exception(TextUtils.isEmpty(msg) ? "请求失败(" + response.getCode() + ")" : msg);
    }
}
