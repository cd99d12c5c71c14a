/*
 * Defines integer style keys and returns the style value stored for a key through a native lookup.
 * Each key packs a value-type tag into its high byte and a numeric id into its low bits, so the
 * key alone says what kind of value it names. The ids are grouped by range, such as 10000s, 20000s
 * and 50000s, with hundreds marking sub-blocks inside a range. One shared instance is created
 * lazily by getInstance, and getStyle passes each key unchanged to the native method.
 */
package oz.viewer.ui.df;

/**
 * This class provide UI Styng Manger.
 * @brief   DF UI Style Manger
 */

public class DFStyleManager {

    /**
     * align : left
     */
    static final public int TEXT_ALIGNMENT_LEFT = 0;

    /**
     * align : center
     */
    static final public int TEXT_ALIGNMENT_CENTER = 1;

    /**
     * align : right
     */
    static final public int TEXT_ALIGNMENT_RIGHT = 2;

    /**
     * type : normal
     */
    static final public int FONT_STYLE_NORMAL = 0;

    /**
     * type : bold
     */
    static final public int FONT_STYLE_BOLD = 1;

    /**
     * type : italic
     */
    static final public int FONT_STYLE_ITALIC = 2;

    /**
     * Type tags sit in bits 24 to 31, so key & 0xFF000000 recovers the tag and key & 0x00FFFFFF
     * recovers the id. This works only while every id stays below 0x1000000 (16777216); the
     * largest id in this class is 80004 (0x13884), which leaves a wide margin.
     */
    static final public int TYPE_INT           = 0x1000000;
    static final public int TYPE_BOOL          = 0x2000000;
    static final public int TYPE_STRING        = 0x3000000;
    static final public int TYPE_STRING_ARRAY  = 0x4000000;
    static final public int TYPE_FLOAT         = 0x5000000;
    /**
     * 0x7f000000 is 127 shifted left by 24, in the same high byte as the other tags; none of the
     * MK_*_KEY helpers below applies it.
     */
    static final public int TYPE_POINTER       = 0x7f000000;

    /**
     * Because the id never reaches the tag bits, OR-ing here gives the same result as adding;
     * MK_I_KEY(10001) yields 0x01002711, which is 16777216 + 10001 = 16787217.
     */
    static final private int MK_I_KEY(int id) { return TYPE_INT | id; }
    /**
     * Boolean keys get tag 0x2000000, so an id shared with an int key would still give a different
     * key value.
     */
    static final private int MK_B_KEY(int id) { return TYPE_BOOL | id; }
    /**
     * String keys carry tag 0x3000000; MK_S_KEY(10000) gives 0x03002710, or 50341648 in decimal.
     */
    static final private int MK_S_KEY(int id) { return TYPE_STRING | id; }
    /**
     * String-array keys carry tag 0x4000000 and are built only once in this class, for
     * IC_CHECKBOX_TEXTS.
     */
    static final private int MK_SA_KEY(int id) { return TYPE_STRING_ARRAY | id; }
    /**
     * Float keys carry tag 0x5000000, and no key in this class is built with this helper.
     */
    static final private int MK_F_KEY(int id) { return TYPE_FLOAT | id; }

