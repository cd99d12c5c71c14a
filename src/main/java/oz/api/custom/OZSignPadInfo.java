/*
 * Exposes a signature pad's settings from two JSON sources: the component's own object via
 * getObject() and the shared object via getCommonObject(), which holds the eform_signpad_*
 * parameters, the custom UI guide line, the pad type and the view type. Each getter reads one key
 * and supplies its own default when the key is absent. The view controller is created lazily on
 * first request unless one has been supplied through setSignPadViewCtrl().
 */
package oz.api.custom;

import org.json.JSONObject;

public class OZSignPadInfo extends OZInputCompInfo implements IOZSignPadInfo, SignPadViewCtrl.IOZSignPadInfoWithOZSignView{

    /**
     * Key in the shared object whose string is returned as the guide-line JSON.
     */
    public final static String K_PARAM_CUSTOM_UI = "eform_custom_ui";
    
    public final static String K_SP_AVAILABLE_INPUT_MODE = "sp_avail_input";
    public final static String K_SP_CUSTOM_UI = "sp_custom_ui";
    public final static String K_SP_EXTMOD = "sp_externalmodule";
    public final static String K_SP_GROUP = "sp_group";
    public final static String K_SP_PEN_COLOR = "sp_pen_color";
    public final static String K_SP_PEN_THICK= "sp_pen_thick";
    public final static String K_SP_TYPE= "sp_type";
    public final static String K_SP_VIEWTYPE = "sp_viewtype";
    public final static String K_SP_TRACING_OUTLINE = "sp_tracingoutline";
    public final static String K_SP_GUIDE_SHAPE = "sp_guide_shape";
    
    public final static String K_SP_PARAM_KEEP_BGCOLOR = "eform_signpad_keep_bgcolor";
    public final static String K_SP_PARAM_STYLUS_ONLY = "eform_signpad_stylus_only";
    public final static String K_SP_PARAM_THICK = "eform_signpad_pen_thick";
    public final static String K_SP_PARAM_USE_PRESSURE = "eform_signpad_use_pressure";
    
    /**
     * Private keys for a reusable signature's name and value, read only by the two getters below.
     */
    private final static String K_SP_REUSABLE_GROUP = "sp_reusable_name";
    private final static String K_SP_REUSABLE_VALUE = "sp_reusable_value";
    
	private IOZSignPadViewCtrl mSignPadViewCtrl;

	public OZSignPadInfo(OZInputCompCmd cmd, int compIDToken, JSONObject attributes, JSONObject params) {
		super(cmd, compIDToken, attributes, params);
	}

	@Override
	public String getAvailableSignInputMode(){
		return this.getObject().optString(K_SP_AVAILABLE_INPUT_MODE);
	}
	
	@Override
	public String getCustomUI() {
		return this.getObject().optString(K_SP_CUSTOM_UI);
	}

	@Override
	public String getExternalModule() {
		return this.getObject().optString(K_SP_EXTMOD);
	}

	@Override
	public String getGroupName() {
		return this.getObject().optString(K_SP_GROUP);
	}
	
	@Override
    public String getGuideLineJSON(){
        // Reads the shared object, not the component's own attributes.
        return this.getCommonObject().optString(K_PARAM_CUSTOM_UI);
    }
	@Override
	public int getGuideLineShapeType(){
	    // Defaults to shape type 1 when no guide shape is set.
	    return this.getObject().optInt(K_SP_GUIDE_SHAPE, 0x1);
	}
	
	public String getReusableSignName(){
	    return this.getObject().optString(K_SP_REUSABLE_GROUP);
	}
	
	public String getReusableSignValue(){
	    return this.getObject().optString(K_SP_REUSABLE_VALUE);
	}
	
	public String getSignPadType(){
	    // Unlike most sp_* keys, the pad type and the view type are looked up in the shared
	    // object.
	    return this.getCommonObject().optString(K_SP_TYPE);
	}
	
	/**
	 * Creates a default SignPadViewCtrl on first use unless one was set via setSignPadViewCtrl().
	 */
	@Override
	public IOZSignPadViewCtrl getSignPadViewCtrl() {
		if (mSignPadViewCtrl == null)
			mSignPadViewCtrl = new SignPadViewCtrl(this);
		return mSignPadViewCtrl;
	}

	@Override
	public String getSignPadViewType() {
		return this.getCommonObject().optString(K_SP_VIEWTYPE);
	}

	@Override
	public int getSignPenColor(){
		// Missing pen colour yields 0.
		return this.getObject().optInt(K_SP_PEN_COLOR, 0x0);
	}
	@Override
    public float getSignPenParamThickness(){
        // Thickness from the shared parameters, kept as a double; 0 when unset.
        return (float)this.getCommonObject().optDouble(K_SP_PARAM_THICK, 0);
    }
	@Override
	public float getSignPenThickness(){
		// The component's own pen thickness is read as an int, so a fractional value loses its
		// fraction before widening to float.
		return this.getObject().optInt(K_SP_PEN_THICK, 0);
	}
	@Override
    public boolean isKeepBackgroundColor(){
        return this.getCommonObject().optBoolean(K_SP_PARAM_KEEP_BGCOLOR, false);
    }
	@Override
	public boolean isOnlyDrawWithStylusPen(){
	    return this.getCommonObject().optBoolean(K_SP_PARAM_STYLUS_ONLY, false);
	}
	@Override
	public boolean isTracingOutline() {
		return this.getObject().optBoolean(K_SP_TRACING_OUTLINE, false);
	}
	@Override
    public boolean isUsePenPressure(){
        // Pen pressure is on unless the parameter explicitly sets it false.
        return this.getCommonObject().optBoolean(K_SP_PARAM_USE_PRESSURE, true);
    }

	/**
	 * Replaces any controller already created; passing null makes the next getSignPadViewCtrl()
	 * call build a new default one.
	 */
	public void setSignPadViewCtrl(IOZSignPadViewCtrl impl) {
		mSignPadViewCtrl = impl;
	}

}
