/*
 * An immutable carrier whose final list is handed to subscribers exactly as given, without a copy.
 */
package unnamed;

import com.videogo.evbeza.bean.PyroHistoryInfo;

import java.util.List;

/** Posted when a panel sends its history log. */
public class AreaListEvent {
    public final List<PyroHistoryInfo> historyInfos;

    public AreaListEvent(List<PyroHistoryInfo> historyInfos) {
        this.historyInfos = historyInfos;
    }
}
