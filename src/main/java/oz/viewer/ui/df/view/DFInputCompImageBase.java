/*
 * Common base for image input components: getContentLayout builds a vertical layout holding a
 * rounded frame with the subclass's picker view and a top-right reset button, an optional extra
 * area, and a confirm button. Subclasses supply the placeholder image id, the icon colour and
 * image keys, the picker view, the extra area and the click wiring through the abstract hooks.
 * DFImageInterface exposes the pick modes, camera options, size, JPEG quality and callbacks that
 * subclasses query through getInterface.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import oz.viewer.ui.df.DFUtils;

public abstract class DFInputCompImageBase extends DFInputCompView{
    protected Drawable mImageDrawable;
    protected LinearLayout mLayout;
    protected FrameLayout mRootFrameLayout;
    protected DFRoundRectFrameLayout mImageLayout;
    /**
     * Set by getContentLayout so that subclasses can attach a listener to it in
     * setOnClickListener.
     */
    protected Button mResetButton;

    public interface DFImageInterface extends DFInputCompInterface {
        boolean isPickModeID();
        void setImagePickerPaperId(int modeId);
        boolean isPickModeCamera();
        boolean isPickModeSeal();
        boolean isShowChooseButton();

        int getFlashMode();
        int getFacingMode();

        boolean isCameraShowToolbar();
        boolean isCameraToolbarFacing();
        boolean isCameraToolbarFlash();
        boolean isForceShoot();

        void setImagePickerFlashModeOpt(int i);
        void setImagePickerFacingModeOpt(int i);

        float getCompWidth();
        float getCompHeight();
        float getCompRatio();

        Object[] getIDPaperInfo();
        int getJPGQuality();
        String initIDScanFilter();

        byte[] applyImageFilter(byte[] imageData);

        int getImagePickMode();
        int OnCameraPicture(Object camera, int[] cameraShot);
        int OnCameraPreview(Object camera, byte[] data, int[] size);

        void stopSpeech();
    }

    protected DFImageInterface getInterface() {
        return (DFImageInterface)getDFInterface();
    }
    public DFInputCompImageBase(Context context, DFInputCompInterface inf) {
        super(context, inf);
    }

    /**
     * Replaces the root frame's layout params, so it works only after getContentLayout has created
     * mRootFrameLayout.
     */
    protected void updateRootFrameLayoutSize(int width, int height) {
        mRootFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /**
     * The order matters: the picker view and reset button are added before setOnClickListener
     * runs, so the hook can reach them, and the confirm button is always added last, after the
     * optional addViewAfter content.
     */
    protected LinearLayout getContentLayout(int width, int height) {
        this.mRootFrameLayout = new FrameLayout(getContext());
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.VERTICAL);

        DFImageInterface inf = getInterface();
        // Requests that the next speech be stopped before the content is built.
        inf.setStopNextSpeech(true);

        mImageDrawable = DFUtils.getImageDrawable(getContext(), getImageResourceID());
        // The loaded image is passed through DFUtils.getMakeDrawable with the subclass's three key
        // hooks before it becomes the frame's image.
        mImageDrawable = DFUtils.getMakeDrawable(getContext(), mImageDrawable, getIsUseIconColorKey(), getIconColorKey(), getIconImageKey());
        mImageLayout = createDFRoundRectFrameLayout(mImageDrawable);
        View imagePickerView = getImagePickerView();
        // The picker view fills the rounded frame; the reset button added next is drawn over it in
        // the top-right corner with 10 dp margins.
        mImageLayout.addView(imagePickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Button resetButton = new DFClearButton.Builder(mImageLayout).setSizeDP(40).setLayoutGravity(Gravity.TOP | Gravity.RIGHT).setLayoutMarginRightDP(10).setLayoutMarginTopDP(10).create();
        mResetButton = resetButton;
        mImageLayout.addView(resetButton);

        mRootFrameLayout.addView(mImageLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setOnClickListener();

        // The requested width and height apply to the root frame; the inner image frame only wraps
        // its content.
        mLayout.addView(mRootFrameLayout, new LinearLayout.LayoutParams(width, height));

        if(inf.isShowChooseButton()) {
            addViewAfter();
        }

        View confirmBtn  = createConfirmBtn(mLayout);
        mLayout.addView(confirmBtn);
        return mLayout;
    }

    abstract int getImageResourceID();
    abstract FrameLayout getImagePickerView();
    abstract void addViewAfter();
    abstract void setOnClickListener();
    /**
     * Public callback that receives an image result as an object, a path and a request code; its
     * handling is left to each subclass.
     */
    public abstract void setBitmapResult(Object object, String path, int req);

    protected abstract int getIconImageKey();
    protected abstract int getIconColorKey();
    protected abstract int getIsUseIconColorKey();
}
