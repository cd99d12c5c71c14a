/*
 * Provides the shared behaviour of input components on top of DFCompView. It tracks whether a
 * value changed, reports the value to the interface, and sends confirm and next actions through
 * the manager's connector and component controller. It also builds the confirm button and the
 * rounded input frame. A confirm tap runs callOnConfirm, which raises the connector's wait flag,
 * reports the current value, clears the change flag, and then calls OnConfirm. Without a manager,
 * callOnConfirm and callOnNext return early.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 *<pre>
 * Description
 *    - DataForms InputComponent View
 *</pre>
 */

public abstract class DFInputCompView extends DFCompView
{
    public interface DFInputCompInterface extends DFCompInterface
    {
        Object getValue();
        void OnValueChanged(Object value);
        String getTocString();
        String getPlaceholder();
    }

    /**
     * Interface of the components that take typed input (text, number).
     */
    public interface DFInputInterface extends DFInputCompInterface
    {
    }

    /**
     * Accumulates over setValue(value, isChange) calls until callOnValueChanged clears it.
     */
    private boolean m_valueChanged;
    /**
     * Clear-button sizes and margin in dp; the sign pad uses the large size.
     */
    public static final int DP_CLEAR_BTN_L = 40;
    public static final int DP_CLEAR_BTN_XL = 50;
    public static final int DP_CLEAR_BTN_M = 31;
    public static final int DP_CLEAR_BTN_S = 22;
    public static final int DP_CLEAR_BTN_MARGIN = 10;

    public DFInputCompView(Context context, DFInputCompInterface idlInterface)
    {
        super(context, idlInterface);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private DFInputCompInterface getInterface()
    {
        return (DFInputCompInterface)getDFInterface();
    }

    public int m_childCount;

    public static ViewGroup createBaseInputCompRootLayout(Context context)
    {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return rootLayout;
    }

    protected boolean equalValue(Object v)
    {
        // Compares by reference, so an equal but distinct object counts as a new value.
        return getValue() == v;
    }
    public boolean isValueChanged()
    {
        return m_valueChanged;
    }
    public void clearValueChanged()
    {
        m_valueChanged = false;
    }
    public void setValue(Object value, boolean isChange)
    {
        if (!equalValue(value))
        {
            setValue(value);
            // ORed in, so once a change is flagged it stays set until cleared, even if later calls
            // pass false.
            m_valueChanged = m_valueChanged | isChange;
        }
    }

    public void callOnConfirm()
    {
        callOnConfirm(false);
    }
    public void callOnConfirm(boolean mustChanged)
    {
        if(getInterface().getManager() == null)
            return;

        // The wait flag is raised before the value callback and OnConfirm and is not lowered here.
        getInterface().getManager().getConnector().setMessageHandlerWaitFlag(true);
        callOnValueChanged(mustChanged);

        getInterface().OnConfirm();
    }

    public void callOnNext()
    {
        if (getInterface().getManager() == null)
            return;

        // When another component can follow, moves to it with the wait flag raised only around the
        // move; otherwise dismisses the dialog.
        if (getInterface().getManager().getCompCtrl().canNextComp(0))
        {
            getInterface().getManager().getConnector().setMessageHandlerWaitFlag(true);
            getInterface().getManager().getCompCtrl().OnMoveNextBtnClick(2);
            getInterface().getManager().getConnector().setMessageHandlerWaitFlag(false);

        }
        else
        {
            getInterface().getManager().callDismissDialog();
        }
    }

    public void callOnValueChanged()
    {
        callOnValueChanged(false);
    }
    public void callOnValueChanged(boolean mustChanged)
    {
        // Reports whatever getValue returns at call time, then clears the change flag.
        getInterface().OnValueChanged(getValue());
        clearValueChanged();
    }


    @Override
    protected void disposeInternal(boolean callback)
    {
    }

    /**
     * @param viewGroup if viewGroup's type right container i.e. LinearLayout. confirm View Layout Params will be adjusted.
     */
    protected View createConfirmBtn(ViewGroup viewGroup)
    {
        return createConfirmBtn(viewGroup, false);
    }

    protected View createConfirmBtn(ViewGroup viewGroup, final boolean isGroup)
    {
        // The button text depends on whether the component is outside a list: "done" style if so,
        // otherwise the input-component style.
        String defaultBg = getInterface().isNotDFList() ? (String) DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_TEXT_DONE) : (String) DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_TEXT_INPUTCOMP);

        View confirmBtn = new DFConfirmButton(getContext(), defaultBg);
        confirmBtn.setLayoutParams(createConfirmBtnLayoutParam(viewGroup));
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isGroup is forwarded as mustChanged.
                callOnConfirm(isGroup);
            }
        });
        confirmBtn.setOnTouchListener(DFOnTouchListener);
        return confirmBtn;
    }

    /**
     * @param viewGroup if viewGroup's type right container i.e. LinearLayout. confirm View Layout Params will be adjusted.
     * @return ViewGroup.LayoutParams
     */
    protected ViewGroup.LayoutParams createConfirmBtnLayoutParam(ViewGroup viewGroup)
    {
        // The button is 112 by 51 dp; the 20 dp top margin applies only for a LinearLayout parent,
        // because plain ViewGroup.LayoutParams has no margins.
        final int w                 = DFUtils.toDP(getContext(), 112f);
        final int h                 = DFUtils.toDP(getContext(), 51f);
        final int topMargin         = DFUtils.toDP(getContext(), 20f);

        if (viewGroup instanceof LinearLayout)
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            layoutParams.topMargin = topMargin;
            return layoutParams;
        }
        else
        {
            return new ViewGroup.LayoutParams(w, h);
        }
    }


    protected DFRoundRectFrameLayout createDFRoundRectFrameLayout(int iconResId)
    {
        DFRoundRectFrameLayout frameLayout = new DFRoundRectFrameLayout(getContext(), iconResId);
        frameLayout.setOnTouchListener(DFOnTouchListener);

        return frameLayout;
    }
    /**
     * Fill is read with alpha, stroke without, and the border thickness comes from the style
     * manager as given.
     */
    protected DFRoundRectFrameLayout createDFRoundRectFrameLayout(Drawable icon)
    {
        // Read fillColor defined as ARGB format.
        int fillColor = DFUtils.getARGB( (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_READY_BACKGROUND_COLOR) );
        int strokeColor = DFUtils.getRGB( (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_READY_BORDER_COLOR) );
        int strokeWidth = (Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_READY_BORDER_THICK);

        DFRoundRectFrameLayout frameLayout = new DFRoundRectFrameLayout(getContext(), icon, fillColor, strokeColor, strokeWidth);

        frameLayout.setOnTouchListener(DFOnTouchListener);

        return frameLayout;
    }

}
