/*
 * Supplies EventBus with a prebuilt table of subscriber classes and their handler methods, so
 * registering one of these screens does not require scanning its methods by reflection. A static
 * initializer builds one SimpleSubscriberInfo per subscriber class and stores it through putIndex
 * in a shared map keyed by that class. getSubscriberInfo later answers lookups from the same map,
 * which is filled once during class initialization and only read afterwards. Each entry names a
 * handler by a method-name string paired with an event type and a delivery thread mode, so
 * renaming a handler or changing its parameter type means changing its entry here too.
 */
package com.hikvision.hikconnect;

import com.hikvision.hikconnect.pre.alarmhost.activity.UpdatSubSystemEvent;
import com.hikvision.hikconnect.pre.alarmhost.activity.UpdateCameraListEvent;
import com.elvoro.iVMS.business.sadpdevice.RefreshSadpListEvent;
import com.videogo.eventbus.CameraDoneEvent;
import com.videogo.eventbus.DeviceDoneEvent;
import com.videogo.eventbus.LoginEvent;
import com.videogo.eventbus.MultiCameraDoneEvent;
import com.videogo.eventbus.MyDeviceDoneEvent;
import com.videogo.eventbus.PlayBackEvent;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.eventbus.SetRefreshingChannelListViewEvent;
import com.videogo.eventbus.SwitchRatingEvent;
import com.videogo.eventbus.UnreadMessageEvent;
import com.videogo.eventbus.UnreadTabMessageEvent;
import com.videogo.eventbus.UpdateCameraActivityLogoutEvent;
import com.videogo.eventbus.UpdateCameraAdapterEvent;
import com.videogo.eventbus.UpdateDeviceDoneEvent;
import com.videogo.eventbus.UpdateDeviceListEvent;
import com.videogo.eventbus.UpdateMainTabEvent;
import com.videogo.eventbus.UpdateMyTabEvent;
import com.videogo.eventbus.VideoIntercomEvent;
import com.videogo.eventbus.W2sWifiConfigEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import unnamed.AreaListEvent;
import unnamed.IndexHolder;
import unnamed.IntHolder;
import unnamed.IntPair;
import unnamed.IntRange;
import unnamed.InputChangedEvent;
import unnamed.LabeledItem;
import unnamed.MessageEvent;
import unnamed.OutputChangedEvent;
import unnamed.OutputRefreshEvent;
import unnamed.Point2;
import unnamed.QrCodeEvent;
import unnamed.Range;
import unnamed.RefreshEvent;
import unnamed.ShareCountEvent;
import unnamed.TerminalEvent;
import unnamed.CameraListEvent;
import unnamed.MainTabEvent;

