/*
 * Produces a filtered ARGB_8888 copy of a bitmap, chosen by an index from 0 to 9, without drawing
 * on the input. Indices 1, 4, 6, 7, 8 and 9 paint a semi-transparent vertical LinearGradient over
 * the copy and return it at once. Indices 0, 2, 3 and 5 store their copy in adjustedBitmap and
 * reach the shared exit; 2, 3 and 5 first redraw that copy through a ColorMatrix. Any other index
 * yields the original bitmap object itself, and so does any exception caught in a branch before
 * adjustedBitmap is set.
 */
package com.valmevo.srisoftech.janasena.dp.maker.photo.frames.editor.customclasses;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

//class for filters
public class ImageFilters {
    /**
     * The result is only sometimes a separate copy, because unknown indices and failed branches
     * hand back the input instance.
     */
    public static Bitmap applyFilter(final int filter, final Bitmap originalBitmap) {
        Bitmap adjustedBitmap = null;
        switch (filter) {
            // Index 0 is the unfiltered case: a mutable ARGB_8888 copy with nothing drawn on it.
            case 0:
                try {
                    adjustedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // These are stops of a top-to-bottom gradient. The two with an 0x80 alpha
                    // prefix are already half transparent before the paint alpha applies.
                    final int[] colors = {
                            Color.parseColor("#FFD900"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF0D00"),
                            Color.parseColor("#AD009F"),
                            Color.parseColor("#1924B1")
                    };

                    // The first stop is at 0.20, so rows in the top fifth of the bitmap clamp to
                    // the first color.
                    final float[] positions = {
                            0.20f, 0.40f, 0.60f, 0.80f, 1.0f,
                    };

                    final Bitmap tintedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas = new Canvas(tintedBitmap);
                    // The gradient runs from y=0 to the bitmap height and is constant along x, so
                    // every pixel in a row gets the same color.
                    final LinearGradient gradient = new LinearGradient(0, 0, 0, canvas.getHeight(), colors, positions, Shader.TileMode.CLAMP);
                    final Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    // Paint alpha 110 of 255 scales the whole overlay. For a stop already at alpha
                    // 0x80 (128), the effective alpha is about 110 × 128 / 255 ≈ 55.
                    paint.setAlpha(110);
                    paint.setShader(gradient);
                    // The rectangle is drawn with the default source-over mode, so the tint blends
                    // onto the copied pixels rather than replacing them.
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                    return tintedBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    adjustedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                    final Canvas canvas = new Canvas(adjustedBitmap);
                    final Paint paint = new Paint();

                    // Each row gives one output channel (R, G, B, A) as weights of the input R, G,
                    // B, A plus an offset. Red is scaled by 0.8 and green is kept. Blue becomes
                    // half the input alpha, so an opaque pixel gets blue of about 127 whatever its
                    // original blue.
                    final ColorMatrix colorMatrix = new ColorMatrix(
                            new float[] {
                                    0.8f, 0, 0, 0, 0,
                                    0, 1f, 0, 0, 0,
                                    0, 0, 0, 0.5f, 0,
                                    0, 0, 0, 1f, 0});


                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

                    // The copy is drawn onto its own canvas at the identity matrix, so each opaque
                    // pixel ends up holding its filtered value.
                    canvas.drawBitmap(adjustedBitmap, new Matrix(), paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    adjustedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                    final Canvas canvas = new Canvas(adjustedBitmap);
                    final Paint paint = new Paint();

                    // This is the same as index 2, except red keeps its full weight of 1, so only
                    // the blue channel changes.
                    final ColorMatrix colorMatrix = new ColorMatrix(
                            new float[] {
                                    1f, 0, 0, 0, 0,
                                    0, 1f, 0, 0, 0,
                                    0, 0, 0, 0.5f, 0,
                                    0, 0, 0, 1f, 0});

                    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

                    canvas.drawBitmap(adjustedBitmap, new Matrix(), paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    // Both end colors are #65A092, with a half-transparent variant of it between
                    // them.
                    final int[] colors = {

                            Color.parseColor("#65A092"),
                            Color.parseColor("#8065A092"),
                            Color.parseColor("#65A092")
                    };

                    // All three stops sit at 0.5, so there is no smooth blend. Rows above the
                    // middle clamp to the first color and rows below to the last, which here gives
                    // one uniform tint at paint alpha 110.
                    final float[] positions = {
                            0.5f, 0.5f, 0.5f,
                    };

                    final Bitmap tintedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas = new Canvas(tintedBitmap);
                    final LinearGradient gradient = new LinearGradient(0, 0, 0, canvas.getHeight(), colors, positions, Shader.TileMode.CLAMP);
                    final Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(110);
                    paint.setShader(gradient);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                    return tintedBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    adjustedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                    final Canvas canvas = new Canvas(adjustedBitmap);

                    final ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                            0, 0, 0, 0, 0,
                            0.3f, 0, 0, 0, 50,
                            0, 0, 0, 0, 255,
                            0.2f, 0.4f, 0.4f, 0, -30
                    });

                    // Change the saturation.
                    colorMatrix.setSaturation(0);

                    // The effect is grayscale: setSaturation(0) assigns the whole 4x5 matrix, so
                    // each output color channel becomes the same weighted sum of R, G and B.
                    final ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);

                    final Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColorFilter(colorMatrixColorFilter);

                    canvas.drawBitmap(adjustedBitmap, 0, 0, paint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    // Five identical stops make the gradient a solid fill, so the tint strength
                    // comes only from the paint alpha of 100.
                    final int[] colors = {
                            Color.parseColor("#27DDAD"),
                            Color.parseColor("#27DDAD"),
                            Color.parseColor("#27DDAD"),
                            Color.parseColor("#27DDAD"),
                            Color.parseColor("#27DDAD")
                    };

                    final float[] positions = {
                            1.0f, 1.0f, 1.0f, 1.0f,1.0f,
                    };

                    final Bitmap tintedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas = new Canvas(tintedBitmap);
                    final LinearGradient gradient = new LinearGradient(0, 0, 0, canvas.getHeight(), colors, positions, Shader.TileMode.CLAMP);
                    final Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(100);
                    paint.setShader(gradient);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                    return tintedBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                try {
                    // This is a solid fill again, weaker than index 6 because the paint alpha is
                    // 80.
                    final int[] colors = {
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1"),
                            Color.parseColor("#1924B1")
                    };

                    final float[] positions = {
                            1.0f, 1.0f, 1.0f, 1.0f,1.0f,
                    };

                    final Bitmap tintedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas = new Canvas(tintedBitmap);
                    final LinearGradient gradient = new LinearGradient(0, 0, 0, canvas.getHeight(), colors, positions, Shader.TileMode.CLAMP);
                    final Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(80);
                    paint.setShader(gradient);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                    return tintedBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8:
                try {
                    // Every stop is the same half-transparent color, so the positions below cannot
                    // change the hue. The fill is uniform at an effective alpha of about 55.
                    final int[] colors = {
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300"),
                            Color.parseColor("#80FF5300")
                    };

                    final float[] positions = {
                            0.9f,0.9f, 0f, 0f,1.0f,
                    };

                    final Bitmap tintedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas = new Canvas(tintedBitmap);
                    final LinearGradient gradient = new LinearGradient(0, 0, 0, canvas.getHeight(), colors, positions, Shader.TileMode.CLAMP);
                    final Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(110);
                    paint.setShader(gradient);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                    return tintedBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 9:
                try {
                    // The colors differ, but every stop is at 1.0, so all rows above the bottom
                    // edge clamp to the first color, #00ccff, at paint alpha 100.
                    final int[] colors = {
                            Color.parseColor("#00ccff"),
                            Color.parseColor("#FF88E624"),
                            Color.parseColor("#ff8fbc8f"),
                            Color.parseColor("#FF4081"),
                            Color.parseColor("#FF59ED57")
                    };

                    final float[] positions = {
                            1.0f, 1.0f, 1.0f, 1.0f,1.0f,
                    };

                    final Bitmap tintedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    final Canvas canvas = new Canvas(tintedBitmap);
                    final LinearGradient gradient = new LinearGradient(0, 0, 0, canvas.getHeight(), colors, positions, Shader.TileMode.CLAMP);
                    final Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    paint.setAlpha(100);
                    paint.setShader(gradient);
                    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
                    return tintedBitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
        // This is reached by indices 0, 2, 3 and 5, by unknown indices, and by any branch whose
        // try block threw. A null adjustedBitmap falls back to the input bitmap.
        Bitmap resultBitmap;
        if (adjustedBitmap != null) {
            resultBitmap = adjustedBitmap;
        } else {
            resultBitmap = originalBitmap;
        }

        // System.gc() is only a request to the runtime and does not affect which bitmap is
        // returned.
        System.gc();
        return resultBitmap;
    }

}
