/*
 * Holds only a package-visible Timer field and declares no methods.
 */
package com.melvevia.fintechjhatpatpay.Util;

import java.util.Timer;

public class Reminder {
    Timer timer;
}
