/*
 * Holds the state for a voice-recorder field: the decoded audio bytes, the form id, and the
 * style-derived drawables it pushes into its DFVoiceModel. setAttribute parses the field's JSON
 * and decodes the audio from either bare base64 or a data URI. It then lets the model read the
 * same JSON and builds the record, play, pause, stop and clear button drawables. The MIME type
 * found while decoding is kept and reused by Base64Encode, so a value that is decoded and
 * re-encoded keeps its type.
 */
package oz.viewer.ui.df.mvvm.views.voice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import org.json.JSONObject;

import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.model.voice.DFVoiceModel;

public class DFVoiceViewModel {
	public DFVoiceModel voiceModel;
	public String formid;
	public byte[] value = null;
	Context context;
	/**
	 * Default MIME type for Base64Encode; it is replaced only when Base64Decode reads a data URI.
	 */
	String m_mimeType = "audio/m4a";

	public DFVoiceViewModel(Context context){
		voiceModel = new DFVoiceModel();
		this.context = context;
	}

	public DFVoiceViewModel(DFVoiceModel model){
		voiceModel = model;
	}

	/**
	 * Returns null for null or empty input, and for a "data:" string without ";base64,"; bare
	 * base64 is decoded as it is. For "data:audio/aac;base64,QUJD" idx is 14, so the MIME type
	 * becomes "audio/aac" and the text from index 22 is decoded. Malformed base64 makes
	 * Base64.decode throw IllegalArgumentException.
	 */
	public byte[] Base64Decode(String data) {
		if (data == null || "".equals(data)) {
			return null;
		}
		if (!data.startsWith("data:")) {
			return Base64.decode(data, Base64.NO_WRAP);
		}
		int idx = data.indexOf(";base64,");
		if (idx > 0) {
			m_mimeType = data.substring(5, idx);
			return Base64.decode(data.substring(idx + 8), Base64.NO_WRAP);
		}
		return null;
	}

	/**
	 * A null array yields an empty string; otherwise the bytes are wrapped in a data URI that uses
	 * the last decoded or the default MIME type.
	 */
	public String Base64Encode(byte[] data) {
		if (data == null) return "";
		return "data:" + m_mimeType + ";base64," + Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * A JSON parse failure is swallowed, leaving every field as it was.
	 */
	public void setAttribute(String json) {
		try {
			setAttribute(new JSONObject(json));
		} catch (Exception e) {}
	}

	public void setAttribute(JSONObject json) {
		DFStyleManager dfStyleManager = DFStyleManager.getInstance();
		this.formid = json.optString("formid");
		try {
			// A bad voice_value sets value to null instead of aborting, so the model and the
			// drawables are still set up.
			setDecodeValue(json.optString("voice_value"));
		} catch (IllegalArgumentException e) {
			value = null;
		}
		// Runs before the drawables are built, because each of them reads voiceModel.borderColor
		// after this call.
		voiceModel.setAttribute(json);

		//font
		voiceModel.fontSize = (int)dfStyleManager.getStyle(DFUtils.getFontSizeKey(context, DFStyleManager.IC_VOICERECORDER_FONT_SIZE_NORMAL, DFStyleManager.IC_VOICERECORDER_FONT_SIZE_SMALL));
		// One local is reused for every button: each step fetches the styled bitmap drawable, then
		// wraps it with the border colour into the model's button drawable.
		Drawable drawable = null;
		//record
		drawable = DFUtils.getMakeFitBitmalDrawable(context, 12, DFStyleManager.IC_VOICERECORDER_IS_USE_RECORD_COLOR
				, DFStyleManager.IC_VOICERECORDER_RECORD_COLOR, DFStyleManager.IC_VOICERECORDER_RECORD_IMAGE, 0.4f);
		voiceModel.recordDrawable= DFUtils.createVoiceButtonDrawable(context, drawable, voiceModel.borderColor);
		//play
		drawable = DFUtils.getMakeFitBitmalDrawable(context, 14, DFStyleManager.IC_VOICERECORDER_IS_USE_PLAY_COLOR
				, DFStyleManager.IC_VOICERECORDER_PLAY_COLOR, DFStyleManager.IC_VOICERECORDER_PLAY_IMAGE, 0.4f);
		voiceModel.playDrawable= DFUtils.createVoiceButtonDrawable(context, drawable, voiceModel.borderColor);
		//pause
		drawable = DFUtils.getMakeFitBitmalDrawable(context, 15, DFStyleManager.IC_VOICERECORDER_IS_USE_PAUSE_COLOR
				, DFStyleManager.IC_VOICERECORDER_PAUSE_COLOR, DFStyleManager.IC_VOICERECORDER_PAUSE_IMAGE, 0.4f);
		voiceModel.pauseDrawable = DFUtils.createVoiceButtonDrawable(context, drawable, voiceModel.borderColor);
		//stop
		drawable = DFUtils.getMakeFitBitmalDrawable(context, 13, DFStyleManager.IC_VOICERECORDER_IS_USE_STOP_COLOR
				, DFStyleManager.IC_VOICERECORDER_STOP_COLOR, DFStyleManager.IC_VOICERECORDER_STOP_IMAGE, 0.4f);
		voiceModel.stopDrawable = DFUtils.createVoiceButtonDrawable(context, drawable, voiceModel.borderColor);
		//clear
		drawable = DFUtils.getMakeFitBitmalDrawable(context, 17, DFStyleManager.IC_VOICERECORDER_IS_USE_CLEAR_COLOR
				, DFStyleManager.IC_VOICERECORDER_CLEAR_COLOR, DFStyleManager.IC_VOICERECORDER_CLEAR_IMAGE, 0.4f);
		voiceModel.clearDrawable = DFUtils.createVoiceButtonDrawable(context, drawable, voiceModel.borderColor);
	}

	public void setDecodeValue(String decodeString) {
		value = Base64Decode(decodeString);
	}
}
