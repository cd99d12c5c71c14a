/*
 * Keeps one image item of an editable canvas: the bitmap and the ACanvasImageView that shows it.
 * An item is made either from a bitmap, which marks the base view dirty and builds the view at
 * once, or from JSON, where parse reads two rectangles, four matrix values and Base64 image data
 * and builds the view from them. serialize writes the same keys back, measuring positions from the
 * base view's destination rectangle and scaling them by m_canvasW. serialize needs both the bitmap
 * and the image view to be set.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class AControllerImage extends AControllerObject {

    /**
     * Source image; serialize encodes it, so it must be non-null there.
     */
    private Bitmap m_bitmap;
    /**
     * View that draws m_bitmap; it is null until a constructor or parse builds it.
     */
    private ACanvasImageView m_imageView;

    /**
     *
     * @brief AControllerImage's constructor
     * @param context
     * @param bitmap
     * @param baseView
     */
    public AControllerImage(final Context context, final Bitmap bitmap, final AEditableBaseView baseView) {
        super(context, baseView, AControllerObject.CANVASITEM_TYPE_IMAGE);
        // Only this constructor marks the base view changed; the JSON constructor loads an item
        // and does not.
        this.getBaseView().setDirty();

        // The bitmap must be stored first, because createImageView() reads it through getBitmap().
        setBitmap(bitmap);
        createImageView();
    }

    /**
     *
     * @param context
     * @param json
     * @param baseView
     */
    public AControllerImage(final Context context, final JSONObject json, final AEditableBaseView baseView) {
        super(context, baseView, AControllerObject.CANVASITEM_TYPE_IMAGE);
        // The image view is created only if parse reaches a non-empty "value" that decodes; otherwise
        // getImageView() stays null, and serialize() would then fail on it.
        parse(json);
    }

    //region createImageView()
    private void createImageView() {
        createImageView(getBitmap());
    }

    /**
     *
     * @param bitmap
     */
    private void createImageView(final Bitmap bitmap) {
        setImageView(new ACanvasImageView(getContext(), bitmap, getBaseView(), this));
    }

    /**
     *
     * @param bitmap
     * @param matrix
     * @param rect
     */
    private void createImageView(final Bitmap bitmap, final Matrix matrix, final RectF rect) {
        setImageView(new ACanvasImageView(getContext(), bitmap, getBaseView(), this, matrix, rect));
    }

    /**
     *
     * @param matrix
     * @param rect
     */
    private void createImageView(final Matrix matrix, final RectF rect) {
        createImageView(getBitmap(), matrix, rect);
    }
    //endregion

    /**
     *
     * @param bitmap
     */
    private void setBitmap(final Bitmap bitmap) {
        m_bitmap = bitmap;
    }

    /**
     *
     * @param imageView
     */
    private void setImageView(final ACanvasImageView imageView) {
        m_imageView = imageView;
    }

    //region getter method
    public Bitmap getBitmap() {
        return m_bitmap;
    }

    public ACanvasImageView getImageView() {
        return m_imageView;
    }
    //endregion

    /**
     *
     * @param json
     */
    @Override
    public void parse(final JSONObject json) {
        try {
            if(json == null)
                return;

            String type = json.getString("type");
            // The type check ignores case, so "Image" passes; any other type throws and is caught
            // at the end, so nothing is set.
            if(type.equalsIgnoreCase("image") == false) {
                throw new Exception("not ImageType");
            }

            String rect = json.getString("rect");
            // StringTokenizer skips empty tokens, so "1,,2,3" yields three tokens and fails the
            // count check below; "10, 20 ,30,40" yields four trimmed values.
            StringTokenizer st = new StringTokenizer(rect, ",");
            String[] toks = new String[st.countTokens()];
            int iCount = 0;
            while (st.hasMoreTokens()) {
                toks[iCount++] = st.nextToken().toLowerCase().trim();
            }
            // Exactly four values are needed. A failure in a later key leaves the values already
            // applied here in place.
            if(toks.length != 4) {
                throw new Exception();
            } else {
                setRect(
                        Float.parseFloat(toks[0]),
                        Float.parseFloat(toks[1]),
                        Float.parseFloat(toks[2]),
                        Float.parseFloat(toks[3])
                );
            }

            // realrect
            rect = json.getString("realrect");
            st = new StringTokenizer(rect, ",");
            toks = new String[st.countTokens()];
            iCount = 0;
            while (st.hasMoreTokens()) {
                toks[iCount++] = st.nextToken().toLowerCase().trim();
            }
            if(toks.length != 4) {
                throw new Exception();
            } else {
                float left	 = Float.parseFloat(toks[0]);
                float top	 = Float.parseFloat(toks[1]);
                float right	 = Float.parseFloat(toks[2]);
                float bottom = Float.parseFloat(toks[3]);

                // realRect is not stored in this controller; it only positions the new view.
                RectF realRect = new RectF(left, top, right, bottom);

                // matrix
                String mat = json.getString("matrix");
                st = new StringTokenizer(mat, ",");
                toks = new String[st.countTokens()];
                iCount = 0;
                while (st.hasMoreTokens()) {
                    toks[iCount++] = st.nextToken().toLowerCase().trim();
                }

                if(toks.length != 4) {
                    throw new Exception();
                } else {
                    // Only scale and skew are saved, so the translation entries 2 and 5 are zeroed
                    // and the last row is set to 0,0,1. For example, "2,2,0,0" gives a matrix that
                    // doubles both axes with no shift; the position comes from realRect instead.
                    Matrix matrix = new Matrix();
                    float data[] = new float[9];
                    data[Matrix.MSCALE_X] = Float.parseFloat(toks[0]);
                    data[Matrix.MSCALE_Y] = Float.parseFloat(toks[1]);
                    data[Matrix.MSKEW_X] = Float.parseFloat(toks[2]);
                    data[Matrix.MSKEW_Y] = Float.parseFloat(toks[3]);

                    data[2] = 0;
                    data[5] = 0;
                    data[6] = 0;
                    data[7] = 0;
                    data[8] = 1;

                    matrix.reset();
                    matrix.setValues(data);

                    String value = json.getString("value");
                    // An empty value makes no view: the bitmap is taken from the image picker
                    // window when it has one, and otherwise stays null.
                    if(value.isEmpty() == false) {
                        // Flag 0 is Base64.DEFAULT. If decodeByteArray cannot decode the data it
                        // returns null; then no view is made and the item is left out.
                        byte[] bytes = Base64.decode(value.getBytes(), 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        setBitmap(bitmap);

                        if (bitmap != null)
                            createImageView(matrix, realRect);
                    }
                    else {
                        if(getBaseView().getICImagePickerWnd().bitmap != null)
                            setBitmap(getBaseView().getICImagePickerWnd().bitmap);
                    }

                }
            }
        } catch (Exception e) {
            // A missing key, bad number or wrong type ends here with only a printed trace.
            e.printStackTrace();
        }
    }

    /**
     *
     * @return
     */
    @Override
    public JSONObject serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "image");

            // Both axes are scaled by m_canvasW. Example: a left of 110 with a destination left of
            // 100 and m_canvasW of 2 is written as 20.
            json.put("rect", String.format(Locale.ENGLISH,"%f,%f,%f,%f"
                    , (getRect().left	- getBaseView().getDstRect().left)	* getBaseView().m_canvasW
                    , (getRect().top	- getBaseView().getDstRect().top)	* getBaseView().m_canvasW
                    , (getRect().right	- getBaseView().getDstRect().left)	* getBaseView().m_canvasW
                    , (getRect().bottom	- getBaseView().getDstRect().top)	* getBaseView().m_canvasW));

            // realrect is taken from the view's layout bounds rather than from the controller's
            // rect, using the same offset and scale.
            json.put("realrect", String.format(Locale.ENGLISH,"%f,%f,%f,%f"
                    , (getImageView().getView().getLeft()	- getBaseView().getDstRect().left)	* getBaseView().m_canvasW
                    , (getImageView().getView().getTop()	- getBaseView().getDstRect().top)	* getBaseView().m_canvasW
                    , (getImageView().getView().getRight()	- getBaseView().getDstRect().left)	* getBaseView().m_canvasW
                    , (getImageView().getView().getBottom()	- getBaseView().getDstRect().top)	* getBaseView().m_canvasW));

            // Only the four entries that parse reads are written, so any translation in the view's
            // matrix is dropped.
            Matrix matrix = getImageView().getView().getImageMatrix();
            float data[] = new float[9];
            matrix.getValues(data);

            json.put("matrix", String.format(Locale.ENGLISH,"%f,%f,%f,%f"
                    ,data[Matrix.MSCALE_X]
                    ,data[Matrix.MSCALE_Y]
                    ,data[Matrix.MSKEW_X]
                    ,data[Matrix.MSKEW_Y]
            ));

            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // The bitmap is encoded as PNG, and the bytes are then turned into Base64 with flag 0,
            // which parse decodes with the same flag.
            getBitmap().compress(Bitmap.CompressFormat.PNG, 100, bo);

            String value = Base64.encodeToString(bo.toByteArray(), 0);
            json.put("value", value);
        } catch (JSONException e) {
            // Only JSON errors are caught; a null bitmap or image view throws out of this method.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Updates the rect, rotation and bitmap together but leaves the image view as it is; a later
     * serialize encodes the new bitmap.
     */
    public void setProperties(RectF rect, double angle, Bitmap bitmap) {
        this.setRect(rect);
        this.setItemRotation(angle);
        setBitmap(bitmap);
    }


}
