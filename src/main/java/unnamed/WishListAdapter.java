/*
 * Displays wish entries, each row showing the user name, formatted creation time and content. The
 * adapter keeps the list passed to its constructor, and clear and addWishes change that same list
 * without calling notifyDataSetChanged, so the caller must notify after changing it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvoro.did.R;
import com.videogo.pre.model.wish.WishInfo;
import com.videogo.util.Utils;

import java.util.List;

public final class WishListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null; getCount, getItem and getView read it directly.
     */
    private List<WishInfo> wishes;

    public WishListAdapter(Context context, List<WishInfo> wishes) {
        this.context = context;
        this.wishes = wishes;
    }

    public void clear() {
        this.wishes.clear();
    }

    public void addWishes(List<WishInfo> wishes) {
        // Appends the given wishes in their order after the existing entries.
        this.wishes.addAll(wishes);
    }


    @Override
    public int getCount() {
        return wishes.size();
    }

    @Override
    public Object getItem(int position) {
        return wishes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WishViewHolder holder;
        // A new row is inflated only when no view is offered for reuse; otherwise the holder
        // stored in its tag supplies the child views.
        if (convertView == null) {
            holder = new WishViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.wish_list_item, parent, false);
            holder.userName = (TextView) convertView.findViewById(R.id.wish_user_tv);
            holder.createTime = (TextView) convertView.findViewById(R.id.wish_crate_time_tv);
            holder.content = (TextView) convertView.findViewById(R.id.wish_content_tv);
            convertView.setTag(holder);
        } else {
            holder = (WishViewHolder) convertView.getTag();
        }

        WishInfo info = wishes.get(position);

        holder.userName.setText(info.getUserName());
        // The creation time is formatted through Utils.formatDateTime before display.
        holder.createTime.setText(Utils.formatDateTime(info.getCreateTime()));
        holder.content.setText(info.getContent());

        return convertView;
    }

    static final class WishViewHolder {
        TextView userName;
        TextView createTime;
        TextView content;
    }
}
