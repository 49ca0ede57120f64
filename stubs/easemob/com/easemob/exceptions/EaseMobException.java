/*
 * Stand-in for Easemob chat 2.x's com.easemob.exceptions.EaseMobException (stubs/easemob): thrown
 * by sendMessage when nobody is logged in or the message has no receiver, and by
 * EMMessage.getStringAttribute when the attribute is missing.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
