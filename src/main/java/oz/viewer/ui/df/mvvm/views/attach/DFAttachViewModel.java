/*
 * State behind an attachment control: the attach model, two button models for DFAttachView,
 * question metadata, the form id, and the value string with its infoValue copy.
 * setAttribute(String) parses JSON and delegates to setAttribute(JSONObject), which fills every
 * field from the JSON. It also takes the font color, font sizes and four icons from
 * DFStyleManager. The view reads these fields directly, so attributes must be applied before a
 * view is built from this object or before it is asked to refresh.
 */
package oz.viewer.ui.df.mvvm.views.attach;

import android.content.Context;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.attach.DFAttachModel;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;

public class DFAttachViewModel
{
    public Context context;
    public DFAttachModel attachModel;
    public String value;
    public String infoValue;
    public int questionnumber;
    public String question;
    public String description;
    public String formid;
    public DFButtonModel itemButtonModel;
    public DFButtonModel textAfterInputButtonModel;

    /**
     * Starts with fresh, empty models; attributes still have to be applied with setAttribute.
     */
    public DFAttachViewModel(Context context)
    {
        this.context = context;
        this.attachModel = new DFAttachModel();
        this.itemButtonModel = new DFButtonModel();
        this.textAfterInputButtonModel = new DFButtonModel();
    }

    /**
     * The given models are stored by reference, so changes made through this view model are
     * visible to any other holder of the same objects.
     */
    public DFAttachViewModel(Context context,
                             DFAttachModel attachModel,
                             DFButtonModel itemButtonModel,
                             DFButtonModel textAfterInputButtonModel)
    {
        this.context = context;
        this.attachModel = attachModel;
        this.itemButtonModel = itemButtonModel;
        this.textAfterInputButtonModel = textAfterInputButtonModel;
    }

    /**
     * A string that is not valid JSON is ignored, and all fields keep their previous values.
     */
    public void setAttribute(String attrStr)
    {
        try
        {
            JSONObject attr = new JSONObject(attrStr);
            setAttribute(attr);
        }
        catch (Exception e)
        {

        }
    }
    public void setAttribute(JSONObject attr)
    {
        DFStyleManager manager = DFStyleManager.getInstance();

        this.formid = attr.optString("formid");
        // A missing attach_value becomes an empty string rather than null, which the view treats
        // as no attachment. value and infoValue start out equal.
        this.value = this.infoValue = attr.optString("attach_value");

        this.questionnumber = attr.optInt("questionnumber");

        this.question = attr.optString("question");

        this.description = attr.optString("description");

        this.attachModel.maxSize = attr.optInt("attach_maxsize_kb");
        this.attachModel.isShowPageAfterAttach = attr.optBoolean("is_showpage_after_attach");

        // The font color and sizes are assigned after this call, so the style manager's values are
        // the ones left in those fields.
        this.attachModel.setAttribute(attr);

        this.attachModel.fontColor = DFUtils.getRGB((int) manager.getStyle(DFStyleManager.IC_ATTACHMENT_FONT_COLOR));
        this.attachModel.fontSizeNormal = (int) manager.getStyle(DFStyleManager.IC_ATTACHMENT_FONT_SIZE_NORMAL);
        this.attachModel.fontSizeSmall = (int) manager.getStyle(DFStyleManager.IC_ATTACHMENT_FONT_SIZE_SMALL);

        // Drawable 이미지 처리
        this.attachModel.documentDrawable = DFUtils.getMakeDrawable(context,
                DFUtils.getImageDrawable(context, 18),
                DFStyleManager.IC_ATTACHMENT_IS_USE_DOCUMENT_COLOR,
                DFStyleManager.IC_ATTACHMENT_DOCUMENT_COLOR,
                DFStyleManager.IC_ATTACHMENT_DOCUMENT_IMAGE);

        // Each icon combines a built-in image with three style keys (a use-color flag, a color and
        // a custom image), resolved by getMakeDrawable in the same way as the document icon above.
        this.attachModel.cameraDrawable = DFUtils.getMakeDrawable(context,
                DFUtils.getImageDrawable(context, 19),
                DFStyleManager.IC_ATTACHMENT_IS_USE_CAMERA_COLOR,
                DFStyleManager.IC_ATTACHMENT_CAMERA_COLOR,
                DFStyleManager.IC_ATTACHMENT_CAMERA_IMAGE);

        this.attachModel.galleryDrawable = DFUtils.getMakeDrawable(context,
                DFUtils.getImageDrawable(context, 20),
                DFStyleManager.IC_ATTACHMENT_IS_USE_ALBUM_COLOR,
                DFStyleManager.IC_ATTACHMENT_ALBUM_COLOR,
                DFStyleManager.IC_ATTACHMENT_ALBUM_IMAGE);

        this.attachModel.mergeDrawable = DFUtils.getMakeDrawable(context,
                DFUtils.getImageDrawable(context, 42),
                DFStyleManager.IC_ATTACHMENT_IS_USE_MERGE_COLOR,
                DFStyleManager.IC_ATTACHMENT_MERGE_COLOR,
                DFStyleManager.IC_ATTACHMENT_MERGE_IMAGE);
    }
}
