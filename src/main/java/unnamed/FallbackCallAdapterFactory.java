/*
 * Registered with Retrofit through create(), the factory claims only service methods that return
 * Observable and wraps their calls lazily. get takes the body type from the Observable's type
 * argument. adapt defers the request until subscription, so nothing is sent before someone
 * subscribes.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import rx.Observable;

/**
 * Adapts Retrofit methods that return rx.Observable&lt;T&gt;: the call runs when subscribed, through
 * LoggingCall and SyncCall, so the observer gets the body, or a VideoGoNetSDKException carrying the
 * client error code for an HTTP error or a non-success result code.
 */
public final class FallbackCallAdapterFactory extends CallAdapter.Factory {

    public static FallbackCallAdapterFactory create() {
        return new FallbackCallAdapterFactory();
    }

    @Override
    public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next adapter factory for any other return type.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        // A raw Observable carries no body type, so the method is rejected when Retrofit builds
        // the service interface.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Observable return type must be parameterized as Observable<Foo>");
        }
        // For Observable<? extends Foo>, the upper bound Foo becomes the type the body is
        // converted into.
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Observable<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public <R> Observable<?> adapt(final Call<R> call) {
                // fromCallable runs the blocking request on whatever thread subscribes, and any
                // exception thrown by execute reaches the subscriber's onError.
                return Observable.fromCallable(new Callable<R>() {
                    @Override
                    public R call() throws Exception {
                        // each subscription runs its own copy of the call
                        return new SyncCall<R>(new LoggingCall<R>(call.clone())).execute().body();
                    }
                });
            }
        };
    }
}
