/*
 * Sends one SetDelaySleepReq command to a device channel and returns no data. transmitDelaySleep
 * does all the work: it fills an InfoReq with the stored channel and the fixed type 1, serializes
 * the request with XmlUtils, and sends it through deviceApi.transmit with a fixed command code.
 * The route source for that call is built fresh from the DeviceRepository singleton. get,
 * rawRemote and remoteResult call it synchronously, while the async methods run it on mExecutor
 * and report onResult, onRemote or onError through runOnUiThread. The fields are final and set
 * only by the constructor, so repeated calls on one instance send the same command each time.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.http.bean.device.transmission.w2s.SetDelaySleepReq;
import com.videogo.util.XmlUtils;

final class DelaySleepRequest extends BaseDataRequest {
    final String deviceSerial;
    final int channel;
    /**
     * Not a constructor argument: always 1, and copied into InfoReq.type on every send.
     */
    final int type;

    DelaySleepRequest(final String deviceSerial, final int channel) {
        this.deviceSerial = deviceSerial;
        this.channel = channel;
        this.type = 1;
    }

    @Override
    public final Object get() throws Throwable {
        // The send's null result is dropped and null is returned; any exception from serializing
        // or transmitting reaches the caller unchanged.
        transmitDelaySleep();
        return null;
    }

    @Override
    protected final Object rawRemote(Object o) throws Throwable {
        return transmitDelaySleep();
    }

    @Override
    public final Object remote() throws Throwable {
        // Void has no instances, so this cast passes only for null; a non-null result from the
        // base remote() would throw ClassCastException.
        return (Void) super.remote();
    }

    protected final Void transmitDelaySleep() throws Exception {
        // Built anew on each send from the repository singleton, so nothing from an earlier send
        // is reused.
        DeviceRouteSource routeSource = new DeviceRouteSource(DeviceRepository.getInstance());
        SetDelaySleepReq req = new SetDelaySleepReq();
        SetDelaySleepReq.InfoReq infoReq = new SetDelaySleepReq.InfoReq();
        infoReq.channel = channel;
        infoReq.type = type;
        req.infoReq = infoReq;
        String xmlCmd = XmlUtils.toXml(req);
        // The transmit response is ignored; a send counts as successful only in the sense that
        // execute() returned without throwing.
        routeSource.deviceApi.transmit(deviceSerial, xmlCmd, 19588).execute();
        return null;
    }

    public final Void remoteResult() throws Exception {
        return transmitDelaySleep();
    }

    @Override
    public final void asyncRemote(AsyncListener listener) {
        // The command is still sent when listener is null; only the callback is skipped then.
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    DelaySleepRequest.this.remoteResult();
                    if (listener != null) {
                        DelaySleepRequest.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onResult(null, From.REMOTE);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catching Exception covers runtime exceptions too, so any failure in the send
                    // becomes onError instead of escaping run(); Errors are not caught.
                    if (listener != null) {
                        DelaySleepRequest.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void asyncGet(AsyncListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // asyncGet goes straight to transmitDelaySleep.
                    DelaySleepRequest.this.transmitDelaySleep();
                    if (listener != null) {
                        DelaySleepRequest.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onResult(null, From.REMOTE);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        DelaySleepRequest.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public final void asyncGet(AsyncFlowListener listener) {
        mExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Same send as the AsyncListener version; the flow listener gets
                    // onRemote(null) on success instead of onResult.
                    DelaySleepRequest.this.transmitDelaySleep();
                    if (listener != null) {
                        DelaySleepRequest.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onRemote(null);
                            }
                        });
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        DelaySleepRequest.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }
        });
    }
}
