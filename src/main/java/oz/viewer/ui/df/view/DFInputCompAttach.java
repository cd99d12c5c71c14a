/*
 * Offers three ways to attach a file to an input component: a document picker, a camera capture
 * into a temporary picture file, and a gallery picker, each started with startActivityForResult on
 * the hosting Activity. Results come back through that Activity, outside this class.
 * completeAttach, called from outside, swaps the button column for a completion row once the value
 * is non-empty. Both panels sit stacked in one FrameLayout and only their visibility changes,
 * while the reset button clears the value and brings the buttons back. create builds the views
 * once, and updateSizeChanged later gives the buttons a shared width and reapplies the panel state
 * from the current value.
 */
package oz.viewer.ui.df.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

import oz.util.android.FileProviderSupport;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFInputCompAttach extends DFInputCompView implements View.OnClickListener {

    /**
     * Source buttons; selectView leaves only the tapped one marked as selected.
     */
    private DFSelectItemView mBtnPDF;
    private DFSelectItemView mBtnCamera;
    private DFSelectItemView mBtnImage;
    private DFClearButton mResetButton;

    /**
     * Text shown after input, placed beside the reset button; its width is capped in
     * updateSizeChanged.
     */
    private DFSelectItemView completeView;


    /**
     * Both panels are children of contentsView; updateView shows one and makes the other INVISIBLE
     * rather than GONE, so the frame keeps room for the larger of the two.
     */
    private LinearLayout attachButtonsLayout;
    private LinearLayout attachCompleteLayout;

    private FrameLayout contentsView;

    private static final int DP_IMAGE_SIZE = 24;
    private static final int DP_PADDING = 12;
    private static final int SP_TEXT_SIZE = 20;


    private static final int DP_SPACE_16 = 16;


    private static final int DP_COMPLETE_TEXT_WIDTH = 260;

    public DFInputCompAttach(Context context, DFAttachInterface dfInterface){
        super(context, dfInterface);
    }

    private DFAttachInterface getInterface() {
        return ((DFAttachInterface)getDFInterface());
    }

    @Override
    public void onClick(View view) {
        if(view != null) {
            if(view instanceof DFSelectItemView) {
                if(view == mBtnPDF) chooseFile();
                else if(view == mBtnCamera) imageCapture();
                else if(view == mBtnImage) showGallery();
                // The tapped button is marked as selected even when its launcher returns early, as
                // imageCapture does when storage is unavailable.
                selectView(view);
            }else if(view instanceof DFClearButton) {
                if(view == mResetButton) {
                    // Clearing the value brings the source buttons back, but their selection marks
                    // stay as they were.
                    setValue(null);
                    updateView(false);
                }
            }
        }
    }

    private void selectView(View view) {
        mBtnPDF.setSelected(false);
        mBtnCamera.setSelected(false);
        mBtnImage.setSelected(false);
        view.setSelected(true);
    }

    //-=-----------------   select PDF
    private void chooseFile(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");

        // The result arrives in the hosting Activity's onActivityResult with request code 13201;
        // getContext() must be an Activity or the cast throws.
        Intent chooser = Intent.createChooser(intent, "Choose a file");
        ((Activity) getContext()).startActivityForResult(chooser, 13201);
    }

    //-=-----------------   select Camera
    private void imageCapture(){

        // getExternalFilesDir can return null when external storage is unavailable; no capture is
        // started then.
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if(dir == null){ Log.e("OZViewer", "invalid path"); return; }
        if(!dir.exists())dir.mkdirs();

        // Every capture reuses one fixed file name, so any older file is deleted and a fresh empty
        // one is created for the camera to write into.
        File photo = new File(dir, "OZ_TMP_IMAGE");
        if(photo.exists())photo.delete();

        try {
            photo.createNewFile();
            // The file is scheduled for removal when the VM exits.
            photo.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
            // A null photo marks the failure, and the capture below is skipped.
            photo = null;
        }

        if(photo != null){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri capturedImageUri = null;

            try {

                // From Android Q onward the URI comes from the FileProvider helper; earlier
                // releases use a plain file URI.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    capturedImageUri = FileProviderSupport.getUriForFileSimpleFile(getContext(), photo);
                }
                else {
                    capturedImageUri = Uri.fromFile(photo);
                }
            }catch (Exception e) {
                // If the provider lookup throws, the error is logged and capturedImageUri stays
                // null.
                Log.e("OZViewer", "Not exists FileProvider or filePaths.xml");
                e.printStackTrace();
            }


            intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);
            // Lets the camera app write the image through the URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            ((Activity) getContext()).startActivityForResult(intent, 13202);
        }else{
            Log.e("OZViewer", "invalid path");
        }

    }

    //-=-----------------   select Image
    public void showGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity)getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"), 13203);
    }

    //------------------------------------------------------------------------------------------------------------------------------------

    public void completeAttach() {
        // A null or empty value keeps the current panel; only a non-empty string form switches to
        // the completion row.
        if(getValue() != null) {
            if(!getValue().toString().isEmpty()) {
                updateView(true);
            }
        }
    }

    private void updateView(boolean isComplete) {
        if(isComplete){
            attachButtonsLayout.setVisibility(View.INVISIBLE);
            attachCompleteLayout.setVisibility(View.VISIBLE);
        }else{
            attachButtonsLayout.setVisibility(View.VISIBLE);
            attachCompleteLayout.setVisibility(View.INVISIBLE);
        }
    }

    //-=-----------------   create components
    @Override
    protected void create(int w, int h) {
        getInterface().setStopNextSpeech(true);
        // The converted 5dp spacing is reused as top and bottom padding on the outer column and on
        // both panels.
        int space = DFUtils.toDP(getContext(), 5);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(0, space, 0, space);


        contentsView = new FrameLayout(getContext());

        attachButtonsLayout = new LinearLayout(getContext());
        attachButtonsLayout.setOrientation(LinearLayout.VERTICAL);
        attachButtonsLayout.setPadding(0, space, 0, space);


        attachCompleteLayout = new LinearLayout(getContext());
        attachCompleteLayout.setOrientation(LinearLayout.HORIZONTAL);
        attachCompleteLayout.setPadding(0, space, 0, space);


        int imageSize = DFUtils.toDP(getContext(), DP_IMAGE_SIZE);

        DFStyleManager styleManager = DFStyleManager.getInstance();
        Drawable drawable;

        // Each source icon is built from a base drawable plus three style keys for that source;
        // the camera and album buttons below repeat the same pattern with their own keys.
        drawable = DFUtils.getMakeDrawable(getContext(), DFUtils.getImageDrawable(getContext(), 18)
                , DFStyleManager.IC_ATTACHMENT_IS_USE_DOCUMENT_COLOR
                , DFStyleManager.IC_ATTACHMENT_DOCUMENT_COLOR
                , DFStyleManager.IC_ATTACHMENT_DOCUMENT_IMAGE);


        mBtnPDF = new DFSelectItemView(getContext(), drawable);
        mBtnPDF.setImageViewSize(imageSize);
        mBtnPDF.setText(getInterface().getBtnPDFResource());
        mBtnPDF.setOnClickListener(this);
        mBtnPDF.setOnTouchListener(DFOnTouchListener);




        drawable = DFUtils.getMakeDrawable(getContext(), DFUtils.getImageDrawable(getContext(), 19)
                , DFStyleManager.IC_ATTACHMENT_IS_USE_CAMERA_COLOR
                , DFStyleManager.IC_ATTACHMENT_CAMERA_COLOR
                , DFStyleManager.IC_ATTACHMENT_CAMERA_IMAGE);

        mBtnCamera = new DFSelectItemView(getContext(), drawable);
        mBtnCamera.setImageViewSize(imageSize);
        mBtnCamera.setText(getInterface().getBtnCameraResource());
        mBtnCamera.setOnClickListener(this);
        mBtnCamera.setOnTouchListener(DFOnTouchListener);



        drawable = DFUtils.getMakeDrawable(getContext(), DFUtils.getImageDrawable(getContext(), 20)
                , DFStyleManager.IC_ATTACHMENT_IS_USE_ALBUM_COLOR
                , DFStyleManager.IC_ATTACHMENT_ALBUM_COLOR
                , DFStyleManager.IC_ATTACHMENT_ALBUM_IMAGE);

        mBtnImage = new DFSelectItemView(getContext(), drawable);
        mBtnImage.setImageViewSize(imageSize);
        mBtnImage.setText(getInterface().getBtnGalleryResource());
        mBtnImage.setOnClickListener(this);
        mBtnImage.setOnTouchListener(DFOnTouchListener);

        //-=----------------------------complete
        drawable = new GradientDrawable();
        ((GradientDrawable) drawable).setShape(GradientDrawable.RECTANGLE);
        ((GradientDrawable) drawable).setStroke(3, Color.WHITE);
        ((GradientDrawable) drawable).setColor(Color.TRANSPARENT);
        ((GradientDrawable) drawable).setCornerRadius(100);


        completeView = new DFSelectItemView(getContext());
        completeView.setText(getInterface().getTextAfterInput());
        // getFontSizeKey picks either the normal or the small attachment font-size key, and the
        // style value read for it is truncated to int.
        completeView.setTextSize( ((int)styleManager.getStyle(DFUtils.getFontSizeKey(getContext(), DFStyleManager.IC_ATTACHMENT_FONT_SIZE_NORMAL, DFStyleManager.IC_ATTACHMENT_FONT_SIZE_SMALL))) );
        completeView.setTextColor(DFUtils.getRGB((int)styleManager.getStyle(DFStyleManager.IC_ATTACHMENT_FONT_COLOR)));
        completeView.setGravity(Gravity.CENTER);
        completeView.setUseCheckView(false);


        int textWidth = DFUtils.toDP(getContext(), DP_COMPLETE_TEXT_WIDTH);
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        //-=----------------------------reset
        mResetButton = new DFClearButton.Builder(attachCompleteLayout)
                .setOnClickListener(this)
                .setSizeDP(31)
                .setLayoutMarginLeftDP(DP_SPACE_16)
                .create();



        //-=-------- assemble
        //-=----------attach button
        attachButtonsLayout.addView(mBtnPDF);
        attachButtonsLayout.addView(mBtnCamera);
        attachButtonsLayout.addView(mBtnImage);


        attachCompleteLayout.addView(completeView);
        attachCompleteLayout.addView(mResetButton);
        attachCompleteLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);




        contentsView.addView(attachButtonsLayout);
        // Because it is added second, the completion row draws above the buttons in the frame, and
        // visibility decides which one is seen.
        contentsView.addView(attachCompleteLayout);




        content.addView(contentsView);


        // The confirm button sits below the frame in the vertical column, so it stays visible
        // whichever panel is shown.
        content.addView(createConfirmBtn(content));

        addView(content);

    }

    @Override
    protected void updateSizeChanged(int w, int h) {
        final int MARGIN_SIZE = DFUtils.toDP(getContext(), 10);

        DFSelectItemView[] buttons = new DFSelectItemView[] { mBtnPDF, mBtnCamera, mBtnImage };
        int maxWidth = 0;

        for(int i = 0; i < buttons.length; i++) {
            // measure(0, 0) passes UNSPECIFIED specs, so each button reports its natural width.
            // For example, widths of 180, 220 and 200 px give all three buttons a width of 220.
            buttons[i].measure(0, 0);
            maxWidth = Math.max(buttons[i].getMeasuredWidth(), maxWidth);
        }

        // One LayoutParams object is shared by all three buttons, so any later change to it
        // affects each of them.
        LinearLayout.LayoutParams parma = new LinearLayout.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        parma.topMargin = MARGIN_SIZE;


        mBtnPDF.setLayoutParams(parma);
        mBtnCamera.setLayoutParams(parma);
        mBtnImage.setLayoutParams(parma);


        int textWidth = DFUtils.toDP(getContext(), DP_COMPLETE_TEXT_WIDTH);
        // The completion text is never wider than the component. For example, if 260dp converts to
        // 780 px and w is 700, the text gets 700.
        textWidth = Math.min(w, textWidth);
        LinearLayout.LayoutParams completeParam = new LinearLayout.LayoutParams(textWidth, ViewGroup.LayoutParams.WRAP_CONTENT);


        completeView.setLayoutParams(completeParam);

        // The panel is recomputed from the value on every size change, so a value set before
        // layout still opens on the completion row.
        if(getValue() != null) {
            if(!getValue().toString().isEmpty()) {
                updateView(true);
            }else{
                updateView(false);
            }
        }else {
            updateView(false);
        }
    }

    /**
     * Nothing is refreshed here; panel state comes only from completeAttach, the reset button and
     * updateSizeChanged.
     */
    @Override
    protected void updateInternal(boolean isCreate) {
    }


}
