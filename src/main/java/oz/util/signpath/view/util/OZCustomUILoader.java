/*
 * Reads the sign-pad border thickness and colour from the "signview" object of a JSON string,
 * keeping the defaults for any key that is absent or unusable. success reports whether the JSON
 * itself parsed.
 */
package oz.util.signpath.view.util;

import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class OZCustomUILoader {
  public float signpad_border_thickness = 0;
  public int signpad_border_color = Color.BLUE;

  public boolean success = false;

  public OZCustomUILoader(String json) {
    // Null or empty input leaves success false and both defaults in place.
    if(json == null || json.isEmpty()) return;
    JSONObject obj = null;
    try {
      obj = new JSONObject(json);
      JSONObject signview = obj.optJSONObject("signview");
      if(signview != null) {
        signpad_border_thickness = (float) signview.optDouble("borderthick", signpad_border_thickness);
        signpad_border_color = getColor(signview.optString("bordercolor"), signpad_border_color);
      }
      success = true;
    } catch (JSONException e) {
      e.printStackTrace();
    }catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private int getColor(String indata, int defaultValue) {
    if(indata == null || indata.isEmpty()) return defaultValue;
    // A bare hex value such as "ff0000" becomes "#ff0000"; text that Color.parseColor rejects
    // returns defaultValue.
    if(indata.startsWith("#") == false) indata = "#" + indata;
    int color = defaultValue;
    try {
      color = Color.parseColor(indata);
    }catch (Throwable e) {
      e.printStackTrace();
    }
    return color;
  }
}
