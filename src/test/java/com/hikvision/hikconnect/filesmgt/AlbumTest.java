/*
 * Builds an album of two files in setUp by driving PlayController2 against a LAN recorder: one
 * capture and one short recording. DatabaseUtil then lists the recording first. Tests open the
 * album list (ImagesManagerActivity) and the detail pager (ImageDetailActivity) and check rows,
 * titles, playback, sharing and deletion. Each check is made against the files on disk and the
 * image rows in the database. The surface shadow from MainLivePlayTest is installed for every
 * test, because the live view and recording playback both draw to a SurfaceView.
 */
package com.hikvision.hikconnect.filesmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoro.iVMS.business.localconfig.LocalConfigBusiness;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.account.AccountTestSupport;
import com.hikvision.hikconnect.filesmgt.preview.ImageDetailActivity;
import com.hikvision.hikconnect.liveplay.MainLivePlayTest;
import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.localmgt.LocalMgtActivity;
import com.hikvision.hikconnect.util.ActivityUtils;
import com.videogo.filesmgt.Image;
import com.videogo.util.DatabaseUtil;
import com.videogo.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ImageDetailAdapter;
import unnamed.LanLivePlayTest;
import unnamed.PlayController2;

/**
 * The album on a picture and a recording that the live view took of a LAN recorder's channel:
 * browsed by day from the "my" tab, opened and paged, played, shared, deleted one and several.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainLivePlayTest.ShadowShownSurfaceView.class)
public class AlbumTest extends AccountTestSupport {

    /**
     * Application context for the database queries and the views built in setUp.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private LocalDevice recorder;
    private Image recording;
    private Image picture;

    /**
     * The live view's LAN play core captures a picture, then records (LanLivePlayTest); its login adds the recorder.
     * It decodes in software, the setting's default, as a recording's thumbnail needs (an earlier test may have left it on).
     */
    @Before
    public void aCaptureAndARecordingOfTheLiveView() throws Exception {
        // Resets the devices and store with this test's server, so the album query below finds
        // exactly the two new files.
        LanLivePlayTest.freshDevicesAndStore(server);
        LocalConfigBusiness.setHardDecodeEnabled(false);
        SurfaceView view = new SurfaceView(app);
        PlayController2 live = new PlayController2(new Handler(Looper.getMainLooper()));
        recorder = LanLivePlayTest.recorder("abcd1234");
        live.startPlay(view, recorder, new LocalChannel(1, "Camera 01", 0, 33, true));
        // Polled until a capture succeeds, so the picture is taken only once playback can yield
        // one.
        waitUntil(() -> live.capturePicture(view));
        assertTrue(live.startRecord(view));
        live.takeBytesReceived();
        Thread.sleep(400);
        // Recording stops only after two frames have arrived while it runs.
        LanLivePlayTest.awaitFrames(live, 2);
        assertTrue(live.stopRecord(view));
        // Both the play session and the player it returns are stopped before the album is read.
        live.stopPlay(view).player.stop();
        List<Image> album = DatabaseUtil.queryImages(app);
        assertEquals(2, album.size());
        // The recording, made after the capture, comes first in the query; every test relies on
        // this order.
        recording = album.get(0);
        picture = album.get(1);
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_bar_title)).getText().toString();
    }

    private static View titleButton(Activity activity) {
        ViewGroup buttons = ((TitleBar) activity.findViewById(R.id.title_bar)).rightLayout;
        return buttons.getChildAt(buttons.getChildCount() - 1);
    }

    private static View row(Activity album, int position) {
        ListView list = (ListView) album.findViewById(R.id.images_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static ImageDetailActivity detail(String filePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                .putExtra(ImageDetailActivity.EXTRA_FILE_PATH, filePath);
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    private static boolean showsThumbnail(View row, int cell) {
        View image = row.findViewById(cell).findViewById(R.id.imageview1);
        return ((ImageView) image).getDrawable() instanceof BitmapDrawable;
    }

    /** Today's row holds the recording (marked as a video) and the picture; an older day follows. */
    @Test
    public void theMyTabOpensTheAlbumByDay() throws Exception {
        // A second picture file, copied from the capture, for an older day.
        File older = new File(picture.filePath.replace(".jpg", "_older.jpg"));
        Files.copy(new File(picture.filePath).toPath(), older.toPath());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        DatabaseUtil.a(app, "Recorder", "1", yesterday, older.getPath(), picture.thumbnailPath, 0);

        LocalMgtActivity tab = Robolectric.buildActivity(LocalMgtActivity.class).setup().get();
        click(tab, R.id.image_manage_layout);
        ImagesManagerActivity album = open(nextScreen(tab));
        ListAdapter rows = ((ListView) album.findViewById(R.id.images_list)).getAdapter();
        // 4 rows: today's date header, today's row of two cells, yesterday's header and
        // yesterday's row.
        assertEquals(4, rows.getCount());
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        assertEquals(day.format(Calendar.getInstance().getTime()), ((TextView) row(album, 0)).getText().toString());
        assertEquals(day.format(yesterday.getTime()), ((TextView) row(album, 2)).getText().toString());
        View today = row(album, 1);
        // The recording in cell 1 shows the video mark, the picture in cell 2 keeps the mark's
        // space but hides it, and cell 3 is gone because today has only two files.
        assertEquals(View.VISIBLE, today.findViewById(R.id.imageview_layout1).findViewById(R.id.video_file_watermark1).getVisibility());
        assertEquals(View.INVISIBLE, today.findViewById(R.id.imageview_layout2).findViewById(R.id.video_file_watermark1).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.imageview_layout3).getVisibility());
        // Thumbnails load asynchronously; the wait ends when both cells hold a BitmapDrawable.
        waitUntil(() -> showsThumbnail(today, R.id.imageview_layout1) && showsThumbnail(today, R.id.imageview_layout2));
    }

    /** A picture opens at its place among all files and pages back to the recording. */
    @Test
    public void aPictureOpensAndPagesToTheRecording() throws Exception {
        ImagesManagerActivity album = Robolectric.buildActivity(ImagesManagerActivity.class).setup().get();
        // Cell 2 of today's row is the picture, so the detail opens at 2 of 2.
        row(album, 1).findViewById(R.id.imageview_layout2).performClick();
        ImageDetailActivity detail = open(nextScreen(album));
        assertEquals("2/2", title(detail));
        // The play button is hidden for the picture and shown once the recording is selected.
        assertEquals(View.GONE, detail.findViewById(R.id.imagedetail_fec_play_btn).getVisibility());

        ((Gallery) detail.findViewById(R.id.imagedetail_gallery)).setSelection(0);
        // Lets the selection change run before the title is read.
        idle();
        assertEquals("1/2", title(detail));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imagedetail_fec_play_btn).getVisibility());
    }

    /** The recording plays from its file on the surface behind its page, to its end. */
    @Test
    public void aRecordingPlays() throws Exception {
        ImageDetailActivity detail = detail(recording.filePath);
        Gallery gallery = (Gallery) detail.findViewById(R.id.imagedetail_gallery);
        gallery.getSelectedView().findViewById(R.id.imagedetail_playback_play_btn).performClick();
        View surface = detail.findViewById(R.id.imagedetail_surface);
        assertEquals(View.VISIBLE, surface.getVisibility());
        // hidePlayPosition is 0 while page 0 plays and returns to -1 once playback ends and the
        // surface is gone.
        assertEquals(0, ((ImageDetailAdapter) gallery.getAdapter()).hidePlayPosition);
        waitUntil(() -> surface.getVisibility() == View.GONE);
        // Any toast would mean playback reported a failure; its text becomes the assertion
        // message.
        assertNull(ShadowToast.getTextOfLatestToast(), ShadowToast.getLatestToast());
        assertEquals(-1, ((ImageDetailAdapter) gallery.getAdapter()).hidePlayPosition);
    }

    /** The file shown goes to another app through the app's file provider. */
    @Test
    public void thePictureIsShared() throws Exception {
        ImageDetailActivity detail = detail(picture.filePath);
        click(detail, R.id.imagedetail_share_btn);
        // The started activity is a chooser whose EXTRA_INTENT holds the send intent.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider must report the picture's byte length as SIZE, which shows that the URI
        // points at that file.
        try (Cursor file = detail.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(new File(picture.filePath).length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Deleting the picture shown removes its file, thumbnail and row; the recording stays. */
    @Test
    public void theFileShownIsDeleted() throws Exception {
        ImageDetailActivity detail = detail(picture.filePath);
        // One tap on the last title button deletes at once; no dialog is answered.
        titleButton(detail).performClick();
        assertFalse(new File(picture.filePath).exists());
        assertFalse(new File(picture.thumbnailPath).exists());
        assertEquals(1, DatabaseUtil.queryImages(app).size());
        // Only the recording is left, so the pager shows 1/1.
        assertEquals("1/1", title(detail));
    }

    /** Both files selected are deleted, and the empty album says that it is empty. */
    @Test
    public void severalAreDeletedAndTheEmptyAlbumSaysSo() throws Exception {
        ImagesManagerActivity album = Robolectric.buildActivity(ImagesManagerActivity.class).setup().get();
        // In the album the last title button switches to selection, so the taps below select cells
        // instead of opening them.
        titleButton(album).performClick();
        View today = row(album, 1);
        today.findViewById(R.id.imageview_layout1).performClick();
        today.findViewById(R.id.imageview_layout2).performClick();
        click(album, R.id.images_delete_btn);
        assertFalse(new File(recording.filePath).exists());
        assertFalse(new File(picture.filePath).exists());
        assertTrue(DatabaseUtil.queryImages(app).isEmpty());
        assertEquals(View.VISIBLE, album.findViewById(R.id.images_empty).getVisibility());
        // With nothing left, the title button is hidden as well.
        assertEquals(View.GONE, titleButton(album).getVisibility());
    }

    /** The capture shown over the live view opens the album. */
    @Test
    public void theLiveViewsCaptureOpensTheAlbum() throws Exception {
        // A bare Activity serves as the starting screen for ActivityUtils.openDeviceLiveView on
        // the recorder from setUp.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.openDeviceLiveView(list, recorder);
        MultiLiveViewActivity live = open(shadowOf(list).getNextStartedActivity());
        live.findViewById(R.id.realplay_capture_iv).performClick();
        assertEquals(ImagesManagerActivity.class.getName(), nextScreen(live).getComponent().getClassName());
    }
}