    /**
     * No two keys in this table share an id, so the ids alone, as well as the full keys, are
     * distinct. The ids 10000 to 10014 form the block that has no component prefix.
     */
    static final public int COMMON_BACKGROUND_IMAGE 						= MK_S_KEY(10000);
    static final public int COMMON_BACKGROUND_COLOR 						= MK_I_KEY(10001);
    static final public int COMMON_DIALOG_CLOSE_BUTTON_IMAGE 				= MK_S_KEY(10002);
    static final public int COMMON_DIALOG_CLOSE_BUTTON_COLOR 				= MK_I_KEY(10003);
    /**
     * A bool-tagged key: 33554432 + 10004 = 33564436, so masking it with 0xFF000000 yields
     * 0x02000000.
     */
    static final public int COMMON_IS_SHOW_TITLE 							= MK_B_KEY(10004);
    static final public int COMMON_IS_USE_BACKGROUND_COLOR 					= MK_B_KEY(10005);
    static final public int COMMON_IS_USE_DIALOG_CLOSE_BUTTON_COLOR 		= MK_B_KEY(10006);
    /**
     * Text keys use the string tag, while the matching color on the next line is int-tagged; a
     * caller reading either must cast for that tag.
     */
    static final public int COMMON_REQUIRED_TEXT 							= MK_S_KEY(10007);
    static final public int COMMON_REQUIRED_TEXT_COLOR 						= MK_I_KEY(10008);
    static final public int COMMON_IS_FIXED_GROUP_HEADER 					= MK_B_KEY(10009);
    static final public int COMMON_OPTIONAL_TEXT 							= MK_S_KEY(10010);
    static final public int COMMON_OPTIONAL_TEXT_COLOR 						= MK_I_KEY(10011);
    static final public int COMMON_FIXED_SEPERATOR_COLOR					= MK_I_KEY(10012);
    static final public int COMMON_FIXED_SEPERATOR_THICK					= MK_I_KEY(10013);
    /**
     * Added at the end of the 10000 block as id 10014, so the existing ids ahead of it keep their
     * values.
     */
    static final public int COMMON_FONT_NAME                                = MK_S_KEY(10014);

    /**
     * Ids 20000 to 20004 carry int-tagged properties; for example, this key is 16777216 + 20000 =
     * 16797216.
     */
    static final public int PROGRESSBUTTON_FONT_SIZE_NORMAL 			= MK_I_KEY(20000);
    static final public int PROGRESSBUTTON_FONT_SIZE_SMALL 				= MK_I_KEY(20001);
    static final public int PROGRESSBUTTON_BACKGROUND_COLOR 			= MK_I_KEY(20002);
    static final public int PROGRESSBUTTON_FONT_COLOR 					= MK_I_KEY(20003);
    static final public int PROGRESSBUTTON_CORNER_RADIUS 				= MK_I_KEY(20004);
    /**
     * The 20100 sub-block holds text strings, and it closes with one int-tagged entry at 20105.
     */
    static final public int PROGRESSBUTTON_TEXT_WELCOME 				= MK_S_KEY(20100);
    static final public int PROGRESSBUTTON_TEXT_THANKYOU 				= MK_S_KEY(20101);
    static final public int PROGRESSBUTTON_TEXT_STATEMENT 				= MK_S_KEY(20102);
    static final public int PROGRESSBUTTON_TEXT_INPUTCOMP 				= MK_S_KEY(20103);
    static final public int PROGRESSBUTTON_TEXT_DONE 					= MK_S_KEY(20104);
    /**
     * This entry is tagged int though it shares the 20100 sub-block with the string keys above it.
     */
    static final public int PROGRESSBUTTON_SIZE_TYPE 					= MK_I_KEY(20105);

