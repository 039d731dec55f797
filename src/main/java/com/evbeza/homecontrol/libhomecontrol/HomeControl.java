/*
 * Drives one WebSocket session through a cloud sign-in and then an encrypted exchange with a
 * panel, with PanelEncrypt doing the native cryptography. onOpen sends a Base64-wrapped
 * subscription message. onFrame joins frames and hands text to onMessage, which reads the letter
 * after "<e>" in cloud replies and advances the static panelStage and cloudStage, shared by all
 * instances. From the key stage on, each reply is fed to the native object, and flushSendBuffer
 * drains what it queues into sendMessage, which puts text into SocketStore under a key built from
 * instanceCount. Events reach the listener by name through fireEvent, so listener must be set
 * before the socket opens.
 */
package com.evbeza.homecontrol.libhomecontrol;

import com.socketplugin.store.SocketStore;

import websocket.core.WebSocket;
import websocket.core.framing.DefaultFrameDecoder;
import websocket.core.framing.Framedata;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;

import com.videogo.util.Base64;
import unnamed.FrameDecoder;
import unnamed.WebSocketClient;

public class HomeControl extends WebSocketClient {

    /**
     * Account, panel and locale values that buildCloudMessage copies into the tags of each cloud
     * message; accountId and panelId must be non-null, and non-empty for any message to be built.
     */
    public String accountId;
    public String userName;
    public String panelId;
    public String location;
    public int panelType;
    public String model;
    public String version;
    public String country;
    public String language;

    /** The connect request of the app (HomeControlClient.connect): who asks, from what, for which panel. */
    public String appUser;
    public String pushId;
    public String deviceId;
    public String appVersion;
    public int appType;
    public String osVersion;
    public String osName;
    public String networkType;
    public String appLang;
    public String panelPwd;
    public String userCode;
    public int saveAppPwd;

    /**
     * Stage of the panel exchange. It is static, so one value is shared by every instance, and
     * onMessage branches on it to decide how to treat each reply.
     */
    public static PanelMsgTypes panelStage;
    /**
     * Cloud-side stage, set to STG_REQ_PWD or STG_REQ_CLOUD by cloud replies and put back to
     * STG_BEGIN by close and onClose; it picks which request the switch in onMessage sends next.
     */
    public static PanelMsgTypes cloudStage;
    /**
     * Counts constructed instances. Each instance's store key is built from it at construction,
     * while sendMessage reads it at call time.
     */
    public static int instanceCount;

    /**
     * Every instance connects to the panel cloud of the setting panel.url (read for each instance;
     * this machine when unset); the superclass receives it in the constructor.
     */
    private static URI cloudUri() {
        return URI.create(System.getProperty("panel.url", "wss://localhost:443"));
    }
    /**
     * Maps the socket library's ready states to the numbers 0 to 3; NOT_YET_CONNECTED shares 3
     * with CLOSED.
     */
    private static final Map<WebSocket.READYSTATE, Integer> stateCodes = new HashMap<WebSocket.READYSTATE, Integer>();

    static {
        stateCodes.put(WebSocket.READYSTATE.CONNECTING, 0);
        stateCodes.put(WebSocket.READYSTATE.OPEN, 1);
        stateCodes.put(WebSocket.READYSTATE.CLOSING, 2);
        stateCodes.put(WebSocket.READYSTATE.CLOSED, 3);
        stateCodes.put(WebSocket.READYSTATE.NOT_YET_CONNECTED, 3);
        // Loads the native library behind homecontrolpanelJNI on first use of the class, so a
        // missing library fails class initialisation before any instance exists.
        System.loadLibrary("libhomecontrolpanel");
        instanceCount = 0;
    }

