/*
 * Only writes a log line under the AppManager tag with the exception type, user id and handle; it
 * changes no state and does not read its holder.
 */
package unnamed;

import com.hikvision.netsdk.ExceptionCallBack;
import com.videogo.util.LogUtil;

/** The device SDK's exception callback, set when the Application starts: logs each exception. */
public final class ClientHolder$1 implements ExceptionCallBack {
    final ClientHolder holder;

    public ClientHolder$1(ClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public void fExceptionCallBack(int type, int userId, int handle) {
        LogUtil.error("AppManager", "NET_DVR exception type:" + type + " userId:" + userId + " handle:" + handle);
    }
}
