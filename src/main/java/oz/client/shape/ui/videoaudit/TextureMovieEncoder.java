package oz.client.shape.ui.videoaudit;

/**
 * Holds the recording settings that VideoEncoderCore is made from. (Only EncoderConfig: the tree
 * has no encoder thread of this name, and OZVideoRecordView drives VideoEncoderCore itself.)
 */
public class TextureMovieEncoder {

    public static class EncoderConfig {
        final int mWidth;
        final int mHeight;
        /** 1 high, 2 middle, 3 low frame rate. */
        final int mFrame;
        final boolean mUseSoundRecord;

        public EncoderConfig(int width, int height, int frame, boolean useSoundRecord) {
            mWidth = width;
            mHeight = height;
            mFrame = frame;
            mUseSoundRecord = useSoundRecord;
        }
    }
}
