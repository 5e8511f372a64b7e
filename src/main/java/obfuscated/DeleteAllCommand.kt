/*
 * A text edit command that deletes all of a buffer's content by replacing the range from 0 to its
 * current length.
 */
package obfuscated

public class DeleteAllCommand : TextEditCommand {
    public override fun execute(buffer: TextEditBuffer) {
        buffer.replace(0, buffer.content.length(), "");
    }

    /**
     * All instances are equal, since the command carries no state.
     */
    public override fun equals(other: Any?): Boolean {
        return other is DeleteAllCommand
    }

    public override fun hashCode(): Int {
        // Hashing on the class keeps equal instances hashing alike.
        return DeleteAllCommand::class.hashCode();
    }

    public override fun toString(): String {
        return "DeleteAllCommand()";
    }
}
