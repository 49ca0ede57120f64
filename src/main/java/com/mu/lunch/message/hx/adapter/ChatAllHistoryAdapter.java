/*
 * 会话列表 (MsgFragment): one row per MYConversation of the list MsgFragment fills, with the
 * contact's avatar and name, the conversation's last message ("[文件]" for a file) and its time,
 * and its unread count as a badge. The rows are the MYConversation list itself, so remove() takes
 * a row out of it.
 */
package com.mu.lunch.message.hx.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.mu.lunch.R;
import com.mu.lunch.message.bean.Contact;
import com.mu.lunch.message.bean.MYConversation;

import java.util.List;

public class ChatAllHistoryAdapter extends ArrayAdapter<MYConversation> {

    private LayoutInflater inflater;

    /**
     * conversations: the chat conversations the rows come from; the rows are myConversations.
     */
    public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> conversations,
                                 List<MYConversation> myConversations) {
        super(context, textViewResourceId, myConversations);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_all_history, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.message = (TextView) convertView.findViewById(R.id.tv_message);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Contact contact = getItem(position).getContact();
        EMConversation conversation = getItem(position).getConversation();
        Glide.with(getContext()).load(contact.getAvatar()).into(holder.avatar);
        holder.name.setText(contact.getName());
        EMMessage last = conversation.getLastMessage();
        holder.message.setText(last.getBody() instanceof FileMessageBody ? "[文件]" : MessageAdapter.textOf(last));
        holder.time.setText(DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
        // 未读数
        int unread = conversation.getUnreadMsgCount();
        holder.unread.setText(String.valueOf(unread));
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView message;
        TextView time;
        TextView unread;
    }
}
