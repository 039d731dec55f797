/*
 * An immutable event whose count is fixed when it is constructed.
 */
package unnamed;

/** Posted with the number of shares waiting for the user's answer. */
public class ShareCountEvent {
    public final int count;

    public ShareCountEvent(int count) {
        this.count = count;
    }
}
