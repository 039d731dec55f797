/*
 * Drives correction display on an EZFECMediaPlayer, moving the picture from one main display
 * surface onto up to four correction sub-ports, each bound to its own window surface, and back
 * again. Setters record the player, the main surface and the window surfaces, while open, resume,
 * setPlayerView, setSurfaceSize and closePlay queue their real work on the shared default thread
 * pool. Each queued task locks the instance and re-checks released, player and fecCorrectType
 * before touching any port, so tasks never overlap and each acts on the state current when it
 * runs. fecCorrectType -1 means correction is off; 0 builds four sub-ports, one per window; 1, 2,
 * 3 and 8 build one on window 0, and 8 also sets a 3D rotation derived from the window size.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.oblatix.player.EZFECMediaPlayer;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import org.MediaPlayer.PlayM4.Player;

/**
 * Every port, surface and size array has four slots, indexed by window 0 to 3; setPlayerView and
 * setSurfaceSize reject any other index.
 */
public class FecPlayer implements FecPlayerControl
{
    static final String TAG;

    private int viewHeight;
    private int viewWidth;
    /**
     * 播放容器的上下文
     */
    private Context context = null;
    /**
     * Stored by setPlayer; only the value 2 changes behavior, making closePlay also hand the main
     * surface to the shared ClientHolder.
     */
    int playerType = -1;
    /**
     * Holds -1 while correction is off. open stores the new mode and closePlay stores -1 before
     * queuing their tasks, and each task compares against it to see whether a later call has
     * superseded it.
     */
    int fecCorrectType = -1;
    /**
     * Passed as the first argument of every createFEC call; stays 3 until open supplies another
     * value.
     */
    private int fecSubType = 3;
    /**
     * Window surfaces from setPlayerView, kept even when no sub-port exists yet, so a later open
     * or resume can bind them; single-port modes use only slot 0.
     */
    Object[] fecSurfaces = new Object[4];
    /**
     * Port handle per window as returned by createFEC, with -1 meaning no port; every rebuild
     * destroys all entries that are not -1 before creating new ones.
     */
    int[] playerSubPorts = new int[4];
    /**
     * Null until setPlayer runs; every method that queues work returns early while it is null.
     */
    EZFECMediaPlayer player = null;
    //当前播放显示的Surface
    Object displaySurface = null;
    /**
     * Volatile so the unlocked checks on the caller's thread see a release made on another thread;
     * queued tasks re-read it inside the lock, including right after destroying ports.
     */
    volatile boolean released = false;
    /**
     * Shared ClientHolder instance, used only by closePlay when playerType is 2.
     */
    ClientHolder viewManager = null;
    /**
     * Normalized center point per window, filled by initCenters and passed to setParamFEC in
     * four-port mode.
     */
    private PointF[] fecCenters = new PointF[4];
    private float panX = 0;
    private float panY = 0;
    private Player.MPFloat zoomX = new Player.MPFloat();
    private Player.MPFloat zoomY = new Player.MPFloat();

    private int displayMode = 2;
    /**
     * Window sizes recorded by setSurfaceSize; computeFishScale reads only slot 0 of these and of
     * the heights.
     */
    private int[] surfaceWidths = new int[4];
    private int[] surfaceHeights = new int[4];
    private float fishRatio = 0.0F;

    static
    {
        TAG = FecPlayer.class.getSimpleName();
    }

    /**
     * @param context
     */
    public FecPlayer(Context context)
    {
        this.context = context;
        this.viewManager = ClientHolder.getInstance();
        // Every sub-port slot starts at -1 here, so no port is treated as live before open or
        // resume builds one.
        initCenters();
    }

    /**
     * Only stores both values; open and resume do nothing until a player has been set.
     */
    @Override
    public final void setPlayer(EZFECMediaPlayer ezfecMediaPlayer, int playerType)
    {
        this.player = ezfecMediaPlayer;
        this.playerType = playerType;
    }

    /**
     * Only records the surface; nothing is rebound until closePlay restores the main display or
     * setPlayerView finds a window sharing it.
     */
    @Override
    public final void setDisplaySurface(Object displaySurface)
    {
        this.displaySurface = displaySurface;
    }

