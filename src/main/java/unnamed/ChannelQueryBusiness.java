package unnamed;

import com.elvoro.iVMS.entity.channel.LocalChannel;

import java.util.Calendar;

/** Searches a LAN channel's recordings. */
public interface ChannelQueryBusiness {
    /**
     * Puts the recordings between the times into the channel's tasks; false with the app's last
     * error set when the search fails or finds none.
     */
    boolean queryRecords(int loginId, LocalChannel channel, Calendar startTime, Calendar stopTime);
}
