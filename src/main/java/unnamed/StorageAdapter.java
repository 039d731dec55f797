/*
 * Lists a device's storages, giving each row a status line plus either a format button or a format
 * progress bar, and drives the format confirmation. The owner fills storages and sets
 * formatListener. A confirmed format switches the row to progress and hands the row position to
 * formatListener. formattingStorages is keyed by storage index and filled by the caller. A row
 * whose status is back to '0' while still in that map shows 100 percent once and is then removed
 * from the map. Rows recycle their views through a holder kept in both the row tag and the format
 * button tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblatix.ezvizlog.OblatixLog;
import com.elvoro.did.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.devicemgt.storage.Storage;
import com.videogo.util.Utils;

import java.util.List;
import java.util.Map;

public final class StorageAdapter extends BaseAdapter {
    private Context context;
    private DeviceInfoEx deviceInfo = null;
    /**
     * Null is treated as empty, so every status '0' storage then shows as normal.
     */
    private Map<String, Storage> formattingStorages = null;
    /**
     * Called without a null check when a format is confirmed, so it must be set before any row can
     * be formatted.
     */
    public OnFormatListener formatListener;
    /**
     * One listener is shared by all format buttons; it finds the row through the button's tag and
     * never captures a position itself.
     */
    private View.OnClickListener formatClickListener = new View.OnClickListener() {
        // 格式化
        @Override
        public final void onClick(final View view) {
            // Logged on every tap, before the online and support checks.
            OblatixLog.log(new LogEvent(140011));
            if (StorageAdapter.this.deviceInfo != null && StorageAdapter.this.deviceInfo.isOnline()) {
                // Both the disk-support flag and a support_disk feature value of 1 are required;
                // failing either stops here with a toast.
                if (!StorageAdapter.this.deviceInfo.isDiskSupported() || StorageAdapter.this.deviceInfo.getFeature(
                        "support_disk") != 1) {
                    // 该设备不支持该功能
                    Utils.showToast(StorageAdapter.this.context, R.string.device_detail_defence_not_support);
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(StorageAdapter.this.context).setTitle(
                        StorageAdapter.this.context.getString(R.string.storage_attention))
                        .setPositiveButton(StorageAdapter.this.context.getString(R.string.storage_sure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int i) {
                                        // view is the tapped format button, whose tag getView set
                                        // to the row's holder; because rows recycle, this is the
                                        // row the button shows now.
                                        StorageViewHolder storageViewHolder = (StorageViewHolder) view.getTag();
                                        storageViewHolder.formatLayout.setVisibility(8);
                                        storageViewHolder.progressBar.setVisibility(0);
                                        // Reset to 0 because showFormatProgress only moves the bar
                                        // upward; a bar left at 100 from an earlier format would
                                        // otherwise ignore a new rate of 30.
                                        storageViewHolder.progressBar.setProgress(0);
                                        // The position is read from the name view's tag, which
                                        // getView refreshes on each bind.
                                        int intValue = ((Integer) storageViewHolder.nameView.getTag()).intValue();
                                        storageViewHolder.subInfoView.setVisibility(0);
                                        // Shows the storage's current formatRate right away; for
                                        // example, 0 gives the formatting prefix followed by 0%.
                                        storageViewHolder.subInfoView
                                                .setText(StorageAdapter.this.context.getString(R.string.storage_fomatting_dot) + StorageAdapter.this.storages
                                                        .get(intValue).formatRate + "%");
                                        StorageAdapter.this.formatListener.onClick(intValue);
                                        // Casts context to Activity, so the adapter must be built
                                        // with an Activity context for this branch.
                                        if (!((Activity) StorageAdapter.this.context).isFinishing()) {
                                            dialogInterface.dismiss();
                                        }
                                    }
                                }).setNegativeButton(StorageAdapter.this.context.getString(R.string.storage_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialogInterface, int i) {
                                        if (StorageAdapter.this.context != null
                                                && !((Activity) StorageAdapter.this.context).isFinishing()) {
                                            dialogInterface.dismiss();
                                        }
                                    }
                                });
                builder.setMessage(StorageAdapter.this.context.getString(R.string.storage_init_warn)).create().show();
                return;
            }
            // 请先确保设备在线
            Utils.showToast(StorageAdapter.this.context, R.string.camera_not_online);
        }
    };
    /**
     * Set directly by the owner; while it is null the list is empty and getItem returns null.
     */
    public List<Storage> storages;

    public interface OnFormatListener {
        void onClick(int i);
    }

    static final class StorageViewHolder {
        public Button formatButton;
        public View formatLayout;
        public TextView nameView;
        public ProgressBar progressBar;
        public TextView subInfoView;

        private StorageViewHolder() {
        }
    }

    /**
     * Does not fill storages; the list stays empty until the owner assigns it.
     */
    public StorageAdapter(Context context, DeviceInfoEx deviceInfoEx, Map<String, Storage> map) {
        this.context = context;
        this.deviceInfo = deviceInfoEx;
        this.formattingStorages = map;
    }

    @Override
    public final int getCount() {
        return this.storages != null ? this.storages.size() : 0;
    }

    @Override
    public final Object getItem(int i) {
        return this.storages != null ? this.storages.get(i) : null;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final View getView(int position, View convertView, android.view.ViewGroup viewGroup) {
        StorageViewHolder storageViewHolder;
        if (convertView == null) {
            storageViewHolder = new StorageViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.storage_item, viewGroup, false);
            storageViewHolder.nameView = (TextView) convertView.findViewById(R.id.storage_name);
            storageViewHolder.subInfoView = (TextView) convertView.findViewById(R.id.sub_info);
            storageViewHolder.formatButton = (Button) convertView.findViewById(R.id.format);
            storageViewHolder.formatLayout = convertView.findViewById(R.id.format_layout);
            storageViewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            convertView.setTag(storageViewHolder);
        } else {
            storageViewHolder = (StorageViewHolder) convertView.getTag();
        }
        // Assumes storages is non-null, which holds whenever getCount reported this position.
        Storage storage = this.storages.get(position);
        storageViewHolder.nameView.setText(storage.name);
        // The format dialog reads the position back from this tag.
        storageViewHolder.nameView.setTag(Integer.valueOf(position));
        // Statuses outside the five cases leave the sub-info, button and progress views as the
        // recycled row had them.
        switch (storage.status) {
            case '0':
                // Only a status '0' storage that is not in the map gets the plain row below; one
                // that is in the map takes the progress branch after it.
                if (this.formattingStorages == null || this.formattingStorages.get(storage.index) == null) {
                    // 正常
                    storageViewHolder.subInfoView.setVisibility(0);
                    storageViewHolder.subInfoView.setText(this.context.getString(R.string.storage_normal));
                    storageViewHolder.subInfoView.setTextColor(this.context.getResources().getColor(R.color.black_text));
                    storageViewHolder.progressBar.setVisibility(8);
                    storageViewHolder.formatLayout.setVisibility(0);
                    storageViewHolder.formatButton.setText(this.context.getString(R.string.storage_format));
                    storageViewHolder.formatButton.setBackgroundResource(R.drawable.graybtn_secetor);
                    storageViewHolder.formatButton.setOnClickListener(this.formatClickListener);
                    // The click listener needs the holder, so the holder is stored in the button's
                    // tag.
                    storageViewHolder.formatButton.setTag(storageViewHolder);
                    break;
                }
                // Shows 100 percent and removes the entry, so the next bind of this storage takes
                // the plain branch above.
                showFormatProgress(storageViewHolder, 100);
                this.formattingStorages.remove(storage.index);
                break;
            case '1':
                // 异常
                storageViewHolder.subInfoView.setVisibility(0);
                storageViewHolder.subInfoView.setText(this.context.getString(R.string.storage_error));
                storageViewHolder.subInfoView.setTextColor(this.context.getResources().getColor(R.color.red));
                storageViewHolder.formatButton.setText(this.context.getString(R.string.storage_format));
                storageViewHolder.formatLayout.setVisibility(0);
                storageViewHolder.progressBar.setVisibility(8);
                storageViewHolder.formatButton.setBackgroundResource(R.drawable.graybtn_secetor);
                storageViewHolder.formatButton.setOnClickListener(this.formatClickListener);
                storageViewHolder.formatButton.setTag(storageViewHolder);
                break;
            case '2':
                // 未格式化
                storageViewHolder.subInfoView.setVisibility(0);
                storageViewHolder.subInfoView.setText(this.context.getString(R.string.storage_unformatted));
                storageViewHolder.subInfoView.setTextColor(this.context.getResources().getColor(R.color.red));
                storageViewHolder.formatButton.setText(this.context.getString(R.string.storage_format));
                storageViewHolder.formatLayout.setVisibility(0);
                storageViewHolder.progressBar.setVisibility(8);
                storageViewHolder.formatButton.setBackgroundResource(R.drawable.graybtn_secetor);
                storageViewHolder.formatButton.setOnClickListener(this.formatClickListener);
                storageViewHolder.formatButton.setTag(storageViewHolder);
                break;
            case '3':
                // The bar follows formatRate but never goes backward; for example, with the bar at
                // 60, a rate of 40 changes nothing.
                showFormatProgress(storageViewHolder, storage.formatRate);
                break;
            case '9':
                // 不存在或未刷新
                storageViewHolder.subInfoView.setVisibility(0);
                storageViewHolder.subInfoView.setText(this.context.getString(R.string.storage_not_exist_or_not_update_status));
                storageViewHolder.progressBar.setVisibility(8);
                // Clears the background and listener and hides the format controls, so this row
                // offers no format action.
                storageViewHolder.formatButton.setBackgroundDrawable(null);
                storageViewHolder.formatButton.setOnClickListener(null);
                storageViewHolder.formatLayout.setVisibility(8);
                break;
        }
        return convertView;
    }

    /**
     * Used for status '3' and for a status '0' storage still in the map. The text turns red and
     * the format controls are hidden, so no second format can be started from the row.
     */
    private void showFormatProgress(StorageViewHolder storageViewHolder, int i) {
        storageViewHolder.subInfoView.setVisibility(0);
        storageViewHolder.subInfoView.setTextColor(this.context.getResources().getColor(R.color.red));
        storageViewHolder.formatLayout.setVisibility(8);
        storageViewHolder.progressBar.setVisibility(0);
        // Equal values pass, so repeating a rate or showing 100 after 100 still rewrites the text;
        // a lower value leaves both the bar and the text unchanged.
        if (i >= storageViewHolder.progressBar.getProgress()) {
            storageViewHolder.progressBar.setProgress(i);
            storageViewHolder.subInfoView
                    .setText(this.context.getString(R.string.storage_fomatting_dot) + i + "%");
        }
    }
}
