/*
 * Shows an ID-document camera input whose value is an image stored as a base64 data URL. create
 * builds the layout and checks the scan licence, and it can add a list of paper types the user
 * picks before shooting. Camera callbacks go through setBitmapResult, which stores the bitmap and
 * encoded data, and then OnTakePicture, which commits them. updatePaperInfoView switches between
 * the paper list, shown while the value is empty, and the picture, shown once a value exists.
 */
package oz.viewer.ui.df.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.main.MainFrameView;
import oz.util.view.camera.ImageIDView;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.ctrl.DFImageRecognitionData;

public class DFInputCompImageID extends DFInputCompImageBase implements View.OnClickListener, ImageIDView.OnIDListener {

    private ImageIDView mImageIDView;
    private Bitmap mBitmap;
    private boolean mIsForceShoot;

    /**
     * Raw entries from getIDPaperInfo, each an Object[] whose slot 0 is an int id and slot 1 a
     * String name; mIDs and mNames are parallel arrays unpacked from it in create.
     */
    private Object [] mIDPaperInfos;
    private LinearLayout mIDPaperInfoLayout;

    private int [] mIDs;
    private String [] mNames;

    /**
     * Encoded picture stored by setBitmapResult for request 999; OnTakePicture copies it into the
     * value.
     */
    private String mJPGBase64EncodingData;

    public DFInputCompImageID(Context context, DFInputCompInterface compInter) {
        super(context, compInter);
    }

