/*
 * Wraps Glide loads of a URL into an ImageView. Two plain loads show a placeholder, one with
 * Glide's default fade and one without. A circular load sets a square target size and crops the
 * picture through the private transformation below.
 */
package com.lorbelio.baozou.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads pictures from the network into image views with Glide, showing a placeholder until the
 * picture arrives.
 */
public class GlideImgLoadController {

    /**
     * Fades the picture in over the placeholder. skipMemoryCache true loads it past the memory
     * cache.
     */
    public static void loadFromUrl(Context context, String url, ImageView imageView, int placeholder, boolean skipMemoryCache) {
        Glide.with(context).load(url).placeholder(placeholder).skipMemoryCache(skipMemoryCache).into(imageView);
    }

    /**
     * As loadFromUrl, but the picture replaces the placeholder at once, without a fade.
     */
    public static void loadFromUrlChangelessForFind(Context context, String url, ImageView imageView, int placeholder, boolean skipMemoryCache) {
        Glide.with(context).load(url).placeholder(placeholder).skipMemoryCache(skipMemoryCache).dontAnimate().into(imageView);
    }

    /**
     * Loads the picture as a circle of size x size pixels.
     */
    public static void loadCircleBoderFromUrl(Context context, String url, ImageView imageView, int size) {
        // override sets the size Glide loads for before CircleTransform runs on the bitmap.
        Glide.with(context).load(url).override(size, size).transform(new CircleTransform(context)).into(imageView);
    }

    /**
     * Crops the middle square of a bitmap and cuts it into a circle; outside the circle is
     * transparent.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The side is the shorter edge, and x and y center it; a 300x200 bitmap gives side
            // 200, x 50 and y 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;

            // Reuses a pooled bitmap when one fits, or allocates a new one; it is cleared because
            // a pooled bitmap can hold old pixels.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            result.eraseColor(Color.TRANSPARENT);

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Shifting the shader by -x, -y moves the centered square to the canvas origin; with
            // no offset the matrix is skipped.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            paint.setAntiAlias(true);
            // A centered circle with a radius of half the side, filled by the shader, leaves the
            // corners transparent.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in the cache key of transformed results, so it must stay unique
            // to this transform.
            return "com.lorbelio.baozou.glide.CircleTransform";
        }
    }
}
