/*
 * A thin wrapper over a SyncCall: execute runs it on the calling thread and unwraps the body, and
 * cancel passes straight through.
 */
package unnamed;

import com.videogo.restful.exception.VideoGoNetSDKException;

import retrofit2.Response;

/**
 * Return type of Retrofit methods that run synchronously: execute() gives the response body, or
 * throws VideoGoNetSDKException with the client error code (see SyncCall).
 */
public class SyncCallHelper<T> {
    private final SyncCall<T> call;

    public SyncCallHelper(SyncCall<T> call) {
        this.call = call;
    }

    public T execute() throws VideoGoNetSDKException {
        Response<T> response = call.execute();
        // A null response gives null; Retrofit also leaves body() null for a response that is not
        // 2xx.
        return response == null ? null : response.body();
    }

    public void cancel() {
        call.cancel();
    }
}