    /**
     * The 30000 range splits by hundreds: title at 300xx, question at 301xx, description at 302xx
     * and display name at 303xx.
     */
    static final public int CONTENTS_TITLE_FONT_COLOR 					= MK_I_KEY(30000);
    static final public int CONTENTS_TITLE_FONT_SIZE_NORMAL 			= MK_I_KEY(30001);
    static final public int CONTENTS_TITLE_FONT_SIZE_SMALL 				= MK_I_KEY(30002);
    static final public int CONTENTS_TITLE_FONT_STYLE 					= MK_I_KEY(30003);
    static final public int CONTENTS_TITLE_TEXT_ALIGNMENT 				= MK_I_KEY(30004);
    static final public int CONTENTS_TITLE_BACKGROUND_COLOR 			= MK_I_KEY(30005);
    static final public int CONTENTS_TITLE_CORNER_RADIUS 				= MK_I_KEY(30006);
    static final public int CONTENTS_TITLE_SHAPE_TYPE 					= MK_I_KEY(30007);
    /**
     * This sub-block repeats the title's first five property offsets, 00 to 04, in the same order,
     * but has no background, radius or shape entries.
     */
    static final public int CONTENTS_QUESTION_FONT_COLOR 				= MK_I_KEY(30100);
    static final public int CONTENTS_QUESTION_FONT_SIZE_NORMAL 			= MK_I_KEY(30101);
    static final public int CONTENTS_QUESTION_FONT_SIZE_SMALL 			= MK_I_KEY(30102);
    static final public int CONTENTS_QUESTION_FONT_STYLE 				= MK_I_KEY(30103);
    static final public int CONTENTS_QUESTION_TEXT_ALIGNMENT 			= MK_I_KEY(30104);
    /**
     * This block uses the same offsets 00 to 04 as the question block, so entry n in one block
     * matches entry n in the other.
     */
    static final public int CONTENTS_DESCRIPTION_FONT_COLOR 			= MK_I_KEY(30200);
    static final public int CONTENTS_DESCRIPTION_FONT_SIZE_NORMAL 		= MK_I_KEY(30201);
    static final public int CONTENTS_DESCRIPTION_FONT_SIZE_SMALL 		= MK_I_KEY(30202);
    static final public int CONTENTS_DESCRIPTION_FONT_STYLE 			= MK_I_KEY(30203);
    static final public int CONTENTS_DESCRIPTION_TEXT_ALIGNMENT 		= MK_I_KEY(30204);
    /**
     * These are the same five offsets again in the 303xx sub-block.
     */
    static final public int CONTENTS_DISPLAYNAME_FONT_COLOR 			= MK_I_KEY(30300);
    static final public int CONTENTS_DISPLAYNAME_FONT_SIZE_NORMAL 		= MK_I_KEY(30301);
    static final public int CONTENTS_DISPLAYNAME_FONT_SIZE_SMALL 		= MK_I_KEY(30302);
    static final public int CONTENTS_DISPLAYNAME_FONT_STYLE 			= MK_I_KEY(30303);
    static final public int CONTENTS_DISPLAYNAME_TEXT_ALIGNMENT 		= MK_I_KEY(30304);

    /**
     * Ids 40000 to 40002 are int-tagged colors, and 40003 to 40006 are string-tagged images.
     */
    static final public int PROGRESSBAR_BACKGROUND_COLOR 				= MK_I_KEY(40000);
    static final public int PROGRESSBAR_TRACK_COLOR 					= MK_I_KEY(40001);
    static final public int PROGRESSBAR_PROGRESS_COLOR 					= MK_I_KEY(40002);
    /**
     * The enabled and disabled images for each button take neighbouring ids, prev at 40003/40004
     * and next at 40005/40006.
     */
    static final public int PROGRESSBAR_ENABLE_PREV_BUTTON_IMAGE 		= MK_S_KEY(40003);
    static final public int PROGRESSBAR_DISABLE_PREV_BUTTON_IMAGE 		= MK_S_KEY(40004);
    static final public int PROGRESSBAR_ENABLE_NEXT_BUTTON_IMAGE 		= MK_S_KEY(40005);
    static final public int PROGRESSBAR_DISABLE_NEXT_BUTTON_IMAGE 		= MK_S_KEY(40006);

