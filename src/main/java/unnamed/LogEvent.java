/*
 * Immutable: the key is fixed at construction, and Gson serializes it under the JSON name "key"
 * alongside what HCEvent holds.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.oblatix.ezvizlog.HCEvent;

/**
 * A user action of the app by its numeric key, filed under "app_action".
 */
public class LogEvent extends HCEvent {

    @SerializedName("key")
    public final int key;

    public LogEvent(int key) {
        super("app_action");
        this.key = key;
    }
}
