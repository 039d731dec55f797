/*
 * Adapts a list of received device shares to rows showing the device name, the sharing owner and
 * the share time, each with accept and reject buttons. Each bound row stores its ShareReceiveInfo
 * as the tag of both buttons, and the adapter itself listens for their clicks. A click reads the
 * tag back and forwards it to ShareActionListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.pre.model.share.ShareReceiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 被分享设备列表
 */
public final class ShareReceiveAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Must be set before any accept or reject click, since onClick calls it with no null check.
     */
    public ShareActionListener listener;
    private Context mContext;
    private List<ShareReceiveInfo> receiveList;

    public final void setShareList(List<ShareReceiveInfo> list) {
        // A null list keeps the current rows; a non-null one replaces the backing list's contents
        // in place.
        if(null != list){
            receiveList.clear();
            receiveList.addAll(list);
        }
    }

    public ShareReceiveAdapter(Context context) {
        super();
        receiveList = new ArrayList<>();
        this.mContext = context;
    }

    @Override
    public final int getCount() {
        return receiveList.size();
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0 and getItem returns null; row data reaches the click handler only
        // through the button tags.
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent){
        ShareItemHolder holder;
        // Rows are recycled: a new row gets a holder stored in its tag, and a reused row takes its
        // holder back from the tag.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.share_receive_list_item, parent, false);
            holder = new ShareItemHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ShareItemHolder)convertView.getTag();
        }
        ShareReceiveInfo shareReceiveInfo = receiveList.get(position);
        holder.nameText.setText(shareReceiveInfo.getDeviceName());
        // The from string is prefixed straight onto the owner name, with no separator added here.
        holder.fromText.setText(mContext.getResources().getString(R.string.from) + shareReceiveInfo.getOwner());
        holder.timeText.setText(shareReceiveInfo.getShareTime());
        holder.rejectButton.setOnClickListener(this);
        holder.acceptButton.setOnClickListener(this);
        // Tags are set on every bind, so a recycled row's buttons point at the item now shown
        // rather than the one shown before.
        holder.rejectButton.setTag(shareReceiveInfo);
        holder.acceptButton.setTag(shareReceiveInfo);

        return convertView;
    }

    public final void onClick(View v){
        ShareReceiveInfo shareReceiveInfo = (ShareReceiveInfo)v.getTag();
        // Clicks from any other view id are ignored.
        switch (v.getId())
        {
            case R.id.reject :
                listener.onReject(shareReceiveInfo);
                break;
            case R.id.accept :
                listener.onAccept(shareReceiveInfo);
                break;
        }
    }

    /**
     * Caches a row's child views, so findViewById runs once per inflated row.
     */
    static final class ShareItemHolder {
        public ShareItemHolder(View view) {
            rootView = view;
            cover = (ImageView) view.findViewById(R.id.cover);
            nameText = (TextView) view.findViewById(R.id.name);
            fromText = (TextView) view.findViewById(R.id.from);
            timeText = (TextView) view.findViewById(R.id.time);
            acceptButton = (TextView) view.findViewById(R.id.accept);
            rejectButton = (TextView) view.findViewById(R.id.reject);
        }

        final ImageView cover;
        final TextView  acceptButton;
        final TextView  fromText;
        final TextView  nameText;
        final TextView  rejectButton;
        final View      rootView;
        final TextView  timeText;
    }

    /**
     * Each method receives the ShareReceiveInfo of the row whose button was tapped.
     */
    public interface ShareActionListener {

        void onAccept(ShareReceiveInfo receiveInfo);
        void onReject(ShareReceiveInfo receiveInfo);
    }
}
