/*
 * Caches the signed-in user's profile in one shared instance. fetchUserInfo loads the profile from
 * /api/user/get with up to three attempts and hands it to setUserInfo, which merges it into the
 * cached object and persists it under PreferenceKey.USER_INFO_KEY_23. getUserInfo falls back to
 * that persisted value when nothing is cached. updateUserInfo posts changes to /api/user/update
 * and copies them into the cache only after the request returns. userConfig starts as an empty
 * UserConfig and is the source for isNewUnencryptEnable.
 */
package unnamed;

import com.videogo.accountmgt.UserInfo;
import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.ModifyUserInfo;
import com.videogo.restful.bean.resp.UserConfig;
import com.videogo.restful.bean.resp.UserDto;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.accountmgr.GetUserInfoReq;
import com.videogo.restful.model.accountmgr.GetUserInfoResp;
import com.videogo.restful.model.accountmgr.ModifyUserInfoReq;
import com.videogo.restful.model.accountmgr.ModifyUserInfoResp;

/**
 * 用户信息管理
 */
public final class UserInfoManager {
    private static UserInfoManager instance = null;

    private UserInfoManager() {
        userApi = CloudRepository.getInstance();
        settingsStore = AppSettings.getInstance();
        userConfig = new UserConfig();
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * Null until loaded or set. Later updates are copied into this same object, so references
     * already handed out see the new values.
     */
    public UserInfo userInfo = null;

    public UserConfig userConfig = null;

    private String sessionId = null;

    public CloudRepository userApi = null;
    private AppSettings settingsStore = null;

    /**
     * 接口："/api/user/get"
     * <p>
     * 接口描述： {@code 获取用户信息}，失败时最多重试3次
     */
    public final UserInfo fetchUserInfo() {
        UserInfo userInfo = null;
        boolean hasUserInfo = false;
        int retry = 0;
        // Example: attempt 1 fails and the loop sleeps 1 s; attempt 2 fails and it sleeps again;
        // attempt 3 fails and the loop exits without sleeping. That is at most three requests and
        // about 2 s of waiting.
        do {
            retry++;
            try {
                userInfo = CloudRepository.toUserInfo((UserDto) userApi.restClient.postInfo(
                        new GetUserInfoReq().buidParams(new BaseInfo()), "/api/user/get", new GetUserInfoResp()));
                hasUserInfo = true;
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }
            if (!hasUserInfo && retry < 3) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } while (!hasUserInfo && retry < 3);

        if (hasUserInfo) {
            // 将userInfo 放入偏好键对象中并持久化
            setUserInfo(userInfo);
        }

        // Returns the field, not the local. After three failures the caller gets the previously
        // cached value, which may be null.
        return this.userInfo;
    }

    public final UserInfo getUserInfo() {
        if (userInfo == null) {
            // Loads lazily from preferences. If nothing is stored, the field stays null and the
            // next call reads preferences again.
            userInfo = PreferenceKey.USER_INFO_KEY_23.get();
        }
        return userInfo;
    }

    public final void setUserInfo(UserInfo info) {
        // A null argument is ignored and nothing is persisted.
        if (info != null) {
            if (userInfo == null) {
                userInfo = info;
            } else {
                userInfo.copy(info);
            }
            PreferenceKey.USER_INFO_KEY_23.set(userInfo);
        }
    }

    /**
     * 接口："/api/user/update"
     * <p>
     * 接口描述： {@code 修改用户信息}
     */
    public final void updateUserInfo(UserInfo info) throws VideoGoNetSDKException {
        // A null argument is rejected with code 100001 before any request is sent.
        if (info == null) {
            throw new VideoGoNetSDKException("input param error", 100001);
        }
        CloudRepository api = userApi;
        ModifyUserInfo modifyInfo = new ModifyUserInfo();
        modifyInfo.setCategory(info.getUserType());
        modifyInfo.setCompanyAddress(info.getCompanyAddress());
        modifyInfo.setContact(info.getContact());
        modifyInfo.setEmail(info.getEmail());
        modifyInfo.setFixedPhone(info.getFixedPhone());
        modifyInfo.setLocation(info.getLocation());
        modifyInfo.setPhone(info.getPhone());
        modifyInfo.setNickName(info.getNickName());
        api.restClient.postInfo(new ModifyUserInfoReq().buidParams(modifyInfo), "/api/user/update", new ModifyUserInfoResp());
        // Runs only if the post did not throw, so a failed update leaves the cache unchanged.
        // Requires userInfo to have been loaded or set first.
        userInfo.copy(info);
    }

    /**
     * <p>
     * 接口描述：{@code 判断是否开启新型无加密协议功能}
     *
     * @return 用户配置中该选项为“1”时返回 true
     */
    public final boolean isNewUnencryptEnable() {
        // Only the value 1 counts as enabled. Any other value, including that of the initial empty
        // config, gives false.
        return userConfig.getYibingNewUnencryptEnable() == 1;
    }

}
