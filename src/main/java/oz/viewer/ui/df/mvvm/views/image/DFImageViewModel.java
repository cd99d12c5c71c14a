/*
 * Holds the state an image picker view is built from: the form id, the current image value, the
 * parsed image model and styled models for its buttons. The constructor creates the image and
 * border button models, while the gallery button model stays null until a camera-mode setAttribute
 * call creates it. setAttribute reads the JSON, lets imageModel parse it, styles the border button
 * from the shared DFStyleManager, and only then picks an icon from the pick-mode flags that
 * parsing set.
 */
package oz.viewer.ui.df.mvvm.views.image;

import android.content.Context;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.dfbutton.DFButtonModel;
import oz.viewer.ui.df.mvvm.model.image.DFImageModel;

public class DFImageViewModel {
    public Context context;

    public String formid;
    public String value;

    public DFImageModel imageModel;
    /**
     * Null unless a setAttribute call took the camera branch; a later call in another mode does
     * not reset it.
     */
    public DFButtonModel galleryButtonModel;
    public DFButtonModel borderButtonModel;


    public DFImageViewModel(Context context) {
        this.context = context;
        this.imageModel = new DFImageModel();
        this.borderButtonModel = new DFButtonModel();
    }

    /**
     * If the string is not valid JSON, the exception is swallowed before any field is touched, so
     * the previous attributes stay in place.
     */
    public void setAttribute(String data) {
        try {
            JSONObject json = new JSONObject(data);
            setAttribute(json);
        } catch (Exception e) {

        }
    }

    public void setAttribute(JSONObject json) {
        DFStyleManager styleManager = DFStyleManager.getInstance();
        // optString yields an empty string, not null, when a key is absent.
        this.formid = json.optString("formid");
        this.value = json.optString("image_value");

        // Must run before the pick-mode checks below, because those flags are set by this parse.
        imageModel.setAttribute(json);

        // Selected and unselected states read the same style keys, so the border button looks
        // identical in both states.
        this.borderButtonModel.selectBorderColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_READY_BORDER_COLOR));
        this.borderButtonModel.unselectBorderColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_READY_BORDER_COLOR));
        this.borderButtonModel.radius = 0;
        this.borderButtonModel.selectBackgroundColor = DFUtils.getARGB((Integer)styleManager.getStyle(DFStyleManager.IC_READY_BACKGROUND_COLOR));
        this.borderButtonModel.unselectBackgroundColor = DFUtils.getARGB((Integer)styleManager.getStyle(DFStyleManager.IC_READY_BACKGROUND_COLOR));
        this.borderButtonModel.itembuttonFontColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_ITEMBUTTON_FONT_COLOR));
        this.borderButtonModel.selectBorderThick = (Integer)styleManager.getStyle(DFStyleManager.IC_READY_BORDER_THICK);
        this.borderButtonModel.unselectBorderThick = (Integer)styleManager.getStyle(DFStyleManager.IC_READY_BORDER_THICK);

        // Flags are tested in order seal, ID, camera, so seal wins if several are set; if none is
        // set, resDrawable keeps its earlier value.
        if (imageModel.isPickModeSeal) {
            this.borderButtonModel.resDrawable = DFUtils.getMakeDrawable(context
                    , DFUtils.getImageDrawable(context, 38)
                    , DFStyleManager.IC_IMAGEPICKER_IS_USE_SEAL_ICON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_SEAL_ICON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_SEAL_ICON_IMAGE);
        } else if (imageModel.isPickModeID) {
            this.borderButtonModel.resDrawable = DFUtils.getMakeDrawable(context
                    , DFUtils.getImageDrawable(context, 39)
                    , DFStyleManager.IC_IMAGEPICKER_IS_USE_ID_ICON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_ID_ICON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_ID_ICON_IMAGE);
        }  else if (imageModel.isPickModeCamera) {
            this.borderButtonModel.resDrawable = DFUtils.getMakeDrawable(context
                    , DFUtils.getImageDrawable(context, 27)
                    , DFStyleManager.IC_IMAGEPICKER_IS_USE_CAMERA_ICON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_CAMERA_ICON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_CAMERA_ICON_IMAGE);

            // A fresh gallery model is made on each camera-mode call, so styles set on a previous
            // one are not carried over.
            this.galleryButtonModel = new DFButtonModel();
            this.galleryButtonModel.selectBorderColor = DFUtils.getRGB((Integer) styleManager.getStyle(DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BORDER_COLOR));
            this.galleryButtonModel.unselectBorderColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BORDER_COLOR));
            this.galleryButtonModel.selectBackgroundColor = DFUtils.getARGB((Integer)styleManager.getStyle(DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BACKGROUND_COLOR));
            this.galleryButtonModel.unselectBackgroundColor = DFUtils.getARGB((Integer)styleManager.getStyle(DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BACKGROUND_COLOR));
            this.galleryButtonModel.itembuttonFontColor = DFUtils.getRGB((Integer)styleManager.getStyle(DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_FONT_COLOR));
            this.galleryButtonModel.selectBorderThick = (Integer)styleManager.getStyle(DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BORDER_THICK);
            this.galleryButtonModel.unselectBorderThick = (Integer)styleManager.getStyle(DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_BORDER_THICK);

            this.galleryButtonModel.resDrawable = DFUtils.getMakeDrawable(context
                    , DFUtils.getImageDrawable(context, 20)
                    , DFStyleManager.IC_IMAGEPICKER_IS_USE_GALLERYBUTTON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_COLOR
                    , DFStyleManager.IC_IMAGEPICKER_GALLERYBUTTON_IMAGE);

        }
    }
}
