package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Locale;
import oz.client.shape.ui.controller.SignPadWndPenThicknessController;
import oz.client.shape.ui.videoaudit.OZVideoAuditWnd;
import oz.main.OZStorage;
import oz.util.OZPathSkia;

public class ICSignPadWnd extends OZInputComponent {
    private String m_groupName;
    private int m_pageIndex;
    private int m_pointExtBytesLength;
    private int m_format;
    private float m_pathRatio;
    private int m_borderColor;
    private OZPathSkia m_path;
    private int m_signDrawMode;
    private StringBuffer m_path_buffer;
    private StringBuffer m_path_last_buffer;

    private int m_signModeType;
    private int m_signViewType;
    private int m_signPressureMode;
    private int m_prevCompSignpadType;
    private int m_nextCompSignpadType;
    private RectF mGroupRect;
    private boolean mEraseMode;

    private String m_text;
    private float m_textSize;
    private float m_textScale;
    private String[] m_text_tokens;
    Paint m_paint;
    Bitmap bitmap;

    float m_buttonLayerWidth;
    public float m_sWidth;
    public float m_sHeight;
    public boolean isShow;
    public boolean mShownKeyboard = false;
    private int commitInterval;
    private long lastCommitTime;
    private float m_toZoomScale;
    private float m_toX;
    private float m_toY;
    int m_signPenColor;
    private String m_frameInfo;
    OZSignView mSignView;

    OZVideoAuditWnd mVideoAuditView;
    private boolean isBitmapClear;
    private boolean isChanged;
    private boolean showThis;

    private SignPadWndPenThicknessController mThick;
    int m_prevNextIconPosition;
    int m_SignPadIconPos;

    private Bitmap sealBitmap;
    OZSignpadSealManager sealManager;

    void selectSignPad(View vg)
    {
        ICSignPadWnd[] icsgs = getSignGroup();
        boolean isFocusing = false;
        int i;
        // Any other pad of the group that is showing is switched off; highlights are redrawn only
        // if at least one was.
        for (i = 0; i < icsgs.length; i++) {
            if (this == icsgs[i])
                continue;
            if (icsgs[i].isShowThis()) {
                icsgs[i].setShowThis(false);
                isFocusing = true;
            }
        }

        if (!isFocusing)
            return;

        ViewGroup p = getKeyPadGroupView(vg);
        if (p == null)
            return;

        for (i=0; i < p.getChildCount(); i++) {
            OZSignPadBackgroundView v;
            if (p.getChildAt(i) instanceof OZSignPadGroupKeyPadWndView) {
                OZSignPadGroupKeyPadWndView sgkpwv = (OZSignPadGroupKeyPadWndView) p.getChildAt(i);
                v = sgkpwv.getBackgroundView();
            } else if (nativeIsSetSignPadHighLightColor()) {
                View object = p.getChildAt(i).findViewById(111110);
                if (!(object instanceof OZSignPadBackgroundView))
                    continue;
                v = (OZSignPadBackgroundView)object;
            } else {
                continue;
            }

            v.postInvalidate();
        }

    }

    TextView _tooltipTextView;
    LinearLayout OZTooltipTextLayout;
    void setTooltipTextLayout() {
        _tooltipTextView = getTooltipTextView();
        if (OZTooltipTextLayout != null) {
            OZTooltipTextLayout.addView(_tooltipTextView);
        }
        // The minimum height is set after layout, since the tooltip's height is known only once it
        // has been measured.
        _tooltipTextView.post(new Runnable() {
            @Override
            public void run() {
                if (OZTooltipTextLayout != null)
                    OZTooltipTextLayout.setMinimumHeight(_tooltipTextView.getHeight());
            }
        });
    }

    protected void setCustomViewValue(String value, int pageIndex, int component_type, int shape_type, Path path, Bitmap bitmap) {
    }
    protected void setSimpleSignViewValue(String value, int pageIndex, int component_type, int sign_type, Path path, Bitmap bitmap) {
    }
    protected void setShowPrevNextBtnAndPrevNextIconPosition(boolean bool, int pos) {
        setShowPrevNextBtn(bool);
        m_prevNextIconPosition = pos;
    }

