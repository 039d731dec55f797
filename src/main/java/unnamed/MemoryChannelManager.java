/*
 * Declares how memory channels are listed, saved in bulk, and deleted all at once or by device ID.
 */
package unnamed;

import com.elvoro.iVMS.entity.MemoryChannel;

import java.util.ArrayList;

public interface MemoryChannelManager {
    public boolean deleteAllChannels();

    public boolean saveChannels(ArrayList<MemoryChannel> infos);

    public ArrayList<MemoryChannel> getChannels();

    public boolean removeChannelsByDevice(long deviceId);
}
