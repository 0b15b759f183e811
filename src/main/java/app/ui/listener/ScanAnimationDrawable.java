/*
 * Drawable that fills its canvas with the scan-state colour and, while running, sweeps a bitmap
 * one third of the canvas wide back and forth across it. The offset advances by step on every draw
 * and maps to the bitmap's left edge; the direction flips at either end, and each direction draws
 * its own bitmap. The drawable schedules itself as a Runnable, so each tick invalidates and
 * redraws, and setRunning starts or stops that loop.
 */
package app.ui.listener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.welrozo.mobilesecurity.R;

import java.util.Random;

public class ScanAnimationDrawable extends Drawable implements Drawable.Callback, Runnable {
    public Bitmap scanBitmap;
    public Bitmap scanBitmapAlt;
    public ScanState state;
    /**
     * Offset change per frame; with a duration of 1000 the constructor sets it to 12.
     */
    public float step;
    public Context context;
    public boolean forward = true;
    /**
     * Sweep position, mapped to the bitmap's left edge in draw; it is reset or randomised only in
     * setRunning.
     */
    public float offset = 0.0f;
    public Paint paint;
    /**
     * True when no self-scheduled tick is pending; draw uses it to start the loop only once, and
     * stopping sets it back to true.
     */
    public boolean scheduled = true;
    public boolean running = false;
    public int duration = 1000;


    public enum ScanState {
        SAFE,
        UNSAFE
    }

    public ScanAnimationDrawable(Context mContext) {
        // Integer division: the step is a whole number
        this.step = this.duration / 80;
        Paint stylePaint = new Paint();
        this.paint = new Paint();
        stylePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.context = mContext;
        this.state = ScanState.SAFE;
        this.paint.setColor(ContextCompat.getColor(mContext, R.color.scan_state_safe));
        this.scanBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.analysis_loading_scan_img);
        this.scanBitmapAlt = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.analysis_loading_scan_img2);
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        // A scheduling request is not queued; it only causes a redraw.
        invalidateDrawable(who);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap width is the canvas width divided by 3 in integer arithmetic, then converted
        // to float.
        float animWidth = (float) (canvas.getWidth() / 3);
        float animHeight = (float) canvas.getHeight();
        float distance = ((float) canvas.getWidth()) - animWidth;
        // On a 300-pixel canvas the bitmap is 100 wide and distance is 200, so offset 0 gives left
        // -100 (just off the left edge) and offset 1000 gives left 100.
        float left = (((this.offset / ((float) this.duration)) * distance) - animWidth) + 0.0f;
        Rect bounds = new Rect();
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        // The background is painted on every frame, whether or not the sweep is running.
        canvas.drawRect(bounds, this.paint);
        if (this.running) {
            Bitmap bt;
            RectF dest = new RectF();
            if (this.forward) {
                this.offset += this.step;
                // The sweep turns back only once the left edge passes the canvas width, so the
                // bitmap has fully left the right side.
                if (left + animWidth > ((float) canvas.getWidth()) + animWidth) {
                    this.forward = false;
                    // The step just added is taken back, so the return sweep starts from the
                    // turning point.
                    this.offset -= this.step;
                    left = left + animWidth;
                }
                dest.set(left, 0.0f, left + animWidth, animHeight);
                Log.i("test_view", "left : " + left + ", winWidth : " + animWidth);
                bt = this.scanBitmap;
            } else {
                this.offset -= this.step;
                // The sweep turns forward again once the bitmap has fully left the left edge.
                if (left + animWidth < 0.0f) {
                    this.forward = true;
                    this.offset += this.step;
                }
                dest.set(left, 0.0f, left + animWidth, animHeight);
                bt = this.scanBitmapAlt;
            }
            canvas.drawBitmap(bt, null, dest, null);
            // Only the first running frame schedules a tick; after that, run() keeps reposting
            // itself.
            if (this.scheduled) {
                scheduleSelf(this, 0);
                this.scheduled = false;
            }
        }
    }

    /**
     * Does nothing if the drawable is already in the requested state. With random set, offset
     * starts at a value in [0, duration) and the direction is random; otherwise offset resets to 0
     * and the direction is unchanged. Starting invalidates so draw begins the loop; stopping
     * removes the pending tick and sets scheduled back to true.
     */
    public void setRunning(boolean run, boolean random) {
        if (this.running != run) {
            if (random) {
                this.offset = (float) new Random().nextInt(this.duration);
                this.forward = new Random().nextBoolean();
            } else {
                this.offset = 0.0f;
            }
            this.running = run;
            if (this.running) {
                invalidateSelf();
            } else {
                unscheduleSelf(this);
                this.scheduled = true;
            }
        }
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public void run() {
        invalidateSelf();
        unscheduleSelf(this);
        scheduleSelf(this, SystemClock.uptimeMillis() + 2);
    }
}
