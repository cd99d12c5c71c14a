package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import oz.main.OZStorage;

/**
 * The sign pad as an e-form sub-component (EFormComponentManager, name "SignPad"): a simple sign
 * pad set up from its JSON options, laid out at the size the form gives, answering "clear" and
 * "getimage" (its value) as scripts.
 */
public class ICSignPadWndEform extends ICSignPadWndSimple implements EFormComponent {

    public static class Options {
        public int backgroundColor = Color.WHITE;
        public String text = "";
        public float penThick = 1f;
        public int penColor = Color.BLACK;
        public float textSizeScale = 1.0f;
        public boolean showBorder = true;
    }

    private final Options mOptions = new Options();
    private int mWidth;
    private int mHeight;
    private View mView;

    public ICSignPadWndEform(Context context) {
        super(context);
    }

    public Options getOptions() {
        return mOptions;
    }

    /** Applies the options; their colours are ARGB, the pad takes BGR. */
    public void updateOptions() {
        setProperty(mOptions.text, OZStorage.bgr2rgb(Color.BLACK), -1, OZStorage.bgr2rgb(mOptions.backgroundColor),
                OZStorage.bgr2rgb(mOptions.penColor), mOptions.penThick, mWidth, mHeight, mOptions.textSizeScale);
    }

    @Override
    public void updateLayout(int fixedWidth, int fixedHeight) {
        mWidth = fixedWidth;
        mHeight = fixedHeight;
        updateOptions();
        mView = getSimpleSignPadView(fixedWidth, fixedHeight);
        getSimplerSignView().setBorderCustomUI(mOptions.showBorder ? 1 : 0, Color.GRAY);
    }

    @Override
    public View getComponentView(int fixedWidth, int fixedHeight) {
        updateLayout(fixedWidth, fixedHeight);
        return mView;
    }

    @Override
    public String script(String command) {
        if ("clear".equalsIgnoreCase(command))
            clearInputComponentView();
        else if ("getimage".equalsIgnoreCase(command))
            return getComponentData();
        return "";
    }

    @Override
    public void dispose() {
        clearSimpleSignView();
        mView = null;
        disposeEmptyComponent();
    }
}
