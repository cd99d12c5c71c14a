package oz.util;

/**
 * A byte array written out in 6-bit characters: the bits are taken most significant first, six at
 * a time (the last group padded with zero bits), each group as one character of the Base64
 * alphabet, without '=' padding. Sign pads append the extra bytes of a sign point (time,
 * pressure) to the path text this way.
 */
public class OZByte6Array
{
	private static final char[] DIGITS =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	private final byte[] mBytes;

	public OZByte6Array(int length)
	{
		mBytes = new byte[length];
	}

	public void set(int index, byte value)
	{
		mBytes[index] = value;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder((mBytes.length * 8 + 5) / 6);
		int bits = 0, count = 0;
		for (byte b : mBytes) {
			bits = (bits << 8) | (b & 0xff);
			count += 8;
			while (count >= 6) {
				count -= 6;
				sb.append(DIGITS[(bits >>> count) & 0x3f]);
			}
		}
		if (count > 0)
			sb.append(DIGITS[(bits << (6 - count)) & 0x3f]);
		return sb.toString();
	}
}
