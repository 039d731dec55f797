/*
 * Shared base for playback controllers that feed a PlayM4 port with pushed stream data and read
 * back the player's clock. writeStreamData() sends the header packet (type 1) to openAndPlay()
 * when no port is open yet. Otherwise it pushes the data with retries, and it drops everything
 * once playStatus is STOP. isPlayerIdle() turns the port's system time into epoch milliseconds
 * through a reused Calendar. PTZ control is refused, and setTimeCallback() only stores the
 * listener in a protected field.
 */
package unnamed;

import com.elvoro.iVMS.business.component.play.pc.BasePC;
import com.elvoro.iVMS.business.component.play.util.CTimer;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.MediaPlayer.PlayM4.Player;

public abstract class PlaybackBasePc extends BasePC {
    protected CTimer.TickListener timerCallback = null;
    protected PlayerControl.TimeCallback timeListener = null;
    protected boolean ready = false;

    private Calendar calendar = new GregorianCalendar();
    private Player.MPSystemTime systemTime = new Player.MPSystemTime();

    public PlaybackBasePc(PlayerViewHolder viewHolder) {
        super(viewHolder);
    }


    @Override
    public final boolean controlPtz(boolean ctrl, int cmd, int speed) {
        return false;
    }


    @Override
    public final boolean controlPtzSpeed(int cmd, int speed) {
        return false;
    }

    @Override
    public final void setTimeCallback(PlayerControl.TimeCallback cb) {
        timeListener = cb;
    }


    @Override
    protected final void writeStreamData(int type, byte[] data, int dataSize) {
        if (PlayStatus.STOP == playStatus) {
            return;
        }
        super.writeStreamData(type, data, dataSize);
        int i = 0;
        // A header opens the port only once: a type 1 packet arriving after playPort is set falls
        // to the else branch and is fed as ordinary data.
        if (1 == type && -1 == playPort) {// 头数据
            // If opening fails, displayed is cleared and displayLatch is counted down, so a thread
            // awaiting the first display is released instead of waiting on.
            if (!openAndPlay(data, dataSize)) {
                displayed = false;
                if (displayLatch.getCount() > 0) {
                    displayLatch.countDown();
                }
            }
        } else {
            // inputData is tried up to 2000 times with 10 ms sleeps, about 20 s at most; the loop
            // ends early once the player accepts the data or STOP is set, and after the last try
            // the packet is dropped.
            while (i < 2000) {
                if (PlayStatus.STOP == playStatus || Player.getInstance().inputData(playPort, data, dataSize)) {
                    break;
                }
                i++;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the retry loop keeps going.
                    e.printStackTrace();
                }
            }
        }
    }

    protected final long isPlayerIdle() {
        if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return -1;
        }

        // The fields are zeroed before each query, so a year still 0 afterwards shows that the
        // player filled in no time.
        systemTime.year = 0;
        systemTime.month = 0;
        systemTime.day = 0;
        systemTime.hour = 0;
        systemTime.min = 0;
        systemTime.sec = 0;
        if (!Player.getInstance().getSystemTime(playPort, systemTime)) {
            reportError(Player.getInstance().getLastError(playPort));
            return -1;
        }
        int year = systemTime.year;
        int month = systemTime.month;
        int day = systemTime.day;
        int hour = systemTime.hour;
        int minute = systemTime.min;
        int second = systemTime.sec;
        if (0 == year) {
            reportError(Player.getInstance().getLastError(playPort));
            return -1;
        }
        // Calendar months start at 0, so a player month of 1 becomes 0.
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }
}
