/*
 * Decoder that turns a ByteBuffer into a decoded resource through a Glide downsampler. handles
 * accepts every ByteBuffer. decode wraps the buffer together with the downsampler's byte array
 * pool and header parsers, then hands the wrapper to the downsampler.
 */
package obfuscated;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

public final class ByteBufferBitmapDecoder implements DataDecoder {
    public final com.bumptech.glide.load.resource.bitmap.a downsampler;

    public ByteBufferBitmapDecoder(com.bumptech.glide.load.resource.bitmap.a downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public final boolean handles(Object source, DecodeOptions options) {
        ByteBuffer byteBuffer = (ByteBuffer) source;
        // This line only dereferences the downsampler, so a null downsampler throws
        // NullPointerException here; otherwise the result is true.
        this.downsampler.getClass();
        return true;
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) source;
        com.bumptech.glide.load.resource.bitmap.a downsampler = this.downsampler;
        List<ImageHeaderParser> parsers = downsampler.d;
        ByteArrayPool pool = downsampler.c;
        // Width and height pass through unchanged as the requested size.
        return downsampler.a(new com.bumptech.glide.load.resource.bitmap.b.a(pool, byteBuffer, parsers), width, height, options,
                com.bumptech.glide.load.resource.bitmap.a.k);
    }
}
