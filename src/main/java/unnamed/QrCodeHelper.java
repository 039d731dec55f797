/*
 * Builds a device QR code on demand. Every device from LocalDeviceManager is wrapped as a
 * LocalDeviceQRCodeInfo, the list is turned into text, and the text becomes a square bitmap shown
 * in a plain dialog. A null text ends the flow with a toast instead. The dialog calls need a live
 * activity on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.LocalDeviceQRCodeInfo;
import com.hikvision.hikconnect.R;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the phone's LAN devices as a QR code that another phone scans to add them.
 */
public final class QrCodeHelper {
    private static final QrCodeHelper INSTANCE = new QrCodeHelper();

    public static QrCodeHelper getInstance() {
        return INSTANCE;
    }

    public static void generateQrCode(Activity activity) {
        List<LocalDeviceQRCodeInfo> devices = new ArrayList<LocalDeviceQRCodeInfo>();
        for (LocalDevice device : LocalDeviceManager.getInstance().getDevices()) {
            devices.add(new LocalDeviceQRCodeInfo(device));
        }
        QRCodeBusiness business = QRCodeBusinessImpl.getInstance();
        String text = business.generateDeviceQrString(devices);
        if (text == null) {
            Utils.showToast(activity, R.string.set_generate_qrcode_no_device);
            return;
        }
        // false asks for the non-tablet width, and the one value is used for both sides, so the
        // code comes out square.
        int width = business.computeQrWidth(false);
        Bitmap bitmap = business.createQrBitmap(text, width, width, true);
        ImageView image = new ImageView(activity);
        image.setImageBitmap(bitmap);
        new AlertDialog.Builder(activity).setView(image).setPositiveButton(R.string.confirm, null).show();
    }
}
