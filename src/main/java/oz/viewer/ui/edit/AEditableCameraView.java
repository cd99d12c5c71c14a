/*
 * Shows a live camera preview inside an editable frame and captures one still picture for the
 * image editor. The constructor opens the camera, adds a SurfaceView child and registers for its
 * surface events. surfaceCreated binds the preview to the surface, and surfaceChanged works out
 * the rotation, picks preview and picture sizes, applies the parameters and starts the preview.
 * onLayout sizes the surface child to the preview's aspect ratio. The shoot button toggles between
 * taking a picture (decoded into m_bitmap) and discarding it to preview again, the confirm button
 * hands m_bitmap to the base view's image editor, and removeAllObject releases the camera.
 */
package oz.viewer.ui.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oz.main.OZStorage;
import oz.util.BeepManager;
import oz.util.OZButton;
import oz.util.camera.DefaultOZCamera;
import oz.util.camera.GingerbreadOZCamera;
import oz.util.camera.OZCamera;

public class AEditableCameraView extends AEditableFrameLayout implements SurfaceHolder.Callback {
	protected BeepManager m_beepManager;

	/**
	 * Public layout and size results. scaledChild* and preview* are written by onLayout, and
	 * picture* and pictureRatio* by surfaceChanged.
	 */
	public float posLeft;
	public float posTop;
	public float scaledChildWidth;
	public float scaledChildHeight;
	public int pictureWidth;
	public int pictureHeight;
	public int previewWidth;
	public int previewHeight;
	/**
	 * Picture width divided by preview width. pictureRatioH below is the same for heights and
	 * stays 1 until surfaceChanged runs.
	 */
	public float pictureRatioW;

	/**
	 * Rotation in degrees (0, 90, 180 or 270), set by createCamera and surfaceChanged. It is
	 * passed to setDisplayOrientation, and the two computeAllSize methods read it to swap width
	 * and height.
	 */
	public int m_rotationResult = 0;

	public float flagLayout = 0;
	public float pictureRatioH = 1;

	int dpi = 96;

	/**
	 * In MODE_SHOOT the next shoot-button press takes a picture. In MODE_RESHOOT it throws the
	 * picture away and restarts the preview.
	 */
	private final int MODE_SHOOT = 1001;
	private final int MODE_RESHOOT = 1002;

	/**
	 * Last layout bounds, recorded on every onLayout call.
	 */
	int m_left;
	int m_top;
	int m_right;
	int m_bottom;

	int m_mode = MODE_SHOOT;

	boolean isFirst = true;

	int m_width;
	int m_height;

	/**
	 * Captured picture size as seen on screen, written by computeAllSize().
	 */
	float m_bmpWidth;
	float m_bmpHeight;

	/**
	 * Decoded captured picture. It is recycled on reshoot and passed to the editor on confirm.
	 */
	Bitmap m_bitmap;

	/**
	 * Compared with 0 when the camera is opened and with CAMERA_FACING_FRONT when deciding whether
	 * to mirror a capture.
	 */
	int m_facingMode;

	/**
	 * Cached by surfaceChanged. getOptimalPreviewSizeDefault falls back to fresh camera parameters
	 * while this is still null, for example when onLayout runs first.
	 */
	Camera.Parameters parameters;

	public AEditableCameraView(Context context, AEditableBaseView view) {
		super(context, view);

		// The camera must be opened before its supported sizes are read below. If opening fails,
		// mCamera is null and no sizes are stored.
		createCamera();

		mSurfaceView = new SurfaceView(context);
		mSurfaceView.bringToFront();

		addView(mSurfaceView);

		if (mCamera != null) {
			// Kept for onLayout and surfaceChanged, which pick the preview size from it.
			mSupportedPreviewSizes = mCamera.getParameters().getSupportedPreviewSizes();

			checkSupportedPictureSizeAtPreviewSize(mSupportedPreviewSizes);
		}

		requestLayout();

		// get a handle to the surface holder
		mHolder = mSurfaceView.getHolder();
		// Makes this view's surfaceCreated, surfaceChanged and surfaceDestroyed drive the camera's
		// preview.
		mHolder.addCallback(this);
		// Push buffers are the surface type the camera preview needs on old Android releases;
		// newer releases ignore the call.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		setBackgroundColor(Color.YELLOW);

		addBtnLayout();
	}

	/**
	 * init button layout
	 */
	private void addBtnLayout() {
	}

