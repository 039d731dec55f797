/*
 * Renders a WiFi entry as a QR bitmap. The security type, SSID and password are packed into one
 * WIFI: text with reserved characters backslash-escaped, and ZXing encodes it at the requested
 * size. Each module is then written as an opaque black or white ARGB pixel. The singleton holds no
 * state; all the work is in static methods.
 */
package com.elvoro.iVMS.business.wifiConfig;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.elvoro.iVMS.base.constant.LocalConfigConstant;
import com.elvoro.iVMS.entity.WiFi;

import java.util.Hashtable;

public class WiFiConfigBusiness {

    private static WiFiConfigBusiness mInstance = null;

    /*
     * 懒汉模式
     */
    public synchronized static WiFiConfigBusiness getInstance() {
        if (mInstance == null) {//如果没有实例
            mInstance = new WiFiConfigBusiness();//实例初始化
        }
        return mInstance;//返回实例化之后的对象
    }

    public static Bitmap createQrCode(WiFi wifi, int width, int height) {
        // A zero width or height returns null at once rather than an empty bitmap.
        if (width == 0 || height == 0) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            // encryptionType is used as an array index here. A value outside the array throws, and
            // only WriterException is caught below.
            String type = LocalConfigConstant.WIFI_SECURITY_TYPES[wifi.encryptionType];
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix =
                    new QRCodeWriter().encode(
                            "WIFI:T:" + type + ";S:" + escapeWifiField(wifi.ssid) + ";P:" + escapeWifiField(wifi.password) + ";",
                            BarcodeFormat.QR_CODE, width, height,
                            new Hashtable<EncodeHintType, String>() {
                                {
                                    // Sets the encoder's character set to UTF-8, so non-ASCII
                                    // SSIDs and passwords are encoded as UTF-8 bytes.
                                    put(EncodeHintType.CHARACTER_SET, "utf-8");
                                }
                            });

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Pixels are laid out row by row: with width 300, the module at x 5, y 2
                        // goes to index 2 × 300 + 5 = 605. Set modules are opaque black and the
                        // rest opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            // On an encoding failure the trace is printed and null is returned, since bitmap is
            // still unset.
            e.printStackTrace();
        }

        return bitmap;
    }

    private static String escapeWifiField(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Backslash, semicolon, comma, colon and double quote each get a backslash in front,
            // so a;b becomes a\;b and can't end the field early.
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

}
