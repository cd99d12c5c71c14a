package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;

import java.net.HttpURLConnection;
import java.net.URL;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

/**
 * Button whose background comes from the clear-button style value; any load failure falls back to
 * the built-in drawable, so construction never fails on a bad icon.
 */
public class DFClearButton extends Button {

	public DFClearButton(Context context) {
		super(context);
		
		String iconurl = (String)DFStyleManager.getInstance().getStyle(DFStyleManager.IC_CLEAR_BUTTON_IMAGE);
		
		// The style value is either an asset path ("res://"), an http(s) URL, or anything else for the built-in image
		try {
			if(iconurl.toLowerCase().startsWith("res://")) {
				this.setBackground(new BitmapDrawable(null, BitmapFactory.decodeStream(this.getContext().getAssets().open(iconurl.substring(6)))));
			}
			else if(!iconurl.toLowerCase().startsWith("http://") && !iconurl.toLowerCase().startsWith("https://")) {
				this.setBackground(DFUtils.getImageDrawable(context, (int)0x17));
			}
			else {
				// This fetch runs inside the constructor, so it blocks the thread that builds the
				// view.
				HttpURLConnection httpconn = (HttpURLConnection)new URL(iconurl).openConnection();
				httpconn.setDoInput(true);
				httpconn.connect();
				this.setBackground(new BitmapDrawable(null, BitmapFactory.decodeStream(httpconn.getInputStream())));
			}

			// 17 is Gravity.CENTER.
			this.setGravity(17);
		}
		catch(Exception e) {
			e.printStackTrace();
			// Any exception, including a null style value or a failed decode or download, ends
			// here with the built-in image.
			this.setBackground(DFUtils.getImageDrawable(context, (int)0x17));
			this.setGravity(17);
		}
	}
}