    /**
     * The 50000 range covers input controls, one hundred per control: 500xx general, 501xx item
     * button, 502xx text box, 503xx checkbox, 504xx sign pad, 505xx numeric up-down, 506xx
     * date-time picker, 507xx attachment, 508xx image picker and 509xx voice recorder.
     */
    static final public int IC_CLEAR_BUTTON_IMAGE 						= MK_S_KEY(50000);
    static final public int IC_READY_BACKGROUND_COLOR 					= MK_I_KEY(50001);
    static final public int IC_READY_BORDER_COLOR 						= MK_I_KEY(50002);
    static final public int IC_READY_BORDER_THICK 						= MK_I_KEY(50003);
    /**
     * Select and unselect border colors come last at 50107/50108, after the corner radius, and do
     * not sit beside the other select or unselect entries.
     */
    static final public int IC_ITEMBUTTON_FONT_COLOR 					= MK_I_KEY(50100);
    static final public int IC_ITEMBUTTON_BORDER_COLOR 					= MK_I_KEY(50101);
    static final public int IC_ITEMBUTTON_SELECT_BACKGROUND_COLOR 		= MK_I_KEY(50102);
    static final public int IC_ITEMBUTTON_SELECT_BORDER_THICK 			= MK_I_KEY(50103);
    static final public int IC_ITEMBUTTON_UNSELECT_BACKGROUND_COLOR 	= MK_I_KEY(50104);
    static final public int IC_ITEMBUTTON_UNSELECT_BORDER_THICK 		= MK_I_KEY(50105);
    static final public int IC_ITEMBUTTON_CORNER_RADIUS 				= MK_I_KEY(50106);
    static final public int IC_ITEMBUTTON_SELECT_BORDER_COLOR 			= MK_I_KEY(50107);
    static final public int IC_ITEMBUTTON_UNSELECT_BORDER_COLOR 		= MK_I_KEY(50108);
    /**
     * Text box ids run from 50200 to 50206 with no gaps.
     */
    static final public int IC_TEXTBOX_BACKGROUND_COLOR 				= MK_I_KEY(50200);
    static final public int IC_TEXTBOX_BORDER_COLOR 					= MK_I_KEY(50201);
    static final public int IC_TEXTBOX_FONT_COLOR 						= MK_I_KEY(50202);
    static final public int IC_TEXTBOX_FOCUSED_BORDER_COLOR 			= MK_I_KEY(50203);
    static final public int IC_TEXTBOX_FOCUSED_BORDER_THICK 			= MK_I_KEY(50204);
    static final public int IC_TEXTBOX_FONT_SIZE_NORMAL 				= MK_I_KEY(50205);
    static final public int IC_TEXTBOX_FONT_SIZE_SMALL 					= MK_I_KEY(50206);
    /**
     * This is the only key built with the string-array tag: 0x04000000 | 50300 = 67159164.
     */
    static final public int IC_CHECKBOX_TEXTS                           = MK_SA_KEY(50300);
    /**
     * Checkbox ids 50301 to 50309 mix string, bool and int tags, so each entry's tag has to be
     * read from its own line and not inferred from the block.
     */
    static final public int IC_CHECKBOX_CHECK_TEXT 						= MK_S_KEY(50301);
    static final public int IC_CHECKBOX_CHECKED_MARK_IMAGE 				= MK_S_KEY(50302);
    /**
     * Each IS_USE_ flag in this class is bool-tagged, while the color of the same stem is
     * int-tagged with its own id.
     */
    static final public int IC_CHECKBOX_IS_USE_CHECK_MARK_COLOR 		= MK_B_KEY(50303);
    static final public int IC_CHECKBOX_CHECK_MARK_COLOR 				= MK_I_KEY(50304);
    static final public int IC_CHECKBOX_UNCHECKED_MARK_IMAGE 			= MK_S_KEY(50305);
    static final public int IC_CHECKBOX_IS_USE_UNCHECK_MARK_COLOR 		= MK_B_KEY(50306);
    static final public int IC_CHECKBOX_UNCHECK_MARK_COLOR 				= MK_I_KEY(50307);
    static final public int IC_CHECKBOX_CHECK_DEF_TEXT 					= MK_S_KEY(50308);
    static final public int IC_CHECKBOX_UNCHECK_DEF_TEXT 				= MK_S_KEY(50309);
    /**
     * In the sign pad block, 50400 to 50406, the border entries come first, then the flags, then
     * the image and colors.
     */
    static final public int IC_SIGNPAD_BORDER_COLOR 					= MK_I_KEY(50400);
    static final public int IC_SIGNPAD_BORDER_THICK 					= MK_I_KEY(50401);
    static final public int IC_SIGNPAD_IS_USE_BACKGROUND_COLOR 			= MK_B_KEY(50402);
    static final public int IC_SIGNPAD_IS_USE_ICON_COLOR 				= MK_B_KEY(50403);
    static final public int IC_SIGNPAD_ICON_IMAGE 						= MK_S_KEY(50404);
    static final public int IC_SIGNPAD_ICON_COLOR 						= MK_I_KEY(50405);
    static final public int IC_SIGNPAD_BACKGROUND_COLOR 				= MK_I_KEY(50406);
    /**
     * Numeric up-down ids 50500 to 50506 are all int-tagged.
     */
    static final public int IC_NUMERICUPDOWN_BUTTON_COLOR 				= MK_I_KEY(50500);
    static final public int IC_NUMERICUPDOWN_BUTTON_BACKGROUND_COLOR 	= MK_I_KEY(50501);
    static final public int IC_NUMERICUPDOWN_FONT_COLOR 				= MK_I_KEY(50502);
    static final public int IC_NUMERICUPDOWN_FONT_SIZE_NORMAL 			= MK_I_KEY(50503);
    static final public int IC_NUMERICUPDOWN_FONT_SIZE_SMALL 			= MK_I_KEY(50504);
    static final public int IC_NUMERICUPDOWN_FOCUSED_BORDER_COLOR 		= MK_I_KEY(50505);
    static final public int IC_NUMERICUPDOWN_FOCUSED_BORDER_THICK 		= MK_I_KEY(50506);
    /**
     * The date-time picker block mirrors POPUP_DATETIMEPICKER at 72600 to 72607 offset for offset,
     * and extends it with icon entries at 50608 to 50610.
     */
    static final public int IC_DATETIMEPICKER_FONT_COLOR 				= MK_I_KEY(50600);
    static final public int IC_DATETIMEPICKER_SELECT_BORDER_COLOR 		= MK_I_KEY(50601);
    static final public int IC_DATETIMEPICKER_SELECT_BACKGROUND_COLOR 	= MK_I_KEY(50602);
    static final public int IC_DATETIMEPICKER_TODAY_COLOR 				= MK_I_KEY(50603);
    static final public int IC_DATETIMEPICKER_DISABLE_DAY_COLOR 		= MK_I_KEY(50604);
    static final public int IC_DATETIMEPICKER_SUNDAY_COLOR 				= MK_I_KEY(50605);
    static final public int IC_DATETIMEPICKER_SATURDAY_COLOR 			= MK_I_KEY(50606);
    static final public int IC_DATETIMEPICKER_SELECT_COLOR 				= MK_I_KEY(50607);
    static final public int IC_DATETIMEPICKER_ICON_IMAGE 				= MK_S_KEY(50608);
    static final public int IC_DATETIMEPICKER_ICON_COLOR 				= MK_I_KEY(50609);
    static final public int IC_DATETIMEPICKER_IS_USE_ICON_COLOR 		= MK_B_KEY(50610);
    /**
     * The attachment block, 50700 to 50714, interleaves images, flags and colors; the merge
     * entries come last at 50712 to 50714.
     */
    static final public int IC_ATTACHMENT_DOCUMENT_IMAGE                = MK_S_KEY(50700);
    static final public int IC_ATTACHMENT_CAMERA_IMAGE                  = MK_S_KEY(50701);
    static final public int IC_ATTACHMENT_ALBUM_IMAGE                   = MK_S_KEY(50702);
    static final public int IC_ATTACHMENT_IS_USE_ALBUM_COLOR            = MK_B_KEY(50703);
    static final public int IC_ATTACHMENT_IS_USE_CAMERA_COLOR           = MK_B_KEY(50704);
    static final public int IC_ATTACHMENT_IS_USE_DOCUMENT_COLOR         = MK_B_KEY(50705);
    static final public int IC_ATTACHMENT_FONT_COLOR                    = MK_I_KEY(50706);
    static final public int IC_ATTACHMENT_FONT_SIZE_NORMAL              = MK_I_KEY(50707);
    static final public int IC_ATTACHMENT_FONT_SIZE_SMALL               = MK_I_KEY(50708);
    static final public int IC_ATTACHMENT_DOCUMENT_COLOR                = MK_I_KEY(50709);
    static final public int IC_ATTACHMENT_CAMERA_COLOR                  = MK_I_KEY(50710);
    static final public int IC_ATTACHMENT_ALBUM_COLOR                   = MK_I_KEY(50711);
    static final public int IC_ATTACHMENT_MERGE_IMAGE                   = MK_S_KEY(50712);
    static final public int IC_ATTACHMENT_IS_USE_MERGE_COLOR            = MK_B_KEY(50713);
    static final public int IC_ATTACHMENT_MERGE_COLOR                   = MK_I_KEY(50714);

