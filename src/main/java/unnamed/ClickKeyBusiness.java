/*
 * A single-method contract, and each implementation decides what its boolean result reports.
 */
package unnamed;

import com.elvoro.iVMS.entity.LocalDevice;

/** Sends a front-panel key code to a LAN device. */
public interface ClickKeyBusiness {
    boolean clickKey(LocalDevice localDevice, int keyCode);
}
