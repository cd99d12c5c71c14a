/*
 * Connects ICEditObjectWnd's empty drag and removal hooks to native methods, and declares two more
 * native methods for dialog state that this class does not call.
 */
package oz.client.shape.ui;

import android.content.Context;

public class ICImageLabelWnd extends ICEditObjectWnd {
    public ICImageLabelWnd(Context context) {
        super(context);
    }

    @Override
    protected void OnMemoDragMode(int OZ_comp_type) {
        nativeOnMemoDragMode(OZ_comp_type);
    }

    @Override
    protected void OnRemoveEditObject() {
        nativeOnRemoveEditObject();
    }

    public native void nativeCloseShowingDialog();

    public native boolean nativeIsShowDialog();

    public native void nativeOnMemoDragMode(int OZ_comp_type);

    public native void nativeOnRemoveEditObject();
}
