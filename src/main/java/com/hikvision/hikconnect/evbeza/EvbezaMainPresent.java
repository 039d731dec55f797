/*
 * Connects to a panel through the shared PyroClientHelper and turns its Handler messages into view
 * updates for the main screen. loadEvbeza must run first: it shows loading and passes handler to
 * connect. The handler reacts to what 0 by reading the panel info and to 1 by showing msg.obj as
 * an error string. For 2 to 5 it reads an area id from arg1 as an arm or disarm result. Area beans
 * are copied into areaList by reference, so changes made here reach the activity's adapter once
 * refreshAdapters is called.
 */
package com.hikvision.hikconnect.evbeza;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hikvision.hikconnect.R;
import com.videogo.app.BasePresenter;
import com.videogo.evbeza.bean.PyroAreaBean;
import com.videogo.evbeza.bean.PyroOutputInfo;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.PyroClientHelper;

public class EvbezaMainPresent extends BasePresenter implements EvbezaMainContact.Present {
    PyroClientHelper repository;
    String deviceId;
    private Context context;
    private EvbezaMainContact.EvbezaMainView view;
    List<PyroAreaBean> areaList = new ArrayList<>();
    private final String disarmedLabel = "Disarmed";
    private final String armedLabel = "Armed";
    private final String noneLabel = "None";
    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the presenter,
     * which is the main thread in EvbezaMainActivity.onCreate.
     */
    private Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 获取到安防主机信息，显示布撤防列表
                    EvbezaInfo info = repository.getPanelInfo(deviceId);
                    areaList.clear();
                    areaList.addAll(info.areas);
                    view.showEvbezaInfo(info);
                    // Outputs that are already on with extra 1 get the same delayed refresh as
                    // after a switch-on, and their index is reset to period.
                    for (PyroOutputInfo outputInfo : info.outputs) {
                        if (outputInfo.state == 1) {
                            if (outputInfo.extra == 1) {
                                refreshOutput(outputInfo.id, outputInfo.period);
                                outputInfo.index = outputInfo.period;
                            }
                        }
                    }
                    break;
                case 1:
                    // 加载安防主机错误
                    view.showLoadFail((String) msg.obj);
                    break;
                case 2:
                    // 布防成功
                    int areaId = msg.arg1;
                    for (PyroAreaBean areaBean : areaList) {
                        if (areaBean.areaId == areaId) {
                            areaBean.state = armedLabel;
                            areaBean.version = 1;
                        }
                    }
                    view.refreshAdapters();
                    break;
                case 3:
                    // 布防失败
                    areaId = msg.arg1;
                    for (PyroAreaBean areaBean : areaList) {
                        if (areaBean.areaId == areaId) {
                            areaBean.version = 0;
                        }
                    }
                    view.refreshAdapters();
                    Utils.showToast(context, R.string.operational_fail);
                    break;
                case 4:
                    // 撤防成功
                    areaId = msg.arg1;
                    for (PyroAreaBean areaBean : areaList) {
                        if (areaBean.areaId == areaId) {
                            areaBean.state = disarmedLabel;
                            areaBean.version = 0;
                        }
                    }
                    view.refreshAdapters();
                    break;
                case 5:
                    // 撤防失败
                    areaId = msg.arg1;
                    for (PyroAreaBean areaBean : areaList) {
                        if (areaBean.areaId == areaId) {
                            areaBean.version = 1;
                        }
                    }
                    view.refreshAdapters();
                    Utils.showToast(context, R.string.operational_fail);
                    break;
                default:
                    break;
            }
        }
    };

    public EvbezaMainPresent(EvbezaMainContact.EvbezaMainView view, Context context, String deviceId) {
        this.repository = PyroClientHelper.getInstance();
        this.context = context;
        this.view = view;
        this.deviceId = deviceId;
    }

    public final void loadEvbeza(String deviceId, String pyroPassword, String userCode) {
        // Shows loading before connecting; if connect throws one of these checked exceptions, it
        // is only printed.
        view.getActivity();
        try {
            repository.connect(context, deviceId, pyroPassword, userCode, handler);
        } catch (UnsupportedEncodingException | JSONException | URISyntaxException throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Loading stays visible until the InputChangedEvent reply hides it.
     */
    public final void setInputState(String deviceId, int zone, int bypass) {
        view.showLoading();
        repository.setBypass(deviceId, zone, bypass);
    }

    public final EvbezaInfo getEvbezaInfo(String deviceId) {
        return repository.getPanelInfo(deviceId);
    }

    /**
     * Shows no loading itself; toggleOutput in the activity does that before calling here.
     */
    public final void setOutputState(String deviceId, int id, int type) {
        repository.setOutput(deviceId, id, type);
    }

    /**
     * Uses the deviceId given to the constructor rather than a parameter.
     */
    public final void refreshOutput(int id, int autoType) {
        repository.delayOutput(deviceId, id, autoType);
    }
}
