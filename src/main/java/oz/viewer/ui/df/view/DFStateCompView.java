/*
 * Serves as the base view for state screens that take no input, such as statement, welcome and
 * thank-you. Its build, update, resize and dispose hooks do nothing here. It supplies a confirm
 * button whose text style is picked from the concrete subclass and whose click goes straight to
 * the interface's OnConfirm.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 *<pre>
 * Description
 *    - DataForms StateComponent View
 *</pre>
 */

public class DFStateCompView extends DFCompView
{
    public interface DFStateCompInterface extends DFCompInterface
    {

    }

    public DFStateCompView(Context context, DFCompInterface idsInterface)
    {
        super(context, idsInterface);
    }

    private DFStateCompInterface getInterface()
    {
        return (DFStateCompInterface)getDFInterface();
    }

    /**
     * Unlike the input version, this skips the manager check, the wait flag and any value report.
     */
    public void callOnConfirm()
    {
        getInterface().OnConfirm();
    }

    @Override
    protected void create(int compWidth, int compHeight)
    {

    }

    @Override
    protected void disposeInternal(boolean callback)
    {
    }

    @Override
    protected void updateInternal(boolean force)
    {
    }

    @Override
    protected void updateSizeChanged(int compWidth, int compHeight)
    {
    }

    /**
     * @param viewGroup if viewGroup's type right container i.e. LinearLayout. confirm View Layout Params will be adjusted.
     */
    protected View createConfirmBtn(ViewGroup viewGroup)
    {
        String defaultBg;
        // The label style is chosen by the runtime subclass; any other subclass gets the literal
        // "default".
        if (this instanceof DFStateCompStatement)
        {
            defaultBg = (String) DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_TEXT_STATEMENT);
        }
        else if (this instanceof DFStateCompWelcome)
        {
            defaultBg = (String) DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_TEXT_WELCOME);
        }
        else if (this instanceof DFStateCompThankyou)
        {
            defaultBg = (String) DFStyleManager.getInstance().getStyle(DFStyleManager.PROGRESSBUTTON_TEXT_THANKYOU);
        }
        else
        {
            defaultBg = "default";
        }
        View confirmBtn = new DFConfirmButton(getContext(), defaultBg);
        confirmBtn.setLayoutParams(createConfirmBtnLayoutParam(viewGroup));
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callOnConfirm();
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
        // Same sizing as the input confirm button: 112 by 51 dp, with a 20 dp top margin only
        // inside a LinearLayout.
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
}
