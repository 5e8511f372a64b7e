/*
 * Mutable record for one trigger, tied to a schedule by parentScheduleId; toString lists every
 * field.
 */
package obfuscated;

public final class TriggerEntity {

    public String parentScheduleId;

    public int triggerId;

    public int triggerType;

    public double progress;

    public double goal;

    public boolean isCancellation;

    public JsonPredicate jsonPredicate;

    @Override
    public final String toString() {
        // Fields print in an order different from their declarations, with triggerId shown as id
        // and parentScheduleId last inside single quotes, e.g. TriggerEntity{id=2, triggerType=1,
        // goal=5.0, ..., parentScheduleId='s1'}.
        return StringBuilderExt.build(
                new StringBuilder("TriggerEntity{id=")
                        .append(triggerId)
                        .append(", triggerType=")
                        .append(triggerType)
                        .append(", goal=")
                        .append(goal)
                        .append(", jsonPredicate=")
                        .append(jsonPredicate)
                        .append(", isCancellation=")
                        .append(isCancellation)
                        .append(", progress=")
                        .append(progress)
                        .append(", parentScheduleId='"),
                parentScheduleId,
                "'}");
    }
}
