/*
 * Animates water filling a circle. Attaching records the uptime and starts an endlessly repeating
 * 1.5s linear animator whose ticks only invalidate. Each draw derives the water level from the
 * time since attach and the wave phase from the animator's fraction, clips to the circle, fills
 * two sine-topped shapes and strokes the border. Reattaching starts the rise again from a tenth,
 * and detaching cancels the animator.
 */
package com.velnorio.rinnai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Circle filling with waving water, shown while something is in progress. While the view is
 * attached the waves move and the water rises from a tenth to nine tenths of the circle over a
 * minute, then stays there.
 */
public class WaterWaveView extends View {

    /**
     * Time for the level to go from 0.1 to 0.9 of the diameter.
     */
    private static final long RISE_MILLIS = 60000;
    /**
     * Period of the animator, and so of one full wave shift.
     */
    private static final long WAVE_MILLIS = 1500;

    private int waveColor = Color.rgb(102, 178, 230);
    private Paint wavePaint;
    private Paint borderPaint;
    private Path wavePath = new Path();
    private Path clipPath = new Path();
    private ValueAnimator animator;
    private long startTime;
    private float density;

    public WaterWaveView(Context context) {
        super(context);
        init(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The 2dp stroke is centred on the circle, and onDraw shrinks the radius by 2dp so the
        // stroke stays inside the view.
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setWaveColor(int color) {
        waveColor = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTime = SystemClock.uptimeMillis();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(WAVE_MILLIS);
        // The animated value is never read; onDraw takes getAnimatedFraction for the phase.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 160dp is asked for; resolveSize keeps an exact size and caps this one at an at-most
        // limit.
        int size = (int) (160 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - 2 * density;
        if (radius <= 0) {
            return;
        }
        // Clamped so the level stops at 0.9; at 30000 ms it is 0.1 + 0.8 * 0.5 = 0.5.
        long elapsed = Math.min(RISE_MILLIS, SystemClock.uptimeMillis() - startTime);
        float level = 0.1f + 0.8f * elapsed / RISE_MILLIS;
        // One wave length per circle width, moving by a full length every WAVE_MILLIS.
        float phase = animator == null ? 0 : (float) (2 * Math.PI * animator.getAnimatedFraction());
        // Level 0 maps to the circle's bottom and 1 to its top; radius 100, cy 100 and level 0.5
        // give 100, the centre.
        float waterTop = cy + radius - 2 * radius * level;
        float amplitude = radius / 12;

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The wave shapes are areas below a sine edge reaching the bounds' bottom, so the clip
        // trims them to the circle; save and restore keep the border out of the clip.
        canvas.clipPath(clipPath);
        // A lighter wave behind, offset by half a length, and the full-colour one in front.
        for (int layer = 0; layer < 2; layer++) {
            wavePath.reset();
            wavePath.moveTo(cx - radius, cy + radius);
            for (float x = cx - radius; x <= cx + radius; x += 2 * density) {
                // One full sine period spans the diameter; layer 1 adds pi, half a wavelength, so
                // the two crests alternate.
                double angle = (x - cx + radius) / (2 * radius) * 2 * Math.PI + phase + layer * Math.PI;
                wavePath.lineTo(x, waterTop + amplitude * (float) Math.sin(angle));
            }
            wavePath.lineTo(cx + radius, cy + radius);
            wavePath.close();
            wavePaint.setColor(waveColor);
            // setColor also sets the alpha, so setAlpha must follow it on each pass; 90 makes the
            // back layer translucent.
            wavePaint.setAlpha(layer == 0 ? 90 : 255);
            canvas.drawPath(wavePath, wavePaint);
        }
        canvas.restore();
        borderPaint.setColor(waveColor);
        canvas.drawCircle(cx, cy, radius, borderPaint);
    }
}
