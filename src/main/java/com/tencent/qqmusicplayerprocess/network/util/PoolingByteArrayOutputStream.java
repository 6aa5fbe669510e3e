package com.tencent.qqmusicplayerprocess.network.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A variation of {@link java.io.ByteArrayOutputStream} that uses a pool of byte arrays
 * for its buffer.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
	private final static int DEFAULT_SIZE = 256;
	
	
	private final ByteArrayPool mPool;
	
	/**
	 * Constructs a new PoolingByteArrayOutputStream with a default size. If more bytes are written to this instance
	 * the buffer will be expanded as needed.
	 */
	public PoolingByteArrayOutputStream(final ByteArrayPool pool) {
		this(pool, DEFAULT_SIZE);
	}
	
	/**
	 * Constructs a new PoolingByteArrayOutputStream with the given initial size. If more bytes are written to this
	 * instance the buffer will be expanded as needed (the initial size is at least 256)
	 * 
	 * @param size
	 *            approx. initial size of the buffer
	 */
	public PoolingByteArrayOutputStream(final ByteArrayPool pool, final int size) {
		mPool = pool;
		// The buffer is never smaller than 256 bytes, whatever size is asked for.
		buf = mPool.getBuf(Math.max(size, DEFAULT_SIZE));
	}
	
	/**
	 * Ensures there is enough space in the buffer for the given number of additional bytes.
	 */
	private void expand(final int i) {
		/* Can the buffer handle @i more bytes, if not expand it */
		if (count + i <= buf.length) {
			return;
		}
		
		// Grows to twice the needed size. With count 300 and 300 more bytes on a 512 buffer, 1200
		// is requested. The old array goes back to the pool only after its bytes are copied.
		final byte[] newbuf = mPool.getBuf((count + i) * 2);
		System.arraycopy(buf, 0, newbuf, 0, count);
		mPool.returnBuf(buf);
		buf = newbuf;
	}
	
	@Override
	public void close() throws IOException {
		// buf is null after close, so the stream cannot be written again.
		mPool.returnBuf(buf);
		buf = null;
		super.close();
	}
	
	@Override
	public void finalize() {
		mPool.returnBuf(buf);
	}
	
	@Override
	public synchronized void write(final byte[] buffer, final int offset, final int len) {
		// Expanding first means the superclass always finds enough room and never replaces buf
		// with an array outside the pool.
		expand(len);
		super.write(buffer, offset, len);
	}
	
	@Override
	public synchronized void write(final int oneByte) {
		expand(1);
		super.write(oneByte);
	}
}
