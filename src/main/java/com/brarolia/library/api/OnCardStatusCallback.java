/*
 * Card status result: error fields, card type, status, id and data bytes.
 */
package com.brarolia.library.api;

public interface OnCardStatusCallback {
    void onCardStatusCallback(int errorCode, String errorMsg, int cardType, int cardStatus, byte[] cardId, byte[] cardData);
}
