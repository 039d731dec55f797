/*
 * Builds, saves and reads QR codes. createQrBitmap encodes text with ZXing into a black-on-white
 * or black-on-transparent bitmap and centres a framed logo from an app drawable over it.
 * saveBitmapToGallery writes a bitmap as JPEG into the shared image collection. decodeQrFromFile
 * loads an image at growing sample sizes until ZXing reads a code or the image becomes too small.
 * generateDeviceQrString turns device records into QR content and keeps the result, which
 * getLastDeviceQrString returns. One lazily created instance holds that string and the last
 * computed width.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hik.mobileutility.MobileUtility;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.app.CustomApplication;
import com.elvoro.iVMS.base.LocalFileUtil;
import com.elvoro.iVMS.entity.LocalDeviceQRCodeInfo;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * 二维码操作处理接口实现类， 生成二维码，生成带logo的二维码，读取二维码
 */
public class QRCodeBusinessImpl implements QRCodeBusiness {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile QRCodeBusiness instance = null;
    //二维码尺寸，按屏幕密度换算
    private int qrWidth = 0;
    
    /**
     * Set by each generateDeviceQrString call that gets a non-empty list; null until then.
     */
    private String deviceQrString = null;
    
    private QRCodeBusinessImpl(){
    }

    public static QRCodeBusiness getInstance() {
        if (null == instance) {
            synchronized (QRCodeBusinessImpl.class) {
                if (null == instance) {
                    instance = new QRCodeBusinessImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public Bitmap createQrBitmap(String text, int width, int height, boolean isGen) {
        // If the logo overlay returns null, the plain QR bitmap, which may itself be null, is
        // returned. The plain bitmap is recycled only when another, overlaid one replaces it (the
        // overlay hands back the plain one itself when it has no logo to draw).
        Bitmap bitmap = encodeQrBitmap(text, width, height, isGen);
        
        // The logo is decoded from resources on every call. A null decode makes overlayLogo return
        // the plain bitmap unchanged.
        Context mContext = CustomApplication.getInstance().contextHolder.context;
        Bitmap logoBmp = BitmapFactory.decodeResource(mContext.getResources(), (R.drawable.about_bg));
        Bitmap newBitmap = overlayLogo(bitmap, logoBmp);
        if (null != newBitmap && newBitmap != bitmap) {
            if (null != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
            bitmap = newBitmap;
            newBitmap = null;
        }
        return bitmap;
    }
    
    /**
      * 功能描述： 生成二维码bitmap
      * @param content 内容字符
      * @param width 二维码宽
      * @param height 二维码高
      * @param isBackgroundTransparent 背景是否透明
      * @return Bitmap 二维码图片
      */
    private static Bitmap encodeQrBitmap(String content,
            int width, int height, boolean isBackgroundTransparent) {
        Bitmap bitmap = null;
        // Zero in either dimension gives null without encoding.
        if ((width == 0) || (height == 0)) {
            return bitmap;
        }
        try {
            // The UTF-8 hint lets non-ASCII content be encoded.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // A null content throws here and, like any encoding error, ends in the catch below
            // with a null result.
            BitMatrix matrix = qrCodeWriter.encode(content.toString(),
                    BarcodeFormat.QR_CODE, width, height, hints);
            // The pixel buffer is row-major: pixel (x, y) sits at y * width + x. For example, x 5
            // and y 2 in a 300-wide code land at 605.
            int[] pixels = new int[width * height];
            int color = Color.WHITE;

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;  // 黑色块像素设置
                        } else {
                            if (isBackgroundTransparent) { // 背景是否透明
                                pixels[y * width + x] = Color.TRANSPARENT;
                            } else {
                                pixels[y * width + x] = color;
                            }
                        }
                    }
                }
            // ARGB_8888 is needed for the transparent case because RGB_565 stores no alpha. Opaque
            // codes use the smaller format.
            bitmap = Bitmap.createBitmap(width, height,
                    isBackgroundTransparent ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Throwable t) {
            // Catching Throwable also turns an OutOfMemoryError from a large width times height
            // into a null result.
            t.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
      * 功能描述： 获得二维码宽，高
      * @param isTablet 是否是平板
      * @return 二维码宽度
      */
    @Override
    public int computeQrWidth(boolean isTablet) {
        // Tablets get 256 dp and other devices 512 dp, converted to pixels, so at density 2.0 a
        // phone gets 1024 px. The value is also kept in qrWidth.
        qrWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
                isTablet ? 256 : 512,
                CustomApplication.getInstance().getResources().getDisplayMetrics());
        LogUtil.i("QRCodeConfigBusiness", "mQRWidth --> " + qrWidth);
        return qrWidth;
    }

    /**
      * 功能描述： 保存二维码图片到本地
      * @param bitmap 二维码图片
      * @return 保存的图片文件路径
      */
    @Override
    public String saveBitmapToGallery(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }

        String result = null;
        // mkdir creates only the last directory of the path, so its parent must already exist.
        File file = new File(LocalFileUtil.getImageDirPath());
        if (!file.exists()) {
            file.mkdir();
        }

        String name = LocalFileUtil.createImageFileName();
        File mFile = new File(file, name);
        // Capture time in milliseconds goes to DATE_TAKEN. The added and modified columns take
        // seconds, so 5999 ms becomes 5.
        long dateTaken = System.currentTimeMillis();
    
        try {
            long dateSeconds = dateTaken / 1000;
            ContentValues values = new ContentValues();
            ContentResolver resolver = CustomApplication.getInstance().getContentResolver();
            // DATA records the expected file path, and that path is what the method returns on
            // success.
            values.put(MediaStore.Images.ImageColumns.DATA, mFile.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.TITLE, name);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateSeconds);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED,dateSeconds);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // The width and height columns are filled only on API 16 and later.
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.JELLY_BEAN) {
                values.put(MediaStore.Images.ImageColumns.WIDTH, bitmap.getWidth());
                values.put(MediaStore.Images.ImageColumns.HEIGHT, bitmap.getHeight());
            }

            Uri url = resolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The JPEG is written at quality 100 through the URI that the insert returned.
            OutputStream os = resolver.openOutputStream(url);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();

            values.clear();
            // The file size is read back from the DATA path after writing and stored with a second
            // update on the same row.
            long size = new File(mFile.getAbsolutePath()).length();
            values.put(MediaStore.Images.ImageColumns.SIZE, size);
            resolver.update(url, values, null, null);
            result = mFile.toString();
        } catch (Exception e) {
            // Any failure in the insert, write or update is logged and leaves the result null.
            e.printStackTrace();
        } finally {
            // The bitmap is recycled on every path past the null check, so callers must not draw
            // it after this call.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        
        return result;
    }

    /**
      * 功能描述： 生成设备二维码字符串
      * @param localDeviceQRCodeInfoList 设备二维码对象列表
      * @return 二维码内容
      */
    @Override
    public String generateDeviceQrString(
    			List<LocalDeviceQRCodeInfo> localDeviceQRCodeInfoList) {
    	// A null or empty list returns null and keeps the previously stored string.
    	if(localDeviceQRCodeInfoList == null || localDeviceQRCodeInfoList.isEmpty()){
    		return null;
    	}
    	
    	deviceQrString = MobileUtility.getInstance().getDeviceQRString(
    			LocalDeviceQRCodeInfo.switchToQrDeviceInfos(localDeviceQRCodeInfoList));
        return deviceQrString;
    }

    /**
      * 功能描述： 解析二维码图片
      * @param path 二维码路径
      * @return com.google.zxing.Result zxing解析图片后的结果
      */
    @Override
    public Result decodeQrFromFile(String path) {
        Result ret = null;
        if (TextUtils.isEmpty(path)) {
            return ret;
        }
        //读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;

        float fWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 512, 
                CustomApplication.getInstance().getResources().getDisplayMetrics());
        // The sample size is the image height divided by 512 dp in pixels, truncated. A
        // 3000-px-tall image at density 2.0 gives 3000 / 1024 = 2. Anything shorter than the
        // threshold gives 0, which is raised to 1.
        int inSampleSize = (int) (options.outHeight / fWidth);
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }

