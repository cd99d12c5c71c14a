/*
 * Exposes a window of a ByteBuffer, from a start index for a bounded length, as an InputStream.
 * Each read first moves the buffer to this stream's own cursor, so the buffer's position between
 * calls does not matter, and reset returns the cursor to the start index.
 */
package oz.util;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class OZDirectByteBufferInputStream extends InputStream {
	ByteBuffer m_byteBuffer = null;
	
	int m_position = -1;
	int m_size = -1;
	int m_oriPosition = -1;
	int m_oriSize = -1;
	
	public OZDirectByteBufferInputStream(ByteBuffer buffer, int startPos, int size)
	{
		m_byteBuffer = buffer;
		m_position = startPos;
		// Clips the window to the bytes before capacity: capacity 100, startPos 90, size 20 gives
		// 10.
		m_size = Math.min(size, buffer.capacity() - m_position);
		m_oriPosition = m_position;
		m_oriSize = m_size;
	}
	@Override
	public int available()
	{
		// m_size counts bytes from the start position, not from the buffer start
		return m_oriPosition + m_size - m_position;
	}
	
	@Override
	public int read()
	{
		if (available() <= 0)
			return -1;
		((Buffer) m_byteBuffer).position(m_position);
		byte data = m_byteBuffer.get();
		
		m_position++;
		// Masking makes byte 0xFF return 255 rather than -1, which would mean end of stream.
		return data & 0xFF;
	}
	@Override
	public int read(byte[] buffer, int off, int len)
	{
		// Clamping keeps get inside the window; with nothing left the method returns -1.
		len = Math.min(len, available());
		int readLen = -1;
		if (len > 0)
		{
			((Buffer) m_byteBuffer).position(m_position);
			m_byteBuffer.get(buffer, off, len);
			readLen = len;
			
			m_position += len;
		}
		
		return readLen;
	}
	@Override
	public synchronized void reset()
	{
		m_position = m_oriPosition;
		m_size = m_oriSize;
	}
	
	@Override
	public long skip(long byteCount)
	{
		// Skipping stops at the window's end.
		byteCount = Math.min(byteCount, available());
		m_position += byteCount;
		
		return byteCount;
	}
}
