/* Stand-in for a merged SDK's coded exception (used by WebUtilsKt's base64 helpers). */
package app.errors;

public final class CodedException extends RuntimeException {
    public final int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }
}
