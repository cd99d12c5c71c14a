package oz.viewer.ui.df.view;

import oz.viewer.ui.df.DFManager;

/**
 * Callbacks from a component view back to its host.
 */
public abstract interface DFCompView$DFCompInterface {
	public abstract void OnConfirm();
	
	public abstract DFManager getManager();

	public abstract void setStopNextSpeech(boolean stop);
}
