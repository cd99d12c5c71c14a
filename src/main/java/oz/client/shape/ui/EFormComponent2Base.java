/*
 * Gives EFormComponent2 implementations a FrameLayout base that stores one callback, answers every
 * information query with null, and forwards events through triggerEvent.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * EFormComponent2 Basic Layout
 */
public abstract class EFormComponent2Base extends FrameLayout implements EFormComponent2 {
    private EFormComponent2Callback mCallback;

    public EFormComponent2Base(Context context) {
        super(context);
    }

    public EFormComponent2Callback getCallback() {
        return mCallback;
    }

    @Override
    public Object getInformation(Object command) {
        return null;
    }

    @Override
    public void setCallback(EFormComponent2Callback cb) {
        mCallback = cb;
    }

    /**
     * Does nothing until setCallback has supplied a callback, and passes this component as the
     * event source.
     */
    public void triggerEvent(int event, Object data) {
        if (mCallback != null)
            mCallback.OnEvent(this, event, data);
    }
}
