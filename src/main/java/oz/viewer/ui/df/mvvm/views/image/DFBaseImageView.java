/*
 * Abstract base for a form image field: it holds the view model, whose value string is the field's
 * state, builds the layout tree and answers script queries. getContentLayout must run before
 * updateButtons or updateRootFrameLayoutSize, because it creates the views they use. During it the
 * subclass hooks getImagePickerView, setOnClickListener and, optionally, addViewAfter are called
 * in that order. clearValue, setValue and hasValue read and write viewModel.value directly, and
 * subclasses layer bitmap display and events on top.
 */
package oz.viewer.ui.df.mvvm.views.image;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.clearbutton.DFClearButton;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFRoundButtonView;
import oz.viewer.ui.df.view.DFLayoutView;

public abstract class DFBaseImageView extends DFLayoutView {

    public final static String ONPREVIEW_ARG_NAME_DATA = "data";
    public final static String ONPREVIEW_ARG_NAME_RESULT = "result";
    public final static String ONPREVIEW_ARG_NAME_INFOS = "infos";
    public final static String ONPREVIEW_ARG_NAME_BITMAP = "bitmap";
    public final static String ONPREVIEW_ARG_NAME_ID_GUIDE = "id_guide";
    public final static String ONPREVIEW_ARG_NAME_ID_MOSAIC = "id_mosaic";
    /**
     * High byte marking image-view events. Each constant below ORs a small code into it; for
     * example ONPREVIEW is 0x99000000 | 0x2 = 0x99000002.
     */
    public final static int DF_EVENT_IMAGEVIEW_FLAG = 0x99000000;
    public final static int DF_EVENT_IMAGEVIEW_ONCHANGEFACING = (0x00000006 | DF_EVENT_IMAGEVIEW_FLAG);
    public final static int DF_EVENT_IMAGEVIEW_ONCHANGEFLASH = (0x00000005 | DF_EVENT_IMAGEVIEW_FLAG);
    public final static int DF_EVENT_IMAGEVIEW_ONIDSELECT = (0x00000004 | DF_EVENT_IMAGEVIEW_FLAG);
    public final static int DF_EVENT_IMAGEVIEW_ONFINISHPREVIEW = (0x00000003 | DF_EVENT_IMAGEVIEW_FLAG);
    public final static int DF_EVENT_IMAGEVIEW_ONPREVIEW = (0x00000002 | DF_EVENT_IMAGEVIEW_FLAG);
    public final static int DF_EVENT_IMAGEVIEW_ONSTARTPREVIEW = (0x00000001 | DF_EVENT_IMAGEVIEW_FLAG);

    public DFImageViewModel viewModel;
    protected DFRoundButtonView mImageLayout;
    protected Button mResetButton;
    protected FrameLayout mRootFrameLayout;
    protected LinearLayout mLayout;
    public DFBaseImageView(Context context, DFImageViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    protected abstract void setOnClickListener();

    /**
     * Dispatches script calls by id: close the dialog, set an attribute from a String argument,
     * refresh the view when the Integer argument is 1, or return the form id, the value or the
     * end-of-input flag. Unknown ids return null, and the casts mean a wrong argument type throws.
     */
    @Override
    protected Object OnScript(int id, Object arg) {
        switch (id) {
            case -16777213:
                closeDialog();
                return null;
            case -16777208:
                viewModel.setAttribute((String) arg);
                return null;

            case -16777207:
                if((Integer) arg==1)
                    updateView();
                return null;

            case -16777209:
                return viewModel.formid;


            case -16777211:
                return viewModel.value;

            case -16777206:
                return viewModel.imageModel.isEndInput;
        }
        return null;
    }

    public void closeDialog() {

    }

    public void clearValue() {
        viewModel.value = "";
    }

    public void setValue(String value) {
        viewModel.value = value;
    }

    /**
     * Null and empty strings both count as no value.
     */
    public boolean hasValue() {
        return viewModel.value!=null && viewModel.value.length()>0;
    }

    /**
     * With a value, the reset button shows and the placeholder drawable is removed. Without one,
     * the button is INVISIBLE, so it keeps its space, and the border button's drawable is shown.
     */
    public void updateButtons() {
        if (hasValue()) {
            mResetButton.setVisibility(VISIBLE);
            mImageLayout.setImageResource(0);
        } else {
            mResetButton.setVisibility(INVISIBLE);
            mImageLayout.setImageResource(viewModel.borderButtonModel.resDrawable);
        }
    }

    public abstract void setBitmapResult(Object result, String data, int requestCode);

    abstract protected void addViewAfter();

    protected void updateRootFrameLayoutSize(int w, int h) {
        // Uses LinearLayout params because mRootFrameLayout sits inside the vertical mLayout.
        mRootFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(w, h));
    }

    abstract protected FrameLayout getImagePickerView();

    protected LinearLayout getContentLayout(final int width, final int height) {
        mRootFrameLayout = new FrameLayout(getContext());
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        DFButtonViewModel buttonModel = new DFButtonViewModel(viewModel.borderButtonModel);
        mImageLayout = new DFRoundButtonView(getContext(), buttonModel);
        // The subclass picker fills the round button. The reset button is added after it, so it
        // draws on top in the top-right corner.
        mImageLayout.addView(getImagePickerView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mResetButton = new DFClearButton.Builder(mImageLayout)
                .setSizeDP(40)
                .setLayoutGravity(Gravity.RIGHT | Gravity.TOP)
                .setLayoutMarginRightDP(10)
                .setLayoutMarginTopDP(10)
                .create();
        mImageLayout.addView(mResetButton);
        mRootFrameLayout.addView(mImageLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Called only once the picker view and reset button exist, so overrides can attach
        // listeners to both.
        setOnClickListener();
        mLayout.addView(mRootFrameLayout, new LinearLayout.LayoutParams(width, height));

        // Extra views from addViewAfter land below the image frame in the vertical layout.
        if (viewModel.imageModel.isShowChooseButton)
            addViewAfter();
        // The values 20 and 10 are passed through DFUtils.toDP and applied as left and top padding
        // only.
        int leftPadding = DFUtils.toDP(getContext(), 20);
        int topPadding = DFUtils.toDP(getContext(), 10);
        mLayout.setPadding(leftPadding, topPadding, 0, 0);
        return mLayout;
    }
}
