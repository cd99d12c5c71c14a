/*
 * Builds and drives the Android views of the guided form's current item: update primes the maker
 * and then asks the engine to rebuild, and the engine calls createView back once per form element.
 * Every created view is kept in creation order in mViews, and views whose element has an engine
 * object get a connector in mConnectors. mCurrentCompView tracks the view being edited; it is set
 * by createView, by an input-start event or by setFocus, and most requests from DFCompCtrl act
 * only on it. View events arrive in onEvent, which serves input, confirm and camera events through
 * the interface or the connector and passes every other code to nativeOnEvent. clearNative and
 * dispose empty all of this shared state before the next item is built.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.ctrl.DFInterfaceInflaterView;
import oz.viewer.ui.df.mvvm.DFAttachViewListener;
import oz.viewer.ui.df.mvvm.DFCameraPreviewListener;
import oz.viewer.ui.df.mvvm.DFTextViewListener;
import oz.viewer.ui.df.mvvm.model.confirmbutton.DFConfirmButtonModel;
import oz.viewer.ui.df.mvvm.model.label.DFLabelModel;
import oz.viewer.ui.df.mvvm.views.attach.DFAttachView;
import oz.viewer.ui.df.mvvm.views.attach.DFAttachViewModel;
import oz.viewer.ui.df.mvvm.views.check.DFCheckToggleView;
import oz.viewer.ui.df.mvvm.views.check.DFCheckView;
import oz.viewer.ui.df.mvvm.views.check.DFCheckViewModel;
import oz.viewer.ui.df.mvvm.views.confirmbutton.DFConfirmButtonView;
import oz.viewer.ui.df.mvvm.views.confirmbutton.DFConfirmButtonViewModel;
import oz.viewer.ui.df.mvvm.views.date.DFDateView;
import oz.viewer.ui.df.mvvm.views.date.DFDateViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;
import oz.viewer.ui.df.mvvm.views.image.DFBaseImageView;
import oz.viewer.ui.df.mvvm.views.image.DFCameraImageView;
import oz.viewer.ui.df.mvvm.views.image.DFIDImageView;
import oz.viewer.ui.df.mvvm.views.image.DFImageViewModel;
import oz.viewer.ui.df.mvvm.views.image.DFSealImageView;
import oz.viewer.ui.df.mvvm.views.label.DFContentLabelView;
import oz.viewer.ui.df.mvvm.views.label.DFLabelViewModel;
import oz.viewer.ui.df.mvvm.views.list.DFListView;
import oz.viewer.ui.df.mvvm.views.list.DFListViewModel;
import oz.viewer.ui.df.mvvm.views.numeric.DFNumericView;
import oz.viewer.ui.df.mvvm.views.numeric.DFNumericViewModel;
import oz.viewer.ui.df.mvvm.views.sign.DFSignView;
import oz.viewer.ui.df.mvvm.views.sign.DFSignViewModel;
import oz.viewer.ui.df.mvvm.views.text.DFTextView;
import oz.viewer.ui.df.mvvm.views.text.DFTextViewModel;
import oz.viewer.ui.df.mvvm.views.voice.DFVoiceView;
import oz.viewer.ui.df.mvvm.views.voice.DFVoiceViewModel;

/**
 * Holds the views of the guided form's current item. The engine builds them: on nativeUpdate it
 * calls back createView for each element of the item's form (the root first), then places them
 * with the DFLayoutInterface callbacks. The views' events go to the element's connector
 * (DFInflaterConnectorMaker) or, for the rest, to the engine (nativeOnEvent).
 */
public class DFInflaterView extends FrameLayout implements DFInflaterViewMaker$ViewCreator, DFLayoutView.OnEventListener {

    /**
     * Link to the controller: form settings (list mode, confirm-next, focused object) are read
     * through it, and input, value and confirm events are reported to it.
     */
    private final DFInterfaceInflaterView mInterface;
    private final DFInflaterViewMaker mMaker;
    /**
     * Raw list of every view built for the current form, in the order the engine created them.
     * findViewByFormID, save, setFocus, updateHighlight and dispose walk it in that order, so the
     * first matching view wins.
     */
    private final ArrayList mViews = new ArrayList();
    /**
     * Maps a view to its connector. Only views whose element produced a connector have an entry,
     * so getConnector returns null for the rest.
     */
    private final Map mConnectors = new HashMap();
    private DFLayoutView mRootView;
    /**
     * The view being edited. Null until a content view is created, and reset by clearNative.
     */
    private DFLayoutView mCurrentCompView;

