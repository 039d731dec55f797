/*
 * Lists the inputs of one area and sends a bypass for any of them. onCreate reads the device id
 * and area id from the intent, fetches the panel's info from PyroClientHelper, finds the area and
 * hands it with the panel to PyroInputAdapter. The adapter calls back onSettingClick or
 * onBypassClick. A bypass is only sent here: the reply comes back as an InputChangedEvent on the
 * EventBus, which updates the panel's inputs and redraws the list. For that reason the screen
 * stays registered from onCreate until onDestroy.
 */
package com.hikvision.hikconnect.evbeza;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.evbeza.bean.EvbezaInfo;
import com.videogo.evbeza.bean.PyroAreaBean;
import com.videogo.evbeza.bean.PyroInputBean;
import com.videogo.widget.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.InputChangedEvent;
import unnamed.PyroClientHelper;
import unnamed.PyroInputAdapter;

/**
 * Every input (zone) of one area of the panel, opened from an area of the main screen: bypass an
 * input or open its settings.
 */
public class EvbezaInputListActivity extends BaseActivity implements PyroInputAdapter.OnPyroInputClickListener {
    private PyroClientHelper repository;
    private PyroInputAdapter inputAdapter;
    private String deviceId;
    private EvbezaInfo evbezaInfo;
    private PyroAreaBean area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evbeza_input_list_activity);
        EventBus.getDefault().register(this);
        deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // The id is -1 when the extra is missing. When no panel info or no matching area is found,
        // the title is not set and the list gets no data.
        int areaId = getIntent().getIntExtra("com.videogo.EXTRA_DEFEND_ID", -1);
        repository = PyroClientHelper.getInstance();
        evbezaInfo = repository.getPanelInfo(deviceId);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.addBackButton();
        inputAdapter = new PyroInputAdapter(this, 1);
        inputAdapter.listener = this;
        ((ListView) findViewById(R.id.evbeza_input_lv)).setAdapter(inputAdapter);
        area = evbezaInfo != null ? evbezaInfo.findAreaById(areaId) : null;
        if (area != null) {
            titleBar.setTitle(area.name);
            // The area is given the panel's whole input list before the adapter gets its data.
            area.updateInputs(evbezaInfo.inputs);
            inputAdapter.setData(evbezaInfo, area);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reply to a bypass request; it hides the loading shown by onBypassClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InputChangedEvent event) {
        // The loading hides on any InputChangedEvent, whichever input it names, so a reply for
        // another input also ends the wait.
        hideLoading();
        if (event.success) {
            // Every input with the event's id takes the new state, and the adapter is then given
            // the data again so the rows redraw.
            for (PyroInputBean input : evbezaInfo.inputs) {
                if (input.id == event.inputId) {
                    input.bypass = event.bypassState;
                }
            }
            inputAdapter.setData(evbezaInfo, area);
        } else {
            showMessage(R.string.operational_fail);
        }
    }

    @Override
    public void onSettingClick(PyroInputBean inputBean) {
        Intent intent = new Intent(this, PyroDefendSetting.class);
        intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.videogo.EXTRA_PYRO_DEFEND", inputBean);
        startActivity(intent);
    }

    @Override
    public void onBypassClick(PyroInputBean inputBean) {
        showLoading();
        // Asks for the opposite state: 0 becomes 1, and any other value, such as 1, becomes 0. The
        // list changes only when the reply arrives.
        repository.setBypass(deviceId, inputBean.id, inputBean.bypass == 0 ? 1 : 0);
    }
}
