/*
 * Declares calls only. setContext supplies the Context the other calls may need, and each device
 * call takes one LocalDevice. Logout comes in a delayed and an immediate form, and normal and DDNS
 * polling are started by separate calls.
 */
package unnamed;

import android.content.Context;

import com.elvoro.iVMS.entity.LocalDevice;

/** LAN devices through the device SDK: activate, log in and out, refresh channels and ports, poll. */
public interface LocalDeviceBusiness {

    void setContext(Context context);

    boolean activateDevice(LocalDevice device, String password);

    boolean connectDevice(LocalDevice device);

    void logoutAfterDelay3(LocalDevice device);

    void logoutImmediately3(LocalDevice device);

    boolean queueChannelRefresh(LocalDevice device);

    boolean refreshHttpPort(LocalDevice device);

    boolean removeDevice(LocalDevice device);

    void startNormalPolling();

    void startDdnsPolling();
}
