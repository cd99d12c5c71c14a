/*
 * Horizontal two-button switch between draw mode 0 and erase mode 1, each mode having a selected
 * and an unselected view. forceUpdate lays out spacer 0, mode 0's button, spacer 1, mode 1's
 * button, then spacer 2, using the selected view only for the current mode. Clicking an unselected
 * view calls update, which notifies the listener and rebuilds the row. The constructor and setters
 * add no views, so nothing appears until forceUpdate is first called.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class OZSignPadEraseGroupVIew extends LinearLayout implements android.view.View.OnClickListener
{

    public OZSignPadEraseGroupVIew(Context context)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setPadding(0, 0, 0, 0);
        mMode = 0;
        mSelectViews = new View[2];
        mUnselectViews = new View[2];
        mDummyViews = new View[3];
    }

    public void forceUpdate()
    {
        this.removeAllViews();
        for (int i = 0; i < MODE_COUNT; i++)
        {
            View view = null;
            if (mMode == i)
            {
                view = mSelectViews[i];
            } else
            {
                view = mUnselectViews[i];
            }
            if (mDummyViews[i] != null)
            {
                addView(mDummyViews[i]);
            }
            if (view != null)
            {
                this.addView(view);
            }
        }

        if (mDummyViews[mDummyViews.length - 1] != null)
        {
            addView(mDummyViews[mDummyViews.length - 1]);
        }
    }

    /**
     * Only unselected views carry this listener and the current mode shows its selected view, so
     * the matched index is always a different mode to switch to.
     */
    public void onClick(View v)
    {
        for (int i = 0; i < mUnselectViews.length; i++)
        {
            if (v == mUnselectViews[i])
            {
                update(i);
            }
        }
    }

    public void setButton(int type, View view, View unselected)
    {
        // Types other than 0 and 1 are ignored.
        if (type < 0 || type >= MODE_COUNT)
        {
            return;
        }

        // Old views leave the layout at once, but the new ones are added only by the next
        // forceUpdate.
        if (mSelectViews[type] != null)
        {
            removeView(mSelectViews[type]);
        }
        if (mUnselectViews[type] != null)
        {
            removeView(mUnselectViews[type]);
        }
        mSelectViews[type] = view;
        mUnselectViews[type] = unselected;
        if (mSelectViews[type] != null)
        {
            // The selected view takes no clicks, so pressing the current mode's button does
            // nothing.
            mSelectViews[type].setOnClickListener(null);
        }
        if (mUnselectViews[type] != null)
        {
            mUnselectViews[type].setOnClickListener(this);
        }
    }

    public void setDummyView(int index, View view)
    {
        // Indexes 0 to 2 are valid; passing null clears that spacer.
        if (index >= mDummyViews.length || index < 0)
        {
            return;
        }

        if (mDummyViews[index] != null)
        {
            removeView(mDummyViews[index]);
        }
        mDummyViews[index] = view;
    }

    public void setListener(OnModeChangeListener listener)
    {
        mListener = listener;
    }

    public void update(int mode)
    {
        // The same mode does nothing; otherwise the listener hears the new mode before the row is
        // rebuilt.
        if (mMode != mode)
        {
            mMode = mode;
            if (mListener != null)
            {
                mListener.onModeChange(this, mMode);
            }
            forceUpdate();
        }
    }

    public interface OnModeChangeListener
    {
        public void onModeChange(OZSignPadEraseGroupVIew view, int mode);
    }

    private static final int MODE_COUNT = 2;
    public static final int MODE_DRAW = 0;
    public static final int MODE_ERASE = 1;
    private int mMode;
    private View mSelectViews[];
    private View mUnselectViews[];
    private View mDummyViews[];
    private OnModeChangeListener mListener;
}
