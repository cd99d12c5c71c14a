/*
 * Shows a single-line title label on a rounded, filled backdrop. Its corner radius, colors, font
 * and alignment all come from the shared style manager. The backdrop is a shape drawable that is
 * rebuilt whenever the view's size changes and is painted in onDraw, not set as the view
 * background. The text view child is laid out with fixed dp margins and drawn over the backdrop.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFBadgeLabelView extends LinearLayout {
    private static final int DP_LR_MARGIN = 5;
    private Drawable mBackground = null;
    private TextView mTextView;
    
    public DFBadgeLabelView(Context context) {
        super(context);
		init();
    }
    
    private Drawable createBackground(int w, int h) {
    	// The style value is truncated to an int before use.
    	float fRadius =(int)DFStyleManager.getInstance().getStyle(DFStyleManager.CONTENTS_TITLE_CORNER_RADIUS);
		
		// A negative configured radius gives fully round ends: half the height, so 20 for a height
		// of 40, before dp conversion.
		if (fRadius<0) 	{
			fRadius =h/2.0f;
		}
		
		float fNewRadius =DFUtils.toDP(getContext(), fRadius);
		// Eight values give the x and y radius for each of the four corners; the null inset arrays
		// make a solid shape.
		float [] fNewRadii =new float[]{
				fNewRadius, fNewRadius,
				fNewRadius, fNewRadius,
				fNewRadius, fNewRadius,
				fNewRadius, fNewRadius
		};
		
        ShapeDrawable shape =new ShapeDrawable(new RoundRectShape(fNewRadii, null, null));
        shape.getPaint().setAntiAlias(true);
        shape.getPaint().setColor(DFUtils.getARGB((int)DFStyleManager.getInstance().getStyle(DFStyleManager.CONTENTS_TITLE_BACKGROUND_COLOR)));
        shape.getPaint().setStyle(Paint.Style.FILL);
        
        shape.setBounds(0, 0, w, h);
        return shape;
    }
    
    public void init() {
    	this.setOrientation(LinearLayout.HORIZONTAL);
    	// A LinearLayout skips onDraw by default; this turns it on so the backdrop gets painted.
    	setWillNotDraw(false);
    	setGravity(Gravity.LEFT);
    	// Clears any platform background so that only the custom shape shows.
    	setBackground(null);
    	
    	DFStyleManager.getInstance();
    	
    	mTextView =new TextView(getContext());
    	mTextView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false, so this listener does not consume the touch.
				return false;
			}
    	});
    	mTextView.setMinWidth(DFUtils.toDP(getContext(), 40));
    	setAttribute();
    	LayoutParams params =new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.topMargin =DFUtils.toDP(getContext(), 5);
    	params.bottomMargin =DFUtils.toDP(getContext(), 8);
    	params.rightMargin =DFUtils.toDP(getContext(), 8);
    	params.leftMargin =DFUtils.toDP(getContext(), DP_LR_MARGIN);
    	
	    addView(mTextView, params);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	// Painted before the default drawing; children are drawn later in dispatchDraw, so the
    	// text stays on top.
    	if (mBackground != null)
            mBackground.draw(canvas);
        super.onDraw(canvas);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero width or height leaves no backdrop, and onDraw then skips it.
        mBackground = (w == 0 || h == 0) ? null : createBackground(w, h);
    }
    
    /**
     * Needs mTextView to exist; init() calls this right after creating the view, and calling it
     * later reapplies the current style values.
     */
    public void setAttribute() {
		DFStyleManager manager =DFStyleManager.getInstance();
		
		// getFontSizeKey picks between the normal and small size keys for this context.
		int fontSize = (int)manager.getStyle(DFUtils.getFontSizeKey(getContext(), DFStyleManager.CONTENTS_TITLE_FONT_SIZE_NORMAL, DFStyleManager.CONTENTS_TITLE_FONT_SIZE_SMALL));
		mTextView.setTextSize(fontSize);
		
		int textColor =DFUtils.getRGB((int)manager.getStyle(DFStyleManager.CONTENTS_TITLE_FONT_COLOR));
		mTextView.setTextColor(textColor);
		
		int textStyle =(int)manager.getStyle(DFStyleManager.CONTENTS_TITLE_FONT_STYLE);
		mTextView.setTypeface(mTextView.getTypeface(), DFUtils.getTextTypeFace(textStyle));
		
		int textAlign =(int)manager.getStyle(DFStyleManager.CONTENTS_TITLE_TEXT_ALIGNMENT);
		mTextView.setGravity(DFUtils.getTextGravity(textAlign));
		
		mTextView.setClickable(false);
		// Long titles stay on one line and are cut with an ellipsis at the end.
		mTextView.setSingleLine();
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
    }
    
    public void setText(String text) {
		mTextView.setText(text);
	}
}
