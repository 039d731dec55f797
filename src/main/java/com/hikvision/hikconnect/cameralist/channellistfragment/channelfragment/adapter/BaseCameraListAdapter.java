/*
 * Adapts a flat list of items into expandable-list groups. Text items become header rows,
 * home-page recent and favourite entries become styled rows, and device items become rows whose
 * channels are their children. A CameraListRenderer, chosen in the constructor from the list type,
 * supplies the child counts and children of device groups and fills device and channel rows. Row
 * views are reused through a CameraViewHolder kept as each view's tag. Headers and camera rows use
 * different layouts, and the type count keeps recycled views matched to their type. Row taps,
 * share and settings actions are passed to childListener.
 */
package com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.cameralist.channellistfragment.base.BaseChannelListAdapter;
import com.hikvision.hikconnect.cameralist.channellistfragment.channelfragment.ChannelListFragmentPresent;
import com.hikvision.hikconnect.widget.BatteryView;
import com.videogo.device.IDeviceInfo;
import com.videogo.device.RecentDeviceInfo;
import com.videogo.widget.SwipeDragLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraListRenderer;
import unnamed.CameraListRendererImpl;
import unnamed.ChannelListRenderer;
import unnamed.DeviceConfig;
import unnamed.FavoriteGroup;
import unnamed.FilteredListRenderer;
import unnamed.PreferenceKey;
import unnamed.TextHolder;

public class BaseCameraListAdapter extends BaseExpandableListAdapter {
    /**
     * Left null by the one-argument constructor. In that case no home-page layout or styling is
     * applied.
     */
    private ChannelListFragmentPresent.ChannelListEnum listType;
    /**
     * Assigned by the owner after construction. The share and settings handlers check it for null,
     * but the row-tap handlers call it directly.
     */
    public OnChildActionListener childListener;
    protected Context context;
    /**
     * Picked by list type in the two-argument constructor and left unset by the other one. It
     * answers child counts and children for device groups and binds their views.
     */
    public CameraListRenderer displayStrategy;
    public OnGroupActionListener groupListener;
    /**
     * Group list indexed by group position. Each element's class decides which layout and branch
     * getGroupView uses.
     */
    protected List<Object> items = null;
    private BaseChannelListAdapter channelListAdapter = null;
    public List<DeviceConfig> deviceList = new ArrayList();

    /**
     * Callbacks for row-level actions. In the code here only onItemClick, onItemViewClick and
     * onShareClick are called.
     */
    public interface OnChildActionListener {
        void onCheckChanged(int i, boolean z);

        void onDeviceItemClick(IDeviceInfo iDeviceInfo);

        void onDeviceSettingClick(IDeviceInfo iDeviceInfo);

        void onDeviceShareClick(IDeviceInfo iDeviceInfo);

        void onItemClick(Object obj);

        boolean onItemLongClick(int i, Object obj);

        boolean onItemViewClick(View view, Object obj);

        void onShareClick(Object obj);
    }

    /**
     * Callbacks for group-level clicks; none of the code here invokes them.
     */
    public interface OnGroupActionListener {
        void onChannelClick(DeviceConfig deviceConfig);

        void onDeviceClick(IDeviceInfo iDeviceInfo);
    }