    /**
     * The image picker block, 50800 to 50815, is formatted differently from the rest, but its keys
     * are built the same way.
     */
    static final public int IC_IMAGEPICKER_CAMERA_ICON_IMAGE            = MK_S_KEY(50800);
    static final public int IC_IMAGEPICKER_ID_ICON_IMAGE                = MK_S_KEY(50801);
    static final public int IC_IMAGEPICKER_SEAL_ICON_IMAGE              = MK_S_KEY(50802);
    static final public int IC_IMAGEPICKER_IS_USE_CAMERA_ICON_COLOR     = MK_B_KEY(50803);
    static final public int IC_IMAGEPICKER_IS_USE_ID_ICON_COLOR         = MK_B_KEY(50804);
    static final public int IC_IMAGEPICKER_IS_USE_SEAL_ICON_COLOR       = MK_B_KEY(50805);
    static final public int IC_IMAGEPICKER_GALLERYBUTTON_BACKGROUND_COLOR = MK_I_KEY(50806);
    static final public int IC_IMAGEPICKER_GALLERYBUTTON_BORDER_COLOR = MK_I_KEY(50807);
    static final public int IC_IMAGEPICKER_GALLERYBUTTON_BORDER_THICK = MK_I_KEY(50808);
    static final public int IC_IMAGEPICKER_GALLERYBUTTON_IMAGE = MK_S_KEY(50809);
    static final public int IC_IMAGEPICKER_IS_USE_GALLERYBUTTON_COLOR = MK_B_KEY(50810);
    static final public int IC_IMAGEPICKER_CAMERA_ICON_COLOR = MK_I_KEY(50811);
    static final public int IC_IMAGEPICKER_ID_ICON_COLOR = MK_I_KEY(50812);
    static final public int IC_IMAGEPICKER_SEAL_ICON_COLOR = MK_I_KEY(50813);
    static final public int IC_IMAGEPICKER_GALLERYBUTTON_FONT_COLOR = MK_I_KEY(50814);
    static final public int IC_IMAGEPICKER_GALLERYBUTTON_COLOR = MK_I_KEY(50815);

