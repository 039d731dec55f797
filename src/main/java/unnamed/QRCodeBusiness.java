/*
 * The QR operations the LAN screens use; callers fetch QRCodeBusinessImpl through this type and
 * treat a null from generateDeviceQrString as having no device to encode.
 */
package unnamed;

import android.graphics.Bitmap;

import com.elvoro.iVMS.entity.LocalDeviceQRCodeInfo;
import com.google.zxing.Result;

import java.util.List;

/**
 * QR codes of the LAN part: making, saving and reading them, and the text that carries devices.
 */
public interface QRCodeBusiness {
    Bitmap createQrBitmap(String text, int width, int height, boolean isGen);

    int computeQrWidth(boolean isTablet);

    String saveBitmapToGallery(Bitmap bitmap);

    String generateDeviceQrString(List<LocalDeviceQRCodeInfo> localDeviceQRCodeInfoList);

    Result decodeQrFromFile(String path);

    String getLastDeviceQrString();
}
