package oz.viewer.ui.df.ctrl;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFInputCompImageBase.DFImageInterface;

/** 
 * 이미지 입력 <K>ICLS_IMAGE</K> 컴포넌트의 View 에서 Controller 에 전달하는 Interface.
 */

public class DFInterfaceImage extends DFInterfaceBaseIC implements DFImageInterface {
	
	public DFInterfaceImage(DFManager manager) {
		super(manager);
	}
	
	/** @return 적용하려는 Filter 값. */
	public String initIDScanFilter() {
		return getInfoS(1010);
	}

	/** @return 적용하려는 filter 값 중 paper size 값. */
	public Object[] getIDPaperInfo() {
		return getInfoArray(1011);
	}
	
	/** 
	 * 선택된 paper id 를 전달한다.
	 */
	public void setImagePickerPaperId(int id) {
		getManager().getConnector().setImagePickerPaperId(id);
	}
	
	/** 
	 * 카메라 toolbar 에서 front, rear 변경을 적용하기 위해 값을 전달한다.
	 */
	public void setImagePickerFacingModeOpt(int value) {
		getManager().getConnector().setImagePickerFacingModeOpt(value);
	}
	
	/** 
	 * 카메라 toolbar 에서 flash on/off 변경을 적용하기 위해 값을 전달한다.
	 */
	public void setImagePickerFlashModeOpt(int value) {
		getManager().getConnector().setImagePickerFlashModeOpt(value);
	}
	
	public boolean isShowChooseButton() {
		return getInfoB(1013);
	}
	
	public int getImagePickMode() {
		return getInfoI(28);
	};
	
	public boolean isCameraShowToolbar() {
		return getInfoB(34);
	};
	
	public int getJPGQuality() {
		return getInfoI(33);
	};
	
	public float getCompRatio() {
		return getInfoF(32);
	};
	
	public float getCompWidth() {
		return getInfoF(49);
	};
	
	public float getCompHeight() {
		return getInfoF(50);
	};
	
	public int getFacingMode() {
		return getInfoI(38);
	};
	
	public int getFlashMode() {
		return getInfoI(37);
	};
	
	public boolean isPickModeSeal() {
		return getInfoB(30);
	};
	
	public boolean isPickModeID() {
		return getInfoB(31);
	};
	
	public boolean isPickModeCamera() {
		return getInfoB(29);
	};
	
	public boolean isForceShoot() {
		return getInfoB(1012);
	};
	
	public boolean isCameraToolbarFlash() {
		return getInfoB(35);
	};
	
	public boolean isCameraToolbarFacing() {
		return getInfoB(36);
	};
	
	/** 
	 * 촬영된 이미지를 Controller 에 전달한다.
	 */
	public int OnCameraPicture(Object code, int[] idxOut) {
		return getInfo().OnCameraPicture(code, idxOut);
	};
	
	/**
	 * The preview frame bytes go to the component info as they are; the result and idxOut work the
	 * same way as in OnCameraPicture.
	 */
	public int OnCameraPreview(Object name, byte[] data, int[] idxOut) {
		return getInfo().OnCameraPreview(name, data, idxOut);
	};
	
	/**
	 * The connector produces the filtered bytes; this class does not change data itself.
	 */
	public byte[] applyImageFilter(byte[] data) {
		return getManager().getConnector().getApplyImageFilter(data);
	};
	
	public void stopSpeech() {
		getManager().cancelSpeech();
	};
	
}
