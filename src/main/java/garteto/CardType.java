/*
 * Three ways a card is read: chip, stripe, contactless.
 */
package garteto;

public enum CardType {
    IC, MAGNETIC, CONTACTLESS
}
