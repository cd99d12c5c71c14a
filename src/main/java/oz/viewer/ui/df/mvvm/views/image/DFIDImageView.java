/*
 * ID-document image field built on ImageIDView. During preview, each frame is offered to script
 * through the ONPREVIEW event, whose handlers can return guide and mosaic settings and a result
 * code. A 999 or 997 result stages a value and bitmap that OnTakePicture later commits. When the
 * model lists more than one ID paper type, a list of choices replaces the image until a value
 * exists, and picking one fires ONIDSELECT with its index. Staged state lives in
 * mJPGBase64EncodingData and mBitmap between preview and capture.
 */
package oz.viewer.ui.df.mvvm.views.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.HashMap;

import oz.main.MainFrameView;
import oz.util.view.camera.ImageIDView;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.ctrl.DFImageRecognitionData;
import oz.viewer.ui.df.view.DFSelectItemView;

public class DFIDImageView extends DFBaseImagePickerView implements ImageIDView.OnIDListener {
    private ImageIDView mImageIDView;
    /**
     * Pending value and bitmap from setBitmapResult, committed and cleared by OnTakePicture.
     */
    private String mJPGBase64EncodingData;
    private Bitmap mBitmap;
    /**
     * Parallel arrays: mIDs[i] is the tag and mNames[i] the label of the i-th paper choice.
     */
    private int[] mIDs;
    private String[] mNames;
    private LinearLayout mIDPaperInfoLayout;

    public DFIDImageView(Context context, DFImageViewModel viewModel) {
        super(context, viewModel);
        initView();
        updatePickerView();
    }

