package unnamed;

import android.view.SurfaceHolder;

import com.oblatix.player.EZFECMediaPlayer;

/**
 * Control of fisheye-correction display for one player. Surfaces and sizes may be given before or
 * after the mode is set.
 */
public interface FecPlayerControl
{

    /**
     * 设置操控的ezMediaPlayer
     *
     * @param player
     */
    void setPlayer(EZFECMediaPlayer player, int playerType);

    /**
     * 设置主显示的surface
     *
     * @param displaySurface
     */
    void setDisplaySurface(Object displaySurface);

    /**
     * 设置某个播放窗口的surface
     *
     * @param index
     * @param surface
     */
    void setPlayerView(int index, SurfaceHolder surface);

    /**
     * 恢复播放,
     * 如果之前是fec播放，则需要重开fec
     */
    void resume();

    /**
     * 去畸变的类型，子端口类型
     *
     * @param fecCorrectType fec矫正模式，-1 表示关闭
     * @param subType        surface子端口类型
     */
    void open(int fecCorrectType, int subType);

    /**
     * @param width  the set view width
     * @param height the set view height
     */
    void setViewSize(int width, int height);

    /**
     * 设置播放窗口大小，针对鱼眼3D显示模式需要，
     *
     * @param index
     * @param width
     * @param height
     */
    void setSurfaceSize(int index, int width, int height);

    /**
     * 停止
     */
    void release();

    /**
     * Returns the current correction mode, or -1 when FEC is off.
     */
    int getFecCorrectType();
}
