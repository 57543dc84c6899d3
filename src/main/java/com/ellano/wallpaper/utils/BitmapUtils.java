/*
 * Downscales image files and writes them back as JPEG or PNG, one at a time or in batches.
 * getBitmapFromFile reads the image bounds first, picks an integer sample size with
 * calculateInSampleSize, decodes, and tags the bitmap with a type taken from its MIME type.
 * saveBitmap writes that BitmapInfo under a timestamped name in the target folder. The
 * compressBatch methods chain both steps on an RxJava io thread and deliver the saved paths on the
 * Android main thread.
 */
package com.ellano.wallpaper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public final class BitmapUtils {

    /**
     * Type codes stored in BitmapInfo.type; saveBitmap picks the file extension and format from
     * them.
     */
    private static final int BITMAP_PNG = 1;
    private static final int BITMAP_JPEG = 2;
    private static final int BITMAP_WEBP = 3;

    private BitmapUtils(){
        throw new Error("Do not need instantiate!");
    }

    /**
     * Expects options filled by a bounds-only decode. An image no taller than 400 and no wider
     * than 450, or one already within the request, keeps inSampleSize 1. Example: 1200 wide and
     * 1600 high with a 480×800 request gives heightRatio round(2.0)=2 and widthRatio round(2.5)=3,
     * so inSampleSize is 2. The same options object is changed and returned.
     */
    public static BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options,
        int reqWidth, int reqHeight) {

        // 获取图片的原始宽高
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > 400 || width > 450) {
            if (height > reqHeight || width > reqWidth) {

                // 计算出实际宽高和目标宽高的比率
                final int heightRatio = Math.round((float) height / (float) reqHeight);
                final int widthRatio = Math.round((float) width / (float) reqWidth);

                // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽高
                // 一定都会大于等于目标的宽高。
                inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
        }

        options.inSampleSize = inSampleSize;
        //获取到options的宽高之后记得设置这个为false,不然你解析不出bitmap
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 从SD卡上加载图片
     */
    public static BitmapInfo getBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        Bitmap bitmap;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        //只读取宽高，bitmap不生成
        options.inJustDecodeBounds = true;

        // Bounds-only pass: fills outWidth, outHeight and outMimeType without allocating pixels.
        BitmapFactory.decodeFile(pathName, options);

        BitmapFactory.Options newOptions = calculateInSampleSize(options, reqWidth, reqHeight);
        // A sample size of 1 decodes the full image with default options.
        if (newOptions.inSampleSize > 1) {
            bitmap = BitmapFactory.decodeFile(pathName, newOptions);
        } else {
            bitmap = BitmapFactory.decodeFile(pathName);
        }

        // The MIME type from the bounds pass decides how the image is saved later; for example,
        // image/png gives BITMAP_PNG.
        return new BitmapInfo(bitmap, getBitmapType(newOptions.outMimeType));
    }

    /**
     * 把Bitmap保存到目录中，返回文件路径
     */
    public static String saveBitmap(BitmapInfo info, int num, String saveCompressPath) {
        FileOutputStream fos = null;
        String fileName;
        File file = new File(saveCompressPath);
        String path = null;

        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // throws and the method returns null.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            if (info.type == BITMAP_JPEG) {
                fileName = System.currentTimeMillis() + "" + "-" + num + ".jpg";
                path = file.getPath() + "/" + fileName;
                fos = new FileOutputStream(path);
                info.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } else if (info.type == BITMAP_PNG) {
                fileName = System.currentTimeMillis() + "" + "-" + num + ".png";
                path = file.getPath() + "/" + fileName;
                fos = new FileOutputStream(path);
                info.bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            } else if (info.type == BITMAP_WEBP) {
                // Webp 图片保存为 JPEG
                fileName = System.currentTimeMillis() + "" + "-" + num + ".jpg";
                path = file.getPath() + "/" + fileName;
                fos = new FileOutputStream(path);
                info.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }

            // A type outside the three codes leaves fos null, so this line throws and the method
            // returns null.
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            // Closing again after the close in the try does nothing. This close matters when
            // compress or flush threw first.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return path;
    }

    /**
     * 保存图片到本地
     */
    public static String saveBitmap(Bitmap bitmap, String name, String saveCompressPath) {
        FileOutputStream fos = null;
        File file = new File(saveCompressPath);
        String path = null;

        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            path = file.getPath() + "/" + name + ".png";
            fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            ToastUtils.showToast("图片保存本地成功");
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return path;
    }




    /**
     * 删除压缩过的图片
     */
    public static void deleteCompressFiles(List<String> compressFiles) {
        // Paths that no longer exist are skipped. The result of delete is ignored, so a failed
        // delete goes unreported.
        for(String path:compressFiles){
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        }
    }


    /**
     * 批量压缩图片
     * @param resList 原文件list
     * @param compressPath 压缩目标目录
     * @param subscriber 回调
     */
    public static void compressBatch(List<String> resList, final String compressPath,
                                     Subscriber<List<String>> subscriber){
        // Each path is decoded aiming at 480×800 and saved in order. num starts at 1 on every
        // call, because each call builds its own Func1. toList emits one list after all files are
        // saved, and a failed save leaves null in its slot. Decoding and saving run on an io
        // thread, and the subscriber is called on the main thread.
        Observable.from(resList)
                .map(new Func1<String, BitmapInfo>() {
                    @Override
                    public BitmapInfo call(String s) {
                        return getBitmapFromFile(s, 480, 800);
                    }
                })
                .map(new Func1<BitmapInfo, String>() {
                    int num = 1;
                    @Override
                    public String call(BitmapInfo bitmap) {
                        return saveBitmap(bitmap, num++, compressPath);
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 压缩图片
     * @param compressPath 压缩目标目录
     */
    public static void compressBatch(String originPath, final String compressPath,
                                     Subscriber<String> subscriber){
        // In this single-file form num is always 1, and the subscriber gets one path, or null if
        // saving failed.
        Observable.just(originPath)
                .map(new Func1<String, BitmapInfo>() {
                    @Override
                    public BitmapInfo call(String s) {
                        return getBitmapFromFile(s, 480, 800);

                    }
                })
                .map(new Func1<BitmapInfo, String>() {
                    int num = 1;
                    @Override
                    public String call(BitmapInfo bitmap) {
                        return saveBitmap(bitmap, num++, compressPath);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * type must not be null, because toLowerCase is called on it directly. Only the suffix is
     * checked: image/jpeg gives JPEG and image/webp gives WEBP, while anything unknown, such as
     * image/gif, falls back to JPEG.
     */
    private static int getBitmapType(String type) {
        String newType = type.toLowerCase();
        int bitmapType;

        if (newType.endsWith("png")) {
            bitmapType = BITMAP_PNG;
        } else if (newType.endsWith("jpg") || newType.endsWith("jpeg")) {
            bitmapType = BITMAP_JPEG;
        } else if (newType.endsWith("webp")) {
            bitmapType = BITMAP_WEBP;
        } else {
            bitmapType = BITMAP_JPEG;
        }
        return bitmapType;
    }

    /**
     * Pairs a decoded bitmap with one of the BITMAP_* codes for saveBitmap.
     */
    static class BitmapInfo{
        public Bitmap bitmap;
        public int type;

        public BitmapInfo(Bitmap bitmap, int type){
            this.bitmap = bitmap;
            this.type = type;
        }
    }
}
