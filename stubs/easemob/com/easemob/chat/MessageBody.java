/*
 * Stand-in for Easemob chat 2.x's com.easemob.chat.MessageBody (stubs/easemob): the common type of
 * the bodies an EMMessage carries (TextMessageBody, FileMessageBody).
 */
package com.easemob.chat;

public abstract class MessageBody {
}
