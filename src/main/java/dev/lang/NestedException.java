package dev.lang;

/**
 * A checked exception that wraps the exception that caused it.
 */
public class NestedException extends Exception {

    private static final long serialVersionUID = 1L;

    public NestedException(String message, Throwable nested) {
        super(message, nested);
    }

    public NestedException(Throwable nested) {
        this(null, nested);
    }

    /**
     * @return the wrapped exception.
     */
    public Throwable getNestedException() {
        return getCause();
    }

    /**
     * @return the own message, or the message of the wrapped exception.
     */
    public String getMessage() {
        String message = super.getMessage();
        if (message == null && getCause() != null) {
            message = getCause().getMessage();
        }
        return message;
    }
}