	/**
	 * Raw list of Camera.Size. mPreviewSize is chosen once and reused until removeAllObject clears
	 * it.
	 */
	List mSupportedPreviewSizes;
	SurfaceView mSurfaceView;
	SurfaceHolder mHolder;
	Camera.Size mPreviewSize;
	Camera.Size mPictureSize;
	Camera mCamera;
	Camera.CameraInfo mCameraInfo;

	/**
	 * sort the sizes by width and height, largest first
	 * @param lst resolution list
	 * @param sortSize number of elements to sort
	 * @return sorted list
	 */
	private List bubble_sort(List lst, int sortSize) {
		// In-place bubble sort of the first sortSize elements, largest first: width decides, and
		// height breaks ties. Example: [640x480, 1920x1080, 1280x720] becomes [1920x1080,
		// 1280x720, 640x480]. The same list object is returned, so it must be mutable.
		for (int i = 0; i < sortSize; i++) {  // Total Number of Sort
			for (int j = 1; j < (sortSize - i); j++) {  // 우측을 계속 비교하므로 제일 우측 index는 1씩 감소
				if (minSize((Camera.Size) lst.get(j - 1), (Camera.Size) lst.get(j))) {
					Camera.Size temp = (Camera.Size) lst.get(j - 1);
					lst.set((j - 1), lst.get(j));
					lst.set(j, temp);
				}
			}
		}
		return lst;
	}

	/**
	 * remove the sizes whose aspect ratio matches no supported preview size
	 * @param lst Sized list
	 */
	private void checkSupportedPictureSizeAtPreviewSize(List lst) {
		// Preview sizes are fetched fresh, independent of the list being filtered.
		Camera.Parameters parameters = mCamera.getParameters();
		List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

		// Walks backwards so that removing index i does not shift elements still to be checked.
		for (int i = lst.size() - 1; i >= 0; i--) {
			Camera.Size s = (Camera.Size) lst.get(i);
			double pictureRatio = (double) s.width / (double) s.height;
			boolean exist = false;

			for (int j = previewSizes.size() - 1; j >= 0; j--) {
				Camera.Size size = previewSizes.get(j);
				// Two ratios count as equal within 0.05. Example: 1920x1080 and 1280x720 are both
				// about 1.778 and match, while 4:3 (1.333) does not match 16:9.
				if (Math.abs(pictureRatio - ((double) size.width / (double) size.height)) < 0.05) {
					exist = true;
					break;
				}
			}
			if (!exist) {
				lst.remove(i);
				Log.e("OZViewer", "remove picture size : " + s.width + ", " + s.height);
			}
		}
	}

	/**
	 * compare two sizes
	 * @param s1 camera preview size
	 * @param s2 camera preview size
	 * @return if s1 is smaller than s2 ,true
	 */
	private boolean minSize(Camera.Size s1, Camera.Size s2) {
		// Width is compared first, and height only decides when widths are equal. Equal sizes
		// return false, so bubble_sort never swaps equal entries.
		if (s1.width < s2.width)
			return true;

		if (s1.width == s2.width) {
			if (s1.height < s2.height) {
				return true;
			}
		}

		return false;
	}

	/**
	 * JPEG callback given to takePicture by the shoot button.
	 */
	public Camera.PictureCallback mPictureListener = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Stops the preview so the screen stays on the captured frame until reshoot.
			stopPreview();

			if(data != null) {
				// Fills m_bmpWidth and m_bmpHeight from mPictureSize and the current rotation.
				computeAllSize();

				// Front-camera shots are decoded, mirrored horizontally, and re-encoded as JPEG at
				// quality 100. The code after this branch then treats front and back data the same
				// way.
				if(m_facingMode == Camera.CameraInfo.CAMERA_FACING_FRONT){
					Matrix matrix = new Matrix();
					Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

					int bWidth = bitmap.getWidth();
					int bHeight = bitmap.getHeight();

					// Row-major 3x3 matrix; the -1 in the first cell negates x. createBitmap
					// places the mirrored result back at the origin.
					float[] mirrorY = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
					Matrix matrixMirrorY = new Matrix();
					matrixMirrorY.setValues(mirrorY);

					matrix.postConcat(matrixMirrorY);

					Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, true);
					// The source bitmap is only needed for the copy, so its memory is freed right
					// away.
					bitmap.recycle();

					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					data = stream.toByteArray();
				}

				Log.e("data",data.toString());

