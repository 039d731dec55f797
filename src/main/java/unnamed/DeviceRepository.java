/*
 * Builds request objects that read or write device settings over the network. Each static factory
 * returns an anonymous BaseDataRequest, or a DelaySleepRequest, that captures its arguments. get,
 * remoteResult and the async methods each send a new request when called. Most requests serialize
 * a command object with XmlUtils and send it through deviceApi.transmit with a fixed command code,
 * and the reads parse the reply's data back into a response type. getWifiSign and
 * getChannelUpdateInfo call dedicated API methods instead. Every send builds its DeviceRouteSource
 * on the lazily created singleton from getInstance.
 */
package unnamed;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.pre.http.bean.device.TransmissionResp;
import com.videogo.pre.http.bean.device.transmission.w2s.DeviceChanelNetInfoResp;
import com.videogo.pre.http.bean.device.transmission.w2s.DeviceChanelUpdateInfoResp;
import com.videogo.pre.http.bean.device.transmission.w2s.GetVideoModelReq;
import com.videogo.pre.http.bean.device.transmission.w2s.GetVideoModelResp;
import com.videogo.pre.http.bean.device.transmission.w2s.PowerMode;
import com.videogo.pre.http.bean.device.transmission.w2s.QueryPowerModeReq;
import com.videogo.pre.http.bean.device.transmission.w2s.QueryPowerModeResp;
import com.videogo.pre.http.bean.device.transmission.w2s.SetPowerModelReq;
import com.videogo.pre.http.bean.device.transmission.w2s.SetVideoModelReq;
import com.videogo.pre.model.device.ChanelUpdateInfo;
import com.videogo.pre.model.device.DeviceChannelNetInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.XmlUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceRepository extends BaseRepository {

    /**
     * The one shared repository handed to every DeviceRouteSource built below; written only inside
     * getInstance.
     */
    private static DeviceRepository instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private DeviceRepository() {}

    static DeviceRepository getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // class lock, stops a second thread that also saw null from creating another instance.
        if (instance == null) {
            synchronized (DeviceRepository.class) {
                if (instance == null) {
                    instance = new DeviceRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取设备子码流模式
     * dataSource={route}
     * result type={remote}
     */
    public static DataRequest<Integer, Exception> getVideoModel(final String deviceSerial) {
        // Every request here has three paths to the same network call. The sync path is
        // get/remote, remoteResult calls the fetch itself, and the async path runs on
        // mExecutor and posts the outcome to the UI thread.
        return new BaseDataRequest() {
            @Override
            public final Object get() throws Throwable {
                // Unboxes the fetched mode with intValue() and wraps it again; if fetchVideoModel
                // ever returned null, the NullPointerException would reach the caller.
                return (Integer) wrap(fetchVideoModel().intValue());
            }

            @Override
            protected final Object rawRemote(Object o) throws Throwable {
                // The argument o is ignored; each call performs a new fetch, and the same holds
                // for rawRemote in every request below.
                return fetchVideoModel();
            }

            @Override
            public final Object remote() throws Throwable {
                // Any non-Integer value from the base remote() would fail this cast with
                // ClassCastException.
                return (Integer) super.remote();
            }

            protected final Integer fetchVideoModel() throws Exception {
                // A route source is built per fetch on the singleton; this request keeps no
                // connection state between calls.
                DeviceRouteSource routeSource = new DeviceRouteSource(getInstance());
                GetVideoModelReq getVideoModelReq = new GetVideoModelReq();
                // No field of GetVideoModelReq is set, so the XML carries only the request's
                // defaults and the device is selected by deviceSerial alone.
                String xmlCmd = XmlUtils.toXml(getVideoModelReq);
                // The command code is fixed and differs from the one setVideoModel sends; the
                // reply's data field holds the XML parsed on the next line.
                TransmissionResp transmitrsp = routeSource.deviceApi.transmit(deviceSerial, xmlCmd, 18817).execute();
                GetVideoModelResp getVideoModelResp = XmlUtils.fromXml(transmitrsp.data, GetVideoModelResp.class);
                // The parsed mode is returned with no range check, so whatever value the device
                // reports is passed on to every caller.
                return getVideoModelResp.mode;
            }

            // Typed form of remote(), so the async remote path gets an Integer without casting at
            // each call site.
            public final Integer remoteResult() throws Exception {
                return fetchVideoModel();
            }

            @Override
            public final void asyncRemote(AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Unboxing to int means a null from remoteResult would throw
                            // NullPointerException here, which the catch below routes to onError.
                            int intValue = remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // asyncRemote hands the plain int to onResult, while both
                                        // asyncGet versions pass it through wrap first.
                                        listener.onResult(intValue, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Catches every Exception thrown by the fetch, runtime ones included,
                            // so it is reported instead of escaping run(); with a null listener
                            // the failure is dropped without any callback.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            // asyncGet calls fetchVideoModel directly, as remoteResult does. The
                            // result is still reported as From.REMOTE.
                            int intValue = fetchVideoModel();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(wrap(intValue), From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            int intValue = fetchVideoModel();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Success reaches the flow listener only through onRemote,
                                        // carrying the wrapped value.
                                        listener.onRemote(wrap(intValue));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
        };
    }


    /**
     * 设置设备子码流模式
     * dataSource={route}
     * result type={remote}
     */
    public static DataRequest<Void, Exception> setVideoModel(final String deviceSerial, final int mode) {
        // Write request: each path sends SetVideoModelReq with the captured mode and reports null
        // on success, so callers learn of failure only through an exception or onError.
        return new BaseDataRequest() {
            @Override
            public final Object get() throws Throwable {
                // Sends the mode and always returns null; exceptions from the send propagate to
                // the caller.
                pushVideoModel();
                return null;
            }

            @Override
            protected final Object rawRemote(Object o) throws Throwable {
                return pushVideoModel();
            }

            @Override
            public final Object remote() throws Throwable {
                // Void has no instances, so only a null result from the base remote() passes this
                // cast.
                return (Void) super.remote();
            }

            protected final Void pushVideoModel() throws Exception {
                DeviceRouteSource routeSource = new DeviceRouteSource(getInstance());
                SetVideoModelReq req = new SetVideoModelReq();
                // mode is sent exactly as passed, with no range check; getVideoModel reads it back
                // through a different command code.
                req.mode = mode;
                String xmlCmd = XmlUtils.toXml(req);
                // The reply is discarded; the send counts as successful whenever execute() returns
                // without throwing.
                routeSource.deviceApi.transmit(deviceSerial, xmlCmd, 18819).execute();
                return null;
            }

            public final Void remoteResult() throws Exception {
                return pushVideoModel();
            }

            @Override
            public final void asyncRemote(AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Only a thrown exception matters here; the null return value is not
                            // kept.
                            remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // onResult gets null on success, since a write has no
                                        // value to deliver.
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            // The same send as asyncRemote, made directly rather than through
                            // remoteResult; the listener sees the same calls either way.
                            pushVideoModel();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            pushVideoModel();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Flow listeners receive onRemote(null) on success.
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
        };
    }

    /**
     * 获取设备的 wifi 强度
     * dataSource={route,transmit}
     * result type={remote}
     */
    public static DataRequest<Integer, Exception> getWifiSign(final String deviceSerial, final int channelNo) {
        // Read request for one channel's wifi signal value, taken from the per-channel list that
        // getDeviceChanelNetInfo returns for the device serial.
        return new BaseDataRequest() {
            @Override
            public final Object get() throws Throwable {
                // Same unbox-and-wrap step as in getVideoModel; fetchWifiSign returns a boxed
                // local int, so intValue() here cannot throw NullPointerException.
                return (Integer) wrap(fetchWifiSign().intValue());
            }

            @Override
            protected final Object rawRemote(Object o) throws Throwable {
                return fetchWifiSign();
            }

            @Override
            public final Object remote() throws Throwable {
                return (Integer) super.remote();
            }

            protected final Integer fetchWifiSign() throws Exception {
                DeviceRouteSource routeSource = new DeviceRouteSource(getInstance());
                // A dedicated API call instead of transmit, so no XML command is built and the
                // device is chosen by deviceSerial alone.
                DeviceChanelNetInfoResp resp =
                        routeSource.deviceApi.getDeviceChanelNetInfo(deviceSerial).execute();

                // Default when no entry has channelNo, so a missing channel returns 0, the same as
                // a reported reading of 0.
                int wifiSign = 0;
                // An empty list also yields 0, while a null deviceChannelNetInfos makes the
                // enhanced for throw NullPointerException. With entries for channel 1 with sign 70
                // and channel 2 with sign 45, channelNo 2 returns 45 and channelNo 3 returns 0.
                for (DeviceChannelNetInfo info : resp.deviceChannelNetInfos) {
                    if (info.getChannel() == channelNo) {
                        wifiSign = info.getWifiSign();
                        // break keeps the first entry when a channel is listed more than once.
                        break;
                    }
                }
                return wifiSign;
            }

            public final Integer remoteResult() throws Exception {
                return fetchWifiSign();
            }

            @Override
            public final void asyncRemote(AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // fetchWifiSign never returns null, so this unboxing cannot throw;
                            // only a failed network call or a null entry list reaches the catch
                            // below.
                            int intValue = remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(intValue, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            int intValue = fetchWifiSign();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Wrapped here, unlike the plain int that asyncRemote
                                        // passes to onResult.
                                        listener.onResult(wrap(intValue), From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            int intValue = fetchWifiSign();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(wrap(intValue));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
        };
    }

    /**
     * 获取设备的 电源模式
     * dataSource={route,transmit}
     * result type={remote}
     */
    public static DataRequest<Integer, Exception> getPowerMode(final String deviceSerial, final int channelNo) {
        // Read request for one channel's power mode, sent as a QueryPowerModeReq through transmit
        // and read back from a QueryPowerModeResp.
        return new BaseDataRequest() {
            @Override
            public final Object get() throws Throwable {
                // fetchPowerMode returns a boxed local int, so intValue() cannot throw here.
                return (Integer) wrap(fetchPowerMode().intValue());
            }

            @Override
            protected final Object rawRemote(Object o) throws Throwable {
                return fetchPowerMode();
            }

            @Override
            public final Object remote() throws Throwable {
                return (Integer) super.remote();
            }

            protected final Integer fetchPowerMode() throws Exception {
                DeviceRouteSource routeSource = new DeviceRouteSource(getInstance());
                QueryPowerModeReq req = new QueryPowerModeReq();
                // The query names the channel, yet the reply is still a list, which the loop below
                // searches again for channelNo.
                req.channel = channelNo;
                String xmlCmd = XmlUtils.toXml(req);
                // Fixed command code for the query; setPowerMode sends a different one.
                TransmissionResp resp = routeSource.deviceApi.transmit(deviceSerial, xmlCmd, 18821).execute();

                // The reply's data field is parsed into QueryPowerModeResp, whose modes list is
                // searched next.
                QueryPowerModeResp queryPowerModeResp = XmlUtils.fromXml(resp.data, QueryPowerModeResp.class);

                // Returned when no entry matches, so an absent channel and a mode of 0 look the
                // same to callers.
                int powerMode = 0;
                // An empty modes list yields 0; a null one makes the enhanced for throw
                // NullPointerException, which the async paths report through onError.
                for (PowerMode powerMode1 : queryPowerModeResp.modes) {
                    // An entry matches on either its channel or its Channel field. With channelNo
                    // 1, an entry whose Channel is 1 and mode is 2 yields 2 whatever channel
                    // holds, and break keeps the first match.
                    if (powerMode1.channel == channelNo || powerMode1.Channel == channelNo) {
                        powerMode = powerMode1.mode;
                        break;
                    }
                }
                return powerMode;
            }

            public final Integer remoteResult() throws Exception {
                return fetchPowerMode();
            }

            @Override
            public final void asyncRemote(AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // The boxed local int from fetchPowerMode is never null, so this
                            // unboxing cannot throw.
                            int intValue = remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(intValue, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            int intValue = fetchPowerMode();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(wrap(intValue), From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            int intValue = fetchPowerMode();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(wrap(intValue));
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
        };
    }

    /**
     * 设置设备的 电源模式
     * dataSource={route,transmit}
     * result type={remote}
     */
    public static DataRequest<Void, Exception> setPowerMode(final String deviceSerial,
                                                            final int channelNo,
                                                            final int powerMode) {
        // Write request that sets the power mode of one channel, sent as SetPowerModelReq through
        // transmit; success carries no value.
        return new BaseDataRequest() {
            @Override
            public final Object get() throws Throwable {
                pushPowerMode();
                return null;
            }

            @Override
            protected final Object rawRemote(Object o) throws Throwable {
                return pushPowerMode();
            }

            @Override
            public final Object remote() throws Throwable {
                return (Void) super.remote();
            }

            protected final Void pushPowerMode() throws Exception {
                DeviceRouteSource routeSource = new DeviceRouteSource(getInstance());
                SetPowerModelReq powerModelReq = new SetPowerModelReq();
                PowerMode powerMode1 = new PowerMode();
                // Only the capitalized Channel field is filled; getPowerMode accepts a match on
                // either field when reading the mode back.
                powerMode1.Channel = channelNo;
                powerMode1.mode = powerMode;
                // The request always holds exactly one PowerMode entry, so one call addresses only
                // channelNo.
                List<PowerMode> powerModelist = new ArrayList<>();
                powerModelist.add(powerMode1);
                powerModelReq.modes = powerModelist;
                String xmlCmd = XmlUtils.toXml(powerModelReq);
                // Fixed command code for the write; the reply is discarded and only an exception
                // signals failure.
                routeSource.deviceApi.transmit(deviceSerial, xmlCmd, 18823).execute();
                return null;
            }

            public final Void remoteResult() throws Exception {
                return pushPowerMode();
            }

            @Override
            public final void asyncRemote(AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // The null return is not kept; success is simply reaching the next
                            // line without an exception.
                            remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            pushPowerMode();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            // Sent directly, as in the other asyncGet; the flow listener gets
                            // onRemote(null) once the send returns.
                            pushPowerMode();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
        };

    }

    /**
     * 查询设备各通道的升级信息
     *
     * dataSource={route}
     * result type={remote}
     */
    public static DataRequest<List<ChanelUpdateInfo>, VideoGoNetSDKException> getChannelUpdateInfo(final String deviceSerial) {
        // Read request for per-channel upgrade information; unlike the others it uses
        // VideoGoNetSDKException as its error type and catches only that.
        return new BaseDataRequest() {
            @Override
            public final Object get() throws Throwable {
                // Fetches directly; a VideoGoNetSDKException propagates to the caller.
                List<ChanelUpdateInfo> list = fetchChannelUpdateInfo();
                if (list != null) {
                    list.size();
                }
                // The list is wrapped as fetched, including when it is null or empty.
                return (List) wrap(list);
            }

            @Override
            protected final Object rawRemote(Object o) throws Throwable {
                return fetchChannelUpdateInfo();
            }

            @Override
            public final Object remote() throws Throwable {
                // Raw List cast; the element type is not checked here.
                return (List) super.remote();
            }

            protected final List<ChanelUpdateInfo> fetchChannelUpdateInfo() throws VideoGoNetSDKException {
                // This read goes through routeApi, not deviceApi, and builds no XML command.
                DeviceRouteSource routeSource = new DeviceRouteSource(getInstance());
                DeviceChanelUpdateInfoResp updateInfoResp =
                        routeSource.routeApi.getDeviceUpdateInfo(deviceSerial).execute();

                // The status list is returned as is, with no copy and no null check, so callers
                // may receive null or an empty list.
                return updateInfoResp.status;
            }

            // Declares only VideoGoNetSDKException, which is why the catch blocks in the async
            // methods name that type alone.
            public final List<ChanelUpdateInfo> remoteResult() throws VideoGoNetSDKException {
                return fetchChannelUpdateInfo();
            }

            @Override
            public final void asyncRemote(AsyncListener listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            List list = remoteResult();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(list, From.REMOTE);
                                    }
                                });
                            }
                        } catch (VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is caught; a runtime exception leaves
                            // run() on the executor thread and the listener gets no callback.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            List list = fetchChannelUpdateInfo();
                            // Both branches make the same onResult call, so a null or empty list
                            // reaches the listener exactly like a filled one.
                            if (list != null && list.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            listener.onResult(wrap(list), From.REMOTE);
                                        }
                                    });
                                }
                            } else if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(wrap(list), From.REMOTE);
                                    }
                                });
                            }
                        } catch (VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
                            List list = fetchChannelUpdateInfo();
                            // No size check here; the wrapped list, null or not, goes to onRemote.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(wrap(list));
                                    }
                                });
                            }
                        } catch (VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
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
        };
    }

    /**
     * 设置设备的 延迟休眠
     * dataSource={route,transmit}
     * result type={remote}
     */
    public static DataRequest<Void, Exception> setDelaySleep(final String deviceSerial,
                                                             final int channelNo) {
        // Delegates to the named DelaySleepRequest class, which sends channelNo together with a
        // fixed type of 1.
        return new DelaySleepRequest(deviceSerial, channelNo);
    }
}
