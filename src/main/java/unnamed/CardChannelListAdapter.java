/*
 * Shows a mixed list as cards of four row kinds: section headers, a memory-channel card,
 * favourite-group cards and device cards. refreshItems flattens the caller's list into rows,
 * splitting each device into bundles of one or two cameras. getView creates or reuses a
 * CardViewHolder stored in the view tag, then binds the row by its view type. Cover images come
 * from loadCover, which tries the in-memory cache, then a capture file on disk, then a decoded
 * placeholder. Clicks are forwarded to the public listener field, which the owner must set for
 * most taps to do anything.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.hikconnect.cameralist.CameraFragmentActivity;
import com.hikvision.hikconnect.cameralist.DiskFileImageLoader;
import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListAdapter;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.hikvision.hikconnect.pre.alarmhost.activity.AlarmMainActivity;
import com.hikvision.hikconnect.util.CameraListUtils;
import com.hikvision.hikconnect.widget.BatteryView;
import com.elvoro.did.R;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.MemoryChannel;
import com.videogo.cameralist.CaptureImageCache;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.device.IDeviceInfo;
import com.videogo.device.RecentDeviceInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Positions in this adapter index the flattened rows in items, not the caller's original list. A
 * device with five cameras, for example, fills several consecutive rows.
 */
public final class CardChannelListAdapter extends BaseAdapter {
    /**
     * Used to inflate layouts, read strings, colours and drawables, and start activities from
     * click handlers.
     */
    Context context = null;
    /**
     * Flattened rows built by refreshItems. Entries are header TextHolders, FavoriteGroups,
     * RecentDeviceInfos, DeviceCameraBundles, or any other non-device object copied through
     * unchanged. The constructor always assigns a list, so the null check in getCount only matters
     * before construction completes.
     */
    List<Object> items = null;
    private LayoutInflater inflater;
    /**
     * Set directly by the owner. Handlers that test it for null do nothing while it is unset.
     */
    public CardListListener listener;
    private CaptureManager coverManager;
    private BaseChannelListAdapter channelListAdapter;

