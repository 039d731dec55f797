/*
 * Keeps one session per alarm panel and turns app requests into short byte commands sent over that
 * session's HomeControl connection. connect builds and registers a PyroSession; the other methods
 * look it up by panel id and do nothing, or return false, when none is registered. Before a
 * control command is sent, the requested change is queued as a PendingAction on the client's area,
 * input or output watch list. It also caches panel info and starts per-output countdowns on the
 * session's handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.evbeza.homecontrol.libhomecontrol.HomeControl;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;

public final class PyroClientHelper
{
    private static PyroClientHelper instance = null;

    private PyroClientHelper()
    {

    }

    /**
     * Created on first call, without locking.
     */
    public static PyroClientHelper getInstance()
    {
        if (instance == null)
        {
            instance = new PyroClientHelper();
        }
        return instance;
    }

    /**
     * Keyed by panel id with "false" appended, so panel "P1" is stored as "P1false"; every lookup
     * here builds the key the same way.
     */
    public HashMap<String, PyroSession> sessions = new HashMap<>();
    /**
     * Last panel info seen with a non-null user, kept per panel id even after its session has been
     * removed.
     */
    private HashMap<String, EvbezaInfo> panelInfos = new HashMap<>();

    public void connect(Context context, String panelId, String panelPwd, String userCode, Handler handler) throws UnsupportedEncodingException, JSONException, URISyntaxException
    {
        boolean isSlient = false;
        LogUtil.traceLog("PyroClientHelper", "connect : panelId : " + panelId + " panelPwd : *** userCode : *** isSlient:" + isSlient);
        // A session already stored under the same key is replaced, not disconnected, here.
        PyroSession session = new PyroSession(context, panelId, panelPwd, userCode, handler);
        sessions.put(panelId + isSlient, session);
        // The send callback is set before the connection is started.
        session.client.setSendCallback();
        session.client.connect(session.panelId, session.panelPwd, session.userCode);
    }

    /**
     * Queues an arm watch, then sends the arm frame [45, 1, input]. Returns false
     * when there is no session or the send fails. The action stays queued either way.
     */
    public boolean sendInputControl(String panelId, int input)
    {
        PyroSession session = sessions.get(panelId + false);
        if (session != null)
        {
            HomeControlClient client = session.client;
            // PendingAction is an inner class of HomeControlClient, so each one is created against
            // this client.
            HomeControlClient.PendingAction action = client.new PendingAction();
            action.id = input;
            action.areaAction = 1;
            client.areaWatches.add(action);
            // The cast keeps the low 8 bits, so input 300 becomes 44; sendFrame receives only this
            // single byte.
            byte[] data = {(byte) input};
            if (client.homeControl.sendFrame(data, false))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the three-byte packet [47, 1, code] after queuing a disarm watch.
     */
    public boolean sendControlCommand(String panelId, int code)
    {
        PyroSession session = sessions.get(panelId + false);
        if (session != null)
        {
            HomeControlClient client = session.client;
            HomeControlClient.PendingAction action = client.new PendingAction();
            action.id = code;
            // areaAction 2 sets this watch apart from the value 1 queued by sendInputControl.
            action.areaAction = 2;
            client.areaWatches.add(action);
            byte[] data = {(byte) code};
            HomeControl homeControl = client.homeControl;
            // 组包：命令字、子命令、参数
            byte[] command = HomeControl.makeByteArray(47);
            byte[] subCommand = HomeControl.makeByteArray(1);
            byte[] packet = new byte[3];
            // Each makeByteArray result is one byte holding the low 8 bits of its value.
            System.arraycopy(command, 0, packet, 0, 1);
            System.arraycopy(subCommand, 0, packet, 1, 1);
            System.arraycopy(data, 0, packet, 2, 1);
            // For code 3 the packet is [47, 1, 3]. The result of sendRaw is returned, while the
            // watch stays queued even on failure.
            if (homeControl.sendRaw(packet))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends [52, inputNum, isBypass] and records the request in inputWatches. The send result
     * is ignored.
     */
    public void setBypass(String panelId, int inputNum, int isBypass)
    {
        PyroSession session = sessions.get(panelId + false);
        if (session != null)
        {
            HomeControlClient client = session.client;
            LogUtil.traceLog("HomeControlClient", "bypass inputNum : " + inputNum + " isBypass:" + isBypass);
            HomeControlClient.PendingAction action = client.new PendingAction();
            action.id = inputNum;
            // The watch records the input number and the requested bypass flag.
            action.inputAction = isBypass;
            client.inputWatches.add(action);
            HomeControl homeControl = client.homeControl;
            // 组包：命令字、输入号、旁路状态
            byte[] command = HomeControl.makeByteArray(52);
            byte[] input = HomeControl.makeByteArray(inputNum);
            byte[] state = HomeControl.makeByteArray(isBypass);
            // For input 5 and isBypass 1 the packet is [52, 5, 1].
            byte[] packet = new byte[3];
            System.arraycopy(command, 0, packet, 0, 1);
            System.arraycopy(input, 0, packet, 1, 1);
            System.arraycopy(state, 0, packet, 2, 1);
            homeControl.sendRaw(packet);
        }
    }

    /**
     * Sends [49, outputNum, isOpen] and records the request in outputWatches. The send result is
     * ignored.
     */
    public void setOutput(String panelId, int outputNum, int isOpen)
    {
        PyroSession session = sessions.get(panelId + false);
        if (session != null)
        {
            HomeControlClient client = session.client;
            LogUtil.traceLog("HomeControlClient", "output outputNum : " + outputNum + " isOpen:" + isOpen);
            HomeControlClient.PendingAction action = client.new PendingAction();
            action.id = outputNum;
            action.outputAction = isOpen;
            client.outputWatches.add(action);
            HomeControl homeControl = client.homeControl;
            // 组包：命令字、输出号、开关状态
            byte[] command = HomeControl.makeByteArray(49);
            byte[] output = HomeControl.makeByteArray(outputNum);
            byte[] state = HomeControl.makeByteArray(isOpen);
            // For output 2 and isOpen 1 the packet is [49, 2, 1].
            byte[] packet = new byte[3];
            System.arraycopy(command, 0, packet, 0, 1);
            System.arraycopy(output, 0, packet, 1, 1);
            System.arraycopy(state, 0, packet, 2, 1);
            homeControl.sendRaw(packet);
        }
    }


    public void disconnect(String panelId)
    {
        boolean isSlient = false;
        LogUtil.traceLog("PyroClientHelper", "connect : panelId : " + panelId);
        PyroSession session = sessions.get(panelId + isSlient);
        if (session != null)
        {
            // The client is disconnected and cleared before the entry is removed; getPanelInfo can
            // still return what it cached earlier.
            session.client.disconnect();
            session.client = null;
            sessions.remove(panelId + isSlient);
        }
    }

    public void requestHistory(String panelId)
    {
        boolean isSlient = false;
        PyroSession session = sessions.get(panelId + isSlient);
        if (session != null)
        {
            HomeControlClient client = session.client;
            LogUtil.traceLog("HomeControlClient", "gethistory");
            HomeControl homeControl = client.homeControl;
            byte[] command = HomeControl.makeByteArray(53);
            byte[] subCommand = HomeControl.makeByteArray(50);
            // A fixed two-byte packet [53, 50] with no panel-specific data; the result of sendRaw
            // is ignored.
            byte[] packet = new byte[2];
            System.arraycopy(command, 0, packet, 0, 1);
            System.arraycopy(subCommand, 0, packet, 1, 1);
            homeControl.sendRaw(packet);
        }
    }

    /**
     * 获取该报警主机的info
     *
     * @param panelId 报警主机id
     * @return 缓存的主机信息
     */
    public EvbezaInfo getPanelInfo(String panelId)
    {
        PyroSession session = sessions.get(panelId + false);
        if (session != null)
        {
            // Info is cached only when its user is set; otherwise the previously cached value for
            // this panel, if any, is returned.
            EvbezaInfo panelInfo = session.getInfo();
            if (panelInfo.user != null)
            {
                panelInfos.put(panelId, panelInfo);
            }
        }
        return panelInfos.get(panelId);
    }

    /**
     * @param time 倒计时时间
     */
    public void delayOutput(String panelId, int index, int time)
    {
        PyroSession session = sessions.get(panelId + false);
        if (session == null)
        {
            return;
        }
        // An empty map means no tick is pending, so one is started now; removeMessages first
        // ensures at most one tick message is queued.
        if (session.outputCountdowns.size() == 0)
        {
            session.countdownHandler.removeMessages(0);
            session.countdownHandler.sendEmptyMessage(0);
        }
        // index is the output id used as the countdown key, and time is decremented once per tick;
        // a repeat call for the same id restarts its count.
        session.outputCountdowns.put(index, time);
    }

    public OkHttpClient httpClient = new OkHttpClient.Builder().build();

    /**
     * Result of the push unregistration post; only logged.
     */
    public final Callback unregisterCallback = new Callback()
    {
        @Override
        public void onFailure(Call call, IOException e)
        {
            // A null exception logs just the prefix.
            LogUtil.infoLog("PyroClientHelper", "unRegisterGcmPyroFail" + (e != null ? e.getMessage() : ""));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException
        {
            LogUtil.infoLog("PyroClientHelper", "unRegisterGcmPyroResult" + response.toString());
        }
    };

}