    protected void setSignPadIconPos(int m_SignPadIconPos)
    {
        this.m_SignPadIconPos = m_SignPadIconPos;
    }
    public void setButtonLayerWidth(float value) {
        m_buttonLayerWidth = value;
    }

    protected void setSignFormat(int format) { m_format = format; }
    public void setFrameInfo(String value) { m_frameInfo = value; }
    public void setPathRatio(float value) {
        m_pathRatio = value;
    }

    protected void setGroupPadRect(float x, float y, float width, float height) {
        mGroupRect.set(x, y, x + width, y + height);
    }

    public void setComponentBitmap(Bitmap bitmap) {
        clearBitmap(true);
        isBitmapClear = false;
        this.bitmap = bitmap;

        clearSignPathData();
    }

    protected void setComponentGravity(int gravity, boolean eform) {
        boolean isR2L_before = isReverseTextToken(getComponentGravity());

        setComponentTextGravity(gravity);

        boolean isR2L_after = isReverseTextToken(getComponentGravity());

        // Tokens are rebuilt only when the reading direction flips, since their order depends on
        // it.
        if (isR2L_before != isR2L_after)
            m_text_tokens = getTextToken(m_text, isR2L_after);

        setIsEform(eform);
    }

    protected void setComponentGroupName(String groupName, int pageIndex) {
        m_groupName = groupName;
        m_pageIndex = pageIndex;
    }
    protected void setComponentPenWidth(float r, float g, float b) {
        mThick.setThickness(0, r, false);
        mThick.setThickness(1, g, false);
        // A negative third width is clamped to zero for the thickness, while its sign alone marks
        // that there is no meta sign.
        mThick.setThickness(2, Math.max(0, b), false);
        mThick.setHasNoMetaSign(b < 0);
    }

    protected void setComponentSize(float width, float height) {
        m_sWidth = width;
        m_sHeight = height;
    }

    protected void setComponentText(String text) {
        m_text = text;
        m_text_tokens = getTextToken(text, isReverseTextToken(getComponentGravity()));
    }

    public void setComponentTextScale(float scale) {
        // Non-positive scales fall back to 1.0 so text is never drawn at zero or negative scale.
        m_textScale = scale;
        if (scale <= 0)
            m_textScale = 1.0f;
    }

    protected void setComponentTextSize(float size, float scale) {
        // The absolute value keeps the size positive when either factor is negative, e.g. -12 *
        // 1.5 gives 18.
        m_textSize = Math.abs(size * scale);
    }

    protected void setComponentPath(Path path, long nativeHandle, String pointData, int size, int sign_pressure, String frameInfo, float ratio) {
        clearBitmap(true);
        isBitmapClear = false;
        // When a path already exists and differs from the incoming one, the replacement is made
        // while holding the old path's lock, so a drawer synchronized on it never sees the field
        // change mid-use.
        if (getSignPath() != null && getSignPath() != path ) {
            synchronized (getSignPath()) {
                m_path = new OZPathSkia();
            }
        } else {
            if (getSignPath() != path)
                m_path = new OZPathSkia();
        }

        // Passing the current path back in is a no-op for the geometry: the native handle and
        // contents are only copied into a freshly created path.
        if (getSignPath() != path) {
            getSignPath().setNative(nativeHandle);
            getSignPath().set(path);
        }

        setSignPressureMode(sign_pressure);
        setFrameInfo(frameInfo);
        setPathRatio(ratio);

        // The point string is loaded with import_req false, so it is stored only when a path
        // object exists.
        setComponentPathString(pointData, false);
        setSignBytesLength(size);
    }

    protected void setTriggerEventInterval(int value) {
        setCommitInterval(value);
    }

    public void setCommitInterval(int value) {
        commitInterval = value;
    }
    public void setLastCommitTime(long value) {
        lastCommitTime = value;
    }

