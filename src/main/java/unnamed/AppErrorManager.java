/*
 * Keeps a per-thread last error code and turns numeric error codes into localized messages for the
 * user. One lazily created instance holds the application context, and getErrorMessage uses it to
 * look up string resources. The code lives in a ThreadLocal, so callers must call setLastError or
 * setLastErrorOffset and then getLastError on the same thread. getErrorMessage first rewrites code
 * 101013 according to a stored language flag. It then maps the code through one switch and falls
 * back to a generic message that includes the number.
 */
package unnamed;

import android.content.Context;

import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.app.preference.AppPreference;
import com.videogo.util.LogUtil;

/**
 * APP错误管理器
 *
 */
public class AppErrorManager {

    /**
     * The instance.
     */
    private static AppErrorManager instance = null;

    /**
     * The tag.
     */
    private static final String TAG = AppErrorManager.class.getName();

    /**
     * 上次错误码.
     */
    private ThreadLocal<Integer> lastError = new ThreadLocal<Integer>();

    /**
     * The context. 应用上下文
     */
    private Context context = null;

    /**
     * 获取实例.
     *
     * @return the single instance of AppErrorManager
     */
    public synchronized static AppErrorManager getInstance() {
        // getInstance is synchronized on the class, so threads racing on the first call cannot
        // create two instances. The constructor runs once, and its context is captured at that
        // moment.
        if (instance == null) {
            instance = new AppErrorManager();
            LogUtil.b(TAG, "new AppErrorManager");
        }
        return instance;
    }

    /**
     * Instantiates a new app error manager.
     */
    private AppErrorManager() {
        // The context is stored once and never refreshed. The first getInstance call must
        // therefore come after the application context is available, because every getString
        // lookup in getErrorMessage depends on it.
        context = CustomApplication.getAppContext();
    }

    /**
     * 上一次错误码.
     * @param errorCode 上一次错误码.
     */
    public void setLastError(int errorCode) {
        LogUtil.b(TAG, "setLastError : " + errorCode);
        // The value is stored per thread: getLastError called on another thread does not see it. A
        // new set overwrites the previous code and keeps no history.
        lastError.set(errorCode);
    }

    /**
     * 设置加上偏移量(2500)后的错误码.
     * @param errorCode 原错误码
     */
    public void setLastErrorOffset(int errorCode) {
        // The fixed offset moves the code into a separate numeric range, so 12 is stored as 2512.
        // There is no range check, so an input near Integer.MAX_VALUE wraps to a negative number.
        lastError.set(errorCode + 2500);
    }

    /**
     * Gets the last error.
     *
     * @return the last error 上一次错误码.
     */
    public int getLastError() {
        Integer error = lastError.get();
        LogUtil.b(TAG, "getLastError : " + error);
        // A thread that never called a setter gets null from the ThreadLocal, and that is reported
        // as 0. Callers therefore cannot tell "nothing recorded" apart from an explicit code 0.
        return error == null ? 0 : error.intValue();
    }

