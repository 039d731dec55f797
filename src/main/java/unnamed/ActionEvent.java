/*
 * Wraps one mutable int code, sent through DeviceItemHost.dispatchEvent.
 */
package unnamed;

public final class ActionEvent {
    public int code;

    public ActionEvent(int code) {
        this.code = code;
    }
}
