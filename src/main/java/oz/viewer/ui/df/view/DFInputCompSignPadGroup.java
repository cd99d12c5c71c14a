/*
 * Builds a sign-pad input that shows one to four signature pads, either in a single column or in a
 * grid of up to two per row, plus a confirm button. Construction sizes a shared GroupSignValues
 * from the group size, and create() builds one SignPadView per pad from the per-index settings of
 * DFSignPadGroupInterface. A single SignPadClickListener serves every pad, and it decodes which
 * pad and which action from the clicked view's id. getValue() copies each pad's current data,
 * reusable flag and changed state back into the shared GroupSignValues. updateSizeChanged()
 * rebuilds the pad views at the new size and moves the pads into the new layout when the screen
 * width changes.
 */
package oz.viewer.ui.df.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import oz.client.shape.ui.ICSignPadWndCustomAdapter;
import oz.client.shape.ui.ICSignPadWndCustomInterface;
import oz.client.shape.ui.ICSignPadWndSimple;
import oz.client.shape.ui.OZSignView;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFInputCompSignPadGroup extends DFInputCompView {

    /**
     * Upper bound on the number of pads; getSignCount() clamps the group size to it, and the group
     * layout always builds this many rows.
     */
    private final int MAX_SIGN_VIEW = 4;
    /**
     * One instance is made in the constructor and reused for the whole life of the component;
     * getValue() refills it in place and returns it.
     */
    private GroupSignValues m_signValues;
    private SignPadClickListener mListener;

    /**
     * Spacing in pixels, used both as the layout margin and in the horizontal width formula of
     * calcSignPadSize.
     */
    private int margin = 10;

    /**
     * Computed by calcSignPadSize and passed to every pad view that is created or rebuilt
     * afterwards.
     */
    private int signWidth = 0;
    private int signHeight = 0;

    /**
     * Stays null until create() runs, and is set back to null on dispose; disposeInternal and the
     * relayout in updateSizeChanged test it for that reason.
     */
    LinearLayout root;
    /**
     * Holds SignPadView entries in pad-index order, so position i is the pad whose click ids are i
     * * 10000 + flag.
     */
    ArrayList signPadViewList;
    /**
     * Screen width seen at the last create or resize; a different width on the next resize is
     * treated as a change of orientation.
     */
    private int oldScreenWidth;

    private boolean isVertical;

    /**
     * For example, a group size of 6 gives 4 pads and a group size of 2 gives 2 pads; all per-pad
     * arrays are sized by this value.
     */
    public int getSignCount(){
        return Math.min(MAX_SIGN_VIEW, m_childCount);
    }

    public DFInputCompSignPadGroup(Context context, DFSignPadGroupInterface info) {
        super(context, info);

        // m_childCount must be set before any call to getSignCount() below, because every array
        // length depends on it.
        m_childCount = info.getGroupSize();
        signPadViewList = new ArrayList();

        m_signValues = new GroupSignValues(this);
        m_signValues.signCount=getSignCount();
        m_signValues.signData = new String[getSignCount()];
        m_signValues.isReusable = new boolean[getSignCount()];
        m_signValues.isIgnore = new boolean[getSignCount()];

        // Each slot starts with empty data, no reusable sign, and isIgnore true, meaning the pad
        // has not been changed yet.
        for(int i = 0; i < getSignCount(); i++){
            m_signValues.signData[i] = "";
            m_signValues.isReusable[i] = false;
            m_signValues.isIgnore[i] = true;
        }

        // The same group is passed both as the strong owner and as the weakly referenced view.
        mListener = new SignPadClickListener(this, this);
    }

    @Override
    protected void disposeInternal(boolean disposing){
        super.disposeInternal(disposing);

        if(root != null) {
            removeAllViews();

            for (SignPadView ele: (ArrayList<SignPadView>) signPadViewList) {
                ele.signPad.clearSimpleSignView();
                ele.view.removeAllViews();
                ele.signPadLayout.removeAllViews();
                ele.signPad.removeAllViews();

                removeParent(ele.view);
                removeParent(ele.signPadLayout);
                removeParent(ele.signPad);
            }

            signPadViewList.clear();

            root.removeAllViews();
            root = null;
        }
    }

    /**
     * Any count other than 1 counts as a group, including 0, and a group gets the multi-row layout
     * in create().
     */
    private boolean isGroup(){
        return m_childCount != 1;
    }

    /**
     * Detaches a view from its parent if it has one; null views and views with no parent are
     * skipped.
     */
    private void removeParent(View view){

        if(view == null ||
                view.getParent() == null)
            return;

        ViewGroup parent = (ViewGroup)view.getParent();
        parent.removeView(view);
    }

    /**
     * Applies the border thickness and colour from the global style settings to one pad's sign
     * view; it is used both at creation and after each resize rebuilds the views.
     */
    private void updateSignBorderInfo(OZSignView signWnd){
        DFStyleManager dfStyle = DFStyleManager.getInstance();
        int borderThick =  (int)dfStyle.getStyle(DFStyleManager.IC_SIGNPAD_BORDER_THICK);
        int borderColor = (int)dfStyle.getStyle(DFStyleManager.IC_SIGNPAD_BORDER_COLOR);
        signWnd.setBorderCustomUI(borderThick, DFUtils.getRGB(borderColor));
    }

    /**
     * With a single pad, the full w by h is used. In a vertical group, the height is split by 2
     * when fit-to-frame vertical align is set, or by 3 otherwise; for example, h=900 gives 300. In
     * a horizontal group, two pads share a row: w=1000 gives 1000/2 - 20 = 480, and with more than
     * 2 pads h=900 gives a height of 900/1.8 = 500.
     */
    private void calcSignPadSize(boolean isVertical, int w, int h){

        signWidth = w;
        signHeight = h;

        boolean isFitVertial = getInterface().isFittoframeVerticalalign();
        if(getSignCount() == 1)
            return;

        if(isVertical){
            if(isFitVertial)
                signHeight = (h /2);
            else
                signHeight = (h /3);
        }else{
            signWidth = (w / 2) - (margin * 2);

            if(getSignCount() > 2){
                signHeight = (int)(h / 1.8);
            }

        }
    }

    /**
     * @param width     너비
     * @param height    높이
     */
    @Override
    protected void create(int width, int height) {

        // A portrait screen (width less than height) selects the vertical layout, and fit-to-frame
        // vertical align forces it regardless of the screen.
        Activity act = (Activity) getContext();
        Point size = DFUtils.getScreenSize(act);
        boolean isVertical = size.x < size.y;

        if(getInterface().isFittoframeVerticalalign())
            isVertical = true;

        // Recorded here so that updateSizeChanged can compare widths and detect an orientation
        // change.
        oldScreenWidth = size.x;


        calcSignPadSize(isVertical, width, height);

        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);


        if(isGroup()) {
            //그룹용 레이아웃 생성
            for (int i = 0; i < MAX_SIGN_VIEW; i++) {
                LinearLayout temp = new LinearLayout(getContext());
                temp.setOrientation(LinearLayout.HORIZONTAL);
                for (int x = 0; x < 2; x++) {
                    LinearLayout sub = new LinearLayout(getContext());
                    temp.addView(sub);

                }
                root.addView(temp);
            }
        }

        getInterface().setStopNextSpeech(true);

        for (int i = 0; i < getSignCount(); i++) {
            final SignPadView view = createSignPadUI(i);
            if(isGroup()) {
                if (isVertical) {
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    layoutParam.setMargins(0, margin, 0, margin);

                    // In the vertical layout, pad i is appended directly to row i, after that
                    // row's two empty sub-layouts.
                    LinearLayout tempRoot = (LinearLayout)root.getChildAt(i);
                    tempRoot.addView(view.signPadLayout, layoutParam);

                } else {
                    LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                            signWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParam.setMargins(margin, margin, margin, margin);

                    // For example, pad 3 goes to row 1, column 1, so four pads form a 2x2 grid.
                    LinearLayout tempRoot = (LinearLayout)root.getChildAt(i/2);

                    tempRoot = (LinearLayout)tempRoot.getChildAt(i%2);
                    tempRoot.addView(view.signPadLayout, layoutParam);
                }
            }else{

                root.addView(view.signPadLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        // Hands the shared GroupSignValues to the base class as this component's value.
        setValue(m_signValues);

        // The confirm button is added last, so it sits below every pad row.
        View view = createConfirmBtn(root, true);
        root.addView(view);

        addView(root);
    }

    public boolean isOpenSignPadMethod(int method){
        return method == 1;
    }

    /*
    * index 번째 사인패드 UI를 생성하여 목록에 추가
    * */
    private SignPadView createSignPadUI(int index){
        // The entry is appended to the list before it is filled, so its list position equals index
        // for every later lookup by id.
        final SignPadView view = new SignPadView(this);
        signPadViewList.add(view);

        view.signPad = new ICSignPadWndSimple(getContext());

        int textColor = getInterface().getSignPadTextColor(index);
        // Swaps the red and blue bytes and forces full alpha; for example, 0x112233 becomes
        // 0xff332211.
        textColor = 0xff000000 | (textColor & 0x00ff00) | ((textColor & 0xff0000) >> 16) |((textColor & 0x0000ff) << 16) ;

        float fixRate = 1;
        // In a group, the pad content is scaled by the smaller of the width and height ratios
        // between the computed pad size and the configured size. For example, 480/240 = 2.0 and
        // 500/400 = 1.25 give 1.25. A zero configured size leaves that ratio at 1.
        if(isGroup()) {
            float rateW = 1;
            float rateH = 1;

            if (getInterface().getCompWidth(index) != 0)
                rateW = signWidth / getInterface().getCompWidth(index);
            if (getInterface().getCompHeight(index) != 0)
                rateH = signHeight / getInterface().getCompHeight(index);

            fixRate = Math.min(rateW, rateH);
        }

        DFStyleManager dfstyle = DFStyleManager.getInstance();
        boolean isUseBackgroundColor = (boolean)dfstyle.getStyle(DFStyleManager.IC_SIGNPAD_IS_USE_BACKGROUND_COLOR);
        // When the style manager enables its own background colour, that colour is used with alpha
        // 255 and is always kept; otherwise the per-index interface values apply.
        int backgroundColor = isUseBackgroundColor ? (int)dfstyle.getStyle(DFStyleManager.IC_SIGNPAD_BACKGROUND_COLOR) : getInterface().getBackgroundColor(index);
        int backgroundAlpha = isUseBackgroundColor ? 255 : getInterface().getBackgroundAlpha(index);
        boolean isKeepBackgroundColor = isUseBackgroundColor || getInterface().isKeepBackgroundColor(index);

        view.signPad.setProperty(getInterface().getSignPadText(index),
                textColor,
                Color.WHITE,
                backgroundColor,
                getInterface().getPenColor(index),
                getInterface().getPenThick(index),
                getInterface().getCompWidth(index),
                getInterface().getCompHeight(index),
                fixRate,
                isKeepBackgroundColor,
                getInterface().isTracingOutline(index),
                getInterface().getGuideLineShapeType(index),
                backgroundAlpha,
                getInterface().getFontSize(index));

        String customUIJSON = getInterface().getCustomUIJSON(index);
        view.signPad.setCustomUIJSON(customUIJSON);
        view.signPad.updateOptions(getInterface().getPenThickType(index));
        view.view = view.signPad.getSimpleSignPadView(signWidth, signHeight);

        updateSignBorderInfo(view.signPad.getSimplerSignView());

        // The pad and its buttons share a rounded frame that serves as the click target for
        // showing the pads.
        view.signPadLayout = createDFRoundRectFrameLayout(DFUtils.getMakeDrawable(getContext(),DFUtils.getImageDrawable(getContext(),26),
                DFStyleManager.IC_SIGNPAD_IS_USE_ICON_COLOR,
                DFStyleManager.IC_SIGNPAD_ICON_COLOR,
                DFStyleManager.IC_SIGNPAD_ICON_IMAGE));


        // Click ids encode the pad index times 10000 plus an action: 1 for the frame, 2 for reset,
        // 3 for reusable. For example, pad 2's reset button gets 20002, which onClick splits back
        // into index 2 and flag 2.
        view.signPadLayout.setId(index * 10000 + 1);
        view.signPadLayout.setOnClickListener(mListener);
        view.signPadLayout.addView(view.view);


        view.resetButton = new DFClearButton.Builder(view.signPadLayout)
                .setOnClickListener(mListener)
                .setSizeDP(40)
                .setLayoutGravity(Gravity.RIGHT|Gravity.TOP)
                .setLayoutMarginRightDP(10)
                .setLayoutMarginTopDP(10)
                .create();
        view.resetButton.setId(index * 10000 + 2);
        view.signPadLayout.addView(view.resetButton);

        if(!canEditSignPad())
            view.signPad.getSimplerSignView().setEnabled(false);

        if(!isShowResetButton())
            view.resetButton.setVisibility(View.INVISIBLE);

        String reusableSignData = getInterface().getReusableSignData(index);
        // With the BUTTON rule and stored data, the user must tap to apply the reusable sign. With
        // the AUTO rule, it is applied by itself through a posted task, which runs after this
        // creation pass, with editing disabled.
        if(isShowReusableButton() && !reusableSignData.isEmpty()){
            view.reusableButton = new DFReusableSignButton.Builder(view.signPadLayout)
                    .setOnClickListener(mListener)
                    .setSizeDP(100,40)
                    .setLayoutGravity(Gravity.LEFT|Gravity.TOP)
                    .setLayoutMarginLeftDP(5)
                    .setLayoutMarginTopDP(10)
                    .create();
            view.signPadLayout.addView(view.reusableButton);
            view.reusableButton.setId(index * 10000 + 3);
        }else if(isAutoReusable() && !reusableSignData.isEmpty()){
            post(new Runnable() {
                @Override
                public void run() {
                    updateSignViewByReusable(index, false);
                }
            });
        }

        // Both flags start false; reset sets isClearSign, and applying reusable data sets
        // isReusabled.
        view.isClearSign = false;
        view.isReusabled = false;

        // Hook for subclasses to add to each new pad; the base version does nothing.
        onSignPadExtend(view, signWidth, signHeight);

        return view;

    }

    public boolean isShowResetButton(){
        return true;
    }

    protected void onSignPadExtend(SignPadView view, int width, int height){

    }

    protected void onSignPadExtendSizeChanged(SignPadView view, int width, int height){

    }

    public boolean canEditSignPad() {
        return true;
    }

    /**
     * Returns Object that is value of this component.
     *
     * @return Object object value of this component, if this method will return null or returned object length is zero,
     * the component value is empty.
     */
    public Object getValue() {

        // For each pad, the data comes from the pad itself. When the pad is in bitmap drawing mode
        // and a reusable sign was applied, the stored reusable data is used instead. isIgnore is
        // true when the sign view's parent reports no change since the last notChanged().
        for (int i = 0; i < getSignCount(); i++) {
            String data = (String) getValue(i);
            if(((SignPadView) signPadViewList.get(i)).signPad.isSignDrawBitmapMode()) {
                String reusableSignData = getInterface().getReusableSignData(i);
                if(((SignPadView) signPadViewList.get(i)).isReusabled)
                    data = reusableSignData;
            }
            m_signValues.signData[i] = data;
            m_signValues.isReusable[i] = ((SignPadView) signPadViewList.get(i)).isReusabled;
            m_signValues.isIgnore[i] = !((SignPadView) signPadViewList.get(i)).signPad.getSimplerSignView().getICParent().isChanged();
        }

        return m_signValues;
    }
    public Object getValue(int index) {
        // Returns an empty string for an index at or beyond getSignCount() or for a missing pad,
        // otherwise that pad's component data.
        return (index < getSignCount() && signPadViewList.get(index) != null && ((SignPadView) signPadViewList.get(index)).signPad != null) ? ((SignPadView) signPadViewList.get(index)).signPad.getComponentData() : "";
    }

    /**
     * value를 셋팅해준다.
     *
     * @param value 설정 할 데이터
     */
    @Override
    public void setValue(Object value) {
        super.setValue(value);
    }

    protected DFSignPadGroupInterface getInterface() {
        return (DFSignPadGroupInterface)getDFInterface();
    }

    @Override
    protected DFCompInterface createDefaultCompInterface() {

        // Fallback interface that answers zero, false or null everywhere; its group size of 0
        // makes getSignCount() return 0, so no pads are created.
        return new DFSignPadGroupInterface() {
            @Override
            public boolean isCustomUI() {
                return false;
            }

            @Override
            public int getSignPadTextColor(int index) {
                return 0;
            }

            @Override
            public String getSignPadText(int index) {
                return null;
            }

            @Override
            public int getBackgroundColor(int index) {
                return 0;
            }

            @Override
            public int getBackgroundAlpha(int index) {
                return 0;
            }

            @Override
            public boolean isKeepBackgroundColor(int index) {
                return false;
            }

            @Override
            public int getGuideLineShapeType(int index) {
                return 0;
            }

            @Override
            public int getPenColor(int index) {
                return 0;
            }

            @Override
            public float getPenThick(int index) {
                return 0;
            }

            @Override
            public float getCompWidth(int index) {
                return 0;
            }

            @Override
            public float getCompHeight(int index) {
                return 0;
            }

            @Override
            public boolean isTracingOutline(int index) {
                return false;
            }

            @Override
            public boolean isFittoframeVerticalalign() {
                return false;
            }

            @Override
            public int getFontSize(int index) {
                return 0;
            }

            @Override
            public void callCustomUI(ICSignPadWndCustomInterface customInterface, ICSignPadWndCustomAdapter customAdapter) {

            }

            @Override
            public String getCustomUIJSON(int index) {
                return null;
            }

            @Override
            public int getPenThickType(int index) {
                return 0;
            }

            @Override
            public String getValue(int index) {
                return null;
            }

            @Override
            public int getGroupSize() {
                return 0;
            }

            @Override
            public int getSignPadReusableSignRule() {
                return 0;
            }

            @Override
            public String getReusableSignData(int index) {
                return null;
            }

            @Override
            public void OnValueChanged(Object value) {

            }

            @Override
            public void OnConfirm() {

            }

            @Override
            public void setStopNextSpeech(boolean isStop) {

            }

            @Override
            public boolean isNotDFList() {
                return false;
            }

            @Override
            public void removeManager() {

            }

            @Override
            public DFManager getManager() {
                return null;
            }


            @Override
            public Object getValue() {
                return null;
            }

            @Override
            public String getPlaceholder() {
                return null;
            }

            @Override
            public String getTocString() {
                return null;
            }

            @Override
            public String getLocale() {
                return null;
            }
        };
    }

    /**
     * 화면 업데이트 시 값을 갱신함
     */
    @Override
    protected void updateInternal(boolean updateChallenge) {

        // Loads each pad with the interface's value when there is one and marks it unchanged, so
        // getValue() reports it as ignored until the user edits it. When there is no manager, the
        // method returns after the first pad is handled. When the connector's current method is 1,
        // every handled pad is shown.
        for(int i = 0; i < signPadViewList.size(); i++) {
            final SignPadView view = (SignPadView)signPadViewList.get(i);

            String value = getInterface().getValue(i);
            if(value != null) {
                view.signPad.setComponentData(value);
                view.signPad.getSimplerSignView().getICParent().notChanged();
            }

            if(getInterface().getManager() == null)
                return;

            int method = getInterface().getManager().getConnector().getCurrentMethod();
            if(isOpenSignPadMethod(method))
                updateSignPadVisible(view, true);
        }
    }

    /**
     * The reset button is shown only when the pad is visible and isShowResetButton() allows it;
     * otherwise it is made invisible with the pad.
     */
    protected void updateSignPadVisible(SignPadView view, boolean isVisible){

        if(isVisible)
            view.view.setVisibility(VISIBLE);
        else
            view.view.setVisibility(INVISIBLE);

        if(isVisible && isShowResetButton())
            view.resetButton.setVisibility(View.VISIBLE);
        else
            view.resetButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Loads the stored reusable sign into the pad, marks it reusable and changed, and shows it.
     * Editing stays enabled only when canEditSignPad() and isCheckEditable are both true: the
     * button path passes true, while the automatic path passes false and leaves the pad locked.
     */
    final void updateSignViewByReusable(int index, boolean isCheckEditable){
        final SignPadView view = (SignPadView) signPadViewList.get(index);
        String reusableSignData = getInterface().getReusableSignData(index);
        view.signPad.setComponentData(reusableSignData);
        view.isReusabled = true;
        view.signPad.getSimplerSignView().getICParent().changed();
        updateSignPadVisible(view, true);
        view.signPad.getSimplerSignView().setEnabled(canEditSignPad() && isCheckEditable);
    }

    @Override
    protected void updateSizeChanged(int width, int height) {

        Activity act = (Activity)getContext();
        Point size = DFUtils.getScreenSize(act);

        // Uses the same orientation rule as create(), so a forced vertical layout stays vertical
        // across resizes.
        boolean isVertical = size.x < size.y;
        if(getInterface().isFittoframeVerticalalign())
            isVertical = true;

        //가로인지 세로인지 변경값 체크해야됨.
        boolean isChangedOrientation = (oldScreenWidth != size.x);

        oldScreenWidth = size.x;

        calcSignPadSize(isVertical, width, height);

        for(int i = 0; i < signPadViewList.size(); i++){
            if(i >= MAX_SIGN_VIEW)
                break;

            ICSignPadWndSimple sign = ((SignPadView) signPadViewList.get(i)).signPad;
            // The current sign data is captured before the pad view is rebuilt below, and a posted
            // task writes it back once the rebuild is done, provided the sign view still exists.
            final String memory =  sign.getComponentData();


            //사인패드 재생성 후 기존 사인 데이터 복구
            if(memory != null && !memory.isEmpty()) {
                post(new Runnable() {
                    @Override
                    public void run() {

                        if (sign.getSimplerSignView() != null)
                            sign.setComponentData(memory);
                    }
                });
            }

            ((SignPadView) signPadViewList.get(i)).view = ((SignPadView) signPadViewList.get(i)).signPad.getSimpleSignPadView(signWidth, signHeight);

            updateSignBorderInfo(((SignPadView) signPadViewList.get(i)).signPad.getSimplerSignView());

            onSignPadExtendSizeChanged(((SignPadView) signPadViewList.get(i)), signWidth, signHeight);


            // The interface's value decides the state after a rebuild. Without an orientation
            // change, an empty value hides the pad and a non-empty one locks it. With an
            // orientation change, a pad with no drawn data is hidden, and one with data is locked
            // only when the interface value is non-empty and the pad was not reset.
            String forceValue = getInterface().getValue(i);


            if(isChangedOrientation){ //orientation 변경됨

                if (memory == null || memory.isEmpty()) {
                    updateSignPadVisible((SignPadView) signPadViewList.get(i), false);
                }else if(forceValue == null || forceValue.isEmpty() || ((SignPadView) signPadViewList.get(i)).isClearSign) {
                    //변경되는 상황만 체크
                }else {
                    ((SignPadView) signPadViewList.get(i)).signPad.getSimplerSignView().setEnabled(false);
                }

                // On an orientation change, each pad's frame is detached from its old row so the
                // relayout below can add it to the new arrangement.
                if (isGroup() && ((SignPadView) signPadViewList.get(i)).signPadLayout.getParent() != null) {
                    LinearLayout tempRoot = (LinearLayout) ((SignPadView) signPadViewList.get(i)).signPadLayout.getParent();
                    tempRoot.removeView(((SignPadView) signPadViewList.get(i)).signPadLayout);
                }
            }
            else{
                if(forceValue == null || forceValue.isEmpty()){
                    //동작전 초기값
                    updateSignPadVisible((SignPadView) signPadViewList.get(i), false);
                }else{
                    ((SignPadView) signPadViewList.get(i)).signPad.getSimplerSignView().setEnabled(false);
                }
            }
        }

        // Empties every row's two sub-layouts, then places the pads in index order. In the
        // vertical layout, pad n goes into the first sub-layout of row n; in the horizontal
        // layout, it goes into row n/2, column k. All pads share one LayoutParams object built
        // from the new sizes.
        if(isGroup() && isChangedOrientation && root != null){

            for(int i = 0; i < MAX_SIGN_VIEW; i++) {

                for (int k = 0; k < 2; k++) {
                    ViewGroup linear = (ViewGroup) ( (ViewGroup)root.getChildAt(i));
                    if(linear != null) {
                        linear = (ViewGroup) (linear.getChildAt(k));
                        if(linear != null)
                            linear.removeAllViews();
                    }
                }
            }

            LinearLayout.LayoutParams layoutParam;
            if(isVertical){
                layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(0, margin, 0, margin);
            }else {
                layoutParam = new LinearLayout.LayoutParams(
                        signWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(margin, margin, margin, margin);
            }
            int index = 0;
            for(int i = 0; i < MAX_SIGN_VIEW; i++) {

                for (int k = 0; k < 2; k++) {

                    // Ends only the inner loop; the outer loop keeps running, but every pass
                    // breaks at once after the last pad is placed.
                    if(index >= signPadViewList.size())
                        break;

                    if(isVertical){
                        ViewGroup tempLayout = root;
                        tempLayout = (ViewGroup)tempLayout.getChildAt(index);

                        tempLayout = (ViewGroup)tempLayout.getChildAt(0);
                        tempLayout.addView(((SignPadView) signPadViewList.get(index)).signPadLayout, layoutParam);
                    }else{

                        ViewGroup tempLayout = root;
                        tempLayout = (ViewGroup)tempLayout.getChildAt(index/2);

                        tempLayout = (ViewGroup) tempLayout.getChildAt(k%2);
                        tempLayout.addView(((SignPadView) signPadViewList.get(index)).signPadLayout, layoutParam);
                    }

                    index++;
                }
            }
        }
    }

    /**
     * The three rule checks compare the interface's integer rule with the enum values 0 (none), 1
     * (button) and 2 (auto).
     */
    public boolean isUseReusableSign(){
        return getInterface().getSignPadReusableSignRule() != SIGNPAD_REUSABLESIGN_RULE.REUSABLESIGN_NONE.getValue();
    }

    public boolean isShowReusableButton(){
        return getInterface().getSignPadReusableSignRule() == SIGNPAD_REUSABLESIGN_RULE.BUTTON.getValue();
    }
    public boolean isAutoReusable(){
        return getInterface().getSignPadReusableSignRule() == SIGNPAD_REUSABLESIGN_RULE.AUTO.getValue();
    }

    @Override
    public void callOnConfirm() {
        callOnConfirm(true);
    }

    @Override
    public void callOnValueChanged(boolean isConfirm) {

        // Suppresses value-change notification while no pads exist, such as before create() or
        // after dispose.
        if(signPadViewList.isEmpty())
            return;

        super.callOnValueChanged(isConfirm);
    }

    public interface DFSignPadGroupInterface  extends DFInputCompInterface
    {

        boolean isCustomUI();
        int getSignPadTextColor(int index);
        String getSignPadText(int index);
        int getBackgroundColor(int index);
        int getBackgroundAlpha(int index);
        boolean isKeepBackgroundColor(int index);
        int getGuideLineShapeType(int index);
        int getPenColor(int index);
        float getPenThick(int index);
        float getCompWidth(int index);
        float getCompHeight(int index);
        boolean isTracingOutline(int index);
        boolean isFittoframeVerticalalign();
        int getFontSize(int index);
        void callCustomUI(ICSignPadWndCustomInterface customInterface, ICSignPadWndCustomAdapter customAdapter);
        String getCustomUIJSON(int index);
        int getPenThickType(int index);
        String getValue(int index);
        int getGroupSize();
        int getSignPadReusableSignRule();
        String getReusableSignData(int index);
    }

    /**
     * Value object filled by getValue(); all three arrays are indexed by pad and have signCount
     * entries.
     */
    public static class GroupSignValues{

        final DFInputCompSignPadGroup owner;

        public GroupSignValues(DFInputCompSignPadGroup owner) {

            this.owner = owner;
        }

        public int signCount;
        public String[] signData;
        public boolean[] isReusable;
        public boolean[] isIgnore;
    }

    /**
     * Shared by every pad's frame and buttons; the action is decoded from the clicked view's id
     * rather than from which listener instance fired.
     */
    static class SignPadClickListener implements View.OnClickListener {

        WeakReference groupRef;
        final DFInputCompSignPadGroup owner;
        SignPadClickListener(DFInputCompSignPadGroup owner,
                DFInputCompSignPadGroup view) {
            super();
            this.owner = owner;
            groupRef = new WeakReference(view);
        }


        @Override
        public void onClick(View v) {
            // Does nothing once the weakly held group has been collected.
            final DFInputCompSignPadGroup groupView = (DFInputCompSignPadGroup)groupRef.get();

            if(groupView == null)
                return;

            int index = v.getId()/10000;
            int flag = v.getId()%10000;

            switch (flag){

                // A tap on any pad's frame shows every pad in the group, not just the one tapped.
                case 1:
                    for(int i = 0; i < groupView.getSignCount(); i++)
                        owner.updateSignPadVisible((SignPadView) groupView.signPadViewList.get(i), true);
                    break;
                // Reset clears the pad and marks it changed, so getValue() will not ignore it. It
                // also records isClearSign, which keeps the pad editable through a later
                // orientation change.
                case 2:
                    SignPadView view = (SignPadView) groupView.signPadViewList.get(index);
                    view.isClearSign = true;
                    view.signPad.clearInputComponentView();
                    view.signPad.getSimplerSignView().setEnabled(owner.canEditSignPad());

                    view.signPad.getSimplerSignView().getICParent().changed();
                    break;

                case 3:
                    groupView.updateSignViewByReusable(index, true);
                    break;
            }
        }
    }

    /**
     * Integer codes for the reusable-sign rule returned by getSignPadReusableSignRule().
     */
    enum SIGNPAD_REUSABLESIGN_RULE {
        REUSABLESIGN_NONE(0),
        BUTTON    (1),
        AUTO (2);

        private int mValue;

        SIGNPAD_REUSABLESIGN_RULE(int value) { mValue = value; }
        public int getValue() { return mValue; }
    }

    /**
     * Holds one pad's views and flags. Its frame (signPadLayout) contains the sign view and the
     * reset button, plus the reusable button when one is shown.
     */
    public static class SignPadView {

        final DFInputCompSignPadGroup owner;

        public SignPadView(DFInputCompSignPadGroup owner) {
            this.owner = owner;
        }

        public ICSignPadWndSimple signPad;
        public FrameLayout view;
        public DFRoundRectFrameLayout signPadLayout;
        public Button resetButton;
        public Button reusableButton;
        public Boolean isClearSign;
        public Boolean isReusabled;

    }
}