    @Override
    protected void setFlushInputControls(boolean flush) {
        super.setFlushInputControls(flush);
        // After a flush in dialog or zoom mode, scrolling is re-enabled and the redraw is delayed
        // 300 ms to let the layout settle.
        if ((isSignModeDialog() || isSignModeZoom()) && flush) {
            endIgnoreScrollEvent();
            postDelayed(new Runnable() {
                public void run() {
                    postInvalidate();
                }
            }, 300);
        }
    }

    protected void setZoomStyleBorderColor(int borderColor) {
        // Swaps the low and high bytes of the incoming value and forces full alpha, so 0x0000FF
        // becomes 0xFFFF0000 and 0x123456 becomes 0xFF563412; the same conversion is applied to
        // the pen color.
        m_borderColor = (borderColor & 0xff) << 16 | (borderColor & 0xff00) | ((borderColor & 0xff0000) >> 16);
        m_borderColor = 0xff000000 | m_borderColor;
    }
    protected void setZoomScale(float scale, float x, float y) {
        m_toZoomScale = scale;
        m_toX = x;
        m_toY = y;
    }

    protected void setSignPadType(int modeType, int viewType) {
        m_signModeType = modeType;
        m_signViewType = viewType;
    }

    protected void setSignPenColor(int penColor) {
        // swap the red and blue channels and make the color opaque
        m_signPenColor = (penColor & 0xff) << 16 | (penColor & 0xff00) | ((penColor & 0xff0000) >> 16);
        m_signPenColor = 0xff000000 | m_signPenColor;
        m_paint.setColor(m_signPenColor);
    }

    public OZPathSkia setSignPath() {
        return m_path;
    }

    public void setSignDrawMode(int type) {
        m_signDrawMode = type;
    }

    public void setSignBytesLength(int length) {
        m_pointExtBytesLength = length;
    }

    public void setSignBytesLengthDefault() {
        setSignBytesLength(68);
    }

    public void setSignView(OZSignView signView) {
        if (isSignModeKeyPadLike())
            mSignView = signView;
    }

    public void setSealBitmap(Bitmap seal, boolean isValueEmpty) {
        // The empty flag is recorded before the early return so the seal manager reflects an empty
        // value even when no bitmap is stored.
        if (sealManager != null)
            sealManager.mIsValueEmpty = isValueEmpty;

        if (isValueEmpty)
            return;

        // A null seal for a non-empty value is also treated as empty.
        if (seal == null && sealManager != null)
            sealManager.mIsValueEmpty = true;

        // The previous seal is recycled before being replaced, so callers must not keep using a
        // bitmap they passed in earlier.
        if (sealBitmap != null)
            sealBitmap.recycle();
        sealBitmap = seal;
    }

    public void setImageBitmap(boolean b) {
        String img64 = "";
        if (isSignDrawBitmapMode()) {
            if (isUseReusableData())
                nativeOnImageBitmap();
        } else {
            // With no point data the path is reset and the stored bitmap, if still usable, is sent
            // as base64; otherwise the point string itself is sent, and an empty string is sent
            // when neither exists.
            if (!hasSignPathData()) {
                synchronized (getSignPath()) {
                    getSignPath().reset();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    img64 = getImageBase64(bitmap);
                }
            } else {
                img64 = getImagePathData();
            }
            nativeOnImageData(img64, b);
        }
        postInvalidate();
        repaint();
    }

    public void updateKeepRatioPath(float ratio) {
        String pathString = null;
        if (!isEmptyComponent())
            if(nativeIsReusableData())
                pathString = getImagePathData();

        nativeUpdateKeepRatioPath(pathString, ratio);
    }

    public boolean tryCreateEmptyUpdatePath(int type) {
        return nativeTryCreateEmptyUpdatePath(type);
    }

    public void updatePath(OZPathSkia p, float ratio, boolean render, float scale_x, float scale_y, float scale_value, float page_zoom, boolean isZoom, boolean is_isEform, updatePathCallback callback) {
        if (p == null)
            p = getSignPath();

        if (p != null) {
            synchronized (p) {
                // In eform mode an existing temporary update path takes precedence, signalled by
                // passing null instead of the point data.
                nativeUpdatePath(is_isEform && nativeExistUpdateTempPath() ? null : getUpdateImagePathData(), p, render, ratio, scale_x, scale_y, scale_value, page_zoom, isZoom);
            }

            // The callback runs only when a path was available to update.
            if (callback != null)
                callback.OnUpdate();
        }
    }

