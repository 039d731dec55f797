/*
 * Builds three spinners and a confirm button in code and inserts them at the top of customLayout,
 * which must be a ViewGroup. The resolution spinner lists the resolutions of the stream the
 * channel plays, and choosing one refills the frame-rate and bitrate spinners through fillRates.
 * The constructor preselects the resolution that matches the channel's current compress setting
 * and fills the rates for it, so the rate spinners have entries from the start. confirm turns the
 * three spinner positions into the items' indices and passes them to the listener with enable set
 * to true.
 */
package com.hikvision.hikconnect.widget.realplay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.liveview.quality.ShowChannelCompress;
import com.hikvision.hikconnect.R;
import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;

import java.util.ArrayList;
import java.util.List;

import unnamed.LocalLiveView;

/**
 * The custom quality editor of a LAN window, shown in the quality popup's custom layout: the
 * resolutions the channel's current stream allows, and for the chosen one its frame rates and bit
 * rates. Confirming hands the choice to the listener as a ShowChannelCompress.
 */
public class LiveQualityCustomControl {

    public interface OnCompressChangeListener {
        void onCompressChanged(boolean enable, ShowChannelCompress showChannelCompress);
    }

    private final Activity activity;
    private final OnCompressChangeListener listener;
    private final Spinner resolutionSpinner;
    private final Spinner frameRateSpinner;
    private final Spinner bitrateSpinner;
    private final Resolution[] resolutions;
    /**
     * 1 for the sub stream, 0 for the main stream; it picks the resolution list and is also sent
     * inside the ShowChannelCompress.
     */
    private final int streamType;

    public LiveQualityCustomControl(Activity activity, LocalLiveView liveView, LiveViewFrameLayout frameLayout, View customLayout,
                                    OnCompressChangeListener listener) {
        this.activity = activity;
        this.listener = listener;
        LocalChannel channel = liveView.getLocalChannel();
        // Quality 1 plays the sub stream; any other value the main stream.
        streamType = channel.quality == 1 ? 1 : 0;
        Resolution[] list = streamType == 1 ? channel.ability.getSubResolutions() : channel.ability.getMainResolutions();
        // Never null, so the loops and bounds checks below can rely on its length.
        resolutions = list != null ? list : new Resolution[0];

        ViewGroup layout = (ViewGroup) customLayout;
        resolutionSpinner = new Spinner(activity);
        frameRateSpinner = new Spinner(activity);
        bitrateSpinner = new Spinner(activity);
        List<String> names = new ArrayList<String>();
        for (Resolution resolution : resolutions) {
            names.add(resolution.getName());
        }
        resolutionSpinner.setAdapter(adapter(names));
        resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes resolutions directly because the adapter's names were built
                // from that array in the same order.
                fillRates(resolutions[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Resolution current = channel.compress.getResolution(streamType);
        // Matches by getIndex(), not by reference. If nothing matches, the selection stays at the
        // spinner's own default, and the guard below falls back to 0 when that default is
        // negative.
        for (int i = 0; i < resolutions.length; i++) {
            if (current != null && resolutions[i].getIndex() == current.getIndex()) {
                resolutionSpinner.setSelection(i);
            }
        }
        if (resolutions.length > 0) {
            // Fills the rates at once instead of relying on the selection listener to have run
            // already.
            fillRates(resolutions[resolutionSpinner.getSelectedItemPosition() < 0 ? 0 : resolutionSpinner.getSelectedItemPosition()]);
        }
        Button confirm = new Button(activity);
        confirm.setText(R.string.custom_quality_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Indices 0 to 3 place the new views ahead of whatever the custom layout already holds.
        layout.addView(resolutionSpinner, 0);
        layout.addView(frameRateSpinner, 1);
        layout.addView(bitrateSpinner, 2);
        layout.addView(confirm, 3);
    }

    private ArrayAdapter<String> adapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** The frame rates and bit rates that a resolution allows. */
    private void fillRates(Resolution resolution) {
        List<String> frameRates = new ArrayList<String>();
        if (resolution.getFrameRates() != null) {
            for (FrameRate frameRate : resolution.getFrameRates()) {
                frameRates.add(String.valueOf(frameRate.getValue()));
            }
        }
        // A new adapter replaces the old list and drops the previous frame-rate choice; a
        // resolution without frame rates leaves the spinner empty.
        frameRateSpinner.setAdapter(adapter(frameRates));
        List<String> bitrates = new ArrayList<String>();
        if (resolution.getBitrates() != null) {
            for (Bitrate bitrate : resolution.getBitrates()) {
                bitrates.add(bitrate.getName());
            }
        }
        bitrateSpinner.setAdapter(adapter(bitrates));
    }

    /** Hands the chosen resolution, frame rate and bit rate on; nothing when a list is empty. */
    private void confirm() {
        int r = resolutionSpinner.getSelectedItemPosition();
        if (r < 0 || r >= resolutions.length) {
            return;
        }
        Resolution resolution = resolutions[r];
        int f = frameRateSpinner.getSelectedItemPosition();
        int b = bitrateSpinner.getSelectedItemPosition();
        // An empty rate spinner reports a negative position, so a resolution without frame rates
        // or bitrates ends here.
        if (f < 0 || b < 0) {
            return;
        }
        // f and b index the same arrays that fillRates listed, in the same order, and the listener
        // receives each item's getIndex(). Example: picking the second frame rate sends
        // resolution.getFrameRates()[1].getIndex().
        listener.onCompressChanged(true, new ShowChannelCompress(streamType, resolution.getIndex(),
                resolution.getFrameRates()[f].getIndex(), resolution.getBitrates()[b].getIndex()));
    }
}
