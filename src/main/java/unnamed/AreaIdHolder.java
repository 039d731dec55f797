/*
 * Holds process-wide area details in one eagerly created instance. Callers set the address and
 * name fields directly. resolveAreaId reads the stored AREA_ID preference on each call, then
 * caches and returns it, falling back to 0 when the stored value is 0 or the read fails.
 */
package unnamed;

import com.videogo.util.LogUtil;

/**
 * 保存区域信息并获取areaId
 */
public final class AreaIdHolder {
    private static AreaIdHolder instance = new AreaIdHolder();
    public int areaId;
    public String address;
    public String areaName;
    public String provinceName;
    public String cityName;
    public String countryName;

    public static AreaIdHolder getInstance() {
        return instance;
    }

    private AreaIdHolder() {

    }

    /**
     * 获取areaId
     *
     * @return 取不到时为0
     */
    public final int resolveAreaId() {
        try {
            if (PreferenceKey.AREA_ID.get() == 0) {
                this.areaId = 0;
                LogUtil.b("areaId", "没有异常取零");
            } else {
                this.areaId = PreferenceKey.AREA_ID.get();
                LogUtil.b("areaId", "没有异常从gloable取值");
            }
        } catch (Exception e) {// 取不到--解除异常
            // Any exception from the preference read is swallowed, so callers only ever see 0.
            this.areaId = 0;
            LogUtil.b("areaId", "异常了");
        }
        return areaId;
    }
}
