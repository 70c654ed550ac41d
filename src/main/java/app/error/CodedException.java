package app.error;

import util.AlertDialogs;

/**
 * The code is any int and is stored as given; the message first passes through
 * AlertDialogs.requireNonEmpty.
 */
public class CodedException extends Exception {

    private final int code;

    public CodedException(String message, int providedCode) {
        super(AlertDialogs.requireNonEmpty(message, "Provided message must not be empty."));
        code = providedCode;
    }

    public int getCode() {
        return code;
    }

    public CodedException(String message, int providedCode, Throwable cause) {
        super(AlertDialogs.requireNonEmpty(message, "Provided message must not be empty."), cause);
        code = providedCode;
    }
}
