/*
 * Immutable image metadata holding a tag bundle, a timestamp, a rotation in degrees and a
 * sensor-to-buffer transform. The constructor rejects a null bundle or a null matrix. equals,
 * hashCode and toString each cover all four fields in the same order. The Matrix object passed in
 * is kept and returned as is.
 */
package obfuscated;

import android.graphics.Matrix;

public final class ImmutableImageInfoImpl extends ImageInfo {
    public final TagBundle tagBundle;
    public final long timestamp;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransformMatrix;

    /**
     * The bundle is checked first, so with both null the message names tagBundle; timestamp and
     * rotation are stored without range checks.
     */
    public ImmutableImageInfoImpl(TagBundle tagBundle, long j, int i, Matrix matrix) {
        if (tagBundle != null) {
            this.tagBundle = tagBundle;
            this.timestamp = j;
            this.rotationDegrees = i;
            if (matrix != null) {
                this.sensorToBufferTransformMatrix = matrix;
                return;
            }
            throw new NullPointerException("Null sensorToBufferTransformMatrix");
        }
        throw new NullPointerException("Null tagBundle");
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final TagBundle getTagBundle() {
        return this.tagBundle;
    }

    @Override
    public final int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public final Matrix getSensorToBufferTransformMatrix() {
        return this.sensorToBufferTransformMatrix;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ImageInfo) {
            ImageInfo imageInfo = (ImageInfo) obj;
            ImageInfo other = imageInfo;
            // Compares with any ImageInfo through its getters; Matrix.equals compares matrix
            // values, not identity.
            if (this.tagBundle.equals(other.getTagBundle()) && this.timestamp == other.getTimestamp() && this.rotationDegrees == other.getRotationDegrees() && this.sensorToBufferTransformMatrix.equals(imageInfo.getSensorToBufferTransformMatrix())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit timestamp into an int by XOR of its two halves; e.g. 2^32 + 5 gives 1 ^
        // 5 = 4.
        int hashCode = ((this.tagBundle.hashCode() ^ 1000003) * 1000003) ^ ((int) (this.timestamp ^ (this.timestamp >>> 32)));
        // Each following field is mixed in by multiplying the running hash by 1000003 before the
        // XOR.
        return (((hashCode * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.sensorToBufferTransformMatrix.hashCode();
    }

    @Override
    public final String toString() {
        String obj = this.tagBundle.toString();
        long j = this.timestamp;
        int i = this.rotationDegrees;
        String valueOf = String.valueOf(this.sensorToBufferTransformMatrix);
        // 141 is an initial capacity covering the fixed labels and both numbers; longer text just
        // grows the builder.
        StringBuilder sb = new StringBuilder(obj.length() + 141 + valueOf.length());
        sb.append("ImmutableImageInfo{tagBundle=");
        sb.append(obj);
        sb.append(", timestamp=");
        sb.append(j);
        sb.append(", rotationDegrees=");
        sb.append(i);
        sb.append(", sensorToBufferTransformMatrix=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }
}