    /**
     * items must exist before refreshItems runs, because refreshItems starts by clearing it. A
     * null _items would fail in the for-each loop. The inflater is assigned afterwards, which
     * works because refreshItems never inflates views.
     */
    public CardChannelListAdapter(final Context context, List<Object> _items) {
        this.context = context;
        this.items = new ArrayList<Object>();
        this.channelListAdapter= new BaseChannelListAdapter();
        refreshItems(_items);
        inflater = LayoutInflater.from(context);
        coverManager = CaptureManager.getInstance();
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 to 3). ListView keeps a
     * separate recycle pool for each type, so a convertView always comes from a row of the same
     * type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The mapping is header text to 0, memory-channel card (a RecentDeviceInfo row) to 1,
     * favourite group to 2, and everything else to 3. Type 3 is bound in getView as a
     * DeviceCameraBundle.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof TextHolder) {
            return 0;
        } else if (object instanceof FavoriteGroup) {
            return 2;
        } else if (object instanceof RecentDeviceInfo) {
            return 1;
        }
        return 3;
    }

    /**
     * Returns 0 only while items is null. Otherwise it returns the number of flattened rows, which
     * can exceed the number of objects passed to refreshItems.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Logs every lookup, and getView calls this on each bind, so the log grows with scrolling.
     */
    @Override
    public Object getItem(int position) {
        LogUtil.debugLog("CardChannelListAdapter", "getItem:" + position);
        return items.get(position);
    }

    /**
     * Ids are just positions, so they are not stable across refreshItems calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebuilds items from scratch but does not call notifyDataSetChanged; callers must do that so
     * the list redraws. For devices, remove(0) acts on the list that getChannelInfos returned, not
     * on a copy made here. Bundles built from the unpaired branch hold that same list object.
     */
    public void refreshItems(final List<Object> list) {
        items.clear();
        for (Object object : list) {
            if (object instanceof IDeviceInfo) {
                IDeviceInfo deviceInfo = (IDeviceInfo) object;
                List<DeviceConfig> deviceCameras = deviceInfo.getChannelInfos();
                boolean hasDefaultCamera;
                // For a cloud device, the first channel counts as a default camera only when its
                // index is 0 and the device type is not "VIS". Other devices use the first
                // channel's type value 3 instead.
                if (deviceInfo.getGroupType() == IDeviceInfo.GroupTypeEnum.CLOUDDEVICE) {
                    hasDefaultCamera =
                            deviceCameras.size() > 0 && deviceCameras.get(0).getIndex() == 0 && !"VIS"
                                    .equals(deviceInfo.getDeviceType());
                } else {
                    hasDefaultCamera = deviceCameras.size() > 0
                            && deviceCameras.get(0).getType() == 3;
                }
                // The default camera gets a bundle of its own, so it fills a full-width row before
                // any paired rows of the same device.
                if (hasDefaultCamera) {
                    List<DeviceConfig> currentList = new ArrayList<DeviceConfig>();
                    currentList.add(deviceCameras.get(0));
                    items.add(new DeviceCameraBundle(currentList, deviceInfo));
                    deviceCameras.remove(0);
                }
                // With two or more cameras left, the cameras are paired. For example, 5 cameras
                // give bundles [0,1], [2,3], [4]. With 0 or 1 left, a single bundle holds the
                // remaining list itself, which is empty only for a device with no cameras at all.
                if (deviceCameras.size() > 1) {
                    List<DeviceConfig> currentList = null;

                    // Group the remaining cameras into rows of two
                    for (int index = 0; index < deviceCameras.size(); ++index) {
                        // Even indexes open a new row list and odd indexes append to the open one,
                        // so every list holds one or two cameras.
                        if (index % 2 == 0) {
                            currentList = new ArrayList<DeviceConfig>();
                            currentList.add(deviceCameras.get(index));
                        } else {
                            currentList.add(deviceCameras.get(index));
                        }

                        // A row is emitted after each odd index or at the last index. For 3
                        // cameras: index 0 opens [c0], index 1 makes [c0,c1] and emits it, index 2
                        // opens [c2], which is emitted because it is last.
                        if ((index + 1) % 2 == 0||index==deviceCameras.size()-1) {
                            items.add(new DeviceCameraBundle(currentList, deviceInfo));
                        }
                    }
                } else if (!hasDefaultCamera || deviceCameras.size() > 0) {
                    items.add(new DeviceCameraBundle(deviceCameras, deviceInfo));
                }
            } else {
                // Header, favourite and recent-device objects each become one row, in their
                // original order.
                items.add(object);
            }
        }
    }

    /**
     * Runs in two phases. The first inflates a layout and fills a holder, or reuses the holder
     * already in the tag. The second binds data for the row's type. Every view a previous bind may
     * have changed is reset before it is conditionally shown again, because recycled rows carry
     * the old state.
     */
    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {
        CardViewHolder deviceHolder = null;
        // A recycled view whose tag is not a CardViewHolder is discarded and a new layout is
        // inflated in its place.
        if (view == null|| !(view.getTag() instanceof CardViewHolder)) {
            deviceHolder = new CardViewHolder();
            switch (getItemViewType(pos)) {
                case 0:
                    // Inflating with a null parent means the root element's layout_ attributes are
                    // not applied; the ListView supplies its own layout params.
                    view = inflater.inflate(R.layout.cardlist_line_item, null);
                    deviceHolder.lineNameTv = (TextView) view.findViewById(R.id.line_name_tv);
                    deviceHolder.lineAddTv = view.findViewById(R.id.line_add_tv);
                    view.setTag(deviceHolder);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.cardlist_favorite_item, null);
                    // Types 1 and 2 share one layout, and initHolder fills the holder fields both
                    // need.
                    initHolder(view, deviceHolder);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.cardlist_favorite_item, null);
                    initHolder(view, deviceHolder);
                    break;
                case 3:
                    // Every subview a device card can touch is looked up once here and cached in
                    // the holder, so later binds avoid findViewById.
                    view = inflater.inflate(R.layout.my_adapter_item, null);
                    deviceHolder.allContainer = (LinearLayout) view.findViewById(R.id.ll_all_container);
                    deviceHolder.titleContainer = view.findViewById(R.id.myTitleContainer);
                    deviceHolder.bottomDivider = view.findViewById(R.id.bottonDivider);
                    deviceHolder.topDivider = view.findViewById(R.id.topDivider);
                    deviceHolder.deviceTitleTv = (TextView) view.findViewById(R.id.myDeviceTitle);
                    deviceHolder.deviceSettingView = view.findViewById(R.id.myDeviceSetting);
                    deviceHolder.warningStateIv = (ImageView) view.findViewById(R.id.myWarningState);
                    deviceHolder.contentIv = (ImageView) view.findViewById(R.id.myContent);
                    deviceHolder.iconAreaView = view.findViewById(R.id.itemIconArea);
                    deviceHolder.offlineBgTv = (TextView) view.findViewById(R.id.offLineBg);
                    deviceHolder.fromTv = (TextView) view.findViewById(R.id.myFrom);
                    deviceHolder.alarmHostLayout = (RelativeLayout) view.findViewById(R.id.alarmhost_layout);
                    deviceHolder.alarmHostIv = (ImageView) view.findViewById(R.id.alarmhost_iv);
                    deviceHolder.alarmHostTv = (TextView) view.findViewById(R.id.alarmhost_tv);
                    deviceHolder.alarmHostAnimIv = (ImageView) view.findViewById(R.id.alarmhost_anim_iv);
                    deviceHolder.numbersLoadingLayout = (LinearLayout) view.findViewById(R.id.numbers_loading);
                    deviceHolder.channelFailLayout = (LinearLayout) view.findViewById(R.id.get_channel_fail_layout);
                    deviceHolder.channelFailIv = (ImageView) view.findViewById(R.id.get_channelfail_iv);
                    deviceHolder.sharingLayout = (LinearLayout) view.findViewById(R.id.sharing_layout);
                    deviceHolder.multiScreenTv = (TextView) view.findViewById(R.id.multi_screen_tv);
                    deviceHolder.multiScreenIv = (ImageView) view.findViewById(R.id.multi_screen_iv);
                    deviceHolder.contentD1Iv = (ImageView) view.findViewById(R.id.myContentD1);
                    deviceHolder.contentD2Iv = (ImageView) view.findViewById(R.id.myContentD2);
                    deviceHolder.itemD1View = view.findViewById(R.id.itemD1);
                    deviceHolder.itemD2View = view.findViewById(R.id.itemD2);
                    deviceHolder.offlineBgView1 = view.findViewById(R.id.offLineBg1);
                    deviceHolder.offlineBgView2 = view.findViewById(R.id.offLineBg2);
                    deviceHolder.cameraName1Tv = (TextView) view.findViewById(R.id.cameraName1);
                    deviceHolder.secondCameraName = (TextView) view.findViewById(R.id.cameraName2);
                    deviceHolder.deviceDContainer = view.findViewById(R.id.deviceDcontainer);
                    deviceHolder.sharingLayout1 = (LinearLayout) view.findViewById(R.id.sharing_layout1);
                    deviceHolder.sharingLayout2 = (LinearLayout) view.findViewById(R.id.sharing_layout2);
                    deviceHolder.zeroChannelLayout = (LinearLayout) view.findViewById(R.id.zero_channel_layout);
                    // The stub stays uninflated until the first DS-K device is bound. doorLayout
                    // stays null until then, which the null checks further down rely on.
                    deviceHolder.entraceStub = (ViewStub) view.findViewById(R.id.entrace_vs);
                    deviceHolder.batteryView = (BatteryView) view.findViewById(R.id.battery_view);
                    deviceHolder.batteryView1 = (BatteryView) view.findViewById(R.id.battery_view1);
                    deviceHolder.batteryView2 = (BatteryView) view.findViewById(R.id.battery_view2);
                    view.setTag(deviceHolder);
                    break;
            }
        } else {
            deviceHolder = (CardViewHolder) view.getTag();
        }
        switch (getItemViewType(pos)) {
            case 0:
                TextHolder textHolder = (TextHolder) getItem(pos);
                // The add action appears only on the header whose text equals the favourites
                // string resource. The match is exact text comparison, so any other header hides
                // it.
                deviceHolder.lineNameTv.setText(textHolder.text);
                // The favourites header makes a new group from the channels picked on the next screen.
                boolean favorites = textHolder.text.equals(context.getString(R.string.decice_manage_collection));
                deviceHolder.lineAddTv.setVisibility(favorites ? View.VISIBLE : View.GONE);
                // The listener is attached on every bind, even when the view is hidden, so a
                // hidden button simply cannot be tapped.
                deviceHolder.lineAddTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CameraFragmentActivity.class);
                        // Opens the camera list screen in favourite-creation mode.
                        intent.putExtra("com.videogo.EXTRA_FAVORITE_MANAGER_MODE", ChannelListFragmentPresent.ChannelListManagerEnum.CREATE_FAVORITE);
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                // Memory-channel card. The grid gets a fresh adapter on each bind. When no valid
                // channels exist, the empty layout is shown and the click listener is cleared.
                final ArrayList<MemoryChannel> memoryChannels = MemoryChannelManager2.getInstance().getChannels();
                deviceHolder.itemTitleLayout.setVisibility(View.GONE);
                deviceHolder.itemNameTv.setVisibility(View.GONE);
                // Only the filtered list feeds the grid and the empty check. The click handler
                // below still passes the full unfiltered list.
                List<MemoryChannel> validMemoryChannels = CameraListUtils.filterValidMemoryChannels(memoryChannels);
                if (validMemoryChannels.size() > 0) {
                    deviceHolder.screenGrid.setVisibility(View.VISIBLE);
                    deviceHolder.noneItemLayout.setVisibility(View.GONE);
                    // A new adapter replaces the one initHolder installed, on every bind of this
                    // row.
                    FavoriteImageAdapter favoriteImageAdapter = new FavoriteImageAdapter();
                    // Items are assigned directly because setChannels accepts only FavoriteItem
                    // lists, while the grid adapter itself accepts MemoryChannel entries too.
                    favoriteImageAdapter.items = new ArrayList<Object>();
                    favoriteImageAdapter.items.addAll(validMemoryChannels);
                    deviceHolder.screenGrid.setAdapter(favoriteImageAdapter);
                    deviceHolder.showItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onMemoryChannelsClick(memoryChannels);
                            }
                        }
                    });
                } else {
                    deviceHolder.screenGrid.setVisibility(View.GONE);
                    deviceHolder.noneItemLayout.setVisibility(View.VISIBLE);
                    deviceHolder.showItemLayout.setOnClickListener(null);
                }
                break;
            case 2:
                final FavoriteGroup item = (FavoriteGroup) getItem(pos);
                // Favourite cards show their own title and name, unlike the memory-channel card,
                // which hides them.
                deviceHolder.itemTitleLayout.setVisibility(View.VISIBLE);
                deviceHolder.itemNameTv.setText(item.groupName);
                // Only channels that pass the validity filter are counted. A group whose items are
                // all invalid is shown as empty.
                final List<FavoriteItem> favoriteItems = CameraListUtils.filterValidChannels(item.getValidItems());
                LogUtil.debugLog("CardChannelListAdapter", "favoriteItemView favoriteName : " + item.groupName + " favoriteItemSize : " + favoriteItems.size());
                if (favoriteItems.size() > 0) {
                    deviceHolder.screenGrid.setVisibility(View.VISIBLE);
                    deviceHolder.noneItemLayout.setVisibility(View.GONE);
                    // The cast holds because this class only ever sets FavoriteImageAdapter on
                    // screenGrid. Reusing the existing adapter avoids replacing it on each bind.
                    FavoriteImageAdapter favoriteImageAdapter = (FavoriteImageAdapter) deviceHolder.screenGrid.getAdapter();
                    if (favoriteImageAdapter != null) {
                        favoriteImageAdapter.setChannels(favoriteItems);
                        favoriteImageAdapter.notifyDataSetChanged();
                    } else {
                        FavoriteImageAdapter newAdapter = new FavoriteImageAdapter();
                        newAdapter.setChannels(favoriteItems);
                        deviceHolder.screenGrid.setAdapter(newAdapter);
                    }
                    // With channels present, tapping the card opens those channels. With none,
                    // tapping edits the group instead.
                    deviceHolder.showItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onFavoriteChannelsClick(favoriteItems);
                            }
                        }
                    });
                } else {
                    deviceHolder.screenGrid.setVisibility(View.GONE);
                    deviceHolder.noneItemLayout.setVisibility(View.VISIBLE);
                    deviceHolder.showItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onFavoriteClick(item);
                            }
                        }
                    });
                }
                // The settings icon always opens the group, whether or not it has channels.
                deviceHolder.itemSettingIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFavoriteClick(item);
                        }
                    }
                });
                break;
            case 3:
                DeviceCameraBundle deviceCameraBundle = (DeviceCameraBundle) getItem(pos);
                int screenWidth = AppSettings.getInstance().screenWidth;
                // The cover height is 16:9 of the screen width minus 10dp. For example, with width
                // 1080 and dip2px giving 30, (1080 - 30) / 16 * 9 = 590.625, truncated to 590.
                int screenHeight = (int) ((screenWidth * 1.0 - Utils.dip2px(context, (float) 10.0)) / 16 * 9);
                // One params object is built per bind and reused for both the cover image and the
                // offline label, so the two always have the same size.
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
                LogUtil.debugLog("CardChannelListAdapter", "pos = " + pos + ",screenWith=" + screenWidth + ",height = " + screenHeight+",Utils.px2dip(mContext, 300):"+Utils.px2dip(context, 300));
                final IDeviceInfo info = deviceCameraBundle.deviceInfo;
                List<DeviceConfig> cameras = deviceCameraBundle.cameras;
                // Bundles can be empty (a device with no cameras), so camera is null in that case.
                // Every later use checks for that.
                final DeviceConfig camera = (cameras != null && cameras.size() > 0) ? cameras.get(0) : null;
                // These resets undo whatever a recycled view showed for a different device. Each
                // one is only switched back on by the branch that needs it.
                deviceHolder.titleContainer.setVisibility(View.VISIBLE);
                deviceHolder.iconAreaView.setVisibility(View.VISIBLE);
                deviceHolder.sharingLayout.setVisibility(View.GONE);
                deviceHolder.zeroChannelLayout.setVisibility(View.GONE);
                deviceHolder.batteryView.setVisibility(View.GONE);
                deviceHolder.batteryView1.setVisibility(View.GONE);
                deviceHolder.batteryView2.setVisibility(View.GONE);
                deviceHolder.alarmHostLayout.setVisibility(View.GONE);
                deviceHolder.fromTv.setVisibility(View.GONE);
                if (deviceHolder.doorLayout != null) {
                    deviceHolder.doorLayout.setVisibility(View.GONE);
                }
                // The tag records the camera shown in the main cover. loadCover sets the same tag
                // again on a cache miss.
                deviceHolder.contentIv.setTag(camera);
                deviceHolder.contentIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // A "evbeza" device reports its own click even when it has no camera.
                            // Otherwise the tap only fires when a camera exists.
                            if ("evbeza".equals(info.getDeviceType())) {
                                listener.onEvbezaClick(info);
                            } else if (camera != null) {
                                listener.onChannelClick(camera);
                            }
                        }
                    }
                });
                deviceHolder.titleContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeviceClick(info);
                        }
                    }
                });
                deviceHolder.deviceTitleTv.setText(info.getDeviceName());
                // The warning icon uses INVISIBLE rather than GONE, so the title keeps its width
                // either way.
                if (BaseChannelListAdapter.shouldDisplay(info)) {
                    deviceHolder.warningStateIv.setVisibility(View.VISIBLE);
                } else {
                    deviceHolder.warningStateIv.setVisibility(View.INVISIBLE);
                }
                // Resets the cover area background to opaque white on each bind.
                deviceHolder.iconAreaView.setBackgroundColor(0xffffffff);
                deviceHolder.numbersLoadingLayout.setVisibility(View.GONE);
                deviceHolder.channelFailLayout.setVisibility(View.GONE);

                boolean offlineState;
                if (camera == null) {
                    // With no camera, only the device's online state decides. With a camera,
                    // either one being offline marks the row offline.
                    offlineState = !info.isOnline();
                } else {
                    offlineState = !camera.isOnline() || !info.isOnline();
                }
                if (offlineState) {
                    deviceHolder.offlineBgTv.setVisibility(View.VISIBLE);
                    deviceHolder.offlineBgTv.setText(R.string.offline_text);
                } else {
                    deviceHolder.offlineBgTv.setVisibility(View.GONE);
                }
                // Multi-channel device whose channel list is still loading or failed to load
                if (info.getChannelNum() >= 2 && info.getCameraCount() < 2) {
                    deviceHolder.alarmHostLayout.setVisibility(View.GONE);
                    deviceHolder.offlineBgTv.setVisibility(View.GONE);
                    deviceHolder.contentIv.setLayoutParams(bottomParams);
                    // Each call decodes a fresh placeholder bitmap. Nothing caches it between
                    // rows.
                    deviceHolder.contentIv.setImageBitmap(createPlaceholderBitmap(context));
                    // Status 2 shows the loading view and status 1 shows the retry view. In both
                    // cases break leaves the switch, skipping title merging, alarm host,
                    // shared-from and door binding; those views keep the hidden state set above.
                    // Any other status continues to normal binding.
                    if (info.getChannelStatus() == 2) {
                        deviceHolder.channelFailLayout.setVisibility(View.GONE);
                        deviceHolder.deviceDContainer.setVisibility(View.GONE);
                        deviceHolder.numbersLoadingLayout.setVisibility(View.VISIBLE);
                        break;
                    } else if (info.getChannelStatus() == 1) {
                        deviceHolder.numbersLoadingLayout.setVisibility(View.GONE);
                        deviceHolder.deviceDContainer.setVisibility(View.GONE);
                        deviceHolder.channelFailLayout.setVisibility(View.VISIBLE);
                        // Tapping the failure icon asks the listener to reload this device's
                        // channels.
                        deviceHolder.channelFailIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                listener.onRetryClick(info);
                            }
                        });
                        break;
                    }
                }
                // Zero channel: show the combined multi-screen entry instead of a cover
                if (camera != null && camera.isZeroChannel()) {
                    deviceHolder.deviceDContainer.setVisibility(View.GONE);
                    deviceHolder.iconAreaView.setVisibility(View.GONE);
                    deviceHolder.zeroChannelLayout.setVisibility(View.VISIBLE);
                    // The zero channel's address is used as the label of the multi-screen entry.
                    deviceHolder.multiScreenTv.setText(camera.getAddress());
                    // The icon switches between online and offline drawables by the channel's own
                    // state.
                    deviceHolder.multiScreenIv.setBackgroundResource(camera.isOnline() ? R.drawable.home_channel0 : R.drawable.home_channel0_offline);
                    deviceHolder.zeroChannelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onChannelClick(camera);
                            }
                        }
                    });
                    // break skips the title, divider, alarm host, shared-from and door logic, so
                    // the zero-channel row keeps the title visible from the reset above.
                    break;
                } else {
                    // Hide the device title when the previous row belongs to the same device
                    if (pos > 0 && items.get(pos - 1) instanceof DeviceCameraBundle) {
                        // Rows of one device are consecutive after refreshItems, so comparing
                        // serials with the previous row finds every continuation row.
                        if (((DeviceCameraBundle) items.get(pos - 1)).deviceInfo.getDeviceSerial().equals(info.getDeviceSerial())) {
                            deviceHolder.titleContainer.setVisibility(View.GONE);
                        } else {
                            deviceHolder.titleContainer.setVisibility(View.VISIBLE);
                        }
                    } else {
                        deviceHolder.titleContainer.setVisibility(View.VISIBLE);
                    }
                    // No top divider above the first device row
                    if (deviceHolder.titleContainer.getVisibility() == View.VISIBLE) {
                        deviceHolder.topDivider.setVisibility(View.VISIBLE);
                        if (pos == 0 || !(items.get(pos - 1) instanceof DeviceCameraBundle)) {
                            deviceHolder.topDivider.setVisibility(View.GONE);
                        }
                    }
                    // Multi-channel devices choose their layout from the size of the device's
                    // channel list at bind time, not from this bundle's size.
                    if (info.getChannelNum() >= 2) {
                        deviceHolder.iconAreaView.setVisibility(View.GONE);
                        deviceHolder.deviceDContainer.setVisibility(View.GONE);
                        // With no channels, the row shows a placeholder and says either not linked
                        // or offline.
                        if (info.getChannelInfos().size() == 0) {
                            deviceHolder.iconAreaView.setVisibility(View.VISIBLE);
                            deviceHolder.contentIv.setVisibility(View.VISIBLE);
                            deviceHolder.contentIv.setLayoutParams(bottomParams);
                            deviceHolder.offlineBgTv.setLayoutParams(bottomParams);
                            deviceHolder.offlineBgTv.setVisibility(View.VISIBLE);
                            deviceHolder.offlineBgTv.setText(info.isOnline() ? R.string.channel_not_link : R.string.offline_text);
                            deviceHolder.contentIv.setImageBitmap(createPlaceholderBitmap(context));
                        } else if (info.getChannelInfos().size() == 1) {
                            deviceHolder.iconAreaView.setVisibility(View.VISIBLE);
                            deviceHolder.contentIv.setVisibility(View.VISIBLE);
                            deviceHolder.contentIv.setLayoutParams(bottomParams);
                            deviceHolder.offlineBgTv.setLayoutParams(bottomParams);
                            deviceHolder.contentIv.setTag(camera);
                            if (camera != null && info.isOnline()) {
                                loadCover(deviceHolder.contentIv, camera, info);
                            } else {
                                deviceHolder.contentIv.setImageResource(R.drawable.my_cover620);
                            }
                            if ((camera != null && !camera.isOnline()) || !info.isOnline()) {
                                deviceHolder.offlineBgTv.setVisibility(View.VISIBLE);
                                deviceHolder.offlineBgTv.setText(R.string.offline_text);
                            }
                            if (camera != null && camera.isShared()) {
                                deviceHolder.sharingLayout.setVisibility(View.VISIBLE);
                            } else {
                                deviceHolder.sharingLayout.setVisibility(View.GONE);
                            }
                            if (camera == null || !camera.isOnline() || info.getDeviceModel() != DeviceModel.W2S) {
                                deviceHolder.batteryView.setVisibility(View.GONE);
                            } else {
                                deviceHolder.batteryView.setVisibility(View.VISIBLE);
                                deviceHolder.batteryView.setPrecent(camera.getLevel());
                            }
                        } else {
                            deviceHolder.offlineBgTv.setVisibility(View.GONE);
                            deviceHolder.deviceDContainer.setVisibility(View.VISIBLE);
                            deviceHolder.itemD1View.setVisibility(View.VISIBLE);
                            // Tapping the left cover opens the first camera of the bundle.
                            deviceHolder.contentD1Iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    listener.onChannelClick(camera);
                                }
                            });
                            deviceHolder.cameraName1Tv.setText(camera != null ? camera.getAddress() : "");
                            deviceHolder.contentD1Iv.setTag(camera);


                            // The default cover is set before loadCover, because loadCover returns
                            // without touching the view when camera or info is null.
                            deviceHolder.contentD1Iv.setImageResource(R.drawable.my_cover);
                            if (camera != null && info.isOnline()) {
                                loadCover(deviceHolder.contentD1Iv, camera, info);
                            } else {
                                deviceHolder.contentD1Iv.setImageResource(R.drawable.my_cover);
                            }
                            if ((camera != null && !camera.isOnline()) || !info.isOnline()) {
                                deviceHolder.offlineBgView1.setVisibility(View.VISIBLE);
                            } else {
                                deviceHolder.offlineBgView1.setVisibility(View.GONE);
                            }
                            if (camera != null && camera.isShared()) {
                                deviceHolder.sharingLayout1.setVisibility(View.VISIBLE);
                            } else {
                                deviceHolder.sharingLayout1.setVisibility(View.GONE);
                            }
                            if (camera == null || !camera.isOnline() || info.getDeviceModel() != DeviceModel.W2S) {
                                deviceHolder.batteryView1.setVisibility(View.GONE);
                            } else {
                                deviceHolder.batteryView1.setVisibility(View.VISIBLE);
                                deviceHolder.batteryView1.setPrecent(camera.getLevel());
                            }
                            // A bundle with one camera leaves the right slot INVISIBLE, which
                            // keeps its space so the left cover stays half width.
                            if (cameras.size() > 1) {
                                deviceHolder.itemD2View.setVisibility(View.VISIBLE);
                                final DeviceConfig camera2 = cameras.get(1);
                                deviceHolder.contentD2Iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        listener.onChannelClick(camera2);
                                    }
                                });
                                deviceHolder.secondCameraName.setText(camera2 != null ? camera2.getAddress() : "");
                                deviceHolder.contentD2Iv.setTag(camera2);


                                deviceHolder.contentD2Iv.setImageResource(R.drawable.my_cover);
                                if (camera2 != null && info.isOnline()) {
                                    loadCover(deviceHolder.contentD2Iv, camera2, info);
                                } else {
                                    deviceHolder.contentD2Iv.setImageResource(R.drawable.my_cover);
                                }
                                if ((camera2 != null && !camera2.isOnline()) || !info.isOnline()) {
                                    deviceHolder.offlineBgView2.setVisibility(View.VISIBLE);
                                } else {
                                    deviceHolder.offlineBgView2.setVisibility(View.GONE);
                                }
                                if (camera2 != null && camera2.isShared()) {
                                    deviceHolder.sharingLayout2.setVisibility(View.VISIBLE);
                                } else {
                                    deviceHolder.sharingLayout2.setVisibility(View.GONE);
                                }
                                if (camera2 == null || !camera2.isOnline() || info.getDeviceModel() != DeviceModel.W2S) {
                                    deviceHolder.batteryView2.setVisibility(View.GONE);
                                } else {
                                    deviceHolder.batteryView2.setVisibility(View.VISIBLE);
                                    deviceHolder.batteryView2.setPrecent(camera2.getLevel());
                                }
                            } else {
                                deviceHolder.itemD2View.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else if (cameras == null || cameras.size() != 1) {
                        deviceHolder.offlineBgTv.setVisibility(View.VISIBLE);
                        deviceHolder.deviceDContainer.setVisibility(View.GONE);

                        deviceHolder.offlineBgTv.setText(info.isOnline() ? R.string.channel_not_link : R.string.offline_text);
                        deviceHolder.contentIv.setLayoutParams(bottomParams);
                        deviceHolder.offlineBgTv.setLayoutParams(bottomParams);
                        deviceHolder.contentIv.setImageBitmap(createPlaceholderBitmap(context));
                    } else {
                        deviceHolder.iconAreaView.setVisibility(View.VISIBLE);
                        deviceHolder.deviceDContainer.setVisibility(View.GONE);
                        deviceHolder.contentIv.setLayoutParams(bottomParams);
                        deviceHolder.offlineBgTv.setLayoutParams(bottomParams);
                        deviceHolder.contentIv.setTag(camera);
                        if (camera != null && info.isOnline()) {
                            loadCover(deviceHolder.contentIv, camera, info);
                        } else {
                            deviceHolder.contentIv.setImageBitmap(createPlaceholderBitmap(context));
                        }
                        if ((camera != null && !camera.isOnline()) || !info.isOnline()) {
                            deviceHolder.offlineBgTv.setVisibility(View.VISIBLE);
                            deviceHolder.offlineBgTv.setText(R.string.offline_text);
                        }
                        if (camera != null && camera.isShared()) {
                            deviceHolder.sharingLayout.setVisibility(View.VISIBLE);
                        } else {
                            deviceHolder.sharingLayout.setVisibility(View.GONE);
                        }
                        if (camera == null || !camera.isOnline() || info.getDeviceModel() != DeviceModel.W2S) {
                            deviceHolder.batteryView.setVisibility(View.GONE);
                        } else {
                            deviceHolder.batteryView.setVisibility(View.VISIBLE);
                            deviceHolder.batteryView.setPrecent(camera.getLevel());
                        }
                    }
                }
                // An SCP device must be a DeviceInfoEx, or this cast throws ClassCastException.
                if ("SCP".equals(info.getDeviceType())) {
                    final DeviceInfoEx deviceInfoEx = (DeviceInfoEx) info;
                    // Alarm host: show the arming panel only on the first row of the device
                    if (pos > 0 && items.get(pos - 1) instanceof DeviceCameraBundle) {
                        // The current row's serial equals info's serial, so this repeats the
                        // title-merging test and also hides the arming panel on continuation rows.
                        if (((DeviceCameraBundle) items.get(pos - 1)).deviceInfo.getDeviceSerial()
                                .equals(((DeviceCameraBundle) items.get(pos)).deviceInfo.getDeviceSerial())) {
                            deviceHolder.titleContainer.setVisibility(View.GONE);
                            deviceHolder.alarmHostLayout.setVisibility(View.GONE);
                        } else {
                            deviceHolder.titleContainer.setVisibility(View.VISIBLE);
                            deviceHolder.alarmHostLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        deviceHolder.titleContainer.setVisibility(View.VISIBLE);
                        deviceHolder.alarmHostLayout.setVisibility(View.VISIBLE);
                    }
                    // Re-enabled on every bind, because the offline branch below disables the
                    // button and views are recycled.
                    deviceHolder.alarmHostIv.setEnabled(true);
                    if (deviceInfoEx.isOnline()) {
                        // Defence status 0 shows disarmed with no animation. Status 1 or 2 shows
                        // armed with a rotating linear animation. Other values change none of
                        // these views.
                        if (deviceInfoEx.getDefenceStatus() == 0) {
                            deviceHolder.alarmHostTv.setText(context.getResources().getString(R.string.host_disarming));
                            deviceHolder.alarmHostTv.setTextColor(context.getResources().getColor(R.color.c4));
                            deviceHolder.alarmHostIv.setBackgroundResource(R.drawable.defend_disarming_selector);
                            deviceHolder.alarmHostAnimIv.setVisibility(android.view.View.GONE);
                            deviceHolder.alarmHostAnimIv.clearAnimation();
                        } else if (deviceInfoEx.getDefenceStatus() == 1 || deviceInfoEx.getDefenceStatus() == 2) {
                            deviceHolder.alarmHostTv.setText(context.getResources().getString(R.string.host_organizedefence));
                            deviceHolder.alarmHostIv.setBackgroundResource(R.drawable.defending_selector);
                            deviceHolder.alarmHostTv.setTextColor(context.getResources().getColor(R.color.c1));
                            deviceHolder.alarmHostAnimIv.setVisibility(android.view.View.VISIBLE);
                            Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rolling);
                            LinearInterpolator lin = new LinearInterpolator();
                            operatingAnim.setInterpolator(lin);
                            deviceHolder.alarmHostAnimIv.setAnimation(operatingAnim);
                        }
                        // The alarm screen opens only when the preference value is 1. It stores
                        // the serial in AppSettings before starting, so the screen knows which
                        // host to show. Any other value shows a hint toast instead.
                        deviceHolder.alarmHostIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PreferenceKey.INTEGER_KEY_2.get() == 1) {
                                    AppSettings.getInstance().currentDeviceSerial = deviceInfoEx.getDeviceSerial();
                                    context.startActivity(new Intent(context, AlarmMainActivity.class));
                                } else {
                                    Utils.showToast(context, context.getResources().getString(R.string.defence_hint_terminal));
                                }
                            }
                        });
                    } else {
                        deviceHolder.alarmHostTv.setText(context.getResources().getString(R.string.offline));
                        deviceHolder.alarmHostTv.setTextColor(context.getResources().getColor(R.color.c4));
                        deviceHolder.alarmHostIv.setBackgroundResource(R.drawable.defend_offline);
                        deviceHolder.alarmHostIv.setEnabled(false);
                        deviceHolder.alarmHostAnimIv.setVisibility(android.view.View.GONE);
                        deviceHolder.alarmHostAnimIv.clearAnimation();
                    }

                    // An alarm host with no channels shows only its title and arming panel, with
                    // no cover area.
                    if (info.getChannelNum() == 0) {
                        deviceHolder.iconAreaView.setVisibility(View.GONE);
                    }
                } else {
                    deviceHolder.alarmHostLayout.setVisibility(View.GONE);
                }
                // "evbeza" rows always show a fixed background image and never the offline label,
                // overriding whatever the earlier branches set.
                if ("evbeza".equals(info.getDeviceType())) {
                    deviceHolder.deviceDContainer.setVisibility(View.GONE);
                    deviceHolder.iconAreaView.setVisibility(View.VISIBLE);
                    deviceHolder.contentIv.setImageDrawable(context.getResources().getDrawable(R.drawable.pyro_bg));
                    // A new params object of the same 16:9 height keeps the fixed image at the
                    // standard cover size.
                    RelativeLayout.LayoutParams evbezaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight);
                    deviceHolder.contentIv.setLayoutParams(evbezaParams);
                    deviceHolder.offlineBgTv.setLayoutParams(evbezaParams);
                    deviceHolder.offlineBgTv.setVisibility(View.GONE);
                }
                // The "from" owner label appears for shared devices unless the preference value is
                // 2. A null owner name falls back to the unknown-user string.
                if (info.isShared() && !(PreferenceKey.INTEGER_KEY_2.get() == 2)) {
                    deviceHolder.fromTv.setVisibility(View.VISIBLE);
                    deviceHolder.fromTv.setText(context.getString(R.string.message_come_from_tip) + ((info.getOwnerName() == null) ? context.getString(R.string.unkonwn_user) : info.getOwnerName()));
                } else {
                    deviceHolder.fromTv.setVisibility(View.GONE);
                }
                if ("DS-K".equals(info.getDeviceType())) {
                    // A ViewStub can be inflated only once. Keeping the result in the holder lets
                    // later binds of this recycled view reuse it.
                    if (deviceHolder.doorLayout == null) {
                        deviceHolder.doorLayout = (LinearLayout) deviceHolder.entraceStub.inflate();
                    }
                    final DeviceInfoEx entranceInfo = (DeviceInfoEx) info;
                    boolean doorStatus = entranceInfo.isOnline();
                    deviceHolder.doorLayout.setVisibility(View.VISIBLE);
                    // The door subviews are looked up again on every bind, because the holder does
                    // not cache them when the stub is inflated.
                    deviceHolder.doorOperateIv = (ImageView) deviceHolder.doorLayout.findViewById(R.id.door_operate_iv);
                    deviceHolder.entraceDoorStatusTv = (TextView) deviceHolder.doorLayout.findViewById(R.id.entrace_door_status_tv);
                    deviceHolder.entraceDoorStatusIv = (ImageView) deviceHolder.doorLayout.findViewById(R.id.entrace_door_status_iv);
                    // Door status 1 shows the closed text. Any other value shows the open text.
                    if (entranceInfo.doorStatusInfo.status == 1) {
                        deviceHolder.entraceDoorStatusTv.setText(R.string.acs_door_state_close);
                    } else {
                        deviceHolder.entraceDoorStatusTv.setText(R.string.acs_door_state_open);
                    }
                    // An online device shows the operate button and the normal icon and colour. An
                    // offline one hides the button and uses the offline icon and colour.
                    if (doorStatus) {
                        deviceHolder.entraceDoorStatusIv.setBackgroundResource(R.drawable.home_closedoor);
                        deviceHolder.doorOperateIv.setVisibility(View.VISIBLE);
                        deviceHolder.entraceDoorStatusTv.setTextColor(context.getResources().getColor(R.color.c4));
                    } else {
                        deviceHolder.entraceDoorStatusIv.setBackgroundResource(R.drawable.home_closedoor_office);
                        deviceHolder.doorOperateIv.setVisibility(View.GONE);
                        deviceHolder.entraceDoorStatusTv.setTextColor(context.getResources().getColor(R.color.c5));
                    }
                    // Tapping the door panel reports the status view, and the operate button
                    // reports an open or close request, both with the same device.
                    deviceHolder.doorLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDoorStatusClick(entranceInfo);
                            }
                        }
                    });
                    deviceHolder.doorOperateIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onDoorOperateClick(entranceInfo);
                            }
                        }
                    });
                } else {
                    // Non-DS-K rows hide a door panel left over from a recycled DS-K row.
                    if (deviceHolder.doorLayout != null) {
                        deviceHolder.doorLayout.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return view;
    }

    /**
     * Fills the holder fields used by types 1 and 2. It installs an empty grid adapter so that the
     * type-2 bind can reuse it rather than create one.
     */
    private void initHolder(View view, CardViewHolder deviceHolder) {
        deviceHolder.itemNameTv = (TextView) view.findViewById(R.id.item_name);
        deviceHolder.itemSettingIv = (ImageView) view.findViewById(R.id.item_setting);
        deviceHolder.noneItemLayout = (LinearLayout) view.findViewById(R.id.none_item_layout);
        deviceHolder.screenGrid = (GridView) view.findViewById(R.id.item_screen_gv);
        deviceHolder.showItemLayout = (LinearLayout) view.findViewById(R.id.show_item_layout);
        deviceHolder.itemTitleLayout = (LinearLayout) view.findViewById(R.id.item_title_layout);
        final FavoriteImageAdapter favoriteImageAdapter = new FavoriteImageAdapter();
        deviceHolder.screenGrid.setAdapter(favoriteImageAdapter);
        view.setTag(deviceHolder);
    }

    /**
     * Decodes the 620 cover resource as RGB_565, which takes 2 bytes per pixel instead of 4 for
     * ARGB_8888. The purgeable options are ignored on Android 5.0 and later. A new bitmap is
     * decoded on every call.
     */
    private static Bitmap createPlaceholderBitmap(Context context) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(R.drawable.my_cover620);
        return BitmapFactory.decodeStream(is, null, opt);
    }

    /**
     * Inner class, so it uses the outer context and loadCover. It fills the preview grid of a
     * favourite or memory-channel card.
     */
    final class FavoriteImageAdapter extends BaseAdapter {
        /**
         * Holds FavoriteItem or MemoryChannel entries. getView resolves each entry to its device
         * and camera at bind time.
         */
        List<Object> items = null;

        public FavoriteImageAdapter() {
            items = new ArrayList<Object>();
        }

        /**
         * Replaces the whole contents. The caller must call notifyDataSetChanged for the grid to
         * redraw.
         */
        public void setChannels(List<FavoriteItem> arrayList) {
            items.clear();
            items.addAll(arrayList);
        }

        @Override
        public int getCount() {
            // Shows at most three previews: 5 items give 3 cells, and 2 items give 2.
            return (items.size() <= 3) ? items.size() : 3;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each cell looks up its device and camera through the managers on every bind, so the
            // result follows their current state.
            Object object = items.get(position);
            DeviceConfig camera = null;
            IDeviceInfo deviceInfo = null;
            FavoriteImageHolder favoriteImageHolder;
            if (convertView == null) {
                favoriteImageHolder = new FavoriteImageHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.cardlist_favorite_image_item, null);
                favoriteImageHolder.coverView = (ImageView) convertView.findViewById(R.id.camera_screen_iv);
                convertView.setTag(favoriteImageHolder);
            } else {
                favoriteImageHolder = (FavoriteImageHolder) convertView.getTag();
            }
            if (object instanceof FavoriteItem) {
                FavoriteItem favoriteItem = (FavoriteItem) object;
                // itemType 1 is resolved by serial and channel number through the cloud managers.
                // Any other value is resolved by database id through the local device manager, and
                // that device must be a LocalDevice for the cast to hold.
                if (favoriteItem.itemType == 1) {
                    deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(favoriteItem.itemName);
                    camera = CameraManager.getInstance().getCameraByChannel(favoriteItem.itemName, favoriteItem.channelNo);
                } else {
                    deviceInfo = LocalDeviceManager.getInstance().getDeviceById(favoriteItem.deviceId);
                    camera = ((LocalDevice) deviceInfo).getChannelByTypeAndId(favoriteItem.channelType, favoriteItem.channelNo);
                }
            } else if (object instanceof MemoryChannel) {
                MemoryChannel mChannel = (MemoryChannel) object;
                // sourceType 1 means a cloud device, and any other value means a local device,
                // mirroring the FavoriteItem case.
                if (mChannel.sourceType == 1) {
                    deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(mChannel.deviceSerial);
                    camera = CameraManager.getInstance().getCameraByChannel(mChannel.deviceSerial, mChannel.channelNo);
                } else {
                    deviceInfo = LocalDeviceManager.getInstance().getDeviceById(mChannel.deviceDbId);
                    camera = ((LocalDevice) deviceInfo).getChannelByTypeAndId(mChannel.channelType, mChannel.channelNo);
                }
            }
            // If the entry is neither type, camera and info stay null and loadCover returns
            // without changing the image.
            final DeviceConfig finalCamera = camera;
            final IDeviceInfo finalInfo = deviceInfo;
            loadCover(favoriteImageHolder.coverView, finalCamera, finalInfo);
            // Every preview cell is 70dp tall and fills the cell width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils
                    .dip2px(context, (float) 70));
            favoriteImageHolder.coverView.setLayoutParams(layoutParams);
            return convertView;
        }

        final class FavoriteImageHolder {
            ImageView coverView;
        }
    }

    /**
     * Tries the cover cache first, then the capture file on disk, and otherwise decodes a
     * placeholder. Every path except the early null return clears the camera's refresh flag, so
     * each call counts as a refresh.
     */
    final void loadCover(ImageView imageView, DeviceConfig camera, IDeviceInfo deviceInfo) {
        if(camera==null||deviceInfo==null){
            return;
        }
        Bitmap bm = CaptureImageCache.INSTANCE.getCoverCache(camera);
        if (bm != null) {
            imageView.setImageBitmap(bm);
        } else {
            // The tag is set only on a cache miss, recording which camera the view should show
            // before the disk load starts.
            imageView.setTag(camera);
            File coverFile = new File(CaptureManager.getCapturePath(camera));
            // The file must exist and be a regular file. A directory at that path falls through to
            // the placeholder.
            if (coverFile.exists() && coverFile.isFile()) {
                DiskFileImageLoader.getInstance().displayImage(imageView, CaptureManager.getCapturePath(camera));
            } else {

                imageView.setImageBitmap(createPlaceholderBitmap(context));
            }
        }
        camera.setNeedRefreshCover(false);
    }

    /**
     * One holder class serves all four row types. Only the fields of the inflated layout are set,
     * and all others stay null for that view.
     */
    public final class CardViewHolder {
        public LinearLayout allContainer;
        public View titleContainer;
        public View bottomDivider;
        public View deviceSettingView;
        public TextView deviceTitleTv;
        public ImageView warningStateIv;
        public ImageView contentIv;
        public TextView offlineBgTv;
        public View iconAreaView;
        public View topDivider;
        public TextView fromTv;

        public RelativeLayout alarmHostLayout;
        public ImageView alarmHostIv;
        public TextView alarmHostTv;
        public LinearLayout numbersLoadingLayout;
        public ImageView channelFailIv;
        public ImageView alarmHostAnimIv;
        public LinearLayout channelFailLayout;
        TextView lineNameTv;
        /**
         * The add-favourite action shown only on the favourites header row.
         */
        View lineAddTv;
        TextView itemNameTv;
        ImageView itemSettingIv;
        GridView screenGrid;
        LinearLayout showItemLayout;
        LinearLayout itemTitleLayout;
        LinearLayout noneItemLayout;
        LinearLayout zeroChannelLayout;
        LinearLayout sharingLayout;
        TextView multiScreenTv;
        ImageView multiScreenIv;
        public ImageView contentD1Iv;
        public ImageView contentD2Iv;
        public View itemD1View;
        public View itemD2View;
        public View deviceDContainer;
        public View offlineBgView1;
        public View offlineBgView2;
        /**
         * Stub for the access-control door panel. It is replaced by doorLayout once inflated.
         */
        ViewStub entraceStub;
        ImageView entraceDoorStatusIv;
        ImageView doorOperateIv;
        TextView entraceDoorStatusTv;
        /**
         * Null until the first DS-K bind inflates entraceStub, and reused after that.
         */
        LinearLayout doorLayout;
        LinearLayout sharingLayout1;
        LinearLayout sharingLayout2;
        public TextView cameraName1Tv;
        public TextView secondCameraName;
        BatteryView batteryView;
        BatteryView batteryView1;
        BatteryView batteryView2;
    }

    /**
     * Receives every tap the adapter does not handle itself. The alarm-host button and the header
     * add action start activities directly instead.
     */
    public interface CardListListener {
        void onDeviceClick(IDeviceInfo deviceInfo);

        /**
         * Called when the channel-loading failure icon of a multi-channel device is tapped.
         */
        void onRetryClick(IDeviceInfo deviceInfo);

        /**
         * Called when the cover of an "evbeza" device is tapped, even when the row has no camera.
         */
        void onEvbezaClick(IDeviceInfo deviceInfo);

        void onChannelClick(DeviceConfig camera);

        /**
         * Called from an empty favourite card and from the settings icon of any favourite card.
         */
        void onFavoriteClick(FavoriteGroup favoriteInfo);

        /**
         * Receives only the filtered, valid channels of the group.
         */
        void onFavoriteChannelsClick(List<FavoriteItem> favoriteItems);

        /**
         * Receives the full memory-channel list, including entries the grid filtered out.
         */
        void onMemoryChannelsClick(List<MemoryChannel> memoryChannel);

        void onDoorStatusClick(DeviceInfoEx deviceInfoEx);

        void onDoorOperateClick(DeviceInfoEx deviceInfoEx);
    }
    /**
     * Logs each refresh request after the base class notifies observers.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtil.debugLog("CardChannelListAdapter","notifyDataSetChanged");
    }

    /**
     * Searches the flattened rows, so any index it returns is a row position in this adapter, not
     * an index in the caller's original list.
     */
    public final int findPosition(String deviceId) {
       return BaseChannelListAdapter.findDevicePosition(deviceId,items);
    }


}
