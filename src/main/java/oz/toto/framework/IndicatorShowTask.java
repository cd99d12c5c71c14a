/*
 * Runnable that applies an indicator option to the web view, then shows the indicator layout, then
 * locks orientation.
 */
package oz.toto.framework;

import android.view.View;

class IndicatorShowTask implements Runnable {
	
	final OZTotoWebView webView;
	final OZTotoIndicatorManager.IndicatorOption option;
	final int imageWidth, imageHeight;

	IndicatorShowTask(OZTotoWebView webView, OZTotoIndicatorManager.IndicatorOption option, int imageWidth, int imageHeight) {
		this.webView = webView;
		this.option = option;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
	}

	@Override
	public void run() {
		int width = 0;
		int height = 0;
		// The image size is passed only when an image is named; a null or empty image gives 0 by
		// 0, whatever size was requested.
		if(option.image != null && !option.image.equalsIgnoreCase("")) {
			width = imageWidth;
			height = imageHeight;
		}
    	webView.updateIndicatorOption(width, height, option);
		webView.indicatorLayout.setVisibility(View.VISIBLE);
		webView.lockOrientation();	
	}	
}