    void initView() {
        addView(getContentLayout(LayoutParams.MATCH_PARENT, 700));
        updateButtons();

        String fdcrMessage = viewModel.imageModel.initIDScanFilter;
        // A null or non-empty filter message hides the whole image frame and shows the message in
        // an alert whose button listener is empty.
        if (fdcrMessage == null || !fdcrMessage.isEmpty()) {
            hideAllLayout(true);
            MainFrameView.AlertDialog("", fdcrMessage, new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (viewModel.imageModel.idPaperInfo != null) {
            mIDPaperInfoLayout = new LinearLayout(getContext());
            mIDPaperInfoLayout.setOrientation(LinearLayout.VERTICAL);
            int length = 0;
            // Slot 1 of idPaperInfo must be an array of [Integer id, String name] pairs. A null or
            // empty array yields an empty list and leaves mIDs null.
            Object[] objs = (Object[]) viewModel.imageModel.idPaperInfo[1];
            if (objs != null)
                length = objs.length;
            if (length > 0) {
                mIDs = new int[length];
                mNames = new String[length];
                for (int idx = 0; idx < length; idx++) {
                    Object[] obj = (Object[]) objs[idx];
                    mIDs[idx] = (Integer) obj[0];
                    mNames[idx] = (String) obj[1];
                    DFSelectItemView item = new DFSelectItemView(getContext());
                    item.setText(mNames[idx]);
                    item.setTag(mIDs[idx]);
                    item.setOnClickListener(this);
                    int topMargin = DFUtils.toDP(getContext(), 10);
                    LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    pl.setMargins(0, topMargin, 0, 0);
                    mIDPaperInfoLayout.addView(item, pl);
                }
            }
            // Added to the root frame over the image layout; updatePaperInfoView decides which of
            // the two is visible.
            mRootFrameLayout.addView(mIDPaperInfoLayout);
        }
        updatePaperInfoView();
    }

    private void updatePaperInfoView() {
        // With more than one choice, an empty value shows only the list and a stored value shows
        // only the image. With one or no choices, the list is hidden and image visibility is left
        // as it was. For example, three choices and an empty value show the list.
        if (hasManyFilter()) {
            if (!hasValue()) {
                hideImageIDView(true);
                hideIDPaperInfoView(false);
                mRootFrameLayout.requestLayout();
                return;
            } else {
                hideImageIDView(false);
            }
        }
        hideIDPaperInfoView(true);
    }

    private void hideIDPaperInfoView(boolean isHide) {
        if (mIDPaperInfoLayout != null)
            mIDPaperInfoLayout.setVisibility(isHide ? GONE : VISIBLE);
    }

    private void hideImageIDView(boolean isHide) {
        // The round button wrapper and the ID view are toggled together.
        mImageLayout.setVisibility(isHide ? GONE : VISIBLE);
        mImageIDView.setVisibility(!isHide ? VISIBLE : GONE);
    }

    @Override
    public void willShowDialog(Dialog dialog) {
        executeEvent(DF_EVENT_IMAGEVIEW_ONSTARTPREVIEW, null);
    }

    @Override
    public void willDismissDialog(Dialog dialog) {
        executeEvent(DF_EVENT_IMAGEVIEW_ONFINISHPREVIEW, null);
    }

    /**
     * The 14 infos slots carry, in order, the detection rectangle, bitmap size, rotation, camera
     * type and the focus, shutter and preview flags. ONPREVIEW handlers fill the map: id_guide
     * must hold five ints, id_mosaic an int and a String, and result a [code, value String,
     * payload] array. Returns the result code, or -1 when no result array was set.
     */
    @Override
    public int OnTakePreview(DFImageRecognitionData data) {
        // the last two slots are left as zero
        int[] infos = new int[]{data.mRectWidth, data.mRectHeight, data.mRectLeft,
                data.mRectTop, data.mBitmapWidth, data.mBitmapHeight
                , data.mRotation, data.mCameraType, data.mIsFocused, data.mIsOnceFocused, data.mIsForceShutter, data.mIsPreview, 0, 0};
        HashMap map = new HashMap();
        map.put(ONPREVIEW_ARG_NAME_BITMAP, data.mBitmap);
        map.put(ONPREVIEW_ARG_NAME_DATA, data.mData);
        map.put(ONPREVIEW_ARG_NAME_INFOS, infos);

        map.put(ONPREVIEW_ARG_NAME_RESULT, null);
        map.put(ONPREVIEW_ARG_NAME_ID_GUIDE, null);
        map.put(ONPREVIEW_ARG_NAME_ID_MOSAIC, null);

        executeEvent(DF_EVENT_IMAGEVIEW_ONPREVIEW, map);
        Object result = map.get(ONPREVIEW_ARG_NAME_RESULT);
        Object id_guide = map.get(ONPREVIEW_ARG_NAME_ID_GUIDE);
        Object id_mosaic = map.get(ONPREVIEW_ARG_NAME_ID_MOSAIC);
        if (id_guide != null) {
            Object[] infoids = (Object[]) id_guide;
            setIDGuideInfo((int) infoids[0], (int) infoids[1], (int) infoids[2], (int) infoids[3], (int) infoids[4]);
        }
        if (id_mosaic != null) {
            Object[] infoids = (Object[]) id_mosaic;
            setIDGuideMosaicInfo((int) infoids[0], (String) infoids[1]);
        }

        if (result != null && (result instanceof Object[])) {
            Object objs[] = (Object[]) result;
            int code = (int) objs[0];
            setBitmapResult(objs[2], (String) objs[1], code);
            return code;
        }
        return -1;
    }

    public void setIDGuideMosaicInfo(int fontsize, String color) {
        mImageIDView.setIDGuideMosaicInfo(fontsize, color);
    }

    public void setIDGuideInfo(int size, int thickness, int width, int height, int color) {
        mImageIDView.setIDGuideInfo(size, thickness, width, height, color);
    }

    @Override
    public void setBitmapResult(Object obj, String value, int code) {
        // Code 999 stages the string as the value and parses it as a data URI for the bitmap. Code
        // 997 stages the payload as a Bitmap but keeps the earlier value. Other codes, or a null
        // payload, change nothing.
        if (code == 999 && obj != null) {
            mBitmap = parseValue(value);
            mJPGBase64EncodingData = value;
        } else {
            if (code == 997
                    && obj != null) {
                mBitmap = (Bitmap) obj;
            }
        }
    }

    @Override
    public boolean getForceShoot() {
        return viewModel.imageModel.isForceShoot;
    }

    /**
     * The bitmap argument is ignored and the staged pair is committed instead, so with nothing
     * staged the value becomes null and no image shows. Staging is then cleared, the dialog
     * dismissed and the choice list refreshed.
     */
    @Override
    public void OnTakePicture(Bitmap bitmap) {
        setValue(mJPGBase64EncodingData, mBitmap);
        mJPGBase64EncodingData = null;
        mBitmap = null;
        mImageIDView.dismiss();
        updatePaperInfoView();
    }

    @Override
    public void closeDialog() {
        mImageIDView.dismiss();
    }

    @Override
    public void updateView() {
        mImageIDView.setPictureRatio(viewModel.imageModel.compRatio);
        updatePickerView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // After the base class clears the value, refreshing brings the choice list back when there
        // are several choices.
        if (v == mResetButton) {
            updatePaperInfoView();
        } else {
            if (viewModel.imageModel.idPaperInfo != null) {
                // Matches the clicked item's tag against the IDs and reports its index, not the
                // ID. With mIDs {3, 7}, tag 7 fires ONIDSELECT with 1 and then triggers the ID
                // view's own click.
                for (int idx = 0; idx < mIDs.length; idx++) {
                    if ((int) v.getTag() == mIDs[idx]) {
                        callIDSelect(idx);
                        mImageIDView.runOnClick();
                    }
                }
            }
        }
    }

    protected void callIDSelect(int idx) {
        executeEvent(DF_EVENT_IMAGEVIEW_ONIDSELECT, idx);
    }

    @Override
    protected FrameLayout getImagePickerView() {
        // A new ImageIDView is created on each call rather than reused.
        mImageIDView = new ImageIDView(getContext());
        mImageIDView.setPictureRatio(viewModel.imageModel.compRatio);
        mImageIDView.setShowMaskArea(viewModel.imageModel.showMaskArea);
        mImageIDView.setErrorMessage(viewModel.imageModel.errorMessage);
        mImageIDView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch-down reports choice index 0. Returning false lets the view still
                // handle the touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    callIDSelect(0);
                }
                return false;
            }
        });
        return mImageIDView;
    }

    @Override
    protected void setOnClickListener() {
        super.setOnClickListener();
        mImageIDView.setOnIDListener(this);
    }

    @Override
    protected void updateBitmap(Bitmap bitmap) {
        mImageIDView.setImageBitmap(bitmap);
    }

    private void hideAllLayout(boolean isHide) {
        mRootFrameLayout.setVisibility(isHide ? GONE : VISIBLE);
    }

    public boolean hasManyFilter() {
        // True only with at least two choices.
        return (mIDs != null && mIDs.length > 1);
    }
}
