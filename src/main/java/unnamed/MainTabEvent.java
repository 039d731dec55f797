/*
 * Immutable carrier of the tab index; the main tab screen reads tab.
 */
package unnamed;

/** Asks the main tab screen to show one of its tabs (0 camera list, 1 messages, 2 "my"). */
public class MainTabEvent {
    public final int tab;

    public MainTabEvent(int tab) {
        this.tab = tab;
    }
}
