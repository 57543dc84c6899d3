package com.jiujie.base.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture cropping. {@link #cropImage} starts {@link CropActivity}, which cuts the centre of the
 * image to the aspect of width:height, scales it to width x height, saves it as a PNG named
 * outputName in outputDir and returns to the caller's onActivityResult with the request code and
 * the extra "path" (RESULT_OK), or RESULT_CANCELED when the image could not be read or saved.
 */
public class GetPictureUtil {

    /** Request code of the crop result. */
    public static final int GetPictureToCrop = 6609;

    public static void cropImage(Activity activity, String imagePath, int requestCode, int width, int height,
                                 String outputDir, String outputName) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("width", width);
        intent.putExtra("height", height);
        intent.putExtra("outputDir", outputDir);
        intent.putExtra("outputName", outputName);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Crops as described above and finishes at once. */
    public static class CropActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent in = getIntent();
            String path = crop(in.getStringExtra("imagePath"), in.getIntExtra("width", 200),
                    in.getIntExtra("height", 200), in.getStringExtra("outputDir"), in.getStringExtra("outputName"));
            if (path != null) {
                setResult(RESULT_OK, new Intent().putExtra("path", path));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }

        private String crop(String imagePath, int width, int height, String outputDir, String outputName) {
            Bitmap source = BitmapFactory.decodeFile(imagePath);
            if (source == null) {
                return null;
            }
            int sw = source.getWidth();
            int sh = source.getHeight();
            int cw = sw;
            int ch = (int) ((long) sw * height / width);
            if (ch > sh) {
                ch = sh;
                cw = (int) ((long) sh * width / height);
            }
            int left = (sw - cw) / 2;
            int top = (sh - ch) / 2;
            Bitmap result = ImageUtil.instance().cropImage(source, width, height, left, top, left + cw, top + ch);
            File file = FileUtil.createFile(outputDir, outputName + ".png");
            if (file == null) {
                return null;
            }
            try {
                FileOutputStream fos = new FileOutputStream(file);
                boolean written = result.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                if (!written) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
            return file.getAbsolutePath();
        }
    }
}