/** Maps each subscriber class to its event handler methods. */
public class HikConnectEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class with one entry per class; putIndex uses put, so a second entry for
     * the same class would silently replace the first.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before any putIndex call below writes into it; the JVM runs this
        // initializer once and makes its result visible to all threads, so later reads through
        // getSubscriberInfo need no locking.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Every entry passes true as the library's superclass-check flag, and the trailing comma
        // inside each array literal adds no extra element.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.evbeza.PyroHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", AreaListEvent.class, ThreadMode.MAIN),
        }));

        // Range events reach this activity and also AlarmMainActivity below; EventBus delivers one
        // posted event to every registered subscriber whose handler takes that type.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.AlarmHostDelayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", Range.class, ThreadMode.MAIN),
        }));

        // The first handler uses the five-argument form with priority 0 and sticky true, so on
        // registration this activity also receives the last UnreadMessageEvent that was posted as
        // sticky; the other handlers use the three-argument form, which leaves priority at 0 and
        // sticky off.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.main.MainTabActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", LoginEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", MainTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", PlayBackEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", DeviceDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UpdateMainTabEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers share the name onEventMainThread and differ only in parameter type, so
        // each entry picks its overload by name plus event class.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.message.MessageTabActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UnreadMessageEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UnreadTabMessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.device.w2s.wirelessconfig.W2sWireLessConfigActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", W2sWifiConfigEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.NonVideoDeviceInfoActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UpdateCameraListEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.pre.videointercom.VideoIntercomActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", VideoIntercomEvent.class, ThreadMode.MAIN),
        }));

        // TerminalEvent is handled by three classes in this index: this one, TerminalListActivity
        // and AccountSafeActivity, so one post reaches whichever of them are registered.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.accountmgt.terminalbind.TerminalValidateCodeGetActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", TerminalEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.accountmgt.terminalbind.TerminalListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", TerminalEvent.class, ThreadMode.MAIN),
        }));

        // IntHolder is also handled by DeviceSettingNewActiviy further down, so a posted IntHolder
        // reaches both screens if both are registered.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.DeviceSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntHolder.class, ThreadMode.MAIN),
        }));

        // RefreshEvent has five subscribers here: MainTabActivity, this activity,
        // AddDeiceHomeActivity and both channel fragments.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.netupdate.NetUpdateActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.qrcode.QrCodeCaptureActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", QrCodeEvent.class, ThreadMode.MAIN),
        }));

        // Six handlers, all delivered on the main thread; LabeledItem is shared with
        // DefendSettingActivity and DetectorBindCameraActivity, so one posted LabeledItem reaches
        // each of those that is registered.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.AlarmMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UpdatSubSystemEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", Range.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IntRange.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", LabeledItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IndexHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", Point2.class, ThreadMode.MAIN),
        }));

        // MessageEvent also goes to PyroMessageListActivity below.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.message.MessageActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.DefendSettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", LabeledItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", IntPair.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.message.PyroMessageListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.localmgt.LocalMgtActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UpdateMyTabEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.sadp.SADPDeviceListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", RefreshSadpListEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.setting.DeviceSettingNewActiviy.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", IntHolder.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.devicemgt.add.AddDeiceHomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        // The two-argument form omits the thread mode, which the library defaults to POSTING: this
        // handler runs on whatever thread posted the event, unlike every other entry in this
        // index, which uses MAIN.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.pre.alarmhost.activity.DetectorBindCameraActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", LabeledItem.class),
        }));

        // InputChangedEvent is also handled by EvbezaInputListActivity, and both output events by
        // EvbezaOutputListActivity, so one post can update this screen and a list screen together.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.evbeza.EvbezaMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", InputChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OutputChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OutputRefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.cameralist.CameraListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", CameraListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", ShareCountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SwitchRatingEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.evbeza.EvbezaInputListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", InputChangedEvent.class, ThreadMode.MAIN),
        }));

        // ChannelListFragment and CardChannelFragment declare the same ten handlers in the same
        // order; keeping the two lists identical keeps both fragments receiving the same events.
        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UpdateCameraAdapterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UpdateCameraActivityLogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UpdateDeviceListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UpdateDeviceDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", MultiCameraDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", CameraDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshChannelListViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SetRefreshingChannelListViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", MyDeviceDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.evbeza.EvbezaOutputListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", OutputRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", OutputChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.cameralist.channellistfragment.cardchannelfragment.CardChannelFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", UpdateCameraAdapterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UpdateCameraActivityLogoutEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UpdateDeviceListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", UpdateDeviceDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", MultiCameraDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", CameraDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshChannelListViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", SetRefreshingChannelListViewEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", MyDeviceDoneEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", RefreshEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.hikvision.hikconnect.accountmgt.terminalbind.AccountSafeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", TerminalEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys the entry by the class the info object reports, so the map key matches the class given
     * to the SimpleSubscriberInfo constructor.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this when an object registers; a null result makes the library fall back to
     * reflective method discovery for that class, so classes missing from the index still
     * register, only through the slower path.
     */
    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class, so a subclass of a listed activity gets null here and is not
        // matched to its parent's entry.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the map's result unchanged: the stored info for a listed class,
        // null for any other.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
