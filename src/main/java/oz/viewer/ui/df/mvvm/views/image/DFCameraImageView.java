/*
 * Camera-backed image field. An ImagePickerView shows the current image and takes pictures, and an
 * optional gallery button opens the system picker; both routes end in onImageChanged with JPEG
 * bytes. Construction builds the layout and then loads any stored data-URI value into the picker.
 * Flash and facing changes are forwarded as image-view events, and updateView reapplies the
 * model's camera settings.
 */
package oz.viewer.ui.df.mvvm.views.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import oz.resource.OZAndroidResource;
import oz.util.view.camera.ImagePickerView;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFGalleryButtonView;

public class DFCameraImageView extends DFBaseImagePickerView implements ImagePickerView.OnImagePickerListener {
    private static final int DP_IMAGE_SIZE = 24;
    ImagePickerView mImagePickerView;
    private DFGalleryButtonView mGalleryBtn;

    public DFCameraImageView(Context context, DFImageViewModel viewModel) {
        super(context, viewModel);
        initView();
        updatePickerView();
    }

    private void initView() {
        // Width fills the parent and height is the raw value 700.
        addView(getContentLayout(LayoutParams.MATCH_PARENT, 700));
        updateButtons();
    }

    @Override
    protected FrameLayout getImagePickerView() {
        // Created once and reused, while the settings below are reapplied on each call.
        if (mImagePickerView == null)
            mImagePickerView = new ImagePickerView(getContext());
        mImagePickerView.setPictureRatio(viewModel.imageModel.compRatio);
        mImagePickerView.setProperty(viewModel.imageModel.isCameraShowToolbar
                , viewModel.imageModel.isCameraToolbarFlash
                , viewModel.imageModel.isCameraToolbarFacing
                , viewModel.imageModel.flashMode
                , viewModel.imageModel.facingMode);
        mImagePickerView.getImageView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event 12 fires before the picker handles the tap.
                executeEvent(12, null);
                mImagePickerView.onClick(v);
            }
        });
        return mImagePickerView;
    }

    @Override
    protected void addViewAfter() {
        // The image size of 24 and the top margin of 10 are both passed through DFUtils.toDP.
        int imageSize = DFUtils.toDP(getContext(), DP_IMAGE_SIZE);
        DFButtonViewModel buttonModel = new DFButtonViewModel(viewModel.galleryButtonModel);
        mGalleryBtn = new DFGalleryButtonView(getContext(), buttonModel);
        mGalleryBtn.setImageViewSize(imageSize);
        mGalleryBtn.setText(OZAndroidResource.getResource("camera.gallery"));
        mGalleryBtn.setOnClickListener(this);
        int topMargin = DFUtils.toDP(getContext(), 10);
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pl.setMargins(0, topMargin, 0, 0);
        mLayout.addView(mGalleryBtn, pl);
    }

    @Override
    protected void setOnClickListener() {
        super.setOnClickListener();
        // mImagePickerView exists here because getContentLayout calls getImagePickerView before
        // this hook.
        mImagePickerView.setOnTakePictureListener(this);
    }

    @Override
    public void onClick(View v) {
        // Event 12 fires for every click routed here, reset and gallery buttons alike, before the
        // base class clears the value on reset.
        executeEvent(12, null);
        super.onClick(v);
        if (v == mGalleryBtn) {
            showGallery();
        }
    }

    public void showGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Uses request code 13006. resolve reads key 0 as a Boolean success flag and key 1 as the
        // picked image bytes, while a rejection changes nothing.
        callActivity(13006, Intent.createChooser(intent, "Select picture"), new ActivityPromiseCallback() {
            @Override
            public void reject() {

            }

            @Override
            public void resolve(Map map) {
                boolean isOK = (Boolean) map.get(0);
                if (isOK)
                    onImageChanged((byte[]) map.get(1));
            }
        });
    }

    @Override
    public void closeDialog() {
        mImagePickerView.dismiss();
    }

    @Override
    public void OnTakePicture(Bitmap bitmap) {
        byte[] jpgByte = null;
        // A null bitmap passes null bytes on, which ends in an empty value unless an event 9
        // handler supplies one.
        if (bitmap != null) {
            ByteArrayOutputStream jpgOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, viewModel.imageModel.jpgQuality, jpgOutputStream);
            jpgByte = jpgOutputStream.toByteArray();
        }
        onImageChanged(jpgByte);
    }

    @Override
    public void OnSetFlashMode(int value) {
        executeEvent(DF_EVENT_IMAGEVIEW_ONCHANGEFLASH, value);
    }

    @Override
    public void OnSetFacingMode(int value) {
        executeEvent(DF_EVENT_IMAGEVIEW_ONCHANGEFACING, value);
    }

    /**
     * Mirrors getImagePickerView's settings so that script changes to the model take effect, then
     * reloads the image from the stored value.
     */
    @Override
    public void updateView() {
        mImagePickerView.setPictureRatio(viewModel.imageModel.compRatio);
        mImagePickerView.setProperty(viewModel.imageModel.isCameraShowToolbar
                , viewModel.imageModel.isCameraToolbarFlash
                , viewModel.imageModel.isCameraToolbarFacing
                , viewModel.imageModel.flashMode
                , viewModel.imageModel.facingMode);
        updatePickerView();
    }

    @Override
    protected void updateBitmap(Bitmap bitmap) {
        mImagePickerView.setImageBitmap(bitmap);
    }
}
