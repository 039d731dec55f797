/*
 * Declares calls only; each takes the LocalDevice it acts on and returns a boolean.
 */
package unnamed;

import com.elvoro.iVMS.entity.LocalDevice;

/**
 * Reads and switches the alarm outputs of a LAN device.
 */
public interface OutputAlarmBusiness {
    boolean loadAlarmOutputs(LocalDevice localDevice);

    boolean setAlarmOutput(LocalDevice localDevice, LocalDevice.OutputAlarmConfig outputAlarmConfig);
}
