/*
 * A form input component that lets the user capture a seal image and keeps it as a base64 JPG
 * value. setBitmapResult stores the captured bitmap and its base64 text, and OnTakePicture then
 * writes that text as the value, shows the image and the reset button, and closes the picker, so a
 * new picture is applied only after setBitmapResult has run. updateInternal rebuilds the display
 * from the value, decoding a data URL or falling back to the placeholder drawable. While the
 * picker dialog is open, the next speech is suppressed.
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

import oz.util.view.camera.ImageSealView;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.ctrl.DFImageRecognitionData;

public class DFInputCompImageSeal extends DFInputCompImageBase implements View.OnClickListener, ImageSealView.OnSealListener 
{
	private String mJPGBase64EncodingData;
	private Bitmap mBitmap;// 결과값이 들어오는 반환 변수
	private int mReturn;
	private ImageSealView mImageSealView;
	
	public DFInputCompImageSeal(Context context, DFInputCompView.DFInputCompInterface compInterface) 
	{
		super(context, compInterface);
	}

	@Override
    public void OnTakePicture(Bitmap bitmap) 
    {
		// The reset button appears only once a bitmap has been stored and the button is still
		// hidden.
		if( mBitmap != null && mResetButton.getVisibility() == View.INVISIBLE )
			mResetButton.setVisibility(View.VISIBLE);
		
		// Both fields keep their last values between calls, so without a new setBitmapResult the
		// earlier picture is applied again, and with none at all the value is left unchanged.
		if( mJPGBase64EncodingData != null ) setValue(mJPGBase64EncodingData);
		
		mImageSealView.setImageBitmap(mBitmap);
		
		// Resource id 0 removes the placeholder drawable so the captured image is visible.
		mImageLayout.setImageResource(0);
		
		mImageSealView.dismiss();
	}

	@Override
    public void OnCancel(int cancelCode) {}

	@Override
    public void OnStopSpeech() {
	    getInterface().stopSpeech();
    }

	@Override
	public void willShowDialog(Dialog dialog) {
		// The camera takes the screen: the speech that would follow is stopped.
		getDFInterface().setStopNextSpeech(true);
	}

	@Override
	public void willDismissDialog(Dialog dialog) {
		getDFInterface().setStopNextSpeech(false);
	}
	
	@Override
	protected void addViewAfter() {
	}

	@Override
	protected void create(int width, int height) {
		addView(getContentLayout(width, height));
		
		// A null or empty value hides reset from the start, since there is nothing to clear.
		if( getValue() == null || getValue().toString().isEmpty() ) mResetButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void disposeInternal(boolean quit) 
	{
		super.disposeInternal(quit);
		
		// Only a quitting dispose closes an open picker.
		if( quit )
		{
			if( mImageSealView != null ) mImageSealView.dismiss();
		}
	}
	
	@Override
	protected int getIconColorKey() {
		return DFStyleManager.IC_IMAGEPICKER_SEAL_ICON_COLOR;
	}

	@Override
	protected int getIconImageKey() {
		return DFStyleManager.IC_IMAGEPICKER_SEAL_ICON_IMAGE;
	}

	@Override
	FrameLayout getImagePickerView() 
	{
		// A fresh picker is built on each call and kept in mImageSealView, which
		// setOnClickListener, updateInternal and updateSizeChanged dereference, so this has to run
		// before them.
		mImageSealView = new ImageSealView(getContext());
		mImageSealView.setPictureRatio(getInterface().getCompRatio());
		return mImageSealView;
	}

	@Override
	int getImageResourceID() {
		return 38;
	}

	@Override
	protected int getIsUseIconColorKey() {
		return DFStyleManager.IC_IMAGEPICKER_IS_USE_SEAL_ICON_COLOR;
	}

	@Override
	public boolean isEnableOnClick() {
		// Taps open the picker only while no image value is set.
		return getValue() == null || getValue().toString().isEmpty();
	}

	@Override
	public void onClick(View view) 
	{
		if( view == mImageLayout )
		{
			mResetButton.setVisibility(View.VISIBLE);
		}
		else if( view == mResetButton )
		{
			setValue(null, true);
			// Refreshes the display from the cleared value so the placeholder returns.
			update(false);
			
			mResetButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	void setOnClickListener() 
	{
		mImageSealView.setOnTakePictureListener(this);
		mResetButton.setOnClickListener(this);
		mImageSealView.setOnTouchListener(DFOnTouchListener);
	}

	@Override
	public void setBitmapResult(Object bitmap, String base64Encding, int imageResourceID) 
	{
		// 999 identifies a result coming from the seal picker
		if( imageResourceID == 999 && bitmap != null )
		{
			mBitmap = (Bitmap)bitmap;
			mJPGBase64EncodingData = base64Encding;
		}
	}
	
	@Override
	protected void updateInternal(boolean isForce) 
	{
		if( isValueChanged() )
		{
			Object value = getValue();
			boolean valueHasData = value != null;
			
			Bitmap bitmap = null;
			
			if( valueHasData )
			{
				String str = value.toString();
				
				// Values of 12 characters or fewer are shown as no image.
				if( str.length() > 12 )
				{
					if( str.startsWith("data:") )
					{
						int beginPos = str.indexOf("base64,");
						
						if( beginPos > -1 )
						{
							// Skips the 7 characters of "base64,", so
							// "data:image/jpeg;base64,AAAA" yields "AAAA".
							beginPos = beginPos + 7;
							String base64 = str.substring(beginPos);
							
							try
							{
								byte[] decodedString = Base64.decode(base64, Base64.NO_WRAP);
								
								if( decodedString != null )
								{
									bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
								}
							}
							catch (Exception e)
							{
								// A decode failure leaves bitmap null, and the placeholder is
								// shown below.
								e.printStackTrace();
							}
						}
					}
				}
			}
			
			mImageSealView.setImageBitmap(bitmap);
			
			if( bitmap != null ) mImageLayout.setImageResource(0);
			else mImageLayout.setImageResource(mImageDrawable);
		}
	}

	@Override
	protected void updateSizeChanged(int width, int height) 
	{
		ViewGroup.LayoutParams params = mImageLayout.getLayoutParams();
		params.width = width;
		params.height = height;
		mImageLayout.setLayoutParams(params);
		
		// The picker gets new FrameLayout parameters of the same size as the image layout.
		mImageSealView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		
		updateRootFrameLayoutSize(width, height);
	}

	@Override
	public int OnTakePreview(DFImageRecognitionData data) 
	{
		// Slots 0 to 11 carry the recognition data in the order OnCameraPreview reads them; slots
		// 12 and 13 stay zero.
		int[] options = new int[14];
		options[0] = data.mRectWidth;
		options[1] = data.mRectHeight;
		options[2] = data.mRectLeft;
		options[3] = data.mRectTop;
		options[4] = data.mBitmapWidth;
		options[5] = data.mBitmapHeight;
		options[6] = data.mRotation;
		options[7] = data.mCameraType;
		options[8] = data.mIsFocused;
		options[9] = data.mIsOnceFocused;
		options[10] = data.mIsForceShutter;
		options[11] = data.mIsPreview;
		
		return getInterface().OnCameraPreview(data.mBitmap, data.mData, options);
	}
}
