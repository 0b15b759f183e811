/*
 * An image view that, after its normal draw, draws its bitmap again across the full view width.
 * The height follows the image's aspect ratio but is never less than the view height, and the
 * image is anchored at the top-left. The target rectangle is kept in drawRect along with the
 * drawable and view size it was built for, and is rebuilt only when one of those changes.
 */
package com.welrozo.mobilesecurity.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FitWidthImageView extends AppCompatImageView {
    public RectF drawRect = null;
    public Paint p = new Paint();
    private BitmapDrawable rectDrawable;
    private int rectWidth, rectHeight;

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public FitWidthImageView(Context context) {
        super(context, null, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a BitmapDrawable is drawn here.
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        BitmapDrawable bd = (BitmapDrawable) getDrawable();
        Bitmap ourBitmap = bd.getBitmap();

        // Cached, and computed again when the view size or the drawable changes.
        if (drawRect == null || bd != rectDrawable || rectWidth != getMeasuredWidth()
                || rectHeight != getMeasuredHeight()) {
            int viewWidth = getMeasuredWidth();
            int viewHeight = getMeasuredHeight();
            int drawableWidth = bd.getIntrinsicWidth();
            int drawableHeight = bd.getIntrinsicHeight();

            float horizontalRatio = (float) viewWidth / viewHeight;

            float imageRatio = (float) drawableWidth / drawableHeight;

            // Example: a 1080x600 view with a 500x250 bitmap gives imageRatio 2.0 and a height of
            // 540. That is below 600, so the next check raises it to 600 and the rectangle becomes
            // 0,0,1080,600.
            int imageHeightOnScreen = (int) ((float) viewWidth / imageRatio);

            // Raising a short result to the view height makes the bitmap cover the whole view
            // vertically, stretching it instead of leaving a gap below.
            if (imageHeightOnScreen < viewHeight) {
                imageHeightOnScreen = viewHeight;
            }

            drawRect = new RectF(0, 0, viewWidth, (int) imageHeightOnScreen);
            rectDrawable = bd;
            rectWidth = viewWidth;
            rectHeight = viewHeight;
        }

        // A null source rectangle draws the whole bitmap, scaled into drawRect.
        canvas.drawBitmap(ourBitmap, null, drawRect, p);
    }

}
