/*
 * Holds the editable state of one object drawn on a canvas editing view: its position, previous
 * position, size, two rectangles, move flags, and a current and previous change mode, plus bitmaps
 * and icon sizes for subclasses. Each getter returns the live PointF or RectF field, and each
 * setter writes into that same instance through the getter. A reference obtained earlier therefore
 * sees later updates, and any edit made to it changes the view's state. The controller passed in
 * is kept only for getController().
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;

public class ACanvasObjectView extends UIViewLayout
{
    private boolean mIsUp; 
    private boolean mIsMoveMode;
    private boolean mIsMove;
    private PointF 			mXY; 
    private PointF 			mSize; 
    /**
     * mRect and mRealRect are independent: nothing here derives one from the other, and each
     * changes only through its own setRect or setRealRect overloads.
     */
    private RectF 			mRect; 
    private RectF 			mRealRect;

    private PointF 	mOldXY;
    protected Bitmap 		m_bitmapForeground;
    protected Bitmap 		m_bitmapBackground;
    protected Bitmap 		m_bitmapRotate;
    protected Bitmap 		m_bitmapSize;
    protected Bitmap 		m_bitmapSizeHeight;
    protected Bitmap 		m_bitmapDeleteImamge;
    protected Bitmap 		m_bitmapSizeWidth;
    protected final float 		TOUCH_TOLERANCE = 4;
    protected GestureDetector   mGestureDetector;
    protected Point[] 	mPoints;
  
    private AControllerObject mController;
    protected float m_icon_size;
    protected float m_icon_size3_4;
    
    
    /**
     * These three groups reuse the values 0 to 3, so a value only has meaning together with the
     * group it came from; e.g. 2 is BOTTOM_RIGHT_MEMO, BOTTOM_CENTER_IMAGE and CONTACT_RIGHT at
     * once.
     */
    public final int TOP_LEFT_MEMO = 0;
    public final int BOTTOM_LEFT_MEMO = 1;
    public final int BOTTOM_RIGHT_MEMO = 2;

    public final int BOTTOM_LEFT_IMAGE = 0;
    public final int BOTTOM_RIGHT_IMAGE = 1;
    public final int BOTTOM_CENTER_IMAGE = 2;
    public final int CENTER_RIGHT_IMAGE = 3;
  


    public final int CONTACT_LEFT = 0;
    public final int CONTACT_TOP = 1;
    public final int CONTACT_RIGHT = 2;
    public final int CONTACT_BOTTOM = 3;
    /**
     * Both modes start at -1, which matches none of the constants above, so -1 reads as no mode
     * set yet.
     */
    private int     m_changeMode;
    private int 	m_changeOldMode;
    
	/**
	 * All PointF and RectF fields are allocated here once and afterwards only mutated in place, so
	 * the getters never return null and the returned references stay valid for the view's
	 * lifetime.
	 */
	public ACanvasObjectView(Context context, AEditableBaseView baseView, AControllerObject controller)
	{
		super(context, baseView);
		mController = controller;
		
		mRect = new RectF();
		mRealRect = new RectF();
		
		mSize = new PointF();
		mXY = new PointF();
		mOldXY = new PointF();
		
		m_changeMode = -1;
		m_changeOldMode = -1;
	}


	public int getChangeMode() {
        return m_changeMode;
    }
    public AControllerObject getController() {
        return mController;
    }
    
    public float getItemOldX() {
        return getItemOldXY().x;
    }
    
    public PointF getItemOldXY() {
        return mOldXY;
    }
    
    public float getItemOldY() {
        return getItemOldXY().y;
    }
    
    public PointF getItemSize() {
        return mSize;
    }
    
    public float getItemSizeHeight() {
        return getItemSize().y;
    }
    public float getItemSizeWidth() {
        return getItemSize().x;
    }
    
    public float getItemX() {
        return getItemXY().x;
    }
    
    public PointF getItemXY() {
        return mXY;
    }
    
    public float getItemY() {
        return getItemXY().y;
    }
    
    public int getOldChangeMode() {
        return m_changeOldMode;
    }
 
    public RectF getRealRect() {
        return mRealRect;
    }
    
    public RectF getRect() {
        return mRect;
    }
    
    public boolean isMove() {
        return mIsMove;
    }
    public boolean isMoveMode() {
        return mIsMoveMode;
    }
    public boolean isUp() {
        return mIsUp;
    }
    public void setChangeMode(int mode) {
        m_changeMode = mode;
    }
    /**
     * Order matters: the current mode is copied to the old mode before being overwritten. E.g.
     * from mode 1, setChangeModeChanged(3) leaves old 1 and current 3, whereas calling
     * setChangeMode(3) alone would lose the 1.
     */
    public void setChangeModeChanged(int mode) {         
        setOldChangeMode(getChangeMode());
        setChangeMode(mode);
    }
    
    public void setIsMove(boolean mIsMove) {
        this.mIsMove = mIsMove;
    }
        
    public void setIsMoveMode(boolean mIsMoveMode) {
        this.mIsMoveMode = mIsMoveMode;
    }
    public void setIsUp(boolean mIsUp) {
        this.mIsUp = mIsUp;
    }
    /**
     * Single-axis setters change one coordinate and leave the other one as it was.
     */
    public void setItemOldX(float item_old_x)
    {
        getItemOldXY().x = item_old_x;
    }
    
    public void setItemOldXY(float x, float y)
    {
        getItemOldXY().set(x, y);
    }    
    
    public void setItemOldY(float item_old_y)
    {
        getItemOldXY().y = item_old_y;
    }
    
    public void setItemSize(float width, float height)
    {    
        getItemSize().set(width, height);
    }
    
    public void setItemSizeHeight(float item_size_height)
    {
        getItemSize().y = item_size_height;
    }
    public void setItemSizeWidth(float item_size_width)
    {
        getItemSize().x = item_size_width;
    }
    public void setItemX(float item_x)
    {
        getItemXY().x = item_x;
    }    
    public void setItemXY(float x, float y)
    {
        getItemXY().set(x, y);
    }    
    public void setItemY(float item_y)
    {
        getItemXY().y = item_y;
    }    
    public void setOldChangeMode(int mode) {
        m_changeOldMode = mode;
    }
    public void setRealRect(float left, float top, float right, float bottom) {
        getRealRect().set(left, top, right, bottom);
    }
    
    /**
     * The Rect overloads copy the integer edges into the float rectangle; later changes to the
     * passed Rect do not reach this one.
     */
    public void setRealRect(Rect rect) {
        getRealRect().set(rect);
    }
 
    public void setRealRect(RectF rect) {
        getRealRect().set(rect);
    }
    public void setRect(float left, float top, float right, float bottom) {
        getRect().set(left, top, right, bottom);
    }
    public void setRect(Rect rect) {
        getRect().set(rect);
    }
    public void setRect(RectF rect) {
        getRect().set(rect);
    }
}
