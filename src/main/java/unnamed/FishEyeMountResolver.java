/*
 * Declares one lookup with no state; the int returned is the mount type of the given channel on
 * the given device.
 */
package unnamed;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;

/**
 * Finds how a fisheye channel of a LAN device is mounted (the device's mount type).
 */
public interface FishEyeMountResolver {
    int getMountType(LocalDevice device, LocalChannel channel);
}
