/*
 * Manages one text memo item on the editable canvas, pairing an AMemoInfo that holds its caption,
 * font, alignment and colors with an ACanvasMemoView built from it. The info constructor builds
 * the view directly, marks the canvas dirty and derives the scaled font size. The JSON constructor
 * starts from an empty AMemoInfo, and parse builds the view only after every field has been read.
 * serialize writes the same keys back, offsetting the rect by the destination rect and scaling
 * positions and font size by m_canvasW.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class AControllerMemo extends AControllerObject {

    private AMemoInfo m_memoInfo;
    private ACanvasMemoView m_memoView;
    /**
     * Font size in saved coordinates, that is, the info font size times m_canvasW; parse takes it
     * straight from JSON.
     */
    private float m_scaledFontsize;

    //region AControllerMemo()
    /**
     *
     * @param context
     * @param json
     * @param baseView
     */
    public AControllerMemo(Context context, JSONObject json, final AEditableBaseView baseView) {
        super(context, baseView, 0);
        // The info must exist before parse, which writes into it through getMemoInfo().
        setMemoInfo(new AMemoInfo());
        parse(json);
    }

    /**
     *
     * @param context
     * @param baseView
     * @param memoInfo
     */
    public AControllerMemo(final Context context, final AEditableBaseView baseView, final AMemoInfo memoInfo) {
        super(context, baseView, 0);
        setMemoInfo(memoInfo);
        createMemoInfo();

        this.getBaseView().setDirty();

        // A font size of 12 with m_canvasW 1.5 gives a scaled size of 18.
        setScaledFontSize(getMemoInfo().getFontSize() * getBaseView().m_canvasW);
    }
    //endregion

    private void createMemoInfo() {
        // Builds the memo view, not the info, from the current memo info.
        createMemoView(getMemoInfo());
    }

    /**
     *
     * @param info
     */
    private void createMemoView(final AMemoInfo info) {
        setMemoView(new ACanvasMemoView(getContext(), getBaseView(), info, this));
    }

    /**
     *
     * @param memoInfo
     */
    private void setMemoInfo(final AMemoInfo memoInfo) {
        m_memoInfo = memoInfo;
    }

    /**
     *
     * @param memoView
     */
    private void setMemoView(ACanvasMemoView memoView) {
        m_memoView = memoView;
    }

    //region getter method
    public AMemoInfo getMemoInfo() {
        return m_memoInfo;
    }

    public ACanvasMemoView getMemoView() { return m_memoView; }

    public float getScaledFontSize() { return m_scaledFontsize; }
    //endregion

    /**
     *
     * @param json
     */
    @Override
    public void parse(final JSONObject json) {
        try {
            // Unlike the image parser, this treats null as an error, but the catch below still
            // only prints it.
            if(json == null) {
                throw new Exception("not MemoType");
            }

            String type = json.getString("type");
            if(type.equalsIgnoreCase("memo") == false) {
                throw new Exception("not MemoType");
            }

            String rect = json.getString("rect");
            StringTokenizer st = new StringTokenizer(rect, ",");
            String []toks = new String[st.countTokens()];
            int iCount = 0;
            while (st.hasMoreTokens()) {
                toks[iCount++] = st.nextToken().toLowerCase().trim();
            }
            if(toks.length != 4) {
                throw new Exception();
            } else {
                setRect(Float.parseFloat(toks[0])
                        , Float.parseFloat(toks[1])
                        , Float.parseFloat(toks[2])
                        , Float.parseFloat(toks[3]));
            }

            // This key already holds the scaled value, written by serialize as a string that
            // getDouble converts; the info's own font size is not set here.
            setScaledFontSize((float)json.getDouble("fontsize"));

            getMemoInfo().setLabelCaption(json.getString("text"));
            getMemoInfo().setFontStyle(json.getInt("fontstyle"));
            getMemoInfo().setParagraphVerticalAlign(json.getInt("valign"));
            getMemoInfo().setParagraphHorizontalAlign(json.getInt("halign"));

            int bgr = json.getInt("fontcolor");
            // One channel is stored per byte, and the low, middle and high bytes are passed in
            // that order, so 0x00336699 passes 0x99, 0x66, 0x33.
            String r = AEditableUtil.getConvert10to16(bgr&0x000000ff, (bgr&0x0000ff00)>>8, (bgr&0x00ff0000)>>16);
            getMemoInfo().setFontColor(r);

            bgr = json.getInt("backcolor");
            r = AEditableUtil.getConvert10to16(bgr&0x000000ff, (bgr&0x0000ff00)>>8, (bgr&0x00ff0000)>>16);
            getMemoInfo().setFillColor(r);

            getMemoInfo().setFillAhpha(json.getInt("backalpha"));
            getMemoInfo().setTransparent((json.getInt("transparent")!=0));

            // Reached only when every field parsed, so any failure leaves the memo without a view.
            createMemoInfo();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Serializes this memo to a JSONObject.
     * @return JSONObject
     */
    @Override
    public JSONObject serialize() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "memo");

            json.put("rect", String.format(Locale.ENGLISH,"%f,%f,%f,%f"
                    , (getRect().left	- getBaseView().getDstRect().left)	* getBaseView().m_canvasW
                    , (getRect().top	- getBaseView().getDstRect().top)	* getBaseView().m_canvasW
                    , (getRect().right	- getBaseView().getDstRect().left)	* getBaseView().m_canvasW
                    , (getRect().bottom	- getBaseView().getDstRect().top)	* getBaseView().m_canvasW));

            json.put("text", getMemoInfo().getLabelCaption());
            // Numbers are written as strings; parse reads them back with getDouble and getInt,
            // which convert numeric strings.
            json.put("fontsize", String.valueOf(getMemoInfo().getFontSize() * getBaseView().m_canvasW));
            json.put("fontstyle", String.valueOf(getMemoInfo().getFontStyle()));
            json.put("valign", String.valueOf(getMemoInfo().getParagraphVerticalAlign()));
            json.put("halign", String.valueOf(getMemoInfo().getParagraphHorizontalAlign()));

            // Color.parseColor needs six or eight hex digits after the '#'; anything else throws
            // IllegalArgumentException, which the JSONException handler does not catch.
            int functionColor = Color.parseColor("#" + getMemoInfo().getFontColor());

            // parseColor packs the color as 0xAARRGGBB, so its low, middle and high bytes are
            // blue, green and red, passed in the same byte order parse uses.
            String r = AEditableUtil.getConvert10to16(functionColor & 0x000000ff, (functionColor & 0x0000ff00) >> 8, (functionColor & 0x00ff0000) >> 16);
            json.put("fontcolor", Color.parseColor("#" + r));

            functionColor = Color.parseColor("#" + getMemoInfo().getFillColor());

            r = AEditableUtil.getConvert10to16(functionColor & 0x000000ff, (functionColor & 0x0000ff00) >> 8, (functionColor & 0x00ff0000) >> 16);
            json.put("backcolor", Color.parseColor("#" + r));

            json.put("backalpha", String.valueOf(getMemoInfo().getFillAhpha()));
            json.put("transparent", String.valueOf((getMemoInfo().isTransparent())? 1 : 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Replaces the rect and the info without rebuilding the memo view or recomputing the scaled
     * font size.
     */
    public void setProperties(RectF rect, AMemoInfo info) {
        this.setRect(rect);
        this.setMemoInfo(info);
    }

    void setScaledFontSize(float fontSize) { m_scaledFontsize = fontSize; }
}
