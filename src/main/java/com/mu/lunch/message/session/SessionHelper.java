/*
 * Sends a text chat message through the EaseMob chat manager and then opens the chat screen. The
 * sender's own uid, name, avatar and gender, read from UserRepo, are attached as message
 * attributes. The recipient and the local conversation are both keyed by the MD5 hex of the target
 * uid. The chat screen instead receives a UserInfo built from the plain uid and the passed
 * nick_name and head_photo.
 */
package com.mu.lunch.message.session;

import android.app.Activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.util.ToastUtil;


public class SessionHelper {



    public static void sendMessageByText(Activity activity,String to,String content,String nick_name,String
    head_photo){
        String uid = to;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody(content);
        message.addBody(txtBody);
        message.setReceipt(SystemUtil.md5Hex(uid));
        UserInfo userInfoMy = UserRepo.getInstance().get(activity);
        message.setAttribute("uid", userInfoMy.getUid());
        message.setAttribute("nick_name", userInfoMy.getName());
        message.setAttribute("headphoto", userInfoMy.getAvatar());
        message.setAttribute("gender", userInfoMy.getGender());
        try {
            EMChatManager.getInstance().sendMessage(message);
            // Adds the sent message to the conversation under the same hashed id used as the
            // receipt, so the message appears in the local history.
            EMChatManager.getInstance().getConversationByType(SystemUtil.md5Hex(uid), EMConversation.EMConversationType.Chat).addMessage(message);
        } catch (EaseMobException e) {
            e.printStackTrace();
            // On failure only a toast is shown, and the code below still navigates to the chat.
            ToastUtil.showToast(activity, "消息发送失败");
        }

        UserInfo userInfo=new UserInfo();
        userInfo.setAvatar(head_photo);
        userInfo.setName(nick_name);
        userInfo.setUid(to);

        Navigator.navigateToChat(activity,userInfo);
    }
}
