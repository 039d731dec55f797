/*
 * Callback handed a list of channels through onSelectionChanged.
 */
package unnamed;

import java.util.List;

/**
 * 已选通道变化回调
 */
public interface SelectedChannelsListener extends ChannelListCallback {

    void onSelectionChanged(List<DeviceConfig> deviceConfigs);
}
