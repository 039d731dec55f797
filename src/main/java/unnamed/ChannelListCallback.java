package unnamed;

/**
 * Marker for whoever receives a channel list's selection when the start button is pressed; the
 * selectors test for the kind they serve (RecordSearchView, PlaybackSelectionListener,
 * SelectedChannelsListener).
 */
public interface ChannelListCallback {
}