    public DFInflaterView(Context context, DFInterfaceInflaterView iface) {
        super(context);
        mInterface = iface;
        // The maker gets this view as its ViewCreator, so the make methods below build the element
        // views it is asked for.
        mMaker = new DFInflaterViewMaker(this);
    }

    //region natives
    /** The engine builds the form of the current item (first call) or lays it out again at this size. */
    private native void nativeUpdate(int width, int height);

    /** The engine drops the form it built for this view. */
    private native void nativeClear();

    /** True when a script of the current item waits to show a message box. */
    public native boolean nativeFindScriptMessageBox();

    /** True when a script of the current item waits to move the focus. */
    public native boolean nativeFindScriptSetFocus();

    /** An event that no connector method carries (attach picker, custom UI, camera options ...). */
    private native Object nativeOnEvent(long dfobj, int code, Object data);
    //endregion

    //region called by the engine
    /**
     * Makes the view of one form element: type is a DFInflaterViewMaker TYPE_ code, json its
     * attributes and dfobj the engine object behind it (0 for none).
     */
    public DFLayoutView createView(int type, String json, long dfobj) {
        JSONObject jobj;
        try {
            // A null or empty attribute string is parsed as an empty object, so every maker gets a
            // JSONObject and reads defaults through opt calls.
            jobj = new JSONObject(json == null || json.isEmpty() ? "{}" : json);
        } catch (Exception e) {
            // Malformed attributes also give an empty object instead of failing the build.
            jobj = new JSONObject();
        }
        DFLayoutView view = mMaker.createView(getContext(), type, jobj);
        // When the maker has no view for this type, nothing is registered and the engine gets
        // null.
        if (view == null)
            return null;
        // Every view reports its events to onEvent below.
        view.setOnEventListener(this);
        mViews.add(view);
        // The connector is chosen from the engine object and the "dftype" attribute. A missing
        // dftype reads as 0 through optInt.
        DFObjConnector connector = DFInflaterConnectorMaker.createConnector(dfobj, jobj.optInt("dftype"));
        if (connector != null)
            mConnectors.put(view, connector);
        // Only the root is attached as a child here. The other views are not added to this frame.
        if (type == DFInflaterViewMaker.TYPE_ROOT) {
            mRootView = view;
            addView(view);
        } else if (type == DFInflaterViewMaker.TYPE_CONTENT_VIEW && mCurrentCompView == null) {
            mCurrentCompView = view;
        }
        return view;
    }
    //endregion

    //region used by DFCompCtrl
    public void setShowRootTitle(boolean show) {
        mMaker.mShowRootTitle = show;
    }

    public void update(int width, int height) {
        // These settings go to the maker before nativeUpdate, because the engine calls createView
        // during that call and the maker reads them then.
        mMaker.updateContentSize(width, height);
        mMaker.setIsNotList(mInterface.isNotDFList());
        mMaker.setCanConfirmNext(mInterface.getCompCtrl().canConfirmNext());
        nativeUpdate(width, height);
    }

    public DFLayoutView getCurrentCompView() {
        return mCurrentCompView;
    }

    public void clearNative() {
        // The engine drops its form first, then the Java lists are emptied, so no view or
        // connector from the old item stays reachable.
        nativeClear();
        mViews.clear();
        mConnectors.clear();
        mRootView = null;
        mCurrentCompView = null;
    }

    public void dispose(boolean isDispose) {
        // Each view gets this script call while its connector is still registered. The clearing
        // and detaching come only after the loop.
        for (int i = 0; i < mViews.size(); i++)
            ((DFLayoutView) mViews.get(i)).script(-16777213, null);
        clearNative();
        removeAllViews();
    }

