/*
 * Shows local pictures and recording thumbnails in ImageViews. displayImage checks the cache first
 * and, on a miss or a cleared reference, calls decodeBitmap. decodeBitmap reads the file's bounds,
 * picks a sample size from maxWidth and from maxHeight minus offsetHeight, and falls back to the
 * default cover when decoding fails. For type 1 the view's layout is then resized to the bitmap's
 * aspect-fitted size before the bitmap is set. The three public size fields should be set before
 * displaying, since both the sample size and that layout size are computed from them.
 */
package com.hikvision.hikconnect.filesmgt.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hikvision.hikconnect.R;
import com.videogo.filesmgt.Image;
import com.videogo.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads bitmaps on the calling thread and keeps them in a soft-reference cache keyed by
 * image.filePath (a recording, type 1, shows its thumbnail).
 * Call init before use; after release, displayImage does nothing until init is called again.
 */
public class AsyncImageLoader
{
    /**
     * 加载大图时，屏幕可绘制区域的高度(对于屏幕高度的偏移量)
     */
    public int offsetHeight = 0;
    /**
     * 加载大图时，屏幕可绘制区域的高度
     */
    public int maxHeight = 0;
    /**
     * 加载大图时，可绘制的最大像素宽度
     */
    public int maxWidth = 0;

    /**
     * 缓存MAP
     * 
     */
    private Map<String, SoftReference<Bitmap>> cache = null; // 缓存队列
    /**
     * 当前界面上下文
     **/
    private Context context = null; // 当前界面上下文
    /**
     * 当前AsyncImageLoader对象是否已经被回收
     * 
     */
    private boolean released = false; // 异步加载图片对象是否被销毁

    /**
     * 初始化一个异步加载图片对象
     * 
     * @param context
     */
    public final void init(Context context)
    {
        this.context = context;
        this.released = false;
        // A fresh map replaces any earlier cache, so init after release makes the loader usable
        // again; bitmaps held only by an old map are not recycled here.
        this.cache = new HashMap<String, SoftReference<Bitmap>>();
    }

