package garteto;

/* The last error text of an HTTP call to the FingPay server. */
public final class ErrorMessages {
    public static String message;
}
