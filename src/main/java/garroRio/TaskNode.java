package garroRio;

/**
 * A task of a target's body.
 */
public abstract class TaskNode extends AntContent {
}
