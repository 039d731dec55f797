/*
 * Retrofit call-adapter factory that claims only service methods whose return type is
 * SyncCallHelper. It returns null for every other type so that later factories handle them. For a
 * claimed method, it reports the type argument's upper bound as the response type. It wraps each
 * raw Call in LoggingCall, then SyncCall, then SyncCallHelper.
 */
package com.videogo.pre.http.core.adapter.call;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import unnamed.LoggingCall;
import unnamed.SyncCall;
import unnamed.SyncCallHelper;

/**
 * 这里主要对返回 {@link SyncCallHelper} 类型的 call 进行自定义
 * <p>其他类型的请求，直接返回null，让其他CallAdapter处理
 */
public final class OblatixCallAdapterFactory extends CallAdapter.Factory {

    public static final CallAdapter.Factory INSTANCE = new OblatixCallAdapterFactory();

    @Override
    public final CallAdapter<?> get(Type type, Annotation[] annotationArray, Retrofit retrofit) {
        CallAdapter<?> adapter = null;
        if (getRawType(type) != SyncCallHelper.class) {
            return adapter;
        }

        if (!(type instanceof ParameterizedType)) {
            // A raw SyncCallHelper with no type argument is rejected with
            // IllegalArgumentException.
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        // For SyncCallHelper<? extends Foo> this yields Foo, the type the converter deserializes
        // the body into.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) type);
        adapter = new CallAdapter() {
            @Override
            public final Object adapt(Call call) {
                // 使用 SyncCallHelper 包装 call
                return new SyncCallHelper<>(new SyncCall<>(new LoggingCall<>(call)));
            }

            @Override
            public final Type responseType() {
                return responseType;
            }
        };
        return adapter;
    }
}
