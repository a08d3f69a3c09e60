/*
 * Draws a circular temperature dial from three parts: a scaled background image, a draggable tap
 * image placed on a circle around the center, and the current value as centered text. The state
 * that ties these together is Angle. It is in degrees, increasing clockwise from the positive x
 * axis on screen, and is kept in the arc 170 to 370, which runs from lower left over the top to
 * lower right. Angle maps linearly onto MinValue..MaxValue. Touch moves update Angle and redraw,
 * releasing the touch also reports the value to the listener, and setValue sets Angle from
 * outside.
 */
package com.velnorio.rinnai.activity.linnai;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velnorio.rinnai.MainApplication;
import com.velnorio.rinnai.R;
import com.velnorio.rinnai.util.LogUtil;

public class TemperView extends View {

    /**
     * Log tag, taken from the runtime simple class name.
     */
    private String TAG=getClass().getSimpleName();

    /**
     * Tap square last computed by computPos; it is refreshed on every draw and hit test and
     * exposed through getTapRectF.
     */
    private RectF rectF;
    private Paint mPointerPaint;
    /**
     * Unscaled background image; scalebitmap holds the copy sized to the content area.
     */
    private Bitmap mCacheBitmap;

    // 畫笔
    private TextPaint textPaint;
    private float textSzie;
    private int textColor;
    /**
     * Created on the first draw and reused afterwards; that first draw is also when tapWith,
     * tapHalfWidth and tapScaleBitmap get their values.
     */
    private Bitmap scalebitmap;
    private Bitmap tapBlank;

    private Bitmap tapScaleBitmap;


    // for measure
    private float wheelRadius;
    /**
     * Radius of the circle that the tap's center travels on, about 81% of wheelRadius.
     */
    private float tapRadius;

    private float tapWith;
    private float tapHalfWidth;

    //XY轴
    private float centerX;
    private float centerY;

    //温度最大值
    private float MaxValue;
    //温度最小值
    private float MinValue;
    //当前指针角度
    private double Angle = 170;

    //类型，热水模式或家电模式
    private int type = TYPE_HOMEWATER;
    private onValueChangeListenner listenner;

    /**
     * Receives the value as a whole-number string, and only when a touch is released.
     */
    public interface onValueChangeListenner {
        void onValueChange(String value);
    }

    //热水模式
    public static int TYPE_HOTWATER=100;
    //家电模式
    public static int TYPE_HOMEWATER=200;
    public TemperView(Context context) {
        this(context, null);
    }

