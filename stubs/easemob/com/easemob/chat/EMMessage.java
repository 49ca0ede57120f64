/*
 * Stand-in for Easemob chat 2.x's com.easemob.chat.EMMessage (stubs/easemob): a chat message with
 * its body, sender, receiver, time and the attributes the app puts on it (nick_name, headphoto,
 * uid, gender, the invite and WeChat-swap flags). EMChatManager delivers a copy of each sent
 * message, unread, into the receiver's conversation.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.Hashtable;
import java.util.UUID;

public class EMMessage {

    /**
     * Only TXT and FILE exist in this stub, unlike the Easemob SDK, whose Type also has IMAGE,
     * VOICE, VIDEO, LOCATION and CMD.
     */
    public enum Type {
        TXT, FILE
    }

    private final Type type;
    private final Hashtable<String, Object> attributes = new Hashtable<String, Object>();
    private MessageBody body;
    String msgId;
    String from;
    String to;
    long msgTime;
    boolean unread;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.msgId = UUID.randomUUID().toString();
        message.from = EMChatManager.getInstance().currentUser();
        message.msgTime = System.currentTimeMillis();
        return message;
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public String getStringAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new EaseMobException("attribute " + key + " not found");
        }
        return value.toString();
    }

    /**
     * 收方的那一份：同一条消息（同 msgId），未读；文件消息的本地路径指向收方的下载位置
     */
    EMMessage copyForReceiver(File downloadDir) {
        EMMessage copy = new EMMessage(type);
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.unread = true;
        copy.attributes.putAll(attributes);
        copy.body = body;
        if (body instanceof FileMessageBody) {
            FileMessageBody sent = (FileMessageBody) body;
            FileMessageBody received = new FileMessageBody(new File(downloadDir, sent.fileName));
            received.remoteUrl = sent.remoteUrl;
            received.secret = sent.secret;
            copy.body = received;
        }
        return copy;
    }
}
