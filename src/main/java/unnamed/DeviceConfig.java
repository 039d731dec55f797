/*
 * Defines one read view of a channel that is shared by cloud and LAN sources, with settable marks
 * for live-view and playback selection. Optional features are default methods that return false or
 * do nothing, so a source overrides only what it supports.
 */
package unnamed;

/**
 * A channel of a device (cloud or local) as the lists, selectors and favourites see it.
 */
public interface DeviceConfig {

    String getName();

    String getAddress();

    int getPort();

    int getIndex();

    int getType();

    /** 35 for a cloud channel, 36 for a local one */
    int getType2();

    int getSourceType();

    boolean isOnline();

    boolean isShared();

    boolean isSelected();

    boolean isZeroChannel();

    boolean isEnabledA();

    boolean isEnabledB();

    boolean isEnabledF();

    void setFlagB(boolean flag);

    boolean isLiveViewSelected();

    void setLiveViewSelected(boolean selected);

    boolean isPlaybackSelected();

    void setPlaybackSelected(boolean selected);

    /** battery level of a battery channel */
    int getLevel();

    default boolean isHighlighted() {
        return false;
    }

    /** whether this user shares the channel with others */
    default boolean isSharing() {
        return false;
    }

    /** whether covers of this channel must not be saved */
    default boolean isCaptureDisabled() {
        return false;
    }

    /** Marks whether the last cover capture was written; no list reads the mark back. */
    default void setCaptureSaved(boolean saved) {
    }

    /** Marks whether the cover must be loaded again; no list reads the mark back. */
    default void setNeedRefreshCover(boolean needRefresh) {
    }

    /** the name the channel shows; a cloud camera keeps its own name apart from getName() */
    default String getCameraName() {
        // By default the shown name is the same as getName, and an implementation that keeps a
        // separate camera name overrides this.
        return getName();
    }
}
