/*
 * Runs a Retrofit Call synchronously and turns failures into the SDK exception with a numeric
 * code. execute() checks the HTTP status first. For bodies of the two base response types, it then
 * checks the error code inside the body, remapping server codes into the client range before
 * throwing; a successful response is returned as is. Listed I/O, state, argument and JSON errors
 * raised during the call become fixed codes. copy() and clone() give a new wrapper over a cloned
 * Call.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.http.bean.BaseRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class SyncCall<T>{
    private final static String TAG = SyncCall.class.getSimpleName();


    // 真正执行请求的。
    public Call<T> call;

    /**
     * Delegates to copy(), so the clone wraps its own Call rather than sharing this one.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public SyncCall(Call<T> call) {
        this.call = call;
    }


    // 同步方法，立即执行网络请求
    public final Response<T> execute() throws VideoGoNetSDKException{
        Response<T> response;
        try {
            response = call.execute();

            if(null == response){
                // A null response gets the same code, 99995, as an unmapped HTTP failure.
                throw new VideoGoNetSDKException("Server Exception", 99995);
            }
            // 3.判断返回值
            if (!response.isSuccessful()) {
                // 返回没有成功的错误判断
                int globalError = 99995;
                // Only 400, 401 and 403 get their own codes; any other non-2xx status, such as
                // 500, keeps 99995.
                switch (response.code()) {
                    case 400:
                        globalError = 99994;
                        break;
                    case 401:
                        globalError = 99997;
                        break;
                    case 403:
                        globalError = 99990;
                        break;
                    default:
                        break;
                }
                // When the body is one of the two base types, its server message and the body
                // object also go into the exception.
                if (response.body() instanceof BaseResp) {
                    BaseResp base = (BaseResp) response.body();
                    throw new VideoGoNetSDKException("Server Exception", globalError,base.resultDes,
                            1, base);
                } else if (response.body() instanceof BaseRespV3) {
                    BaseRespV3 base = (BaseRespV3) response.body();
                    // The HTTP status is stored on the body before throwing, so a receiver of the
                    // body through the exception can read it.
                    base.httpCode = response.code();
                    throw new VideoGoNetSDKException("Server Exception", globalError,base.meta.message,
                            1, base);
                } else {
                    throw new VideoGoNetSDKException("Server Exception", globalError);
                }


            }

            // 4.网络获取成功了，但还要继续判断resultCode
            if (response.body() instanceof BaseResp) {
                // 1.v2接口
                BaseResp base = (BaseResp) response.body();
                int resultCode = base.resultCode;
                if (resultCode != 0) {
                    String resultDesc = base.resultDes;
                    // This code is thrown unchanged, skipping the offset mapping below and without
                    // the body object.
                    if (resultCode == 10148686) {
                        throw new VideoGoNetSDKException("Server Exception", resultCode,resultDesc);
                    } else {
                        // 去掉错误码偏移后再映射到客户端错误码
                        if (resultCode > 1324256) {
                            resultCode -= 1324256;
                        } else if (resultCode > 1259720) {
                            resultCode -= 1259720;
                        } else if (resultCode > 1064112) {
                            resultCode -= 1064112;
                        }

                        // The stripped code is then lifted into the client range: 44 becomes
                        // 100044 and 40280 becomes 140280, while 150000 becomes 1150000.
                        if (resultCode >= 100000) {
                            resultCode += 1000000;
                        } else {
                            resultCode += 100000;
                        }
                        throw new VideoGoNetSDKException("Server Exception", resultCode,resultDesc,
                                1, base);
                    }
                }
            } else if (response.body() instanceof BaseRespV3) {
                // 2.v3接口
                BaseRespV3 base = (BaseRespV3) response.body();
                base.httpCode = response.code();
                // A body without meta cannot be checked, so it throws with code -1.
                if (null == base.meta) {
                    throw new VideoGoNetSDKException("Server Exception", -1);
                }
                int code = base.meta.code;
                // Here a meta.code of 200 means success, and any other code throws. The mapping
                // below matches the resultCode path, e.g. 1064200 becomes 88, then 100088.
                if (code != 200) {
                    String errorMessage = base.meta.message;
                    // Unlike the resultCode path, this code keeps the body object in its
                    // exception.
                    if (code == 10148686) {
                        throw new VideoGoNetSDKException("Server Exception", code,errorMessage,
                                1, base);
                    } else {
                        if (code > 1324256) {
                            code -= 1324256;
                        } else if (code > 1259720) {
                            code -= 1259720;
                        } else if (code > 1064112) {
                            code -= 1064112;
                        }

                        if (code >= 100000) {
                            code += 1000000;
                        } else {
                            code += 100000;
                        }

                        throw new VideoGoNetSDKException("Server Exception", code, errorMessage,
                                1, base);
                    }

                }
            }
            return response;

        } catch (IOException | RuntimeException e){
            try {
                // I/O, IllegalStateException and IllegalArgumentException all map to 99991, and
                // Gson parse errors to 99993. Any other runtime exception is rethrown as it is.
                if (e instanceof IOException | (Object) e instanceof IllegalStateException |
                        (Object) e instanceof IllegalArgumentException) {


                    throw new VideoGoNetSDKException("Server Exception", 99991);
                } else if ((Object) e instanceof JsonParseException) {

                    throw new VideoGoNetSDKException("Server Exception", 99993);

                } else {
                    throw e;
                }
            } catch (VideoGoNetSDKException videoGoNetSDKException){
                // These clauses rethrow what the branches above raise, so those exceptions are not
                // swallowed by the Throwable handler below.
                throw videoGoNetSDKException;
            } catch (RuntimeException runtimeException){
                throw runtimeException;

            } catch (Throwable max){
                LogUtil.a(TAG, max);
            }
        }
        return null;
    }

    public final void cancel(){
        call.cancel();
    }

    public final SyncCall<T> copy(){
        // Call.clone() gives a fresh, unexecuted call for the same request, so the copy can run
        // even after this one has executed.
        return new SyncCall<>(call.clone());
    }

}