    /**
     * Sets up the item list and channel helper but no renderer or list type. Device groups need
     * displayStrategy assigned before they are counted or drawn.
     */
    public BaseCameraListAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.channelListAdapter = new BaseChannelListAdapter();
    }

    /**
     * The BaseChannelListAdapter made here is passed only to ChannelListRenderer, the renderer for
     * all list types other than playback and the channel manager.
     */
    public BaseCameraListAdapter(Context context, ChannelListFragmentPresent.ChannelListEnum type) {
        this.context = context;
        this.items = new ArrayList();
        this.channelListAdapter = new BaseChannelListAdapter();
        this.listType = type;
        Context context2 = this.context;
        // playback lists, the channel manager and all other lists each render their rows differently
        if (type == ChannelListFragmentPresent.ChannelListEnum.PLAYBACK_ENUM || this.listType == ChannelListFragmentPresent.ChannelListEnum.FIRST_PLAYBACK_ENUM) {
            this.displayStrategy = new FilteredListRenderer(context2);
        } else if (this.listType == ChannelListFragmentPresent.ChannelListEnum.CHANNELMANAGER_ENUM) {
            this.displayStrategy = new CameraListRendererImpl(context2);
        } else {
            this.displayStrategy = new ChannelListRenderer(context2, this.channelListAdapter);
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show through. The caller still has to notify the list view that data changed.
     */
    public void setItems(List<Object> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getGroupCount() {
        return this.items.size();
    }

    /**
     * Only device groups have children, and the renderer decides how many. A header, recent or
     * favourite item, or a null element, gives 0. An empty list also gives 0 before items.get is
     * reached.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        Object obj;
        if (this.items.size() > 0 && (obj = this.items.get(groupPosition)) != null) {
            if (obj instanceof IDeviceInfo) {
                return this.displayStrategy.getChildCount((IDeviceInfo) obj);
            }
            return 0;
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.items.get(groupPosition);
    }

    /**
     * Returns null for any group that is not a device, matching the zero child count reported for
     * such groups.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object obj;
        Object gp = getGroup(groupPosition);
        return (!(gp instanceof IDeviceInfo) || (obj = (IDeviceInfo) gp) == null) ? null : this.displayStrategy.getChild((IDeviceInfo) obj, childPosition);
    }

    /**
     * Ids are plain positions, and hasStableIds returns false, so the list view does not treat
     * these ids as stable once the items are replaced.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Type 0 is a TextHolder header using cardlist_line_item, and type 1 is any other item using a
     * camera item layout. The values must stay below getGroupTypeCount, which is 2.
     */
    @Override
    public int getGroupType(int groupPosition) {
        Object gp = getGroup(groupPosition);
        if (gp instanceof TextHolder) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getGroupTypeCount() {
        return 2;
    }

    /**
     * Gets a view and holder matching the group's type, reusing convertView when its holder fits.
     * It then fills the row by item class: header text, home-page recent-live entry, home-page
     * favourite group, or a device passed to the renderer. Recent and favourite items on other
     * list types get a view but no binding here.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CameraViewHolder mCameraViewHolder;
        View convertView2;
        final Object gp = getGroup(groupPosition);
        switch (getGroupType(groupPosition)) {
            case 0:
                // A recycled view is kept only if its tag holder has lineNameTv set, which is true
                // only for header layouts. Anything else is replaced with a freshly inflated
                // header.
                if (convertView == null) {
                    mCameraViewHolder = new CameraViewHolder();
                    convertView2 = LayoutInflater.from(this.context).inflate(R.layout.cardlist_line_item, parent, false);
                    bindLineHolder(convertView2, mCameraViewHolder);
                    break;
                } else {
                    mCameraViewHolder = (CameraViewHolder) convertView.getTag();
                    if (mCameraViewHolder == null || mCameraViewHolder.lineNameTv == null) {
                        mCameraViewHolder = new CameraViewHolder();
                        convertView2 = LayoutInflater.from(this.context).inflate(R.layout.cardlist_line_item, parent, false);
                        bindLineHolder(convertView2, mCameraViewHolder);
                        break;
                    } else {
                        convertView2 = convertView;
                        break;
                    }
                }
            default:
                if (convertView == null) {
                    mCameraViewHolder = new CameraViewHolder();
                    // The home page uses its own camera item layout. Every other list type,
                    // including a null listType, uses camera_list_item.
                    if (this.listType == ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM) {
                        convertView2 = LayoutInflater.from(this.context).inflate(R.layout.camera_list_item_home, parent, false);
                    } else {
                        convertView2 = LayoutInflater.from(this.context).inflate(R.layout.camera_list_item, parent, false);
                    }
                    bindCameraHolder(mCameraViewHolder, convertView2);
                    break;
                } else {
                    mCameraViewHolder = (CameraViewHolder) convertView.getTag();
                    // itemLayout is set only by bindCameraHolder, so a null value means the
                    // recycled view came from a header and cannot be reused here.
                    if (mCameraViewHolder == null || mCameraViewHolder.itemLayout == null) {
                        mCameraViewHolder = new CameraViewHolder();
                        if (this.listType == ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM) {
                            convertView2 = LayoutInflater.from(this.context).inflate(R.layout.camera_list_item_home, parent, false);
                        } else {
                            convertView2 = LayoutInflater.from(this.context).inflate(R.layout.camera_list_item, parent, false);
                        }
                        bindCameraHolder(mCameraViewHolder, convertView2);
                        break;
                    } else {
                        convertView2 = convertView;
                        break;
                    }
                }
        }
        // final copies for the listeners below
        final CameraViewHolder holder = mCameraViewHolder;
        final View view = convertView2;
        // Header rows take their text from the TextHolder and always show the left marker; 0 is
        // View.VISIBLE and 8 is View.GONE.
        if (getGroupType(groupPosition) == 0) {
            TextHolder textHolder = (TextHolder) gp;
            mCameraViewHolder.lineNameTv.setText(textHolder.text);
            mCameraViewHolder.lineLeftView.setVisibility(0);
        } else if (gp instanceof RecentDeviceInfo) {
            if (this.listType == ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM) {
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. They are set again on
                // every bind because recycled rows may carry other parameters.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
                mCameraViewHolder.swipeDragLayout.setLayoutParams(lp);
                mCameraViewHolder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                mCameraViewHolder.markIv.setVisibility(8);
                mCameraViewHolder.deviceImageIv.setBackgroundResource(R.drawable.live_recent);
                mCameraViewHolder.deviceImageIv.setVisibility(0);
                mCameraViewHolder.nameTv.setVisibility(0);
                mCameraViewHolder.nameTv.setText(this.context.getString(R.string.recent_live));
                mCameraViewHolder.statusTv.setVisibility(8);
                mCameraViewHolder.progressBar.setVisibility(8);
                mCameraViewHolder.rightMarkIv.setVisibility(0);
                mCameraViewHolder.channelDividerTv.setVisibility(0);
                mCameraViewHolder.shareHintTv.setVisibility(8);
                mCameraViewHolder.nameTv.setTextColor(this.context.getResources().getColor(R.color.c4));
                mCameraViewHolder.nameTv.setTextSize(14.0f);
                mCameraViewHolder.rightMarkIv.setBackgroundResource(R.drawable.camera_arrow_right);
                // Swiping is turned off and the swipe actions hidden for this row. The drag
                // layout's click listener is then the only way a tap reaches childListener.
                mCameraViewHolder.swipeDragLayout.setSwipeEnable(false);
                mCameraViewHolder.swipeClickLayout.setVisibility(8);
                mCameraViewHolder.swipeDragLayout.onSwipeDragListener = new SwipeDragLayout.OnSwipeDragListener() {
                    @Override
                    public final void onSwipe() {
                    }

                    @Override
                    public final void onClick(SwipeDragLayout swipeDragLayout) {
                        BaseCameraListAdapter.this.childListener.onItemViewClick(view, gp);
                    }
                };
            }
        } else if (gp instanceof FavoriteGroup) {
            // Favourite groups on the home page get a row that can swipe open, showing settings
            // and, depending on a preference, share.
            if (this.listType == ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM) {
                final FavoriteGroup favoriteGroup = (FavoriteGroup) gp;
                AbsListView.LayoutParams lp2 = new AbsListView.LayoutParams(-1, -2);
                mCameraViewHolder.swipeDragLayout.setLayoutParams(lp2);
                // Recycled rows may still show a red dot from an earlier device binding, so it is
                // hidden explicitly.
                mCameraViewHolder.redDotIv.setVisibility(8);
                mCameraViewHolder.itemLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
                mCameraViewHolder.markIv.setVisibility(8);
                mCameraViewHolder.deviceImageIv.setBackgroundResource(R.drawable.home_favourite);
                mCameraViewHolder.deviceImageIv.setVisibility(0);
                mCameraViewHolder.nameTv.setVisibility(0);
                mCameraViewHolder.nameTv.setText(favoriteGroup.groupName);
                mCameraViewHolder.statusTv.setVisibility(8);
                mCameraViewHolder.progressBar.setVisibility(8);
                mCameraViewHolder.rightMarkIv.setVisibility(0);
                mCameraViewHolder.rightMarkIv.setBackgroundResource(R.drawable.camera_arrow_right);
                mCameraViewHolder.channelDividerTv.setVisibility(0);
                mCameraViewHolder.shareHintTv.setVisibility(8);
                mCameraViewHolder.nameTv.setTextColor(this.context.getResources().getColor(R.color.c4));
                mCameraViewHolder.nameTv.setTextSize(14.0f);
                mCameraViewHolder.swipeDragLayout.setSwipeEnable(true);
                mCameraViewHolder.swipeClickLayout.setVisibility(0);
                // The share icon and its listener appear only when this preference reads 1;
                // otherwise the icon is hidden.
                if (PreferenceKey.INTEGER_KEY_2.get().intValue() == 1) {
                    mCameraViewHolder.shareIv.setVisibility(0);
                    mCameraViewHolder.shareIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (BaseCameraListAdapter.this.childListener != null) {
                                // The swipe panel is closed before the callback runs, so the row
                                // is back at rest when the action screen opens. The argument false
                                // is passed to SwipeDragLayout.close.
                                holder.swipeDragLayout.close(false);
                                BaseCameraListAdapter.this.childListener.onShareClick(favoriteGroup);
                            }
                        }
                    });
                } else {
                    mCameraViewHolder.shareIv.setVisibility(8);
                }
                // The settings icon sends the whole favourite group to onItemClick, the same
                // callback a device row's tap might use, so the listener must check the object's
                // type.
                mCameraViewHolder.settingIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (BaseCameraListAdapter.this.childListener != null) {
                            holder.swipeDragLayout.close(false);
                            BaseCameraListAdapter.this.childListener.onItemClick(gp);
                        }
                    }
                });
                mCameraViewHolder.swipeDragLayout.onSwipeDragListener = new SwipeDragLayout.OnSwipeDragListener() {
                    @Override
                    public final void onSwipe() {
                    }

                    @Override
                    public final void onClick(SwipeDragLayout swipeDragLayout) {
                        BaseCameraListAdapter.this.childListener.onItemViewClick(view, gp);
                    }
                };
            }
        } else if (gp instanceof IDeviceInfo) {
            // Device rows are drawn entirely by the renderer. It gets the holder, the position and
            // the expanded state, so it can style the expand marker.
            IDeviceInfo iDeviceInfo = (IDeviceInfo) gp;
            this.displayStrategy.bindGroupItem(convertView2, iDeviceInfo, groupPosition, isExpanded, mCameraViewHolder);
        }
        // view is the final copy of convertView2, so this returns either the reused convertView or
        // the newly inflated one.
        return view;
    }

    /**
     * Called only for groups that report children, which are device groups, so the group cast to
     * IDeviceInfo and the child cast to DeviceConfig depend on the renderer returning DeviceConfig
     * children. A reused view takes its holder straight from the tag.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CameraViewHolder holder;
        View contentView;
        IDeviceInfo deviceInfo = (IDeviceInfo) getGroup(groupPosition);
        DeviceConfig channelInfo = (DeviceConfig) getChild(groupPosition, childPosition);
        if (convertView == null) {
            holder = new CameraViewHolder();
            if (this.listType == ChannelListFragmentPresent.ChannelListEnum.HOME_PAGE_ENUM) {
                contentView = LayoutInflater.from(this.context).inflate(R.layout.camera_list_item_home, parent, false);
            } else {
                contentView = LayoutInflater.from(this.context).inflate(R.layout.camera_list_item, parent, false);
            }
            bindCameraHolder(holder, contentView);
        } else {
            holder = (CameraViewHolder) convertView.getTag();
            contentView = convertView;
        }
        // The renderer fills every holder field for the channel row, using the owning device for
        // context.
        this.displayStrategy.bindChildItem(holder, channelInfo, deviceInfo, childPosition);
        return contentView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Header holder whose fields ButterKnife fills by id when it is constructed. Its matching
     * binding class can later clear them.
     */
    public class LineViewHolder {
        @BindView(R.id.line_name_tv)
        public TextView lineNameTv;
        @BindView(R.id.line_left_view)
        public View lineRedView;

        public LineViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One holder class serves both layouts. Header rows fill only lineNameTv and lineLeftView, and
     * camera rows fill the rest, which is how getGroupView tells which kind a recycled holder is.
     */
    public final class CameraViewHolder {
        public ImageView deviceImageIv;
        public ImageView markIv;
        public TextView nameTv;
        TextView lineNameTv;
        View lineLeftView;
        public LinearLayout itemLayout = null;
        public LinearLayout swipeClickLayout = null;
        public SwipeDragLayout swipeDragLayout = null;
        public TextView statusTv = null;
        public ProgressBar progressBar = null;
        public ImageView rightMarkIv = null;
        public TextView channelDividerTv = null;
        public TextView shareHintTv = null;
        public LinearLayout expandLayout = null;
        public CheckBox selectCb = null;
        public ImageView shareIv = null;
        public ImageView settingIv = null;
        public ImageView redDotIv = null;
        public BatteryView batteryView = null;

        CameraViewHolder() {
        }
    }

    /**
     * Sets the holder as the view's tag, so later getGroupView calls can recover and test it.
     */
    private static void bindLineHolder(View v, CameraViewHolder mCameraViewHolder) {
        mCameraViewHolder.lineNameTv = (TextView) v.findViewById(R.id.line_name_tv);
        mCameraViewHolder.lineLeftView = v.findViewById(R.id.line_left_view);
        v.setTag(mCameraViewHolder);
    }

    /**
     * Used for both camera item layouts. Any field whose id is missing from the inflated layout is
     * set to null, and the holder is tagged on the view for reuse.
     */
    private static void bindCameraHolder(CameraViewHolder mCameraViewHolder, View v) {
        mCameraViewHolder.itemLayout = (LinearLayout) v.findViewById(R.id.camera_list_item);
        mCameraViewHolder.swipeClickLayout = (LinearLayout) v.findViewById(R.id.swipe_click_layout);
        mCameraViewHolder.swipeDragLayout = (SwipeDragLayout) v.findViewById(R.id.swipe_camera_list_item);
        mCameraViewHolder.deviceImageIv = (ImageView) v.findViewById(R.id.device_image_iv);
        mCameraViewHolder.nameTv = (TextView) v.findViewById(R.id.name_tv);
        mCameraViewHolder.statusTv = (TextView) v.findViewById(R.id.status_tv);
        mCameraViewHolder.markIv = (ImageView) v.findViewById(R.id.mark_iv);
        mCameraViewHolder.rightMarkIv = (ImageView) v.findViewById(R.id.right_mark);
        mCameraViewHolder.progressBar = (ProgressBar) v.findViewById(R.id.get_camera_pb);
        mCameraViewHolder.channelDividerTv = (TextView) v.findViewById(R.id.channel_list_group_divider);
        mCameraViewHolder.shareHintTv = (TextView) v.findViewById(R.id.share_hint);
        mCameraViewHolder.expandLayout = (LinearLayout) v.findViewById(R.id.expand_layout);
        mCameraViewHolder.selectCb = (CheckBox) v.findViewById(R.id.select_cb);
        mCameraViewHolder.shareIv = (ImageView) v.findViewById(R.id.share_iv);
        mCameraViewHolder.settingIv = (ImageView) v.findViewById(R.id.setting_iv);
        mCameraViewHolder.redDotIv = (ImageView) v.findViewById(R.id.red_dot_iv);
        mCameraViewHolder.batteryView = (BatteryView) v.findViewById(R.id.battery_view);
        v.setTag(mCameraViewHolder);
    }

    /**
     * Finds the group position of the device with this id by passing the current items to
     * BaseChannelListAdapter.findDevicePosition.
     */
    public final int getPositionOf(String id) {
        return BaseChannelListAdapter.findDevicePosition(id, this.items);
    }
}
