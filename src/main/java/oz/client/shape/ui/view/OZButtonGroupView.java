/*
 * LinearLayout that shows only some of its registered views, chosen by a bit status. Views are
 * registered with a status mask and setStatus changes the current mask. Both mark the layout
 * dirty, and nothing changes on screen until update rebuilds the children. Children keep their
 * registration order.
 */
package oz.client.shape.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class OZButtonGroupView extends LinearLayout
{

    public OZButtonGroupView(Context context)
    {
        super(context);
    }

    public void addViewWithStatus(int status, View view)
    {
        if (view != null)
        {
            ViewWrap wrap = new ViewWrap();
            wrap.status = status;
            wrap.view = view;
            mViews.add(wrap);
            mNeedUpdate = true;
        }
    }

    public int getStatus()
    {
        return mStatus;
    }

    /**
     * True only when every bit of status is set in the current status; a status of 0 always
     * passes, so a view registered with 0 is always shown.
     */
    public boolean isStatus(int status)
    {
        return (getStatus() & status) == status;
    }

    public void setStatus(int status)
    {
        if (mStatus != status)
        {
            mStatus = status;
            mNeedUpdate = true;
        }
    }

    public void update()
    {
        if (mNeedUpdate)
        {
            this.removeAllViews();
            for (int i = 0; i < mViews.size(); i++)
            {
                ViewWrap wrap = (ViewWrap) mViews.get(i);
                // STATUS_ALWAYS_SHOW is -1 with all bits set, which isStatus would accept only for
                // a current status of -1, hence the separate check. With status STATUS_ENABLE,
                // views of 1 and -1 show and views of 2 do not.
                if (isStatus(wrap.status) || wrap.status == STATUS_ALWAYS_SHOW)
                {
                    // A view can have only one parent, so it is detached from any other group
                    // before it is added here.
                    if (wrap.view.getParent() != null)
                    {
                        ((ViewGroup) wrap.view.getParent()).removeView(wrap.view);
                    }
                    this.addView(wrap.view);
                }
            }
            mNeedUpdate = false;
        }
    }

    public static final int STATUS_ENABLE = 0x1;
    public static final int STATUS_DISABLE = 0x2;
    public static final int STATUS_ALWAYS_SHOW = -1;
    private ArrayList mViews = new ArrayList();
    private int mStatus;
    private boolean mNeedUpdate;

    class ViewWrap
    {
        int status;
        View view;
    }
}
