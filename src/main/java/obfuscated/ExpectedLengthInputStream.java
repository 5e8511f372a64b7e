package obfuscated;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// The InputStream wrapper makes sure that the data is read in the expected length.
public final class ExpectedLengthInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public ExpectedLengthInputStream(InputStream in, long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports at least the bytes still expected: expected 100, read 40, in.available() 10
        // gives 60.
        return (int) Math.max(this.expectedLength - this.bytesRead, this.in.available());
    }

    /**
     * Adds {@code read} to the count of bytes read. A negative value marks the end of the
     * stream and throws if fewer than the expected number of bytes have been read.
     *
     * @throws IOException If the stream ended before the expected number of bytes was read.
     */
    public final void onBytesRead(int read) throws IOException {
        // Zero-byte reads add nothing. End of stream is an error only while bytes are still
        // expected; reading past expectedLength never throws.
        if (read >= 0) {
            this.bytesRead += read;
        } else if (this.expectedLength - this.bytesRead > 0) {
            throw new IOException("Failed to read all expected data, expected: " + this.expectedLength
                    + ", but read: " + this.bytesRead);
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read() throws IOException {
        int read = super.read();
        // Any byte value 0..255 counts as one byte; -1 is passed on as the end-of-stream marker.
        onBytesRead(read >= 0 ? 1 : -1);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        // Delegating keeps the counting in the three-argument read.
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int read = super.read(buffer, byteOffset, byteCount);
        onBytesRead(read);
        return read;
    }
}
