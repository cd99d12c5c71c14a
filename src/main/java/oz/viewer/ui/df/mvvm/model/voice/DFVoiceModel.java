/*
 * Holds the display and input settings of a voice recorder control. setAttribute(String) parses
 * the JSON and hands it to setAttribute(JSONObject), which takes the colors from the shared
 * DFStyleManager and reads the record time limit, end-input flag and completion text from the
 * JSON.
 */
package oz.viewer.ui.df.mvvm.model.voice;

import android.graphics.drawable.Drawable;

import org.json.JSONObject;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFVoiceModel
{
    public boolean isVisible;
    public boolean isEnable;
    public boolean isReadOnly;
    public boolean isEndInput;
    public int fontColor;
    public int fontSize;
    public int borderColor;
    public int recordTimeLimit;
    public String textAfterInput;
    public Drawable playDrawable;
    public Drawable pauseDrawable;
    public Drawable recordDrawable;
    public Drawable stopDrawable;
    public Drawable clearDrawable;
    

    /**
     * If the string is not valid JSON, the exception is swallowed and every field keeps its
     * previous value.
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

        fontColor = DFUtils.getRGB((int) manager.getStyle(DFStyleManager.IC_VOICERECORDER_FONT_COLOR));
        fontSize = 10;
        borderColor = DFUtils.getRGB((int) manager.getStyle(DFStyleManager.IC_VOICERECORDER_BORDER_COLOR));
        recordTimeLimit = attr.optInt("voice_recordlimittime");
        isReadOnly = false;
        isEndInput = attr.optBoolean("voice_endinput");

        String endString = attr.optString("voice_afterstring");
        // optString returns an empty string for a missing key, so an absent or empty
        // voice_afterstring both fall back to the localized completion text.
        textAfterInput = endString.isEmpty() ? OZAndroidResource.getResource("dialogflow.voicerecorder.complete"): endString;
    }
}
