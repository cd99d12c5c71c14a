package oz.client.shape.ui;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import oz.client.shape.ui.controller.SignPadWndPenThicknessController;
import oz.client.shape.ui.view.OZSignPadEraseGroupVIew;
import oz.main.OZStorage;
import oz.util.OZButton;
import oz.util.OZPathSkia;
import oz.util.OZTypeface;

public class ICSignPadWnd extends OZInputComponent {
    private RectF mDummySignPadRect;
    private String m_groupName;
    public boolean isShow;
    private float m_textSize;
    private OZPathSkia m_path;
    public boolean fromSealDialog;
    private SignPadWndPenThicknessController mThick;
    private StringBuffer m_path_buffer;
    private StringBuffer m_path_last_buffer;
    public String mSignValue;
    LinearLayout linearLayoutSignTop;
    LinearLayout linearLayoutViewerTop;
    private boolean showThis;
    OZSignView mSignView;
    private OZTypeface m_typeface;
    private String[] m_text_tokens;
    private int m_tooltipHeight;
    private boolean mShowDrawEraseButton;
    LinearLayout linearLayoutViewerBottom;
    private ICSignGroup mGroup;
    private boolean isChanged;
    private int m_signPressureMode;
    private int m_signViewTypeScrollable_Type;
    private boolean isBitmapClear;
    boolean mIsFailtoInitVideoAudit;
    private boolean mEraseMode;
    LinearLayout linearLayoutSignBottom;
    int m_signPenColor;

    protected int getTooltipLayoutHeightMargin() {
        int a = 0;
        a = getTooltipHeight();
        return a;
    }

    /**
     * The paint is filled for any nonzero pressure length and stroked only when the length is 0.
     * Negative clear-mode lengths therefore fill as well.
     */
    public void initPaintStyle(int length, Paint paint) {
        boolean pressureNoneMode = isSignPressureNoneMode(length) ==  false;
        paint.setStyle(pressureNoneMode ? Paint.Style.FILL : Paint.Style.STROKE);
    }

    /**
     * In a group, the erase state always comes from the group's main pad, so all pads share one
     * mode.
     */
    public boolean isEraseMode() {
        if (mGroup != null && mGroup.main != this) {
            return mGroup.main.isEraseMode();
        }
        return mEraseMode;
    }

    public boolean isKeepTextAfterSign() {
        return nativeIsKeepTextAfterSign();
    }
    public boolean isSignPadKeepFont() {
        return isEmptyComponent() == false ? nativeIsSignPadKeepFont() : false;
    }
    public boolean isSignModePadLikeKeepRatio() {
        return isSignModePadLike() == true && isSignViewKeepRatio() == true;
    }
    public String getSignValue() {
        return mSignValue;
    }

    public boolean isSignModePadLikeKeepRatioAndFitToFrame() {
        return isSignModePadLike() == true && isSignViewKeepRationAndFitToFrame() == true;
    }
    public int getSignPenColor() {
        return m_signPenColor;
    }

    int m_SignPadIconPos;
    int m_prevNextIconPosition;
    public OZSignView getSignView() {
        return mSignView;
    }

    public boolean isSignModePadLikeScrollable() {
        return isSignModePadLike() == true && isSignViewScrollable() == true;
    }
    public boolean isSignModePadLike() {
        return isSignModePad() == true || isSignModeDialog() == true || isSignModeEmbedded() == true;
    }


    /**
     * Never returns null. When no rectangle comes back, one empty RectF is created once and
     * reused, so callers get zero size instead of a crash.
     */
    public RectF getSignPadRect() {
        RectF rect = nativeGetSignPadRect();
        if (rect != null) {
            return rect;
        }
        if (mDummySignPadRect == null) {
            mDummySignPadRect = new RectF();
            Log.e("OZViewer", "make dummy pad rect. something wrong must have happened.");
        }
        return mDummySignPadRect;
    }

    @Override
    public boolean isShow() {
        return isShow;
    }

    public StringBuffer getSignPathLastData() {
        return m_path_last_buffer;
    }

