/*
 * Immutable event for one output's answer. Its constructor takes the state before the output id,
 * the reverse of InputChangedEvent.
 */
package unnamed;

/** Posted when the panel answers a request to switch one of its outputs. */
public class OutputChangedEvent {
    /** 1 on, 0 off. */
    public final int outputState;
    public final int outputId;
    /** True when the output took the requested state. */
    public final boolean success;

    public OutputChangedEvent(int outputState, int outputId, boolean success) {
        this.outputState = outputState;
        this.outputId = outputId;
        this.success = success;
    }
}
