/*
 * Converts a numeric device-upgrade error code into an Android string resource id by switching on
 * the code. Several codes share one message. A few codes are listed only so that they keep the
 * flash-write message the result starts with. Any code not listed gets a generic failure
 * description.
 */
package com.hikvision.hikconnect.deviceupgrade;

import com.hikvision.hikconnect.R;

/**
 * 升级错误码转换工具
 */
public class DeviceUpgradeUtils {
    
    public static int getErrorStringRes(int errorCode) {
        
        // This starting value is returned only for the cases that just break (201379 and 330048),
        // because every other path overwrites it, including default.
        int errorString = R.string.upgrade_write_flash_error;
        
        switch (errorCode) {
        
            // Zero is not treated as success here; it maps to the plain upgrade-failure message.
            case 0:
                errorString = R.string.device_upgrade_fail;
                break;
            
            // These five consecutive codes all map to the server-error message.
            case 201361:
            case 201362:
            case 201363:
            case 201364:
            case 201365:
                errorString = R.string.device_server_error;
                break;
            
            // 保持默认的写flash错误
            case 201379:
            // 330048 falls through to the same empty break as 201379, so both return the
            // flash-write message set above.
            case 330048:
                break;
            
            // 201388 shares the file-check-failure message with 400004 below.
            case 201388:
                errorString = R.string.device_upgrade_file_check_fail;
                break;
            
            // The twelve codes 201539 to 201550 map to the FTP server error message, which 400006
            // and 400013 also use.
            case 201539:
            case 201540:
            case 201541:
            case 201542:
            case 201543:
            case 201544:
            case 201545:
            case 201546:
            case 201547:
            case 201548:
            case 201549:
            case 201550:
                errorString = R.string.device_ftp_server_error;
                break;
            
            case 400004:
                errorString = R.string.device_upgrade_file_check_fail;
                break;
            case 400005:
                errorString = R.string.device_ftp_io_error;
                break;
            case 400006:
                errorString = R.string.device_ftp_server_error;
                break;
            case 400007:
                errorString = R.string.device_create_file_fail;
                break;
            case 400010:
                errorString = R.string.device_login_network_error;
                break;
            case 400012:
                errorString = R.string.device_upgrade_no_network;
                break;
            case 400013:
                errorString = R.string.device_ftp_server_error;
                break;
            case 400014:
                errorString = R.string.device_upgrade_not_wifi_network;
                break;
            case 400020:
                errorString = R.string.camera_not_online;
                break;
            case 400021:
                errorString = R.string.device_login_password_error;
                break;
            case 400022:
                errorString = R.string.device_network_disconnected;
                break;
            case 400023:
                errorString = R.string.device_upgrade_load_version_fail;
                break;
            
            // Any unlisted code ends here, including negatives and gaps between listed codes; for
            // example 400011 returns the failure-description message.
            default:
                errorString = R.string.device_upgrade_fail_desc;
                break;
        }
        return errorString;
    }
}
