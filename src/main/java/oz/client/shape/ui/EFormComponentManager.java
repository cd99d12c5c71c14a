/*
 * Builds an e-form input component from a case-insensitive name, then applies an option value to
 * it. The option may be a JSONObject or any object whose toString gives JSON text. Each recognised
 * key is read on its own, converted by the color and number helpers, and written into the
 * component's options, so absent or unreadable keys keep the component's existing values. Colors
 * are made fully opaque and numbers are clamped at zero before they are assigned. Sign-pad options
 * end with updateOptions so the component applies them.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Color;

import org.json.JSONException;
import org.json.JSONObject;

public class EFormComponentManager {
    /**
     * Returns null for any name other than "SignPad" or "Seal". Options are applied right after
     * construction, so the caller gets a component that is already configured.
     */
    public static EFormComponent getEFormComponent(Context context, String componentName, Object option) {
        EFormComponent component = null;

        if ("SignPad".equalsIgnoreCase(componentName)) {
            component = new ICSignPadWndEform(context);
            setSignPadOption((ICSignPadWndEform) component, option);
        } else if ("Seal".equalsIgnoreCase(componentName)) {
            component = new ICImagePickerEform(context);
            setSealOption((ICImagePickerEform) component, option);
        }

        return component;
    }

    /**
     * Keeps the RGB bits and sets alpha to 0xFF, e.g. 0x80112233 becomes 0xFF112233, so an
     * "#AARRGGBB" option cannot make the color translucent.
     */
    private static int getNonAlphaColor(int r) {
        return 0xFF000000 | (0x00FFFFFF & r);
    }

    private static int getOptionColor(Object option, int defColor) {
        // A null option or a string that Color.parseColor cannot read gives the default.
        if (option != null) {
            try {
                return Color.parseColor(option.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defColor;
    }

    /**
     * Boxed Float, Integer and Double values are converted directly. Anything else goes through
     * its string form, so a Long 3 or the string "2.5" give 3f and 2.5f, while "abc" logs a stack
     * trace and yields defValue.
     */
    private static float getOptionFloat(Object option, float defValue) {
        if (option != null) {
            if (option instanceof Float) {
                return (Float) option;
            }
            if (option instanceof Integer) {
                return (int)option;
            }
            if (option instanceof Double) {
                return (float)(double)option;
            }
            String data = option.toString();
            try {
                return Float.valueOf(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

    /**
     * Clamps negatives to zero, e.g. -2 becomes 0, and leaves zero and positive values unchanged.
     */
    private static float getPositiveFloat(float value) {
        return Math.max(0, value);
    }

    /**
     * Callers check for null first, because a null non-JSONObject would fail at toString. Text
     * that is not a JSON object logs the error and yields null, which the setters treat as having
     * no options.
     */
    private static JSONObject toJSONObject(Object option) {
        if (option instanceof JSONObject) {
            return (JSONObject) option;
        } else
        {
            try {
                return new JSONObject(option.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static void setSignPadOption(ICSignPadWndEform component, Object option) {
        if (option == null)
            return;

        JSONObject jsonOption = toJSONObject(option);
        if (jsonOption == null)
            return;

        // Each key sits in its own try block, so one bad value cannot stop the later keys from
        // being applied.
        if (jsonOption.has("backgroundColor")) {
            try {
                Object color = jsonOption.get("backgroundColor");
                // A color that cannot be parsed falls back to white, which is then made opaque.
                component.getOptions().backgroundColor = getNonAlphaColor(getOptionColor(color, Color.WHITE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("text")) {
            try {
                Object text = jsonOption.get("text");
                if (text != null)
                    component.getOptions().text = text.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("penThick")) {
            try {
                Object penThick = jsonOption.get("penThick");
                // A thickness that cannot be read falls back to 1, and a negative one becomes 0.
                component.getOptions().penThick = getPositiveFloat(getOptionFloat(penThick, 1f));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("penColor")) {
            try {
                Object penColor = jsonOption.get("penColor");
                // A color that cannot be parsed falls back to black, and its alpha is forced to
                // 0xFF.
                component.getOptions().penColor = 0xff000000 | getNonAlphaColor(getOptionColor(penColor, Color.BLACK));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Only "big" (1.0), "normal" (about 0.667) and "small" (0.4) change the scale, in any
        // letter case. Any other word leaves the previous scale in place.
        if (jsonOption.has("textSizeType")) {
            try {
                Object textSizeType = jsonOption.get("textSizeType");
                if (textSizeType != null) {
                    String textSizeTypeStr = textSizeType.toString();
                    if (textSizeTypeStr.equalsIgnoreCase("big")) {
                        component.getOptions().textSizeScale = 1.0f;
                    } else if (textSizeTypeStr.equalsIgnoreCase("normal")) {
                        component.getOptions().textSizeScale = 1.0f / 1.5f;
                    } else if (textSizeTypeStr.equalsIgnoreCase("small")) {
                        component.getOptions().textSizeScale = 0.4f;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("showBorder")) {
            try {
                Object showBorder = jsonOption.get("showBorder");
                // Non-boolean values such as the string "true" are ignored.
                if (showBorder instanceof Boolean)
                    component.getOptions().showBorder = (Boolean)showBorder;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs after all keys are written. It is skipped by the early returns when the option is
        // null or is not JSON.
        component.updateOptions();
    }

    /**
     * Applies seal keys in the same independent, per-key way as the sign-pad setter, covering
     * border color, processing type, JPEG quality and maximum DPI instead of text and pen
     * settings.
     */
    private static void setSealOption(ICImagePickerEform component, Object option) {
        if (option == null)
            return;

        JSONObject jsonOption = toJSONObject(option);
        if (jsonOption == null)
            return;

        if (jsonOption.has("backgroundColor")) {
            try {
                Object color = jsonOption.get("backgroundColor");
                component.getOptions().backgroundColor = getNonAlphaColor(getOptionColor(color, Color.WHITE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("borderColor")) {
            try {
                Object color = jsonOption.get("borderColor");
                // A border color that cannot be parsed falls back to white, made opaque.
                if (color != null)
                    component.getOptions().borderColor = getNonAlphaColor(getOptionColor(color, Color.WHITE));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("processType")) {
            try {
                Object processType = jsonOption.get("processType");
                if (processType != null)
                    component.getOptions().processType = processType.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("jpgQuality")) {
            try {
                Object jpgQuality = jsonOption.get("jpgQuality");
                // Parses the value as a float, clamps it at zero and rounds it to an int, e.g.
                // "85.6" becomes 86 and -5 becomes 0. A value that cannot be read gives 1.
                component.getOptions().jpgQuality = Math.round(getPositiveFloat(getOptionFloat(jpgQuality, 1f)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("maxDpi")) {
            try {
                Object maxDpi = jsonOption.get("maxDpi");
                // Uses the same conversion as jpgQuality, so "300" gives 300 and a value that
                // cannot be read gives 1.
                component.getOptions().maxDpi = Math.round(getPositiveFloat(getOptionFloat(maxDpi, 1f)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (jsonOption.has("showBorder")) {
            try {
                Object showBorder = jsonOption.get("showBorder");
                if (showBorder instanceof Boolean)
                    component.getOptions().showBorder = (Boolean)showBorder;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
