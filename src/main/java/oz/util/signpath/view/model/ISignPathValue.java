/*
 * Holds a signature as a bitmap or a sign path, tagged by type, with recycling.
 */
package oz.util.signpath.view.model;

import android.graphics.Bitmap;

import oz.util.signpath.OZSignPath;

public interface ISignPathValue {

    public int getType();
    public Object getValue();

    public Bitmap getValueAsBitmap();
    public OZSignPath getValueAsSignPath();

    public void recycle();

    public ISignPathEditableValue toEditable();

}
