/*
 * A form control for attaching files, with two stacked states in one FrameLayout: three source
 * buttons (document, camera, gallery) while the view model has no value, and a summary with the
 * file count, a completion label and a clear button once it has one. The view model's value
 * string, parsed as a JSON array, is the state shared by this view, the popup and the host.
 * Clicking a source button or the summary opens a DFAttachmentPopupView over the manager's dialog.
 * The clear button empties the value. OnScript answers integer procedure ids from the host: reset,
 * file list refresh, reading the value, form id or end-input flag, reloading attributes and
 * refreshing the view.
 */
package oz.viewer.ui.df.mvvm.views.attach;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;
import oz.viewer.ui.df.mvvm.views.clearbutton.DFClearButton;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFAttachButtonView;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.popup.DFAttachmentPopupView;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFAttachView extends DFLayoutView implements View.OnClickListener
{
    /**
     * Reference to this view, handed to each new popup in showPopup.
     */
    private DFAttachView _This;
    private DFManager manager;
    public DFAttachViewModel viewModel;
    private FrameLayout contentsView;
    private LinearLayout attachButtonsLayout;
    private LinearLayout attachCompleteLayout;
    private LinearLayout attachCompleteWrapContent;
    private DFAttachButtonView mBtnPDF;
    private DFAttachButtonView mBtnCamera;
    private DFAttachButtonView mBtnImage;
    private DFAttachButtonView completeView;
    private TextView mFileCountText;
    private DFClearButton mResetButton;
    private DFAttachmentPopupView popupView;

    public DFAttachView(Context context, DFAttachViewModel viewModel)
    {
        super(context);
        this.viewModel = viewModel;
        _This = this;
        initView();
    }

    /**
     * Reads viewModel throughout, so it runs only after the constructor has assigned it.
     */
    private void initView()
    {
        // 상하 여백
        int pagePadding = DFUtils.toDP(getContext(), 5);

        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setPadding(0, pagePadding, 0, pagePadding);

        contentsView = new FrameLayout(getContext());

        attachButtonsLayout = new LinearLayout(getContext());
        attachButtonsLayout.setOrientation(LinearLayout.VERTICAL);
        attachButtonsLayout.setPadding(0, pagePadding, 0, pagePadding);

        attachCompleteLayout = new LinearLayout(getContext());
        attachCompleteLayout.setOrientation(LinearLayout.VERTICAL);
        attachCompleteLayout.setPadding(0, pagePadding, 0, pagePadding);

        attachCompleteWrapContent = new LinearLayout(getContext());
        attachCompleteWrapContent.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        attachCompleteWrapContent.setOrientation(LinearLayout.HORIZONTAL);

        attachCompleteLayout.setOnClickListener(this);

        int defaultDpImageSize = DFUtils.toDP(getContext(), DFAttachConstants.DP_IMAGE_SIZE);

        // One button model object is reused for all three buttons; its resDrawable is switched to
        // the document, camera and gallery icons before each DFButtonViewModel is built from it.
        DFButtonModel itemButtonModel = viewModel.itemButtonModel;

        itemButtonModel.resDrawable = viewModel.attachModel.documentDrawable;

        DFButtonViewModel pdfModel = new DFButtonViewModel(itemButtonModel);
        mBtnPDF = new DFAttachButtonView(getContext(), pdfModel);
        mBtnPDF.setImageViewSize(defaultDpImageSize);
        mBtnPDF.setOnClickListener(this);

        itemButtonModel.resDrawable = viewModel.attachModel.cameraDrawable;
        DFButtonViewModel cameraModel = new DFButtonViewModel(itemButtonModel);
        mBtnCamera = new DFAttachButtonView(getContext(), cameraModel);
        mBtnCamera.setImageViewSize(defaultDpImageSize);
        mBtnCamera.setOnClickListener(this);

        itemButtonModel.resDrawable = viewModel.attachModel.galleryDrawable;
        DFButtonViewModel galleryModel = new DFButtonViewModel(itemButtonModel);
        mBtnImage = new DFAttachButtonView(getContext(), galleryModel);
        mBtnImage.setImageViewSize(defaultDpImageSize);
        mBtnImage.setOnClickListener(this);

        GradientDrawable border = new GradientDrawable();
        border.setShape(GradientDrawable.RECTANGLE);
        border.setStroke(3, Color.WHITE);
        border.setColor(0x00000000);
        border.setCornerRadius(100);

        DFButtonViewModel textAfterInputButtonModel = new DFButtonViewModel(viewModel.textAfterInputButtonModel);

        completeView = new DFAttachButtonView(getContext(), textAfterInputButtonModel);
        completeView.setTextSize(DFUtils.getFontSizeKey(getContext(), viewModel.attachModel.fontSizeNormal, viewModel.attachModel.fontSizeSmall));
        completeView.setGravity(Gravity.CENTER); // 수직수평가운데정렬
        int defaultTextWidth = DFUtils.toDP(getContext(), DFAttachConstants.DP_COMPLETE_TEXT_WIDTH);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(defaultTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The builder receives the summary row; the button is then added to that row after the
        // completion label.
        mResetButton = new DFClearButton.Builder(attachCompleteWrapContent)
                .setOnClickListener(this)
                .setSizeDP(31)
                .setLayoutMarginLeftDP(DFAttachConstants.DP_SPACE_16)
                .create();

        attachButtonsLayout.addView(mBtnPDF);
        attachButtonsLayout.addView(mBtnCamera);
        attachButtonsLayout.addView(mBtnImage);

        mFileCountText = new TextView(getContext());
        mFileCountText.setTextSize(DFUtils.getFontSizeKey(getContext(), viewModel.attachModel.fontSizeNormal, viewModel.attachModel.fontSizeSmall));
        mFileCountText.setPadding(0, 0, 0, DFUtils.toDP(getContext(), 5));
        attachCompleteLayout.addView(mFileCountText);

        attachCompleteWrapContent.addView(completeView);
        attachCompleteWrapContent.addView(mResetButton);
        attachCompleteLayout.addView(attachCompleteWrapContent);

        // Both layouts are added to the same FrameLayout and overlap, so updateView(boolean)
        // decides which one shows.
        contentsView.addView(attachButtonsLayout);
        contentsView.addView(attachCompleteLayout);

        contentsView.setPadding(DFUtils.toDP(getContext(), 20), 0, 0, 0);

        rootView.addView(contentsView);
        addView(rootView);

        // Runs before the width loop so the buttons already carry their labels when they are
        // measured.
        updateView();

        // 버튼 width 일정하게
        int maxWidth = 0;
        // measure(0, 0) passes an UNSPECIFIED spec, so each button reports its natural width. The
        // widest is then applied to all three; for example, widths of 180, 220 and 200 px all
        // become 220 px.
        DFAttachButtonView[] btnGroup = {mBtnPDF, mBtnCamera, mBtnImage};
        for(int index=0;index < btnGroup.length;index++)
        {
            btnGroup[index].measure(0, 0);
            maxWidth = Math.max(btnGroup[index].getMeasuredWidth(), maxWidth);
        }
        tParams = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        tParams.topMargin = DFUtils.toDP(getContext(), 10);
        mBtnPDF.setLayoutParams(tParams);
        mBtnCamera.setLayoutParams(tParams);
        mBtnImage.setLayoutParams(tParams);

        defaultTextWidth = DFUtils.toDP(getContext(), DFAttachConstants.DP_COMPLETE_TEXT_WIDTH);
        tParams = new LinearLayout.LayoutParams(defaultTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        completeView.setLayoutParams(tParams);
    }

    public void setManager(DFManager manager)
    {
        this.manager = manager;
    }

    public DFManager getManager()
    {
        return this.manager;
    }

    public DFAttachmentPopupView getPopupView()
    {
        return popupView;
    }

    public DFAttachViewModel getViewModel()
    {
        return this.viewModel;
    }


    /**
     * Measures with unspecified specs and keeps the width given by the caller, taking only the
     * natural height; a GONE view takes no space.
     */
    @Override
    public int[] layout_measure(int width, int height)
    {
        if(getVisibility() != View.GONE)
        {
            measure(0, 0);
            return new int[]{width, getMeasuredHeight()};
        }
        else
        {
            return new int[]{0, 0};
        }
    }

    @Override
    public void updateView()
    {
        mBtnPDF.setText(viewModel.attachModel.pdfResource);
        mBtnCamera.setText(viewModel.attachModel.cameraResource);
        mBtnImage.setText(viewModel.attachModel.galleryResource);

        completeView.setText(viewModel.attachModel.textAfterInput);

        mFileCountText.setTextColor(viewModel.attachModel.fontColor);
        completeView.setTextColor(viewModel.attachModel.fontColor);

        // The label is the localized count text, then " : ", then the number of entries in the
        // value array.
        String count = OZAndroidResource.getResource("attachment.attach_count") + " : " + parseFileCount();
        mFileCountText.setText(count);

        // An empty or null value shows the source buttons; anything else shows the summary.
        updateView((viewModel.value != null && !viewModel.value.isEmpty()));
    }

    /**
     * Returns the number of entries in value parsed as a JSON array. A null value returns 0
     * directly. An empty string or text that is not a JSON array throws and also returns 0. For
     * example, ["a.pdf","b.jpg"] gives 2.
     */
    private int parseFileCount()
    {
        if(viewModel.value == null) return 0;

        List<String> fileNames = new ArrayList<>();
        try
        {
            JSONArray jsArray = new JSONArray(viewModel.value);
            return jsArray.length();
        }
        catch (JSONException | NumberFormatException e)
        {
        }

        return 0;
    }

    /**
     * Clears the selection on all three source buttons so that only the clicked one stays
     * selected.
     */
    private void selectView(View v)
    {
        mBtnPDF.setSelected(false);
        mBtnCamera.setSelected(false);
        mBtnImage.setSelected(false);

        v.setSelected(true);
    }

    /**
     * The hidden layout is set INVISIBLE rather than GONE, so it still takes part in layout and
     * the control's height does not change when the state switches.
     */
    private void updateView(boolean isValid)
    {
        if(isValid)
        {
            attachButtonsLayout.setVisibility(View.INVISIBLE);
            attachCompleteLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            attachButtonsLayout.setVisibility(View.VISIBLE);
            attachCompleteLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only switches to the summary when a value exists; the count and labels are refreshed by
     * updateView().
     */
    public void completeAttach()
    {
        if(viewModel.value != null && !viewModel.value.isEmpty())
        {
            updateView(true);
        }
    }

    /**
     * Any earlier popup has its files and child views removed and is dropped before a new one is
     * built, so this view keeps one popup at a time. Without a manager, the popup is built but
     * never added to a window, and the last two lines still run on it.
     */
    public void showPopup()
    {
        if(this.popupView != null)
        {
            this.popupView.removeAllFiles();
            this.popupView.removeAllViews();
            this.popupView = null;
        }
        this.popupView = new DFAttachmentPopupView(getContext(),
                _This, getManager());
        this.popupView.setId(12288);
        this.popupView.setOnEventListener(mEventListener);

        if(manager != null)
        {
            FrameLayout windowView = ((FrameLayout)manager.getDialog().findViewById(65536));
            script(32, this.viewModel.value);

            // Popup To view
            this.popupView.makePopupLayout();
            windowView.addView(this.popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));



            // Animation
            FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) this.manager.getDialog().findViewById(104857).getLayoutParams();
            // The popup is given the header's top margin and then slides from the window's bottom
            // edge to that margin over 300 ms.
            FrameLayout.LayoutParams popViewParams = (FrameLayout.LayoutParams)this.popupView.getLayoutParams();
            popViewParams.topMargin = headerParams.topMargin;
            this.popupView.setLayoutParams(popViewParams);
            ObjectAnimator.ofFloat(this.popupView, "Y", windowView.getMeasuredHeight(), headerParams.topMargin)
                    .setDuration(300).start();
        }
        // infoValue takes a copy of the value reference at the moment the popup opens.
        this.viewModel.infoValue = this.viewModel.value;
        this.popupView.getAdapter().updatePopupUI(0);
    }

    /**
     * Ids not listed here are forwarded unchanged to executeEvent with their value; listed ids
     * that return nothing yield null.
     */
    @Override
    protected Object OnScript(int procid, Object value)
    {
        switch(procid)
        {
            case -16777213:
                break;
            // 파일 목록 갱신
            case -16777210:
                if(this.popupView != null)
                {
                    // value must be a String here; the cast fails for any other type.
                    this.popupView.updateFileList((String) value, 0);
                }
                break;
            // 초기화
            case 31:
                // value must be a Boolean here. The popup's files are cleared after procedure 42
                // runs, and event 31 is then raised with no value.
                this.script(42, (Boolean) value);
                if(this.popupView != null)
                {
                    this.popupView.removeAllFiles();
                }
                executeEvent(procid, null);
                break;
            case -16777211:
                return this.viewModel.value;
            case -16777208:
                // Reloads the view model's attributes without touching the widgets; id -16777207
                // is the one that redraws them.
                this.viewModel.setAttribute((String) value);
                break;
            case -16777207:
                this.updateView();
                break;
            case -16777209:
                return this.viewModel.formid;
            case -16777206:
                return this.viewModel.attachModel.isEndInput;
            default:
                executeEvent(procid, value);
                break;
        }
        return null;
    }

    /**
     * A null view is ignored. Every handled click, from a source button, the summary or any
     * DFClearButton, ends by raising event 12; clicks from other views raise nothing.
     */
    @Override
    public void onClick(View view)
    {
        if(view == null)
        {
            return;
        }

        boolean isEvent = false;

        if(view instanceof DFAttachButtonView)
        {
            if(view == mBtnPDF)
            {
                showPopup();
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        executeEvent(34, null);
                    }
                };
                // The source event is posted on this view's handler 500 ms after showPopup, which
                // has by then started its 300 ms slide-in.
                postDelayed(runnable, 500);
            }
            else if(view == mBtnCamera)
            {
                showPopup();
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        executeEvent(35, null);
                    }
                };
                postDelayed(runnable, 500);
            }
            else if(view == mBtnImage)
            {
                showPopup();
                Runnable runnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        executeEvent(36, null);
                    }
                };
                postDelayed(runnable, 500);
            }
            // Runs for any DFAttachButtonView, including the completion label, which is then
            // marked selected alongside the cleared source buttons.
            selectView(view);
            isEvent = true;
        }
        else if(view == this.attachCompleteLayout)
        {
            showPopup();
            isEvent = true;
        }
        else if(view instanceof DFClearButton)
        {
            // Clears value and infoValue and shows the source buttons again; the count label is
            // not recomputed until the next updateView().
            if(view == this.mResetButton)
            {
                viewModel.value = null;
                viewModel.infoValue = null;
                updateView(false);
                if(!viewModel.attachModel.isEndInput)
                {
                    // OnScript(-16777211) returns the value just set to null, so event 14 carries
                    // null; it is raised only when end-input mode is off.
                    executeEvent(14, OnScript(-16777211, null));
                }
            }
            isEvent = true;
        }

        if(isEvent)
        {
            executeEvent(12, null);
        }
    }

    private class AttachActivityPromiseCallback implements ActivityPromiseCallback
    {
        @Override
        public void resolve(Map map)
        {
        }

        @Override
        public void reject()
        {

        }
    }
}