    public void updatePath(OZPathSkia p, float scale_y, float scale_value, float page_zoom, boolean isZoom, boolean is_isEform) {
        if (p == null)
            p = getSignPath();

        if (p != null)
            synchronized (p) {
                nativeUpdatePath(is_isEform && nativeExistUpdateTempPath() ? null : getUpdateImagePathData(), p, true, 1.0f, 1.0f, scale_y, scale_value, page_zoom, isZoom);
            }
    }

    public void setIsClearSign() {
        nativeSetIsClearSign();
    }

    public void setIsReusableData(boolean value) {
        if (!isEmptyComponent())
            nativeSetIsReusableData(value);
    }

    public void updateReusablePath(OZSignView signView) {
        if (signView == null) return;
        ICSignPadWnd ic = signView.getICParent();
        if (ic == null) return;
        // Reusable data is reloaded only when the reusable button or auto-reuse is enabled;
        // otherwise the view is left as is.
        boolean isImmediately = !(ic.nativeIsShowReusableButton() || ic.nativeIsAutoReusable());
        if (isImmediately) return;
        signView.clear();
        ic.nativeUpdateReusableSignPath();
        // Loading reusable data is not a user edit, so the changed flag is cleared before the data
        // is marked reusable.
        ic.notChanged();
        ic.setIsReusableData(true);
        signView.updateSign();
    }

    public void setEraseMode(boolean value) {
        mEraseMode = value;
    }

    public void setSignPressureMode(int value) {
        m_signPressureMode = value;
    }

    public void showKeyBoard() {

        InputMethodManager inputMgr = (InputMethodManager) getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // The soft keyboard is toggled when it is already accepting text or its stored height is
        // at most 100, which treats a small height as not effectively shown.
        if (inputMgr.isAcceptingText() || OZStorage.getKeyBoardSize(getContext()) <= 100)
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);

