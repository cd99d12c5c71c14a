/*
 * Input component that takes a picture with an ImagePickerView camera or from the gallery and
 * stores it as a JPEG data URL value. A taken or picked bitmap goes through
 * OnConfirmUpdateImageView, which compresses it, passes the bytes through the interface's image
 * filter, Base64-encodes them into the value and shows the filtered image. updateInternal turns a
 * changed value back into a bitmap for display, and the reset button clears it. Flash and facing
 * changes from the camera toolbar are passed on to the interface.
 */
package oz.viewer.ui.df.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

import oz.resource.OZAndroidResource;
import oz.util.view.camera.ImagePickerView;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFInputCompImagePicker extends DFInputCompImageBase implements View.OnClickListener, ImagePickerView.OnImagePickerListener {
    private ImagePickerView mImagePickerView;
    /**
     * Icon size of the gallery button, converted through DFUtils.toDP.
     */
    private static final int DP_IMAGE_SIZE = 24;
    private DFSelectItemView mGalleryBtn;
    public DFInputCompImagePicker(Context context, DFImageInterface compInter) {
        super(context, compInter);
    }

    /**
     * Builds the value as "data:image/jpg;base64," followed by the encoded, filtered JPEG;
     * updateInternal looks for this prefix, finding "base64," at index 15. The displayed bitmap is
     * decoded from the filtered bytes, so it shows what was stored rather than the raw capture.
     */
    private void OnConfirmUpdateImageView(Bitmap bitmap) {
        if(bitmap != null && mResetButton.getVisibility() == View.INVISIBLE)
            mResetButton.setVisibility(View.VISIBLE);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality comes from the interface, and compression happens before the filter, so the
        // filter receives JPEG bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, getInterface().getJPGQuality(), byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        byte[] filteredByteArray = getInterface().applyImageFilter(byteArray);
        byte[] encoding = Base64.encode(filteredByteArray,Base64.NO_WRAP);
        String jsonEncodedData = "data:image/jpg;base64," + new String(encoding);
        // set Base64 Encoding data
        setValue(jsonEncodedData);
        Bitmap result = BitmapFactory.decodeByteArray(filteredByteArray, 0, filteredByteArray.length);
        mImagePickerView.setImageBitmap(result);
    }
    @Override
    public void OnCancel(int intResult) {

    }

    public void OnImagePickerPickedImage(Object path) {
        // The picked object is cast to Bitmap and handled the same way as a camera shot.
        OnConfirmUpdateImageView((Bitmap)path);

    }

    @Override
    public void OnSetFacingMode(int mode) {
        getInterface().setImagePickerFacingModeOpt(mode);
    }

    @Override
    public void OnSetFlashMode(int mode) {
        getInterface().setImagePickerFlashModeOpt(mode);
    }

    public void OnSetImagePickerFacingModeOpt(int mode) {
        getInterface().setImagePickerFacingModeOpt(mode);
    }
    public void OnSetImagePickerFlashModeOpt(int mode) {
        getInterface().setImagePickerFlashModeOpt(mode);
    }


    @Override
    public void OnStopSpeech() {
        getInterface().stopSpeech();
    }

    @Override
    public void OnTakePicture(Bitmap bitmap) {
        OnConfirmUpdateImageView(bitmap);
    }

    @Override
    protected void addViewAfter() {
        // The gallery button goes below the base layout in mLayout, with a 24 dp icon and a 10 dp
        // top margin.
        int sizeDP = DFUtils.toDP(getContext(), DP_IMAGE_SIZE);

        Drawable drawable = DFUtils.getImageDrawable(getContext(), 20);
        Drawable newDrawable = DFUtils.getMakeDrawable(getContext(), drawable, DFStyleManager.IC_IMAGEPICKER_IS_USE_GALLERYBUTTON_COLOR, DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_COLOR, DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_IMAGE);
        mGalleryBtn = new DFSelectItemView(getContext(), newDrawable, 30, DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BACKGROUND_COLOR, DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BORDER_COLOR, DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BORDER_THICK);
        mGalleryBtn.setImageViewSize(sizeDP);
        mGalleryBtn.setText(OZAndroidResource.getResource("camera.gallery"));
        mGalleryBtn.setOnClickListener(this);
        int marginDp = 10;
        int margin = DFUtils.toDP(getContext(), marginDp);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, 0);

        mLayout.addView(mGalleryBtn, params );
    }

    @Override
    protected void create(int width, int height) {
        addView(getContentLayout(width, height));

        if(getValue() == null || getValue().toString().isEmpty())
            mResetButton.setVisibility(INVISIBLE);
    }

    @Override
    protected void disposeInternal(boolean isDispose) {
        super.disposeInternal(isDispose);
        if(isDispose) {
            if (mImagePickerView != null)
                mImagePickerView.dismiss();
        }

    }

    @Override
    protected int getIconColorKey() {
        return DFStyleManager.IC_IMAGEPICKER_CAMERA_ICON_COLOR;
    }

    @Override
    protected int getIconImageKey() {
        return DFStyleManager.IC_IMAGEPICKER_CAMERA_ICON_IMAGE;
    }

    @Override
    FrameLayout getImagePickerView() {
        // The view is created once and reused, but its ratio and toolbar properties are applied
        // again on every call.
        if(mImagePickerView == null)
            mImagePickerView = new ImagePickerView(getContext());
        mImagePickerView.setPictureRatio(getInterface().getCompRatio());
        mImagePickerView.setProperty(getInterface().isCameraShowToolbar(), getInterface().isCameraToolbarFlash(), getInterface().isCameraToolbarFacing(),getInterface().getFlashMode(), getInterface().getFacingMode() );
        return mImagePickerView;
    }

    @Override
    int getImageResourceID() {
        return 27;
    }

    @Override
    protected int getIsUseIconColorKey() {
        return DFStyleManager.IC_IMAGEPICKER_IS_USE_CAMERA_ICON_COLOR;
    }

    @Override
    public boolean isEnableOnClick() {
        // Capture is enabled only while no image value is stored.
        return getValue() == null || getValue().toString().isEmpty();
    }

    @Override
    public void onClick(View v) {
        if(v == mImageLayout) {
            mResetButton.setVisibility(View.VISIBLE);
        } else if(v == mResetButton) {
            // Reset clears the value and redraws, which leaves the picker empty.
            setValue(null, true);
            update(false);
            mResetButton.setVisibility(View.INVISIBLE);
        }else if(v == mGalleryBtn ) {
            // Opens a chooser for any image type; Android delivers the pick to the activity's
            // onActivityResult with request code 13006.
            Intent intent = new Intent(Intent.ACTION_PICK);
            // 모든 이미지 or 특정 이미지 (ex. 모든 종류 이미지 : "image/*" , jpg : "image/jpeg", png : "image/png" )
            intent.setType("image/*");
            ((Activity)getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"), 13006);
        }
    }

    @Override
    public void setBitmapResult(Object path, String jsonResult, int reqCode) {
    }

    @Override
    void setOnClickListener() {
        mImagePickerView.setOnTakePictureListener(this);
        mResetButton.setOnClickListener(this);
        mImagePickerView.setOnTouchListener(DFOnTouchListener);
    }

    @Override
    protected void updateInternal(boolean isAll) {
        Object value = getValue();
        // Uses the same data URL parsing as the ID component: only a changed value longer than 12
        // characters that starts with "data:" and contains "base64," is decoded. Anything else,
        // including a decode error, clears the picture.
        if (isValueChanged()) {

            Bitmap bitmap = null;
            if (value != null) {
                String jpegData = value.toString();
                if(jpegData.length() > 12 && jpegData.startsWith("data:")){
                    final String base64Pre = "base64,";
                    int index = jpegData.indexOf(base64Pre);
                    if(index > -1) {
                        String base64Data = jpegData.substring(index + base64Pre.length());
                        try {
                            byte[] decoded = Base64.decode(base64Data,Base64.NO_WRAP);
                            if (decoded != null) {
                                bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
            mImagePickerView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void updateSizeChanged(int width, int height) {
        ViewGroup.LayoutParams layoutParams = mImageLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height= height;
        mImageLayout.setLayoutParams(layoutParams);

        // Unlike the ID component, this one centres the camera view and has no paper item widths
        // to match.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height,Gravity.CENTER);
        mImagePickerView.setLayoutParams(frameParams);
        updateRootFrameLayoutSize(width,height);
    }
}
