/*
 * Backs a list of leave-message items with two row kinds: voice bubbles, and video rows that carry
 * a SurfaceView. getView picks the row kind per item, reuses view holders kept in view tags, and
 * sets bubble width, time text, progress and play visuals from each item's transferState and
 * playState. One shared click listener turns taps into Handler messages whose what code depends on
 * the tapped view and the item's state, with arg1 set to the position and obj to the item. For
 * video rows, a PlaySurfaceCallback per SurfaceView keeps LeaveMessageHelper told which message id
 * owns which live surface as rows are recycled and surfaces come and go.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import com.videogo.leavemessage.LeaveMessageHelper;
import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Items are added only through addItem or the public list, and neither calls notifyDataSetChanged,
 * so the caller must do that after changing the list.
 */
public final class LeaveMessageAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Receives the click codes built in itemClickListener; it may be null, and every send checks
     * it first.
     */
    private Handler handler = null;
    /**
     * Set to an empty list in the constructor; getCount still treats null as an empty list.
     */
    public List<LeaveMessageItem> items = null;
    /**
     * Row width in pixels passed by the caller; it is the base for the video content height and
     * the voice bubble width.
     */
    private int width = 0;
    /**
     * One shared LayoutParams instance, given to every newly inflated voice content layout.
     */
    private LinearLayout.LayoutParams itemLayoutParams = null;
    /**
     * Stays null until avatarLoadingListener receives a loaded image; voice rows show it only once
     * it is set.
     */
    private Bitmap avatarBitmap = null;
    /**
     * Application-scoped helper that is told which SurfaceHolder each video message should draw
     * into.
     */
    private LeaveMessageHelper helper = null;

    /**
     * Delegates to getMessage, so an out-of-range position yields null instead of throwing.
     */
    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    /**
     * The Activity must also implement View.OnCreateContextMenuListener, because getView casts the
     * context to that type for every new row.
     */
    public LeaveMessageAdapter(Activity context, Handler handler, int width) {
        super();

        this.context = context;
        this.helper = LeaveMessageHelper.getInstance(context.getApplication());
        this.items = new ArrayList<LeaveMessageItem>();
        this.handler = handler;
        this.width = width;

        // The height is 0.5625 (9:16) of the width less 72dp. If 72dp converts to 216px, a 1080px
        // width gives 864 and a height of (int)(864 * 0.5625) = 486.
        final int maxWidth = width - Utils.dip2px(this.context, 72.0f);
        final int height = (int) (maxWidth * 0.5625f);
        this.itemLayoutParams = new LinearLayout.LayoutParams(this.width, height);
        this.itemLayoutParams.weight = 1;

        // The avatar loads asynchronously and nothing refreshes the list when it arrives, so rows
        // bound earlier keep their layout's default image until they are bound again.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String avatarUrl = userInfo.getAvaterPath();
            if (!TextUtils.isEmpty(avatarUrl)) {
                LogUtil.f("LeaveMessageAdapter", "getAvaterPath:" + avatarUrl);
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                        .considerExifParams(true).build();
                // Instance field initializers run before the constructor body, so
                // avatarLoadingListener is already assigned when it is passed here.
                ImageLoader.getInstance().loadImage(avatarUrl, options, this.avatarLoadingListener);
            }
        }
    }

    /**
     * Appends without a duplicate check and without notifying the list view.
     */
    public void addItem(LeaveMessageItem item) {
        this.items.add(item);
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    /**
     * Returns null for negative or too-large positions; PlaySurfaceCallback relies on this when
     * its position is still -1.
     */
    public LeaveMessageItem getMessage(int position) {
        if ((position >= 0) && (getCount() > position)) {
            return this.items.get(position);
        }
        return null;
    }

    /**
     * Scans linearly with a case-insensitive match, and the first match wins when ids repeat. A
     * null id, an empty list or no match all return 0, which looks the same as a match at index 0.
     * Every stored item must have a non-null message id.
     */
    public int indexOfMessageId(String messageId) {
        int position = 0;

        if ((messageId != null) && (this.items != null)) {
            final int size = this.items.size();
            for (int i=0; i< size ; ++i) {
                LeaveMessageItem item = this.items.get(i);
                if (item.getMessageId().equalsIgnoreCase(messageId)) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    @Override
    public long getItemId(int position) {

        // Logs on every call, and list views may call this often.
        LogUtil.f("LeaveMessageAdapter", "getItemId arg0:" + position);

        // The id is just the position, so it changes when items move.
        return position;
    }

    /**
     * Expects an in-range position, since the item is used without a null check; getView checks
     * the item before calling this.
     */
    @Override
    public int getItemViewType(int position) {
        LeaveMessageItem item = getMessage(position);
        // 1 for video messages, 0 for voice messages
        return (2 == item.getContentType()) ? 1 : 0;
    }

    /**
     * With two view types, the list keeps separate recycle pools, so a convertView always holds
     * the holder class that matches the cast in its case.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // If the position has no item, convertView is returned unchanged and nothing is bound.
        View view = convertView;
        LeaveMessageItem item = getMessage(position);

        if (item != null) {
            final int itemViewType = getItemViewType(position);
            switch (itemViewType) {
            case 0:
                VoiceViewHolder voiceViewHolder = null;
                // The findViewById lookups and listener wiring happen only for a freshly inflated
                // row; a recycled row takes its holder from the view tag.
                if (view == null) {
                    voiceViewHolder = new VoiceViewHolder();
                    view = LayoutInflater.from(this.context)
                            .inflate(R.layout.leavemessage_voice_item, parent, false);

                    voiceViewHolder.createTimeView = (TextView) view
                            .findViewById(R.id.create_time_tv);
                    voiceViewHolder.sendTipIcon = (ImageView) view.findViewById(R.id.send_tip_iv);
                    voiceViewHolder.sendingBar = (ProgressBar) view.findViewById(R.id.sending_pb);
                    voiceViewHolder.contentLayout = (RelativeLayout) view
                            .findViewById(R.id.voice_content_ly);
                    voiceViewHolder.durationView = (TextView) view.findViewById(R.id.duration_tv);
                    voiceViewHolder.statusIcon = (ImageView) view.findViewById(R.id.status_iv);
                    voiceViewHolder.ownerIcon = (ImageView) view.findViewById(R.id.owner_iv);

                    // This shared instance is replaced further down on every bind by the
                    // duration-based LayoutParams.
                    voiceViewHolder.contentLayout.setLayoutParams(this.itemLayoutParams);

                    voiceViewHolder.contentLayout.setOnClickListener(this.itemClickListener);
                    // The row's position is kept in view tags so the shared click listener can
                    // find the item. It is set again on every bind further down, because a
                    // recycled view still holds its old position.
                    voiceViewHolder.contentLayout.setTag(position);
                    voiceViewHolder.contentLayout
                            .setOnCreateContextMenuListener((View.OnCreateContextMenuListener) this.context);

                    voiceViewHolder.sendTipIcon.setOnClickListener(this.itemClickListener);
                    voiceViewHolder.sendTipIcon.setTag(position);

                    view.setTag(voiceViewHolder);

                } else {
                    voiceViewHolder = (VoiceViewHolder) view.getTag();
                }

                // When the bitmap is still null, the icon is left as it is, so a recycled row
                // keeps its previous image.
                if (this.avatarBitmap != null) {
                    voiceViewHolder.ownerIcon.setImageBitmap(this.avatarBitmap);
                }

                // The voice bubble grows with the message duration
                LinearLayout.LayoutParams voiceLayoutParams = null;
                // The bubble grows from 70dp by one-twentieth of the spare width per unit of
                // duration, using integer division and with no upper cap. If 208dp and 70dp
                // convert to 624 and 210px at a width of 1080, then toWidth is 456 and a duration
                // of 10 gives 210 + 456 * 10 / 20 = 438px.
                int toWidth = Math.max(0, this.width - Utils.dip2px(this.context, 208.0f));
                int minWidth = Utils.dip2px(this.context, 70.0f);
                int itemWidth = minWidth + (toWidth * item.getDuration()) / 20;
                voiceLayoutParams = new LinearLayout.LayoutParams(itemWidth,
                        Utils.dip2px(this.context, 50.0f));

                voiceViewHolder.contentLayout.setLayoutParams(voiceLayoutParams);

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                // Today's date, in the same "yyyy-MM-dd" form as the start of createTime, is used
                // to find messages from today.
                String dateStr = (String) android.text.format.DateFormat.format("yyyy-MM-dd", cal);

                // Today's messages show only the time, older ones the date and time, both without seconds
                String content = item.getCreateTime();
                String data = content;
                // Only 19-character values in the "yyyy-MM-dd HH:mm:ss" form that contain today's
                // date are cut down to the time. For example, today's "... 14:05:33" loses ":33"
                // at the last colon and then its first 11 characters, leaving "14:05". createTime
                // must not be null.
                if (data.contains(dateStr) && (data.length() == 19)) {
                    if (data.contains(":")) {
                        data = TextUtils.substring(data, 0, data.lastIndexOf(":"));
                    }

                    // Offset 11 skips the 10-character date and the space after it.
                    data = TextUtils.substring(data, 11, data.length());
                } else {
                    if (data.contains(":")) {
                        data = TextUtils.substring(data, 0, data.lastIndexOf(":"));
                    }
                }
                voiceViewHolder.createTimeView.setText(data);

                voiceViewHolder.createTimeView.setVisibility(View.VISIBLE);

                // item.transferState values 1, 5 and 9 show the progress bar, and 2, 6 and 10 show the
                // tap-to-act icon. Other values show neither, so both are hidden first to clear
                // state left by a recycled row.
                final int msgStatus = item.transferState;
                voiceViewHolder.sendTipIcon.setVisibility(View.GONE);
                voiceViewHolder.sendingBar.setVisibility(View.GONE);
                switch (msgStatus) {
                case 1:
                case 5:
                case 9:
                    voiceViewHolder.sendingBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 6:
                case 10:
                    voiceViewHolder.sendTipIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
                }

                final int playStatus = item.playState;
                switch (playStatus) {
                case 2:
                case 3:
                    // The background is swapped to an animation-list, so getBackground returns an
                    // AnimationDrawable.
                    voiceViewHolder.statusIcon.setBackgroundResource(R.anim.leavemessage_dialog_anim);
                    final AnimationDrawable animation = (AnimationDrawable) voiceViewHolder.statusIcon
                            .getBackground();

                    if (animation != null) {
                        final ImageView view2 = voiceViewHolder.statusIcon;
                        // start() is posted to the view instead of being called directly, so it
                        // runs after this bind returns.
                        view2.post(new Runnable() {
                            public void run() {
                                animation.start();
                            }
                        });
                    }
                    break;
                default:
                    // Any other item.playState value shows the static image, which also stops an animation
                    // left on a recycled view.
                    voiceViewHolder.statusIcon.setBackgroundResource(R.drawable.leave_message_dialog3);
                    break;
                }

                // For example, a duration of 7 is shown as 7 followed by a double-quote mark.
                voiceViewHolder.durationView.setText(item.getDuration() + "\"");

                voiceViewHolder.contentLayout.setTag(position);
                voiceViewHolder.sendTipIcon.setTag(position);
                view.setTag(voiceViewHolder);

                break;

            case 1:
                VideoViewHolder videoViewHolder = null;
                PlaySurfaceCallback callback = null;
                if (view == null) {
                    videoViewHolder = new VideoViewHolder();
                    view = LayoutInflater.from(this.context)
                            .inflate(R.layout.leavemessage_video_item, parent, false);

                    videoViewHolder.createTimeView = (TextView) view
                            .findViewById(R.id.create_time_tv);
                    videoViewHolder.contentLayout = (RelativeLayout) view
                            .findViewById(R.id.video_content_ly);
                    videoViewHolder.surfaceView = (SurfaceView) view.findViewById(R.id.play_sv);
                    videoViewHolder.loadingBar = (ProgressBar) view.findViewById(R.id.watting_pb);
                    videoViewHolder.playIcon = (ImageView) view.findViewById(R.id.play_iv);
                    videoViewHolder.newIcon = (ImageView) view.findViewById(R.id.new_iv);
                    videoViewHolder.durationView = (TextView) view.findViewById(R.id.duration_tv);

                    // There is one callback for each SurfaceView, kept in the view's tag so a
                    // recycled row can rebind it to its new position.
                    callback = new PlaySurfaceCallback();
                    callback.bindPosition(position);
                    videoViewHolder.surfaceView.getHolder().addCallback(callback);
                    videoViewHolder.surfaceView.setTag(callback);

                    videoViewHolder.contentLayout.setOnClickListener(this.itemClickListener);
                    videoViewHolder.contentLayout.setTag(position);
                    videoViewHolder.contentLayout
                            .setOnCreateContextMenuListener((View.OnCreateContextMenuListener) this.context);

                    videoViewHolder.playIcon.setOnClickListener(this.itemClickListener);
                    videoViewHolder.playIcon.setTag(position);

                    view.setTag(videoViewHolder);
                } else {
                    videoViewHolder = (VideoViewHolder) view.getTag();
                    // A recycled video row brings along the callback registered when it was
                    // inflated, together with that callback's current holder.
                    callback = (PlaySurfaceCallback) videoViewHolder.surfaceView.getTag();
                }

                cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                dateStr = (String) android.text.format.DateFormat.format("yyyy-MM-dd", cal);

                content = item.getCreateTime();
                data = content;

                if (data.contains(dateStr) && (data.length() == 19)) {
                    if (data.contains(":")) {
                        data = TextUtils.substring(data, 0, data.lastIndexOf(":"));
                    }

                    data = TextUtils.substring(data, 11, data.length());
                } else {
                    if (data.contains(":")) {
                        data = TextUtils.substring(data, 0, data.lastIndexOf(":"));
                    }
                }

                videoViewHolder.createTimeView.setText(data);

                videoViewHolder.createTimeView.setVisibility(View.VISIBLE);

                // Status 0 shows the new badge; the same status also decides whether a tap on an
                // idle video row sends code 102.
                if(item.getStatus() == 0){
                    videoViewHolder.newIcon.setVisibility(View.VISIBLE);
                }else{
                    videoViewHolder.newIcon.setVisibility(View.GONE);
                }

                videoViewHolder.durationView.setText(item.getDuration() + "\"");

                videoViewHolder.contentLayout.setTag(position);
                videoViewHolder.playIcon.setTag(position);
                videoViewHolder.surfaceView.setTag(callback);

                // Moves this view's surface to the item now shown here. For a newly inflated row
                // this call does nothing, since the position was already bound above.
                callback.bindPosition(position);

                // item.playState selects the surface, loading bar and play icon. With 0 or any unknown
                // value the surface is hidden and only the play icon shows.
                switch(item.playState) {
                    case 1:
                        videoViewHolder.surfaceView.setVisibility(View.VISIBLE);
                        videoViewHolder.loadingBar.setVisibility(View.VISIBLE);
                        videoViewHolder.playIcon.setVisibility(View.GONE);
                        break;
                    case 2:
                        videoViewHolder.surfaceView.setVisibility(View.VISIBLE);
                        videoViewHolder.loadingBar.setVisibility(View.GONE);
                        videoViewHolder.playIcon.setVisibility(View.GONE);
                        break;
                    case 3:
                        videoViewHolder.surfaceView.setVisibility(View.VISIBLE);
                        videoViewHolder.loadingBar.setVisibility(View.GONE);
                        videoViewHolder.playIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        videoViewHolder.surfaceView.setVisibility(View.GONE);
                        videoViewHolder.loadingBar.setVisibility(View.GONE);
                        videoViewHolder.playIcon.setVisibility(View.VISIBLE);
                        break;
                }

                view.setTag(videoViewHolder);

                break;

            default:
                break;
            }
        }

        return view;
    }

    /**
     * Only a completed load changes state; a failure is only logged, and start and cancel do
     * nothing.
     */
    private final ImageLoadingListener avatarLoadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            LogUtil.d("LeaveMessageAdapter", "onLoadingFailed: " + failReason.toString());
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // Later binds pick up the bitmap, but rows already on screen are not redrawn here.
                LeaveMessageAdapter.this.avatarBitmap = loadedImage;
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    /**
     * Caches a voice row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    static final class VoiceViewHolder {
        public ImageView sendTipIcon;
        public ProgressBar sendingBar;
        public RelativeLayout contentLayout;
        public TextView durationView;
        public TextView createTimeView;
        public ImageView statusIcon;
        public ImageView ownerIcon;
    }

    /**
     * Caches the video row's child views in the same way; its SurfaceView's tag holds that row's
     * PlaySurfaceCallback.
     */
    static final class VideoViewHolder {
        public ProgressBar loadingBar;
        public RelativeLayout contentLayout;
        public SurfaceView surfaceView;
        public ImageView playIcon;
        public TextView durationView;
        public TextView createTimeView;
        public ImageView newIcon;
    }

    /**
     * Shared by every clickable child view. Each tag must be the Integer position set in getView,
     * or the unboxing cast fails.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            final int position = (Integer) view.getTag();
            final LeaveMessageItem item = getMessage(position);
            Message msg;
            // The tapped view's id chooses the branch, and each branch reads state from the item
            // at the tagged position.
            switch (view.getId()) {
            // The resend icon maps item.transferState 2, 6 and 10 to handler codes 101, 100 and 103. Other
            // states ignore the tap.
            case R.id.send_tip_iv:
                final int msgStatus = item.transferState;
                // Each listed state sends its own code, with arg1 set to the position and obj to
                // the item.
                switch (msgStatus) {
                case 2:
                    if (LeaveMessageAdapter.this.handler != null) {
                        msg = LeaveMessageAdapter.this.handler.obtainMessage();
                        msg.what = 101;
                        msg.arg1 = position;
                        msg.obj = item;
                        LeaveMessageAdapter.this.handler.sendMessage(msg);
                    }

                    break;
                case 6:
                    if (LeaveMessageAdapter.this.handler != null) {
                        msg = LeaveMessageAdapter.this.handler.obtainMessage();
                        msg.what = 100;
                        msg.arg1 = position;
                        msg.obj = item;
                        LeaveMessageAdapter.this.handler.sendMessage(msg);
                    }

                    break;
                case 10:
                    if (LeaveMessageAdapter.this.handler != null) {
                        msg = LeaveMessageAdapter.this.handler.obtainMessage();
                        msg.what = 103;
                        msg.arg1 = position;
                        msg.obj = item;
                        LeaveMessageAdapter.this.handler.sendMessage(msg);
                    }

                    break;
                default:
                    break;
                }

                break;
            case R.id.voice_content_ly:
                // Any non-zero item.playState sends 104 for both voice and video bubbles. The other
                // branches only run when item.playState is 0.
                if (item.playState != 0) {
                    if (LeaveMessageAdapter.this.handler != null) {
                        msg = LeaveMessageAdapter.this.handler.obtainMessage();
                        msg.what = 104;
                        msg.arg1 = position;
                        msg.obj = item;
                        LeaveMessageAdapter.this.handler.sendMessage(msg);
                    }
                } else {
                    // A voice bubble sends 100 only in the listed item.transferState states. Taps in other
                    // states are ignored.
                    switch (item.transferState) {
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                        if (LeaveMessageAdapter.this.handler != null) {
                            msg = LeaveMessageAdapter.this.handler.obtainMessage();
                            msg.what = 100;
                            msg.arg1 = position;
                            msg.obj = item;
                            LeaveMessageAdapter.this.handler.sendMessage(msg);
                        }

                        break;
                    default:
                        break;
                    }
                }

                break;
            case R.id.video_content_ly:
                // This matches the voice branch above: any non-zero playState sends 104.
                if (item.playState != 0) {
                    if (LeaveMessageAdapter.this.handler != null) {
                        msg = LeaveMessageAdapter.this.handler.obtainMessage();
                        msg.what = 104;
                        msg.arg1 = position;
                        msg.obj = item;
                        LeaveMessageAdapter.this.handler.sendMessage(msg);
                    }
                } else {
                    // An idle video row sends 102 only while its status is 0, the same case that
                    // shows the new badge; other statuses do nothing.
                    if (item.getStatus() == 0) {
                        if (LeaveMessageAdapter.this.handler != null) {
                            msg = LeaveMessageAdapter.this.handler.obtainMessage();
                            msg.what = 102;
                            msg.arg1 = position;
                            msg.obj = item;
                            LeaveMessageAdapter.this.handler.sendMessage(msg);
                        }
                    }
                }

                break;
            case R.id.play_iv:
                // The play icon sends 100 only for item.transferState values 4 through 8.
                switch (item.transferState) {
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    if (LeaveMessageAdapter.this.handler != null) {
                        msg = LeaveMessageAdapter.this.handler.obtainMessage();
                        msg.what = 100;
                        msg.arg1 = position;
                        msg.obj = item;
                        LeaveMessageAdapter.this.handler.sendMessage(msg);
                    }

                    break;
                default:
                    break;
                }

                break;
            default:
                break;
            }
        }
    };

    /**
     * Links one SurfaceView's lifecycle to the message shown at its current position, so the
     * helper always holds a live holder or null for that message id.
     */
    final class PlaySurfaceCallback implements SurfaceHolder.Callback {

        /**
         * -1 means not yet bound; getMessage returns null for it, so the first bind has no old
         * item to clear.
         */
        private int position = -1;

        /**
         * Holds the live surface between surfaceCreated and surfaceDestroyed, and null at all
         * other times.
         */
        private SurfaceHolder holder = null;

        /**
         * When the view moves to a different position, the old item's surface is cleared and the
         * new item gets this view's live surface, or null if there is none yet. It is set again in
         * surfaceCreated. The position starts at -1, so the first bind always clears.
         */
        public void bindPosition(int position) {
            if (this.position != position) {
                // For example, moving from position 3 to position 7 sets item 3's surface to null
                // and gives item 7 this holder, which may be null.
                LeaveMessageItem item = LeaveMessageAdapter.this.getMessage(this.position);
                if (item != null) {
                    LeaveMessageAdapter.this.helper.setPlaySurface(item.getMessageId(), null);
                }
                item = LeaveMessageAdapter.this.getMessage(position);
                if (item != null) {
                    LeaveMessageAdapter.this.helper.setPlaySurface(item.getMessageId(), this.holder);
                }
            }
            this.position = position;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Stored so that a later bindPosition can hand this surface to whatever item the view
            // shows next.
            this.holder = holder;
            LeaveMessageItem item = LeaveMessageAdapter.this.getMessage(this.position);
            if (item != null) {
                LeaveMessageAdapter.this.helper.setPlaySurface(item.getMessageId(), holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared first, so a bind that happens after the surface is gone passes null rather
            // than the dead holder.
            this.holder = null;
            LeaveMessageItem item = LeaveMessageAdapter.this.getMessage(this.position);
            if (item != null) {
                LeaveMessageAdapter.this.helper.setPlaySurface(item.getMessageId(), null);
            }
        }
    }
}
