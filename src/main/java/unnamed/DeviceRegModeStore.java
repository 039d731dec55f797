package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.base.constant.HikOnlineConstant;
import com.elvoro.iVMS.base.constant.ModuleConstant;

/**
 * 设备注册模式，持久化存储
 * 
 *
 */
public final class DeviceRegModeStore
{
    /** The Constant PREFS_NAME. */
    public static String PREFS_NAME = "devicemanager";
    
    /** The Constant KEY_LAST_REG_MODE. */
    public static String KEY_LAST_REG_MODE = "device_lastregmode";
    
    /** The Constant KEY_ADD_DEVICE. */
    public static String KEY_ADD_DEVICE = "adddevice";
    
    /** The Constant KEY_SERIAL_NO. */
    public static String KEY_SERIAL_NO = "device_serialno";
    
    /** The Constant KEY_DEVICE_ID. */
    public static String KEY_DEVICE_ID = "device_id";
    
    /** The Constant KEY_DEVICE_NAME. */
    public static String KEY_DEVICE_NAME = "device_name";
    
    /** The instance. */
    private static DeviceRegModeStore instance = null;

    /** The context. 上下文由外部设置*/
    public Context context = null;
    
    /**
     * 设备注册模式实例化方法.
     *
     * @return the single instance of DeviceRegModeStore
     */
    public static synchronized DeviceRegModeStore getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceRegModeStore();
        }
        return instance;
    }

    /**
     * Instantiates a new device reg mode store.
     */
    private DeviceRegModeStore()
    {
    }
    
    /**
     * 设置上一次注册模式.
     *
     * @param regMode the new last reg mode
     */
    public final void setLastRegMode(int regMode)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_LAST_REG_MODE, regMode);
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        editor.apply();
    }
    
    /**
     * 获取上一次注册模式.
     *
     * @return the last reg mode
     */
    public final int getLastRegMode()
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        
        // With no stored value, the default is the module's reg mode, or IP_DOMAIN when the DDNS
        // type is NO_DDNS.
        int defaultMode = ModuleConstant.DEFAULT_REG_MODE.getModeValue();
        if (ModuleConstant.DEFAULT_DDNS_TYPE == HikOnlineConstant.DDNS_TYPE_ENUM.NO_DDNS)
        {
            defaultMode = DeviceConstant.REG_MODE_TYPE_ENUM.IP_DOMAIN.getModeValue();
        }
        // Once a value has been stored it always wins, even over the NO_DDNS default.
        if (settings.contains(KEY_LAST_REG_MODE))
        {
            return settings.getInt(KEY_LAST_REG_MODE, defaultMode);
        }
        else
        {
            return defaultMode;
        }
    }
}
