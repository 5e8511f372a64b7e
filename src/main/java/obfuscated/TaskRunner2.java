package obfuscated;

/**
 * Runs a task.
 */
public interface TaskRunner2 {

    /**
     * Executes the task.
     */
    void run();

    /**
     * Shared constant. Interface fields are implicitly public, static and final.
     */
    NoOpTaskRunner NO_OP = new NoOpTaskRunner();

}
