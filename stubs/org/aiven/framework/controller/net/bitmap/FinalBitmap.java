// Replacement of the outside org.aiven.framework, written from how the app calls it.
package org.aiven.framework.controller.net.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.widget.ImageView;

import org.aiven.framework.controller.net.bitmap.tsz.bitmap.core.BitmapDisplayConfig;
import org.aiven.framework.controller.util.imp.log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a local file, a content/resource URI or
 * an http(s) URL into an ImageView. Decoding runs on a worker thread; the bitmap is set on the
 * main thread, only if the view still shows the same request. Results are kept in a shared
 * memory cache.
 */
public class FinalBitmap {

    private static final ExecutorService LOADERS = Executors.newFixedThreadPool(3);
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    // The request each view shows last; touched on the main thread only.
    private static final Map<ImageView, String> BOUND = new WeakHashMap<>();

    private final Context context;

    private FinalBitmap(Context context) {
        this.context = context;
    }

    public static FinalBitmap create(Context ctx) {
        return new FinalBitmap(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    /** A new default config: natural size, no corners, no loadfail bitmap. */
    public BitmapDisplayConfig loadDefautConfig() {
        return new BitmapDisplayConfig();
    }

    /**
     * Shows uri in view. The config's values are taken now; on an empty uri or a failed load the
     * loadfail bitmap is shown if there is one.
     */
    public void display(final ImageView view, final String uri, BitmapDisplayConfig config) {
        final int width = config.getBitmapWidth();
        final int height = config.getBitmapHeight();
        final int corner = config.getCornerPx();
        final Bitmap loadfail = config.getLoadfailBitmap();
        if (uri == null || uri.length() == 0) {
            BOUND.remove(view);
            if (loadfail != null) {
                view.setImageBitmap(loadfail);
            }
            return;
        }
        final String key = uri + "#" + width + "x" + height + "#" + corner;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            BOUND.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        BOUND.put(view, key);
        LOADERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, width, height, corner);
                if (bitmap != null) {
                    CACHE.put(key, bitmap);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!key.equals(BOUND.get(view))) {
                            return;
                        }
                        BOUND.remove(view);
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (loadfail != null) {
                            view.setImageBitmap(loadfail);
                        }
                    }
                });
            }
        });
    }

    /** Reads and decodes the image, rounded if corner > 0; null on any failure. */
    private Bitmap load(String uri, int width, int height, int corner) {
        try {
            byte[] data = read(uri);
            Bitmap bitmap = decode(data, width, height);
            if (bitmap != null && corner > 0) {
                bitmap = round(bitmap, width, height, corner);
            }
            return bitmap;
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            Logs.logE(e);
            return null;
        }
    }

    private byte[] read(String uri) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
        } else if (uri.contains("://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(uri));
        } else {
            in = new FileInputStream(uri);
        }
        if (in == null) {
            throw new IOException("No stream for " + uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes sampled down by powers of two toward width x height (the screen size for 0). */
    private Bitmap decode(byte[] data, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int targetWidth = width > 0 ? width : metrics.widthPixels;
        int targetHeight = height > 0 ? height : metrics.heightPixels;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= targetWidth && options.outHeight / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Crops the centre to width x height (the bitmap's size for 0) and rounds the corners. */
    private static Bitmap round(Bitmap source, int width, int height, int corner) {
        Bitmap cropped = source;
        if (width > 0 && height > 0) {
            int srcWidth = source.getWidth();
            int srcHeight = source.getHeight();
            float scale = Math.max(width / (float) srcWidth, height / (float) srcHeight);
            int cropWidth = Math.min(srcWidth, Math.round(width / scale));
            int cropHeight = Math.min(srcHeight, Math.round(height / scale));
            Matrix matrix = new Matrix();
            matrix.postScale(width / (float) cropWidth, height / (float) cropHeight);
            cropped = Bitmap.createBitmap(source, (srcWidth - cropWidth) / 2, (srcHeight - cropHeight) / 2,
                    cropWidth, cropHeight, matrix, true);
        }
        int w = cropped.getWidth();
        int h = cropped.getHeight();
        float radius = Math.min(corner, Math.min(w, h) / 2f);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return output;
    }
}