    /**
     * Last event given to fireEvent; onMessage fires its result only when it differs from this, so
     * the same event is not fired twice in a row.
     */
    private HomeControlEvent lastEvent;
    private String cloudSubscriptionData;
    /**
     * Subscription text sent inside the w, j and a tags and passed to the native object in the key
     * stage; must be non-null and non-empty for buildCloudMessage.
     */
    public String subscriptionStr;
    /**
     * Text sent to the panel, behind a comma byte, as soon as the initial keys succeed; it must be
     * non-null by then.
     */
    public String payloadData;
    /**
     * Sent in the z tag when locationType is 1, and passed to PanelEncrypt_SetPanelInfo.
     */
    public String indPanel;
    public int locationType;
    /**
     * Holds the payload of the last w, m or j cloud reply.
     */
    public String cloudPwdData;

    /**
     * Only its null state matters here: close removes the store entry only when it is non-null.
     */
    public SocketStore clientSocket;
    /**
     * Native crypto session; close sets it to null, so one instance serves one session.
     */
    public PanelEncrypt panelCrypto;
    public MessageListener listener;

    /**
     * Result of the latest send, flush or receive step, for callers to read after a false return.
     */
    public Errors lastError;

    /**
     * Collects continuation frames until one marked final arrives.
     */
    private FrameDecoder frameDecoder;

    private String storeKey;

    /**
     * Builds the native crypto object and, for a wss address, installs a TLS socket. instanceCount
     * is raised only at the end, and the socket-store key is built from it there, so the key uses
     * the count that includes this instance.
     */
    public HomeControl() {
        // Passes the panel.url address to the superclass; the wss check below reads it back
        // through socketClient.uri.
        super(cloudUri());

        clientSocket = null;
        panelCrypto = new PanelEncrypt();
        frameDecoder = new DefaultFrameDecoder();

        // A failure to build the store is only printed, leaving clientSocket null, so close will
        // then remove no store entry.
        try {
            clientSocket = new SocketStore();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (NotYetConnectedException e) {
            e.printStackTrace();
        }

        // Use a TLS socket with the default trust managers (for a wss:// address)
        if ("wss".equals(socketClient.uri.getScheme())) try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            Socket factory = sslContext.getSocketFactory().createSocket();
            // The check comes after the socket is created, so when one is already set the new
            // socket is dropped and the IllegalStateException reaches the caller wrapped in a
            // RuntimeException by the catch below.
            if (socket != null) {
                throw new IllegalStateException("socket has already been set");
            }
            socket = factory;
        } catch (Exception e) {
            throw new RuntimeException( e );
        }

        instanceCount++;
        storeKey = "_cordova_websocket_" + Integer.toString(instanceCount);
    }

    /**
     * Ends the session: sends a goodbye to the panel in an active stage, resets the native object
     * and both static stages, and drops the store entry; returns true only when the goodbye flush,
     * if any, succeeded.
     */
    public final boolean close() {

        Errors err = Errors.none;
        // The key is the one recorded when this instance was created, so a newer instance's
        // store entry is left alone.
        String sockKey = storeKey;
        if (panelCrypto != null) {
            // A goodbye is sent only in these three stages, and only a zero result from
            // PanelEncrypt_SendByeMessage leads to a flush.
            if ((panelStage == PanelMsgTypes.STG_CONN_IDLE)
                    || (panelStage == PanelMsgTypes.STG_KEYS_PANEL)
                    || (panelStage == PanelMsgTypes.STG_DATA_PANEL)) {
                if (homecontrolpanelJNI.PanelEncrypt_SendByeMessage(panelCrypto.swigCPtr, panelCrypto) == 0) {
                    err = flushSendBuffer();
                }
            }
            // Pending bytes are discarded even when the flush failed, then the native state is
            // reset.
            panelCrypto.clearPendingSend();
            panelCrypto.initialise();
        }

        // Both stages end at STG_BEGIN; as they are static, this resets the stage seen by every
        // other instance too.
        cloudStage = PanelMsgTypes.STG_CLOSING;
        panelStage = PanelMsgTypes.STG_CLOSING;
        panelStage = PanelMsgTypes.STG_BEGIN;
        cloudStage = PanelMsgTypes.STG_BEGIN;

        if (clientSocket != null) {
            SocketStore.remove(sockKey);
        }

        clientSocket = null;
        panelCrypto = null;

        lastError = err;
        return (err == Errors.none);

    }

