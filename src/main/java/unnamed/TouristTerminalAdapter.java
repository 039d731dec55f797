/*
 * Lists the users registered on a device as terminals, each row showing a registration time and a
 * name beside a phone icon. getView formats each user's registration date as epoch milliseconds
 * into yyyy-MM-dd HH:mm:ss and compares the userId with the value stored under
 * PreferenceKey.STRING_KEY_3. A match gets the own-terminal icon and label; any other user gets a
 * different icon and its sign name. The users field is public, so a caller that replaces or edits
 * it must call notifyDataSetChanged for the list to redraw.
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
import com.videogo.pre.model.weakUser.WeakCameraUser;
import com.videogo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TouristTerminalAdapter extends BaseAdapter {

    private Context context;
    /**
     * Read directly by getCount, getItem and getView, so it must not be null.
     */
    public List<WeakCameraUser> users;

    public TouristTerminalAdapter(Context context, List<WeakCameraUser> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public final int getCount() {
        return users.size();
    }

    @Override
    public final Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_tourist_terminal, parent, false);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_add_date);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_terminal_name);
            holder.phoneIcon = (ImageView) convertView.findViewById(R.id.iv_terminal_phone);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        WeakCameraUser weakCameraUser = users.get(position);
        // A new formatter on each bind, using the device's default time zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The registration date is read as milliseconds since the epoch, as Date(long) expects.
        long regTime = new Long(weakCameraUser.getRegDate());
        holder.dateText.setText(format.format(new Date(regTime)));
        LogUtil.debugLog("TerminalGuestAdapter", "getView:  自己的Id "
                + PreferenceKey.STRING_KEY_3.get());
        // equals is called on the stored value, so that value must be non-null here; only an exact
        // match marks the row as the user's own terminal.
        if(PreferenceKey.STRING_KEY_3.get().equals(weakCameraUser.getUserId())) {
            holder.phoneIcon.setImageResource(R.drawable.mobile_my);
            holder.nameText.setText(R.string.hc_tv_my_terminal);
        }
        else {
            holder.phoneIcon.setImageResource(R.drawable.mobile_else);
            holder.nameText.setText(weakCameraUser.getSignName());
        }
        return convertView;
    }

    /**
     * Caches the three views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    static final class ViewHolder {
        TextView dateText;
        ImageView phoneIcon;
        TextView nameText;
    }
}
