/*
 * Draws a square 24-hour dial. Each entry of datas above zero fills a 15-degree wedge, with hour 0
 * at the top and hours running clockwise, under a background image scaled to the padded area.
 * Hours are set in bulk with setDatas or one at a time with setTimeActive and setTimeInActive,
 * each of which asks for a redraw. getData reads the hours back as a 24-bit number.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velnorio.rinnai.R;

public class ProgramView extends View {
    private Paint bgPaint;
    private Paint arcPaint;
    private float bgRadius;
    private float centerX;
    private float centerY;
    private float Angle;
    private float wheelRadius;
    private Bitmap bitmap;
    private Bitmap scalebitmap;
    /**
     * One entry per hour, 0 to 23; starts as all zeros.
     */
    private int[] datas;

    public ProgramView(Context context) {
        this(context, null);
    }

    public ProgramView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inits();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightsize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int widthsize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int size = Math.min(widthsize, heightsize);
        setMeasuredDimension(size, size);
    }

    private void inits() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#10C4BB"));

        arcPaint = new Paint(bgPaint);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.programbackground);
        datas = new int[24];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // For example, a 400-pixel-wide canvas with no padding gives wheelRadius 200 and bgRadius
        // 175, so the wedges stop inside the outer ring of the image.
        wheelRadius = (canvas.getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        bgRadius = wheelRadius / 8 * 7;
        RectF arcRecF = new RectF(centerX - bgRadius,
                centerY - bgRadius,
                centerX + bgRadius,
                centerY + bgRadius);

        for (int i = 0; i < datas.length; i++) {
            if (datas[i] > 0) {
                float Angle = i * 15;
                // Angles count clockwise from three o'clock, so the -90 offset starts hour 0 at
                // twelve o'clock. Hour 6 spans 0 to 15 degrees, and each wedge is pie-shaped from
                // the center.
                canvas.drawArc(arcRecF, Angle - 90, 15, true, arcPaint);
            }
        }

        // Scaled once on the first draw and reused after that.
        if (scalebitmap == null) {
            scalebitmap = Bitmap.createScaledBitmap(bitmap, (int) (right - left), (int) (bottom - top), true);
        }
        canvas.drawBitmap(scalebitmap, left, top, bgPaint);

    }

    /**
     * 设置数据
     *
     * @param arrars 0表示false，1就是true
     */
    public void setDatas(int[] arrars) {

        // Arrays of any other length are silently ignored. The given array is stored, not copied,
        // so later changes by the caller show on the next redraw.
        if (arrars.length != 24) {
            return;
        }
        this.datas = arrars;
        postInvalidate();

    }

    /**
     * 设置数据，表示某个小时被选中
     *
     * @param hour 0-23
     */
    public void setTimeActive(int hour) {
        if (hour < 0 || hour > 23)
            return;
        datas[hour] = 1;
        postInvalidate();
    }

    /**
     * 设置数据，表示某个小时没有被选中
     *
     * @param hour 0-23
     */
    public void setTimeInActive(int hour) {
        if (hour < 0 || hour > 23)
            return;
        datas[hour] = 0;
        postInvalidate();
    }

    /**
     * 获取数据并转成整形数据
     *
     * @return int
     */
    public int getData() {
        // Builds a 24-character binary string with hour 0 as the most significant bit. Only an
        // exact 1 counts here, while onDraw fills any positive entry. Example: only hour 0 set
        // gives 8388608; only hours 22 and 23 set gives 3; all clear gives 0.
        String data = "";
        for (int i = 0; i < 24; i++) {
            if (datas[i] == 1) {
                data += "1";
            } else {
                data += "0";
            }
        }
        data = data.trim();
        int result = Integer.parseInt(data, 2);
        return result;
    }

}
