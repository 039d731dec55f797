/*
 * Exposes alarm-host operations as static factories, each returning an anonymous BaseDataRequest
 * whose call paths all end in a private request() method. request() builds a command object, sends
 * it with DeviceDataSource.deviceApi.transmitOblatixCall for the given device serial, and parses
 * the reply's data field. get() and rawRemote() call request() directly, while remote() and
 * remoteResult() return the inherited remote(). The async variants do the same work on mExecutor
 * and pass results or BaseException errors to listeners through runOnUiThread. A parsed reply with
 * a nonzero errCode always becomes an AlarmHostException, and only getWirelessInfo returns data.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.exception.AlarmHostException;
import com.videogo.exception.BaseException;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.AddWireDeviceReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.AddWireDeviceResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.DeleteWireDeviceReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.OperateFuncKeyEnableReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.OperateRelayReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.OperateSirenReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.QueryWirelessListResp;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetRelayParamReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetSirenParamReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.SetWarnContinueTimeReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostReq;
import com.videogo.pre.http.bean.device.transmission.alarmhost.base.BaseAlarmHostResp;
import com.videogo.pre.model.device.alarmhost.WirelessInfo;
import com.videogo.util.JsonUtils;

/**
 * Only the static factories are public, because the constructor and getInstance are private.
 * Outside code reaches this repository only through the DataRequest objects those factories
 * return.
 */
public class AlarmHostRepository extends BaseRepository {

    /**
     * Private, so the only instance that exists is the one getInstance creates.
     */
    private AlarmHostRepository() {
        super();
    }

    /**
     * Double-checked creation. The unlocked null test skips the lock once sInstance is set. The
     * second test inside the synchronized block stops two threads that both saw null from each
     * building an instance.
     */
    private static AlarmHostRepository getInstance() {
        if (sInstance == null) {
            synchronized (AlarmHostRepository.class) {
                if (sInstance == null) {
                    sInstance = new AlarmHostRepository();
                }
            }
        }

        return sInstance;
    }

    /**
     * Stays null until the first request() call reaches getInstance. After that, every request()
     * passes this one object to the DeviceDataSource it builds.
     */
    private static AlarmHostRepository sInstance;

    //--------------------------对外静态方法-------------------------------------------------