        mShownKeyboard = true;
    }

    public void setShowThis(boolean value) {
        showThis = value;
    }

    public void setComponentPathString(String pointData, boolean import_req) {
        // Clearing and appending happen under the buffer's lock so readers never see a
        // half-replaced path string.
        synchronized (getSignPathData()) {
            clearSignPathData();
            if (getSignPath() != null || import_req) {
                // Everything before the first "M" (move-to) is discarded; if no "M" is present the
                // buffer stays empty after the clear.
                int begin_index = pointData.indexOf("M");
                if (begin_index >= 0) {
                    String appendPath = pointData.substring(begin_index);
                    // A trailing space is kept so later appended segments stay separated from the
                    // last coordinate.
                    if (!appendPath.endsWith(" ")) {
                        appendPath = appendPath + " ";
                    }

                    getSignPathData().append(appendPath);
                }
            }
        }
    }

    public void setSignPathData(String sign_data) {
        m_path_buffer.append(sign_data);
        if (isEmptyComponent())
            m_path_last_buffer.append(sign_data);
    }

    @Override
    protected void showPrevNextComp(String componentType, boolean isPrev) {
        addStatus(4);
        int response_type = isPrev ? m_prevCompSignpadType : m_nextCompSignpadType;

        // In keypad-like modes the keyboard is closed only when the target pad type is negative in
        // plain pad mode.
        if (isSignModePadLikeKeepRatio()) {
            mShownKeyboard = false;
            signGroupKeyPadConfirmButtonClick();
            if (getDialogController() != null) {
                boolean z = response_type > -1;
                if (!z && isSignModePad())
                    closeKeyBoard();

                clearGroup();
            }
        } else {
            setNotInvalidate(true);
            if (getDialogController() != null)
                clearGroup();
        }
        // The switch to the previous or next component is delayed 500 ms unless input rendering is
        // active.
        super.showPrevNextComp(componentType, isPrev, isInputRender()? 0 : 500);
    }

    public void startTempPath(float x, float y, byte[] point_data, float f) {
        nativeTempPathStart(x, y, point_data, f);
    }

    public void updateTempPathClear() {
        nativeUpdateTempPathClear();
    }

    public void startUpdateTempPath(float x, float y, byte[] point_data) {
        // Coordinates are rounded to three decimals through an English-locale string so the
        // decimal separator is always a dot, e.g. 12.34567 becomes 12.346.
        nativeUpdateTempPathStart(Float.valueOf(String.format(Locale.ENGLISH, "%.3f", x)), Float.valueOf(String.format(Locale.ENGLISH, "%.3f", y)), point_data);
    }

    public void showWindow(float a) {
        // A second dialog is never opened while one is showing; the mode then picks exactly one
        // way to show, or none.
        if (isDialogShowing()) {
            Log.i("OZViewer", "Already dialog showing");
            return;
        }

        if (isSignModePad()) {
            showWindowKeyPad(a);
        } else if (isSignModeDialog()) {
            showWindowDialog(a);
        } else if (isSignModeZoom()) {
            showWindowZoom(a);
        } else if (isSignModeEmbedded()) {
            showWindowEmbedded(a);
        }
    }

    void signPadSave(boolean use_dev_inspect) {
        // Saving happens on a change, on reusable data, or on an inspected save while input is
        // still unfinished; only inspected saves clear the changed flag.
        if (isChanged || isUseReusableData() || (!isEndInputChange() && use_dev_inspect)) {
            if (isSignDrawPathMode()) {
                setImageBitmap(use_dev_inspect);
            } else if (isSignDrawBitmapMode()) {
                // A pending clear is applied to the bitmap before its image is produced.
                if (isBitmapClear)
                    clearBitmap(true);

                setImageBitmap(use_dev_inspect);
            }

            if(use_dev_inspect)
                notChanged();
        }
    }

    void signPadConfirm() {
        removeSignView();
        signPadSave(true);

        if (getDialogController() == null) {
            isShow = false;
            mShownKeyboard = false;
            setStatus(0);
        }
    }

    public void signGroupKeyPadConfirmButtonClick() {
        if (getDialogController() != null)
            clearGroup();
    }

    public void signGroupConfirmButtonClick() {
        if (getDialogController() != null)
            clearGroup();
    }

    public void signGroupPadKeyPadInitButtonClick(ViewGroup m) {
        if (m == null)
            return;

        int count = m.getChildCount();
        // Only a container whose first child is a group keypad view is treated as a group; every
        // child is then cleared.
        if (count > 0 && m.getChildAt(0) instanceof OZSignPadGroupKeyPadWndView) {
            for (int i = 0; i < count; i++) {
                OZSignPadGroupKeyPadWndView p = ((OZSignPadGroupKeyPadWndView) m.getChildAt(i));
                p.getSignView().clearByButton();
                // With a positive commit interval each cleared pad commits its empty image right
                // away.
                if (getCommitInterval() > 0)
                    p.getICParent().setImageBitmap(true);
            }
            repaint();
        }
    }

    public void signGroupPadInitButtonClick() {
        if (getDialogController() == null) return;

        View v = getDialogController().getContentView();

        if (v instanceof FrameLayout) {
            FrameLayout frm_4Layout = (FrameLayout) v;
            int count = frm_4Layout.getChildCount();
            if (count > 0 && frm_4Layout.getChildAt(0) instanceof OZSignPadGroupWnd) {
                for (int i = 0; i < count; i++) {
                    OZSignPadGroupWnd space = ((OZSignPadGroupWnd) frm_4Layout.getChildAt(i));
                    space.getSignView().clearByButton();
                    if (getCommitInterval() > 0)
                        space.getICParent().setImageBitmap(true);
                }
            }
            // The repaint is delayed 150 ms so the cleared pads are drawn first.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    repaint();
                }
            }, 150);

        }
    }

    public void unbindImagePickerAndSignPadReferences() {
        if (mVideoAuditView != null)
            if (isSignModeVideo())
                mVideoAuditView.unbindImagePickerAndSignPadReferences();
    }
}
