package unnamed;

import com.videogo.widget.CustomRect;

/**
  * 行为-缩放
  */
public interface ZoomListener {
	/**
     * 获取缩放倍数
     */
    float getZoomRatio();

    /**
     * 缩放时改变显示效果
     *
     * @param ratio 缩放值
     * @param showRect 显示框
     * @param drawRect 百分显示框
     */
    void onZoomChanged(float ratio, CustomRect showRect, CustomRect drawRect);

    /**
     * 开始缩放
     */
    void onZoomStart();

    /**
     * 缩放结束
     */
    void onZoomEnd();
}
