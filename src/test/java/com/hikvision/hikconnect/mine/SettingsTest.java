/*
 * Builds the settings activity on default preferences and checks that both options start off. It
 * then clicks each switch and reads the stored values back through the same static accessors the
 * rest of the app reads.
 */
package com.hikvision.hikconnect.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvoro.iVMS.business.localconfig.LocalConfigBusiness;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.localmgt.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceKey;

/** App settings: the switches change the stored settings that the players and channel lists read. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Hardware decoding turns on with a warning about what it lacks; the zero channel turns on. */
    @Test
    public void hardDecodeAndZeroChannelSwitch() {
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertFalse(LocalConfigBusiness.isHardDecodeEnabled());
        assertFalse(PreferenceKey.BOOLEAN_KEY_41.get());

        set.findViewById(R.id.hard_decode_switch_imageview).performClick();
        assertTrue(LocalConfigBusiness.isHardDecodeEnabled());
        // This is checked straight after the hard-decode click, because ShadowToast keeps only the
        // latest toast and a later one would replace it.
        assertEquals(set.getString(R.string.kNotSupportCaptureAndEnlargeAndFisheye), ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.zero_channel_btn).performClick();
        assertTrue(PreferenceKey.BOOLEAN_KEY_41.get());
    }
}
