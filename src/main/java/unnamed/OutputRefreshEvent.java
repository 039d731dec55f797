/*
 * Subscribers compare panelId to decide whether the tick concerns the panel they show.
 */
package unnamed;

/** Posted on each tick of a panel's output countdowns. */
public class OutputRefreshEvent {
    public final String panelId;

    public OutputRefreshEvent(String panelId) {
        this.panelId = panelId;
    }
}
