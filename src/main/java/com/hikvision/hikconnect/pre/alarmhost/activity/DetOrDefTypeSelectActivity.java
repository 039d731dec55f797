/*
 * Shows a single-choice list of type names, checks the zone's current type taken from the intent,
 * and on a tap sends the chosen key for this zone to the current host through IAlarmHostBiz. The
 * key is looked up in keys at the tapped position, so each key array and its name array must keep
 * the same order and length. On success the key goes back to the caller and the screen closes; on
 * failure a message shows and the screen stays open.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;
import com.videogo.widget.TitleBar;

import java.util.Arrays;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.AppSettings;

/**
 * Picks a zone type (EXTRA_DEFEND_TYPE 0) or a detector type (1) for one zone and sets it on the
 * host; the chosen key comes back as EXTRA_CALLBACK_DEFEND_TYPE.
 */
public class DetOrDefTypeSelectActivity extends BaseActivity {
    /**
     * Keys sent to the host, index for index with ZONE_TYPE_NAMES; there are 11 of each.
     */
    static final String[] ZONE_TYPES = {"instantZone", "24hourAudibleZone", "delayZone", "interiorWithDelayZone",
            "keyswitchZone", "supervisedFireZone", "perimeterZone", "24hourSlientZone", "24hourAuxiliaryAlarmIn",
            "24hourVibrationAlarmIn", "disable"};
    static final int[] ZONE_TYPE_NAMES = {R.string.hostdef_instant_zone, R.string.hostdef_24hour_audible_zone,
            R.string.hostdef_delay_zone, R.string.hostdef_interior_with_delay_zone, R.string.hostdef_keyswitch_zone,
            R.string.hostdef_supervised_fire_zone, R.string.hostdef_perimeter_zone, R.string.hostdef_24hour_slient_zone,
            R.string.hostdef_24hour_auxiliary_alarmin, R.string.hostdef_24hour_vibration_alarmin, R.string.hostdef_disable};
    /**
     * Keys sent to the host, index for index with DETECTOR_TYPE_NAMES; there are 13 of each.
     */
    static final String[] DETECTOR_TYPES = {"magneticContact", "panicButton", "smokeDetector", "passiveInfraredDetector",
            "activeInfraredDetector", "glassBreakDetector", "vibrationDetector", "dualTechnologyPirDetector",
            "tripleTechnologyPirDetector", "humidityDetector", "temperatureDetector", "combustibleGasDetector",
            "otherDetector"};
    static final int[] DETECTOR_TYPE_NAMES = {R.string.hostdet_magnetic_contact, R.string.hostdet_panic_button,
            R.string.hostdet_smoke_detector, R.string.hostdet_passive_infrared_detector,
            R.string.hostdet_active_infrared_detector, R.string.hostdet_glass_break_detector,
            R.string.hostdet_vibration_detector, R.string.hostdet_dual_technology_pir_detector,
            R.string.hostdet_triple_technology_pir_detector, R.string.hostdet_humidity_detector,
            R.string.hostdet_temperature_detector, R.string.hostdet_combustible_gas_detector,
            R.string.hostdet_other_detector};

    /**
     * 0 selects the zone lists and any other value the detector lists; it is also sent to the host
     * together with the key.
     */
    private int kind;
    private int defendId;
    private String[] keys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detector_bind_camera_page);
        Bundle extras = getIntent().getExtras();
        // An absent extra reads as 0, which picks the zone lists.
        kind = extras.getInt("com.videogo.EXTRA_DEFEND_TYPE");
        defendId = extras.getInt("com.videogo.EXTRA_DEFEND_ID");
        keys = kind == 0 ? ZONE_TYPES : DETECTOR_TYPES;
        int[] nameIds = kind == 0 ? ZONE_TYPE_NAMES : DETECTOR_TYPE_NAMES;

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(kind == 0 ? R.string.host_zone_type : R.string.host_detector_type);
        titleBar.addBackButton();

        String[] names = new String[nameIds.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = getString(nameIds[i]);
        }
        ListView listView = (ListView) findViewById(R.id.camera_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // A missing or unknown current key gives -1 and leaves no row checked; "delayZone" in zone
        // mode gives row 2.
        int current = Arrays.asList(keys).indexOf(extras.getString("com.videogo.EXTRA_DEFEND_TYPE_ID"));
        if (current >= 0) {
            listView.setItemChecked(current, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes names and keys alike, because both were built from arrays
                // in the same order.
                select(keys[position]);
            }
        });
    }

    private void select(final String type) {
        showLoading();
        // The host is taken from AppSettings.currentDeviceSerial, not from the intent.
        BizFactory.create(IAlarmHostBiz.class)
                .setDefendAreaType(AppSettings.getInstance().currentDeviceSerial, defendId, kind, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The caller reads the result under EXTRA_CALLBACK_DEFEND_TYPE, a
                        // different key from the one read in onCreate.
                        setResult(RESULT_OK, new Intent().putExtra("com.videogo.EXTRA_CALLBACK_DEFEND_TYPE", type));
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        // Loading is hidden on completion or on error; after onNext the screen is
                        // already finishing.
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showMessage(R.string.operational_fail);
                    }
                });
    }
}
