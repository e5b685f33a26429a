/*
 * Draws a ring chart of up to four coloured arcs whose sizes come from percentages given to
 * setPercent. onMeasure stores the measured size, and onDraw shifts the canvas so a diameter-sized
 * square sits in the centre. drawSegments then lays the arcs end to end clockwise from 230
 * degrees, leaving a small gap after each.
 */
package com.fennetor.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fennetor.driver.R;

public class DoughnutView extends View {
     /**
      *  diameter----设置圆的直径
      *  strokeWidth----设置圆的弧线的宽度
      *  percents数组----设置每段弧占总圆的比例
      *  colors数组----设置每段弧的颜色
      *  trackColor----底部圆的颜色
      *  measuredWidth----测量的宽度
      *  measuredHeight----测量的高度
      */
    private float[] percents = {0f,0f,0f,0f};
    private int diameter = 0;
    private float strokeWidth = 0;
    /**
     * Packed ARGB colours, one per segment; setPercent must not pass more values than there are
     * colours, since drawSegments indexes colors by segment number.
     */
    private int[] colors = {-7489037, 1619900915, -606532, -1419697};
    private Paint paint;
    private int trackColor = Color.BLACK;
    private int measuredWidth;
    private int measuredHeight;
    
    public DoughnutView(Context context) {
        super(context);
    }
    public DoughnutView(Context con,AttributeSet attrs){
        super(con,attrs);
        
        TypedArray ta = con.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        // Attribute index 0 is the diameter (default 150) and index 1 the stroke width (default
        // 70); the other two constructors skip this step and leave both at 0.
        diameter = (int) ta.getDimension(0, 150f);
        strokeWidth = ta.getDimension(1, 70f);
        
        System.out.println("================RoundProgressBar1:"+diameter);
        System.out.println("================mStrokWidth:"+strokeWidth);
        ta.recycle();   //回收，避免内存泄漏
    }
    public DoughnutView(Context con, AttributeSet attrs, int defStyleAttr) {
        super(con, attrs, defStyleAttr);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        System.out.println("========onDraw===" + measuredWidth);
        
        // Integer division centres the ring: a 300 px wide view with a 150 px diameter is shifted
        // 75 px.
        canvas.translate(measuredWidth/2-diameter/2, measuredHeight/2 - diameter/2);
        //绘制弧形
        initPaint();
        drawSegments(canvas);
    }
    
    private void initPaint(){
        paint=new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }
    
    private void drawSegments(Canvas canvas){
        float curStartAngle = 230;
        float angle = 0;
        for (int i = 0;i<percents.length;i++) {
            paint.setColor(colors[i]);
            // Each arc starts where the previous full angle ended, so the gap is cut from the arc
            // itself and later arcs keep their positions.
            curStartAngle += angle;
            // Converts a percentage to degrees, e.g. 25 gives 90 and, after the 3 degree gap, an
            // 87 degree sweep; the 360 check below lets a 100 percent share close the ring with no
            // gap.
            angle = 360 * percents[i] / 100;
            float curAngle = 0;
            if(angle > 5){     //大于5度时留出3度间隙
                curAngle = angle - 3;
            }else{
                curAngle = 0;
            }
            if(angle > 0){
            	if((int)angle==360){
            		curAngle=360;
            	}
                System.out.println("=========i="+i+"的角度是："+angle);
                canvas.drawArc(new RectF(0, 0, diameter, diameter), curStartAngle, curAngle, false, paint);
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        System.out.println("=====================onMeasure===");
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int specSize = View.MeasureSpec.getSize(widthMeasureSpec);
        System.out.println("================specMode==============="+specMode);
        // AT_MOST (wrap_content) sizes the view to twice the diameter, e.g. 300 px for 150;
        // EXACTLY and UNSPECIFIED keep the spec size.
        if(specMode == View.MeasureSpec.AT_MOST){
            specSize = diameter*2;
        }else{
            Log.i("这个控件的宽度----------", "specMode="+specMode+" specSize="+specSize);
        }
        return specSize;
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
        if(specMode == View.MeasureSpec.AT_MOST){
            specSize = diameter*2;
        }else{
            Log.i("这个控件的高度----------", "specMode:"+specMode+" specSize:"+specSize);
        }
        return specSize;
    }

    public void setPercent(float[] percent){
        this.percents = percent;
        invalidate();
    }

}
