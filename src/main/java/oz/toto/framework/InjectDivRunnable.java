package oz.toto.framework;

/**
 * Runnable posted shortly after a page's runtime was made: it releases the runtimes of the pages
 * that were unloaded, then lays the viewers out again, which runs their element-position scripts
 * in the new page.
 */
class InjectDivRunnable implements Runnable {
	final OZTotoInterface totoInterface;

	InjectDivRunnable(OZTotoInterface totoInterface) {
		this.totoInterface = totoInterface;
	}

	@Override
	public void run() {
		totoInterface.releaseRuntimes();
		totoInterface.webView.getViewHost().updateLayoutAll(0);
	}
}
