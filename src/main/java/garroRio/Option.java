package garroRio;

/**
 * An option of a macro.
 */
public class Option {
}
