/*
 * Pads a bitmap with a transparent margin whose width is given in dp.
 */
package app.plush.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;

public class BorderTransformation {
    int borderWidth;

    public BorderTransformation(Context context, float dp) {
        // Unit 1 is dp; the cast truncates, so 1dp at density 2.625 gives 2px.
        this.borderWidth = (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public Bitmap addBorder(Bitmap source) {
        // Each dimension grows by twice the border: 100x80 with a 3px border becomes 106x86. The
        // source is recycled below, so callers must not reuse it.
        Bitmap output = Bitmap.createBitmap(source.getWidth() + this.borderWidth * 2, source.getHeight() + this.borderWidth * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 255, 255, 255);
        canvas.drawBitmap(source, (float) this.borderWidth, (float) this.borderWidth, null);
        source.recycle();
        return output;
    }
}
