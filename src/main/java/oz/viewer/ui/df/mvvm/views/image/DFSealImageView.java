/*
 * Hosts an ImageSealView inside the base picker and routes each camera preview frame to a script
 * event, buffering what that event returns until the picture is taken. OnTakePreview packs frame
 * data into a map, fires the event, and hands the reply to setBitmapResult, which keeps a bitmap
 * and possibly its encoded string. OnTakePicture then commits the buffered pair through setValue,
 * clears it and closes the seal view. Dialog show and dismiss are also reported as script events.
 */
package oz.viewer.ui.df.mvvm.views.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import java.util.HashMap;

import oz.util.view.camera.ImageSealView;
import oz.viewer.ui.df.ctrl.DFImageRecognitionData;

public class DFSealImageView extends DFBaseImagePickerView implements ImageSealView.OnSealListener {

    private Bitmap mBitmap;
    private String mJPGBase64EncodingData;
    private ImageSealView mImageSealView;

    public DFSealImageView(Context context, DFImageViewModel model) {
        super(context, model);

        initView();
        updatePickerView();
    }

    private void initView() {
        addView(getContentLayout(LayoutParams.MATCH_PARENT, 700));
        updateButtons();
    }

    @Override
    public void OnTakePicture(Bitmap bitmap) {
        // Commits the buffered values from setBitmapResult rather than the bitmap argument, then
        // clears them so a later capture cannot reuse them.
        setValue(mJPGBase64EncodingData, mBitmap);
        mBitmap = null;
        mJPGBase64EncodingData = null;

        mImageSealView.dismiss();
    }

    @Override
    public int OnTakePreview(DFImageRecognitionData data) {
        // Twelve slots are filled; indices 12 and 13 stay 0.
        int[] infos = new int[14];
        infos[0] = data.mRectWidth;
        infos[1] = data.mRectHeight;
        infos[2] = data.mRectLeft;
        infos[3] = data.mRectTop;
        infos[4] = data.mBitmapWidth;
        infos[5] = data.mBitmapHeight;
        infos[6] = data.mRotation;
        infos[7] = data.mCameraType;
        infos[8] = data.mIsFocused;
        infos[9] = data.mIsOnceFocused;
        infos[10] = data.mIsForceShutter;
        infos[11] = data.mIsPreview;

        HashMap m = new HashMap();
        m.put("bitmap", data.mBitmap);

        m.put("data", data.mData);
        m.put("infos", infos);
        // The handler is expected to replace this with an Object[] of result code, JSON string and
        // bitmap data, read back below.
        m.put("result", null);
        executeEvent(-1728053246, m);

        Object result = m.get("result");
        if (result!=null && result instanceof Object[]) {
            int resultCode = (int)((Object[])result)[0];
            String json = (String)((Object[])result)[1];
            Object bitmapData = ((Object[])result)[2];

            setBitmapResult(bitmapData, json, resultCode);

            // A 997 reply without bitmap data is reported as 998; for example {997, json, null}
            // returns 998 and stores nothing.
            if (bitmapData == null && resultCode == 997) {
                return 998;
            }

            return resultCode;
        }
        // -1 means the handler left no array in the map.
        return -1;
    }

    @Override
    public void closeDialog() {
        mImageSealView.dismiss();
    }

    @Override
    protected FrameLayout getImagePickerView() {
        mImageSealView = new ImageSealView(getContext());
        mImageSealView.setPictureRatio(viewModel.imageModel.compRatio);
        return mImageSealView;
    }

    @Override
    public void setBitmapResult(Object bitmap, String json, int resultCode) {
        // For 999 the bitmap is rebuilt from the JSON string via parseValue and the string is kept
        // as the encoded data; for 997 the bitmap object is kept as is and the encoded string is
        // left unchanged; any other code stores nothing.
        if (resultCode == 999) {
            if (bitmap!=null) {
                mBitmap = parseValue(json);
                mJPGBase64EncodingData = json;
            }
        } else if (resultCode == 997) {
            if (bitmap != null) {
                mBitmap = (Bitmap) bitmap;
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        super.setOnClickListener();
        mImageSealView.setOnTakePictureListener(this);
    }

    @Override
    protected void updateBitmap(Bitmap bitmap) {
        mImageSealView.setImageBitmap(bitmap);
    }

    @Override
    public void updateView() {
        // The ratio is reapplied from the model before the picker refresh, since the model may
        // have changed since creation.
        mImageSealView.setPictureRatio(viewModel.imageModel.compRatio);
        updatePickerView();
    }

    @Override
    public void willDismissDialog(Dialog dialog) {
        executeEvent(-1728053245, null);
    }

    @Override
    public void willShowDialog(Dialog dialog) {
        executeEvent(-1728053247, null);
    }
}
