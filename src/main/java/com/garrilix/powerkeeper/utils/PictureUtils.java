package com.garrilix.powerkeeper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.garrilix.powerkeeper.RApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks picked images before upload.
 */
public class PictureUtils {

    /**
     * Upper limit in px for the longer side of the decoded bitmap.
     */
    private static final int MAX_SIZE = 1280;

    public interface TaskFinishedListener {
        void onFinished(File file);
    }

    /**
     * On a background thread, re-encodes the image as JPEG 80 at most 1280 px on its long
     * side into the cache dir; the listener hears the new file (or the original one when it can't
     * be decoded) on the main thread.
     */
    public static void encodeFile(final String path, final TaskFinishedListener listener) {
        // Bound to the main looper, so the listener runs on the UI thread whichever thread calls
        // this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = encode(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinished(file);
                    }
                });
            }
        }).start();
    }

    private static File encode(String path) {
        File source = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size, e.g. 4000 px gives 2000, 1000 and stops at 4. If the bounds
        // can't be read, outWidth is -1 and the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return source;
        }
        try {
            // Each call makes a new uniquely named file in the cache dir. Nothing here deletes it.
            File file = File.createTempFile("upload_", ".jpg", RApplication.getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                // JPEG quality 80 of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file;
        } catch (IOException e) {
            return source;
        } finally {
            // Runs on every path after the decode, because the bitmap never leaves this method.
            bitmap.recycle();
        }
    }
}