    public void callKillFocusEvent() {
        // getConnector handles a null current view. Connectors that are not input connectors get
        // no kill-focus call.
        DFObjConnector connector = getConnector(mCurrentCompView);
        if (connector instanceof DFObjInputConnector)
            ((DFObjInputConnector) connector).onKillFocus();
    }

    /** The engine tells that objectName lost the focus: that view ends its editing. */
    public void notifyKillFocus(String objectName, long clickTime) {
        DFLayoutView view = findViewByFormID(objectName);
        if (view != null)
            view.script(-16777212, null);
    }

    public void requestInputEnd() {
        if (mCurrentCompView != null)
            mCurrentCompView.script(-16777212, null);
    }

    public void requestInputStart(boolean withMessage) {
        if (mCurrentCompView == null)
            return;
        mCurrentCompView.requestFocus();
        // Routing through onEvent with code 12 makes the view current again and calls its
        // connector's onFocus, as a user's own input start would.
        if (withMessage)
            onEvent(mCurrentCompView, 12, null);
    }

    /** The merged image goes to the current view as a value. */
    public void requestMergeImage(byte[][] images) {
        if (mCurrentCompView == null || images == null)
            return;
        // Each non-null image is attached on its own, with index 0, an empty name and the "jpg"
        // extension. Null entries are skipped.
        for (byte[] image : images) {
            if (image != null)
                onAttached(mCurrentCompView, image, 0, "", "jpg");
        }
    }

    /** Hands the current values of the input views to their connectors. */
    public boolean save() {
        boolean saved = false;
        for (int i = 0; i < mViews.size(); i++) {
            DFLayoutView view = (DFLayoutView) mViews.get(i);
            DFObjConnector connector = getConnector(view);
            // Only views with an input connector are saved. Views whose answer to this script call
            // is Boolean.TRUE are skipped; null or FALSE does not skip them.
            if (connector instanceof DFObjInputConnector && !Boolean.TRUE.equals(view.script(-16777206, null))) {
                Object value = view.script(-16777211, null);
                // A view that returns no value hands nothing over and does not count as saved.
                if (value != null) {
                    ((DFObjInputConnector) connector).onValueChanged(value.toString());
                    saved = true;
                }
            }
        }
        // True when at least one value reached a connector. For example, two input views where
        // only one returns a value give true.
        return saved;
    }

    public void setValue(Object value) {
        if (mCurrentCompView != null)
            mCurrentCompView.script(-16777210, value);
    }

