/*
 * Lazily created singleton around the Sadp library. startSearch registers findCallback, which
 * turns each found device's serial bytes into a trimmed string and forwards it with the device's
 * activation and platform flags to deviceFoundListener, if one is set. refreshSearch clears the
 * results and sends a fresh inquiry. The class also holds a static password rule, lock-info
 * getters that read the public lockInfo field, and a reflection lookup of error names.
 */
package unnamed;

import android.text.TextUtils;

import com.hikvision.hikconnect.main.CustomApplication;
import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SADP_DEV_LOCK_INFO;
import com.hikvision.sadp.Sadp;

import java.io.File;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

public class SadpDeviceSearcher {

    private static SadpDeviceSearcher instance;
    public byte searchMode = 1;
    public SADP_DEV_LOCK_INFO lockInfo = null;
    public Sadp sadp = Sadp.getInstance();
    public static byte deviceActivated = -1;
    public static byte hcPlatform = -1;
    public static byte hcPlatformEnabled = -1;
    public static byte verificationCodeModified = -1;
    /**
     * Computed once when the class loads, so the application instance must already exist by then.
     */
    private static final String logDirectory = CustomApplication.getInstance().getFilesDir() + File.separator + "sadpLogs" + File.separator;
    public DeviceFoundListener deviceFoundListener;

    private SadpDeviceSearcher() {
    }

    public static SadpDeviceSearcher getInstance() {
        // Creation is guarded by the class lock, so concurrent first calls share one instance.
        synchronized (SadpDeviceSearcher.class) {
            if (instance == null) {
                instance = new SadpDeviceSearcher();
            }
        }
        return instance;
    }

    private DeviceFindCallBack findCallback = new DeviceFindCallBack() {
        @Override
        public void fDeviceFindCallBack(SADP_DEVICE_INFO sadp_device_info) {
            if (sadp_device_info != null) {
                // trim strips leading and trailing characters up to space, which includes NUL
                // padding in the fixed-size serial array.
                String serial = new String(sadp_device_info.szSerialNO).trim();
                // The listener is read when each result arrives; with none set, results are
                // dropped.
                if (deviceFoundListener != null) {
                    deviceFoundListener.onDeviceFound(serial, sadp_device_info.byActivated, sadp_device_info.byHCPlatform,
                            sadp_device_info.byEnableHCPlatform, sadp_device_info.byModifyVerificationCode);
                }
            }
        }
    };

    public interface DeviceFoundListener {
        void onDeviceFound(String serial, byte activated, byte byHCPlatform,
                           byte byEnableHCPlatform, byte byModifyVerificationCode);
    }

    public boolean startSearch() {
        return sadp.SADP_Start_V30(findCallback);
    }

    public void refreshSearch() {
        // Clearing comes before the new inquiry, so the fresh search starts with the old results
        // discarded.
        sadp.SADP_Clearup();
        sadp.SADP_SendInquiry();
    }

    // For Sadp log is missing code,using it to parse error code of sadp
    public String getLastErrorName() {

        int errorCode = sadp.SADP_GetLastError();
        // Scans the public fields of this class for an int whose value equals the library's last
        // error code. A SadpErrorName annotation overrides the field name. If nothing matches, the
        // code is returned as a decimal string, and a field that cannot be read is logged and
        // skipped.
        for (Field field : SadpDeviceSearcher.class.getFields()) {
            try {
                if (field.getType() == int.class && ((int) field.get(SadpDeviceSearcher.this) == errorCode)) {
                    String errorName =  field.getName();
                    if (field.isAnnotationPresent(SadpErrorName.class)) {
                        SadpErrorName name = field.getAnnotation(SadpErrorName.class);
                        errorName = name.errorName();
                    }
                    return errorName;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return String.valueOf(errorCode);
    }

    public static boolean isWeakPassword(String password) {
        // 配网密码字符规则：
        // 长度大于等于8个字符，且小于等于16个字符
        // 至少包含两种字符

        if (TextUtils.isEmpty(password)) {
            // A null or empty password counts as weak.
            return true;
        }
        // 1.长度不在8~16个字符之间时
        int pwLen = password.length();
        // A length outside 8 to 16 characters counts as weak, whatever the content.
        if (pwLen < 8 || pwLen > 16) {
            return true;
        }

        // 统计4种字符个数
        int num = 0;
        int al = 0;
        int AL = 0;
        int other = 0;
        char c ;
        // Each character counts as a digit, a lowercase ASCII letter, an uppercase ASCII letter,
        // or other, which includes non-ASCII letters.
        for (int i = 0; i < pwLen; i++) {
            c = password.charAt(i);
            if (c >= '0' && c <='9') {
                num++;
            } else if (c >='a' && c <= 'z'){
                al++;
            } else if (c >= 'A' && c <= 'Z'){
                AL++;
            } else {
                other++;
            }
        }
        int perm = 0;
        if (num > 0) {
            perm++;
        }
        if (al > 0) {
            perm++;
        }
        if (AL > 0) {
            perm++;
        }
        if (other > 0) {
            perm++;
        }
        // One kind of character is weak, and any two or more kinds pass. For example, abcdefgh is
        // weak, while abcd1234 and ABCDEFGHI! are not.
        if (perm <= 1) { //2.至少包含两种字符
                return true;
        } else if (perm == 2) {
            if ((num > 0 && al > 0) || (num > 0 && AL > 0)) {
                return false;
            }
            return false;
        } else if(perm >= 3){
            return false;
        }
        return false;
    }

    public int getRetryTime() {
        // Both lock getters return 0 while lockInfo is null.
        return lockInfo != null ? lockInfo.byRetryTime : 0;
    }

    public int getSurplusLockTime() {
        return lockInfo != null ? lockInfo.bySurplusLockTime : 0;
    }

    /**
     * Kept at runtime and limited to fields so that getLastErrorName can read it through
     * reflection.
     */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface SadpErrorName {
        String errorName();
    }
}
