package oz.viewer.ui.df.ctrl;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFInputCompVoice.DFVoiceInterface;

/**
 * 음성 입력 컴포넌트의 View 에서 Controller 에 전달하는 Interface.
 */

public class DFInterfaceVoice extends DFInterfaceBaseIC implements DFVoiceInterface {
	
	public DFInterfaceVoice(DFManager manager) {
		super(manager);
	}
	
	/**
	 * 음성 메모에서 녹음 입력 가능 시간을 의미한다.
	 */
	public int getRecordTimeLimit() {
		return getInfoI(24);
	}
	
	/**
	 * 음성 내용이 입력 된 후에 보여질 문자열이다. 문자열 설정이 없을 경우 기본 문자열을 사용한다.
	 * res=dialogflow.voicerecorder.complete
	 * @return texts
	 */
	public String getTextAfterInput() {
		String after = getInfoS(1007);
		if (after.isEmpty() == true) {
			after = OZAndroidResource.getResource("dialogflow.voicerecorder.complete");
		}
		return after;
	}
	
	/**
	 * 읽기 전용모드 지정 여부를 의미한다.
	 */
	public boolean isReadOnly() {
		return getInfoB(25);
	}

}
