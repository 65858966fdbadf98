package difflib;

/**
 * Thrown when two objects can't be compared.
 */
public class DifferentialException extends RuntimeException {
    public DifferentialException(Throwable cause) {
        super(cause);
    }
}