    /**
     * Voice recorder ids 50900 to 50904 are images, 50905 to 50909 flags, 50910 to 50913 border
     * and font, and 50914 to 50918 icon colors.
     */
    static final public int IC_VOICERECORDER_PLAY_IMAGE 				= MK_S_KEY(50900);
    static final public int IC_VOICERECORDER_RECORD_IMAGE 				= MK_S_KEY(50901);
    static final public int IC_VOICERECORDER_PAUSE_IMAGE 				= MK_S_KEY(50902);
    static final public int IC_VOICERECORDER_STOP_IMAGE 				= MK_S_KEY(50903);
    static final public int IC_VOICERECORDER_CLEAR_IMAGE 				= MK_S_KEY(50904);
    static final public int IC_VOICERECORDER_IS_USE_PLAY_COLOR 			= MK_B_KEY(50905);
    static final public int IC_VOICERECORDER_IS_USE_STOP_COLOR 			= MK_B_KEY(50906);
    static final public int IC_VOICERECORDER_IS_USE_CLEAR_COLOR 		= MK_B_KEY(50907);
    static final public int IC_VOICERECORDER_IS_USE_PAUSE_COLOR 		= MK_B_KEY(50908);
    static final public int IC_VOICERECORDER_IS_USE_RECORD_COLOR 		= MK_B_KEY(50909);
    static final public int IC_VOICERECORDER_BORDER_COLOR 				= MK_I_KEY(50910);
    static final public int IC_VOICERECORDER_FONT_COLOR 				= MK_I_KEY(50911);
    static final public int IC_VOICERECORDER_FONT_SIZE_NORMAL 			= MK_I_KEY(50912);
    static final public int IC_VOICERECORDER_FONT_SIZE_SMALL 			= MK_I_KEY(50913);
    static final public int IC_VOICERECORDER_RECORD_COLOR 				= MK_I_KEY(50914);
    static final public int IC_VOICERECORDER_PLAY_COLOR 				= MK_I_KEY(50915);
    static final public int IC_VOICERECORDER_PAUSE_COLOR 				= MK_I_KEY(50916);
    static final public int IC_VOICERECORDER_STOP_COLOR					= MK_I_KEY(50917);
    static final public int IC_VOICERECORDER_CLEAR_COLOR				= MK_I_KEY(50918);

