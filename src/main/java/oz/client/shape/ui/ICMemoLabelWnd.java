/*
 * An ICEditObjectWnd subclass for memo labels whose drag-mode and edit-object-removal hooks
 * forward directly to native methods; it adds no state of its own.
 */
package oz.client.shape.ui;

import android.content.Context;

public class ICMemoLabelWnd extends ICEditObjectWnd
{
    public ICMemoLabelWnd(Context context) {
        super(context);
    }
    //###############################################################################################################
    //for invoke Native Method
    //###############################################################################################################
    public native boolean nativeIsShowDialog();
    public native void nativeCloseShowingDialog();
    public native void nativeOnMemoDragMode(int control_kind);
    public native void nativeOnRemoveEditObject();

    /**
     * The mode value reaches native code unchanged as its control_kind argument.
     */
    protected void OnMemoDragMode(int mode) 	{nativeOnMemoDragMode(mode);}
    protected void OnRemoveEditObject()         {nativeOnRemoveEditObject();};
}
