/*
 * Turns a device-detail item into a delete button guarded by a confirmation dialog. refresh
 * registers the click handler. A tap needs both the activity and the device record from the host.
 * Confirming logs a delete statistic and dispatches event code 13 to the host, with this presenter
 * as the source.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.hikvision.hikconnect.open.common.OpenService;
import com.elvoro.did.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;

public final class DeleteDevicePresenter extends BaseDeviceItemPresenter implements View.OnClickListener {
    public DeleteDevicePresenter(DeviceItemHost host, View view) {
        super(host, view);
    }

    @Override
    public final void refresh() {
        this.itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        final Activity activity = this.host.getActivity();
        final DeviceInfoEx deviceInfo = this.host.getDeviceInfo();
        // If either is null, no dialog is shown and the tap does nothing.
        if (activity != null && deviceInfo != null) {
            new AlertDialog.Builder(activity).setMessage(activity.getString(R.string.detail_del_device_btn_tip))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).setPositiveButton(R.string.certain, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    OpenService.OAuthType oAuthType = OpenService.OAuthType.getOAuthType(AppSettings.getInstance().oauth);
                    switch (oAuthType != null ? oAuthType.ordinal() : -1) {
                    }
                    HikStat.onEvent(activity, HikAction.DD_delete);
                    // The dialog can still be open after destroy has cleared host, so in that case
                    // the event is dropped instead of dereferencing null.
                    if (DeleteDevicePresenter.this.host != null) {
                        DeleteDevicePresenter.this.host
                                .dispatchEvent(new ActionEvent(13), DeleteDevicePresenter.this);
                    }
                }
            }).create().show();
        }
    }
}
