/*
 * Dagger module that builds the network stack. It makes an OkHttp client with a disk cache,
 * timeouts and RetrofitUrlManager's host switching. On that client it builds a Retrofit with an
 * RxJava2 call adapter and a Gson converter, and from the Retrofit it creates the MyApis service.
 * Every piece is a singleton, so all requests share one client and one cache.
 */
package com.zenlelia.wcgd.pvs.di.module;

import com.zenlelia.wcgd.pvs.app.MConstants;
import com.zenlelia.wcgd.pvs.module.http.MyApis;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class HttpModule {

    @Singleton
    @Provides
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    @Singleton
    @Provides
    OkHttpClient provideClient(OkHttpClient.Builder builder) {
        // 网络缓存放在 PATH_CACHE，侧边栏的“清除缓存”删除的就是它
        builder.cache(new Cache(new File(MConstants.PATH_CACHE), 1024 * 1024 * 50));
        // With the cache above capped at 1024*1024*50 bytes (50 MB), connecting may take up to 10
        // s and each read or write up to 20 s; a call that runs past these limits fails with a
        // timeout.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.writeTimeout(20, TimeUnit.SECONDS);
        // 登录时输入的服务器地址经 RetrofitUrlManager 替换默认的 HOST
        return RetrofitUrlManager.getInstance().with(builder).build();
    }

    @Singleton
    @Provides
    Retrofit provideMyRetrofit(Retrofit.Builder builder, OkHttpClient client) {
        // Retrofit's build throws if the base URL is not a valid URL whose path ends in '/'.
        return builder
                .baseUrl(MyApis.HOST)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    MyApis provideMyService(Retrofit retrofit) {
        return retrofit.create(MyApis.class);
    }
}