    /**
     * Sends whatever the native object has queued as one unwrapped text message. The queue is
     * cleared only on success, so a failed send leaves it queued; a length of 0 skips the send and
     * still clears.
     */
    private Errors flushSendBuffer() {
        Errors err = Errors.none;
        int sz = homecontrolpanelJNI.PanelEncrypt_PendSendBufferLen(panelCrypto.swigCPtr, panelCrypto);
        if (sz > 0) {
            err = sendChunk(homecontrolpanelJNI.PanelEncrypt_PendSendBufferData(panelCrypto.swigCPtr, panelCrypto), sz);
        }
        if (err == Errors.none) {
            panelCrypto.clearPendingSend();
        }
        lastError = err;
        return err;
    }

    /**
     * Runs when the socket opens: sends the subscription message Base64-wrapped, moves panelStage
     * to STG_REQ_SUBS and fires sentDetails.
     */
    @Override
    public final void onOpen() {
        // Send end-user details to the cloud
        String msg = buildCloudMessage(CloudMsgTypes.MSG_SUBSCRIPTION);
        try {
            sendMessage(msg, true);
        }
        catch (UnsupportedEncodingException e) { }
        panelStage = PanelMsgTypes.STG_REQ_SUBS;
        fireEvent(HomeControlEvent.sentDetails);
    }

