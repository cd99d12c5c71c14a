/*
 * Implements a push-button input component: it draws its tokenized label and, when clicked while
 * enabled, runs the button's native action and then closes input. Open delays that click while the
 * keyboard is dismissed, and the gravity setters keep the cached label tokens in the right order.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;

import java.io.IOException;

public class ICButtonWnd extends OZInputComponent {
    boolean isDown = false;
    String m_text = "";

    private String[] m_text_tokens;
    private int m_buttonType;

    public ICButtonWnd(Context context) {
        super(context, 51);
        bringToFront();

        realDraw_paint = createPaintGraphicType();
    }

    @Override
    protected void Open() {
        super.Open();
        // With the keyboard open, the click waits 200 ms for it to close, and page scrolling stays
        // ignored until then.
        if(isOpenKeyboard()){
            removeKeyboardByDummy();

            //edittext합성을 위해 OZPageView를 움직이지 않도록 한다.
            beginIgnoreScrollEvent();

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    endIgnoreScrollEvent();
                    onClick();
                }
            }, 200);
        }
        else{
            onClick();
        }
    }
/*
* jni functions
**/
    /** button 이 가진 액션 수행**/
    public native void nativeOnClick();

    public void onClick() {
        if(getComponentEnabled()) {
            // During input rendering a button view is overlaid on the component's stored
            // rectangle. If creating it throws an IOException, the click still goes ahead.
            if(isInputRender()) {
                try {
                    OZButtonView ozButtonView = new OZButtonView(getContext());
                    ozButtonView.setRect(m_left, m_top, m_right, m_bottom);
                    addView(ozButtonView);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            // The native action runs first, and only then is the component closed.
            nativeOnClick();
            onCloseInputComponent(false);
        }
    }

    @Override
    protected void realDraw(Canvas g, float left, float top,
                            float right, float bottom,
                            float ox, int zoom, Typeface fontFace) {

        drawButton(this,
                g, left, top, right, bottom, ox, zoom, fontFace, realDraw_paint,
                isComponentTransparent(), isDown, m_text_tokens, getComponentTextColor(), isTextBold(), getComponentGravity());
    }

    protected void setComponentButtonType(int buttonType) {
        m_buttonType = buttonType;
    }

    protected void setComponentText(String text) {
        m_text = text;

        boolean is_reverse = isReverseTextToken(getComponentGravity());

        m_text_tokens = getTextToken(m_text, is_reverse);
    }

    /**
     * The label is re-split only when the gravity change flips the reversal flag.
     */
    protected void setComponentGravity(int oldValue, boolean isEform){
        boolean IsReverseOld = isReverseTextToken(getComponentGravity());
        this.setComponentTextGravity(oldValue);
        boolean IsReverseNew = isReverseTextToken(getComponentGravity());
        if (IsReverseOld != IsReverseNew) {
            m_text_tokens = this.getTextToken(m_text, IsReverseNew);
        }

        setIsEform(isEform);
    }
}