    /**
     * 获取图片绘制对象，如果绘制对象不为空，图片与绘制对象进行以最适应方式进行绘制。
     * @param image
     * @param imageView
     */
    public final void displayImage(Image image, ImageView imageView)
    {
        // After release the cache is null, so this early return also keeps containsKey below from
        // running on it.
        if (released)
        {
            return;
        }

        Bitmap bitmap = null;
        // A key can be present while its soft reference has been cleared by the collector; then
        // bitmap stays null and the file is decoded again below. A hit with no view returns
        // without work, while a miss with no view still decodes and caches, so a null view warms
        // the cache.
        if (cache.containsKey(image.filePath))
        {
            if (imageView == null)
            {
                return;
            }
            // 如果缓存中存在，首先从缓存中获取图片
            bitmap = cache.get(image.filePath).get();
        }

        if (bitmap != null)
        {
            if (imageView != null)
            {
                if (image.type == 1)
                { // 图片类型
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    
                    // The smaller of the two ratios keeps the whole picture inside the drawable
                    // area. For a 400x300 bitmap with maxWidth 1080, maxHeight 1920 and
                    // offsetHeight 120, the ratios are 2.7 and 6, so the view becomes 1080x810.
                    float ratio = Math.min((float) maxWidth / (float) width, (float) (maxHeight - offsetHeight) / (float) height);
                    LogUtil.f("AsyncImageLoader", "loadDrawable w:" + (int) (ratio * width) + ", h:" + (int) (ratio * height));
                    // These centered params replace the view's own; the centering rule only has
                    // meaning inside a RelativeLayout parent.
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) (ratio * width), (int) (ratio * height));
                    /* 对齐父窗口 */
                    rl.alignWithParent = true;
                    /* 居中显示 */
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(rl);
                }
                imageView.setImageBitmap(bitmap);
            }
        }
        else
        {
            // Reached when the key was missing or its soft reference was cleared.
            if (!released)
            {
                String str = image.filePath;
                
                int picType = image.type;
                
                // 取得当前加载图片类型
                String imagePath;

                LogUtil.f("AsyncImageLoader", "doInBackground getType:" + picType);

                // Type 1 decodes thumbnailPath but is cached under filePath, so later lookups by
                // filePath find the thumbnail.
                if (picType == 1)
                { // 图片类型
                    imagePath = image.thumbnailPath;
                }
                else
                {
                    imagePath = str;
                }

                LogUtil.f("AsyncImageLoader", "doInBackground imagePath:" + imagePath + ", type:" + picType);

                bitmap = decodeBitmap(imagePath, picType);
                
                if (cache != null)
                {
                    // Whatever decodeBitmap returned is cached, including the default cover for a
                    // failed file, so that file is not read again until release; a null result is
                    // wrapped too, and the next call decodes again.
                    cache.put(str, new SoftReference<Bitmap>(bitmap));
                    LogUtil.f("AsyncImageLoader", "doInBackground imageCache.size:" + cache.size());
                }
                // 加载失败
                if (bitmap == null || imageView == null)
                {
                    return;
                }

                // Same aspect fit as the cache-hit branch, applied to the freshly decoded bitmap.
                if (picType == 1)
                {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    
                    float ratio = Math.min((float) maxWidth / (float) width, (float) (maxHeight - offsetHeight) / (float) height);
                    LogUtil.f("AsyncImageLoader", "onPostExecute w:" + (int) (ratio * width) + ", h:" + (int) (ratio * height));
                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams((int) (ratio * width), (int) (ratio * height));
                    /* 对齐父窗口 */
                    rl.alignWithParent = true;
                    /* 居中显示 */
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    imageView.setLayoutParams(rl);
                }
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 回收缓存的图片数据
     * 
     */
    public final void release()
    {
        // 回收图片时会清除缓存中的所有的图片
        this.released = true;
        // Release before init leaves the cache null; the flag is already set, so displayImage
        // still returns early.
        if (cache == null)
        {
            return;
        }

        Iterator<Map.Entry<String, SoftReference<Bitmap>>> it = cache.entrySet().iterator();
        if (null != it)
        {
            while (it.hasNext())
            {
                SoftReference<Bitmap> softReference = it.next().getValue();

                Bitmap localBitmap = softReference.get();
                // Skips references the collector cleared and bitmaps a caller already recycled.
                if (localBitmap != null && !localBitmap.isRecycled())
                {
                    localBitmap.recycle();
                }
            }
        }
        cache.clear();
        // With the map gone and released set, a later displayImage needs a new init.
        cache = null;
    }

    /**
     * 解析本地位图文件并进行内存缩放
     * 
     * @param imagePath
     * @return
     */
    private Bitmap decodeBitmap(String imagePath, int picType)
    {
            Bitmap bitmap = null;
            try
            {
                // With a null path, picType 1 reads image.thumbnailPath and other types read
                // image.filePath. Either
                // way the default cover is returned.
                if (imagePath == null)
                {
                    // 如果本地图片不存在，则返回默认图片
                    // 如果上下文存在则构建默认图片，否则直接返回NULL
                    if (context != null)
                    {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_cover620);
                    }
                }
                else
                {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    /* 如果你设定inJustDecodeBounds为true，那么decoder将返回null（无示例图片），但是outWidth，outHeight和outMimeType将被赋值。 */
                    opt.inJustDecodeBounds = true;
                    // Bounds-only pass: fills opt.outWidth and opt.outHeight without allocating
                    // pixels; the null result is overwritten by the second decode.
                    bitmap = BitmapFactory.decodeFile(imagePath, opt);
                    BitmapFactory.Options sampleOpt = new BitmapFactory.Options();
                    /*
                     * 这里的bitmap是个很大的数组，如果程序员忘记调用recycle()方法,GC也会释放它. 重要的事情先做：使用BitmapFactory类的decode系列方法（decodeFile(),decodeResource()等等）都会试图去为bitmap分配内存空间。这里有个很重要的参数，需要根据自己application的的需要进行设置，那就是options（BitmapFactory的内部类）—— inSampleSize.
                     * inSampleSize
                     * 这个参数一定要是大于等于1的int型值，如果设置值后该值小于等于1那么依然会被视为1，如果大于1，那么生成bitmap的（width和height）将缩小为原始数据的值除以这个参数，也就是说inSampleSize如果为2，得到的图像宽和高减半，1/4像素。
                     * 方法
                     * ：1)根据实际需要预想好所需图片的大小。2)第一次解析的时候，设置inJustDecodeBounds=true，decodeFile并不分配空间,但可计算出原始图片的长度和宽度，以及像素的大小，即options.outWidth和options.outHeight。3)根据我们计算出来的长宽和所需的图片大小的比对来设置inSampleSize的值。4)重新并正式解析图片，此时options已经装满了实际大小的bitmap。
                     */

                    if (maxWidth <= 0 || maxHeight - offsetHeight <= 0 || opt.outWidth <= 0 || opt.outHeight <= 0)
                    {
                        // When the display area or the file's size is unknown, type 1 decodes at
                        // full size and other types at a third of each side.
                        if (picType == 1)
                        { // 图片类型，默认不缩放
                            sampleOpt.inSampleSize = 1;
                        }
                        else
                        {
                            // 默认缩小三倍
                            sampleOpt.inSampleSize = 3; // width，hight设为原来的三分之一，即分辨率为原来的九分之一
                        }
                    }
                    else
                    {
                        // Integer quotients of file size over display size. Example: a 4000x3000
                        // file with maxWidth 1080 and a drawable height of 1920 gives 3 and 1; the
                        // minimum, 1, becomes inSampleSize 1 for type 1 and 2 for other types. For
                        // type 1 a file smaller than the area gives 0, which the decoder treats as
                        // 1.
                        int outWidth = opt.outWidth / maxWidth;
                        int outHeight = opt.outHeight / (maxHeight - offsetHeight);
                        if (picType == 1)
                        {
                            int factor = 0 + Math.min(outWidth, outHeight);
                            sampleOpt.inSampleSize = factor;
                        }
                        else
                        {
                            int factor = 1 + Math.min(outWidth, outHeight);
                            sampleOpt.inSampleSize = factor;
                        }
                    }
                    // Full decode with sampleOpt, a fresh options object whose inJustDecodeBounds
                    // is false, so pixels are allocated this time.
                    bitmap = BitmapFactory.decodeFile(imagePath, sampleOpt);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (OutOfMemoryError e)
            {
                // Out-of-memory during decoding is caught like the exceptions, so the finally
                // block can still substitute the cover.
                e.printStackTrace();
            }
            finally
            {
                if (bitmap == null)
                {
                    // Runs after either catch and after a decode that returned null, so any
                    // failure yields the default cover when a context exists; without one the
                    // result stays null.
                    if (context != null)
                    {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_cover620);
                    }
                }
            }

            return bitmap;
        
    }

}
