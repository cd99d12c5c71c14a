/*
 * Shared integer constants for the voice recorder views: margins and button and thumb sizes whose
 * names mark them as dp values, plus the recorder mode codes.
 */
package oz.viewer.ui.df.mvvm.views.voice;

public class DFVoiceConstants {
	public static final int DP_MARGIN = 15;
	
	public static final int DP_MARGIN_BOTTOM_31 = 31;
	public static final int DP_MARGIN_BOTTOM_35 = 35;

    public static final int DP_CENTER_BUTTON_SIZE = 100;
	
	public static final int DP_SIDE_BUTTON_SIZE = 50;
	public static final int DP_THUMB_SIZE = 8;
	
	/**
	 * Mode codes run from 0 to 4 with no gaps, with none first and play last.
	 */
	public static final int VOICERECORDER_MODE_NONE = 0;
	public static final int VOICERECORDER_MODE_RECORD = 1;
	public static final int VOICERECORDER_MODE_PAUSE = 2;
	public static final int VOICERECORDER_MODE_STOP = 3;
	public static final int VOICERECORDER_MODE_PLAY = 4;
}