    public StringBuffer getSignPathData() {
        return m_path_buffer;
    }

    /**
     * Locks the same buffer that getSignPathData returns, so the length check does not race other
     * code that synchronizes on that buffer.
     */
    public boolean hasSignPathData() {
        synchronized (getSignPathData()) {
            return getSignPathData().length() > 0;
        }
    }

    public boolean hasSignPathLastData() {
        synchronized (getSignPathLastData()) {
            return getSignPathLastData().length() > 0;
        }
    }

    public int getTooltipHeight() {
        int a = 0;

        if (this.hasTooltip() == true) {
            a += m_tooltipHeight;
        }
        return a;
    }

    public OZPathSkia getSignPath() {
        return m_path;
    }

    public SignPadWndPenThicknessController getSignPenThick() {
        return mThick;
    }

    public float getSignTextSize() {
        return m_textSize;
    }

    public OZTypeface getTextTypeface() {
        return m_typeface;
    }

    /**
     * Builds the fit-to-frame dialog body. Button slots depend on vAllign: vertical layout moves
     * confirm and cancel into container 12000.
     */
    public ViewGroup getSignPadFitToFrameStyleView(int width, int height, boolean forDialog, boolean vAllign) {

        OZInputComponentDialogBuilder dialog = new OZInputComponentDialogBuilder(this, getContext());
        dialog.setUseCustomTitle(7);

        int[][] buttonPositions = null;

        if (false == vAllign) {
            buttonPositions = new int[4][]; //i,j값을 쌍으로 가지는 배열
            buttonPositions[0] = new int[]{11210, 1};
            buttonPositions[1] = new int[]{11210, 3};
            buttonPositions[2] = new int[]{11230, 5};
            buttonPositions[3] = new int[]{11230, 4};
        } else {
            buttonPositions = new int[4][];
            buttonPositions[0] = new int[]{11210, 1};
            buttonPositions[1] = new int[]{11230, 3};
            buttonPositions[2] = new int[]{12000, 4};
            buttonPositions[3] = new int[]{12000, 5};
        }

        OZButton prevBtn = null;
        OZButton nextBtn = null;

        if (isShowPrevNextBtn()) {
            prevBtn = setDialogIconSize(getPrevButton(), forDialog, true);
            nextBtn = setDialogIconSize(getNextButton(), forDialog, true);

            // The prev and next listeners only mark the attribute as not changed, because the
            // builder handles the navigation itself.
            dialog.addPrevNextButton(prevBtn, nextBtn, buttonPositions[0][0], buttonPositions[1][0], buttonPositions[0][1], buttonPositions[1][1], new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ICSignPadWnd.this.setAttributeNotChanged(true);
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ICSignPadWnd.this.setAttributeNotChanged(true);
                }
            });
        }
        final OZButton confirmBtn = setDialogIconSize(vAllign ? getConfirmVButton() : getConfirmButton(), forDialog, true);
        OZButton cancelBtn = setDialogIconSize(vAllign ? getCancelVButton() : getCancelButton(), forDialog, true);

        // Order matters: the agreed flag is set before listeners run, and the dialog closes only
        // after they have run.
        dialog.addButton(confirmBtn, buttonPositions[2][0], buttonPositions[2][1], new OnClickListener() {
            @Override
            public void onClick(View v) {
                ICSignPadWnd.this.setAttributeToAgree(true);
                performAttributeListener();
                ICSignPadWnd.this.closeAttribute();

            }
        });

        dialog.addButton(cancelBtn, buttonPositions[3][0], buttonPositions[3][1], new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        // In the vertical layout, confirm and cancel sit in a separate container, so only prev,
        // next and the erase group share the row being measured.
        View[] erase_views = null;
        if (isShowEraseButton() == true) {
            OZSignPadEraseGroupVIew eraseGroup = this.getEraseGroup(forDialog);
            if (vAllign == true) {
                erase_views = new View[3];
                erase_views[0] = prevBtn;
                erase_views[1] = nextBtn;
                erase_views[2] = eraseGroup;
            } else {
                erase_views = new View[5];
                erase_views[0] = prevBtn;
                erase_views[1] = nextBtn;
                erase_views[2] = cancelBtn;
                erase_views[3] = confirmBtn;
                erase_views[4] = eraseGroup;
            }

            // Each view gets a padding_10 gap; null buttons are skipped in the loop below but
            // still count toward this gap. For example, with 3 views, a padding of 10 and widths
            // 40, 40 and 120, the total is 30 + 200 = 230.
            int measuredWidth = OZStorage.padding_10 * (erase_views.length);

            for (int i = 0; i < erase_views.length; i++) {
                View eraseView = erase_views[i];
                if (eraseView == null) {
                    continue;
                }
                int w = 0;

                if (eraseView.getLayoutParams() != null && eraseView.getLayoutParams().width > 0)
                    w = eraseView.getLayoutParams().width;
                else {
                    // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural
                    // width.
                    eraseView.measure(0, 0);
                    w = eraseView.getMeasuredWidth();
                }
                measuredWidth += w;
            }

            // The erase group is added only when the whole row fits within the given width.
            // Otherwise the dialog has no erase controls.
            if (measuredWidth <= width) {
                dialog.addView(eraseGroup, isShowPrevNextBtn() == true ? 11220 : 11210);
            }
        }

        // The views looked up below (12000, 10000, 11200) are assumed to exist in the built view;
        // a missing one throws NullPointerException on setPadding.
        ViewGroup customGroup = (ViewGroup) dialog.createCustomView();
        customGroup.setBackgroundColor(Color.rgb(69,68,78));


        LinearLayout bottomG = (LinearLayout) customGroup.findViewById(12000);
        LinearLayout viewG = (LinearLayout) customGroup.findViewById(10000);
        LinearLayout bgLL = (LinearLayout) customGroup.findViewById(11200);
        viewG.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, 0);

        bottomG.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);

        bgLL.setPadding(OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10);

        bottomG.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bottomG.setOrientation(LinearLayout.HORIZONTAL);

        return customGroup;
    }

    /**
     * An empty component uses the last image path data and any other component uses the current
     * one, both at scale 0.
     */
    protected String getUpdateImagePathData() {

        String res = null;
        if (isEmptyComponent() == true)
            res = getLastImagePathData(0f);
        else
            res = getImagePathData(0f);


        return res;
    }
    public boolean hasUpdatePath() {
        return nativeExistUpdateTempPath();
    }

    public int getSignPressureMode() {
        return m_signPressureMode;
    }
    public boolean isSignViewFitToFrameVerticalAlign() {
        return getSignViewType() == 6;
    }

    public boolean isEndInputChange() {
        return nativeIsEndInputChange();
    }

    public boolean isSetSignPadHighLightColor() {
        return isEmptyComponent() == false ? nativeIsSetSignPadHighLightColor() : false;
    }

    TextView getTooltipTextView() {

        TextView tipText = new TextView(getContext());
        tipText.setText(getTooltip_2());
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getOZInputComponentTitleTextSize());

        tipText.setSingleLine();
        tipText.setGravity(getOZInputComponentTitleTextAlign());

        tipText.setPadding(0, 0, 0, 0);
        tipText.setTextColor(Color.BLACK);

        return tipText;
    }
    public boolean isSignModeKeyPadLike() {
        return isSignModePad() == true || isSignModeEmbedded() == true;
    }

    public boolean isShowThis() {
        return showThis;
    }
    public String[] getTextTokens() {
        return m_text_tokens;
    }
    public boolean isSignViewFitToFrameAndKeepRatio() {
        return isSignViewFitToFrameAndKeepRatio(false);
    }

    public boolean isSignViewFitToFrameAndKeepRatio(boolean useIfItsAttribute) {

        int value = -1;

        if (useIfItsAttribute == false) {
            value = getSignViewType();
        } else {
            value = getMySignViewType();
        }

        // View type 4 is fit-to-frame with keep ratio. Type 5 is a separate check,
        // isSignViewKeepRationAndFitToFrame.
        return value == 4;

    }

    @Override
    protected void initProp() {
        super.initProp();

        initButtonVisible();
    }

    public boolean isSignPadUsePenPressure() {
        return nativeIsSignPadUsePenPressure();
    }

    LinearLayout getTooltipTopLayout(TextView tooltipTextView) {

        LinearLayout tooltip_layout = new LinearLayout(getContext());

        tooltip_layout.setGravity(Gravity.CENTER);
        // The layout height is 0 when there is no tooltip, because getTooltipHeight adds
        // m_tooltipHeight only in that case.
        tooltip_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTooltipHeight()));

        tooltip_layout.setPadding(OZStorage.padding_10, OZStorage.padding_5, OZStorage.padding_10, OZStorage.padding_5);

        // Zoom mode puts the tooltip on a white background; other modes keep it transparent.
        if (isSignModeZoom() == true) {
            tooltip_layout.setBackgroundColor(Color.WHITE);
        }

        tooltip_layout.addView(tooltipTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return tooltip_layout;
    }

    public boolean isUseReusableData() {
        return isEmptyComponent() == false ? nativeIsReusableData() : false;
    }

    public boolean isSignPadKeepBackgroundColor() {
        return nativeIsSignPadBackgroundColor();
    }
    public boolean isSignModePadLikeFitToFrameLayout() {
        return this.isSignModePadLike() == true && (this.isSignViewFitToFrame() == true || this.isSignViewFitToFrameAndKeepRatio() == true || this.isSignViewFitToFrameVerticalAlign() == true);
    }
    LinearLayout getTooltipLayout() {

        LinearLayout tooltip_layout = new LinearLayout(getContext());
        tooltip_layout.setGravity(Gravity.CENTER);
        tooltip_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getTooltipHeight()));


        return tooltip_layout;
    }

    public boolean isSignPressureNoneMode() {
        return isSignPressureNoneMode(getSignPressureMode());
    }
    public boolean isSignViewKeepRationAndFitToFrame() {
        return getSignViewType() == 5;
    }
    public boolean isSignDrawBitmapMode() {
        return getSignDrawMode() == 1;
    }
    public boolean isSignDrawPathMode() {
        return getSignDrawMode() == 2;
    }
    public boolean isSignPressureMode() {
        return isSignPressureMode(getSignPressureMode());
    }
    public boolean isSignPressureMode(int length) {
        return length > 0;
    }
    public boolean isSignPressureClearMode() {
        return isSignPressureClearMode(getSignPressureMode());
    }
    public boolean isSignPressureClearMode(int length) {
        return length < 0;
    }

    public boolean isSignModeZoom() {
        return getSignModeType() == 3;
    }

    /**
     * A grouped pad takes its view type from the group's main pad. The isSignView* checks below
     * therefore follow the main pad, while isSignViewFitToFrameAndKeepRatio(true) reads this pad's
     * own type.
     */
    public int getSignViewType() {
        return mGroup != null ? mGroup.main.getMySignViewType() : getMySignViewType();
    }

    /**
     * 새로생성한 레이아웃 위치 설정
     */
    void linearLayoutPreNextSetting(LinearLayout linearLayout) {


        switch (m_prevNextIconPosition) {

            case 1:
            case 5: {
                linearLayoutViewerTop.addView(linearLayout);
                break;
            }

            case 2:
            case 6: {
                linearLayoutViewerBottom.addView(linearLayout);
                break;
            }

            case 3:
            case 7: {
                linearLayoutSignTop.addView(linearLayout);
                if (isShowPrevNextBtn() == true)
                    linearLayoutSignTop.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

                linearLayoutSignTop.setGravity(Gravity.BOTTOM);
                break;
            }

            // This is the last case, so no break is needed. Unknown positions add the layout
            // nowhere.
            case 4:
            case 8: {
                this.linearLayoutSignBottom.addView(linearLayout);
                this.linearLayoutSignBottom.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

                this.linearLayoutSignBottom.setGravity(Gravity.TOP);
            }
        }

    }

    /**
     * Only positions 1–4 place the layout; any other value leaves it unattached.
     */
    void linearLayoutSetting(LinearLayout linearLayout) {


        switch (m_SignPadIconPos) {

            case 1: {
                linearLayoutViewerTop.addView(linearLayout);
                break;
            }

            case 2: {
                linearLayoutViewerBottom.addView(linearLayout);
                break;
            }

            case 3: {
                linearLayoutSignTop.addView(linearLayout);
                linearLayoutSignTop.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);


                linearLayoutSignTop.setGravity(Gravity.BOTTOM);
                break;
            }

            case 4: {
                linearLayoutSignBottom.addView(linearLayout);
                linearLayoutSignBottom.setPadding(0, OZStorage.padding_10, 0, OZStorage.padding_10);

                linearLayoutSignBottom.setGravity(Gravity.TOP);
            }
        }

    }

    public boolean isSignViewFitToFrame() {
        return getSignViewType() == 2;
    }

    public boolean isSignModePadLikeScrollable_Type_KeepRatio() {
        return isSignModePadLikeScrollable() == true && m_signViewTypeScrollable_Type == 1;
    }

    public boolean isSignPressureNoneMode(int length) {
        return length == 0;
    }

    public boolean isSignModeDialog() {
        return getSignModeType() == 4;
    }

    public boolean isSignModeEmbedded() {
        return getSignModeType() == 6;
    }

    public boolean isSignModePad() {
        return getSignModeType() == 1;
    }

    /**
     * A failed video audit initialisation always disables video mode, even if the native setting
     * asks for it.
     */
    public boolean isSignModeVideo() {
        if (mIsFailtoInitVideoAudit) {
            return false;
        }
        // only the main pad of a group records video
        if (mGroup != null && mGroup.main != this) {
            return false;
        }
        return nativeUseVideoAudit();
    }

    public boolean isBitmapClear() {
        return isBitmapClear;
    }

    public int getSignPadPrevNextIconPos() {
        return m_prevNextIconPosition;
    }

    public int getSignPadIconPos() {
        return m_SignPadIconPos;
    }
    public boolean isSignViewKeepRatio() {
        return getSignViewType() == 1;

    }

    public boolean isSignViewScrollable() {
        return getSignViewType() == 3;
    }

    /**
     * Video mode counts as fit-to-frame regardless of the sign mode or view type.
     */
    public boolean isSignModePadLikeFitToFrame() {

        if (this.isSignModeVideo() == true) {
            return true;
        }

        if (isSignModePadLike() == true)
            if (isSignViewFitToFrame() == true || isSignViewFitToFrameAndKeepRatio() == true || isSignViewFitToFrameVerticalAlign() == true
                    || this.isSignViewKeepRationAndFitToFrame() == true) {

                return true;
            }

        return false;

    }

    /**
     * An empty component never shows the erase button, whatever mShowDrawEraseButton holds.
     */
    public boolean isShowEraseButton() {

        if (this.isEmptyComponent() == true) {
            return false;
        }

        return mShowDrawEraseButton;
    }

    @Override
    protected boolean isUpdateWithClose() {
        return true;
    }

    /**
     * Both null and "" mean the pad is not grouped.
     */
    public boolean hasGroup() {
        return (m_groupName != null && "".equals(m_groupName) == false);
    }

    @Override
    protected boolean isOpenKeyboard() {
        // The keyboard opens when any of these holds: the keyboard size is positive, text input is
        // accepted, or a tooltip edit text is shown. The third case is dropped when the open
        // dialog component is an embedded-mode sign pad, type 57. In every case the keyboard stays
        // closed while a dialog component is open and this pad is showing.
        return (OZStorage.getKeyBoardSize(this.getContext()) > 0 || this.isAcceptiongText() || (isShowEditTextTooltip() == true) && (getOpenDialogComponent() != null && getOpenDialogComponent().getComponentType() == 57 && ((ICSignPadWnd) getOpenDialogComponent()).isSignModeEmbedded() == true) == false) && (getOpenDialogComponent() != null && this.isShow == true) == false;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public boolean isTracingOutLine() {

        return nativeIsTracingOutline();
    }
    public boolean isKeepRatioSign() {
        return true;
    }

    public boolean isOnlyDrawStylusPen() {
        return nativeIsOnlyDrawStylusPen();
    }

    /**
     * Seal scanning is on exactly when a non-empty external module name is set.
     */
    public boolean isSealScanning() {
        String module = nativeGetExternalModule();
        if (module == null) {
            return false;
        }
        return !module.isEmpty();
    }

    /**
     * Shows the pad and resets its changed state before the dialog is built. signPadView must not
     * already have a parent, because addView would throw.
     */
    public View getSignPadKeepRatioAndFitToFrameStyleSubView(final ICSignPadWnd wnd, View signPadView, OZSignView signView) {


        View customDialog = null;

        wnd.isShow = true;
        wnd.notChanged();

        wnd.nativeGetTooltipTextOnlyThis();

        OZInputComponent.OZInputComponentDialogBuilder dialog = new OZInputComponent.OZInputComponentDialogBuilder(this, getContext());
        dialog.setUseCustomTitle(0);

        FrameLayout bgLL = new FrameLayout(getContext());

        bgLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        signPadView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        bgLL.addView(signPadView);

        dialog.addView(bgLL, 12000);

        customDialog = dialog.createCustomView();

        // Only the right side is padded, by padding_5. The other sides are set to 0.
        customDialog.findViewById(12000).setPadding(0, 0, OZStorage.padding_5, 0);


        return customDialog;

    }

    /**
     * Returns only the text after "base64," inside videoinfo.data of the stored image path data,
     * or "" when the data, the videoinfo object or that marker is missing.
     */
    public String getVideoDataBase64String() {
        try {
            String imagePathData = getImagePathData(0f);
            if (imagePathData.isEmpty()) {
                return "";
            }
            // after a fixed prefix the data reads "<length>:<json>"
            String data = imagePathData.substring(21);
            if (data.isEmpty()) {
                return "";
            }
            int colon = data.indexOf(":");
            int length = Integer.parseInt(data.substring(0, colon));
            int start = colon + 1;
            String json = data.substring(start, length + start);
            JSONObject videoInfo = new JSONObject(json).optJSONObject("videoinfo");
            if (videoInfo == null) {
                return "";
            }
            String videoData = videoInfo.optString("data");
            int base64Index = videoData.indexOf("base64,");
            if (base64Index < 0) {
                return "";
            }
            // Skip the seven characters of "base64," so the caller gets just the encoded payload.
            base64Index += 7;
            return videoData.substring(base64Index);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isEmptyComponentTextSize() {
        return isEmptyComponent();
    }

    /**
     * Video mode and the seal dialog keep the parent order. The keep-ratio and scrollable pad
     * modes get a custom order. Every other mode, and align 1, returns an empty list.
     */
    @Override
    protected ArrayList<Integer> leftToolbarButtonsDefaultOrder() {

        ArrayList<Integer> list = new ArrayList<>();


        if (this.isSignModeVideo() || fromSealDialog) {
            return super.leftToolbarButtonsDefaultOrder();
        } else if (this.isSignModePadLikeKeepRatio() || this.isSignModePadLikeScrollable() || this.isSignModePadLikeKeepRatioAndFitToFrame()) {

            // When prev and next are on the left, button 1 comes right after 0; otherwise 1 comes
            // last or is left out.
            if (keypad_prevNextBtnLeftPos() == true) {
                if (m_buttonAlign == 0) {

                    list.add(0);
                    list.add(1);
                    list.add(5);
                    list.add(2);
                    list.add(6);
                    list.add(3);
                } else if (m_buttonAlign != 1) {
                    list.add(0);
                    list.add(1);
                }
            } else { // PREV GROUP 이 오른쪽에 있는 케이스.
                if (m_buttonAlign == 0) {
                    list.add(0);
                    list.add(5);
                    list.add(2);
                    list.add(6);
                    list.add(3);
                    list.add(1);
                } else if (m_buttonAlign != 1) {
                    list.add(0);
                    list.add(5);
                    list.add(2);
                    list.add(6);
                }
            }


        }

        return list;
    }
}
