/*
 * Wraps one lazily created DFManager for the overlay and forwards image, attach, focus, model,
 * highlight and navigation calls to it, doing nothing (or returning false) while none exists. The
 * connector must be set through setDFManagerInfoConnector before createDFManager, because it is
 * handed to the DFManager constructor. disposeDFManager clears both fields, so a later
 * createDFManager builds a fresh manager. Dismissing a choice dialog shown with this controller
 * asks the connector for the next message, but only while the connector is still set.
 */
package oz.viewer.ui.main.overlay;

import android.content.DialogInterface;

import oz.api.OZReportViewerImpl;
import oz.viewer.ui.df.DFInfoConnector;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.view.DFAlertDialogView;

public class ADFController extends OZOverlayController implements DialogInterface.OnDismissListener
{
    private DFManager mDFManager;
    private DFInfoConnector mConnector;

    ADFController(OverlayLayout parent)
    {
        super(parent, 10004);
    }

    private void updateInfoFromPrevNext(boolean updateViewOnly, boolean isPrev)
    {
        if(mDFManager != null)
            mDFManager.updateLayout(updateViewOnly, isPrev);
    }

    public void attachComponentUpdate( boolean success, final String componentName)
    {
        if(mDFManager != null)
            mDFManager.getCompCtrl().attachUpdate(success, componentName);
    }

    /**
     * Returns true only when a manager exists, result and its data are non-null, and the component
     * controller's attachUpdate reports success; the data length is taken from the array itself.
     */
    public boolean attachComponentUpdate( final OZReportViewerImpl.ActivityResultReturnData result, final String componentName, int page, int objectIndex)
    {
        boolean ret = false;

        if(mDFManager != null)
        {
            if(result != null && result.data != null)
            {
                ret =  mDFManager.getCompCtrl().attachUpdate(true,  result.data, result.data.length, result.fileName, componentName, page, objectIndex);
            }
        }

        return ret;
    }

    /**
     * Repeated calls while a manager exists are ignored, including their updateViewOnly value. The
     * dialog is created before it is shown, and the first layout pass always runs with isPrev
     * false.
     */
    public void createDFManager(boolean updateViewOnly)
    {
        if(mDFManager == null)
        {
            mDFManager = new DFManager(getContext(), mConnector);
            mDFManager.createDialog();
            mDFManager.showDialog();
            mDFManager.updateLayout(updateViewOnly, false);
        }
    }

    /**
     * Only hides the dialog; the manager is kept, so hasDFManager stays true and forwarding calls
     * still reach it.
     */
    public void dismissDFManager()
    {
        if(mDFManager != null)
        {
            mDFManager.dismissDialog();
        }
    }

    public void disposeDFManager()
    {
        // With the connector cleared, any later onDismiss skips callNextDFMessage.
        mConnector = null;
        if(mDFManager != null)
        {
            mDFManager.dismiss();
            // Nulling the field lets the next createDFManager build a new manager with the current
            // connector.
            mDFManager = null;
        }
    }

    public boolean hasDFManager()
    {
        return (mDFManager != null);
    }

    public void imagePickerGallery(boolean success, Object decodedImage)
    {
        if(mDFManager != null)
            mDFManager.getCompCtrl().imagePickerPickedImageResult(success, decodedImage);
    }

    /**
     * False when no manager exists.
     */
    public boolean isShowPageAfterAttach()
    {
        boolean ret = false;

        if(mDFManager != null)
            ret = mDFManager.getCompCtrl().isShowPageAfterAttach();

        return ret;
    }

    public void moveComponentInGroup()
    {
        if(mDFManager != null)
            mDFManager.moveComponentInGroup();
    }

    public void notifyKillFocus(final String objectName, long clickTime)
    {
        if(mDFManager != null)
            mDFManager.notifyKillFocus(objectName, clickTime);
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if(mConnector != null)
        {
            mConnector.callNextDFMessage();
        }
    }

    public void requestMergeImage(byte[][] patches)
    {
        if(mDFManager != null)
            mDFManager.getCompCtrl().requestMergeImage(patches);
    }

    public void setDFManagerInfoConnector(DFInfoConnector connector)
    {
        mConnector = connector;
    }

    public void showDFChoiceDialog(String title, String message, int conditionFlag, String postFix, String requestKey)
    {
        // Passes this controller, which implements OnDismissListener, so that onDismiss can
        // continue with the connector's next message.
        DFAlertDialogView.show(getOZParent().getMainFrameView(), title, message, conditionFlag, postFix, requestKey, this);
    }

    public void updateHighlight(boolean bUpdate)
    {
        if(mDFManager != null)
            mDFManager.updateHighlight(bUpdate);
    }

    /**
     * The isPrev flag of updateInfoFromPrevNext is false here and true in updateInfoFromPrev.
     */
    public void updateInfoFromNext(boolean updateViewOnly)
    {
        updateInfoFromPrevNext(updateViewOnly, false);
    }

    public void updateInfoFromPrev(boolean updateViewOnly)
    {
        updateInfoFromPrevNext(updateViewOnly, true);
    }

    public void updateModel(final String objectName, final String value, int parent)
    {
        if(mDFManager != null)
            mDFManager.updateModel(objectName, value, parent);
    }
}
