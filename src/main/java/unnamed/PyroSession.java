/*
 * Holds one panel connection: its HomeControlClient, the credentials used to connect it, and
 * per-output countdowns driven by a Handler. countdownHandler ticks once a second while any
 * countdown remains, updating the cached output entries and posting an OutputRefreshEvent for the
 * panel after each tick.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.videogo.evbeza.bean.PyroOutputInfo;
import com.videogo.evbeza.bean.EvbezaInfo;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public final class PyroSession
{
    public HomeControlClient client;
    String panelPwd;
    String panelId;
    String userCode;
    /**
     * Maps output id to remaining ticks; PyroClientHelper.delayOutput adds entries and starts the
     * first tick.
     */
    HashMap<Integer, Integer> outputCountdowns = new HashMap<>();
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the session.
     */
    Handler countdownHandler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Iterator<Map.Entry<Integer, Integer>> iterator = outputCountdowns.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<Integer, Integer> entry = iterator.next();
                int outId = entry.getKey();
                // Example: an entry set to 2 reads 1 after the first tick and 0 after the second;
                // on the third tick its output's state is set to 0 and the entry is removed.
                int index = entry.getValue();
                if (index == 0)
                {
                    PyroOutputInfo outputInfo = findOutput(outId);
                    if (outputInfo != null)
                    {
                        outputInfo.state = 0;
                    }
                    iterator.remove();
                }
                else
                {
                    // Replacing the value of an existing key is not a structural change, so the
                    // iterator stays valid.
                    outputCountdowns.put(outId, index - 1);
                    PyroOutputInfo outputInfo = findOutput(outId);
                    if (outputInfo != null)
                    {
                        outputInfo.index = index - 1;
                    }
                }
            }
            OutputRefreshEvent refreshEvent = new OutputRefreshEvent(panelId);
            EventBus.getDefault().post(refreshEvent);
            // Once the map is empty no further tick is scheduled until delayOutput starts one
            // again.
            if (outputCountdowns.size() != 0)
            {
                countdownHandler.sendEmptyMessageDelayed(0, 1000L);
            }
        }
    };

    public PyroSession(Context context, String panelId, String panelPwd, String userCode, Handler messageHandler) throws URISyntaxException
    {
        client = new HomeControlClient(context, messageHandler);
        this.panelPwd = panelPwd;
        this.userCode = userCode;
        this.panelId = panelId;
    }

    public EvbezaInfo getInfo()
    {
        // Null once PyroClientHelper.disconnect has cleared the client.
        return client != null ? client.evbezaInfo : null;
    }

    /**
     * 通过输出id获取输出信息
     *
     * @param outId 输出id
     * @return 对应的输出信息，找不到时为null
     */
    PyroOutputInfo findOutput(int outId)
    {
        // Linear search by id; returns null when there is no info or no output matches.
        EvbezaInfo info = getInfo();
        if (info != null)
        {
            for (PyroOutputInfo output : info.outputs)
            {
                if (output.id == outId)
                {
                    return output;
                }
            }
        }
        return null;
    }
}
