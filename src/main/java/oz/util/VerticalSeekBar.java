/*
 * Turns a SeekBar vertical by swapping width and height during measuring and sizing and rotating
 * the canvas by -90 degrees before drawing. It also draws a label made of the title text and the
 * offset value, and setMinMax shifts the range so that progress starts at zero.
 */
package oz.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar{
		
	public int minimumValue = 0;
	String mText;
    Paint paint;

    public VerticalSeekBar(Context context) {
		super(context);
		
		paint = new Paint( Paint.ANTI_ALIAS_FLAG );
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
	}
	
	@Override
    protected void onDraw(Canvas c) { 
        c.rotate(-90);
        c.translate(-getHeight(),0); 
        
        // If no title was set, string concatenation prints it as "null".
        c.drawText(mText +"="+(getProgress()+minimumValue), 20, 20, paint);
        super.onDraw(c);
    }
	
	
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
		 super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		 setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

	   super.onSizeChanged(h, w, oldh, oldw);
	}
	
	@Override
   public boolean onTouchEvent(MotionEvent event) {

    if (!isEnabled()) {
	   return false;
    }

	    switch (event.getAction()) {          
	        case MotionEvent.ACTION_DOWN: 
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_MOVE:
	                // The top edge gives max and the bottom gives 0: with max 40, height 200 and y
	                // 50, progress is 40 - 10 = 30.
	                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
	                onSizeChanged(getWidth(), getHeight(), 0, 0);
	            break;
	    }     
	    return true;
	}

	/**
	 * For example, min 10 and max 50 set the underlying max to 40, and the label shows progress
	 * plus 10, from 10 to 50.
	 */
	public void setMinMax(int min, int max) {
		this.minimumValue = min;
		super.setMax( max-min);
	}

	public void setTitleText(String str) {
		mText = str;
		
	}
}
