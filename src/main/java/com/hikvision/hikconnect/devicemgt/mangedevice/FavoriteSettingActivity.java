/*
 * Shows one favorite group for editing. onCreate loads the group named by the "favorite_id" extra,
 * fills the name field, and wires the save button and the per-item delete confirmation; onResume
 * refreshes the list from the group's valid items. To add channels, onViewClicked turns the
 * current items into DeviceConfig entries in the static selectedChannels and starts the channel
 * picker, and onActivityResult reads that same static list back and stores each entry the group
 * does not already hold. Each successful change posts a RefreshChannelListViewEvent so other lists
 * can reload. Deleting the whole group removes it and closes the page.
 */
package com.hikvision.hikconnect.devicemgt.mangedevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.CameraFragmentActivity;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.app.BaseActivity;
import com.videogo.device.IDeviceInfo;
import com.videogo.eventbus.RefreshChannelListViewEvent;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.schedulers.Schedulers;

import unnamed.DeviceConfig;
import unnamed.CommonDialog;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;
import unnamed.FavoriteManager;
import unnamed.LocalDeviceManager;
import rx.Observable;
import rx.Subscriber;

/**
 * description: 收藏设置页
 */
public class FavoriteSettingActivity extends BaseActivity {

    @BindView(com.elvoro.did.R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.input_hint)
    TextView mInputHint;
    @BindView(R.id.favorite_edt)
    EditText mEditName;
    @BindView(R.id.add_chanel)
    ImageView mAddChanel;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    static final String TAG = FavoriteSettingActivity.class.getName();
    /**
     * Fetched again from FavoriteManager after each successful item change, because the adapter is
     * always fed from this object's getValidItems().
     */
    FavoriteGroup favorite;
    /**
     * Static, so it is shared by every instance; onCreate overwrites it from the intent, using 0
     * when the extra is absent.
     */
    public static long favoriteId;
    FavoriteAdapter adapter;
    /**
     * Static list shared by onViewClicked, getActivity and onActivityResult; it is filled with
     * DeviceConfig entries for the group's current channels just before the picker starts.
     */
    public static List<DeviceConfig> selectedChannels = new ArrayList<DeviceConfig>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_setting_page);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        favoriteId = intent.getLongExtra("favorite_id", 0);
        favorite = FavoriteManager.getInstance().getFavoriteById(favoriteId);

        // A missing group ends the page here, so the rest of onCreate can use favorite without a
        // null check.
        if (favorite == null) {
            LogUtil.error(TAG, "数据异常..mFavorite 为空  favoriteId = " + favoriteId);
            finish();
            return;
        }



        TitleBar titleBar = (TitleBar) findViewById(com.elvoro.did.R.id.title_bar);
        titleBar.setTitle(R.string.decice_manage_favorite_title);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightButton(R.drawable.device_save_s, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEditName.getText().toString();
                // An empty name is rejected before any rename is tried.
                if (TextUtils.isEmpty(name)) {
                    showMessage(R.string.kErrorFavoriteNameNull);
                    return;
                }

                boolean ret = FavoriteManager.getInstance().renameFavorite(favoriteId, name);
                // On a successful rename the event is posted first; a wait dialog then stays up
                // while one value is delayed 500 ms on the computation scheduler and passed
                // through Utils.applySchedulers before the subscriber gets it.
                if (ret == true) {
                    mEditName.setText(name);
                    EventBus.getDefault().post(new RefreshChannelListViewEvent());
                    showWaitDialog();
                    Observable observable = Observable.just("")
                            .delay(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                            .compose(Utils.applySchedulers());
                    observable.subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    dismissWaitDialog();
                                    finish();
                                }

                                @Override
                                public void onNext(Object o) {
                                    dismissWaitDialog();
                                    finish();
                                }
                            });
                } else {
                    showMessage(R.string.change_fail);
                }
            }
        });

        // The limit 32 is only put into the hint text.
        mInputHint.setText(getString(R.string.detail_modify_device_name_limit_tip,
                32));
        mEditName.setText(favorite.groupName);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavoriteAdapter(this);
        mRecyclerView.setAdapter(adapter);
        adapter.onDeleteListener=new FavoriteAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final String itemName, final int channelNo) {
                CommonDialog.Builder builder = new CommonDialog.Builder(FavoriteSettingActivity.this);
                builder.message = getResources().getString(R.string.kConformDelete) + "?";
                builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Items are matched by group id, item name and channel number; after a
                        // removal the group is fetched again, so the adapter shows the stored list
                        // rather than the old object.
                        boolean ret = FavoriteManager.getInstance().removeFavoriteItem(favorite.favoriteId, itemName, channelNo);
                        if (ret) {
                            favorite = FavoriteManager.getInstance().getFavoriteById(favoriteId);
                            adapter.setItems(favorite.getValidItems());
                            EventBus.getDefault().post(new RefreshChannelListViewEvent());
                        }
                    }
                });
                builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only writes a debug log; nothing is removed.
                        LogUtil.debug(TAG, "xxxxxxxxx");
                    }
                });
                builder.create().show();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();

            // Runs on each return to the page, including after the channel picker, so the list
            // follows the group's current valid items.
            adapter.setItems(favorite.getValidItems());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code is not, so any RESULT_OK result runs
        // this merge.
        if(Activity.RESULT_OK == resultCode){
            List<FavoriteItem> exixtItems = favorite.getValidItems();
            List<FavoriteItem> tmp = new ArrayList<>();
            // A selected channel counts as new only when no existing item has the same name and
            // channel number; for example, selecting index 3 of "12" when the group already holds
            // "12" with channelNo 3 adds nothing.
            for(DeviceConfig info : selectedChannels){

                boolean flag = false;
                for(FavoriteItem fi : exixtItems){
                    if(info.getName().equals(fi.itemName) && info.getIndex() == fi.channelNo ){
                        flag = true;
                    }
                }
                if(!flag){
                    FavoriteItem tmpItem = null;
                    // Port 0 is looked up among local devices by the name parsed as an int: name
                    // "12" with index 3 becomes an item with deviceId 12 and channelNo 3, but only
                    // if device 12 exists. Integer.parseInt throws NumberFormatException when the
                    // name is not a number.
                    if(info.getPort() == 0){
                        LocalDevice localDevice = LocalDeviceManager.getInstance().getDeviceById(Integer.parseInt(info.getName()));
                        if(localDevice != null){
                            tmpItem =  new FavoriteItem(
                                    favoriteId,
                                    info.getName(),
                                    info.getPort(),
                                    (long) Integer.parseInt(info.getName()),
                                    info.getType2(),
                                    info.getIndex()
                            );
                        }
                    } else if (info.getPort() == 1)
                    {
                        // Port 1 is looked up by serial in DeviceManager2 and stored with deviceId
                        // -1, leaving the name and channel number to identify it.
                        if(DeviceManager2.getInstance().getDeviceBySerial(info.getName()) != null){
                            tmpItem= new FavoriteItem(
                                    favoriteId,
                                    info.getName(),
                                    info.getPort(),
                                    (long)-1,
                                    info.getType2(),
                                    info.getIndex()
                            );
                        }


                    }


                    tmp.add(tmpItem);
                }
            }
            // Storing and reloading happen only when something was added, so a selection with
            // nothing new leaves the group untouched.
            if(tmp.size()>0){
                FavoriteManager.getInstance().updateFavoriteItems(tmp);

                favorite = FavoriteManager.getInstance().getFavoriteById(favoriteId);
                adapter.setItems(favorite.getValidItems());
            }


        }
    }

    @OnClick({R.id.add_chanel, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_chanel:
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("com.videogoEXTRA_CHANNEL_SELECT_TYPE",
                        ChannelListFragmentPresent.ChannelListEnum.CHANNELMANAGER_ENUM);
                mBundle.putSerializable("com.videogo.EXTRA_FAVORITE_MANAGER_MODE", ChannelListFragmentPresent.ChannelListManagerEnum.MANAGER_FAVORITE);

                // Items are turned back into DeviceConfig entries: type 0 through the local device
                // with that deviceId and its channel type and number, skipped when the device is
                // gone; type 1 through CameraManager by name and channel. Items of other types,
                // and lookups that give null, are dropped.
                ArrayList<FavoriteItem> items = favorite.getValidItems();

                List<DeviceConfig> tmp = new ArrayList<>();
                for(FavoriteItem item : items){
                    DeviceConfig info = null;
                    if(item.itemType == 0){
                        LocalDevice localDevice = LocalDeviceManager.getInstance().getDeviceById(item.deviceId);
                        if(localDevice == null){
                            continue;
                        }
                        info = localDevice.getChannelByTypeAndId(item.channelType, item.channelNo);
                    }else if(item.itemType == 1){
                        info = CameraManager.getInstance().getCameraByChannel(item.itemName, item.channelNo);
                    }
                    if(info != null)
                        tmp.add(info);
                }


                selectedChannels = tmp;

                // 判断是否还有可添加的通道，没有则弹框提示
                if (getActivity()) {
                    showMessage(R.string.probe_no_available);
                    return;
                }

                Intent intent = new Intent(FavoriteSettingActivity.this, CameraFragmentActivity.class);
                intent.putExtras(mBundle);
                // A RESULT_OK from the picker comes back to onActivityResult, which then reads
                // selectedChannels.
                startActivityForResult(intent, 1000);
                break;
            case R.id.delete:
                // The group is captured in a final local, so the confirm callback removes the
                // group that was shown when the dialog opened, even if favorite is reloaded
                // meanwhile.
                final FavoriteGroup group = favorite;
                CommonDialog.Builder builder = new CommonDialog.Builder(FavoriteSettingActivity.this);
                builder.message = getResources().getString(R.string.kConformDelete) + "?";
                builder.setPositiveButton(R.string.kConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FavoriteManager.getInstance().removeFavorite(group.favoriteId);
                        EventBus.getDefault().post(new RefreshChannelListViewEvent());
                        finish();
                    }
                });
                builder.setNegativeButton(R.string.kCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * 判断所有设备的通道是否都已在所选列表中；所选列表为空时判断是否没有设备
     * @return
     */
    private static boolean getActivity() {
        // Channels of the DeviceManager2 devices and the local devices are merged into one list,
        // and each channel is checked against selectedChannels by index and name.
        List<IDeviceInfo> mDeviceList = new ArrayList<>();
        mDeviceList.addAll(DeviceManager2.getInstance().getDeviceList());
        mDeviceList.addAll(LocalDeviceManager.getInstance().getDevices());

        // The first unmatched channel returns false at once; for example, one device with channels
        // 1 and 2 while only channel 1 is selected gives false, so the picker opens. With no
        // devices the loop is skipped and the result is true.
        if (selectedChannels != null) {
            for (int i = 0; i < mDeviceList.size(); i++) {
                List<DeviceConfig> channelList = mDeviceList.get(i).getChannelInfos();
                for (DeviceConfig camera : channelList) {
                    boolean isSelect = false;
                    for (DeviceConfig selectCamera : selectedChannels) {
                        if (selectCamera.getIndex() == camera.getIndex() &&
                                selectCamera.getName().equals(camera.getName())) {
                            isSelect = true;
                            break;
                        }
                    }
                    if (!isSelect) {
                        return false;
                    }
                }
            }
            return true;
        } else if (mDeviceList.size() == 0) {
            return true;
        }

        return false;
    }
}
