/*
 * Every call reports success as a boolean; both device changes take the password together with a
 * discovered device entry.
 */
package unnamed;

import com.elvoro.iVMS.entity.SADPDevice;

/** LAN discovery: search, activate a device with a password, change its network settings. */
public interface SadpSearchController {

    boolean startSearch();

    boolean stopSearch();

    boolean activateDevice(String password, SADPDevice device);

    boolean modifyDeviceNetParam(String password, SADPDevice device);
}
