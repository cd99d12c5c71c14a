package oz.toto.framework;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Runnable (UI thread) that opens a popover: a dialog with a title bar and a close button over a
 * new OZTotoWebView that runs the popover's site (url) and page (htmlPath) one level above the
 * opening page. On phone-sized screens it fills the screen, elsewhere it keeps a margin. helper
 * receives the dialog and the web view; source is the helper whose title, label, url and htmlPath
 * describe the popover (PopoverHelper passes itself for both).
 */
class PopoverOpener implements Runnable {
	final PopoverHelper helper;
	final Context context;
	final PopoverHelper source;

	PopoverOpener(PopoverHelper helper, Context context, PopoverHelper source) {
		this.helper = helper;
		this.context = context;
		this.source = source;
	}

	@Override
	public void run() {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.rgb(40, 40, 40));
		TextView title = new TextView(context);
		title.setTextColor(Color.WHITE);
		title.setText(source.title != null ? source.title : source.label);
		title.setPadding(PopoverHelper.dpToPx(context, helper.margin), 0, 0, 0);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button close = new Button(context);
		close.setText("Close");
		close.setOnClickListener(new PopoverCloseListener(this));
		bar.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		OZTotoWebView page = new OZTotoWebView(helper.activity);
		root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		dialog.setContentView(root);
		dialog.setOnDismissListener(new PopoverDismissListener(this));
		helper.dialog = dialog;
		helper.webView = page;
		dialog.show();

		int inset = PopoverHelper.isPhoneSized(helper.activity) ? 0 : 2 * PopoverHelper.dpToPx(context, helper.margin);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		dialog.getWindow().setLayout(metrics.widthPixels - inset, metrics.heightPixels - inset);

		page.run(source.url, source.htmlPath, "", helper.runtime.getWebView().webViewLevel + 1);
	}
}
