/*
 * Binds a list of leave-message items to two row layouts, video for content type 2 and voice for
 * everything else. The constructor starts an asynchronous avatar download, and its listener stores
 * the bitmap that voice rows show. getView reuses row holders through view tags and shows a time
 * header when an item is more than a minute from its predecessor. For voice rows it also sizes the
 * bar by duration and reflects transfer and play state. Clicks are routed by view id into Handler
 * messages that carry the row index in arg1 and the item in obj, for the handler's owner to act
 * on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.accountmgt.UserInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class LeaveMessageListAdapter extends BaseAdapter {

    private final Context context;

    /** 消息handler */
    private Handler handler = null;

    /** 留言列表 */
    public List<LeaveMessageItem> messageItems = null;

    /**
     * Attached to content layouts only when a row is first inflated, so it must be set before rows
     * are created; recycled rows keep the listener they were built with.
     */
    public View.OnCreateContextMenuListener contextMenuListener = null;

    /** listview的宽度 */
    private int listWidth = 0;

    /** 用户头像 */
    private Bitmap avatarBitmap = null;

    /**
     * aListWidth is the list width in pixels used to size voice bars, and it is fixed here. The
     * avatar request is asynchronous and runs only when a user with a non-empty avatar path
     * exists. Rows bound before it completes show no avatar until they are bound again.
     */
    public LeaveMessageListAdapter(Context ctx, Handler aHandler, int aListWidth) {
        this.context = ctx;
        messageItems = new ArrayList<>();
        handler = aHandler;
        listWidth = aListWidth;

        // 下载用户头像图片
        UserInfo ui = UserInfoManager.getInstance().getUserInfo();
        if (null != ui) {
            String avatarUrl = ui.getAvaterPath();
            if (!TextUtils.isEmpty(avatarUrl)) {
                LogUtil.f(TAG, "getAvaterPath:" + avatarUrl);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true).considerExifParams(true).build();
                ImageLoader.getInstance().loadImage(avatarUrl, options, avatarLoadingListener);
            }
        }
    }

    /**
     * 添加留言
     */
    public void addItem(LeaveMessageItem item) {
        // Changes only the list; the caller must call notifyDataSetChanged for the view to update,
        // and the same holds for the remove methods.
        messageItems.add(item);
    }

    public void removeItem(LeaveMessageItem item) {
        messageItems.remove(item);
    }

    // 根据给定的ID将对应的元素从列表中移除
    public void removeItemById(String messageId) {
        // A null id or a null list leaves the list unchanged.
        if ((null == messageId) || (null == messageItems)) {
            return;
        }

        int itemCount = messageItems.size();
        // Only the first item whose id matches, ignoring case, is removed. The loop stops right
        // after removing it, so the cached itemCount is never used past the shortened list.
        for (int i = 0; i < itemCount; ++i) {
            LeaveMessageItem item = messageItems.get(i);
            if (item.getMessageId().equalsIgnoreCase(messageId)) {
                messageItems.remove(item);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return (messageItems != null) ? messageItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift when items are inserted or removed.
        LogUtil.f(TAG, "getItemId arg0:" + position);
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LeaveMessageItem itemInfo = getItemAt(position);
        // Out-of-range positions return convertView unchanged, which may be null.
        if (null == itemInfo) {
            return view;
        }
        int itemType = getItemViewType(position);
        // Row 0 gets null here because getItemAt rejects -1, so the first row always shows its
        // time when it has one.
        LeaveMessageItem preItemInfo = getItemAt(position - 1);
        switch (itemType) {
            case 0: { // 语音留言
                VoiceMailHolder holder = null;
                // Only fresh views get holders and listeners. A recycled convertView is taken to
                // hold a VoiceMailHolder, which holds because getItemViewType and getViewTypeCount
                // keep the two layouts in separate recycling pools.
                if (null == view) {
                    holder = new VoiceMailHolder();
                    view = LayoutInflater.from(context).inflate(
                            R.layout.voice_mail_list_item, parent, false);
                    holder.createTimeView = (TextView) view.findViewById(R.id.create_data_tv);
                    holder.tipImageView = (ImageView) view.findViewById(R.id.tip_imageview);
                    holder.sendingProgress = (ProgressBar) view.findViewById(R.id.sending_pb);
                    holder.contentLayout = (RelativeLayout) view
                            .findViewById(R.id.voice_mail_content_ly);
                    holder.durationView = (TextView) view.findViewById(R.id.content_duration_tv);
                    holder.playStatusView = (ImageView) view
                            .findViewById(R.id.play_status_imageview);
                    holder.ownerAvatarView = (ImageView) view.findViewById(R.id.owner_imageview);

                    holder.contentLayout.setOnClickListener(itemClickListener);
                    holder.contentLayout.setTag(Integer.valueOf(position));
                    holder.contentLayout.setOnCreateContextMenuListener(contextMenuListener);

                    holder.tipImageView.setOnClickListener(itemClickListener);
                    holder.tipImageView.setTag(Integer.valueOf(position));
                    view.setTag(holder);
                } else {
                    holder = (VoiceMailHolder) view.getTag();
                }

                // 设置头像
                if (null != avatarBitmap) {
                    holder.ownerAvatarView.setImageBitmap(avatarBitmap);
                }

                // 设置布局宽度
                // 最小宽度70dp
                final int MIN_WIDTH = Utils.dip2px(context, 70.0F);
                final int MAX_WIDTH_OFFSET = Utils.dip2px(context, 190.0F);
                // Clamped at 0 so that a list narrower than 190dp still gives the minimum width.
                final int MAX_WIDTH = Math.max(0, (listWidth - MAX_WIDTH_OFFSET));
                // 取声音时长换算
                int dur = itemInfo.getDuration();
                // 按时长比例设置声音条的宽度
                int width = MAX_WIDTH * dur / 15 + MIN_WIDTH;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        width, Utils.dip2px(context, 50.0F));
                holder.contentLayout.setLayoutParams(lp);

                // 设置时间
                // 日历类
                Calendar curCal = Calendar.getInstance();
                curCal.setTimeInMillis(System.currentTimeMillis());
                final String currTime = (String) android.text.format.DateFormat.format(
                        "yyyy-MM-dd", curCal);

                boolean needShowTime = false;
                String msgTime = itemInfo.getCreateTime();
                if (msgTime == null) {
                    needShowTime = false;
                } else if (preItemInfo != null && preItemInfo.getCreateTime() != null) {
                    // Absolute gap in milliseconds between this item's time and the previous
                    // one's. The header shows only when the gap exceeds 60,000, so a 90-second gap
                    // shows it and a 30-second gap hides it.
                    long msgDelt = Math.abs((DateTimeUtil.parseTimeMillis(preItemInfo.getCreateTime())
                            - DateTimeUtil.parseTimeMillis(msgTime)));
                    if (msgDelt > (1000 * 60)) {
                        // 消息时间间隔大于一分钟
                        needShowTime = true;
                    } else {
                        needShowTime = false;
                    }
                } else {
                    // There is no previous time to compare, as on the first row, so the header
                    // shows.
                    needShowTime = true;
                }

                if (needShowTime) {
                    // Only full 19-character timestamps from today are shortened to hh:mm: cutting
                    // at the last colon drops the seconds, and cutting from index 11 then drops
                    // the date. Other timestamps lose only the part after their last colon, which
                    // keeps yyyy-MM-dd hh:mm.
                    if (msgTime.contains(currTime) && msgTime.length() == "yyyy-MM-dd hh:mm:ss"
                            .length()) {
                        if (msgTime.contains(":")) {
                            msgTime = TextUtils.substring(msgTime, 0, msgTime.lastIndexOf(":"));
                        }
                        msgTime = TextUtils.substring(msgTime, 11, msgTime.length());
                    } else {
                        if (msgTime.contains(":")) {
                            msgTime = TextUtils.substring(msgTime, 0, msgTime.lastIndexOf(":"));
                        }
                    }
                    holder.createTimeView.setText(msgTime);
                    holder.createTimeView.setVisibility(View.VISIBLE);
                } else {
                    holder.createTimeView.setVisibility(View.GONE);
                }

                // Both indicators are hidden first so that a recycled row never keeps the previous
                // item's state. States 1, 5 and 9 show the progress spinner, states 2, 6 and 10
                // show the tip icon, and any other state shows neither.
                final int msgType = itemInfo.transferState;
                holder.tipImageView.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);
                switch (msgType) {
                    case 1:
                    case 5:
                    case 9:
                        holder.sendingProgress.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 6:
                    case 10:
                        holder.tipImageView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // 音量阈值
                final int VALUE_SLOW = 20;
                final int VALUE_FAST = 60;

                // 设置音频图标
                int status = itemInfo.playState;
                int volume = itemInfo.playProgress;
                switch (status) {
                    case 0:
                    case 1:
                        holder.playStatusView.setImageResource(R.drawable.voice_mail_volume3);
                        break;
                    case 2:
                    case 3:
                        if (volume < VALUE_SLOW) {
                            holder.playStatusView.setImageResource(R.drawable.voice_mail_volume1);
                        } else if (volume < VALUE_FAST) {
                            holder.playStatusView.setImageResource(R.drawable.voice_mail_volume2);
                        } else {
                            holder.playStatusView.setImageResource(R.drawable.voice_mail_volume3);
                        }
                        break;
                    default:
                        holder.playStatusView.setImageResource(R.drawable.voice_mail_volume3);
                        break;
                }
                holder.durationView.setText(itemInfo.getDuration() + "\"");

                // Position tags are refreshed on every bind because recycled views still carry the
                // position they were created for; the click listener reads these tags to find the
                // item.
                holder.contentLayout.setTag(Integer.valueOf(position));
                holder.tipImageView.setTag(Integer.valueOf(position));
                view.setTag(holder);
                break;
            }
            case 1: { // 视频留言
                VideoMailHolder holder = null;
                if (null == view) {
                    holder = new VideoMailHolder();
                    view = LayoutInflater.from(context).inflate(
                            R.layout.video_mail_list_item, parent, false);
                    holder.createTimeView = (TextView) view.findViewById(R.id.create_data_tv);
                    holder.ownerNameView = (TextView) view.findViewById(R.id.owner_name_tv);
                    holder.contentLayout = (RelativeLayout) view.findViewById(R.id.video_mail_content_ly);
                    holder.playImageView = (ImageView) view.findViewById(R.id.video_play_imageview);
                    holder.newIndicatorView = (ImageView) view.findViewById(R.id.content_new_imageview);
                    holder.contentLayout.setOnClickListener(itemClickListener);
                    holder.contentLayout.setTag(Integer.valueOf(position));
                    holder.contentLayout.setOnCreateContextMenuListener(contextMenuListener);

                    holder.playImageView.setOnClickListener(itemClickListener);
                    holder.playImageView.setTag(Integer.valueOf(position));
                    view.setTag(holder);
                } else {
                    holder = (VideoMailHolder) view.getTag();
                }

                // 设置时间
                // 日历类
                Calendar v_cal = Calendar.getInstance();
                v_cal.setTimeInMillis(System.currentTimeMillis());
                final String v_currTime = (String) android.text.format.DateFormat.format(
                        "yyyy-MM-dd", v_cal);

                boolean v_needShowTime = false;
                String v_msgTime = itemInfo.getCreateTime();
                if (v_msgTime == null) {
                    v_needShowTime = false;
                } else if (preItemInfo != null && preItemInfo.getCreateTime() != null) {
                    // This difference is not made absolute, so the header shows only when the
                    // previous item's time is more than a minute later than this one's.
                    long msgDelt = DateTimeUtil.parseTimeMillis(preItemInfo.getCreateTime())
                            - DateTimeUtil.parseTimeMillis(v_msgTime);
                    if (msgDelt > (1000 * 60)) {
                        // 消息时间间隔大于一分钟
                        v_needShowTime = true;
                    } else {
                        v_needShowTime = false;
                    }
                } else {
                    v_needShowTime = true;
                }

                if (v_needShowTime) {
                    if (v_msgTime.contains(v_currTime)
                            && v_msgTime.length() == "yyyy-MM-dd hh:mm:ss".length()) {
                        if (v_msgTime.contains(":")) {
                            v_msgTime = TextUtils.substring(v_msgTime, 0, v_msgTime.lastIndexOf(":"));
                        }
                        v_msgTime = TextUtils.substring(v_msgTime, 11, v_msgTime.length());
                    } else {
                        if (v_msgTime.contains(":")) {
                            v_msgTime = TextUtils.substring(v_msgTime, 0, v_msgTime.lastIndexOf(":"));
                        }
                    }
                    holder.createTimeView.setText(v_msgTime);
                    holder.createTimeView.setVisibility(View.VISIBLE);
                } else {
                    holder.createTimeView.setVisibility(View.GONE);
                }

                // 设置内容背景消息状态标记
                if (itemInfo.getStatus() == 0) {
                    holder.newIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    holder.newIndicatorView.setVisibility(View.GONE);
                }

                // 设置留言主人
                CameraInfoEx cameraInfo = CameraManager.getInstance().getCameraByChannel(
                        itemInfo.getDeviceSerial(), itemInfo.channelNo);
                if (null != cameraInfo && null != cameraInfo.getCameraName()) {
                    holder.ownerNameView.setText(cameraInfo.getCameraName());
                }

                holder.contentLayout.setTag(Integer.valueOf(position));
                holder.playImageView.setTag(Integer.valueOf(position));
                view.setTag(holder);
                break;
            }
            default: {
                break;
            }
        }
        return view;
    }

    /**
     * Range-checked lookup shared by getView and the click listener. It returns null for negative
     * or too-large positions, including the -1 that getView asks for as row 0's predecessor.
     */
    public LeaveMessageItem getItemAt(int position) {
        return (position >= 0 && getCount() > position) ? messageItems.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Expects an in-range position, because a null item would throw here; getView calls it
        // only after getting a non-null item. Content type 2 maps to the video layout and
        // everything else to voice, matching the count of 2 from getViewTypeCount.
        final LeaveMessageItem msgInfo = getItemAt(position);
        return (2 == msgInfo.getContentType()) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // 语音 + 视频
        return 2;
    }

    // 头像图片响应
    private final ImageLoadingListener avatarLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            LogUtil.d(TAG, "onLoadingFailed: " + failReason.toString());

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            // A null bitmap leaves any earlier avatar in place. Nothing refreshes the list here,
            // so only rows bound later pick up the new avatar.
            if (null != loadedImage) {
                avatarBitmap = loadedImage;
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * 语音留言项对应的组件集合
     */
    static final class VoiceMailHolder {
        /** 留言日期 */
        public TextView createTimeView = null;

        /** 提示信息图标 */
        public ImageView tipImageView = null;

        /** 发送中进度 */
        public ProgressBar sendingProgress = null;

        /** 留言内容 */
        public RelativeLayout contentLayout = null;

        /** 时长 */
        public TextView durationView = null;

        /** 播放状态 */
        public ImageView playStatusView = null;

        /** 主人头像 */
        public ImageView ownerAvatarView = null;
    }

    /**
     * 视频留言项对应的组件集合
     */
    static final class VideoMailHolder {
        /** 留言日期 */
        public TextView createTimeView = null;

        /** 留言主人 */
        public TextView ownerNameView = null;

        /** 留言内容 */
        public RelativeLayout contentLayout = null;

        /** 播放 */
        public ImageView playImageView = null;

        /** 新图片 */
        public ImageView newIndicatorView = null;
    }

    /**
     * Dispatches by view id. Each branch reads the row index from the view's position tag and
     * sends a Handler message whose what is one of the private codes, with the index in arg1 and
     * the item in obj. Nothing is sent when handler is null.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tip icon: transfer state 2 asks for a resend, 6 for play and 10 for an image
                // resend; other states are ignored.
                case R.id.tip_imageview: {
                    int index = ((Integer) v.getTag()).intValue();
                    LeaveMessageItem info = getItemAt(index);

                    final int msgType = info.transferState;
                    switch (msgType) {
                        case 2: {
                            // 发送消息到handler
                            if (null != handler) {
                                Message msg = handler.obtainMessage();
                                msg.what = MESSAGE_DO_RESEND;
                                msg.arg1 = index;
                                msg.obj = info;

                                handler.sendMessage(msg);
                            }
                            break;
                        }
                        case 6: {
                            // 发送消息到handler
                            if (null != handler) {
                                Message msg = handler.obtainMessage();
                                msg.what = MESSAGE_DO_PLAY;
                                msg.arg1 = index;
                                msg.obj = info;

                                handler.sendMessage(msg);
                            }
                            break;
                        }
                        case 10: {
                            // 发送消息到handler
                            if (null != handler) {
                                Message msg = handler.obtainMessage();
                                msg.what = MESSAGE_DO_RESEND_IMAGE;
                                msg.arg1 = index;
                                msg.obj = info;

                                handler.sendMessage(msg);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }
                // Video content area: a play-video message is sent only for items whose status is
                // 0.
                case R.id.video_mail_content_ly: {
                    int index = ((Integer) v.getTag()).intValue();
                    LeaveMessageItem info = getItemAt(index);

                    if (info.getStatus() == 0) {
                        if (null != handler) {
                            Message msg = handler.obtainMessage();
                            msg.what = MESSAGE_DO_PLAY_VIDEO;
                            msg.arg1 = index;
                            msg.obj = info;

                            handler.sendMessage(msg);
                        }
                    }
                    break;
                }
                // Voice content area: play states 1 and 2 send play. Play state 0 sends play only
                // for status-0 items in transfer states 2, 3, 4, 6, 7 or 10. Any other play state
                // sends stop.
                case R.id.voice_mail_content_ly: {
                    int index = ((Integer) v.getTag()).intValue();
                    LeaveMessageItem info = getItemAt(index);

                    // 根据留言项状态来进行处理
                    if ((info.playState == 1) || (info.playState == 2)) {

                        // 发送消息到handler
                        if (null != handler) {
                            Message msg = handler.obtainMessage();
                            msg.what = MESSAGE_DO_PLAY;
                            msg.arg1 = index;
                            msg.obj = info;

                            handler.sendMessage(msg);
                        }
                    } else if (info.playState == 0) {
                        if (info.getStatus() == 0) {
                            switch (info.transferState) {
                                case 2:
                                case 3:
                                case 4:
                                case 6:
                                case 7:
                                case 10: {
                                    // 发送消息到handler
                                    if (null != handler) {
                                        Message msg = handler.obtainMessage();
                                        msg.what = MESSAGE_DO_PLAY;
                                        msg.arg1 = index;
                                        msg.obj = info;

                                        handler.sendMessage(msg);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            msg.what = MESSAGE_DO_STOP;
                            msg.arg1 = index;
                            msg.obj = info;

                            handler.sendMessage(msg);
                        }
                    }
                    break;
                }
                // Transfer states 4, 6 and 7 send play; other states are ignored.
                case R.id.video_play_imageview: { // 点击播放视频

                    int index = ((Integer) v.getTag()).intValue();
                    LeaveMessageItem info = getItemAt(index);

                    switch (info.transferState) {
                        case 4:
                        case 6:
                        case 7: {
                            // 发送消息到handler
                            if (null != handler) {
                                Message msg = handler.obtainMessage();
                                msg.what = MESSAGE_DO_PLAY;
                                msg.arg1 = index;
                                msg.obj = info;

                                handler.sendMessage(msg);
                            }
                            break;
                        }
                        default:
                            break;
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };
    private static final String TAG = "LeaveMessageListViewAdapter";

    /**
     * The codes are private, so code receiving these messages must match the numbers: 100 play,
     * 101 resend, 102 play video, 103 resend image and 104 stop.
     */
    private static final int MESSAGE_DO_PLAY = 100;

    private static final int MESSAGE_DO_RESEND = 101;

    private static final int MESSAGE_DO_PLAY_VIDEO = 102;

    private static final int MESSAGE_DO_RESEND_IMAGE = 103;

    private static final int MESSAGE_DO_STOP = 104;

}
