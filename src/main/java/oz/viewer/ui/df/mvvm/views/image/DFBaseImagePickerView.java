/*
 * Keeps an image field's value as Base64 text and shows the matching bitmap. New image bytes enter
 * through onImageChanged, which lets an event 9 handler replace the bytes, bitmap or text in a
 * shared array, fills in whatever is still missing, then passes text and bitmap to setValue.
 * parseValue turns a stored value back into a bitmap for updatePickerView, and the reset button
 * clears both.
 */
package oz.viewer.ui.df.mvvm.views.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

import oz.util.view.camera.ImageViewBase;

public class DFBaseImagePickerView extends DFBaseImageView implements View.OnClickListener, ImageViewBase.ImageViewBaseListener {

    public DFBaseImagePickerView(Context context, DFImageViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void setBitmapResult(Object result, String data, int requestCode) {

    }

    @Override
    protected void setOnClickListener() {
        mResetButton.setOnClickListener(this);
    }

    protected void onImageChanged(byte[] data) {
        // Slot 0 holds the bytes, slot 1 a bitmap and slot 2 the Base64 text; a handler may fill
        // or replace any slot, and null slots are derived below.
        Object[] objs = new Object[3];
        objs[0] = data;
        executeEvent(9, objs);
        data = (byte[])objs[0];
        Bitmap bmp = (Bitmap) objs[1];
        String value = (String)objs[2];
        if (bmp==null && data!=null)
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (value==null && bmp!=null) {
            //Change base64 value
            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            // The bitmap is re-encoded as JPEG at the model's quality, and NO_WRAP keeps the
            // Base64 text on one line.
            bmp.compress(Bitmap.CompressFormat.JPEG, viewModel.imageModel.jpgQuality, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            value = Base64.encodeToString(b, Base64.NO_WRAP);
        }
        // With no bitmap and no text, the value becomes an empty string.
        setValue((value!=null)?value:"", bmp);
    }

    public static Bitmap parseValue(String value) {
        Bitmap bitmap = null;
        // A bare Base64 value is read as a JPEG data URI; "data:" plus "base64," is 12 characters,
        // so a shorter string cannot hold any payload.
        if(value!=null && value.length()>0 && !value.startsWith("data:"))
            value = "data:image/jpeg;base64," + value;
        if(value!=null && value.length()>12 && value.startsWith("data:")) {
            int idx = value.indexOf("base64,");
            if(idx>-1) {
                // Moves past the 7 characters of "base64," so only the payload is decoded.
                idx+=7;
                String sample = value.substring(idx);
                byte[] bytes = null;
                try {
                    bytes = Base64.decode(sample, Base64.NO_WRAP);
                    if(bytes!=null)
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                    // Invalid Base64 makes decode throw, which is caught here, so the method
                    // returns null instead of failing.
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public void setValue(String value, Bitmap bitmap) {
        setValue(value);
        // If hasValue reports no value, the shown bitmap is cleared even when one was passed.
        updateBitmap(!hasValue() ? null : bitmap);
        // Event 14 reports the new value only while the model does not mark input as ended.
        if(!viewModel.imageModel.isEndInput)
            executeEvent(14, value);
        updateButtons();
    }

    @Override
    public void clearValue() {
        super.clearValue();
        updateBitmap(null);
        updateButtons();
    }

    @Override
    public boolean isEnableOnClick() {
        // Picking is allowed only while empty, so an existing image must be reset first.
        return !hasValue();
    }

    @Override
    protected void addViewAfter() {

    }

    @Override
    public void OnTakePicture(Bitmap bitmap) {

    }

    @Override
    public void OnCancel(int type) {

    }

    @Override
    public void OnStopSpeech() {

    }

    @Override
    public void onClick(View v) {
        if(v==mResetButton) {
            clearValue();
        }
    }

    @Override
    protected FrameLayout getImagePickerView() {
        return null;
    }

    protected void updateBitmap(Bitmap bitmap) {

    }

    protected void updatePickerView() {
        updateBitmap(parseValue(viewModel.value));
    }
}
