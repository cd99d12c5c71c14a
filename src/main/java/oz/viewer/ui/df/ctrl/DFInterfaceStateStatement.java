package oz.viewer.ui.df.ctrl;

import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFStateCompStatement.DFStatementInterface;

/** 
 * 설명 보기 <K>STATE_STATEMENT</K> 컴포넌트의 View 에서 Controller 에 전달하는 Interface.
 */

public class DFInterfaceStateStatement extends DFInterfaceBaseState implements DFStatementInterface {
	
	public DFInterfaceStateStatement(DFManager manager) {
		super(manager);
	}

}
