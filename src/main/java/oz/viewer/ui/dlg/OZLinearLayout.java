/*
 * Draws a white rounded box with a grey outline behind its children, used to frame groups of
 * option controls. Whether it draws, and which padding the box respects, is fixed at construction.
 */
package oz.viewer.ui.dlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.LinearLayout;

public class OZLinearLayout extends LinearLayout
{
    boolean                       m_isDraw         = false;
    boolean                       m_isHorizontal;

    /**
     * The one-argument form draws and keeps the default horizontal orientation, with no padding
     * set.
     */
    public OZLinearLayout(Context context)
    {
        super(context);

        setBackgroundColor(Color.TRANSPARENT);
        m_isDraw = true;
        m_isHorizontal = true;
    }
    
    /**
     * Vertical and padded 15/5/15/5 pixels; m_isHorizontal stays false, so the box is inset on all
     * four sides.
     */
    public OZLinearLayout(Context context, boolean isDraw)
    {
        super(context);
        
        setBackgroundColor(Color.TRANSPARENT);
        setOrientation(VERTICAL);
        setPadding(15, 5, 15, 5);
        m_isDraw = isDraw;
    }
    
    public OZLinearLayout(Context context, boolean isDraw, boolean isHorizontal)
    {
        super(context);
        
        setBackgroundColor(Color.TRANSPARENT);
        if(isHorizontal == false)
        {
            setOrientation(VERTICAL);
        }
        
        setPadding(15, 5, 15, 5);
        m_isDraw = isDraw;
        m_isHorizontal = isHorizontal;
    }

    /**
     * With padding 15/5/15/5 on a 300 by 100 view, the horizontal case draws (0,5)-(300,95) and
     * the other case (15,5)-(285,95). The same Paint fills first and then strokes the outline,
     * both with corner radius 10.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        if (m_isDraw)
        {
            Paint paint = new  Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
    
            float round = 10;
    
            RectF rect;
            if(m_isHorizontal)
            {
                rect = new RectF(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
            }
            else
            {
                rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            }
            canvas.drawRoundRect(rect, round, round, paint);
    
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRoundRect(rect, round, round, paint);
        }
    }
}
