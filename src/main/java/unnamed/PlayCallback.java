/*
 * One callback: true when the popup shows, false when it goes away.
 */
package unnamed;

/**
 * Told by a live-view popup (quality, talk) when it shows and when it goes away, so the screen
 * behind it can hide or restore its controls.
 */
public interface PlayCallback {
    void setPopupVisible(boolean visible);
}
