/*
 * Records a signature stroke as text in StringBuffers held by the ICSignPadWnd parent. Each point
 * is written as an optional token followed by two coordinates divided by the original width and
 * height, and it may be followed by extra bytes carrying timing and pen pressure. Every append
 * goes to getSignPathData(). While the parent reports an empty component, the same text also goes
 * to getSignPathLastData(), which appendEnd() clears. The nibbles of the parent's
 * getSignBytesLength() choose which extra layout, if any, is written.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import java.util.Locale;

import oz.util.OZByte6Array;

public class OZSignViewBase extends View {
    private ICSignPadWnd mParent;
    private RectF mOriginalSize;
    private RectF mCompSize;
    
    public OZSignViewBase(Context context, ICSignPadWnd parent, float originalWidth, float originalHeight) {
        super(context);
        this.mParent = parent;
        mOriginalSize = new RectF(0.0f, 0.0f, originalWidth, originalHeight);
        // A copy, so later setOriginalSize calls leave the comp size as it was.
        mCompSize = new RectF(getOriginalSize());
    }
    
    /**
     * Writes ':' + the OZByte6Array text + ' ' while holding the buffer's lock, so code that
     * synchronizes on the same buffer sees all three appends together.
     */
    private void appendExtraInternal(StringBuffer buff, OZByte6Array baExtra, byte[] extra, int extraLen) {
        synchronized (buff) {
            buff.append(':');
            buff.append(baExtra.toString());
            buff.append(' ');
        }
    }
    
    private void appendPointInternal(StringBuffer buff, String token, float x, float y) {
        if (token != null) {
            buff.append(token);
        }
        // Locale.ENGLISH keeps '.' as the decimal mark whatever the device locale is. Example: x =
        // 50 with width 200 gives 0.250.
        buff.append(String.format(Locale.ENGLISH, "%.3f", new Object[] { Float.valueOf(x / getOriginalSize().width()) }));
        buff.append(",");
        buff.append(String.format(Locale.ENGLISH, "%.3f", new Object[] { Float.valueOf(y / getOriginalSize().height()) }));
    }
    
    /**
     * The low nibble of the configured length; only the value 4 turns on the 4-byte extra.
     */
    private int getBytesLength_1Byte() {
        return getICParent().getSignBytesLength() & 15;
    }
    
    /**
     * The sum of both nibbles; 0x44 gives 4 + 4 = 8, the only value for which getExtra_2Bytes
     * builds output.
     */
    private int getBytesLength_2Bytes() {
        int bytesLength = getICParent().getSignBytesLength();
        return ((bytesLength >>> 4) & 15) + (bytesLength & 15);
    }
    
    /**
     * Clears the last-stroke buffer under the same condition that makes appendPoint and
     * appendExtra fill it.
     */
    protected void appendEnd() {
        if (getICParent().isEmptyComponent()) {
            getICParent().getSignPathLastData().setLength(0);
        }
    }
    
    protected void appendExtra(byte[] extra) {
        // A null array, such as the null that getExtra_2Bytes returns for the wrong length, writes
        // nothing.
        if (extra != null) {
            appendExtra(extra, extra.length);
        }
    }
    
    protected void appendExtra(byte[] extra, int extraLen) {
        // A zero length writes nothing, not even the ':' separator; extraLen must not exceed
        // extra.length.
        if (extraLen != 0) {
            OZByte6Array extraArray = new OZByte6Array(extraLen);
            for (int index = 0; index < extraLen; index++) {
                extraArray.set(index, extra[index]);
            }
            appendExtraInternal(getICParent().getSignPathData(), extraArray,
                    extra, extraLen);
            if (getICParent().isEmptyComponent()) {
                appendExtraInternal(getICParent().getSignPathLastData(),
                        extraArray, extra, extraLen);
            }
        }
    }

    //현재시간과 필압 전달하기
    protected long appendExtra_1Byte(float pressure, long baseTime) {
        long now =  System.currentTimeMillis();
        appendExtra_1Byte(now, pressure, baseTime);
        // Returned so that the caller can reuse the exact time that was encoded.
        return now;
    }

    protected void appendExtra_1Byte(long now, float pressure, long baseTime) {
        // Extras are written only when the low nibble is 4; otherwise the point is left without
        // them.
        if (getBytesLength_1Byte() == 0x4) {
            appendExtra(getExtra_1Bytes(now, pressure, baseTime));
        }
    }
    
    protected void appendPoint(String token, float x, float y) {
        appendPointInternal(getICParent().getSignPathData(), token, x, y);
        if (getICParent().isEmptyComponent()) {
            appendPointInternal(getICParent().getSignPathLastData(), token, x, y);
        }
    }
    
    protected void appendPoint(String token, PointF point) {
        appendPoint(token, point.x, point.y);
    }
    
    protected void appendPointWithExtra(String token, PointF point, byte[] extra) {
        appendPoint(token, point);
        appendExtra(extra);
    }

    protected long appendPointWithExtra_1Byte(String token, PointF point, float pressure, long baseTime) {
        appendPoint(token, point);
        return appendExtra_1Byte(pressure, baseTime);
    }

    protected void appendPointWithExtra_1Byte(String token, PointF point, long now, float pressure, long baseTime) {
        appendPoint(token, point);
        appendExtra_1Byte(now, pressure, baseTime);
    }

    public RectF getCompSize() {
        return mCompSize;
    }

       //1byte용
    protected byte[] getExtra_1Bytes(long millis, float pressure, long baseTime) {
        // Pressure from 0 to 1 becomes 0 to 4095 (12 bits), and the time since baseTime keeps only
        // its low 20 bits. Byte 0 holds interval bits 19-12 and byte 1 bits 11-4. Byte 2 holds
        // interval bits 3-0 and then pressure bits 11-8, and byte 3 holds pressure bits 7-0.
        // Example: an interval of 1234 ms (0x4D2) with pressure 0.5 (2047, 0x7FF) gives 00 4D 27
        // FF.
        int intPressure = (int) (pressure * 4095.0f);
        long seconds = millis/1000;
        byte[] out = new byte[4];

        int interval = (int) (millis - baseTime);
        out[0] = (byte) (0xff & (interval >>> 12));
        out[1] = (byte) (0xff & (interval >>> 4));
        out[2] = (byte) (0xf0 & (interval << 4) | (0x0f & (intPressure >>> 8)));
        out[3] = (byte) (0xff & (intPressure >>> 0));
        return out;
    }

    //2byte용
    protected byte[] getExtra_2Bytes(long now, float pressure, long baseTime) {
        // Returns null unless the two nibbles add up to 8.
        if (getBytesLength_2Bytes() == 0x8) {
            // Epoch seconds go big-endian into bytes 0-3; bytes 4-7 use the same interval and
            // pressure packing as getExtra_1Bytes.
            int absoluteSec = (int) (now /1000L);
            byte[] out = new byte[0x8];

            out[0] = (byte) (0xff & (absoluteSec >>> 24));
            out[1] = (byte) (0xff & (absoluteSec >>> 16));
            out[2] = (byte) (0xff & (absoluteSec >>> 8));
            out[3] = (byte) (0xff & (absoluteSec >>> 0));

            int interval = (int) (now - baseTime);
            int intPressure = (int) (pressure * 4095.0f);
            out[4] = (byte) (0xff & (interval >>> 12));
            out[5] = (byte) (0xff & (interval >>> 4));
            out[6] = (byte) (0xf0 & (interval << 4) | (0x0f & (intPressure >>> 8)));
            out[7] = (byte) (0xff & (intPressure >>> 0));
            return out;
        }
        return null;
    }

    public ICSignPadWnd getICParent() {
        return mParent;
    }
    
    public RectF getOriginalSize() {
        return mOriginalSize;
    }
    
    protected void setOriginalSize(float left, float top, float right,
            float bottom) {
        mOriginalSize.set(left, top, right, bottom);
    }
}