				// After a successful capture, the next shoot-button press becomes a reshoot.
				m_mode = MODE_RESHOOT;

				m_beepManager.playBeepSoundAndVibrate();

				m_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			} else {
				// With no data, the preview restarts and the mode stays MODE_SHOOT, so the user
				// can try again.
				startPreview(mCamera);
			}
			postCameraPicture();
		}
	};

	/**
	 * compute to bitmap width and height
	 * initial width and height depend on camera rotation degree
	 */

	final void computeAllSize() {
		// Needs mPictureSize, which surfaceChanged sets.
		float bitmapWidth;
		float bitmapHeight;

		// At 90 or 270 degrees the picture appears turned on screen, so width and height are
		// swapped. Example: 1920x1080 at 90 gives m_bmpWidth 1080 and m_bmpHeight 1920.
		if(m_rotationResult == 90 || m_rotationResult == 270){
			bitmapWidth = mPictureSize.height;
			bitmapHeight = mPictureSize.width;
		}else{
			bitmapWidth = mPictureSize.width;
			bitmapHeight = mPictureSize.height;
		}

		m_bmpWidth = bitmapWidth;
		m_bmpHeight = bitmapHeight;
	}

	final void postCameraPicture() {
		post(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	final void stopPreview() {
		// Guards against a camera that failed to open or was already released.
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	/**
	 * set camera flash mode
	 * @param parameters camera parameters
	 * @param cameraFlashMode camera flash mode
	 */
	private void doSetTorch(Camera.Parameters parameters, int cameraFlashMode) {
		String flashMode;
		// 0 is off, 1 is on and 2 is auto. Any other value, or a mode the camera does not list,
		// leaves the flash mode unchanged. Only the passed Parameters object changes; the caller
		// must apply it with setParameters.
		switch (cameraFlashMode) {
		case 0:
			flashMode = findSettableValue(parameters.getSupportedFlashModes(),
					Camera.Parameters.FLASH_MODE_OFF);
			break;
		case 1:
			flashMode = findSettableValue(parameters.getSupportedFlashModes(),
					Camera.Parameters.FLASH_MODE_ON);
			break;
		case 2:
			flashMode = findSettableValue(parameters.getSupportedFlashModes(),
					Camera.Parameters.FLASH_MODE_AUTO);
			break;

		default:
			flashMode = null;
			break;
		}

		if (flashMode != null) {
			parameters.setFlashMode(flashMode);
		}
	}

	private Camera.Size getOptimalPreviewSize(List sizes) {
		// Delegates to the default strategy.
		return getOptimalPreviewSizeDefault(sizes);
	}

	/**
	 * find optimal preview size
	 * @param sizes supported camera size
	 * @return optimal preview size
	 */
	private Camera.Size getOptimalPreviewSizeDefault(List sizes) {

		int w = OZStorage.m_screenWidth;
		int h = OZStorage.m_screenHeight;
		// Screen sides are swapped into landscape order so the ratio is at least 1, like sensor
		// sizes.
		if(h > w){
			int temp = h;
			h = w;
			w = temp;
		}
		float thisWindowRatio = (float) w / (float) h;
		// index counts distinct ratios seen so far. ratioCount and matchIndex hold, for each
		// distinct ratio, its weight and its position in sizes.
		float[] otherRatio = new float[sizes.size()];
		int[] ratioCount = new int[sizes.size()];
		int matchSize = 0;

		int[] matchIndex = new int[sizes.size()];
		int index = 0;

		Camera.Parameters parameters = this.parameters;
		if (parameters == null) {
			parameters = mCamera.getParameters();
		}
		List<Camera.Size> supportedSizes = parameters.getSupportedPictureSizes();
		for(int i=0; i<sizes.size(); i++){
			// A size whose ratio is within 0.01 of an earlier distinct ratio is skipped, so the
			// first size of each ratio stands for it.
			otherRatio[index] = (float) ((Camera.Size)sizes.get(i)).width / (float) ((Camera.Size)sizes.get(i)).height;

			boolean add = true;
			for(int j=0; j<index; j++){
				if(Math.abs(otherRatio[j] - otherRatio[index]) < 0.01f){
					add = false;
					break;
				}
			}
			if(add){
				int weight;
				// Weight is the number of supported picture sizes with this ratio, times 1.5
				// (truncated) when the ratio is within 0.2 of the screen's. Example: on a
				// 1920x1080 screen (1.778), four 16:9 picture sizes weigh 6 and five 4:3 sizes
				// weigh 5, so 16:9 wins.
				if(Math.abs(thisWindowRatio - otherRatio[index]) < 0.2f){
					weight = (int) (1.5f * findSameRatioSize(supportedSizes, otherRatio[index]).size());
				}else{
					weight = findSameRatioSize(supportedSizes, otherRatio[index]).size();
				}

				ratioCount[index] = weight;
				matchIndex[index] = i;
				// Strict comparison, so on a tie the earlier ratio is kept. The distinct ratio at
				// index 0 wins unless another beats it, and the list must not be empty.
				if(ratioCount[index] > ratioCount[matchSize]){
					matchSize = index;
				}

				index++;
			}
		}
		// Returns the first size, in list order, that has the winning ratio.
		return (Camera.Size)sizes.get(matchIndex[matchSize]);
	}

	private List findSameRatioSize(List sizes, float ratio){
		List retVal = new ArrayList();
		for(int i=0; i<sizes.size(); i++){
			// Same 0.01 ratio tolerance as the caller's duplicate check. Only the size of the
			// returned list is used.
			if(Math.abs(ratio - (float)((Camera.Size)sizes.get(i)).width / (float)((Camera.Size)sizes.get(i)).height) < 0.01f){
				retVal.add(sizes.get(i));
			}
		}
		return retVal;
	}

	/**
	 * check available camera parameter value
	 * @param supportedValues supported values
	 * @param desiredValues desired values
	 * @return available values
	 */
	private String findSettableValue(Collection<String> supportedValues,
			String... desiredValues) {
		// Returns the first desired value, in argument order, that the camera lists. It returns
		// null when the camera lists nothing or none of the values match.
		Log.i("OZViewer", "Supported values: " + supportedValues);

		String result = null;
		if (supportedValues != null) {
			for (String desiredValue : desiredValues) {
				if (supportedValues.contains(desiredValue)) {
					result = desiredValue;
					break;
				}
			}
		}

		Log.i("OZViewer", "Settable value: " + result);
		return result;
	}

	/**
	 * Fits smallSize's aspect ratio inside bigSize, centred, and returns that area as a rectangle
	 * in bigSize's pixels. Both sizes are turned when the rotation is 90 or 270.
	 */
	protected Rect computeAllSize(Camera.Size bigSize, Camera.Size smallSize) {
		float bigWidth = bigSize.width;
		float bigHeight = bigSize.height;
		float smallWidth = smallSize.width;
		float smallHeight = smallSize.height;

		if(m_rotationResult == 90 || m_rotationResult == 270){
			bigWidth = bigSize.height;
			bigHeight = bigSize.width;
			smallWidth = smallSize.height;
			smallHeight = smallSize.width;
		}


		float widthDiff = bigWidth / smallWidth;
		float heightDiff = bigHeight / smallHeight;

		// Taking the smaller scale keeps the scaled small size inside big on both axes.
		float rate = Math.min(widthDiff, heightDiff);

		Math.min(500.0f, 300.0f);

		// Example: big 1920x1080 and small 640x480 give scales 3 and 2.25. Using 2.25, the scaled
		// size is 1440x1080, so left = 240, right = 1680, top = 0 and bottom = 1080.
		float left = (bigWidth - smallWidth * rate)/2;
		float right = bigWidth - left;
		float top = (bigHeight - smallHeight * rate)/2;
		float bottom = bigHeight - top;

		if(left < 0){
			right += left;
			left = 0;
		}

		if(top < 0){
			bottom += top;
			top = 0;
		}

		int leftPx = (int) left;
		int topPx = (int) top;
		int rightPx = (int) right;
		int bottomPx = (int) bottom;

		// Caps the rectangle's right and bottom edges at big's width and height.
		int finalWidth = rightPx;

		if(leftPx + rightPx > (int)bigWidth){
			finalWidth = (int)bigWidth - leftPx;
		}

		int finalHeight = bottomPx;
		if(topPx + bottomPx > (int)bigHeight){
			finalHeight = (int)bigHeight - topPx;
		}

		Rect rect = new Rect(leftPx, topPx, leftPx + finalWidth, topPx + finalHeight);

		return rect;
	}

	public void createCamera() {
		mCameraInfo = null;
		try {
			OZCamera ozCamera;
			// Chooses the camera wrapper by API level, with Gingerbread as the cut-off.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				ozCamera = new DefaultOZCamera();
			} else {
				ozCamera = new GingerbreadOZCamera();
			}

			// Passes whether m_facingMode is 0.
			mCamera = ozCamera.open(m_facingMode == 0);

			mCameraInfo = ozCamera.getCameraInfo();
			
			// The context must be an Activity. If it is not, the cast fails and the retry path
			// below runs.
			int rot = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();
			int degrees = 0;
			switch (rot) { 
			case Surface.ROTATION_0: 
				degrees = 0;
				break;
			case Surface.ROTATION_90: 
				degrees = 90;
				break;
			case Surface.ROTATION_180: 
				degrees = 180;
				break;
			case Surface.ROTATION_270: 
				degrees = 270;
				break;
			}

			// The camera's own orientation is used when available. Otherwise it falls back to 0
			// for landscape-top devices and 90 for the rest.
			int result = 90;
			if (mCameraInfo != null) {
				result = mCameraInfo.orientation;
			} else {
				if (!isLandscapeTop(getContext())) {
					result = 90;
				} else {
					result = 0;
				}
			}

			// Front cameras add the display rotation and then negate the sum modulo 360 to undo
			// the mirror. Back cameras subtract it. Examples: a back camera at 90 with display 90
			// gives 0, and a front camera at 270 with display 0 gives 90.
			if (mCameraInfo != null && mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				m_rotationResult = (result + degrees) % 360;
				m_rotationResult = (360 - m_rotationResult) % 360; // compensate the mirror
			} else {
				m_rotationResult = (result - degrees + 360) % 360;
			}

			m_beepManager = new BeepManager((Activity) getContext());
		} catch (Throwable t) {
			Log.d("OZViewer", "Camera open retry.");
			try {
				Thread.sleep(100);
				mCamera = Camera.open();
				m_beepManager = new BeepManager((Activity) getContext());
			} catch (Throwable e) {
				Log.d("OZViewer", "Camera open error:" + t.getLocalizedMessage(), t);
				mCamera = null;
			} finally {
				mCameraInfo = null;
			}
		}
	}

	/**
	 * A device or model name listed in DEVICE_CAMERA_POSITION_PRIORITY (case-insensitive exact
	 * match) decides first. It is true only when its value equals CAMERA_POSITION_LANDSCAPE_TOP.
	 */
	public boolean isLandscapeTop(Context ctx) {
		if (OZStorage.DEVICE_CAMERA_POSITION_PRIORITY != null
				&& OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.size() > 0) {
			Set<String> nameSet = OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.keySet();
			Iterator<String> nameIter = nameSet.iterator();

			String name;
			while (nameIter.hasNext()) {
				name = nameIter.next();
				if (Build.DEVICE.equalsIgnoreCase(name) || Build.MODEL.equalsIgnoreCase(name)) {
					return OZStorage.CAMERA_POSITION_LANDSCAPE_TOP
							== ((Integer) OZStorage.DEVICE_CAMERA_POSITION_PRIORITY.get(name)).intValue();
				}
			}
		}

		boolean xlarge = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4); // Configuration.SCREENLAYOUT_SIZE_XLARGE is API >= 9
		boolean large = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		// The listed models return false whatever their screen size. Otherwise large and xlarge
		// screens return true, and everything else returns false.
		if (
			Build.DEVICE.toUpperCase().startsWith("SHW-M180") || Build.MODEL.toUpperCase().startsWith("SHW-M180") ||
			Build.DEVICE.toUpperCase().startsWith("SHW-M500") || Build.MODEL.toUpperCase().startsWith("SHW-M500") ||
			Build.DEVICE.toUpperCase().startsWith("NEXUS 7") || Build.MODEL.toUpperCase().startsWith("NEXUS 7") ||
			Build.DEVICE.toUpperCase().startsWith("NEXUS 9") || Build.MODEL.toUpperCase().startsWith("NEXUS 9") ||
			Build.DEVICE.toUpperCase().startsWith("SM-T330") || Build.MODEL.toUpperCase().startsWith("SM-T330") ||
			Build.DEVICE.toUpperCase().startsWith("SM-T330K") || Build.MODEL.toUpperCase().startsWith("SM-T330K") ||
			Build.DEVICE.toUpperCase().startsWith("SM-T330L") || Build.MODEL.toUpperCase().startsWith("SM-T330L") ||
			Build.DEVICE.toUpperCase().startsWith("SM-T550") || Build.MODEL.toUpperCase().startsWith("SM-T550") ||
			Build.DEVICE.toUpperCase().startsWith("SM-P550") || Build.MODEL.toUpperCase().startsWith("SM-P550") ||
			Build.DEVICE.toUpperCase().startsWith("SM-P555") || Build.MODEL.toUpperCase().startsWith("SM-P555") ||
			Build.DEVICE.toUpperCase().startsWith("SM-T700") || Build.MODEL.toUpperCase().startsWith("SM-T700") ||
			Build.DEVICE.toUpperCase().startsWith("SM-T705") || Build.MODEL.toUpperCase().startsWith("SM-T705")
			) {
			return false;
		} else if (xlarge || large) {
			return true;
		}
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		m_left = l;
		m_top = t;
		m_right = r;
		m_bottom = b;

		// Sizes are worked out only when the bounds changed.
		if (changed) {
			if(getChildCount() > 0){
				View child = getChildAt(0);

				// These locals hold the layout box and shadow the fields, which hold the preview
				// size.
				final float previewWidth = r - l;
				final float previewHeight = b - t;

				this.previewWidth = (int) previewWidth;
				this.previewHeight = (int) previewHeight;

				// Picks the preview size here if layout runs before surfaceChanged does.
				if (mSupportedPreviewSizes != null && mPreviewSize == null) {
					mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes);
				}

				if (mPreviewSize != null) {
					// When the box is portrait, the preview size is swapped so that both aspect
					// ratios point the same way.
					if(this.previewWidth < this.previewHeight){
						this.previewWidth = mPreviewSize.height;
						this.previewHeight = mPreviewSize.width;
					}else{
						this.previewWidth = mPreviewSize.width;
						this.previewHeight = mPreviewSize.height;
					}
				}

				// Cross-multiplying compares the two aspect ratios. The child fills the box on one
				// side and follows the preview ratio on the other, so it can overflow the box.
				// Example: a 1000x1000 box with a 640x480 preview gives 1333x1000.
				if (this.previewHeight * previewWidth > this.previewWidth * previewHeight) {
					scaledChildWidth = previewWidth;
					scaledChildHeight = (this.previewHeight * previewWidth)
							/ this.previewWidth;
				} else {
					scaledChildWidth = (this.previewWidth * previewHeight)
							/ this.previewHeight;
					scaledChildHeight = previewHeight;
				}
				// The child is anchored at the top-left corner, not centred.
				child.layout((int) 0, (int) 0, (int) scaledChildWidth, (int) scaledChildHeight);

				setMeasuredDimension((int)scaledChildWidth, (int)scaledChildHeight);
				
			}
		}
	}

	/**
	 * After this, mCamera is null and each camera call in this class is skipped. Clearing
	 * mPreviewSize makes the next layout or surface change pick a size again.
	 */
	public void removeAllObject() {
		if (mSurfaceView != null)
			removeView(mSurfaceView);
		mSurfaceView = null;

		mHolder = null;
		mPreviewSize = null;
		mSupportedPreviewSizes = null;

		if (mCamera != null)
			mCamera.release();
		mCamera = null;
	}

	public void setConfirmBtnOnClickListener(OZButton button, final Dialog dialog) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// to image editor view
				getBaseView().showEditableImageView(m_bitmap, null);
				// The dialog is dismissed 500 ms after the editor is shown. m_bitmap may be null
				// if no picture was taken.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 500);
			}
		});
	}

	public void setShooBtnOnClickListener(OZButton button) {
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// If takePicture throws, the error is logged and the mode stays MODE_SHOOT.
				if (m_mode == MODE_SHOOT) {
					// take shot
					try {
						mCamera.takePicture(null, null, null, mPictureListener);
					} catch (RuntimeException e) {
						Log.e("OZViewer", "Camera take picture error : " + e.getLocalizedMessage());
					}
				} else {
					// The reshoot path frees the old picture before restarting the preview.
					if(m_bitmap != null){
						m_bitmap.recycle();
					}
					m_bitmap = null;
					startPreview(mCamera);
					m_mode = MODE_SHOOT;
				}
			}
		});
	}

	public void startCameraPreview() {
		// Does nothing while no camera is open.
		Camera camera = mCamera;
		if (camera == null) {
			return;
		}
		
		if (mCamera != null) {
			startPreview(camera);
		}
	}

	protected void startPreview(Camera camera) {
		try {
			// Any failure gets exactly one retry. A second failure is only logged, and the preview
			// stays stopped.
			camera.startPreview();
		} catch (Throwable e) {
			Log.d("OZViewer", "Camera is start preview error. one more retry :" + e.getLocalizedMessage());
			try{
				camera.startPreview();
			}catch(Throwable t){
				Log.e("OZViewer", "Camera is start preview error : :" + e.getLocalizedMessage());
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (mCamera != null) {
			// Cached in the field so that getOptimalPreviewSizeDefault can reuse it.
			parameters = mCamera.getParameters();
			
			int rot = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getRotation();
			int degrees = 0;
			switch (rot) { 
			case Surface.ROTATION_0: 
				degrees = 0;
				break;
			case Surface.ROTATION_90: 
				degrees = 90;
				break;
			case Surface.ROTATION_180: 
				degrees = 180;
				break;
			case Surface.ROTATION_270: 
				degrees = 270;
				break;
			}
			
			// Same rotation rule as createCamera, worked out again for the current display
			// rotation.
			int result = 90;
			if (mCameraInfo != null) {
				result = mCameraInfo.orientation;
			} else {
				if (isLandscapeTop(getContext())) {
					result = 0;
				} else {
					result = 90;
				}
			}

			if (mCameraInfo != null && mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				m_rotationResult = (result + degrees) % 360;
				m_rotationResult = (360 - m_rotationResult) % 360; // compensate the mirror
			} else {
				m_rotationResult = (result - degrees + 360) % 360;
			}

			// This turns only the preview. The JPEG stays unrotated, which is why computeAllSize
			// swaps sides for 90 and 270.
			mCamera.setDisplayOrientation(m_rotationResult);

			if (mPreviewSize == null) {
				mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes);
			}

			// Keeps picture sizes whose ratio matches some preview size, then sorts them largest
			// first.
			List<Camera.Size> supportedSizes = mCamera.getParameters().getSupportedPictureSizes();

			checkSupportedPictureSizeAtPreviewSize(supportedSizes);

			List listSize = bubble_sort(supportedSizes, supportedSizes.size());

			Camera.Size mSizePicture = null;

			// Scans from the smallest size up and takes the first with at least 921600 pixels.
			// Example: [3264x2448, 1920x1080, 1280x720, 640x480] gives 1280x720. If none is big
			// enough, the largest is used.
			int maxSize = 1280 * 720;

			// smallest size with at least maxSize pixels
			for (int i = listSize.size() - 1; i >= 0; i--) {
				Camera.Size s = (Camera.Size) listSize.get(i);

				int pixels = s.width * s.height;

				if (pixels >= maxSize) {
					mSizePicture = s;
					break;
				}
			}
			if (mSizePicture == null) {
				mSizePicture = (Camera.Size) listSize.get(0);
			}

			mPictureSize = mSizePicture;

			parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
			parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);

			String focusMode = findSettableValue(parameters.getSupportedFocusModes(),
					Camera.Parameters.FOCUS_MODE_AUTO);
			if (focusMode != null) {
				parameters.setFocusMode(focusMode);
			}
			// 2 selects auto flash if the camera supports it.
			doSetTorch(parameters, 2);

			Log.d("OZViewer", "selectPreviewSize("
					+ mPreviewSize.width
					+ ","
					+ mPreviewSize.height
					+ ")"
					+ " selectPictureSize("
					+ mSizePicture.width
					+ ","
					+ mSizePicture.height + ")");

			requestLayout();

			pictureWidth = mSizePicture.width;
			pictureHeight = mSizePicture.height;
			// Example: a 1280x720 picture over a 1920x1080 preview gives 0.667 for both ratios.
			pictureRatioW = (float)mSizePicture.width / (float)mPreviewSize.width;
			pictureRatioH = (float)mSizePicture.height / (float)mPreviewSize.height;

			// The parameters must be applied before the preview restarts, so that the new sizes
			// take effect.
			mCamera.setParameters(parameters);
			// start preview with new settings
			startCameraPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Binds the preview to the new surface. On IOException the error is logged and no preview
		// is shown.
		try {
			if (mCamera != null) {
				mCamera.setPreviewDisplay(holder);
			}
		} catch (IOException ex) {
			Log.e("OZViewer", "IOException caused by setPreviewDisplay()", ex);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the preview stops; the camera stays open until removeAllObject releases it.
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}
}