    /**
     * Synchronized with sendRaw so both do not drive the one native send buffer at once. The stage
     * decides the handling: the data stage decrypts, the key stage completes the handshake, and
     * any other stage parses a cloud reply.
     */
    @Override
    public final synchronized void onMessage(final String message) {

        String sockKey = "_cordova_websocket_" + Integer.toString(instanceCount);

        HomeControlEvent retAction = this.lastEvent;
        // A one-character message, whatever the character, only sends the single byte 32 through
        // sendRaw, which sends only in the data stage; no event is fired.
        if (message.length() == 1) {
            sendRaw(makeByteArray(32));
        }
        else {

            if (panelStage == PanelMsgTypes.STG_DATA_PANEL) {
                // We are now in the data-exchange stage with the panel

                byte[] b = message.getBytes();
                // The text bytes go to the native object in the platform charset, and any reply it
                // queues is flushed before decrypting.
                panelCrypto.receiveFromPanel(b, b.length);
                flushSendBuffer();
                // The native call fills plaintext and puts the message length in plaintextLen[0];
                // the 1000-byte buffer is reused for each message.
                int[] plaintextLen = new int[1];
                byte[] plaintext = new byte[1000];
                int ret;
                // Decrypts one message per call until the native call returns non-zero, so one
                // socket message may yield several onData calls.
                do {
                    panelCrypto.setOutputEncoding(false);
                    ret = homecontrolpanelJNI.PanelEncrypt_DecryptReceivedMessage__SWIG_1(panelCrypto.swigCPtr,
                            panelCrypto, plaintext, plaintextLen);
                    flushSendBuffer();
                    if (ret == 0) {
                        try {
                            // The whole 1000-byte buffer is decoded, then cut to plaintextLen[0]
                            // characters.
                            String str = new String(plaintext, "UTF-8");
                            listener.onData(str.substring(0, plaintextLen[0]));
                        }
                        catch (UnsupportedEncodingException e) { }
                    }
                } while (ret == 0);
            }
            else {

                // Are we sending encyption keys to the panel?
                if (panelStage == PanelMsgTypes.STG_KEYS_PANEL) {

                    // Feeds the panel's key-stage reply to the native object and flushes what it
                    // queues, then asks for the initial keys.
                    byte[] b = message.getBytes();
                    panelCrypto.receiveFromPanel(b, b.length);
                    flushSendBuffer();
                    int ret = panelCrypto.sendInitialKeys();
                    flushSendBuffer();
                    // On zero the stage becomes data and payloadData goes out at once, encrypted,
                    // as one message.
                    if (ret == 0) {
                        // Keys sent OK
                        panelStage = PanelMsgTypes.STG_DATA_PANEL;

                        // Builds a comma byte followed by the UTF-8 payload; for example, payload
                        // "ab" gives the three bytes ',', 'a', 'b'.
                        byte[] hd = makeByteArray(',');
                        byte[] b2 = this.payloadData.getBytes(Charset.forName("UTF-8"));
                        byte[] b3 = new byte[b2.length + 1];
                        System.arraycopy(hd, 0, b3, 0, 1);
                        System.arraycopy(b2, 0, b3, 1, b2.length);
                        panelCrypto.encryptSendMessage(b3, b3.length);
                        flushSendBuffer();

                        retAction = HomeControlEvent.panelData;
                    }
                    else {
                        // A result of 5 leaves the stage as is and waits for the next reply; any
                        // other non-zero result fails the panel stage and closes.
                        if (ret != 5) {
                            panelStage = PanelMsgTypes.STG_PANEL_FAIL;
                            close();
                        }
                    }
                }
                else {
                    // Cloud replies carry "<e>" and read one letter at index 3; the payload for w,
                    // m and j is taken by extractPayload.
                    if (message.indexOf("<e>") != -1) {
                        String s = message.substring(3, 4);
                        // w and m store the payload as both subscription and password data and
                        // move both stages to STG_REQ_PWD, which the switch below answers with a
                        // password request.
                        if ((s.equals("w")) || (s.equals("m"))) {
                            s = extractPayload(message);
                            this.cloudSubscriptionData = s;
                            this.cloudPwdData = s;
                            retAction = HomeControlEvent.receivedCloudSubscriptionData;
                            panelStage = PanelMsgTypes.STG_REQ_PWD;
                            cloudStage = PanelMsgTypes.STG_REQ_PWD;
                        }
                        else if (s.equals("a")) {
                            retAction = HomeControlEvent.errorAccessDenied;
                            panelStage = PanelMsgTypes.STG_PANEL_FAIL;
                        }
                        else if (s.equals("n")) {
                            retAction = HomeControlEvent.errorPanelNotPolling;
                            panelStage = PanelMsgTypes.STG_PANEL_FAIL;
                        }
                        else if (s.equals("b")) {
                            retAction = HomeControlEvent.errorPanelBusy;
                            panelStage = PanelMsgTypes.STG_PANEL_FAIL;
                        }
                        else if (s.equals("j")) {
                            // j stores password data and moves both stages to STG_REQ_CLOUD, which
                            // the switch below answers with a cloud connect request.
                            s = extractPayload(message);
                            this.cloudPwdData = s;
                            retAction = HomeControlEvent.receivedCloudPwdData;
                            panelStage = PanelMsgTypes.STG_REQ_CLOUD;
                            cloudStage = PanelMsgTypes.STG_REQ_CLOUD;
                        }
                        else if (s.equals("u")) {
                            // u sends an unwrapped connect-to-panel request and resets the native
                            // object; the switch below then sends the first key messages.
                            s = buildCloudMessage(CloudMsgTypes.MSG_CONN_TO_PANEL);
                            try {
                                sendMessage(s, false);
                            }
                            catch (UnsupportedEncodingException e) { }

                            panelCrypto.initialise();
                            retAction = HomeControlEvent.panelHandshake;
                            panelStage = PanelMsgTypes.STG_KEYS_PANEL;
                        }
                        else if (s.equals("i")) {
                            retAction = HomeControlEvent.errorPanelSubscriptionExpired;
                            panelStage = PanelMsgTypes.STG_PANEL_FAIL;
                        }
                        else {
                            // Any other letter counts as unknown data and fails.
                            retAction = HomeControlEvent.errorUnknownData;
                            panelStage = PanelMsgTypes.STG_PANEL_FAIL;
                        }
                    }

                    // Also runs for a reply without "<e>", acting on the stage left by earlier
                    // replies. Example: after a j reply both stages are STG_REQ_CLOUD, so a
                    // MSG_CONN_TO_CLOUD request is sent Base64-wrapped.
                    switch (panelStage) {
                        case STG_REQ_SUBS: case STG_REQ_CLOUD: case STG_REQ_PWD: {
                            if (cloudStage == PanelMsgTypes.STG_REQ_PWD) {
                                String s = buildCloudMessage(CloudMsgTypes.MSG_REQ_PWD);
                                try {
                                    sendMessage(s, true);
                                }
                                catch (UnsupportedEncodingException e) { }
                                panelStage = PanelMsgTypes.STG_REQ_PWD;
                            }
                            else if (cloudStage == PanelMsgTypes.STG_REQ_CLOUD) {
                                String s = buildCloudMessage(CloudMsgTypes.MSG_CONN_TO_CLOUD);
                                try {
                                    sendMessage(s, true);
                                }
                                catch (UnsupportedEncodingException e) { }
                                panelStage = PanelMsgTypes.STG_REQ_CLOUD;
                            }
                            break;
                        }
                        case STG_KEYS_PANEL: {
                            // Resets the native object, sets the panel info with flag 1, and
                            // queues and flushes the initial keys; the panel's next reply goes to
                            // the key-stage branch above.
                            panelCrypto.initialise();
                            homecontrolpanelJNI.PanelEncrypt_SetPanelInfo(panelCrypto.swigCPtr, panelCrypto,
                                    this.subscriptionStr, this.indPanel, 1);
                            panelCrypto.sendInitialKeys();
                            flushSendBuffer();
                            break;
                        }
                        case STG_REQ_PANEL: {
                            close();
                            break;
                        }
                        case STG_PANEL_FAIL: {
                            // close resets both stages to STG_BEGIN, so the failure stage does not
                            // persist.
                            close();
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            // retAction starts as lastEvent, so a reply that changes nothing fires nothing.
            if (retAction != this.lastEvent) {
                this.fireEvent(retAction);
            }

        }
    }

    @Override
    public final void onBinary(ByteBuffer message) {

        // Convert byte buffer to byte array
        byte[] bytes = message.array();
        // Build a JSON array of the bytes
        JSONArray data = new JSONArray();
        for (int i = 0; i < bytes.length; i++) {
            data.put(bytes[i]);
        }

    }

    /**
     * Resets both static stages; a close code other than 1000, the normal closure code of the
     * WebSocket standard, first fires errorSocket and records sendFail, and every close then fires
     * disconnected.
     */
    @Override
    public final void onClose(final int code) {
        panelStage = PanelMsgTypes.STG_BEGIN;
        cloudStage = PanelMsgTypes.STG_BEGIN;
        if (code != 1000) {
            fireEvent(HomeControlEvent.errorSocket);
            lastError = Errors.sendFail;
        }
        fireEvent(HomeControlEvent.disconnected);
    }

    /**
     * Sends the first chunkSz characters of the native buffer text as one unwrapped message; text
     * shorter than chunkSz is reported as sendFail without sending. Example: "abcdef" with chunkSz
     * 4 sends "abcd".
     */
    private Errors sendChunk(String chunk, int chunkSz) {

        Errors ret = Errors.none;

        try {
            String buf;
            if (chunk.length() >= chunkSz) {
                buf = chunk.substring(0, chunkSz);
                sendMessage(buf, false);
            }
            else {
                ret = Errors.sendFail;
            }
        }
        catch (UnsupportedEncodingException e) {
            ret = Errors.sendFail;
        }

        lastError = ret;
        return ret;

    }

    /**
     * Records the event as lastEvent before passing its enum name to the listener, for example
     * "panelData"; a null listener throws here.
     */
    private void fireEvent(HomeControlEvent evt) {
        lastEvent = evt;
        String ev = evt.toString();
        listener.onEvent(ev);
    }

    /**
     * Does not touch the socket: it stores the text in SocketStore under the key of the current
     * instanceCount and returns true whenever the encoding succeeds. With blnBase64 the UTF-8
     * bytes are Base64-encoded and wrapped in parentheses, so "hi" is sent as "(" plus its Base64
     * text plus ")".
     */
    public static boolean sendMessage(final String message, boolean blnBase64)
            throws UnsupportedEncodingException {

        String data = message;

        if (blnBase64) {
            data = "(" + Base64.encode(data.getBytes("UTF-8")) + ")";
        }

        String sockKey = "_cordova_websocket_" + Integer.toString(instanceCount);

        SocketStore.put(sockKey, data);
        return true;

    }

    /**
     * Drops the first five characters and the last four. Example: a 12-character command has
     * readLen 3 and yields characters 5 to 7; a command under 9 characters makes substring throw.
     */
    private static String extractPayload(final String cmd) {
        final int readStart = 5;
        final int readLen = (cmd.length() - readStart - 4);
        return cmd.substring(readStart, readStart + readLen);
    }

    /**
     * Returns one byte holding the low 8 bits of num; for example, 129 becomes -127 and ','
     * becomes 44.
     */
    public static byte[] makeByteArray(int num) {
        byte[] ret = new byte[1];
        ret[0] = (byte)num;
        return ret;
    }

    /**
     * Builds the tagged request for the cloud, or returns null when accountId, subscriptionStr or
     * panelId is empty. The u tag is closed by the branch of the requested type, and the panel,
     * location and locale tags then end the message.
     */
    public final String buildCloudMessage(CloudMsgTypes messageType) {

        if ((this.accountId.length() > 0) && (this.subscriptionStr.length() > 0)
                && (this.panelId.length() > 0)) {

            String msg = "<p>";
            msg += "<n>" + this.accountId + "</n>";
            msg += "<u>" + this.userName;

            if (messageType == CloudMsgTypes.MSG_SUBSCRIPTION) {
                msg += "</u><w>" + this.subscriptionStr + "</w>";
            }

            if (messageType == CloudMsgTypes.MSG_REQ_PWD) {
                msg += "</u><j>" + this.subscriptionStr + "</j>";
            }
            else if  (messageType == CloudMsgTypes.MSG_CONN_TO_PANEL) {
                msg += "</u><a>" + this.subscriptionStr + "</a>";
                if (this.locationType == 1) {
                    msg += "<z>" + indPanel + "</z>";
                }
                else {
                    msg += "<z></z>";
                }
            }
            else if (messageType == CloudMsgTypes.MSG_CONN_TO_CLOUD) {
                msg += "</u><a>" + this.subscriptionStr + "</a>";
            }

            if (msg.length() > 0) {
                msg += "<i>" + this.panelId + "</i>";
                msg += "<l>" + this.location + "</l>";
                msg += "<t>" + this.panelType + "</t>";
                msg += "<m>" + this.model + "</m>";
                msg += "<v>" + this.version + "</v>";
                msg += "<c>" + this.country + "</c>";
                msg += "<lang>" + this.language + "</lang></p>";
            }
            else {
                msg = null;
            }

            return msg;

        }
        else {
            return null;
        }

    }

    /**
     * Encrypts and sends bytes only in the data stage. In any other stage it returns false and
     * reports notDataMode. It takes turns with onMessage, on the socket's thread, as both queue
     * and flush panelCrypto's one send buffer.
     */
    public final synchronized boolean sendRaw(byte[] rawData) {

        Errors err = Errors.none;
        boolean ret = true;

        if (!(panelStage == PanelMsgTypes.STG_DATA_PANEL)) {
            lastError = err;
            err = Errors.notDataMode;
            ret = false;
        }
        else {
            // true asks the native side to encode its output, while the decrypt loop in onMessage
            // sets false.
            panelCrypto.setOutputEncoding(true);
            // Only a zero result from encryption is followed by a flush; otherwise err stays none.
            if (panelCrypto.encryptSendMessage(rawData, rawData.length) == 0) {
                err = flushSendBuffer();
            }
            lastError = err;
            ret = (err == Errors.none);
        }
        return ret;

    }

    /**
     * Sends a three-byte record through sendRaw: byte 45, then 129 when truncateFrame is set or 1
     * otherwise, then id[0]. Example: id {7} without truncation sends 45, 1, 7. id needs at least
     * one byte, and nothing goes out outside the data stage.
     */
    public final boolean sendFrame(byte[] id, boolean truncateFrame) {
        int lim;
        if (truncateFrame) {
            lim = 129;
        }
        else {
            lim = 1;
        }
        byte[] payload = makeByteArray(45);
        byte[] ch = makeByteArray(lim);
        byte[] ret = new byte[3];
        System.arraycopy(payload, 0, ret, 0, 1);
        System.arraycopy(ch, 0, ret, 1, 1);
        System.arraycopy(id, 0, ret, 2, 1);
        return sendRaw(ret);
    }

    /**
     * Feeds each frame to the decoder and, on the final frame, dispatches the joined message:
     * binary to onBinary, anything else to onMessage as UTF-8 text. Any exception records
     * receiveFail and fires errorUnknownData when a listener is set.
     */
    @Override
    public final void onFrame(Framedata f) {
        try {
            frameDecoder.addFrame(f);
            if (f.isFin()) {
                ByteBuffer buf = frameDecoder.getMessage();
                Framedata.Opcode op = frameDecoder.getOpcode();
                if (op == Framedata.Opcode.BINARY) {
                    onBinary(buf);
                }
                else {
                    onMessage(new String(buf.array(), "UTF-8"));
                }
                frameDecoder.getMessage().clear();
            }
        }
        catch (Exception e) {
            lastError = Errors.receiveFail;
            if (listener != null) {
                fireEvent(HomeControlEvent.errorUnknownData);
            }
        }
    }

    /**
     * Callbacks: onEvent gets the name of each HomeControlEvent, onData each decrypted panel
     * message.
     */
    public interface MessageListener {
        void onEvent(String event);
        void onData(String data);
    }

    /**
     * Session stages with numeric codes; panelStage and cloudStage take these values.
     */
    public enum PanelMsgTypes {

        STG_BEGIN(0),
        STG_OPENING(1),
        STG_REQ_SUBS(2),
        STG_CONN_IDLE(3),
        STG_REQ_PWD(4),
        STG_REQ_PANEL(5),
        STG_REQ_CLOUD(6),
        STG_KEYS_PANEL(7),
        STG_DATA_PANEL(8),
        STG_CLOSING(9),
        STG_PANEL_FAIL(10);
        private final int value;
        private PanelMsgTypes(int value) {
            this.value = value;
        }
        private static final Map<Integer,PanelMsgTypes> intToTypeMap = new HashMap<Integer, PanelMsgTypes>();
        static {
            for (PanelMsgTypes type : PanelMsgTypes.values()) {
                intToTypeMap.put(type.value, type);
            }
        }
    }

    public enum CloudMsgTypes {

        MSG_UNKNOWN(0),
        MSG_SUBSCRIPTION(1),
        MSG_CONN_TO_PANEL(2),
        MSG_REQ_PWD(3),
        MSG_CONN_TO_CLOUD(4);
        private final int value;
        private CloudMsgTypes(int value) {
            this.value = value;
        }
        private static final Map<Integer,CloudMsgTypes> intToTypeMap = new HashMap<Integer, CloudMsgTypes>();
        static {
            for (CloudMsgTypes type : CloudMsgTypes.values()) {
                intToTypeMap.put(type.value, type);
            }
        }

    }

    /**
     * Outcome codes kept in lastError.
     */
    public enum Errors {

        none(0),
        sendFail(1),
        receiveFail(2),
        manyNacks(3),
        receiveClose(4),
        noData(5),
        notDataMode(6);
        private final int value;
        private Errors(int value) {
            this.value = value;
        }
        private static final Map<Integer,Errors> intToTypeMap = new HashMap<Integer, Errors>();
        static {
            for (Errors type : Errors.values()) {
                intToTypeMap.put(type.value, type);
            }
        }

    }

    /**
     * Events whose names reach MessageListener.onEvent.
     */
    enum HomeControlEvent {

        disconnected,
        sentDetails,
        cloudConnected,
        sentPaneldetails,
        receivedCloudPwdData,
        receivedCloudSubscriptionData,
        panelHandshake,
        panelData,
        errorAccessDenied,
        errorPanelUnknown,
        errorPanelBusy,
        errorPanelNotPolling,
        errorPanelComms,
        errorPanelSubscriptionExpired,
        errorUnknownData,
        errorCheckSSLCert,
        errorSocket

    }

}
