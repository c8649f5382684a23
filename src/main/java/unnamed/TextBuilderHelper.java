/*
 * Returns a new StringBuilder that already holds the prefix, ready for further appends.
 */
package unnamed;

/**
 * Starts a StringBuilder with a fixed prefix, such as "#" before a hex colour or "A. " before an
 * exam option.
 */
public final class TextBuilderHelper {

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