    /**
     * The guide block starts at 60001, not 60000, and all five of its entries are int-tagged.
     */
    static final public int GUIDE_HIGHLIGHT_TYPE						= MK_I_KEY(60001);
    static final public int GUIDE_HIGHLIGHT_BORDER_THICK				= MK_I_KEY(60002);
    static final public int GUIDE_HIGHLIGHT_BORDER_COLOR				= MK_I_KEY(60003);
    static final public int GUIDE_HIGHLIGHT_QUESTION_TEXT_COLOR			= MK_I_KEY(60004);
    static final public int GUIDE_HIGHLIGHT_BACKGROUND_COLOR			= MK_I_KEY(60005);

    /**
     * The 70000 range breaks down as 700xx popup-wide entries, 710xx question, 711xx description,
     * 712xx cancel button, 713xx confirm button, 721xx item button, 726xx date-time picker and
     * 727xx attachment.
     */
    static final public int POPUP_BACKGROUND_COLOR 						= MK_I_KEY(70001);
    static final public int POPUP_REQUIRED_TEXT_COLOR 					= MK_I_KEY(70002);
    static final public int POPUP_OPTIONAL_TEXT_COLOR 					= MK_I_KEY(70003);
    /**
     * Question and description use matching offsets, 01 for color and 02 for style, in their own
     * sub-blocks.
     */
    static final public int POPUP_QUESTION_FONT_COLOR 					= MK_I_KEY(71001);
    static final public int POPUP_QUESTION_FONT_STYLE 					= MK_I_KEY(71002);
    static final public int POPUP_DESCRIPTION_FONT_COLOR 				= MK_I_KEY(71101);
    static final public int POPUP_DESCRIPTION_FONT_STYLE 				= MK_I_KEY(71102);
    static final public int POPUP_CANCELBUTTON_FONT_SIZE_NORMAL 		= MK_I_KEY(71201);
    static final public int POPUP_CANCELBUTTON_FONT_SIZE_SMALL 			= MK_I_KEY(71202);
    static final public int POPUP_CANCELBUTTON_BACKGROUND_COLOR 		= MK_I_KEY(71203);
    static final public int POPUP_CANCELBUTTON_FONT_COLOR 				= MK_I_KEY(71204);
    static final public int POPUP_CANCELBUTTON_CORNER_RADIUS 			= MK_I_KEY(71205);
    static final public int POPUP_CONFIRMBUTTON_FONT_SIZE_NORMAL 		= MK_I_KEY(71301);
    static final public int POPUP_CONFIRMBUTTON_FONT_SIZE_SMALL 		= MK_I_KEY(71302);
    static final public int POPUP_CONFIRMBUTTON_BACKGROUND_COLOR 		= MK_I_KEY(71303);
    static final public int POPUP_CONFIRMBUTTON_FONT_COLOR 				= MK_I_KEY(71304);
    static final public int POPUP_CONFIRMBUTTON_CORNER_RADIUS 			= MK_I_KEY(71305);
    /**
     * The item-button offsets match IC_ITEMBUTTON at 501xx except that offset 01 is skipped here.
     */
    static final public int POPUP_ITEMBUTTON_FONT_COLOR 				= MK_I_KEY(72100);
    static final public int POPUP_ITEMBUTTON_SELECT_BACKGROUND_COLOR 	= MK_I_KEY(72102);
    static final public int POPUP_ITEMBUTTON_SELECT_BORDER_THICK 		= MK_I_KEY(72103);
    static final public int POPUP_ITEMBUTTON_UNSELECT_BACKGROUND_COLOR 	= MK_I_KEY(72104);
    static final public int POPUP_ITEMBUTTON_UNSELECT_BORDER_THICK 		= MK_I_KEY(72105);
    static final public int POPUP_ITEMBUTTON_CORNER_RADIUS 				= MK_I_KEY(72106);
    static final public int POPUP_ITEMBUTTON_SELECT_BORDER_COLOR 		= MK_I_KEY(72107);
    static final public int POPUP_ITEMBUTTON_UNSELECT_BORDER_COLOR 		= MK_I_KEY(72108);
    /**
     * The offsets are identical to IC_DATETIMEPICKER 00 to 07, moved into the 726xx sub-block.
     */
    static final public int POPUP_DATETIMEPICKER_FONT_COLOR 			= MK_I_KEY(72600);
    static final public int POPUP_DATETIMEPICKER_SELECT_BORDER_COLOR 	= MK_I_KEY(72601);
    static final public int POPUP_DATETIMEPICKER_SELECT_BACKGROUND_COLOR= MK_I_KEY(72602);
    static final public int POPUP_DATETIMEPICKER_TODAY_COLOR 			= MK_I_KEY(72603);
    static final public int POPUP_DATETIMEPICKER_DISABLE_DAY_COLOR 		= MK_I_KEY(72604);
    static final public int POPUP_DATETIMEPICKER_SUNDAY_COLOR 			= MK_I_KEY(72605);
    static final public int POPUP_DATETIMEPICKER_SATURDAY_COLOR         = MK_I_KEY(72606);
    static final public int POPUP_DATETIMEPICKER_SELECT_COLOR 			= MK_I_KEY(72607);
    /**
     * Attachment popup ids 72700 to 72708 are int-tagged except for a string-tagged image at 72706
     * and a bool flag at 72708.
     */
    static final public int POPUP_ATTACHMENT_TITLE_BACKGROUND_COLOR     = MK_I_KEY(72700);
    static final public int POPUP_ATTACHMENT_TITLE_FONT_COLOR           = MK_I_KEY(72701);
    static final public int POPUP_ATTACHMENT_ATTACH_TEXT_COLOR          = MK_I_KEY(72702);
    static final public int POPUP_ATTACHMENT_FONT_COLOR                 = MK_I_KEY(72703);
    static final public int POPUP_ATTACHMENT_SEPARATOR_COLOR            = MK_I_KEY(72704);
    static final public int POPUP_ATTACHMENT_FILE_SIZE_COLOR            = MK_I_KEY(72705);
    static final public int POPUP_ATTACHMENT_GRABBER_ICON_IMAGE         = MK_S_KEY(72706);
    static final public int POPUP_ATTACHMENT_GRABBER_ICON_COLOR         = MK_I_KEY(72707);
    static final public int POPUP_ATTACHMENT_IS_USE_GRABBER_ICON_COLOR  = MK_B_KEY(72708);

