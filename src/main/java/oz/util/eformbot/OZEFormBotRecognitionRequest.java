/*
 * Recognition request with text and listener, plus a helper that extracts the input object for
 * fallback answers.
 */
package oz.util.eformbot;

import org.json.JSONException;
import org.json.JSONObject;

public class OZEFormBotRecognitionRequest extends OZEFormBotRequest implements IOZEFormBotRecognitionRequest {
    public OZEFormBotListener listener;
    public String text;

    public static String getSTTInputValue(String json) {
        String inputValue;
        try {
            // If the text is not a JSON object, or input is missing or not an object, this logs
            // and returns an empty string.
            inputValue = new JSONObject(json).getJSONObject("input").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            inputValue = "";
        }
        return inputValue;
    }

    public OZEFormBotListener getListener() {
        return this.listener;
    }

    public String getText() {
        return this.text;
    }
}
