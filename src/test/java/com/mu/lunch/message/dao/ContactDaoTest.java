/*
 * Checks ContactDao's save, lookup, draft and delete against the app's SQLite database in a single
 * test. Because the DAO is a singleton whose rows persist within the JVM, sizes are compared with
 * the count taken at the start rather than with fixed numbers.
 */
package com.mu.lunch.message.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.mu.lunch.message.bean.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat contacts kept in SQLite: one row per chat user name, found by it or by uid. */
@RunWith(RobolectricTestRunner.class)
public class ContactDaoTest {

    private static Contact contact(String msgFrom, String uid, String name, String avatar) {
        Contact contact = new Contact();
        contact.setMsgFrom(msgFrom);
        contact.setUid(uid);
        contact.setName(name);
        contact.setAvatar(avatar);
        return contact;
    }

    @Test
    public void savingTheSameChatUserAgainUpdatesItsRow() {
        ContactDao dao = ContactDao.getInstance();
        int before = dao.getAllContacts().size(); // 同一 JVM 里先跑的测试可能已存下聊天联系人
        // A user name containing an apostrophe is saved and later found again by the same name.
        dao.save(contact("hx'a", "1001", "小红", "http://img/a.jpg"));
        dao.save(contact("hx-b", "1002", "小明", "http://img/b.jpg"));
        // 同一个环信用户名：更新昵称，空头像保留原头像
        dao.save(contact("hx'a", "1001", "小红红", ""));

        // Two rows are added, not three: the third save matched the first by its chat user name
        // and updated that row.
        assertEquals(before + 2, dao.getAllContacts().size());
        Contact a = dao.findByHxUid("hx'a");
        assertEquals("小红红", a.getName());
        assertEquals("http://img/a.jpg", a.getAvatar());
        assertEquals("hx-b", dao.findByUid("1002").getMsgFrom());
        assertNull(dao.findByHxUid("hx-c"));

        // The draft is saved by chat user name and read back by uid, so both keys must lead to the
        // same row.
        dao.saveContactDrafts("hx-b", "草稿");
        assertEquals("草稿", dao.findByUid("1002").getDraft());

        dao.delete(a);
        assertNull(dao.findByHxUid("hx'a"));
        // Deleting one contact removes only its row; the other saved contact remains.
        assertEquals(before + 1, dao.getAllContacts().size());
    }
}