    @Override
    public final void setViewSize(int width, int height)
    {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * 初始化子端口，以及去畸变后的中心点
     */
    private void initCenters()
    {
        // The four windows get a 2x2 grid of normalized centers: window 0 at (0.3, 0.3), 1 at
        // (0.7, 0.3), 2 at (0.3, 0.7) and 3 at (0.7, 0.7).
        for (int i = 0; i < this.playerSubPorts.length; ++i)
        {
            this.playerSubPorts[i] = -1;
            //计算去畸变后的中心点
            this.fecCenters[i] = new PointF();
            if (i == 0)
            {
                this.fecCenters[i].x = 0.3F;
                this.fecCenters[i].y = 0.3F;
            }
            else if (i == 1)
            {
                this.fecCenters[i].x = 0.7F;
                this.fecCenters[i].y = 0.3F;
            }
            else if (i == 2)
            {
                this.fecCenters[i].x = 0.3F;
                this.fecCenters[i].y = 0.7F;
            }
            else if (i == 3)
            {
                this.fecCenters[i].x = 0.7F;
                this.fecCenters[i].y = 0.7F;
            }
            else
            {
                this.fecCenters[i].x = 0.4999F;
                this.fecCenters[i].y = 0.4999F;
            }
        }
    }

    /**
     * Reports whether enough window surfaces exist for the current mode: mode 0 needs all four
     * slots, any other value only slot 0. For example, mode 0 with surfaces 0 to 2 set and 3 null
     * returns false, so resume skips the rebuild.
     */
    private boolean checkSurfaces()
    {
        boolean result = true;
        switch (fecCorrectType)
        {
            case 0:
                if ((fecSurfaces[0] == null) || (fecSurfaces[1] == null) || (fecSurfaces[2] == null) || (fecSurfaces[3] == null))
                {
                    result = false;
                }
                break;
            default:
                if (fecSurfaces[0] == null)
                {
                    result = false;
                }
                break;
        }
        return result;
    }

    /**
     * Binds or clears the display of one sub-port: a SurfaceTexture goes through setDisplayEx, a
     * SurfaceHolder through setDisplay, any other type is ignored, and null clears both kinds.
     * Does nothing without a player or for port -1.
     */
    private void applyDisplay(int playerPort, Object displaySurface)
    {
        if ((player != null) && (playerPort != -1))
        {
            if (displaySurface != null)
            {
                if ((displaySurface instanceof SurfaceTexture))
                {
                    player.setDisplayEx(playerPort, (SurfaceTexture) displaySurface);
                }
                else if ((displaySurface instanceof SurfaceHolder))
                {
                    player.setDisplay(playerPort, (SurfaceHolder) displaySurface);
                }
            }
            else
            {
                // Both kinds are cleared because which one was bound earlier is not tracked.
                player.setDisplay(playerPort, null);
                player.setDisplayEx(playerPort, null);
            }
        }
    }

    /**
     * 设置窗口的view
     *
     * @param index
     * @param holder
     */
    @Override
    public final void setPlayerView(int index, final SurfaceHolder holder)
    {
        // Indexes outside 0 to 3 are logged and dropped without being stored.
        if (index < 0 || index >= 4)
        {
            LogUtil.warnLog(TAG, "setFECPlayerView return index:" + index);
            return;
        }
        LogUtil.debugLog(TAG, "setFECPlayerView index:" + index + ",holder:" + holder);
        // Stored before the checks below, so a surface given while correction is off or before the
        // window's port exists is picked up by the next open or resume.
        this.fecSurfaces[index] = holder;

        // Work is queued only when the window already has a live sub-port; the same test repeats
        // inside the task because state can change before it runs.
        if ((released) || (player == null) || (this.playerSubPorts[index] == -1) || (this.fecCorrectType == -1))
        {
            return;
        }
        ThreadManager.getDefaultPool().execute(new Runnable()
        {
            @Override
            public final void run()
            {
                synchronized (FecPlayer.this)
                {
                    if ((released) || (player == null) || (playerSubPorts[index] == -1) || (fecCorrectType == -1))
                    {
                        return;
                    }
                    // A non-null surface is bound to the window's port; null detaches that port's
                    // display.
                    if (fecSurfaces[index] != null)
                    {
                        if (fecSurfaces[index] == displaySurface)
                        {//与主显示共用同一个surface时，先清除主显示
                            if (player != null)
                            {
                                player.setDisplay(null);
                                player.setDisplayEx(null);
                            }
                        }

                        applyDisplay(playerSubPorts[index], fecSurfaces[index]);
                    }
                    else if (fecSurfaces[index] == null)
                    {
                        applyDisplay(playerSubPorts[index], null);
                    }
                }
            }
        });
    }

    /**
     * 恢复FEC播放
     */
    @Override
    public final void resume()
    {
        if (player == null)
        {
            LogUtil.warnLog(TAG, "resumeFECPlay mEZFECMediaPlayer is null");
            return;
        }

        // These checks on the caller's thread avoid queuing a task that would bail out anyway; the
        // surfaces present must satisfy checkSurfaces for the stored mode.
        if ((released) || (!checkSurfaces()) || (fecCorrectType == -1))
        {
            return;
        }

        // The task tears down every sub-port and rebuilds them for the stored mode, the same
        // sequence open's task runs.
        ThreadManager.getDefaultPool().execute(new Runnable()
        {
            @Override
            public final void run()
            {
                synchronized (FecPlayer.this)
                {
                    if ((player == null) || (!checkSurfaces()) || (fecCorrectType == -1) || (released))
                    {
                        return;
                    }
                    //先销毁已有的子端口
                    if (player != null)
                    {
                        LogUtil.errorLog(TAG, "destoryFECSubPorts mFECCorrectType:" + fecCorrectType);
                        // Each live port is destroyed and its slot reset to -1, which the creation
                        // check below relies on.
                        for (int i = 0; i < playerSubPorts.length; ++i)
                        {
                            if (playerSubPorts[i] != -1)
                            {
                                player.destroyFEC(playerSubPorts[i]);
                                playerSubPorts[i] = -1;
                            }
                        }
                    }
                    if (released)
                    {
                        //可能上面操作期间已经释放了
                        return;
                    }
                    //清除主显示
                    if (player != null)
                    {
                        player.setDisplay(null);
                        player.setDisplayEx(null);
                    }

                    // Ports are rebuilt only when slot 0 is free and has a surface; otherwise
                    // nothing is created, only a warning is logged, and the main display stays
                    // cleared.
                    if ((player != null) && (playerSubPorts[0] == -1) && (fecSurfaces[0] != null))
                    {
                        /**
                         * 重新创建FEC矫正窗口
                         */
                        LogUtil.errorLog(TAG, "createFECSubPorts mFECCorrectType:" + fecCorrectType);
                        // Modes 1 to 3 build one port bound to window 0; mode 8 also sets its 3D
                        // rotation before binding; mode 0 builds four; any other value builds
                        // nothing.
                        switch (fecCorrectType)
                        {
                            case 1:
                            case 2:
                                playerSubPorts[0] = player.createFEC(fecSubType, fecCorrectType);
                                LogUtil.errorLog(TAG, "createFECSubPorts mPlayerSubPorts[0]:" + playerSubPorts[0]);
                                applyDisplay(playerSubPorts[0], fecSurfaces[0]);
                                break;
                            case 3:
                                playerSubPorts[0] = player.createFEC(fecSubType, fecCorrectType);
                                LogUtil.errorLog(TAG, "createFECSubPorts mPlayerSubPorts[0]:" + playerSubPorts[0]);
                                applyDisplay(playerSubPorts[0], fecSurfaces[0]);
                                break;
                            case 8:
                                playerSubPorts[0] = player.createFEC(fecSubType, fecCorrectType);
                                LogUtil.errorLog(TAG, "createFECSubPorts mPlayerSubPorts[0]:" + playerSubPorts[0]);
                                // The rotation is applied before the display is bound, with a 100
                                // ms pause in between on the pool thread while the lock is held.
                                applyFish3DRotate(0);
                                try
                                {
                                    Thread.sleep(100);
                                }
                                catch (InterruptedException e)
                                {
                                    // An interrupt only cuts the pause short; the display is still
                                    // bound afterwards.
                                    e.printStackTrace();
                                }

                                applyDisplay(playerSubPorts[0], fecSurfaces[0]);
                                break;
                            case 0:
                                createFecPorts();
                                break;
                            default:
                                break;
                        }
                    }
                    else
                    {
                        LogUtil.warnLog(TAG, "createFECSubPorts mPlayerSubPorts" + playerSubPorts[0] + ",mFecSurfaces:" + fecSurfaces[0]);
                    }

                }

            }
        });
    }

    /**
     * 打开去畸变显示窗口类型
     *
     * @param correcttype fec矫正模式，-1 表示关闭
     * @param subtype     surface子端口类型
     */
    @Override
    public final void open(int correcttype, int subtype)
    {
        if (player == null)
        {
            LogUtil.warnLog(TAG, "openFECPlay mEZFECMediaPlayer is null");
            return;
        }

        if (released)
        {
            return;
        }

        // -1 switches correction off through closePlay. Any other value is stored at once, before
        // the task runs, so getFecCorrectType reports it immediately.
        if (correcttype == -1)
        {
            closePlay();
        }
        else
        {
            this.fecCorrectType = correcttype;
            this.fecSubType = subtype;
            // Unlike resume, checkSurfaces is not consulted: without a surface in slot 0 the task
            // creates nothing, and in mode 0 any window lacking a surface gets a port whose
            // display is cleared.
            ThreadManager.getDefaultPool().execute(new Runnable()
            {
                @Override
                public final void run()
                {
                    synchronized (FecPlayer.this)
                    {
                        // Returns when closePlay or release ran after this call was queued.
                        if ((player == null) || (fecCorrectType == -1) || (released))
                        {
                            return;
                        }
                        //先销毁已有的子端口
                        if (player != null)
                        {
                            LogUtil.errorLog(TAG, "destoryFECSubPorts mFECCorrectType:" + fecCorrectType);
                            for (int i = 0; i < playerSubPorts.length; ++i)
                            {
                                if (playerSubPorts[i] != -1)
                                {
                                    player.destroyFEC(playerSubPorts[i]);
                                    playerSubPorts[i] = -1;
                                }
                            }
                        }
                        if (released)
                        {
                            //可能上面操作期间已经释放了
                            return;
                        }
                        //清除主显示
                        if (player != null)
                        {
                            player.setDisplay(null);
                            player.setDisplayEx(null);
                        }

                        if ((player != null) && (playerSubPorts[0] == -1) && (fecSurfaces[0] != null))
                        {
                            /**
                             * 重新创建FEC矫正窗口
                             */
                            LogUtil.errorLog(TAG, "createFECSubPorts mFECCorrectType:" + fecCorrectType);
                            switch (fecCorrectType)
                            {
                                case 1:
                                case 2:
                                    playerSubPorts[0] = player.createFEC(fecSubType, fecCorrectType);
                                    LogUtil.errorLog(TAG, "createFECSubPorts mPlayerSubPorts[0]:" + playerSubPorts[0]);
                                    applyDisplay(playerSubPorts[0], fecSurfaces[0]);
                                    break;
                                case 3:
                                    playerSubPorts[0] = player.createFEC(fecSubType, fecCorrectType);
                                    LogUtil.errorLog(TAG, "createFECSubPorts mPlayerSubPorts[0]:" + playerSubPorts[0]);
                                    applyDisplay(playerSubPorts[0], fecSurfaces[0]);
                                    break;
                                case 8:
                                    // The createFEC result is stored even when it is -1;
                                    // applyFish3DRotate then only logs a warning and applyDisplay
                                    // does nothing.
                                    playerSubPorts[0] = player.createFEC(fecSubType, fecCorrectType);
                                    LogUtil.errorLog(TAG, "createFECSubPorts mPlayerSubPorts[0]:" + playerSubPorts[0]);
                                    applyFish3DRotate(0);
                                    try
                                    {
                                        Thread.sleep(100L);
                                    }
                                    catch (InterruptedException e)
                                    {
                                        e.printStackTrace();
                                    }

                                    applyDisplay(playerSubPorts[0], fecSurfaces[0]);
                                    break;
                                case 0:
                                    createFecPorts();
                                    break;
                                default:
                                    break;
                            }
                        }
                        else
                        {
                            LogUtil.warnLog(TAG, "createFECSubPorts mPlayerSubPorts" + playerSubPorts[0] + ",mFecSurfaces:" + fecSurfaces[0]);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets a single-element 3D transform on the window's sub-port whose value is
     * computeFishScale's result minus the value currently reported, or minus 2.0 when none is
     * reported. Example: a square window with a current value of 0.5 gives 1.55 - 0.5 = 1.05; with
     * no current value it gives 1.55 - 2.0 = -0.45.
     */
    private void applyFish3DRotate(int index)
    {
        if ((player != null) && (playerSubPorts[index] != -1))
        {
            Player.SRTRANS_PARAM curTransParam = player.getFish3DRotate(playerSubPorts[index]);

            Player.SRTRANS_PARAM fish3dTransParam = new Player.SRTRANS_PARAM();
            fish3dTransParam.nTransCount = 1;
            fish3dTransParam.srtransElement = new Player.SRTRANS_ELEMENT();
            if (curTransParam != null)
            {
                LogUtil.errorLog(TAG, "setFish3DRotate srtransElement.fValue 1 = " + curTransParam.srtransElement.fValue);
                fish3dTransParam.srtransElement.fValue = computeFishScale() - curTransParam.srtransElement.fValue;
            }
            else
            {
                fish3dTransParam.srtransElement.fValue = (computeFishScale() - 2.0F);
            }
            boolean bReturn = this.player.setFish3DRotate(playerSubPorts[index], fish3dTransParam);
            if (!bReturn)
            {
                LogUtil.debugLog(TAG, "setFish3DRotate return fail");
            }
            // Read back only to log the value now in effect.
            Player.SRTRANS_PARAM tempCurTransParam = player.getFish3DRotate(playerSubPorts[index]);
            if (tempCurTransParam != null)
            {
                LogUtil.errorLog(TAG, "setFish3DRotate srtransElement.fValue 2 = " + tempCurTransParam.srtransElement.fValue);
            }
        }
        else
        {
            LogUtil.warnLog(TAG, "setFish3DRotate mPlayerSubPorts:" + playerSubPorts[index]);
        }
    }

    /**
     * Four-port mode: each window gets its own port, configured with that window's center point
     * and bound to that window's surface. A port that fails to create stays -1 and is skipped
     * while the loop continues, and the outline show mode is set afterwards either way. Callers
     * hold the lock and have already checked that player is non-null.
     */
    private void createFecPorts()
    {
        for (int i = 0; i < this.playerSubPorts.length; ++i)
        {
            playerSubPorts[i] = player.createFEC(fecSubType, fecCorrectType);
            LogUtil.errorLog(TAG, "createFECSubPorts mPlayerSubPorts[" + i + "]:" + playerSubPorts[i]);
            if (playerSubPorts[i] != -1)
            {
                // 配置FEC参数
                boolean bReturn = this.player.setParamFEC(playerSubPorts[i], 8, 0, 0, fecCenters[i].x, fecCenters[i].y, 0, 0, 0, 0);
                if (!bReturn)
                {
                    LogUtil.debugLog(TAG, "setParamFEC return fail");
                }
                applyDisplay(playerSubPorts[i], fecSurfaces[i]);
            }
        }
        boolean bReturn = player.setPTZoutLineShowMode(0);
        if (!bReturn)
        {
            LogUtil.debugLog(TAG, "setPTZoutLineShowMode return fail");
        }
    }

    /**
     * Switches correction off: the mode becomes -1 immediately, then a queued task destroys every
     * sub-port and puts the picture back on the main surface.
     */
    private void closePlay()
    {
        if (player == null)
        {
            LogUtil.warnLog(TAG, "closeFECPlay mEZFECMediaPlayer is null");
            return;
        }
        if (released)
        {
            return;
        }
        this.fecCorrectType = -1;
        ThreadManager.getDefaultPool().execute(new Runnable()
        {

            @Override
            public final void run()
            {
                synchronized (FecPlayer.this)
                {
                    // A mode other than -1 means an open issued after this call has already chosen
                    // a new mode, so this teardown is dropped.
                    if ((player == null) || (fecCorrectType != -1) || (released))
                    {
                        return;
                    }
                    //销毁已有的子端口
                    if (player != null)
                    {
                        LogUtil.errorLog(TAG, "destoryFECSubPorts mFECCorrectType:" + fecCorrectType);
                        for (int i = 0; i < playerSubPorts.length; ++i)
                        {
                            if (playerSubPorts[i] != -1)
                            {
                                player.destroyFEC(playerSubPorts[i]);
                                playerSubPorts[i] = -1;
                            }
                        }
                    }
                    if (released)
                    {
                        //可能上面操作期间已经释放了
                        return;
                    }

                    // Without a main surface the ports are still destroyed, but no display is
                    // restored.
                    if ((released) || (displaySurface == null))
                    {
                        return;
                    }
                    //恢复主显示
                    if (player != null)
                    {
                        if (displaySurface != null)
                        {
                            if ((displaySurface instanceof SurfaceTexture))
                            {
                                player.setDisplayEx((SurfaceTexture) displaySurface);
                            }
                            else if ((displaySurface instanceof SurfaceHolder))
                            {
                                player.setDisplay((SurfaceHolder) displaySurface);
                            }
                        }
                        else
                        {
                            player.setDisplay(null);
                            player.setDisplayEx(null);
                        }
                    }

                    // For player type 2 the main surface is also handed to the shared
                    // ClientHolder.
                    if (playerType == 2)
                    {
                        viewManager.bindSurface(displaySurface, true);
                    }
                }
            }
        });
    }

    @Override
    public final void setSurfaceSize(int index, int width, int height)
    {
        // Zero sizes and indexes outside 0 to 3 are rejected before anything is stored.
        if (index < 0 || index >= 4 || width == 0 || height == 0)
        {
            LogUtil.warnLog(TAG, "setFECSurfaceSize return index:" + index);
            return;
        }
        LogUtil.debugLog(TAG, "setFECSurfaceSize index:" + index + ",width:" + width + ",height:" + height);
        // Sizes are stored in every mode, so a later switch to mode 8 computes its scale from
        // them.
        this.surfaceWidths[index] = width;
        this.surfaceHeights[index] = height;
        // Only mode 8 depends on the size. In that mode only window 0 has a port, so index 1 to 3
        // reaches applyFish3DRotate with port -1 and only logs a warning.
        if ((player == null) || (fecCorrectType != 8))
        {
            return;
        }
        if (!released)
        {
            ThreadManager.getDefaultPool().execute(new Runnable()
            {
                @Override
                public final void run()
                {
                    synchronized (FecPlayer.this)
                    {
                        if ((player != null) && (fecCorrectType == 8) && (!released))
                        {
                            applyFish3DRotate(index);
                        }
                    }
                }
            });
        }
    }

    /**
     * 鱼眼3D显示的缩放值：窗口接近正方形时取1.55，否则取1.25
     *
     * @return 缩放值
     */
    private float computeFishScale()
    {

        // Only window 0 is read. For example, 1080x1060 differs by 20, under 50, so the result is
        // 1.55; 1920x1080 differs by 840, giving 1.25. Before any size is set both values are 0,
        // which also gives 1.55.
        float scale = 1.55F;

        if ((surfaceWidths != null) && (surfaceWidths.length > 0) && (surfaceHeights != null) && (surfaceHeights.length > 0))
        {
            if (Math.abs(surfaceWidths[0] - surfaceHeights[0]) < 50)
            {//正方形
                scale = 1.55F;
            }
            else
            {
                scale = 1.25F;
            }
        }
        return scale;
    }

    /**
     * 标记已释放，之后不再处理FEC操作
     */
    @Override
    public final void release()
    {
        // Only sets the flag: existing sub-ports and displays are left as they are, queued tasks
        // return when they next check it, and every later call that would queue work returns
        // early.
        released = true;
    }

    @Override
    public final int getFecCorrectType()
    {
        // Reflects the last open or close at once, even before its queued task has run.
        return this.fecCorrectType;
    }
}
