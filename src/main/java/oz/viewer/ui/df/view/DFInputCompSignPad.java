/*
 * Builds a signature-pad input component for a data form by wrapping an ICSignPadWndSimple view in
 * a rounded frame, with a clear button on the frame and a confirm button below it. The signature
 * moves as a component data string: updateInternal pushes the superclass value into the pad, and
 * getValue reads it back from the pad. Clicks show the pad or clear it, and resizes rebuild the
 * pad view and restore its data. isClearSign, set by the clear button, stops a size-changing
 * resize from re-enabling input.
 */
package oz.viewer.ui.df.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.client.shape.ui.ICSignPadWndSimple;
import oz.viewer.ui.df.DFUtils;

/**
 *<pre>
 * Description
 *    - DataForms InputComponent SignPad
 *</pre>
 */

public class DFInputCompSignPad extends DFInputCompView implements View.OnClickListener
{
    /**
     * Supplies the text, colors, size, pen and guide-line settings that create passes to the pad.
     */
    public interface DFSignPadInterface extends DFInputCompInterface
    {
        String getCustomUIJSON();

        String getSignPadText();
        int getBackgroundColor();
        int getPenColor();
        float getCompWidth();
        float getCompHeight();
        float getPenThick();
        boolean isTracingOutline();
        boolean isKeepBackgroundColor();
        int getPenThickType();
        int getGuideLineShapeType();
        int getBackgroundAlpha();
        int getSignPadTextColor();
    }

    /**
     * Set by the reset button; a resize that changes the size then leaves the pad disabled.
     */
    private boolean isClearSign = false;
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    public DFInputCompSignPad(Context context, DFSignPadInterface idsPInterface)
    {
        super(context, idsPInterface);
    }

    private DFSignPadInterface getInterface()
    {
        return (DFSignPadInterface)getDFInterface();
    }

    //region SignPad Values.
    private DFRoundRectFrameLayout mSignPadLayout;
    private FrameLayout mSignPadView;
    ICSignPadWndSimple mSignPad = new ICSignPadWndSimple(getContext());
    private Button mResetButton;
    //endregion

    @SuppressLint("NewApi")
    @Override
    protected void create(int compWidth, int compHeight)
    {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        getInterface().setStopNextSpeech(true);
        int color = getInterface().getSignPadTextColor();
        // Forces alpha to 0xff and swaps the red and blue bytes. For example, 0x00112233 becomes
        // 0xff332211.
        int textColor = 0xff<<24|((color&0x000000ff)<<16)|(color&0x0000ff00)|((color&0x00ff0000)>>16);
        // The pad is fully configured here and in the next two calls before getSimpleSignPadView
        // builds its view at the component size.
        mSignPad.setProperty(getInterface().getSignPadText(), textColor, 0xffffffff,
                getInterface().getBackgroundColor(), getInterface().getPenColor(), getInterface().getPenThick(),
                getInterface().getCompWidth(), getInterface().getCompHeight(), 1.0f, getInterface().isKeepBackgroundColor(),
                getInterface().isTracingOutline(), getInterface().getGuideLineShapeType(), getInterface().getBackgroundAlpha(), 10.0f);
        mSignPad.setCustomUIJSON(getInterface().getCustomUIJSON());
        mSignPad.updateOptions(getInterface().getPenThickType());
        mSignPadView = mSignPad.getSimpleSignPadView(compWidth, compHeight);

        mSignPadLayout = createDFRoundRectFrameLayout(DFUtils.getImageDrawable(getContext(), 26));
        // Clicks on the frame reach onClick, which shows the pad and enables input.
        mSignPadLayout.setOnClickListener(this);
        mSignPadLayout.addView(mSignPadView);

        // The clear button sits in the frame's top-right corner and shares this click listener.
        mResetButton = new DFClearButton.Builder(mSignPadLayout)
                .setOnClickListener(this)
                .setSizeDP(DP_CLEAR_BTN_L)
                .setLayoutGravity(Gravity.TOP|Gravity.RIGHT)
                .setLayoutMarginRightDP(DP_CLEAR_BTN_MARGIN)
                .setLayoutMarginTopDP(DP_CLEAR_BTN_MARGIN)
                .create();
        mSignPadLayout.addView(mResetButton);

        rootLayout.addView(mSignPadLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(createConfirmBtn(rootLayout));

        this.addView(rootLayout);
    }

    @Override
    public Object getValue()
    {
        // Reads from the pad, not from the superclass, so unconfirmed strokes are included.
        return mSignPad.getComponentData();
    }

    @Override
    public void onClick(View v)
    {
        // Clicking the frame reveals the pad and reset button and re-enables input after a reset.
        if (v == mSignPadLayout)
        {
            mSignPadView.setVisibility(View.VISIBLE);
            mResetButton.setVisibility(View.VISIBLE);
            mSignPad.setEnable(true);
        }
        else if(v == mResetButton)
        {
            isClearSign = true;
            // Input stays disabled until the frame is clicked again.
            mSignPad.clearInputComponentView();
            mSignPad.setEnable(false);
        }
    }

    @Override
    protected void updateInternal(boolean force)
    {
        // Null values are skipped, so the pad keeps whatever it already holds.
        if(super.getValue() != null)
            mSignPad.setComponentData(super.getValue().toString());

        if(getInterface().getManager() == null)
            return;

        // When the connector reports method 1, the pad and reset button are shown without waiting
        // for a frame click.
        if(getInterface().getManager().getConnector().getCurrentMethod() == 1)
        {
            mSignPadView.setVisibility(View.VISIBLE);
            mResetButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void updateSizeChanged(int compWidth, int compHeight) 
    {
        // Expects the pad view's first child to be a FrameLayout and resizes it directly.
        FrameLayout child = (FrameLayout) mSignPadView.getChildAt(0);

        FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) child.getLayoutParams();
        // Compared before the sizes are overwritten, so it records whether this call actually
        // changed anything.
        final boolean changed = rlp.width != compWidth || rlp.height != compHeight;
        rlp.width = compWidth;
        rlp.height = compHeight;
        child.setLayoutParams(rlp);

        final String componentData = mSignPad.getComponentData();
        if (componentData != null && !componentData.isEmpty()) //new SignPad and not have image
        {
            // Captured data is restored later through the view's message queue, not during this
            // resize.
            this.post(new Runnable() {
                @Override
                public void run() {
                    mSignPad.setComponentData(componentData);
                }
            });
        }

        // Fetched again so later visibility changes act on the view for the new size.
        mSignPadView = mSignPad.getSimpleSignPadView(compWidth, compHeight);
        if(changed)
        {
            // With a new size, an empty pad is hidden. Input is re-enabled only when the stored
            // value is non-empty and the user has not cleared it.
            if(componentData == null || componentData.isEmpty())
            {
                mSignPadView.setVisibility(View.INVISIBLE);
                mResetButton.setVisibility(View.INVISIBLE);
            }
            else if(!(super.getValue() == null || super.getValue().toString().isEmpty() || isClearSign))
            {
                mSignPad.setEnable(true);
            }
        }
        else
        {
            // With an unchanged size, the stored value alone decides the outcome, and isClearSign
            // is ignored.
            if(super.getValue() == null || super.getValue().toString().isEmpty())
            {
                mSignPadView.setVisibility(View.INVISIBLE);
                mResetButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                mSignPad.setEnable(true);
            }
        }

    }
}