    public static DataRequest<Void, BaseException> addWireDevice(final String deviceSerial,
                                        final int subSystemIdx,
                                        final String serialNum,
                                        final int cmd) {
        // The parameters are final so the anonymous request can still read them when request()
        // runs later, possibly on the mExecutor thread. The device is contacted only when one of
        // the methods below reaches request().
        return new BaseDataRequest<Void, BaseException>() {
            // Runs the transmission on the calling thread and discards request()'s null result. A
            // failure reaches the caller as the BaseException thrown by request().
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            // Ignores the local value it is given. This path always transmits to the device and
            // never reuses an earlier result.
            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            // Each call builds a new DeviceDataSource and request object, so repeated calls share
            // no per-call state. cmd comes from the caller here, whereas the relay, siren and host
            // operations below set a fixed code.
            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                AddWireDeviceReq req = new AddWireDeviceReq();
                req.serialNum = serialNum;
                req.subSystemIdx = subSystemIdx;
                req.cmd = cmd;

                // The request object is converted with JsonUtils.toJson2 and sent for
                // deviceSerial. execute() runs in place, so request() cannot return before
                // execute() does. The async methods therefore hand request() to mExecutor.
                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // Only the data field of the reply is parsed, and only errCode is read from the
                // result.
                AddWireDeviceResp resp = JsonUtils.fromJson2(httpResponse.data, AddWireDeviceResp.class);
                // A reply that parses to null skips the check and is treated as success.
                // getWirelessInfo instead throws with code -1 in that case. errCode 0 is the only
                // success value, so an errCode of 5 becomes new AlarmHostException(5).
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Returns whatever the inherited remote() yields. asyncRemote goes through here, so it
            // follows the base remote path, while both asyncGet overloads call request() directly.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Does the work on mExecutor and posts the outcome through runOnUiThread. Only
            // BaseException is caught and sent to onError. With a null listener the operation
            // still runs; only the callback is skipped.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            // The value is null because this operation produces no result.
                            // From.REMOTE labels the outcome as coming from the device call.
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Same shape as asyncRemote, but it calls request() directly instead of the inherited
            // remote path.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow-listener variant. On success only onRemote is called, once, with null. On
            // failure only onError is called.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    public static DataRequest<Void, BaseException> deleteWireDevice(final String deviceSerial,
                                                                    final int devId,
                                                                    final int cmd) {
        // Same pattern as addWireDevice. The reply is parsed as the shared BaseAlarmHostResp
        // because nothing beyond errCode is read.
        return new BaseDataRequest<Void, BaseException>() {
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            // The request carries only devId and the caller's cmd. A new data source is created
            // per call, as in every other operation.
            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                DeleteWireDeviceReq req = new DeleteWireDeviceReq();
                req.devId = devId;
                req.cmd = cmd;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                BaseAlarmHostResp resp = JsonUtils.fromJson2(httpResponse.data, BaseAlarmHostResp.class);
                // As with adding, a reply that parses to null passes silently. Only a parsed
                // nonzero errCode raises AlarmHostException.
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Gives asyncRemote the inherited remote() result, separate from the direct request()
            // path that asyncGet uses.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Runs on mExecutor. Success and BaseException are both reported through
            // runOnUiThread, and nothing is reported when listener is null.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Calls request() directly on the executor thread, then reports null with From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Reports success through onRemote(null) only. No result is produced.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    /**
     * The only operation that returns data. request() copies four lists from QueryWirelessListResp
     * into a new WirelessInfo.
     */
    public static DataRequest<WirelessInfo, BaseException> getWirelessInfo(final String deviceSerial) {
        return new BaseDataRequest<WirelessInfo, BaseException>() {
            @Override
            public final WirelessInfo get() throws BaseException {
                // The result passes through wrap() before being returned, while rawRemote returns
                // request()'s object as is. Both asyncGet overloads also wrap. asyncRemote hands
                // on whatever the inherited remote() returns.
                return wrap(request());
            }

            @Override
            protected final WirelessInfo rawRemote(WirelessInfo local) throws BaseException {
                return request();
            }

            @Override
            public final WirelessInfo remote() throws BaseException {
                return super.remote();
            }

            protected final WirelessInfo request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                BaseAlarmHostReq req = new BaseAlarmHostReq();
                // The command code is fixed, and no other field is set on the base request. The
                // caller's only input is deviceSerial.
                req.cmd = 0x401;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // Parsed as QueryWirelessListResp, whose errCode is checked next and whose list
                // fields fill the result.
                QueryWirelessListResp resp = JsonUtils.fromJson2(httpResponse.data, QueryWirelessListResp.class);
                // Any nonzero errCode becomes an AlarmHostException carrying that code, and a
                // reply that parses to null one carrying -1, so a caller never receives a
                // WirelessInfo built from a failed reply.
                if (resp == null || resp.errCode != 0) {
                    AlarmHostException exception = new AlarmHostException(resp == null ? -1 : resp.errCode);
                    throw exception;
                }
                // A fresh WirelessInfo is built on each call. The parsed lists go straight to the
                // setters with no null or empty check, so an absent list is passed on exactly as
                // parsed.
                WirelessInfo info = new WirelessInfo();
                info.setRemoteControlInfoList(resp.remoteControlInfoList);
                info.setWirelessOutputInfoList(resp.wirelessOutputInfoList);
                info.setWirelessRepeaterInfoList(resp.wirelessRepeaterInfoList);
                info.setWirelessSirenInfoList(resp.wirelessSirenInfoList);
                return info;
            }

            public final WirelessInfo remoteResult() throws BaseException {
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<WirelessInfo, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        // info is whatever the inherited remote() yields. It is effectively final,
                        // so the posted lambda can capture it.
                        WirelessInfo info = remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(info, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Unlike asyncRemote, this calls request() directly, and the object it builds is
            // wrapped before delivery.
            @Override
            public final void asyncGet(final AsyncListener<WirelessInfo, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        WirelessInfo info = request();
                        if (listener != null) {
                            // wrap is called inside the runnable given to runOnUiThread, so it
                            // runs there rather than on the mExecutor thread that built info.
                            runOnUiThread(() -> listener.onResult(wrap(info), From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow variant. On success it calls only onRemote, with the wrapped info. Failures go
            // to onError.
            @Override
            public final void asyncGet(final AsyncFlowListener<WirelessInfo, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        WirelessInfo info = request();
                        if (listener != null) {
                            // As in the overload above, wrapping happens inside the runOnUiThread
                            // runnable.
                            runOnUiThread(() -> listener.onRemote(wrap(info)));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    /**
     * Sends devId, relayId and name under a fixed command code. name is assigned without any
     * check, and the method returns no data.
     */
    public static DataRequest<Void, BaseException> setRelayParam(final String deviceSerial,
                                                                 final int devId,
                                                                 final int relayId,
                                                                 final String name) {
        return new BaseDataRequest<Void, BaseException>() {
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                SetRelayParamReq req = new SetRelayParamReq();
                // Unlike add and delete, the command code is fixed here, so the caller cannot
                // choose it.
                req.cmd = 0x402;
                req.devId = devId;
                req.relayId = relayId;
                req.name = name;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // Parsed into the shared BaseAlarmHostResp. A null parse again counts as success,
                // and a nonzero errCode throws AlarmHostException.
                BaseAlarmHostResp resp = JsonUtils.fromJson2(httpResponse.data, BaseAlarmHostResp.class);
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Returns the inherited remote() result, and asyncRemote relies on it. The asyncGet
            // overloads skip it and call request() directly.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Runs on mExecutor. Only BaseException is caught and forwarded to onError through
            // runOnUiThread.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Calls request() directly on mExecutor. On success it delivers null with From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // On success it calls only onRemote(null). A null listener suppresses the callback but
            // not the transmission.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    /**
     * Same flow as setRelayParam, but it sends operate instead of name, under its own fixed code.
     * operate is forwarded with no range check.
     */
    public static DataRequest<Void, BaseException> operateRelay(final String deviceSerial,
                                                                 final int devId,
                                                                 final int relayId,
                                                                 final int operate) {
        return new BaseDataRequest<Void, BaseException>() {
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                OperateRelayReq req = new OperateRelayReq();
                // A fixed code with devId, relayId and operate. Every field is copied from the
                // captured parameters each time request() runs.
                req.cmd = 0x403;
                req.devId = devId;
                req.relayId = relayId;
                req.operate = operate;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // Only errCode matters here. A parsed nonzero errCode throws, and a null parse
                // returns normally.
                BaseAlarmHostResp resp = JsonUtils.fromJson2(httpResponse.data, BaseAlarmHostResp.class);
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Returns the inherited remote() result, and asyncRemote uses it.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Runs on mExecutor. Success reports null with From.REMOTE, and only BaseException
            // goes to onError.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Skips the inherited remote path and calls request() directly on the executor thread.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // The flow listener gets onRemote(null) on success and onError on BaseException.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    /**
     * Sends devId and operate under a fixed code, with no relayId. The value of operate is not
     * checked here.
     */
    public static DataRequest<Void, BaseException> operateSiren(final String deviceSerial,
                                                                final int devId,
                                                                final int operate) {
        return new BaseDataRequest<Void, BaseException>() {
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                OperateSirenReq req = new OperateSirenReq();
                // This fixed code differs from the one setSirenParam sends, although both address
                // a device by devId.
                req.cmd = 0x405;
                req.devId = devId;
                req.operate = operate;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // A null parse passes silently. A nonzero errCode becomes AlarmHostException with
                // that code.
                BaseAlarmHostResp resp = JsonUtils.fromJson2(httpResponse.data, BaseAlarmHostResp.class);
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Returns the inherited remote() result, and asyncRemote goes through it.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Runs on mExecutor and reports through runOnUiThread when listener is non-null.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Calls request() directly. On success it delivers null with From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // The flow listener gets onRemote(null) on success and onError for BaseException.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    /**
     * Sends name and volume for one devId under a fixed code. volume is forwarded as any int, so
     * this code enforces no range.
     */
    public static DataRequest<Void, BaseException> setSirenParam(final String deviceSerial,
                                                                 final int devId,
                                                                 final String name,
                                                                 final int volume) {
        return new BaseDataRequest<Void, BaseException>() {
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                SetSirenParamReq req = new SetSirenParamReq();
                // The fixed code is set first, then devId, name and volume are copied from the
                // captured parameters.
                req.cmd = 0x404;
                req.devId = devId;
                req.name = name;
                req.volume = volume;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // Parsed into the shared base reply, so only errCode is read. A null parse is
                // treated as success.
                BaseAlarmHostResp resp = JsonUtils.fromJson2(httpResponse.data, BaseAlarmHostResp.class);
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Returns the inherited remote() result, and asyncRemote relies on it.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Runs on mExecutor. Only BaseException is caught and passed to onError through
            // runOnUiThread.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Calls request() directly on the executor thread. On success it reports null with
            // From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Flow variant. It calls onRemote(null) on success and onError on failure.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    //主机相关操作
    public static DataRequest<Void, BaseException> operateFuncKeyEnable(final String deviceSerial,
                                                                        final int funcKeyEnable) {
        // Addresses no sub-device. The request carries only the fixed code and funcKeyEnable, sent
        // for deviceSerial.
        return new BaseDataRequest<Void, BaseException>() {
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                OperateFuncKeyEnableReq req = new OperateFuncKeyEnableReq();
                // funcKeyEnable is forwarded as given. Any int is accepted here, and only the
                // reply's errCode can reject it.
                req.cmd = 0x110;
                req.funcKeyEnable = funcKeyEnable;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // A null parse passes. A nonzero errCode throws AlarmHostException.
                BaseAlarmHostResp resp = JsonUtils.fromJson2(httpResponse.data, BaseAlarmHostResp.class);
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Returns the inherited remote() result for asyncRemote.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Runs on mExecutor and reports success or BaseException through runOnUiThread.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Calls request() directly. On success it delivers null with From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Calls only onRemote(null) on success and onError on failure.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }

    public static DataRequest<Void, BaseException> setWarnContinueTime(final String deviceSerial,
                                                                        final int continueTime) {
        // Addresses no sub-device. continueTime is sent as given, and zero or negative values are
        // not rejected here.
        return new BaseDataRequest<Void, BaseException>() {
            @Override
            public final Void get() throws BaseException {
                request();
                return null;
            }

            @Override
            protected final Void rawRemote(Void local) throws BaseException {
                return request();
            }

            @Override
            public final Void remote() throws BaseException {
                return super.remote();
            }

            protected final Void request() throws BaseException {
                DeviceDataSource deviceDataSource = new DeviceDataSource(getInstance());
                SetWarnContinueTimeReq req = new SetWarnContinueTimeReq();
                // The fixed code and continueTime are the only fields set on the request.
                req.cmd = 0x111;
                req.continueTime = continueTime;

                final TransmissionResp httpResponse = deviceDataSource.deviceApi.transmitOblatixCall(deviceSerial, JsonUtils.toJson2(req)).execute();
                // Read only for errCode. A null parse returns normally, and a nonzero code throws
                // AlarmHostException.
                BaseAlarmHostResp resp = JsonUtils.fromJson2(httpResponse.data, BaseAlarmHostResp.class);
                if (resp != null) {
                    if (resp.errCode != 0) {
                        AlarmHostException exception = new AlarmHostException(resp.errCode);
                        throw exception;
                    }
                }
                return null;
            }

            // Returns the inherited remote() result, which asyncRemote uses.
            public final Void remoteResult() throws BaseException {
                return super.remote();
            }

            // Runs on mExecutor. A BaseException goes to onError through runOnUiThread, and other
            // exceptions are not caught.
            @Override
            public final void asyncRemote(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        remoteResult();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // Calls request() directly on the executor thread. On success it reports null with
            // From.REMOTE.
            @Override
            public final void asyncGet(final AsyncListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onResult(null, From.REMOTE));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }

            // The flow listener gets onRemote(null) on success and onError on BaseException.
            // Nothing is called when listener is null.
            @Override
            public final void asyncGet(final AsyncFlowListener<Void, BaseException> listener) {
                mExecutor.execute(() -> {
                    try {
                        request();
                        if (listener != null) {
                            runOnUiThread(() -> listener.onRemote(null));
                        }
                    } catch (BaseException e) {
                        if (listener != null) {
                            runOnUiThread(() -> listener.onError(e));
                        }
                    }
                });
            }
        };
    }
}
