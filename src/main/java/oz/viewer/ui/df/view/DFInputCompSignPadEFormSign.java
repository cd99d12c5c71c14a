/*
 * Turns the sign-pad group into a tap-to-open field: reuse and reset buttons are hidden, and touch
 * methods never open a pad directly. Instead, each pad gets a transparent cover view on top of it.
 * Tapping the cover opens a custom sign window through the interface. The result comes back
 * through DFCustomUIAdapter, which writes it into that pad and updates its visibility.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import oz.client.shape.ui.ICSignPadWndCustom;
import oz.client.shape.ui.ICSignPadWndCustomAdapter;

public class DFInputCompSignPadEFormSign extends DFInputCompSignPadGroup
{
    public DFInputCompSignPadEFormSign(Context context, DFSignPadGroupInterface idsPGInterface)
    {
        super(context, idsPGInterface);
    }



    @Override
    public boolean isAutoReusable()
    {
        return false;
    }

    @Override
    public boolean isShowReusableButton()
    {
        return false;
    }

    @Override
    public boolean isShowResetButton()
    {
        return false;
    }

    @Override
    public boolean isOpenSignPadMethod(int touchMethod)
    {
        return false;
    }

    private int getTargetCoverViewId(int layoutId) {
        // Cover ids are offset from the layout id so findViewById can locate the cover again
        // later.
        return layoutId + 10000000;
    }

    final int getTargetIndex(int viewId) {
        // Recovers the pad index from a cover id and clamps negatives to 0; e.g. layout id 30005
        // gives cover 10030005 and index (30005)/10000 = 3.
        final int targetIndex = Math.max(0, (viewId - 10000000) / 10000);

        return targetIndex;
    }


    @Override
    protected void onSignPadExtend(final SignPadView signPad, int w, int h) {
        //Add cover view
        View coverView = new View(signPad.signPadLayout.getContext());
        coverView.setId(getTargetCoverViewId(signPad.signPadLayout.getId()));
        // The tag lets the shared click listener find which pad was tapped.
        coverView.setTag(signPad);
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SignPadView targetSignPad = (SignPadView)v.getTag();

                if(targetSignPad == null || targetSignPad.signPad == null)
                    return;

                // The adapter carries the index, the current data and the target pad, so the
                // custom UI can read the value and write it back.
                DFCustomUIAdapter adapter = new DFCustomUIAdapter();
                adapter.index = getTargetIndex(v.getId());
                adapter.value = targetSignPad.signPad.getComponentData();
                adapter.signPad = targetSignPad;

                //region Custom UI Actions!
                {
                    int color = getInterface().getPenColor(adapter.index);
                    // Same byte swap as the single pad: 0x00112233 becomes 0xff332211.
                    int penColorARGB = 0xff<<24|((color&0x000000ff)<<16)|(color&0x0000ff00)|((color&0x00ff0000)>>16);

                    ICSignPadWndCustom signPadCustom = ICSignPadWndCustom.withValue(
                            v.getContext(),
                            getInterface().getCompWidth(adapter.index),
                            getInterface().getCompHeight(adapter.index),
                            getInterface().getPenThick(adapter.index),
                            penColorARGB);
                    getInterface().callCustomUI(signPadCustom, adapter);
                }
                //endregion
            }
        });

        signPad.signPadLayout.addView(coverView);

        // Sizes the cover immediately, so it covers the pad from the first layout.
        onSignPadExtendSizeChanged(signPad, w, h);
    }

    @Override
    protected void onSignPadExtendSizeChanged(SignPadView signPad, int w, int h) {
        View coverView = signPad.signPadLayout.findViewById(getTargetCoverViewId(signPad.signPadLayout.getId()));

        if(coverView != null)
        {
            coverView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
            // Keeps the cover above the pad so taps reach it and not the pad.
            coverView.bringToFront();
        }
    }

    /**
     * Bridges the custom sign window back to one pad in the group.
     */
    class DFCustomUIAdapter implements ICSignPadWndCustomAdapter
    {
        public String value;
        public int index;
        public DFInputCompSignPadGroup.SignPadView signPad;

        @Override
        public String getCompValue()
        {
            return value;
        }

        @Override
        public int getIndex()
        {
            return index;
        }


        @Override
        public void setCompValue(String value) {
            if(signPad == null || signPad.signPad == null)
                return;

            this.signPad.signPad.setComponentData(value);
            // The pad counts as signed only when the returned value is non-null and non-empty.
            updateSignPadVisible(this.signPad, (value != null && !value.isEmpty()));
        }
    }
}
