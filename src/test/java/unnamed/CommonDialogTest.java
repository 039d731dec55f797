/*
 * Each test builds a CommonDialog through its Builder on a fresh activity, shows it, and then
 * looks up the dialog's own views by id. The first test sets a message and one positive button,
 * then checks visibility, the click callback and the dismissal. The second sets only a message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.hikconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common dialog shows the message and buttons it was built with; a button answers and closes. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void singleButtonAnswersAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The array lets the anonymous listener write the result; -100 marks that no click has
        // arrived.
        final int[] clicked = {-100};
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setMessage(R.string.hk_connect)
                .setPositiveButton(R.string.title_bar_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicked[0] = which;
                    }
                })
                .create();
        dialog.show();

        // The test expects the message resource to render as DDNS, and because neither a title nor
        // a negative button was set, both of those views should be gone.
        assertEquals("DDNS", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative_btn).getVisibility());
        Button positive = (Button) dialog.findViewById(R.id.dialog_positive_btn);
        assertEquals(View.VISIBLE, positive.getVisibility());
        positive.performClick();
        // The listener receives BUTTON_POSITIVE as which, and the same click dismisses the dialog.
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noButtonsHidesButtonRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialog dialog = new CommonDialog.Builder(activity).setMessage(R.string.hk_connect).create();
        dialog.show();
        assertTrue(dialog.isShowing());
        // With no button set at all, the whole button row is hidden, yet the dialog still shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_button_layout).getVisibility());
    }
}
