/*
 * Declares a registry of SADPDevice entries that can be listed, added, removed, updated, tested
 * for membership or cleared.
 */
package unnamed;

import com.elvoro.iVMS.entity.SADPDevice;

import java.util.ArrayList;

public interface SadpDeviceRegistry {

    ArrayList<SADPDevice> getDevices();

    void addDevice(SADPDevice device);

    void clear();

    void removeDevice(SADPDevice device);

    boolean updateDevice(SADPDevice device);

    boolean containsDevice(SADPDevice device);
}
