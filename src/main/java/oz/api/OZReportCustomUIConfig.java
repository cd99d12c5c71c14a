/*
 * Configures a custom UI's content view size, transparency and integer type.
 */
package oz.api;

import android.util.SizeF;

public interface OZReportCustomUIConfig extends OZReportCustomObject {

	void setContentViewSize(SizeF size);
	void setContentViewTransparent(boolean transparent);
	void setCustomUIType(int type);

}
