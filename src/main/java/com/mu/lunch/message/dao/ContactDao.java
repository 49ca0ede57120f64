/*
 * Singleton data access for Contact rows in the local database reached through MYDBUtils. The
 * methods catch DbException internally and only print it, so callers get null, an empty list or a
 * silent no-op instead of an error. Lookup by msgFrom (findByHxUid) drives the update paths: save,
 * updateContactAvatar and saveContactDrafts load the stored row first and write it back with
 * saveOrUpdate, and deleteDrafts is built from getAllContacts plus saveContactDrafts.
 */
package com.mu.lunch.message.dao;

import android.text.TextUtils;
import android.util.Log;

import com.mu.lunch.message.bean.Contact;
import com.mu.lunch.util.DbUtils;
import com.mu.lunch.util.MYDBUtils;
import com.mu.lunch.util.db.exception.DbException;
import com.mu.lunch.util.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人dao 单例
 */

public class ContactDao {

    private ContactDao(){}

    /**
     * Holder-class idiom: the JVM creates the instance the first time getInstance touches
     * LazyHolder, giving lazy, thread-safe construction without locking.
     */
    public static class LazyHolder{
        private static ContactDao instance = new ContactDao();
    }

    public static ContactDao getInstance(){
        return LazyHolder.instance;
    }

    /**
     * 保存
     */
    public void save(Contact contact){
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            // Merge by msgFrom: an existing row keeps its stored avatar when the incoming one is
            // empty, but its name is overwritten unconditionally, even with null; without a stored
            // row the incoming contact is saved as given.
            Contact contact1InDb = findByHxUid(contact.getMsgFrom());
            if(contact1InDb != null){
                if(!TextUtils.isEmpty(contact.getAvatar())){
                    contact1InDb.setAvatar(contact.getAvatar());
                }
                contact1InDb.setName(contact.getName());
                db.saveOrUpdate(contact1InDb);
            }else{
                db.saveOrUpdate(contact);
            }
            Log.e("contact","save start");
            Log.e("contact","save end");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有联系人
     */
    public List<Contact> getAllContacts(){
        Log.e("contact","get start");
        DbUtils db = MYDBUtils.getDbUtils();
        List<Contact> contactList = null;
        try {
            contactList  = db.findAll(Contact.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed or empty query can leave contactList null; swapping in an empty list lets
        // callers iterate without a null check.
        if(contactList == null){
            contactList = new ArrayList<>();
        }
        Log.e("contact","get end");
        return contactList;
    }

    /**
     * 清空草稿箱
     */
    public void deleteDrafts(){
        List<Contact> contactList = getAllContacts();
        if(contactList!=null && !contactList.isEmpty()){
            for(int i=0;i<contactList.size();i++){
                Contact contact = contactList.get(i);
                // Only contacts with both a non-empty draft and a msgFrom are cleared, each by
                // writing an empty draft; that call reloads the row by msgFrom and saves it again,
                // so every such contact costs one extra read and one write.
                if(!TextUtils.isEmpty(contact.getDraft()) && !TextUtils.isEmpty(contact.getMsgFrom())){
                    saveContactDrafts(contact.getMsgFrom(),"");
                }
            }
        }
    }

    /**
     * 根据uid查找
     */
    public Contact findByUid(String uid) {
        DbUtils db = MYDBUtils.getDbUtils();
        Selector s = Selector.from(Contact.class);
        s.where("uid", "=", uid);
        List<Contact> list = null;
        try {
            list = db.findAll(s);
            // When several rows share the uid the first one returned wins; no match or a
            // DbException yields null.
            if(list!=null && !list.isEmpty()){
                return list.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void delete(Contact contact){
        DbUtils db = MYDBUtils.getDbUtils();
        try {
            db.delete(contact);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据环信id来查找
     */
    public Contact findByHxUid(String hxuid) {
        DbUtils db = MYDBUtils.getDbUtils();
        Selector s = Selector.from(Contact.class);
        s.where("msgFrom", "=", hxuid);
        List<Contact> list = null;
        try {
            list = db.findAll(s);
            if(list!=null && !list.isEmpty()){
                return list.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据环信id 更新头像
     */
    public void updateContactAvatar(String hxuid, String avatar) {
        DbUtils db = MYDBUtils.getDbUtils();
        Contact tempContact = findByHxUid(hxuid);
        // An unknown msgFrom inserts nothing; the avatar change is simply dropped.
        if(tempContact == null){
            return;
        }
        tempContact.setAvatar(avatar);
        try {
            Log.e("ContactDao","startsaveOrUpdate");
            db.saveOrUpdate(tempContact);
            Log.e("ContactDao","endsaveOrUpdate");
        } catch (DbException e) {
            e.printStackTrace();
            Log.e("ContactDao","exceptionsaveOrUpdate");
        }
    }


    /**
     * 根据环信id 保存草稿
     */
    public void saveContactDrafts(String hxuid, String mDrafts) {
        DbUtils db = MYDBUtils.getDbUtils();
        Contact tempContact = findByHxUid(hxuid);
        if(tempContact!=null){
            tempContact.setDraft(mDrafts);
            try {
                Log.e("ContactDao","startsaveOrUpdate");
                db.saveOrUpdate(tempContact);
                Log.e("ContactDao","endsaveOrUpdate");
            } catch (DbException e) {
                e.printStackTrace();
                Log.e("ContactDao","exceptionsaveOrUpdate");
            }
        }
    }
}
