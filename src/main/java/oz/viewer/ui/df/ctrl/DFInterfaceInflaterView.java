package oz.viewer.ui.df.ctrl;

import oz.viewer.ui.df.DFManager;

/**
 * What the views of the current item (DFInflaterView) pass on to the controller.
 */
public class DFInterfaceInflaterView extends DFInterfaceBase {

	public DFInterfaceInflaterView(DFManager manager) {
		super(manager);
	}

	/**
	 * A value went to the engine: the handler goes on with the engine's pending messages.
	 */
	public void onValueChanged() {
		getManager().getDFHandler().requestTryHandleDFMessage();
	}

	/**
	 * An input was completed: with automatic progress on, the form moves to the next item.
	 */
	public void onInputDone() {
		if (getManager().isUseAutoProgressNow()) {
			getCompCtrl().OnMoveNextBtnClick(2);
		}
	}
}