    /**
     * These hold the highest ids in the table, 80001 to 80004; the last key is 16777216 + 80004 =
     * 16857220.
     */
    static final public int IC_POPUPBUTTON_BORDER_COLOR                 = MK_I_KEY(80001);
    static final public int IC_POPUPBUTTON_BACKGROUND_COLOR             = MK_I_KEY(80002);
    static final public int IC_POPUPBUTTON_BORDER_THICK                 = MK_I_KEY(80003);
    static final public int IC_POPUPBUTTON_FONT_COLOR                   = MK_I_KEY(80004);
    

    /**
     * Holds the single shared instance; it stays null until getInstance is first called.
     */
    private static DFStyleManager instance = null;

    /**
     * The constructor keeps no state, and calls DFUtils.d with a fixed string.
     */
    public DFStyleManager() {

        DFUtils.d("DFStyleManager()!");
    }

    /**
     * The first call constructs the instance and stores it, and later calls return that same
     * stored object.
     */
    static public DFStyleManager getInstance() {

        // The check-then-assign runs without any locking.
        if(instance == null) {

            instance = new DFStyleManager();
        }

        return instance;
    }
    
    /**
     * Declared native, so its body lives outside Java and the key is passed to it as a plain int.
     */
    private native Object nativeGetStyle(int key);
    
    /**
     * Returns an Object, so the caller has to cast it; the tag in key & 0xFF000000 (int, bool,
     * string, string array or float) shows which kind of value the key names.
     */
    public Object getStyle(int key) {
    	
    	// The key is forwarded unchanged, with no tag check or caching on the Java side, so every
    	// call reaches the native method.
    	return nativeGetStyle(key);
    }
}