    /**
     * 获取错误信息.
     *
     * @param errorCode 错误码
     * @return the error message
     */
    public String getErrorMessage(int errorCode) {
        // Starts empty, so the internal codes below, which break without assigning, return an
        // empty string.
        String errorMsg = "";
        //APP语言是中文时，响应码101013映射为1010131“用户名或手机号不存在”，
        //否则映射为1010132“用户名或邮箱不存在”；
        if (101013 == errorCode) {
            // Reads the flag from the "system_config" preferences through AppPreference's context
            // rather than this class's own (mode 0 is MODE_PRIVATE). When the key has never been
            // written, the default true picks the username-or-phone wording.
            boolean isLastLanguageChinese = AppPreference.getInstance().context.getSharedPreferences("system_config", 0)
                    .getBoolean("is_last_language_chinese", true);
            if (isLastLanguageChinese) {
                // Reassigning the parameter before the switch sends 101013 to one of two cases
                // near the end. The switch never sees 101013 itself and has no case for it.
                errorCode = 1010131;
            }else {
                errorCode = 1010132;
            }
        }
        // Each case picks one string resource, and several codes share a message. Any code that is
        // not listed reaches default.
        switch (errorCode) {
            case 1:
                // 用户名密码错误
                errorMsg = context.getString(R.string.kNetDvrErrorPasswordError);
                break;
            // Code 13 is stacked with 2, so both return the no-permission text.
            case 13:
            case 2:
                // 没有权限
                errorMsg = context.getString(R.string.kNetDvrErrorOperNoPermit);
                break;
            case 4:
                // 通道号错误
                errorMsg = context.getString(R.string.kNetDvrErrorChannelError);
                break;
            // Three codes from different ranges, 5, 426 and 340410, all produce the over-max-link
            // message.
            case 5:
            case 426:
            case 340410:
                // 超出最大用户数
                errorMsg = context.getString(R.string.kNetDvrErrorOverMaxLink);
                break;
            case 7:
                // 连接服务器失败
                errorMsg = context.getString(R.string.kNetDvrErrorNetworkConnectFail);
                break;
            case 8:
                // 向服务器发送失败
                errorMsg = context.getString(R.string.kNetDvrErrorNetworkSendError);
                break;
            case 9:
                // 从服务器接收数据失败
                errorMsg = context.getString(R.string.kNetDvrErrorNetworkRecvError);
                break;
            case 10:
                // 从服务器接收数据超时
                errorMsg = context.getString(R.string.kNetDvrErrorNetworkRecvTimeOut);
                break;
            case 11:
                // 传送的数据错误
                errorMsg = context.getString(R.string.kNetDvrErrorNetworkErrorData);
                break;
            case 23:
                // 不支持
                errorMsg = context.getString(R.string.kNetDvrErrorNoSupport);
                break;
            case 28:
                // 资源不足
                errorMsg = context.getString(R.string.out_of_resources);
                break;
            case 29:
                // 当前操作不能执行
                errorMsg = context.getString(R.string.kNetDvrErrorNoOperation);
                break;
            case 52:
                // 用户数达到上限
                errorMsg = context.getString(R.string.kNetDvrErrorMaxUserNum);
                break;
            case 96:
                // 设备不在线
                errorMsg = context.getString(R.string.kNetDvrErrorDdnsDevOffline);
                break;
            // 401 uses a different resource from 2 and 13, although all three concern permission.
            case 401:
                // 权限不足
                errorMsg = context.getString(R.string.kNetDvrErrorNoEnoughPri);
                break;
            case 252:
                // 已激活
                errorMsg = context.getString(R.string.kAlreadyActivate);
                break;
            // Four codes from different ranges share the no-recording message, so the returned
            // text does not tell them apart.
            case 1001:
            case 5300:
            case 380067:
            case 380070:
                // 当前摄像机未在录像
                errorMsg = context.getString(R.string.kErrorPlaybackNoRecording);
                break;
            case 5108:
                // 设备名称为空
                errorMsg = context.getString(R.string.kErrorDeviceNameNull);
                break;
            case 5109:
                // 设备地址为空
                errorMsg = context.getString(R.string.kErrorDeviceAddrNull);
                break;
            case 5110:
                // 设备端口为空
                errorMsg = context.getString(R.string.kErrorDevicePortNull);
                break;
            case 5112:
                // 设备标识为空
                errorMsg = context.getString(R.string.kErrorDdnsIdentityNull);
                break;
            case 5113:
                // 设备用户名为空
                errorMsg = context.getString(R.string.kErrorDeviceUserNameNull);
                break;
            case 5114:
                // 应用密码为空
                errorMsg = context.getString(R.string.kErrorApplicationPasswordNull);
                break;
            case 5602:
                // 应用密码错误
                errorMsg = context.getString(R.string.kErrorApplicationPasswordWrong);
                break;
            case 5603:
                // 确认密码与应用密码不一致
                errorMsg = context.getString(R.string.kErrorApplicationPasswordNotMatch);
                break;
            case 5104:
                // 收藏夹总数超过上限
                errorMsg = context.getString(R.string.kErrorFavoriteNumFull);
                break;
            case 5105:
                // 收藏夹名称已经存在
                errorMsg = context.getString(R.string.kErrorFavoriteNameExist);
                break;
            case 5115:
                // 收藏夹名称为空
                errorMsg = context.getString(R.string.kErrorFavoriteNameNull);
                break;
            case 5100:
                // 设备名称已存在
                errorMsg = context.getString(R.string.kErrorDeviceNameExist);
                break;
            case 5101:
                // 设备已经添加
                errorMsg = context.getString(R.string.kErrorDeviceExist);
                break;
            case 5102:
                // DDNS标识已经存在
                errorMsg = context.getString(R.string.kErrorDdnsIdentityExist);
                break;
            // 105043 is folded into the same device-count limit text as 5103.
            case 5103:
            case 105043:
                // 设备数量已达上限
                errorMsg = context.getString(R.string.kDeviceCountLimit);
                break;
            case 99991:
                // 网络未连接
                errorMsg = context.getString(R.string.kErrorNetworkNotReachable);
                break;
            // Shares kErrorApplicationPasswordWrong with 5602, so both codes produce identical
            // text.
            case 101014:
                // 应用密码错误
                errorMsg = context.getString(R.string.kErrorApplicationPasswordWrong);
                break;
            case 101015:
                // 图形验证码错误
                errorMsg = context.getString(R.string.kImageVerifyCodePrompt);
                break;
            case 101010:
                // 获取验证码失败
                errorMsg = context.getString(R.string.kGetVerifyCodeFail);
                break;
            case 101032:
                // 邮箱号无效
                errorMsg = context.getString(R.string.kEmailInvalid);
                break;
            case 101003:
                // 密码非法
                errorMsg = context.getString(R.string.kPasswordIllegal);
                break;
            case 101001:
                // 用户名非法
                errorMsg = context.getString(R.string.kUserNameIllegal);
                break;
            case 101002:
                // 用户名已注册
                errorMsg = context.getString(R.string.kUserNameRegistered);
                break;
            case 101026:
                // 邮箱账号已经注册
                errorMsg = context.getString(R.string.kEmailRegisted);
                break;
            case 101006:
                // 手机号已注册
                errorMsg = context.getString(R.string.kPhoneNumRegisted);
                break;
            case 101008:
                // 手机号非法
                errorMsg = context.getString(R.string.kPhoneNumIllegal);
                break;
            case 102007:
                // 序列号无效
                errorMsg = context.getString(R.string.kSerialNoInvalid);
                break;
            // Registration and device verification failures, 101011 and 105002, are merged into
            // one message.
            case 101011:
            case 105002:
                // 注册/设备验证码验证失败
                errorMsg = context.getString(R.string.kVerifyCodeError);
                break;
            case 101012:
                // 验证码失效
                errorMsg = context.getString(R.string.kVerifyCodeBecomeInvalid);
                break;
            case 101043:
                // 验证码错误次数过多
                errorMsg = context.getString(R.string.kVerifyCodeErrorTooManyTimesHint);
                break;
            case 99999:
                //服务错误
                errorMsg=context.getString(R.string.kServerError);
                break;
            // Reached through the 101013 remapping at the top, or when a caller passes 1010131 or
            // 1010132 directly.
            case 1010131:
                //用户名或手机号不存在
                errorMsg=context.getString(R.string.kUserNameOrPhoneNumNotExist);
                break;
            case 1010132:
                //用户名或邮箱不存在
                errorMsg=context.getString(R.string.kUserNameOrEmailNotExist);
                break;
            case 102003:
                // P2P 摄像机不在线
                errorMsg=context.getString(R.string.kErrorP2PDeviceNotOnline);
                break;
            case 102000:
                errorMsg=context.getString(R.string.kDeviceNotExist);
                break;
            case 5200:
                // 对讲异常
                errorMsg = context.getString(R.string.kErrorIntercomException);
                break;
            case 5201:
                // 设备对讲已开启
                errorMsg = context.getString(R.string.kNetDvrErrorDvrVoiceOpened);
                break;
            case 5202:
                // 对讲开启失败
                errorMsg = context.getString(R.string.kErrorStartIntercomFail);
                break;
            case 5204:
                // 不支持语音对讲
                errorMsg = context.getString(R.string.kErrorIntercomAudioNotSupport);
                break;
            case 5400:
            	// 获取token
            	errorMsg=context.getString(R.string.kErrorNotificationGetToken);
            	break;
            case 5401:
            	// 获取推送服务器地址
            	errorMsg=context.getString(R.string.kErrorNotificationGetPushServerAddress);
            	break;
            case 5402:
            	// 推送服务器注册token
            	errorMsg=context.getString(R.string.kErrorNotificationPushServerRegToken);
            	break;
            case 5403:
            	// 推送服务器注销token
            	errorMsg=context.getString(R.string.kErrorNotificationPushServerUnregToken);
            	break;
            case 5404:
            	// 推送服务器重置badge
            	errorMsg=context.getString(R.string.kErrorNotificationPushServerResetBadge);
            	break;
            case 5405:
            	// DDNS服务器注册设备信息
            	errorMsg=context.getString(R.string.kErrorNotificationDdnsServerRegDevice);
            	break;
            case 5406:
            	// DDNS服务器注销设备信息
            	errorMsg=context.getString(R.string.kErrorNotificationDdnsServerUnregDevice);
            	break;
            case 5407:
                // 不支持GCM
                errorMsg=context.getString(R.string.kNonsupportGCM);
                break;
            case 5500:
            	// 开始录像出错
            	errorMsg =context.getString(R.string.kErrorStartRecordFail);
            	break;
			case 5501:
				// 可用磁盘空间不足
				errorMsg = context.getString(R.string.kExternalStoragyInsufficientSpace);
				break;
            //以下为内部错误，不返回提示信息
            case 5000:
            case 5001:
            case 5002:
            case 5003:
            case 5004:
            	// Codes 5000 to 5004 break without assigning. errorMsg keeps its initial empty
            	// value, so the caller gets an empty string instead of the default text with the
            	// number.
            	break;
            // 5111 belongs with the 5108 to 5115 empty-field cases above even though it sits after
            // the internal codes. Case order does not affect matching in a switch.
            case 5111:	// Ddns服务器地址为空
            	errorMsg=context.getString(R.string.kErrorDdnsAddrNull);
            		break;
            case 105001:
                // 设备已经被 别人账户添加
                errorMsg=context.getString(R.string.kDeviceAddedByOtherAccount);
                break;
            case 5301:
            	errorMsg=context.getString(R.string.kErrorPlaybackException);
            	break;
            case 5600:
            	errorMsg=context.getString(R.string.kPleaseCheckNetwork);
            	break;
            // Any unlisted code, including negative values and offset codes without a case,
            // produces the localized kErrorCode label, a colon and the number. For example, 12345
            // becomes that label followed by ": 12345".
            default:
                errorMsg = context.getString(R.string.kErrorCode) + ": " + errorCode;
                break;
        }

        // Every path either assigns a getString result or keeps the initial empty string, so no
        // null is built here.
        return errorMsg;
    }
}
