/*
 * Shows the saved favorite groups in a full-width bottom dialog, which opens as soon as this
 * object is constructed. The group list is read once from `FavoriteManager` and shared by the
 * adapter and the click handler, so a list position maps straight to a group. Tapping a group
 * passes it to the `OpCallback` and closes the dialog, unless the group holds exactly 32 display
 * items. The dialog's own dismiss listener and `dismiss()` both clear the `dialog` field, so
 * closing twice is harmless.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.hikconnect.liveview.ui.aLiveViewOpAgent;
import com.elvoro.did.R;
import com.videogo.util.Utils;

import java.util.List;

public final class FavoritePopup implements AdapterView.OnItemClickListener {

    private Context context;

    private com.hikvision.hikconnect.liveview.ui.aLiveViewOpAgent.OpCallback listener;

    /**
     * This one list backs both the adapter rows and `onItemClick`, which keeps row positions and
     * group lookups aligned.
     */
    private List<FavoriteGroup> favorites;

    private Dialog dialog;


    /**
     * The constructor builds and shows the dialog; there is no separate show step. The callback
     * may be null, in which case a tap only closes the dialog.
     */
    public FavoritePopup(Context context, com.hikvision.hikconnect.liveview.ui.aLiveViewOpAgent.OpCallback callback) {
        this.context = context;
        this.listener = callback;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(R.layout.live_favorite_wnd, null, true);
        favorites = FavoriteManager.getInstance().getFavorites();

        ListView listView = (ListView) layout.findViewById(R.id.favorite_list);
        FavoriteAdapter adapter = new FavoriteAdapter(context, favorites);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        float heightDp = 180.0F;
        // The fixed height of 180dp is converted to pixels for the current screen and applied
        // below, while the width fills the parent.
        int height = Utils.dip2px(context, heightDp);

        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM); //可以在此设置显示的位置
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0); //消除边距

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = height;
        dialog.getWindow().setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // Clearing the field when the dialog closes by an outside touch or the back key makes a
        // later `dismiss()` a no-op.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FavoritePopup.this.dialog = null;
            }
        });
        dialog.show();
    }

    /**
     * Each row shows the group name and the number of its display items, for example "Lobby" with
     * "4".
     */
    final class FavoriteAdapter extends BaseAdapter {
        private Context context;

        private List<FavoriteGroup> channels;

        public FavoriteAdapter(Context context, List<FavoriteGroup> channels) {
            this.channels = channels;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the list shows no rows.
            return channels == null ? 0 : channels.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the `ViewHolder` stored in their tag, so the two `findViewById`
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.favorite_adapter, null);
                holder.countView = (TextView) convertView.findViewById(R.id.favorite_count_tv);
                holder.nameView = (TextView) convertView.findViewById(R.id.favorite_name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameView.setText(channels.get(i).groupName);
            holder.countView.setText(String.valueOf(channels.get(i).getDisplayItems().size()));
            return convertView;
        }

        final class ViewHolder {
            TextView nameView;

            TextView countView;
        }
    }


    /**
     * The stored context must be an `Activity`; the cast throws otherwise. The real dismissal is
     * skipped while the activity is finishing, but the field is cleared either way.
     */
    public final void dismiss() {
        if (this.dialog != null) {
            if (this.dialog != null && !((Activity) this.context).isFinishing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.dialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group is read from `favorites` by position, because the adapter's `getItem` returns
        // null.
        FavoriteGroup groupItem = favorites.get(position);
        // Only a count of exactly 32 is refused with a toast, and the dialog stays open. Any other
        // size goes to the listener and closes the dialog.
        if (groupItem.getDisplayItems().size() == 32) {
            Utils.showToast(context, R.string.kSelectTooManyChannels);
        } else {
            if (listener != null) {
                listener.onEvent(groupItem);
            }
            this.dismiss();
        }
    }
}