    public TemperView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    /**
     * Padding is equalized before the attributes are read; the shorter constructors delegate here,
     * so both steps run for every constructor.
     */
    public TemperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPadding();
        inits(context, attrs);
    }

    /**
     * The XML default angle of 180 replaces the field's initial 170.
     */
    private void inits(Context context, AttributeSet attrs) {
        //获取xml解析参数
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TemperViewAttrs);

        MaxValue = ta.getInteger(R.styleable.TemperViewAttrs_ln_maxValue, 45);
        MinValue = ta.getInteger(R.styleable.TemperViewAttrs_ln_minValue, 5);
        Angle = ta.getInteger(R.styleable.TemperViewAttrs_ln_angle, 180);
        textSzie = ta.getDimension(R.styleable.TemperViewAttrs_ln_textSize, 50f);
        textColor = ta.getColor(R.styleable.TemperViewAttrs_ln_textColor, Color.parseColor("#696969"));

        //有效角度为170~370，落在无效区间的角度吸附到最近的端点
        if (Angle > 90 && Angle < 170) {
            Angle = 170;
        } else if (Angle > 10 && Angle < 90) {
            Angle = 370;
        } else if (Angle > 0 && Angle < 10) {
            Angle = 360 + Angle;
        }

        rectF = new RectF();
        mPointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointerPaint.setColor(Color.YELLOW);
        mPointerPaint.setStyle(Paint.Style.FILL);
        //背景贴图
        mCacheBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.programbg_icon);
        //滑动点贴图
        tapBlank = BitmapFactory.decodeResource(getResources(), R.mipmap.tapicon);

        //初始化textpaint
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSzie);
        textPaint.setColor(textColor);
        textPaint.setTypeface(MainApplication.typeface);

    }

    /**
     * Replaces all four paddings with the largest of left, top, right, bottom, start and end, so
     * the square content area stays centered; start and end are read only on API 17 and later.
     */
    private void initPadding() {
        int left, top, right, bottom;
        int start, end;
        start = end = 0;
        left = getPaddingLeft();

        top = getPaddingTop();

        right = getPaddingRight();

        bottom = getPaddingBottom();

        if (Build.VERSION.SDK_INT >= 17) {
            start = getPaddingStart();
            end = getPaddingEnd();
        }

        int padding = Math.max(left, Math.max(top, Math.max(right, Math.max(bottom, Math.max(start, end)))));

        setPadding(padding, padding, padding, padding);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides become the smaller available size, making the view square, which the circle
        // geometry in onDraw relies on.
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float mLeft = getPaddingLeft();
        float mTop = getPaddingTop();
        float mRight = getWidth() - getPaddingRight();
        float mBottom = getHeight() - getPaddingBottom();


        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // For example, width 800 with no padding gives wheelRadius 400, tapRadius 324.4 (the
        // circle the tap travels on), tapWith 100 and tapHalfWidth 50.
        wheelRadius = (canvas.getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        tapRadius = wheelRadius - 0.189f * wheelRadius;

        //初始化背景图
        if(scalebitmap==null){
            scalebitmap = Bitmap.createScaledBitmap(mCacheBitmap, (int) (mRight - mLeft), (int) (mBottom - mTop), true);
            //指针初始化
            tapWith = wheelRadius/4;
            tapHalfWidth = tapWith/2;
            //初始化拖动块
            tapScaleBitmap = Bitmap.createScaledBitmap(tapBlank, (int) tapWith, (int) tapWith, true);
        }

        canvas.drawBitmap(scalebitmap, mLeft, mTop, mPointerPaint);

        //drawText
        float textHeight = Math.abs(textPaint.descent()) + Math.abs(textPaint.ascent());
        // Baseline offset that puts the vertical middle of the text on centerY; ascent is
        // negative, so ascent -40 and descent 10 give a height of 50 and an offset of 40 - 25 = 15
        // below center.
        float baserLine = Math.abs(textPaint.ascent()) - (textHeight / 2);
        //计算值
        double percent = (Angle - 170) / 200;

        LogUtil.d(TAG,String.format("Type:%s; Angle:%s; percent:%s",type,Angle,percent));

        String value;

        // In hot water mode the upper range is stepped; with the defaults, a percent between 0.60
        // and 0.75 shows 29, between 0.75 and 0.90 shows 37, and between 0.90 and 1.0 shows 45.
        if(type==TYPE_HOTWATER&&percent>0.60&&percent<0.75){
            value = String.format("%d", Math.round((MaxValue-MinValue)*0.6f+MinValue));
        }else if(type==TYPE_HOTWATER&&percent>0.75&&percent<0.90){
            value = String.format("%d", Math.round((MaxValue-MinValue)*0.8f+MinValue));
        }else if(type==TYPE_HOTWATER&&percent>0.90&&percent<1.0){
            value = String.format("%d", Math.round((MaxValue-MinValue)*1.0f+MinValue));
        }else{
            value = String.format("%d", Math.round((MaxValue - MinValue) * percent + MinValue));
        }

        canvas.drawText(value, centerX, centerY + baserLine, textPaint);
        //draw tap
        canvas.drawBitmap(tapScaleBitmap, computPos(Angle).x, computPos(Angle).y, mPointerPaint);
    }


    //计算指针应该画在什么位置
    private PointF computPos(double Angle) {
        //EG.这边是计算整个指针的中点，再继续-1/2就可以得出指针左上角顶点的的坐标
        PointF point = new PointF();
        // The tap's center is the view center plus tapRadius times the cosine and sine of the
        // angle, and subtracting tapHalfWidth gives its top-left corner; with center (400,400),
        // tapRadius 324.4 and Angle 270, the center is (400, 75.6) and the corner is (350, 25.6).
        double x1, x2, y1, y2;
        x1 = centerX;
        y1 = tapRadius * Math.cos((Math.toRadians(Angle)));
        point.x = (float) (x1 + y1 - tapHalfWidth);
        x2 = centerY;
        y2 = tapRadius * Math.sin(Math.toRadians(Angle));
        point.y = (float) (x2 + y2 - tapHalfWidth);
        // Stores the tap square so getTapRectF can hand out the last position.
        rectF.set(point.x, point.y, point.x + tapWith, point.y + tapWith);
        return point;
    }

    //计算角度
    private double computeAngle(float x, float y) {
        float r;
        //相对于视图中心的坐标
        float x1 = x - getWidth() / 2;
        float y1 = y - getHeight() / 2;
        r = (float) Math.sqrt(x1 * x1 + y1 * y1);

        // acos only gives 0..180, so points above the center (y1 < 0) are mirrored to 180..360; an
        // offset of (0,-100) gives 90, mirrored to 270, the top of the dial.
        double angle = Math.toDegrees(Math.acos(x1 / r));
        if (y1 < 0) {
            angle = 360 - angle;
        }
        //有效角度为170~370，落在无效区间的角度吸附到最近的端点
        if (angle >= 90 && angle < 170) {
            angle = 170;
        } else if (angle > 10 && angle < 90) {
            angle = 370;
        } else if (angle >= 0 && angle <= 10) {
            angle = 360 + angle;
        }
        return angle;
    }


    //判断触摸点是否在拖动块上
    private boolean isInTouch(float x, float y) {
        PointF point = computPos(Angle);
        // The hit area is the tap's square at the current Angle, with coordinates truncated to
        // ints.
        Region tapRegion = new Region((int) point.x, (int) point.y,
                (int) (point.x + tapWith), (int) (point.y + tapWith));
        return tapRegion.contains((int) x, (int) y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        double angle = computeAngle(x, y);
        LogUtil.d(TAG,"angle=="+angle);
        // A DOWN event is consumed only when it lands on the tap; otherwise super handles it, and
        // when that returns false this view gets no MOVE or UP for the gesture, so a drag must
        // start on the tap.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isInTouch(x, y)) {
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Follows the finger and redraws; the listener is not called while dragging.
            Angle = angle;
            invalidate();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Angle = angle;
            String value;
            if(listenner!=null){
                //计算值
                double percent = (Angle - 170) / 200;
                if(type==TYPE_HOTWATER&&percent>0.60f&&percent<0.75){
                    value = String.format("%d", Math.round((MaxValue-MinValue)*0.6f+MinValue));
                }else if(type==TYPE_HOTWATER&&percent>0.75f&&percent<0.90f){
                    value = String.format("%d", Math.round((MaxValue-MinValue)*0.8f+MinValue));
                }else if(type==TYPE_HOTWATER&&percent>0.90f&&percent<1.0){
                    value = String.format("%d", Math.round((MaxValue-MinValue)*1.0f+MinValue));
                }else{
                    value = String.format("%d", Math.round((MaxValue - MinValue) * percent + MinValue));
                }
                listenner.onValueChange(value);
            }
            invalidate();
            return true;
        }
        // Other actions, and a DOWN outside the tap, fall back to the default handling.
        return super.onTouchEvent(event);
    }

    public void setTemperType(int type) {

        // Any other type is ignored and the current type is kept.
        if(type!=TYPE_HOTWATER&&type!=TYPE_HOMEWATER){
            return;
        }
        this.type = type;
    }

    public void setValue(String Value){
        // Text that is not a number makes Float.valueOf throw NumberFormatException; values
        // outside MinValue..MaxValue are ignored.
        float value = Float.valueOf(Value);
        if(value<MinValue||value>MaxValue){
            return;
        }
        // Inverse of the draw mapping: 25 with the defaults gives 0.5 and Angle 270.
        // postInvalidate lets this be called off the UI thread.
        double temp = (value - MinValue) / (MaxValue - MinValue);
        Angle=170+(temp)*200;
        postInvalidate();
    }

    /**
     * Returns the shared rectangle that computPos updates, not a copy.
     */
    public RectF getTapRectF() {
        return rectF;
    }

    /**
     * Does not redraw by itself; the new minimum appears on the next draw.
     */
    public void setMinValue(float MinValue) {
        this.MinValue = MinValue;
    }

    public void setMaxValue(float maxValue) {
        this.MaxValue = maxValue;
        invalidate();
    }

    //设置监听
    public void setOnValueChangeListener(onValueChangeListenner listener) {
        this.listenner = listener;
    }
}
