package garroRio;

/**
 * The separator of the parts of a path.
 */
public interface PathSeparator {
}
