/*
 * Immutable event carrying the answer for one input. Its constructor takes the input id before the
 * state, the reverse of OutputChangedEvent.
 */
package unnamed;

/** Posted when the panel answers a bypass request of one of its inputs. */
public class InputChangedEvent {
    public final int inputId;
    /** 1 bypassed, 0 not. */
    public final int bypassState;
    /** True when the input took the requested bypass state. */
    public final boolean success;

    public InputChangedEvent(int inputId, int bypassState, boolean success) {
        this.inputId = inputId;
        this.bypassState = bypassState;
        this.success = success;
    }
}
