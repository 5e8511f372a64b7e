/*
 * Value object for a surface output event that always carries event code 0 and compares equal to
 * any SurfaceOutput.Event with the same code and output.
 */
package obfuscated;

public final class EventImpl extends SurfaceOutput.Event {
    public final int eventCode;
    public final SurfaceOutput surfaceOutput;

    public EventImpl(DefaultSurfaceOutput surfaceOutput) {
        this.eventCode = 0;
        this.surfaceOutput = surfaceOutput;
    }

    @Override
    public final int getEventCode() {
        return this.eventCode;
    }

    @Override
    public final SurfaceOutput getSurfaceOutput() {
        return this.surfaceOutput;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the other object's getters, so a different Event implementation with
        // code 0 and an equal output also counts as equal.
        if (obj instanceof SurfaceOutput.Event) {
            SurfaceOutput.Event event = (SurfaceOutput.Event) obj;
            if (this.eventCode == event.getEventCode() && this.surfaceOutput.equals(event.getSurfaceOutput())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with the multiplier 1000003; for code 0 this is 1000003 * 1000003,
        // which overflows int, XOR the output's hash.
        return ((this.eventCode ^ 1000003) * 1000003) ^ this.surfaceOutput.hashCode();
    }

    @Override
    public final String toString() {
        int i = this.eventCode;
        String valueOf = String.valueOf(this.surfaceOutput);
        // 65 is only an initial capacity; the builder grows when the output text is longer.
        StringBuilder sb = new StringBuilder(valueOf.length() + 65);
        sb.append("Event{eventCode=");
        sb.append(i);
        sb.append(", surfaceOutput=");
        sb.append(valueOf);
        sb.append("}");
        return sb.toString();
    }
}
