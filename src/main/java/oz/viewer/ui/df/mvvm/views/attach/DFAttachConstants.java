/*
 * Shared sizes and activity request codes for the attachment views; DFAttachView passes
 * DP_IMAGE_SIZE and DP_COMPLETE_TEXT_WIDTH through DFUtils.toDP and gives DP_SPACE_16 to a DP
 * margin setter.
 */
package oz.viewer.ui.df.mvvm.views.attach;

public class DFAttachConstants
{
    public static final int DP_PADDING = 12;
    public static final int DP_SPACE_16 = 16;
    public static final int DP_COMPLETE_TEXT_WIDTH = 260;
    public static final int DP_IMAGE_SIZE = 24;
    public static final int SP_TEXT_SIZE = 16;

    /**
     * The 13201–13205 group and the 13301–13305 group hold ten distinct codes, so each returned
     * activity result maps to exactly one pick or capture action.
     */
    public static final int REQ_OZ_ATTACHMENT_PICK_FILE = 13201;
    public static final int REQ_OZ_ATTACHMENT_TAKE_IMAGE = 13202;
    public static final int REQ_OZ_ATTACHMENT_PICK_IMAGE = 13203;
    public static final int REQ_OZ_ATTACHMENT_IMAGE_MERGE_TAKE_IMAGE = 13204;
    public static final int REQ_OZ_ATTACHMENT_IMAGE_MERGE_PICK_IMAGE = 13205;

    public static final int REQ_OZ_ATTACHMENT_DF_PICK_PDF = 13301;
    public static final int REQ_OZ_ATTACHMENT_DF_TAKE_IMAGE = 13302;
    public static final int REQ_OZ_ATTACHMENT_DF_PICK_IMAGE = 13303;
    public static final int REQ_OZ_ATTACHMENT_DF_IMAGE_MERGE_TAKE_IMAGE = 13304;
    public static final int REQ_OZ_ATTACHMENT_DF_IMAGE_MERGE_PICK_IMAGE = 13305;
}
