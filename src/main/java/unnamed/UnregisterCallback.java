/*
 * OkHttp callback that only logs the outcome of a push unregistration request: the exception
 * message on failure, or the response's string form on reply.
 */
package unnamed;

import com.videogo.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class UnregisterCallback implements Callback
{
    final PyroClientHelper helper;

    public UnregisterCallback(PyroClientHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void onFailure(Call paramCall, IOException paramIOException)
    {
        // A null exception logs just the prefix.
        LogUtil.infoLog("PyroClientHelper", "unRegisterGcmPyroFail" + (paramIOException != null ? paramIOException.getMessage() : ""));
    }

    @Override
    public final void onResponse(Call paramCall, Response response) throws IOException
    {
        LogUtil.infoLog("PyroClientHelper", "unRegisterGcmPyroResult" + response.toString());
    }
}
