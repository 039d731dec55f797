/*
 * Builds the JSON handed to a web app to describe one local device. It also relays the web app's
 * HTTP requests to the device and returns the outcome as JSON. A lazily created singleton holds a
 * capability map, built once in the constructor, that toAppInfoJson attaches to every app-info
 * document. handleRequest is static and shares no state with the instance.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.devices.config.HttpCredential;
import com.elvoro.iVMS.ui.control.devices.config.entity.AppInfo;
import com.elvoro.iVMS.ui.control.devices.config.entity.RequestInfo;
import com.elvoro.iVMS.ui.control.devices.config.entity.ResponseInfo;
import com.elvoro.iVMS.ui.control.devices.config.entity.WebAppChannel;
import com.videogo.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpResponse;

public final class WebAppDeviceConfig {
    private static WebAppDeviceConfig instance = null;
    /**
     * Fifteen keys are set true and nine false; nothing in this class changes the map after
     * construction.
     */
    private HashMap<String, Boolean> capabilities = null;

    private WebAppDeviceConfig() {
        capabilities = new HashMap<String, Boolean>();
        capabilities.put("motionDetect", true);
        capabilities.put("videoTamper", true);
        capabilities.put("videoLoss", true);
        capabilities.put("alarmPir", true);
        capabilities.put("audioDetect", true);
        capabilities.put("virtualFocus", true);
        capabilities.put("sceneChange", true);
        capabilities.put("faceDetect", true);
        capabilities.put("fieldDetect", true);
        capabilities.put("lineDetect", true);
        capabilities.put("regionEntrance", true);
        capabilities.put("regionExiting", true);
        capabilities.put("temperatureDetect", true);
        capabilities.put("shipDetect", true);
        capabilities.put("fireDetect", true);
        capabilities.put("alarmInput", false);
        capabilities.put("alarmWireless", false);
        capabilities.put("alarmCallHelp", false);
        capabilities.put("loiterDetect", false);
        capabilities.put("groupDetect", false);
        capabilities.put("fastMoveDetect", false);
        capabilities.put("parkDetect", false);
        capabilities.put("legacyDetect", false);
        capabilities.put("packDetect", false);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized WebAppDeviceConfig getInstance() {
        if (instance == null) {
            instance = new WebAppDeviceConfig();
        }
        return instance;
    }

    /**
     * app信息
     */
    public final String toAppInfoJson(LocalDevice physical) {
        DeviceLoginManager.getInstance().refreshHttpPort(physical);

        //拼装AppInfo
        AppInfo appInfo = new AppInfo();
        Locale locale = CustomApplication.getInstance().contextHolder.context.getResources().getConfiguration().locale;
        // Gives "zh" only when the language starts with zh and the country contains CN; for
        // example, zh_CN gives zh while zh_TW gives en, and a null locale also gives en.
        appInfo.setLanguage(locale != null && locale.getLanguage().startsWith("zh") && locale.getCountry()
                .contains("CN") ? "zh" : "en");
        // Masking with 0xffffff drops the alpha byte before hex conversion, so 0xFF3366CC becomes
        // "3366cc"; leading zeros are not padded, so 0xFF0000FF becomes "ff".
        appInfo.setSkin(Integer.toHexString(
                CustomApplication.getInstance().contextHolder.context.getResources().getColor(R.color.bg_title_color) & 0xffffff));
        appInfo.setHostName(physical.address2);
        appInfo.setDevicePort(physical.pid);
        appInfo.setUserName(physical.getDomain());
        appInfo.setPassword(physical.getSerialNumber());
        appInfo.setAnalogChannelNum(physical.protocol);
        appInfo.setAnalogAlarmInputNum(physical.flags);
        int templateCid;//模拟通道起始值
        templateCid = physical.protocol;

        int ipcount = 0;
        ArrayList<LocalChannel> subList = physical.getChannels();
        ArrayList<WebAppChannel> webAppChannels = new ArrayList<WebAppChannel>();
        for (int i = 0; i < subList.size(); i++) {
            LocalChannel sub = subList.get(i);
            // Type 3 channels are left out of the list and do not advance the counter.
            if (3 != sub.type) {
                WebAppChannel webAppChanne = new WebAppChannel();
                // Type 1 channels keep their own index, and every other kept channel is numbered
                // after the protocol value; for example, with 4 the first such channel gets 5 and
                // the next gets 6.
                if (1 == sub.type) {
                    webAppChanne.setChannelNo(sub.getIndex());
                } else {
                    ipcount++;
                    webAppChanne.setChannelNo(ipcount + templateCid);
                }
                webAppChanne.setName(sub.name);
                webAppChanne.setEnable(sub.enabled2);
                webAppChannels.add(webAppChanne);// 赋值
            }
        }
        appInfo.setChannelList(webAppChannels);
        appInfo.setCapabilities(capabilities);

        return JSON.toJSONString(appInfo);
    }

    /**
     * webapp请求处理
     */
    public static String handleRequest(String requestJson) {
        ResponseInfo response = new ResponseInfo();
        try {
            RequestInfo request = JSON.parseObject(requestJson, RequestInfo.class);

            HttpResponse httpResponse = HttpCredential.send(request);
            // An IOException thrown before this line leaves the request id unset in the returned
            // JSON.
            response.setRequestId(request.getRequestID());
            if (httpResponse != null) {
                response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
                // The status string is OK whenever a response arrived, whatever its HTTP status
                // code.
                response.setStatusString("OK");
                StringBuilder sb = new StringBuilder();
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent
                        ()));
                String s = "";
                // readLine strips line breaks, so a multi-line body is joined into one line; for
                // example, "a\nb" becomes "ab".
                while ((s = reader.readLine()) != null) {
                    sb.append(s);
                }
                response.setData(sb.toString());
            } else {
                // A null response from send is reported as TIMEOUT, with the status code and data
                // left unset here.
                response.setStatusString("TIMEOUT");
            }
        } catch (IOException e) {
            // The failure is only logged; the response built so far is still serialized and
            // returned.
            LogUtil.errorLog("WebAppDeviceConfigBusiness", "WebAppDeviceConfigBusiness   " + e.getMessage());
        }
        return JSON.toJSONString(response);
    }
}
