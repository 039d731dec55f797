/*
 * Holds the shared state and operations of a player bound to one device, channel, surface and
 * handler. Subclasses create component during their start-up; most methods here then forward to it
 * with one pattern: a null component sets last error 5607 and fails, a false result records
 * component.getState() as the last error, and otherwise the call succeeds. The constructor builds
 * callback objects that subclasses attach to the component; each reads its listener field once and
 * posts the call to the handler. Still-picture and recording methods write files through
 * LocalFileUtil and PictureSaver and announce them with handler messages 109 and 107. stop
 * releases the channel, and subclasses follow it with markPaused and component teardown.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.base.LocalFileUtil;
import com.elvoro.iVMS.base.NetStatusUtil;
import com.elvoro.iVMS.business.component.play.pc.JpegData;
import com.videogo.widget.CustomRect;
import com.elvoro.iVMS.entity.BaseDevice;
import com.elvoro.iVMS.entity.channel.BaseChannel;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;
import com.videogo.util.DatabaseUtil;

import java.io.File;
import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;

public abstract class PlayerBase {
    public SurfaceView surfaceView;
    protected BaseDevice device = null;
    protected BaseChannel channel = null;
    /**
     * Null until a subclass start-up creates it and null again after a subclass stop; the 5607
     * checks below depend on this.
     */
    protected PlayerControl component;
    protected RecordController.RecordCallback snapshotCallback = null;
    /**
     * Set only by markPaused in the shown code. Once set, both subclasses' isNetworkAvailable
     * return false without starting.
     */
    protected boolean paused = false;
    protected PlayerControl.FinishCallback componentCallback = null;
    public CompletionListener completionListener = null;
    protected PlayerControl.TimeCallback statusCallback = null;
    protected PlayerControl.ActionCallback errorCallback = null;
    public StopListener stopListener = null;
    public PlaybackListener playbackListener = null;
    public PlayerReadyListener readyListener = null;
    /**
     * Final instances whose time is overwritten by PlaybackPlayer2's constructor; they are handed
     * to its view holder and record query.
     */
    protected final Calendar startTime = Calendar.getInstance();
    protected final Calendar endTime = Calendar.getInstance();
    /**
     * Read by PlaybackPlayer2 to decide whether records are queried before playback.
     */
    protected boolean enabled = true;
    protected Handler handler = null;

    public PlayerBase(SurfaceView surface, BaseDevice device2, BaseChannel channel2, Handler handler) {
        surfaceView = surface;
        device = device2;
        channel = channel2;
        this.handler = handler;
        // PlaybackPlayer2 passes this to setStateListener; on finish the completion listener is
        // called on the handler thread.
        componentCallback = new PlayerControl.FinishCallback() {

            @Override
            public final void onFinish() {

                final CompletionListener listener = PlayerBase.this.completionListener;
                if (listener != null) {
                    // The listener is read once on the callback thread and the posted runnable
                    // uses that reference, so clearing the field afterwards does not affect it.
                    PlayerBase.this.handler.post(new Runnable() {

                        @Override
                        public final void run() {
                            listener.onComplete();
                        }
                    });
                }
            }
        };

        statusCallback = new PlayerControl.TimeCallback() {

            @Override
            public final void onTime(final long timestamp) {
                // Reads the listener once, like the finish callback. The channel's lastUpdate is
                // written on the calling thread, before the post, and only when a ready listener
                // is set.
                final PlayerReadyListener listener = PlayerBase.this.readyListener;
                if (listener != null) {
                    PlayerBase.this.getChannel().lastUpdate = timestamp;
                    PlayerBase.this.handler.post(new Runnable() {

                        @Override
                        public final void run() {
                            listener.onReady(PlayerBase.this);
                        }
                    });
                }
            }
        };
        // Given to the component by savePicture. nextFile builds a record path from the device
        // name and channel index and saves the current frame as that file's thumbnail. It returns
        // the path, or null when no frame is captured or the save fails.
        snapshotCallback = (new RecordController.RecordCallback() {

            @Override
            public final String nextFile() {
                String fileId = LocalFileUtil.getRecordFilePath(LocalFileUtil.getFileName(device.getName(), channel.getIndex()));
                String thumbPath = LocalFileUtil.getThumbnailPath(fileId);
                boolean success = false;

                JpegData data = component.captureJpeg();
                if (data != null && PictureSaver.getInstance().saveJpeg(data, thumbPath)) {
                    success = true;
                }

                return !success ? null : fileId;
            }

            @Override
            public final void onFull() {
                if (PlayerBase.this.playbackListener != null) {
                    PlayerBase.this.handler.post(new Runnable() {

                        @Override
                        public final void run() {
                        }
                    });
                }
            }
        });

        errorCallback = new PlayerControl.ActionCallback() {

            @Override
            public final void onAction() {
                // Reads the listener once, then posts onStop to the handler thread; nothing is
                // posted if no stop listener is set.
                final StopListener listener = PlayerBase.this.stopListener;
                if (listener != null) {
                    PlayerBase.this.handler.post(new Runnable() {

                        @Override
                        public final void run() {
                            listener.onStop();
                        }
                    });
                }
            }
        };
    }

    public final BaseDevice getDevice() {
        return device;
    }

    public final BaseChannel getChannel() {
        return channel;
    }

    /**
     * The thumbnail is saved first and the full picture second; success needs both. Message 109
     * then carries the picture path, and the file is checked on disk before DatabaseUtil.a is
     * called.
     */
    public final boolean capturePicture() {
        boolean success = false;

        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            String fileId = LocalFileUtil.getPicturePath(LocalFileUtil.getFileName(device.getName(), channel.getIndex()));
            String thumbPath = LocalFileUtil.getThumbnailPath(fileId);

            JpegData data = component.captureJpeg();
            if (data != null && PictureSaver.getInstance().saveJpeg(data, thumbPath)) {
                if (PictureSaver.getInstance().saveCapture(data, fileId)) {
                    success = true;

                    sendMessage(109, fileId);


                    if ((new File(fileId)).exists()) {
                        // The regex removes / : * ? " < > \ and |, so a device named "Cam:1/Front"
                        // gives "Cam1Front"; a null name gives an empty string.
                        String arg2 = device.getName() != null ? device.getName().replaceAll("[/:*?\"<>\\\\|]", "") : "";

                        DatabaseUtil.a(CustomApplication.getContext(), arg2, String.valueOf(channel.getIndex()), Calendar.getInstance(),
                                fileId, thumbPath, 0);
                    }
                }
            }
        }

        return success;
    }

    /**
     * Returns the component's status info, or null with last error 5607 when there is no
     * component.
     */
    public final IntPair2 getJpegInfo() {
        IntPair2 info = null;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            info = component.getStatusInfo();
        }
        return info;

    }

    public abstract boolean startPlayback(boolean left, int close, int open);

    public abstract boolean startPlay(int close, int open);

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4. An OutOfMemoryError while decoding is caught,
     * sets last error 5605 and yields null.
     */
    public final Bitmap getBitmap() {
        Bitmap bitmap = null;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            try {
                JpegData data = component.captureJpeg();
                if (data != null) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeByteArray(data.data, 0, data.size, options);
                }
            } catch (OutOfMemoryError e) {
                AppErrorManager.getInstance().setLastError(5605);
            }
        }

        return bitmap;
    }

    /**
     * success starts true and is cleared only on the two early failures. The component gets a
     * record path through setSource and is given snapshotCallback. When it is already recording,
     * no thumbnail is taken, but message 107 and the DatabaseUtil.a call still happen.
     */
    public final boolean savePicture() {
        boolean success = true;

        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
            success = false;
        } else {
            String fileId = LocalFileUtil.getRecordFilePath(LocalFileUtil.getFileName(device.getName(), channel.getIndex()));
            String thumbPath = LocalFileUtil.getThumbnailPath(fileId);

            if (!component.setSource(fileId)) {
                AppErrorManager.getInstance().setLastError(component.getState());
                success = false;
            } else {
                component.setRecordCallback(snapshotCallback);
                if (!component.isRecording()) {
                    JpegData data = component.captureJpeg();
                    // Both early returns call component.isSeekable() before returning false. The
                    // thumbnail failure uses 5501 rather than the component state.
                    if (data == null) {
                        AppErrorManager.getInstance().setLastError(component.getState());
                        component.isSeekable();
                        return false;
                    }
                    if (!PictureSaver.getInstance().saveJpeg(data, thumbPath)) {
                        AppErrorManager.getInstance().setLastError(5501);
                        component.isSeekable();
                        return false;
                    }
                }
                Message message = this.handler.obtainMessage();
                message.what = 107;
                message.obj = thumbPath;
                this.handler.sendMessage(message);
                DatabaseUtil.a(CustomApplication.getContext(), device.getName(), String.valueOf(channel.getIndex()), Calendar.getInstance(),
                        fileId, thumbPath, 1);
            }
        }

        return success;
    }

    /**
     * Success is the result of component.isSeekable(); a false result records the component state.
     */
    public final boolean pause() {
        boolean success;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
            success = false;
        } else if (component.isSeekable()) {
            success = true;
        } else {
            AppErrorManager.getInstance().setLastError(component.getState());
            success = false;
        }
        return success;
    }

    /**
     * Subclasses call this first; it only checks connectivity, and with none it sets last error
     * 5600.
     */
    public boolean isNetworkAvailable() {
        boolean success = true;
        if (!NetStatusUtil.isNetworkConnected()) {
            AppErrorManager.getInstance().setLastError(5600);
            success = false;
        }
        return success;
    }

    /**
     * Subclasses call this before marking paused and stopping the component.
     */
    public void stop() {
        channel.release();
        channel.playing = false;
    }

    /**
     * Forwards to component.pause2(); isSoundOn below forwards to component.resume() in the same
     * way. LivePlayer replaces both with methods that return false.
     */
    public boolean resume() {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.pause2()) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }
        return success;
    }

    public boolean isSoundOn() {
        boolean success = false;
        if (this.component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!this.component.resume()) {
            AppErrorManager.getInstance().setLastError(this.component.getState());
        } else {
            success = true;
        }
        return success;
    }

    public final boolean setStreamType(int type) {
        boolean success = false;

        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.setVolume(type)) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }

        return success;
    }

    public final boolean setQuality(int mode) {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.setSoundEnabled(mode)) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }

        return success;
    }

    /**
     * With no component this returns 0 and, unlike the methods around it, sets no error.
     */
    public final long takeBytesReceived() {
        long bytes = 0;

        if (component != null) {
            bytes = component.takeBytesReceived();
        }

        return bytes;
    }

    public final boolean enableAudio() {
        boolean success = false;

        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.isPlaying()) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }

        return success;
    }

    public final boolean enableRecord() {
        boolean success = false;

        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.isPaused()) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }

        return success;
    }

    public final void markPaused() {
        paused = true;
    }

    public final boolean isPaused() {
        return paused;
    }

    /**
     * With no component this returns false and sets no error. When enable is true both rects are
     * dereferenced, so neither may be null; when it is false, nulls are passed instead.
     */
    public final boolean setZoomArea(boolean enable, CustomRect rect1, CustomRect rect2) {
        boolean success;

        if (component != null) {
            if (enable) {
                // ScreenRect takes left, top, right, bottom: CustomRect a, b, c, d.
                ScreenRect screenRect = new ScreenRect(rect1.a, rect1.b, rect1.c, rect1.d);
                ScreenRect screenRect2 = new ScreenRect(rect2.a, rect2.b, rect2.c, rect2.d);
                success = component.setPositions(enable, screenRect, screenRect2);
            } else {
                success = component.setPositions(enable, null, null);
            }
        } else {
            success = false;
        }

        return success;
    }

    public final boolean setConvertPara(ConvertStreamPara para) {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            ((ConvertablePlayComponent) component).setConvertPara(para);
            success = true;
        }

        return success;
    }

    public final boolean setFisheyeParam(int index, Player.FISHEYE_PARAM param) {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else if (!component.setFisheyeParam(index, param)) {
            AppErrorManager.getInstance().setLastError(component.getState());
        } else {
            success = true;
        }

        return success;
    }

    /**
     * Returns -1 with error 5607 when there is no component; otherwise it returns whatever
     * component.setDisplay gives.
     */
    public final int setDisplay(int fecModel, int fecType, SurfaceHolder holder) {
        int success = -1;

        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            success = component.setDisplay(fecModel, fecType, holder);
        }

        return success;
    }

    /**
     * Forwards to component.setMuted(speed); a false result is returned without recording an
     * error.
     */
    public final boolean setPtzSpeed(int speed) {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            success = component.setMuted(speed);
        }

        return success;
    }

    public final boolean attachSurface(SurfaceHolder holder) {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            success = component.setSurface(holder);
        }

        return success;
    }

    /**
     * Returns component.isReady(); the method below returns component.isRecording(). Neither
     * records an error on a false result.
     */
    public final boolean isRecording() {
        boolean success = false;
        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            success = component.isReady();
        }

        return success;
    }

    public final boolean isPlaying() {
        boolean success = false;

        if (component == null) {
            AppErrorManager.getInstance().setLastError(5607);
        } else {
            success = component.isRecording();
        }

        return success;
    }

    /**
     * obtainMessage takes a Message from the handler's pool; used for codes 109, 211 and 212 with
     * a path or null as obj.
     */
    public final void sendMessage(int what, String arg) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = arg;
        handler.sendMessage(msg);
    }

    public interface StopListener {
        void onStop();
    }

    public interface PlayerReadyListener {
        void onReady(PlayerBase player);
    }

    public interface CompletionListener {
        void onComplete();
    }

    public interface PlaybackListener {

    }
}