    /**
     * Passing true hides the view and false shows it, whatever the parameter name suggests; the
     * two helpers below follow the same rule.
     */
    private void hideAllLayout(boolean isVisible) {
        mRootFrameLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void hideIDPaperInfoView(boolean isVisible) {
        if(mIDPaperInfoLayout != null)
            mIDPaperInfoLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void hideImageIDView(boolean isVisible) {
        mImageLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        // true hides both the static image layout and the camera view, and false shows both.
        mImageIDView.setVisibility(!isVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * Gives every paper button the width of the widest one so the list lines up, for example
     * widths 120, 200 and 90 all become 200; with one entry or none nothing changes. measure(0, 0)
     * measures each item with no constraint, and Math.max(1, ...) keeps the width at one pixel or
     * more.
     */
    private void updateIDPaperItemView() {
        if (mIDPaperInfos != null && mIDPaperInfos.length > 1) {
            int maxLength = 0;
            for(int i = 0 ; i < mIDPaperInfos.length ; i++) {
                // Items are found by their tag, the boxed id set in create, so each id must be
                // unique.
                View view = mIDPaperInfoLayout.findViewWithTag(mIDs[i]);
                view.measure(0, 0);
                int length = view.getMeasuredWidth();
                DFUtils.d(" " + i + "item width : " + length);
                maxLength = Math.max(maxLength, Math.max(1, length));
            }

            for(int i = 0 ; i < mIDPaperInfos.length ; i++){

                View view = mIDPaperInfoLayout.findViewWithTag(mIDs[i]);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // The measured width is already in pixels, so it is used as is.
                params.width = maxLength;

                view.setLayoutParams(params);
                view.requestLayout();
            }
        }
    }


    public boolean hasManyFilter() {
        return mIDs != null && mIDs.length > 1;
    }
    public void setIDGuideMosaicInfo(int guideIndex, String mosaicInfo) {
        mImageIDView.setIDGuideMosaicInfo(guideIndex, mosaicInfo);
    }
    public void setIDGuideInfo(int x, int y,int width, int height, int fontHeight) {
        mImageIDView.setIDGuideInfo(x, y, width, height, fontHeight);
    }
    /**
     * With more than one paper type, an empty value shows the list and shrinks the root to wrap
     * it; a stored value shows the picture and hides the list.
     */
    private void updatePaperInfoView() {
        if(!hasManyFilter()) { // for basic ID Paper Filter.
            hideIDPaperInfoView(true);
            return;
        }
        if(getValue() == null || getValue().toString().isEmpty()) {
            hideImageIDView(true);
            hideIDPaperInfoView(false);
            mRootFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mRootFrameLayout.requestLayout();
        }else{
            hideImageIDView(false);
            hideIDPaperInfoView(true);
        }

    }

    @Override
    protected void addViewAfter() {

    }


    @Override
    protected void create(int width, int height) {

        // The content layout must be added before the licence check, because hideAllLayout acts on
        // mRootFrameLayout.
        addView(getContentLayout(width, height));

        if(getValue() == null || getValue().toString().isEmpty())
            mResetButton.setVisibility(INVISIBLE);
        String licenseMsg = getInterface().initIDScanFilter();
        // Any message except an empty string hides the whole input and shows the message in an
        // alert.
        if(licenseMsg == null || !licenseMsg.isEmpty()) {
            hideAllLayout(true);
            MainFrameView.AlertDialog("", licenseMsg, new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        mIsForceShoot = getInterface().isForceShoot();
        mIDPaperInfos = getInterface().getIDPaperInfo();
        if(mIDPaperInfos != null) {

            mIDPaperInfoLayout = new LinearLayout(getContext());
            mIDPaperInfoLayout.setOrientation(LinearLayout.VERTICAL);
            int length = mIDPaperInfos.length;
            if (length > 0) {
                mIDs = new int[length];
                mNames = new String[length];
                for (int i = 0; i < length; i++) {
                    // Throws if an entry is not an Object[] holding an Integer and a String.
                    Object[] itemInfo = (Object[]) mIDPaperInfos[i];
                    mIDs[i] = (int) itemInfo[0];
                    mNames[i] = (String) itemInfo[1];
                    DFSelectItemView itemView = new DFSelectItemView(getContext());
                    itemView.setText(mNames[i]);
                    // The tag is the lookup key for onClick and updateIDPaperItemView.
                    itemView.setTag(mIDs[i]);
                    itemView.setOnClickListener(this);
                    int marginDp = 10;
                    int margin = DFUtils.toDP(getContext(), marginDp);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, margin, 0, 0);

                    mIDPaperInfoLayout.addView(itemView, params);
                }
                // set default filter Index
                getInterface().setImagePickerPaperId(mIDs[0]);
            }
            mRootFrameLayout.addView(mIDPaperInfoLayout);

        }
        updatePaperInfoView();
    }

    @Override
    protected void disposeInternal(boolean isDispose) {
        super.disposeInternal(isDispose);
        if(isDispose) {
            // The camera view is closed only on a real dispose, not on other teardown passes.
            if (mImageIDView != null)
                mImageIDView.dismiss();
        }

    }

    @Override
    public void willShowDialog(Dialog dialog) {
        // The camera takes the screen: the speech that would follow is stopped.
        getDFInterface().setStopNextSpeech(true);
    }

    @Override
    public void willDismissDialog(Dialog dialog) {
        // Lets speech resume once the camera dialog is gone.
        getDFInterface().setStopNextSpeech(false);
    }

    @Override
    public boolean getForceShoot() {
        return mIsForceShoot;
    }

    @Override
    protected int getIconColorKey() {
        return DFStyleManager.IC_IMAGEPICKER_ID_ICON_COLOR;
    }

    @Override
    protected int getIconImageKey() {
        return DFStyleManager.IC_IMAGEPICKER_ID_ICON_IMAGE;
    }

    @Override
    protected FrameLayout getImagePickerView() {
        // Other methods here dereference mImageIDView, so they rely on this having run first.
        mImageIDView = new ImageIDView(getContext());
        mImageIDView.setPictureRatio(getInterface().getCompRatio());
        return mImageIDView;
    }

    @Override
    int getImageResourceID() {
        return  39;
    }

    @Override
    protected int getIsUseIconColorKey() {
        return DFStyleManager.IC_IMAGEPICKER_IS_USE_ID_ICON_COLOR;
    }

    @Override
    public boolean isEnableOnClick() {
        // Tapping starts a capture only while no picture is stored.
        return getValue() == null || getValue().toString().isEmpty();
    }

    @Override
    public void onClick(View v) {
        // A tap on the picture reveals the reset button, and reset clears the value and returns to
        // the paper list.
        if (v == mImageLayout) {
            mResetButton.setVisibility(View.VISIBLE);
        } else if (v == mResetButton) {
            setValue(null, true);
            update(false);
            mResetButton.setVisibility(View.INVISIBLE);
            updatePaperInfoView();
        } else {
            if (mIDPaperInfos != null) {
                // The tapped view's tag is matched against each id; a match selects that paper
                // type and opens the camera.
                for (int i = 0; i < mIDs.length; i++) {
                    int id = (int) v.getTag();
                    if (id == mIDs[i]) {
                        getInterface().setImagePickerPaperId((int) v.getTag());
                        mImageIDView.runOnClick();
                    }
                }
            }
        }
    }

    @Override
    public void OnCancel(int resultCode) {

    }

    @Override
    public void OnStopSpeech() {
        getInterface().stopSpeech();
    }

    @Override
    public void OnTakePicture(Bitmap bitmap) {
        // The picture shown comes from mBitmap stored earlier by setBitmapResult, not from the
        // bitmap argument.
        if (mBitmap != null && mResetButton.getVisibility() == View.INVISIBLE)
            mResetButton.setVisibility(View.VISIBLE);
        // setResult
        if(mJPGBase64EncodingData != null)
            setValue(mJPGBase64EncodingData);
        mImageIDView.setImageBitmap(mBitmap);
        mImageIDView.dismiss();
        updatePaperInfoView();

    }

    @Override
    public int OnTakePreview(DFImageRecognitionData data) {
        // The recognizer reads these values by position, so the order is fixed; the last two slots
        // are always 0.
        int [] inputInfo = {
            data.mRectWidth,
            data.mRectHeight,
            data.mRectLeft,
            data.mRectTop,
            data.mBitmapWidth,
            data.mBitmapHeight,
            data.mRotation,
            data.mCameraType,
            data.mIsFocused,
            data.mIsOnceFocused,
            data.mIsForceShutter,
            data.mIsPreview,
            0,
            0
        };
        return getInterface().OnCameraPreview(data.mBitmap,data.mData, inputInfo);
    }

    @Override
    public void setBitmapResult(Object path, String jsonResult, int reqCode) {
        // Request 999 stores both the bitmap and the encoded data, 997 stores only the bitmap, and
        // other codes or a null path leave the earlier result in place.
        if (reqCode == 999) {
            if (path != null) {
                mBitmap = (Bitmap)path;
                mJPGBase64EncodingData = jsonResult;
            }
        }else if(reqCode == 997){
            if(path != null) {
                mBitmap = (Bitmap) path;
            }
        }
    }


    @Override
    protected void setOnClickListener() {
        mImageIDView.setOnIDListener(this);
        mResetButton.setOnClickListener(this);
        mImageIDView.setOnTouchListener(DFOnTouchListener);
    }

    @Override
    protected void updateInternal(boolean isAll) {
        Object value = getValue();
        // Runs only when the value changed; if the value is null or can't be decoded, bitmap stays
        // null and the picture is cleared.
        if (isValueChanged()) {
            Bitmap bitmap = null;
            if (value != null) {

                String jpegData = value.toString();
                // Only data URLs longer than 12 characters are decoded, using everything after the
                // first "base64,"; for "data:image/jpeg;base64,XYZ" the decoded part is "XYZ".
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
                            // A malformed payload makes Base64.decode throw; it is logged and the
                            // picture is cleared.
                            e.printStackTrace();
                        }
                    }
                }
            }
            mImageIDView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void updateRootFrameLayoutSize(int width, int height) {
        // The root gets the fixed component size only when several paper types exist and a picture
        // is stored; otherwise it wraps its content.
        if(hasManyFilter()) {
            if(getValue() == null || getValue().toString().isEmpty())
                mRootFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            else
                mRootFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }else
            mRootFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void updateSizeChanged(int width, int height) {
        // The image layout and the camera view both take the exact new size before the root is
        // resized.
        ViewGroup.LayoutParams layoutParams = mImageLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height= height;
        mImageLayout.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(width, height);
        mImageIDView.setLayoutParams(frameParams);

        updateRootFrameLayoutSize(width,height);

        // Button widths are equalized last, after the root layout parameters are set.
        updateIDPaperItemView();
    }
}
