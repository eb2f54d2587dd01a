/*
 * Pairs a message with a "from" value, both set in the constructor and read through getters, with
 * no setters.
 */
package com.melvevia.fintechjhatpatpay.Util;

public class FragmentActivityMessage {
    private String message;
    private String from;

    public FragmentActivityMessage(String message, String from) {
        this.message = message;
        this.from = from;
    }

    public String getMessage() {
        return message;
    }

    public String getFrom() {
        return from;
    }
}
