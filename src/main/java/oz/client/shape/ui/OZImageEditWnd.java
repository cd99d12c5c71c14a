/*
 * FrameLayout that builds a fixed image-editor layout in its constructor. A white full-size frame
 * holds a 70 dp red toolbar at the top, a 500 dp canvas from OZCanvasView in the center, and a 70
 * dp blue toolbar at the bottom. All three children sit in one FrameLayout, so later ones draw
 * over earlier ones where they overlap.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.main.OZStorage;

public class OZImageEditWnd extends FrameLayout {
	Context m_context;
	FrameLayout m_imageEditor_Layout;
	int m_compWidth;
	int m_compHeight;
	

	public OZImageEditWnd(Context context, int _compWidth, int _compHeight) {
		super(context);
		m_compWidth = _compWidth;
		m_compHeight = _compHeight;
		m_context = context;
		init(); 
	}
	
	private void init () {
		m_imageEditor_Layout = new FrameLayout(m_context);
		m_imageEditor_Layout.setBackgroundColor(Color.WHITE);
		
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		addView(m_imageEditor_Layout, lParams);
		

		FrameLayout topToolBar_layout = new FrameLayout(m_context);
		topToolBar_layout.setBackgroundColor(Color.RED);
		// DpToPx turns the 70 dp toolbar height into pixels for the current display.
		int Height =  OZStorage.DpToPx(m_context, 70, true);
		topToolBar_layout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Height, Gravity.TOP));
		m_imageEditor_Layout.addView(topToolBar_layout);
		
		OZCanvasView frameCanvas = new OZCanvasView(m_context);
		
		
		frameCanvas.setBackgroundColor(Color.YELLOW);
		int canvasHeight = OZStorage.DpToPx(m_context, 500, true);
		// The view added to the frame is the one returned by getCanvasView.
		frameCanvas.setLayoutParams( new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, canvasHeight, Gravity.CENTER));
		m_imageEditor_Layout.addView(frameCanvas.getCanvasView());
	
		
		FrameLayout bottomToolBar_layout = new FrameLayout(m_context);
		bottomToolBar_layout.setBackgroundColor(Color.BLUE);
		int bottomHeight =  OZStorage.DpToPx(m_context, 70, true);
		bottomToolBar_layout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight, Gravity.BOTTOM));
		m_imageEditor_Layout.addView(bottomToolBar_layout);
		
	}
	
	/**
	 * Returns this window itself as a FrameLayout.
	 */
	public FrameLayout getImageEdit() {
		return this;
	}


	
}