        ret = decodeWithSampling(path, options, inSampleSize);
        return ret;
    }
    
    /**
      * 功能描述： 获得最近一次生成的二维码图片的字符串
      * @return 最近一次生成二维码图片的字符串内容
      */
    @Override
    public String getLastDeviceQrString() {
    	return deviceQrString;
    }
    
    /**
      * 功能描述： 将二维码图片加上logo
      * @param bitmap 二维码图片 
      * @param logo 二维码图片里要加上logo图片
      * @return 二维码图片
      */
    private static Bitmap overlayLogo(Bitmap bitmap, Bitmap logo){
        // A null QR bitmap gives null. A null logo gives back the QR bitmap itself, which
        // createQrBitmap treats as no overlay.
        if (null == bitmap) {
            return null;
        }
        if(null == logo){
            return bitmap;
        }  
        
        // 10 dp of white margin goes around the logo, which is 30 px at density 3.0.
        float logoPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
        		CustomApplication.getInstance().getResources().getDisplayMetrics());
        
        //为logo加上白色圆角边框
        int whiteRoimLogoWidth = logo.getWidth() + (int)logoPadding*2;
        // The cast applies before doubling, so fractional padding is truncated first. A 100 x 80
        // logo with 30 px padding gives a 160 x 140 frame.
        int whiteRoimLogoHeight = logo.getHeight() + (int)logoPadding*2;
        Bitmap whiteRoimLogo = Bitmap.createBitmap(whiteRoimLogoWidth, 
        		whiteRoimLogoHeight, Bitmap.Config.ARGB_8888);
        try {
	        Canvas roimLogoCanvas = new Canvas(whiteRoimLogo);
	        Rect roimLogoRect = roimLogoCanvas.getClipBounds();
	        Paint paint = new Paint();
	        paint.setColor(Color.WHITE);
	        paint.setStyle(Paint.Style.FILL);
	        paint.setAntiAlias(true);
	        RectF rectF = new RectF(0, 0, roimLogoRect.right, roimLogoRect.bottom);
        	// Corners are rounded with a radius of twice the padding, and the logo is drawn inset
        	// by the padding on both axes.
        	roimLogoCanvas.drawRoundRect(rectF, logoPadding*2, logoPadding*2, paint);
        	roimLogoCanvas.drawBitmap(logo, logoPadding, logoPadding, null);
        	roimLogoCanvas.save(Canvas.ALL_SAVE_FLAG);
        	roimLogoCanvas.restore();
        } catch (Exception e) {
        	e.getStackTrace();
        	// Any drawing failure drops the frame, and the QR bitmap is returned without a logo.
        	whiteRoimLogo = null;
        }
        
        if (null == whiteRoimLogo) {
            return bitmap;
        }  
        
        int  bw = bitmap.getWidth();
        int  bh = bitmap.getHeight();
        int  lw = whiteRoimLogo.getWidth();
        int  lh = whiteRoimLogo.getHeight();

        // An empty QR bitmap gives null, and createQrBitmap then returns that bitmap itself.
        if ((0 == bw) || (0 == bh)) {
            return null;
        }

        if ((0 == lw) || (0 == lh)) {
            return bitmap;
        }
        //logo缩放为二维码宽度的1/7
        float scaleWidth = ((bw * 1.0f) / 7.0f) / lw;
        // scaleWidth makes the framed logo span one seventh of the QR width. For bw 1024 and lw
        // 160 it is 1024 / 7 / 160, about 0.914. Both axes use it, so the frame keeps its aspect
        // ratio.
        Bitmap newBitmap = null;
        // A mutable copy is drawn on, so the input bitmap stays unchanged and createQrBitmap can
        // recycle it.
        newBitmap = bitmap.copy(bitmap.getConfig(), true);
		try {
		    Canvas canvas = new Canvas(newBitmap);  
		    // Scaling about the bitmap centre while drawing the full-size frame centred keeps the
		    // shrunk frame centred.
		    canvas.scale(scaleWidth, scaleWidth, bw / 2, bh / 2);
			canvas.drawBitmap(whiteRoimLogo, (bw - lw) / 2, (bh - lh) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			e.getStackTrace();
			newBitmap = null;
		} finally {
			// The frame is recycled here whether drawing succeeded or not; only the copy leaves
			// the method.
			if (null != whiteRoimLogo && !whiteRoimLogo.isRecycled()) {
				whiteRoimLogo.recycle();
				whiteRoimLogo = null;
			}
		}
        return newBitmap;
    }
    
    /**
      * 功能描述： 使用压缩方式对二维码图片进行缩放，加载文件，初始化binarizer
      * @param path 二维码图片路径
      * @param options 加载图片时使用的选项对象
      * @param inSampleSize 图片各维度压缩大小 
      * @return Result 图片解析后的结果
      */
    private static Result decodeWithSampling(String path,
            BitmapFactory.Options options, int inSampleSize) {
        Result ret = null;
        Bitmap bitmap = null;
        // path never changes inside the loop, so this test only guards against an empty path, and
        // the loop ends through break or return.
        while (!TextUtils.isEmpty(path)) {
            //尝试各种压缩级别，直到成功
            options.inSampleSize = inSampleSize;
            // Each pass decodes the whole file again at the current sample size. A null decode,
            // such as for a missing or unreadable file, stops with no result.
            bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                //有可能文件图片不存在
            	break;
            }
            //宽度大于64时尝试解析，否则停止尝试
            if (bitmap.getWidth() > 64) {
                // Decoding is tried only while the sampled image is wider than 64 px. A width of
                // 64 or less ends the search.
                BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
                BinaryBitmap binarizer = new BinaryBitmap(new HybridBinarizer(source));

                Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
                hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
                MultiFormatReader reader = new MultiFormatReader();
                // Only the character-set hint is given, so the reader tries every format it
                // supports.
                reader.setHints(hints);
                
                if (null != bitmap && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    bitmap = null;
                }
                try {
                    ret = reader.decodeWithState(binarizer);
                } catch (Exception e) {
                	e.printStackTrace();
                	ret = null;
                } finally {
                    // reset clears the reader's state after each attempt, whether it succeeded or
                    // not.
                    reader.reset();
                }
                if (null != ret)  {
                    return ret;
                }
            } else {
                break;
            }
            //识别失败则增大压缩级别继续尝试
            inSampleSize += 1;
        }
        // Reached only after a break, when ret is null either because no attempt ran or because
        // the last one failed.
        return ret;
    }
}
