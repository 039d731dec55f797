/*
 * Runs a session with an alarm panel through a HomeControl socket client and turns its callbacks
 * into Android handler messages and EventBus events. connect() refreshes the cached push
 * registration id and starts a once-a-second timeout. Depending on the static panel stage, it then
 * either opens the socket or asks the cloud to reach the panel. The listener built in the
 * constructor receives progress strings and JSON data messages. Data messages fill a fresh
 * EvbezaInfo, and a user message hands that object to the event handler with code 0. Area, input
 * and output updates are matched against pending watch lists to report how earlier commands turned
 * out.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evbeza.homecontrol.libhomecontrol.HomeControl;
import com.evbeza.homecontrol.libhomecontrol.PanelEncrypt;
import com.evbeza.homecontrol.libhomecontrol.homecontrolpanelJNI;
import com.videogo.evbeza.bean.PyroAreaBean;
import com.videogo.evbeza.bean.PyroDeviceInfo;
import com.videogo.evbeza.bean.PyroFaultInfo;
import com.videogo.evbeza.bean.PyroHistoryInfo;
import com.videogo.evbeza.bean.PyroInputBean;
import com.videogo.evbeza.bean.PyroOutputInfo;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.evbeza.bean.EvbezaUserInfo;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;
import com.websocket.plugin.SocketConnection;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeControlClient {
    /**
     * Created once in the constructor and carries the listener, socket client and session fields
     * that connect() fills in.
     */
    public HomeControl homeControl = null;
    /**
     * Cache of the panel's device info, areas, faults, inputs, outputs and user that onData fills
     * and posts as one object.
     */
    EvbezaInfo evbezaInfo;
    private OkHttpClient httpClient;
    private int connectAttempts = 0;
    private String panelId = null;
    private String panelPwd = null;
    private String userCode = null;
    private Context context = null;
    /**
     * onData drops every data message while this is true; connect() starts the timeout only while
     * it is false.
     */
    boolean closed = false;
    /**
     * Matched exactly against PyroAreaBean.state strings to decide whether a watched arm or disarm
     * worked.
     */
    private final String disarmedState = "Disarmed";
    private final String armedState = "Armed";
    private final String armingState = "Arming";
    private int stateCode = 0;
    /**
     * Watches are matched by id against incoming status updates in onData. Each watch is removed
     * once its update is settled, so one watch answers one command.
     */
    List<PendingAction> inputWatches;
    List<PendingAction> areaWatches;
    List<PendingAction> outputWatches;

    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this client; that thread must have a looper.
     */
    Handler timeoutHandler = new Handler();
    Runnable timeoutTask;
    /**
     * Count of timeout ticks since the last connect(), which resets it to 0.
     */
    int elapsedSeconds = 0;

    /**
     * Receives the integer-coded messages from postMessage and postMessageWithArg; when it is null
     * those calls post nothing.
     */
    private Handler eventHandler;

    /**
     * One pending command on an input, output or area. Only the action field that matches the list
     * holding it is read, and id is compared with the id of the updated item.
     */
    final class PendingAction {
        int inputAction;
        int outputAction;
        int areaAction;
        int id;

        PendingAction(){}
    }

    /**
     * Builds the timeout task, a default OkHttp client, the three empty watch lists and the
     * HomeControl whose listener drives everything after connect(). homeControl is still null here
     * from its initializer, so a new one is always created.
     */
    @SuppressWarnings("unchecked")
    public HomeControlClient(Context ctx, Handler e) throws URISyntaxException {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Ticks once a second; gives up the connection after 45 seconds
                elapsedSeconds += 1;
                // The task reposts itself before the check, so the removeCallbacks below is what
                // ends the loop. connect() posts it with no delay, so count 1 runs at once and
                // count 45 runs about 44 seconds later.
                timeoutHandler.postDelayed(timeoutTask, 1000);
                if (elapsedSeconds == 45) {
                    // Code 1 with "disconnected" is the same message the listener sends when the
                    // socket itself reports a disconnect.
                    postMessage(1, "disconnected");
                    disconnect();
                    timeoutHandler.removeCallbacks(timeoutTask);
                }
            }
        };
        context = ctx;
        closed = false;
        eventHandler = e;
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClient = httpClientBuilder.build();

        inputWatches = new ArrayList<HomeControlClient.PendingAction>();
        areaWatches = new ArrayList<HomeControlClient.PendingAction>();
        outputWatches = new ArrayList<HomeControlClient.PendingAction>();
        // This check is always true here, because nothing assigns homeControl before this point.
        if (homeControl == null) {
            homeControl = new HomeControl();
            // Constant false, so every branch guarded by !silent below always runs.
            final boolean silent = false;
            homeControl.listener = new HomeControl.MessageListener() {
                @Override
                public void onEvent(String progress) {
                    LogUtil.e("HomeControlClient", "HomeControlProgress :" + progress);
                    switch (progress) {
                        // On a disconnect the timeout is stopped, then code 10 with an empty
                        // string follows the code 1 message.
                        case "disconnected":
                            if (!silent) {
                                postMessage(1, "disconnected");
                                timeoutHandler.removeCallbacks(timeoutTask);
                            }
                            postMessage(10, "");
                            break;
                        case "receivedCloudPwdData":
                            // Code 10 carries whatever cloudPwdData the HomeControl holds when
                            // this progress step is reported.
                            postMessage(10, homeControl.cloudPwdData);
                            break;
                        // These progress steps only get logged; they post nothing and leave the
                        // timeout running.
                        case "sentPaneldetails":
                            break;
                        case "receivedCloudSubscriptionData":
                            break;
                        case "cloudConnected":
                            break;
                        case "panelHandshake":
                            break;
                        case "panelData":
                            break;
                        case "sentDetails":
                            break;
                        // Each error is forwarded as code 1 with the progress string itself as the
                        // object. The timeout is not stopped here, so it still fires at 45 ticks
                        // unless a disconnect or user message stops it first.
                        case "errorPanelSubscriptionExpired":
                        case "errorUnknownData":
                        case "errorPanelComms":
                        case "errorPanelNotPolling":
                        case "errorPanelBusy":
                        case "errorPanelUnknown":
                        case "errorCheckSSLCert":
                            if (!silent)
                                postMessage(1, progress);
                            break;
                        case "errorAccessDenied":
                            if (!silent)
                                postMessage(1, "errorAccessDenied");
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onData(String data) {
                    LogUtil.info("HomeControlClient", "HomeControlData :" + data);
                    if (closed)
                        return;
                    // A data message that is a single space or empty is skipped before JSON
                    // parsing.
                    if (" ".equals(data) || TextUtils.isEmpty(data))
                        return;
                    try {
                        // Bad JSON, or a missing Detail or isnew field below, throws JSONException
                        // and ends in disconnect().
                        JSONObject json = new JSONObject(data);
                        String type = json.optString("type");

                        // The type string is mapped to these local codes. Any type not listed
                        // keeps -1 and falls through to the no-op default.
                        final int panel = 0;
                        final int appLevel = 1;
                        final int areas = 2;
                        final int faults = 3;
                        final int inputs = 4;
                        final int outputs = 5;
                        final int cuser = 6;
                        final int logs = 7;
                        int msgType = -1;
                        switch (type) {
                            case "applevel":
                                msgType = appLevel;
                                break;
                            case "area":
                                msgType = areas;
                                break;
                            case "fault":
                                msgType = faults;
                                break;
                            case "input":
                                msgType = inputs;
                                break;
                            case "output":
                                msgType = outputs;
                                break;
                            case "user":
                                msgType = cuser;
                                break;
                            case "log":
                                msgType = logs;
                                break;
                            case "panel":
                                msgType = panel;
                                break;
                            default:
                                break;
                        }
                        switch (msgType) {
                            // The device info is read from the whole message rather than from a
                            // Detail field, and it replaces any earlier one.
                            case panel:
                                // evbezaInfo is only created in connect(), so panel, area, fault,
                                // input, output and user data arriving before connect() would hit
                                // a null reference.
                                evbezaInfo.device = JsonUtils.fromJson2(json.toString(), PyroDeviceInfo.class);
                                break;
                            case areas:
                                Gson gson = new Gson();
                                // Detail holds a JSON array encoded as a string, so it is read
                                // with getString and then parsed by Gson.
                                ArrayList<PyroAreaBean> areaList = gson.fromJson(
                                        json.getString("Detail"),
                                        new TypeToken<List<PyroAreaBean>>() {
                                        }.getType());

                                // isnew 1 means listing data, which is appended, so a listing
                                // split over several messages adds up. Any other value is a status
                                // update that is only checked against the watches.
                                if (json.getInt("isnew") == 1) {
                                    evbezaInfo.areas.addAll(areaList);
                                } else {
                                    for (PyroAreaBean area : areaList) {
                                        for (PendingAction watch : areaWatches) {
                                            // Only the first watch whose id matches is handled,
                                            // because the break after the switch leaves the watch
                                            // loop. That break also stops the iteration right
                                            // after a removal, so the list is never walked again
                                            // once it has changed.
                                            if (watch.id == area.areaId) {
                                                int action = watch.areaAction;
                                                int version = area.version;
                                                String displaystring = area.state;
                                                // For example, an arm watch on area 3 receiving
                                                // state "Armed" at version 2 posts code 2 with arg1
                                                // 3 and is removed. A state of "Ready" would post
                                                // code 3 instead.
                                                switch (action) {
                                                    case 1: // arm
                                                        if (version == 3 && armingState.equals(displaystring)) {
                                                            // Version 3 areas keep the arm watch while the area
                                                            // is still arming. The rest of this message is still
                                                            // processed, and a later area update has to settle
                                                            // the watch.
                                                            break;
                                                        } else {
                                                            if (armedState.equals(displaystring))
                                                                postMessageWithArg(2, watch.id);
                                                            else
                                                                postMessageWithArg(3, watch.id);
                                                            areaWatches.remove(watch);
                                                        }
                                                        break;
                                                    case 2: // disarm
                                                        // Code 4 means the area reports exactly "Disarmed",
                                                        // and code 5 means any other state. The watch is
                                                        // removed either way.
                                                        if (disarmedState.equals(displaystring))
                                                            postMessageWithArg(4, watch.id);
                                                        else
                                                            postMessageWithArg(5, watch.id);
                                                        areaWatches.remove(watch);
                                                        break;
                                                    // A watch with action 0 or an unknown action matches
                                                    // but is kept, and only the watch loop is left.
                                                    case 0: // none
                                                    default:
                                                        break;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            case faults:
                                Gson gson1 = new Gson();
                                ArrayList<PyroFaultInfo> faultInfos1 = gson1.fromJson(
                                        json.getString("Detail"),
                                        new TypeToken<List<PyroFaultInfo>>() {
                                        }.getType());

                                // Faults are replaced as a whole on every fault message, with no
                                // isnew check.
                                evbezaInfo.faults = faultInfos1;
                                break;
                            case inputs:
                                Gson gson2 = new Gson();
                                ArrayList<PyroInputBean> inputBeens = gson2.fromJson(
                                        json.getString("Detail"),
                                        new TypeToken<List<PyroInputBean>>() {
                                        }.getType());

                                if (json.getInt("isnew") == 1) {
                                    evbezaInfo.inputs.addAll(inputBeens);
                                } else {
                                    for (PyroInputBean input : inputBeens) {
                                        for (PendingAction watch : inputWatches) {
                                            // For example, a watch on input 7 with action 1 and an
                                            // update with bypass 1 posts InputChangedEvent(7, 1,
                                            // true). With bypass 0 it posts (7, 0, false).
                                            if (watch.id == input.id) {
                                                int action = watch.inputAction;
                                                int state = input.bypass;
                                                if (action == 1)
                                                    EventBus.getDefault().post(new InputChangedEvent(watch.id, state, state == 1));
                                                else if (action == 0)
                                                    EventBus.getDefault().post(new InputChangedEvent(watch.id, state, state == 0));
                                                // The watch is dropped even when its action is
                                                // neither 0 nor 1, in which case no event is posted.
                                                inputWatches.remove(watch);
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            case outputs:
                                Gson gson3 = new Gson();
                                ArrayList<PyroOutputInfo> outputInfos = gson3.fromJson(
                                        json.getString("Detail"),
                                        new TypeToken<List<PyroOutputInfo>>() {
                                        }.getType());
                                if (json.getInt("isnew") == 1) {
                                    evbezaInfo.outputs.addAll(outputInfos);
                                } else {
                                    for (PyroOutputInfo output : outputInfos) {
                                        for (PendingAction watch : outputWatches) {
                                            if (watch.id == output.id) {
                                                int action = watch.outputAction;
                                                int state = output.state;
                                                // OutputChangedEvent takes the state first and the
                                                // id second, the reverse of InputChangedEvent.
                                                if (action == 0)
                                                    EventBus.getDefault().post(new OutputChangedEvent(state, watch.id, state == 0));
                                                else if (action == 1)
                                                    EventBus.getDefault().post(new OutputChangedEvent(state, watch.id, state == 1));
                                                outputWatches.remove(watch);
                                                break;
                                            }
                                        }
                                    }
                                    // Only the first output in the update is compared against each
                                    // cached output. An update with an empty Detail list skips this
                                    // comparison.
                                    if (outputInfos.isEmpty())
                                        break;
                                    // For example, a cached output with id 4, state 1 and period
                                    // 5, and an update whose first item is id 4 with state 0,
                                    // posts OutputChangedEvent(0, 4, true). This happens whether
                                    // or not a watch existed.
                                    for (PyroOutputInfo output : evbezaInfo.outputs) {

                                        PyroOutputInfo output1 = outputInfos.get(0);
                                        if (output1.id == output.id && output1.state == 0 && output.state == 1 && output.period > 1)
                                            EventBus.getDefault().post(new OutputChangedEvent(0, output.id, true));
                                    }
                                }
                                break;
                            case cuser:
                                // The user message is treated as the last step of a connect. It
                                // posts the whole cached EvbezaInfo with code 0 and stops the 45
                                // second timeout.
                                evbezaInfo.user = JsonUtils.fromJson2(json.toString(), EvbezaUserInfo.class);

                                // Code 0 hands the same EvbezaInfo instance that later messages
                                // keep changing.
                                postMessage(0, evbezaInfo);
                                timeoutHandler.removeCallbacks(timeoutTask);
                                break;
                            case logs:
                                List<PyroHistoryInfo> historyInfos = new Gson().fromJson(
                                        json.getString("Detail"),
                                        new TypeToken<List<PyroHistoryInfo>>() {
                                        }.getType());
                                // History entries are only passed on as an event and are not
                                // stored in evbezaInfo.
                                EventBus.getDefault().post(new AreaListEvent(historyInfos));
                                break;
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        // A parse failure closes the whole connection rather than skipping the
                        // single message.
                        disconnect();
                        e.printStackTrace();
                    }
                }
            };
        }
    }

    /**
     * Registers the panel crypto object and its native pointer with the JNI send-callback setter.
     * It then resets both static stages to STG_BEGIN, which makes the next connect() open a
     * socket.
     */
    public final void setSendCallback() throws JSONException, URISyntaxException, UnsupportedEncodingException {
        PanelEncrypt encrypt = homeControl.panelCrypto;
        homecontrolpanelJNI.PanelEncrypt_SetSendCallBackFunc(encrypt.swigCPtr, encrypt, 0L, 0L);
        HomeControl.panelStage = HomeControl.PanelMsgTypes.STG_BEGIN;
        HomeControl.cloudStage = HomeControl.PanelMsgTypes.STG_BEGIN;
    }

    /**
     * Only closes the HomeControl; it neither stops the timeout task nor sets closed.
     */
    public final void disconnect() {
        LogUtil.verbose("HomeControlClient", "disconn");
        if (this.homeControl != null) {
            this.homeControl.close();
        }
    }

    /**
     * Stores the credentials, copies the request fields into homeControl and then acts on the
     * static panel stage. It opens the socket, asks the cloud to reach the panel, or does nothing
     * more when a panel stage is already in progress.
     */
    public final void connect(String deviceId, String devicePwd, String userCode) throws JSONException, UnsupportedEncodingException, URISyntaxException {
        // If the cache is empty, the current registration id is only stored. The server is told
        // only when a stored id differs from the current one.
        String pushIdCache = PreferenceKey.STRING_KEY_18.get();
        if (TextUtils.isEmpty(pushIdCache)) {
            PreferenceKey.STRING_KEY_18.set(GCMRegistrar.getRegistrationId(context));
        } else {
            if (!pushIdCache.equals(GCMRegistrar.getRegistrationId(context))) {
                PreferenceKey.STRING_KEY_18.set(GCMRegistrar.getRegistrationId(context));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("regid", GCMRegistrar.getRegistrationId(context));
                    jsonObject.put("event", "registered");
                    jsonObject.put("deviceid", getDeviceId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.verbose("HomeControlClient", "RegisterBody" + jsonObject.toString());
                // The whole JSON text is sent as the single form field regId.
                final FormBody body = new FormBody.Builder().add("regId", jsonObject.toString()).build();
                Request request = (new Request.Builder()).url("https://www.alarm-cloud.example/pushregister.php").post(body).build();
                // The request runs asynchronously on OkHttp's threads; its result is only logged
                // and does not affect the connect.
                this.httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.info("HomeControlClient", "registerGcmPyroFail" + (e != null ? e.getMessage() : ""));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.info("HomeControlClient", "registerGcmPyroResult" + response.toString());
                    }
                });
            }
        }
        // elapsedSeconds is reset first so each connect gets a full 45 ticks.
        if (!this.closed) {
            elapsedSeconds = 0;
            this.timeoutHandler.post(this.timeoutTask);
        }
        // A fresh EvbezaInfo is created on every connect, so earlier areas, inputs and outputs
        // are dropped before the new listing arrives.
        evbezaInfo = new EvbezaInfo();
        // The panel id passed in as deviceId becomes the serial number, while DeviceId in the
        // request below is the phone's Android id.
        evbezaInfo.serialNumber = deviceId;

        String pushId = GCMRegistrar.getRegistrationId(this.context);
        String deviceId1 = this.getDeviceId();
        String osVersion = Build.VERSION.RELEASE;

        this.panelId = deviceId;
        this.panelPwd = devicePwd;
        this.userCode = userCode;
        // Every field is put here and read back below. Because put with a null value removes the
        // key, a null user name, push id or panel value leaves it missing from the request.
        JSONObject jsonReqest = new JSONObject();
        jsonReqest.put("AppUser", AppSettings.getInstance().userName);
        jsonReqest.put("PushId", pushId);
        jsonReqest.put("DeviceId", deviceId1);
        jsonReqest.put("AppVersion", "2.02.058");
        jsonReqest.put("AppType", 8);
        jsonReqest.put("OSVersion", osVersion);
        jsonReqest.put("OSName", "Android");
        jsonReqest.put("NetworkType", "Ethernet");
        jsonReqest.put("AppLang", "uk");

        jsonReqest.put("PanelId", this.panelId);
        jsonReqest.put("PanelPwd", this.panelPwd);
        jsonReqest.put("UserCode", this.userCode);
        jsonReqest.put("SaveAppPwd", 1);
        // The logged copy hides the panel password and user code
        JSONObject logRequest = new JSONObject(jsonReqest.toString());
        logRequest.put("PanelPwd", "***");
        logRequest.put("UserCode", "***");
        LogUtil.debug("HomeControlClient", "connect jsonReqest : " + logRequest.toString());
        try {
            // A missing key makes get throw. The empty catch then skips that assignment and every
            // one after it, leaving those homeControl fields with their old values.
            this.homeControl.appUser = (String) jsonReqest.get("AppUser");
            this.homeControl.pushId = (String) jsonReqest.get("PushId");
            this.homeControl.deviceId = (String) jsonReqest.get("DeviceId");
            this.homeControl.appVersion = (String) jsonReqest.get("AppVersion");
            this.homeControl.appType = (Integer) jsonReqest.get("AppType");
            this.homeControl.osVersion = (String) jsonReqest.get("OSVersion");
            this.homeControl.osName = (String) jsonReqest.get("OSName");
            this.homeControl.networkType = (String) jsonReqest.get("NetworkType");
            this.homeControl.appLang = (String) jsonReqest.get("AppLang");
            this.homeControl.panelId = (String) jsonReqest.get("PanelId");
            this.homeControl.panelPwd = (String) jsonReqest.get("PanelPwd");
            this.homeControl.userCode = (String) jsonReqest.get("UserCode");
            this.homeControl.saveAppPwd = (Integer) jsonReqest.get("SaveAppPwd");
        } catch (JSONException ignored) {
        }
        // The cloud messages name the account, this phone's subscription and the panel; the
        // panel itself gets the whole request (its password and user code) once the keys are set.
        this.homeControl.accountId = this.homeControl.userName = this.homeControl.appUser;
        // The phone's Android id is used as the subscription string.
        this.homeControl.subscriptionStr = this.homeControl.deviceId;
        this.homeControl.indPanel = this.panelId;
        // The full unmasked request, password and user code included, is kept as the payload for
        // the panel.
        this.homeControl.payloadData = jsonReqest.toString();
        boolean connected = false;

        // While the panel stage is STG_KEYS_PANEL, STG_DATA_PANEL or STG_REQ_PANEL, connect() only
        // refreshes the fields above and sends nothing.
        if (HomeControl.panelStage != HomeControl.PanelMsgTypes.STG_KEYS_PANEL &&
                HomeControl.panelStage != HomeControl.PanelMsgTypes.STG_DATA_PANEL &&
                HomeControl.panelStage != HomeControl.PanelMsgTypes.STG_REQ_PANEL) {
            // STG_BEGIN, as set by setSendCallback, means no socket is open yet.
            if (HomeControl.panelStage == HomeControl.PanelMsgTypes.STG_BEGIN) {
                if (HomeControl.panelStage == HomeControl.PanelMsgTypes.STG_BEGIN) {
                    // Cloud stage moves to STG_REQ_SUBS before the socket is opened.
                    HomeControl.cloudStage = HomeControl.PanelMsgTypes.STG_REQ_SUBS;
                    // The key depends only on instanceCount, so clients sharing that count share
                    // one entry in the connections map.
                    String socketKey = "_cordova_websocket_" + Integer.toString(HomeControl.instanceCount);
                    // Only an empty headers entry is set, so the rcvBufSize branch below is not
                    // taken with this options object.
                    JSONObject options = new JSONObject();
                    options.put("headers", "");
                    this.homeControl.socketClient.settings = SocketConnection.parseSettings(options);
                    this.homeControl.socketClient.headers = SocketConnection.parseHeaders(options);
                    try {
                        if (options.has("rcvBufSize")) {
                            SocketConnection.receiveBufferSize = options.getInt("rcvBufSize");
                        }
                    } catch (JSONException ignored) {
                    }
                    // The cookie lookup uses the host of the socket client's URI, and a cookie
                    // header is added only when one exists.
                    String cookie = CookieManager.getInstance().getCookie(this.homeControl.socketClient.uri.getHost());
                    if (cookie != null) {
                        this.homeControl.socketClient.headers.put("cookie", cookie);
                    }
                    // A HomeControl whose worker thread has been created cannot be opened again.
                    // Calling connect() at STG_BEGIN on the same instance a second time throws.
                    if (this.homeControl.workerThread != null) {
                        throw new IllegalStateException("WebSocketClient objects are not reuseable");
                    } else {
                        // The HomeControl itself is the Runnable, so its socket work runs on this
                        // new thread.
                        this.homeControl.workerThread = new Thread(this.homeControl);
                        this.homeControl.workerThread.start();
                        // Registering under the key replaces any earlier client with that key, and
                        // the earlier one is disposed.
                        HomeControl oldClient = SocketConnection.connections.put(socketKey, this.homeControl);
                        if (oldClient != null) {
                            oldClient.dispose();
                        }
                        // STG_OPENING leads connect() into the else branch below on a later call,
                        // until the stage changes.
                        HomeControl.panelStage = HomeControl.PanelMsgTypes.STG_OPENING;
                        this.homeControl.lastError = HomeControl.Errors.none;
                    }
                } else {
                    this.homeControl.lastError = HomeControl.Errors.none;
                }
            } else {
                // The cloud is asked for the panel only at STG_CONN_IDLE. At any other stage, such
                // as STG_OPENING, connected stays false and lastError becomes sendFail.
                if (HomeControl.panelStage == HomeControl.PanelMsgTypes.STG_CONN_IDLE) {
                    connected = HomeControl.sendMessage(this.homeControl.buildCloudMessage(HomeControl.CloudMsgTypes.MSG_CONN_TO_PANEL), true);
                }

                // The cloud stage is set to STG_REQ_PANEL whether or not the send happened.
                HomeControl.cloudStage = HomeControl.PanelMsgTypes.STG_REQ_PANEL;
                if (connected) {
                    this.homeControl.lastError = HomeControl.Errors.none;
                } else {
                    this.homeControl.lastError = HomeControl.Errors.sendFail;
                }
            }
        }
    }

    private String getDeviceId() {
        // Reads the Android id from secure settings; it is used both as DeviceId and in the push
        // registration body.
        String androidID = Settings.Secure.getString(this.context.getContentResolver(), "android_id");
        return androidID;
    }

    /**
     * Posts a message to the event handler with the code in what and the payload in obj.
     */
    public final void postMessage(int action, Object o) {
        if (eventHandler != null) {
            Message msg = Message.obtain();
            msg.what = action;
            msg.obj = o;
            eventHandler.sendMessage(msg);
        }
    }

    /**
     * Posts a message with the code in what and an id in arg1, with no object; the area outcomes
     * use this form.
     */
    private void postMessageWithArg(int action, int arg0) {
        if (eventHandler != null) {
            Message msg = Message.obtain();
            msg.what = action;
            msg.arg1 = arg0;
            eventHandler.sendMessage(msg);
        }
    }
}
