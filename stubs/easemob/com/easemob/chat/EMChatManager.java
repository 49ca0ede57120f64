/*
 * Stand-in for Easemob chat 2.x's com.easemob.chat.EMChatManager (stubs/easemob; README names it).
 * One in-memory "server" shared by every user of the JVM: per user name, a table of that user's
 * conversations (other user name -> EMConversation). Login makes the account on first use and
 * accepts any non-empty password (the app's password source is not known); the calls below then
 * work on the logged-in user's table. Sending a message puts a copy, unread, into the receiver's
 * conversation with the sender, so logging in as the receiver shows it; the sender's own copy is
 * added by the callers (conversation.addMessage), as with the real SDK. A file message's remote URL
 * is the sender's file, which downloadFile copies to the receiver's path. Callbacks run at once on
 * the caller's thread.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

public class EMChatManager {

    private static final int ERROR_GENERAL = -1;
    private static final EMChatManager instance = new EMChatManager();

    // 进程内的“服务器”：用户名 → 该用户的会话表
    private final Map<String, Hashtable<String, EMConversation>> users = new HashMap<String, Hashtable<String, EMConversation>>();
    // 文件消息的远端地址 → share-secret
    private final Map<String, String> secrets = new HashMap<String, String>();
    private String currentUser;
    private EMChatOptions chatOptions = new EMChatOptions();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            callback.onError(ERROR_GENERAL, "username or password is empty");
            return;
        }
        synchronized (this) {
            currentUser = username;
            conversations(username);
        }
        callback.onSuccess();
    }

    public synchronized void logout() {
        currentUser = null;
    }

    synchronized String currentUser() {
        return currentUser;
    }

    public void loadAllConversations() {
        // 会话都在内存里，无需从本地库加载
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return conversations(currentUser);
    }

    public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        return conversation(currentUser, username, type);
    }

    public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        return conversations(currentUser).remove(username) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations(currentUser).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void sendMessage(EMMessage message) throws EaseMobException {
        synchronized (this) {
            if (currentUser == null) {
                throw new EaseMobException("not logged in");
            }
            if (message.to == null) {
                throw new EaseMobException("message has no receiver");
            }
            message.from = currentUser;
            message.msgTime = System.currentTimeMillis();
            if (message.getBody() instanceof FileMessageBody) {
                FileMessageBody body = (FileMessageBody) message.getBody();
                body.remoteUrl = new File(body.localUrl).toURI().toString();
                body.secret = UUID.randomUUID().toString();
                secrets.put(body.remoteUrl, body.secret);
            }
            File downloadDir = new File(System.getProperty("java.io.tmpdir"), "easemob/" + message.to);
            conversation(message.to, currentUser, EMConversation.EMConversationType.Chat)
                    .addMessage(message.copyForReceiver(downloadDir));
        }
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        try {
            sendMessage(message);
        } catch (EaseMobException e) {
            callback.onError(ERROR_GENERAL, e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    /**
     * Copies the file behind remoteUrl to localPath, reporting progress; a file sent through this
     * stand-in is only handed out with its share-secret header.
     */
    public void downloadFile(String remoteUrl, String localPath, Map<String, String> headers, EMCallBack callback) {
        String secret;
        synchronized (this) {
            secret = secrets.get(remoteUrl);
        }
        if (secret != null && (headers == null || !secret.equals(headers.get("share-secret")))) {
            callback.onError(ERROR_GENERAL, "wrong share-secret");
            return;
        }
        try {
            URLConnection connection = new URL(remoteUrl).openConnection();
            long total = connection.getContentLengthLong();
            File file = new File(localPath);
            file.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        callback.onProgress((int) (done * 100 / total), null);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            callback.onError(ERROR_GENERAL, e.getMessage());
            return;
        }
        callback.onSuccess();
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        this.chatOptions = options;
    }

    private Hashtable<String, EMConversation> conversations(String user) {
        Hashtable<String, EMConversation> table = users.get(user);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            users.put(user, table);
        }
        return table;
    }

    private EMConversation conversation(String user, String other, EMConversation.EMConversationType type) {
        Hashtable<String, EMConversation> table = conversations(user);
        EMConversation conversation = table.get(other);
        if (conversation == null) {
            conversation = new EMConversation(other, type);
            table.put(other, conversation);
        }
        return conversation;
    }
}
