/*
 * An exception carrying a code string beside its message.
 */
package garteto;

public final class ServiceException extends Exception {
    public final String code;

    public ServiceException(String message, String code) {
        super(message);
        this.code = code;
    }
}
