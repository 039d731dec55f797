/*
 * Seeds the store with one recorder using LanLivePlayTest's helpers, opens SetActivity and clicks
 * the QR code row. It then takes the latest AlertDialog from Robolectric's shadow, casts the
 * dialog's view to an ImageView, and requires its drawable to hold a bitmap that is not recycled
 * and has a positive width.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.localmgt.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The device list exported as a QR code from the settings screen: the dialog shows a live image. */
@RunWith(RobolectricTestRunner.class)
public class QrExportTest extends AccountTestSupport {

    @Test
    public void deviceListQrCodeIsShownWhole() throws Exception {
        LanLivePlayTest.freshDevicesAndStore(server);
        // addDevice must succeed, so the exported list holds at least this recorder.
        assertTrue(LocalDeviceManager.getInstance().addDevice(LanLivePlayTest.recorder("abcd1234")));
        SetActivity activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        activity.findViewById(R.id.generate_qrcode_layout).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // getView returns the view set on the dialog; the cast fails the test if that view is not
        // an ImageView.
        ImageView image = (ImageView) shadowOf(dialog).getView();
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // A recycled bitmap here would mean the image was freed while the dialog still shows it.
        assertFalse(bitmap.isRecycled());
        assertTrue(bitmap.getWidth() > 0);
    }
}
