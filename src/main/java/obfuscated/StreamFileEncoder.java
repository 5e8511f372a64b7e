/*
 * Serves two roles depending on what resource holds. As a ValueMapper it pairs each frame with a
 * stored Matrix, and as a DataEncoder it copies an InputStream into a file through a buffer
 * borrowed from a BufferPool. For type 5, toString wraps a String resource in angle brackets. The
 * caller must pick the method that matches the resource, or the cast fails.
 */
package obfuscated;

import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamFileEncoder implements DataEncoder, ValueMapper {
    public final int type;
    public final Object resource;

    public StreamFileEncoder(int i, Object obj) {
        this.type = i;
        this.resource = obj;
    }

    @Override // obfuscated.ValueMapper
    public final Object transform(Object obj) {
        Matrix matrix = (Matrix) this.resource;
        FrameData frame = (FrameData) obj;
        return new FrameTransforms.Transformed(frame, matrix);
    }

    @Override // obfuscated.DataEncoder
    public final boolean encode(Object obj, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream) obj;
        BufferPool pool = (BufferPool) this.resource;
        // A 65536-byte (64 KiB) buffer is borrowed from the pool, and the finally block returns it
        // even when writing fails.
        byte[] buffer = pool.acquire(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 only at end of stream; reads of fewer bytes still write exactly
                // the count read.
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failed flush on close counts as failure, because
            // success is set only after it.
            outputStream.close();
            success = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closes the stream again when an exception skipped the close in the try; closing an
            // already closed FileOutputStream has no effect, and errors here are ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            pool.release(buffer);
        }
        return success;
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.type) {
            case 5:
                StringBuilder sb = new StringBuilder("<");
                // appendAndBuild gets a builder already holding "<", the resource string and '>'.
                return StringUtils.appendAndBuild(sb, (String) this.resource, '>');
            default:
                return super.toString();
        }
    }
}
