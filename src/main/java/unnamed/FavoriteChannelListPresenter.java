/*
 * Drives the channel list while channels are picked for a favorite group. Picks go into
 * selectedChannels, which is the list presenter's own list, and are capped at 32 together with
 * favoriteChannels, the channels passed in through setOtherSelected when managing an existing
 * favorite. getChannels hides those favorite channels from every device, and filtering, ticking
 * and counting all go through it. The mode set by onManagerEvent decides what dispatchListener
 * does with the picks. It either hands them to a callback, or opens the name dialog, whose confirm
 * creates the favorite, posts a refresh event and finishes the hosting activity.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.cameralist.CameraFragmentActivity;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentContact;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.elvoro.did.R;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.ui.component.CustomToast;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.IDeviceInfo;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class FavoriteChannelListPresenter implements ChannelSelector {
    /**
     * The same list object as the list presenter's selectedChannels, so picks made here show
     * there; selectChannel keeps one entry per name, index and type.
     */
    List<DeviceConfig> selectedChannels;

    private ChannelListFragmentPresent presenter;
    private ChannelListFragmentContact.View contact;
    Context context;
    /**
     * Prompt dialog built once in the constructor; its message is replaced before each show, and
     * its confirm button reopens the name dialog.
     */
    CommonDialog confirmDialog;

    @Override
    public final void dispatchListener(ChannelListCallback dataFilter) {
        // The mode comes from onManagerEvent and defaults to managing an existing favorite.
        switch (managerMode) {
            case MANAGER_FAVORITE:
                // With no callback nothing happens. Otherwise the picks are appended to
                // favoriteChannels and the combined list is passed on, so the callback must be a
                // SelectedChannelsListener or the cast throws ClassCastException.
                if(dataFilter != null) {
                    favoriteChannels.addAll(selectedChannels);
                    ((SelectedChannelsListener) dataFilter).onSelectionChanged(favoriteChannels);
                }
                break;

            case CREATE_FAVORITE:
                OblatixLog.log(new LogEvent(100005));
                ArrayList<FavoriteGroup> favoritesList = FavoriteManager.getInstance().getFavorites();

                // Checks run in this order: more than 32 picks, then 32 or more existing
                // favorites, then no picks, and only then the name dialog. With 33 picks, the
                // too-many toast appears before the favorite count is looked at.
                if (selectedChannels.size() <= 32) {
                    if (favoritesList.size() >= 32) {
                        String errMsg = context.getResources().getString(R.string.kErrorFavoriteNumFull);
                        Utils.showToastMessage(context, errMsg);
                        return;
                    }

                    if (selectedChannels.size() == 0) {
                        CustomToast.showToastFromRes(context, R.string.kSelectAtLeastOneChannel, 0);
                        return;
                    }

                    CommonDialog _dialog = createFavoriteDialog();
                    _dialog.show();
                } else {
                    String errMsg = context.getResources().getString(R.string.kSelectTooManyChannels);
                    Utils.showToastMessage(context, errMsg);
                }
                break;

        }
    }

    @Override
    public final List<Object> filterDevices(List<Object> rawItems) {
        // Device rows are kept only if they report cameras and still have channels after
        // getChannels hides the favorite ones. Every other row, such as a group title, is kept in
        // its order.
        List<Object> retVal = new ArrayList<>();
        for (Object item : rawItems) {
            if(item instanceof IDeviceInfo) {
                IDeviceInfo deviceInfo = (IDeviceInfo) item;

                int count = deviceInfo.getCameraCount();
                if (count > 0) {
                    List<DeviceConfig> channels = getChannels(deviceInfo);
                    count = channels.size();
                    if (count > 0) {
                        retVal.add(deviceInfo);
                    }
                }
            } else {
                retVal.add(item);
            }
        }
        return retVal;
    }

    @Override
    public final void onDevicesLoaded(List<Object> listItems) {
    }

    @Override
    public final void appendSharedItems(List<Object> listItems) {
    }

    @Override
    public final void onDevicesRefreshed(List<Object> listItems) {
    }

    @Override
    public final void selectDevice(Object item, ChannelListFragmentContact.View contact) {
        // A device tap is capped only when the device has no picked channel yet. For example, 10
        // favorites plus 15 picks plus 12 device channels is 37, which is over 32. That leaves 32
        // - 25 = 7 slots, so the first 7 unpicked channels are picked, a toast is shown and the
        // normal toggle is skipped.
        boolean shouldBlock = false;
        List<DeviceConfig> channels;

        if (item instanceof IDeviceInfo) {
            IDeviceInfo deviceInfo = (IDeviceInfo) item;

            if (!allChannelsSelected(deviceInfo)) {
                channels = getChannels(deviceInfo);
                int allCount = favoriteChannels.size() + selectedChannels.size() + channels.size();
                if (allCount > 32) {
                    String errMsg = context.getResources().getString(R.string.kSelectTooManyChannels);
                    Utils.showToastMessage(context, errMsg);
                    channels = getChannels(deviceInfo);
                    int remind = 32 - (selectedChannels.size() + favoriteChannels.size());
                    int added = 0;
                    for (DeviceConfig child : channels) {
                        if (remind == added) {
                            break;
                        }

                        if (!isPicked(child)) {
                            selectChannel(child);
                            added += 1;
                        }
                    }
                    shouldBlock = true;
                }
            }
        }

        if (shouldBlock) {
            contact.refreshList();
            contact.updateSelectedCount(selectedChannels.size());
        } else {

            if (item instanceof IDeviceInfo) {
                IDeviceInfo deviceInfo = (IDeviceInfo) item;

                // Any picked channel makes the tap clear all of the device's channels; with none
                // picked, all of them are picked.
                boolean checked = !allChannelsSelected(deviceInfo);
                channels = getChannels(deviceInfo);

                for (DeviceConfig child : channels) {
                    if (checked) {
                        selectChannel(child);
                    } else {
                        removeSelectedChannel(child);
                    }
                }
            }

            contact.refreshList();
            // The count shown is refreshed after the list is redrawn, whichever branch ran, and
            // also for taps on rows that are not devices.
            contact.updateSelectedCount(selectedChannels.size());
        }
    }

    @Override
    public final void selectChannel(DeviceConfig channel) {
        // Drops any entry with the same key before adding, so re-picking a channel replaces it.
        // The break right after the removal keeps the for-each from stepping on after the list
        // changed.
        for (DeviceConfig _camera : selectedChannels) {
            if(channel.getName().equals(_camera.getName())) {
                if (channel.getIndex() == _camera.getIndex()) {
                    if (channel.getType() == _camera.getType()) {
                        selectedChannels.remove(_camera);
                        break;
                    }
                }
            }
        }
        selectedChannels.add(channel);
    }

    /**
     * Removes only the first entry with the same name, index and type; a channel that was never
     * picked leaves the list as it is.
     */
    private void removeSelectedChannel(DeviceConfig channel) {
        for (DeviceConfig _camera : selectedChannels) {
            if(channel.getName().equals(_camera.getName())) {
                if (channel.getIndex() == _camera.getIndex()) {
                    if (channel.getType() == _camera.getType()) {
                        selectedChannels.remove(_camera);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final void toggleChannel(IDeviceInfo deviceInfo, int index, ChannelListFragmentContact.View contact) {
        // The index is read against the filtered list, so it counts positions after the favorite
        // channels are hidden.
        List<DeviceConfig> channels = getChannels(deviceInfo);
        DeviceConfig channel = channels.get(index);
        boolean shouldBlock = false;

        if (channel != null && !isPicked(channel)) {
            // Only a new pick is capped. With 20 picks and 12 favorites, 32 >= 32 blocks the next
            // pick, while unpicking is never blocked.
            int allCount = selectedChannels.size() + favoriteChannels.size();
            if (allCount >= 32) {
                String errMsg = context.getResources().getString(R.string.kSelectTooManyChannels);
                Utils.showToastMessage(context, errMsg);
                shouldBlock = true;
            }
        }

        if (shouldBlock) {
            contact.refreshList();
            contact.updateSelectedCount(selectedChannels.size());
        } else {
            if (!isPicked(channel)) {
                selectChannel(channel);
            } else {
                removeSelectedChannel(channel);
            }

            contact.refreshList();
            contact.updateSelectedCount(selectedChannels.size());
        }
    }

    /**
     * Channels already in the favorite being managed. They count toward the 32 cap, they are
     * hidden by getChannels, and dispatchListener appends the picks to them.
     */
    private List<DeviceConfig> favoriteChannels;

    @Override
    public final void setOtherSelected(List<DeviceConfig> cameras) {
        // In other modes the list is ignored, and the empty list from the constructor stays.
        if (this.managerMode == ChannelListFragmentPresent.ChannelListManagerEnum.MANAGER_FAVORITE) {
            favoriteChannels = cameras;
        }
    }

    @Override
    public final List<DeviceConfig> getSelected() {
        return selectedChannels;
    }

    @Override
    public final void clearSelection() {
        // Every picked channel of the current devices is removed from selectedChannels.
        List<IDeviceInfo> devices = new ArrayList<>();
        // Devices are gathered from both managers, and each device's full channel list is checked,
        // not the one filtered by getChannels.
        ArrayList<LocalDevice> localDevices = LocalDeviceManager.getInstance().getDevices();
        List<DeviceInfoEx> remoteDevices = DeviceManager2.getInstance().getDeviceList();
        devices.addAll(localDevices);
        devices.addAll(remoteDevices);

        for(IDeviceInfo parent : devices) {
            List<DeviceConfig> channels = parent.getChannelInfos();

            for(DeviceConfig child : channels) {
                if (isPicked(child)) {
                    removeSelectedChannel(child);
                }
            }
        }
    }

    @Override
    public final void setPlaybackTime(Calendar calendar) {
    }

    private boolean isPicked(DeviceConfig channel) {
        // Matches by key, not by object, so a different object for the same channel counts as
        // picked.
        return isPicked(selectedChannels, channel);
    }

    /** whether the channel is among the picked ones (same name, index and type) */
    static boolean isPicked(List<DeviceConfig> selectedChannels, DeviceConfig channel) {
        for (DeviceConfig picked : selectedChannels) {
            if (channel.getName().equals(picked.getName()) && channel.getIndex() == picked.getIndex()
                    && channel.getType() == picked.getType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as one of the device's filtered channels is picked, so a device with
     * only some channels picked also counts here.
     */
    private boolean allChannelsSelected(IDeviceInfo deviceInfo) {
        List<DeviceConfig> channels = getChannels(deviceInfo);

        for (DeviceConfig channel : channels) {
            if (isPicked(channel)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final List<DeviceConfig> getChannels(IDeviceInfo deviceInfo) {
        List<DeviceConfig> channels = deviceInfo.getChannelInfos();
        // With no favorite channels, the device's own list is returned. Otherwise a new list is
        // built without every channel whose index and name match a favorite; the type is not
        // compared here.
        if (favoriteChannels != null && favoriteChannels.size() != 0) {
            List<DeviceConfig> _list = new ArrayList<>();
            for (DeviceConfig channel : channels) {
                boolean bJustAdd = false;
                for (DeviceConfig channel1 : favoriteChannels) {
                    if (channel1.getIndex() == channel.getIndex() && channel1.getName().equals(channel.getName())) {
                        bJustAdd = true;
                        break;
                    }
                }

                if (!bJustAdd) {
                    _list.add(channel);
                }
            }
            channels = _list;
        }
        return channels;
    }

    private ChannelListFragmentPresent.ChannelListManagerEnum managerMode = ChannelListFragmentPresent.ChannelListManagerEnum.MANAGER_FAVORITE;
    /**
     * Id stored with the mode by onManagerEvent.
     */
    private long modeValue;

    @Override
    public final void onManagerEvent(ChannelListFragmentPresent.ChannelListManagerEnum managerEnum, long id) {
        this.managerMode = managerEnum;
        this.modeValue = id;
    }

    public FavoriteChannelListPresenter(Context context, ChannelListFragmentContact.View contact, ChannelListFragmentPresent presenter) {
        this.context = context;
        this.presenter = presenter;
        this.contact = contact;
        // the picks are the list's own, which its renderer ticks
        this.selectedChannels = presenter.selectedChannels;
        this.favoriteChannels = new ArrayList<>();
        // The dialog starts with the favorites-full text, which the name dialog overwrites before
        // each show.
        String message = this.context.getResources().getString(R.string.kErrorFavoriteNumFull);
        CommonDialog.Builder builder = new CommonDialog.Builder(this.context);
        builder.setTitle(R.string.kPrompt);
        builder.message = message;
        builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // A fresh name dialog is built on each confirm, so its name field starts empty.
                createFavoriteDialog().show();
            }
        });
        this.confirmDialog = builder.create();
    }

    @Override
    public final String getStartButtonText() {
        // The start button reads as an add action for this selector.
        return this.context.getResources().getString(R.string.scan_add);
    }

    public final CommonDialog createFavoriteDialog()
    {
        // Builds a new name dialog on each call.
        View view = LayoutInflater.from(context).inflate(R.layout.channel_favorite_inputedit, null);
        EditText nameEdit = (EditText) view.findViewById(R.id.channel_favorite_nameedit);
        CommonDialog.Builder builder = new CommonDialog.Builder(this.context);
        builder.setTitle(R.string.kFavoriteName);
        builder.customView = view;
        builder.setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {

                // Checks run in this order: an empty name, then a name the favorite manager
                // rejects, then no picks. The first two reuse the prompt dialog, whose confirm
                // reopens the name dialog.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    String errMsg = FavoriteChannelListPresenter.this.context.getResources().getString(R.string.kErrorFavoriteNameNull);
                    FavoriteChannelListPresenter.this.confirmDialog.setMessage(errMsg);
                    FavoriteChannelListPresenter.this.confirmDialog.show();
                } else {
                    FavoriteGroup favorite = new FavoriteGroup(nameEdit.getText().toString());
                    // A false result from validateFavorite is shown as a name that already exists.
                    boolean isExist = FavoriteManager.getInstance().validateFavorite(favorite);
                    if (!isExist) {
                        String errMsg = FavoriteChannelListPresenter.this.context.getResources().getString(R.string.kErrorFavoriteNameExist);
                        FavoriteChannelListPresenter.this.confirmDialog.setMessage(errMsg);
                        FavoriteChannelListPresenter.this.confirmDialog.show();
                    } else if (FavoriteChannelListPresenter.this.selectedChannels.size() == 0) {
                        Utils.showToast(FavoriteChannelListPresenter.this.context, R.string.kSelectAtLeastOneChannel);
                    } else {
                        FavoriteChannelListPresenter presenter = FavoriteChannelListPresenter.this;

                        String favoriteName = nameEdit.getText().toString();
                        // The favorite gets the current picks, a refresh event is posted on the
                        // default event bus, and the host context, which must be a
                        // CameraFragmentActivity, is finished.
                        FavoriteManager.getInstance().createFavorite(favoriteName, presenter.selectedChannels);
                        EventBus.getDefault().post(new RefreshChannelListViewEvent());
                        ((CameraFragmentActivity) presenter.context).finish();
                    }
                }

            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                // Cancel only empties the name field.
                nameEdit.setText("");
            }
        });
        return builder.create();
    }
}
