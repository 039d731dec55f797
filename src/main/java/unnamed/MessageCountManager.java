/*
 * A lazily created singleton keeps the server's last unread answer and the last posted total.
 * fetchUnreadCount fills serverCount and then calls postUnreadCount. postUnreadCount can also run
 * alone to recount after local panel messages change, reusing the stored server figure.
 */
package unnamed;

import android.content.Context;

import com.videogo.eventbus.UnreadMessageEvent;
import com.videogo.eventbus.UnreadTabMessageEvent;
import com.videogo.evbeza.PyroDbManager;
import com.videogo.evbeza.bean.PyroMsgInfo;
import com.videogo.restful.bean.req.GetMsgUnread;
import com.videogo.restful.bean.resp.MsgCount;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.msgmgr.GetMsgUnreadResp;

import org.greenrobot.eventbus.EventBus;

/**
 * The account's unread message count: the server's unread alarms and leave messages plus the
 * unread intrusion panel messages kept on this phone. Each new count is posted to the tabs.
 */
public final class MessageCountManager {
    static final String UNREAD_GET = "/api/message/unread/get";

    private static MessageCountManager instance;

    /** The server's last answer; null before the first fetch. */
    public MsgCount serverCount;
    /** The last count posted. */
    public int unreadCount;

    public static synchronized MessageCountManager getInstance() {
        if (instance == null) {
            instance = new MessageCountManager();
        }
        return instance;
    }

    /** Asks the server for the unread counts, then posts the total. */
    public void fetchUnreadCount(Context context) throws VideoGoNetSDKException {
        // If postInfo throws, serverCount keeps its previous value and nothing is posted.
        serverCount = (MsgCount) RestfulClient.getInstance().postInfo(new GetMsgUnread(), UNREAD_GET,
                new GetMsgUnreadResp());
        postUnreadCount(context);
    }

    /**
     * Adds the unread panel messages stored on this phone to the server's count; a count above
     * zero marks the message tab (sticky, for a main tab not yet started), and the tab's own
     * screen is told to show it in any case.
     */
    public void postUnreadCount(Context context) {
        // Example: a server total of 3 plus two stored panel messages with isRead 0 gives 5.
        // Before any fetch, the server part counts as 0.
        int count = serverCount == null ? 0 : serverCount.getTotalCount();
        for (PyroMsgInfo info : PyroDbManager.getInstance().queryMessages(context)) {
            if (info.isRead == 0) {
                count++;
            }
        }
        // Stored before posting, so subscribers that read unreadCount see the new total.
        unreadCount = count;
        if (count > 0) {
            EventBus.getDefault().postSticky(new UnreadMessageEvent());
        }
        EventBus.getDefault().post(new UnreadTabMessageEvent());
    }
}
