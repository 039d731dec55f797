/*
 * Sets up the network SDK as a side effect of construction: it initializes the SDK and points it
 * at the package resource path and external storage. It then reads the SDK's local config, adjusts
 * it according to ModuleConstant.DEFAULT_KEY_PROTECT, writes it back and sets a connect time. When
 * the NET_SDK_LOG debug flag is on, both the SDK and Sadp also log to a netsdklog folder on
 * external storage.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import com.hikvision.keyprotect.KeyProtect;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;
import com.hikvision.sadp.Sadp;
import com.elvoro.iVMS.base.constant.DebugConstant;
import com.elvoro.iVMS.base.constant.ModuleConstant;

/**
 * 网络SDK初始化
 * 
 */
public final class NetSdkInitializer
{
	/** The context. */
	private Context context;
	
	/**
	 * 构造函数.
	 *
	 * @param context the context
	 */
	public NetSdkInitializer(Context context)
	{
		this.context = context;
		HCNetSDK.getInstance().NET_DVR_Init();
        // The cast needs an Activity, Application or other ContextWrapper; any other Context
        // throws ClassCastException.
        String path = ((ContextWrapper) this.context).getPackageResourcePath();
        HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(path, Environment.getExternalStorageDirectory().getPath());
        NET_DVR_SDKLOCAL_CFG struSDKLocalCfg = new NET_DVR_SDKLOCAL_CFG();
		// Reading the current config first means fields not changed below keep the SDK's own
		// values when the struct is written back.
		HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(struSDKLocalCfg);
        struSDKLocalCfg.byEnableAbilityParse=1;
        switch (ModuleConstant.DEFAULT_KEY_PROTECT) {
        case BULE_AND_NORMAL:
        	struSDKLocalCfg.byCompatibleType=1;
			break;
		case GREEN_AND_NORMAL:
			struSDKLocalCfg.byCompatibleType=2;
			break;
		case BLUE_BLACK_AND_NORMAL:
			struSDKLocalCfg.byCompatibleType=3;
			break;
		case OEM3_AND_NORMAL:
			// There is no break here: OEM3_AND_NORMAL sets its compatible type and then falls into
			// the OEM3 case to fetch the key as well.
			struSDKLocalCfg.byCompatibleType=4;
			// 继续设置OEM3钥匙
        case OEM3:
        	// OEM3钥匙key值（占位）
        	byte[] key3 = new byte[21];
        	KeyProtect.a().ENCRYPT_GetKey(key3, key3.length, struSDKLocalCfg.byProtectKey, 128);
			break;
		case GREEN:
			// 绿钥匙key值（占位）
			byte[] key2 = new byte[21];
			KeyProtect.a().ENCRYPT_GetKey(key2, key2.length, struSDKLocalCfg.byProtectKey, 128);
			break;

		case BLUE:
			// 蓝钥匙key值（占位）
			byte[] key = new byte[21];
			KeyProtect.a().ENCRYPT_GetKey(key, key.length, struSDKLocalCfg.byProtectKey, 128);
			break;
		default:
			break;
		}

		// Must follow the switch, since this is the only call that passes the edited struct back
		// to the SDK.
		HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(struSDKLocalCfg);
		HCNetSDK.getInstance().NET_DVR_SetConnectTime(5000);

		if(DebugConstant.DEBUG.NET_SDK_LOG.is()){
			String logPath = Environment.getExternalStorageDirectory().getPath();
			HCNetSDK.getInstance().NET_DVR_SetLogToFile (3, logPath + "/netsdklog/",true);
			Sadp.getInstance().SADP_SetLogToFile(3, logPath + "/netsdklog/",true);
		}
	}
}
