/*
 * Immutable pair of a library name and a version that rejects nulls. It exposes the pair as a
 * TextPair key and value, and equality and hashing are based on those values.
 */
package obfuscated;

import javax.annotation.Nonnull;

public final class LibraryVersion extends TextPair {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    @Nonnull
    public final String getKey() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public final String getValue() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any TextPair with the same key and value counts as equal, not only another
        // LibraryVersion.
        if (!(obj instanceof TextPair)) {
            return false;
        }
        TextPair other = (TextPair) obj;
        String key = other.getKey();
        return this.libraryName.equals(key) && this.version.equals(other.getValue());
    }

    @Override
    public final int hashCode() {
        // Mixes both strings with the constant 1000003, so two equal LibraryVersion objects always
        // produce the same hash.
        return (this.libraryName.hashCode() ^ 1000003) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return StringBuilderExt.appendAndBuild(sb, this.version, "}");
    }
}
