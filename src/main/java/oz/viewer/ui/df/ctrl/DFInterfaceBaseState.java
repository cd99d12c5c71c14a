package oz.viewer.ui.df.ctrl;

import oz.viewer.ui.df.DFManager;

/** 
 * 상태 컴포넌트의 View 에서 Controller 에 전달하는 Interface Base.
 */

public class DFInterfaceBaseState extends DFInterfaceBase {
	
	public DFInterfaceBaseState(DFManager manager) {
		super(manager);
	}

	/**
	 * Moves to the next component when one is available. Otherwise the wait on message handling is
	 * released before the dialog closes, so a closed dialog never leaves the handler waiting.
	 */
	public void OnConfirm() {
		if (getCompCtrl().canNextComp(0) == true) {
			getCompCtrl().OnMoveNextBtnClick(1);
		} else {
			// 메시지 처리 대기를 해제하고 창을 닫는다.
			getManager().getConnector().setMessageHandlerWaitFlag(false);
			getManager().callDismissDialog();
		}
	}
		
}