    /** Moves to the view of the object that has the engine's focus. */
    public void setFocus() {
        // The engine's focused object is matched against each connector's engine object.
        long focused = mInterface.getInfo().getFocusedObjectAddress();
        for (int i = 0; i < mViews.size(); i++) {
            DFLayoutView view = (DFLayoutView) mViews.get(i);
            DFObjConnector connector = getConnector(view);
            // The first view in creation order wins, and views without a connector are skipped.
            // With no match, the current view and the focus stay unchanged.
            if (connector != null && connector.getDFObj() == focused) {
                mCurrentCompView = view;
                view.requestFocus();
                // The rectangle covers the whole view in its own coordinates, so its parents
                // scroll it fully into sight.
                view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()));
                return;
            }
        }
    }

    public void updateHighlight(boolean isVisible) {
        for (int i = 0; i < mViews.size(); i++) {
            DFLayoutView view = (DFLayoutView) mViews.get(i);
            // Every content label is updated, plus the current view whatever its type.
            if (view instanceof DFContentLabelView || view == mCurrentCompView) {
                view.hasHighlight = isVisible;
                view.updateView();
            }
        }
    }

    /** The value of objectName changed outside the form (on the page): its view shows it. */
    public void updateModel(String objectName, String value, int parent) {
        DFLayoutView view = findViewByFormID(objectName);
        // The value is pushed with the same script code setValue uses. An unknown object name is
        // ignored.
        if (view != null)
            view.script(-16777210, value);
    }

    /** A file or image was attached (ADFController.attachComponentUpdate). */
    public void onActivityResult(boolean ok, String value) {
        if (mCurrentCompView != null)
            mCurrentCompView.onActivityResult(ok, value);
    }

    public boolean onActivityResult(boolean ok, byte[] data, int length, String fileName, String extension, int index, int count) {
        // With no current view the result is reported as not handled.
        if (mCurrentCompView == null)
            return false;
        // On failure or missing bytes the view is told with a null value and its answer is
        // returned.
        if (!ok || data == null)
            return mCurrentCompView.onActivityResult(false, null);
        return onAttached(mCurrentCompView, data, index, fileName, extension);
    }

    /** A picked image (gallery) for the view that asked for it with callActivity. */
    public void onActivityResult(boolean ok, Object value) {
        if (mCurrentCompView != null)
            mCurrentCompView.onActivityResult(ok, value);
    }
    //endregion

    private boolean onAttached(DFLayoutView view, byte[] data, int index, String fileName, String extension) {
        DFObjConnector connector = getConnector(view);
        // Without an attach connector, the view takes the raw bytes itself.
        if (!(connector instanceof DFAttachViewListener))
            return view.onActivityResult(true, data);
        String list = ((DFAttachViewListener) connector).OnAttached(data, index, fileName, extension);
        // The engine's attachment list is shown with the same script code as setValue. A null list
        // leaves the view as it was, but the call still counts as handled.
        if (list != null)
            view.script(-16777210, list);
        return true;
    }

    private DFObjConnector getConnector(DFLayoutView view) {
        // A null view, or one without an entry, gives null.
        return view == null ? null : (DFObjConnector) mConnectors.get(view);
    }

    private DFLayoutView findViewByFormID(String formID) {
        if (formID == null)
            return null;
        for (int i = 0; i < mViews.size(); i++) {
            DFLayoutView view = (DFLayoutView) mViews.get(i);
            // The view's answer to this script call is compared with formID. The first match in
            // creation order is returned.
            if (formID.equals(view.script(-16777209, null)))
                return view;
        }
        return null;
    }

    //region events of the views
    @Override
    public Object onEvent(DFLayoutView view, int code, Object data) {
        DFObjConnector connector = getConnector(view);
        // input stays null when the connector is missing or is not an input connector, so the
        // cases below work without one.
        DFObjInputConnector input = connector instanceof DFObjInputConnector ? (DFObjInputConnector) connector : null;
        switch (code) {
            case 12: // input started
                // The view becomes current even when it has no connector.
                mCurrentCompView = view;
                if (input != null)
                    input.onFocus();
                return null;
            case 14: // value changed
                // A null value reaches the connector as an empty string.
                if (input != null)
                    input.onValueChanged(data == null ? "" : data.toString());
                // The interface is told only after the connector took the value, so the handler
                // then sees the engine's messages for it.
                mInterface.onValueChanged();
                return null;
            case 2: // input done
                if (connector instanceof DFTextViewListener)
                    ((DFTextViewListener) connector).onKeyReturn();
                // With automatic progress on, this moves the form to its next item.
                mInterface.onInputDone();
                return null;
            case 3: // confirm button
                mInterface.OnConfirm();
                return null;
            case 9: // image taken: the connector filters it
                // The data must be an Object array. Its first element is replaced in place with
                // the filtered bytes, so the sender reads the result from the same array. A null
                // first element is left alone.
                if (connector instanceof DFCameraPreviewListener && data instanceof Object[]) {
                    Object[] objs = (Object[]) data;
                    if (objs[0] != null)
                        objs[0] = ((DFCameraPreviewListener) connector).applyImageFilter((byte[]) objs[0]);
                }
                return null;
        }
        // The camera events are matched by either the named constant or the second code beside it,
        // and both are handled alike.
        if (connector instanceof DFCameraPreviewListener) {
            DFCameraPreviewListener camera = (DFCameraPreviewListener) connector;
            if (code == DFBaseImageView.DF_EVENT_IMAGEVIEW_ONSTARTPREVIEW || code == -1728053247) {
                camera.regCameraPreview();
                return null;
            }
            if (code == DFBaseImageView.DF_EVENT_IMAGEVIEW_ONFINISHPREVIEW || code == -1728053245) {
                camera.unregCameraPreview();
                camera.cameraResultClear();
                return null;
            }
            // The preview result is written back into the same map under the result key, where the
            // caller reads it.
            if ((code == DFBaseImageView.DF_EVENT_IMAGEVIEW_ONPREVIEW || code == -1728053246) && data instanceof Map) {
                Map map = (Map) data;
                map.put(DFBaseImageView.ONPREVIEW_ARG_NAME_RESULT, camera.onCameraPreview((Bitmap) map.get(DFBaseImageView.ONPREVIEW_ARG_NAME_BITMAP),
                        (byte[]) map.get(DFBaseImageView.ONPREVIEW_ARG_NAME_DATA), (int[]) map.get(DFBaseImageView.ONPREVIEW_ARG_NAME_INFOS)));
                return null;
            }
        }
        // Every other event goes to the engine, with 0 as the object when the view has no
        // connector.
        return nativeOnEvent(connector != null ? connector.getDFObj() : 0, code, data);
    }
    //endregion

    //region DFInflaterViewMaker$ViewCreator
    private static DFStyleManager style() {
        return DFStyleManager.getInstance();
    }

    @Override
    public DFLayoutView makeConfirmButton(Context context, DFInflaterViewMaker parent, String text, float textSize) {
        DFConfirmButtonModel model = new DFConfirmButtonModel();
        model.text = text;
        // The size is cut to an int, so 15.7 becomes 15.
        model.textSize = (int) textSize;
        model.radius = DFUtils.toDP(context, (Integer) style().getStyle(DFStyleManager.PROGRESSBUTTON_CORNER_RADIUS));
        model.textColor = DFUtils.getRGB((Integer) style().getStyle(DFStyleManager.PROGRESSBUTTON_FONT_COLOR));
        model.backgroundColor = DFUtils.getRGB((Integer) style().getStyle(DFStyleManager.PROGRESSBUTTON_BACKGROUND_COLOR));
        model.sizeType = (Integer) style().getStyle(DFStyleManager.PROGRESSBUTTON_SIZE_TYPE);
        return new DFConfirmButtonView(context, new DFConfirmButtonViewModel(model));
    }

    @Override
    public DFLayoutView makeCheck(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFCheckViewModel viewModel = new DFCheckViewModel(context);
        viewModel.setAttribute(jobj);
        // The model's toggle flag picks the toggle view. The plain check view gets null as its
        // DFCheckInterface.
        if (viewModel.checkModel.isToggle)
            return new DFCheckToggleView(context, viewModel);
        return new DFCheckView(context, viewModel, null);
    }

    @Override
    public DFLayoutView makeText(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFTextViewModel viewModel = new DFTextViewModel();
        viewModel.setAttribute(jobj);
        return new DFTextView(context, viewModel);
    }

    @Override
    public DFLayoutView makeRadioGroup(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        // Radio groups and combos are both built as the same list view.
        return makeList(context, jobj);
    }

    @Override
    public DFLayoutView makeCombo(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        return makeList(context, jobj);
    }

    private DFLayoutView makeList(Context context, JSONObject jobj) {
        DFListViewModel viewModel = new DFListViewModel();
        viewModel.setAttribute(jobj);
        DFListView view = new DFListView(context, viewModel);
        // The list view gets the manager, as the date and attachment views do.
        view.setManager(mInterface.getManager());
        return view;
    }

    @Override
    public DFLayoutView makeSign(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFSignViewModel viewModel = new DFSignViewModel();
        viewModel.setAttribute(jobj);
        return new DFSignView(context, viewModel);
    }

    @Override
    public DFLayoutView makeVoice(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFVoiceViewModel viewModel = new DFVoiceViewModel(context);
        viewModel.setAttribute(jobj);
        return new DFVoiceView(context, viewModel);
    }

    @Override
    public DFLayoutView makeDate(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFDateViewModel viewModel = new DFDateViewModel(context);
        viewModel.setAttribute(jobj);
        DFDateView view = new DFDateView(context, viewModel, new DFButtonViewModel(new DFButtonModel()));
        view.setManager(mInterface.getManager());
        return view;
    }

    @Override
    public DFLayoutView makeNumber(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFNumericViewModel viewModel = new DFNumericViewModel(context);
        viewModel.setAttribute(jobj);
        // The listeners are made before the view exists. The one-element array lets them reach the
        // view once it is assigned below.
        final DFLayoutView[] self = new DFLayoutView[1];
        self[0] = new DFNumericView(context, viewModel, null, null,
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // the keyboard's done/next ends the input of the number
                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)
                            onEvent(self[0], 2, null);
                        // Returning false leaves the keyboard's own handling of the action in
                        // place.
                        return false;
                    }
                },
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        DFObjConnector connector = getConnector(self[0]);
                        // Losing the focus ends the input, but only for an input connector.
                        if (!hasFocus && connector instanceof DFObjInputConnector)
                            ((DFObjInputConnector) connector).onKillFocus();
                    }
                });
        return self[0];
    }

    @Override
    public DFLayoutView makeImage(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFImageViewModel viewModel = new DFImageViewModel(context);
        viewModel.setAttribute(jobj);
        // Seal is checked before ID, so a model with both flags gets the seal view. With neither
        // flag it gets the camera view.
        if (viewModel.imageModel.isPickModeSeal)
            return new DFSealImageView(context, viewModel);
        if (viewModel.imageModel.isPickModeID)
            return new DFIDImageView(context, viewModel);
        return new DFCameraImageView(context, viewModel);
    }

    @Override
    public DFLayoutView makeToggle(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFCheckViewModel viewModel = new DFCheckViewModel(context);
        viewModel.setAttribute(jobj);
        return new DFCheckToggleView(context, viewModel);
    }

    @Override
    public DFLayoutView makeAttachment(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFAttachViewModel viewModel = new DFAttachViewModel(context);
        viewModel.setAttribute(jobj);
        DFAttachView view = new DFAttachView(context, viewModel);
        view.setManager(mInterface.getManager());
        return view;
    }

    @Override
    public DFLayoutView makeRootTitle(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        // The root title shows the "title" attribute, or an empty string when it is missing.
        DFLayoutRootTitleView view = DFLayoutHelper.createRootTitleView(context);
        view.setText(jobj.optString("title"));
        return view;
    }

    @Override
    public DFLayoutView makeQuestion(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        // Questions pass label type 1 and descriptions pass type 2, each with its own pair of font
        // size keys.
        return makeLabel(context, jobj, 1, DFStyleManager.CONTENTS_QUESTION_FONT_SIZE_NORMAL, DFStyleManager.CONTENTS_QUESTION_FONT_SIZE_SMALL);
    }

    @Override
    public DFLayoutView makeDescription(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        return makeLabel(context, jobj, 2, DFStyleManager.CONTENTS_DESCRIPTION_FONT_SIZE_NORMAL, DFStyleManager.CONTENTS_DESCRIPTION_FONT_SIZE_SMALL);
    }

    private DFLayoutView makeLabel(Context context, JSONObject jobj, int type, int sizeNormalKey, int sizeSmallKey) {
        DFLabelModel model = new DFLabelModel();
        model.setType(type, true, mMaker.isNotList());
        // getFontSizeKey chooses between the normal and the small size key, and the style gives
        // the size for that key.
        model.textSize = (Integer) style().getStyle(DFUtils.getFontSizeKey(context, sizeNormalKey, sizeSmallKey));
        DFLabelViewModel viewModel = new DFLabelViewModel(model);
        viewModel.setAttribute(jobj);
        return new DFContentLabelView(context, viewModel);
    }

    /** A line across the form, in the separator colour and thickness of the style. */
    @Override
    public DFLayoutView makeDiver(Context context, DFInflaterViewMaker parent, JSONObject jobj) {
        DFLayoutView divider = new DFLayoutView(context);
        View line = new View(context);
        line.setBackgroundColor(DFUtils.getRGB((Integer) style().getStyle(DFStyleManager.COMMON_FIXED_SEPERATOR_COLOR)));
        // The line is at least one pixel thick: a style thickness of 0 converts to 0 and becomes
        // 1.
        int thick = Math.max(1, DFUtils.toDP(context, (Integer) style().getStyle(DFStyleManager.COMMON_FIXED_SEPERATOR_THICK)));
        divider.addView(line, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, thick));
        return divider;
    }
    //endregion
}
