/*
 * Declares calls only, with no state of its own; loadRegionAddrs returns nothing, while the query
 * and check calls each return a boolean.
 */
package unnamed;

import com.elvoro.iVMS.entity.LocalDevice;

/**
 * The DDNS service: the region's DDNS and alarm servers, the country they belong to, and the
 * status of a device registered there.
 */
public interface HikOnlineService {

    void loadRegionAddrs();

    boolean queryRegionAddrs();

    boolean checkDeviceStatus(LocalDevice device);

    boolean isCountrySelected();

    void saveCountryValue(int value);
}
