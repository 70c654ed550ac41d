package app.error;

import com.google.android.gms.common.internal.Preconditions;

/**
 * The code is any int and is stored as given; the message first passes through
 * Preconditions.checkNotEmpty.
 */
public class CodedException extends Exception {

    private final int code;

    public CodedException(String message, int providedCode) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        code = providedCode;
    }

    public int getCode() {
        return code;
    }

    public CodedException(String message, int providedCode, Throwable cause) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."), cause);
        code = providedCode;
    }
}
