/*
 * Keeps the logged-in user's token, identity, profile and status flags in preferences and rebuilds
 * a UserInfo from them. The status flags are always read back inside a new SpecialInfo, whether
 * they were saved from SpecialInfo or from the top-level UserInfo fields. Passing null to store
 * resets every key to the same defaults that get uses. isVisitor reads the stored token through
 * get.
 */
package com.mu.lunch.repo;

import android.content.Context;

import com.mu.lunch.base.bean.SpecialInfo;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.TextUtil;

/**
 * ClassName: UserInfoRepo
 * Description: 用户信息
 */

public class UserRepo {

    /**
     * The nested LayzHolder creates the one instance the first time this method reads it.
     */
    public static UserRepo getInstance(){
        return LayzHolder.INSTANCE;
    }

    /**
     * 存储用户信息
     * @param context 上下文
     * @param userInfo 用户信息
     */

    public void store(Context context, UserInfo userInfo){
        // Each reset value equals the default in get, so after a logout get returns the same
        // object as on a fresh install: empty strings, gender -1, flags 0.
        if(userInfo == null){  //为空时 清空用户信息
            PrefsUtil.setString(context, "pref_key_user_token", "");
            PrefsUtil.setInt(context, "pref_key_user_gender", -1);
            PrefsUtil.setInt(context, "pref_key_user_code_single_money_pay", 0);
            PrefsUtil.setInt(context, "pref_key_user_code_single", 0);
            PrefsUtil.setInt(context, "pref_key_user_code_vip", 0);
            PrefsUtil.setInt(context, "pref_key_pay_auth", 0);
            PrefsUtil.setInt(context, "pref_key_is_iden", 0);


            PrefsUtil.setString(context, "pref_key_user_uid", "");
            PrefsUtil.setString(context, "pref_key_user_name", "");
            PrefsUtil.setString(context, "pref_key_user_head", "");

        }else {
            // The token is written only when TextUtil.notNull accepts it, so a profile update
            // without a token keeps the login token.
            if(TextUtil.notNull(userInfo.getToken()))  //token为空时保留原token
            PrefsUtil.setString(context, "pref_key_user_token", userInfo.getToken());
            PrefsUtil.setString(context, "pref_key_user_uid", userInfo.getUid());
            PrefsUtil.setString(context, "pref_key_user_name", userInfo.getName());
            PrefsUtil.setInt(context, "pref_key_user_gender", userInfo.getGender());
            PrefsUtil.setInt(context, "pref_key_pay_auth", userInfo.getAuth_fees_status());
            PrefsUtil.setString(context, "pref_key_user_head", userInfo.getAvatar());
            PrefsUtil.setInt(context, "pref_key_is_iden", userInfo.getIs_identity()); //是否在认证审核
            // SpecialInfo values take priority; the top-level fields are used only when
            // SpecialInfo is absent, and both paths write the same three keys.
            if(userInfo.getSpecialInfo() != null){
                PrefsUtil.setInt(context, "pref_key_user_code_single_money_pay",
                        userInfo.getSpecialInfo().getSingle_status());
                PrefsUtil.setInt(context, "pref_key_user_code_vip", userInfo.getSpecialInfo().getIs_vip());
                PrefsUtil.setInt(context, "pref_key_user_code_single", userInfo.getSpecialInfo().getSingle_attes_status());
            }else {
                // This branch reads the flags from UserInfo itself but stores them under the same
                // keys, so get returns them inside SpecialInfo and the top-level getters on the
                // result are not set from these keys.
                PrefsUtil.setInt(context, "pref_key_user_code_single_money_pay", userInfo.getSingle_status());
                PrefsUtil.setInt(context, "pref_key_user_code_single", userInfo.getSingle_attes_status());
                PrefsUtil.setInt(context, "pref_key_user_code_vip", userInfo.getIs_vip());
            }

        }


    }


    /**
     * 获取用户信息
     * @param context 上下文
     * @return 用户信息
     */
    public UserInfo get(Context context) {
        UserInfo userInfo = new UserInfo();
        String token = PrefsUtil.getString(context, "pref_key_user_token", "");
        String head = PrefsUtil.getString(context, "pref_key_user_head", "");
        String name = PrefsUtil.getString(context, "pref_key_user_name", "");
        userInfo.setName(name);
        int gender = PrefsUtil.getInt(context, "pref_key_user_gender", -1);
        userInfo.setToken(token);
        userInfo.setGender(gender);
        int pay = PrefsUtil.getInt(context, "pref_key_pay_auth", 0);
        userInfo.setAuth_fees_status(pay);
        int isInden = PrefsUtil.getInt(context, "pref_key_is_iden", 0);
        userInfo.setIs_identity(isInden);
        String uid = PrefsUtil.getString(context, "pref_key_user_uid", "");
        // A SpecialInfo is always attached, even when its three flags are still 0, so callers
        // never get a null SpecialInfo from here.
        SpecialInfo specialInfo = new SpecialInfo();
        specialInfo.setSingle_status(PrefsUtil.getInt(context, "pref_key_user_code_single_money_pay", 0));
        specialInfo.setSingle_attes_status(PrefsUtil.getInt(context, "pref_key_user_code_single", 0));
        specialInfo.setIs_vip(PrefsUtil.getInt(context, "pref_key_user_code_vip", 0));
        userInfo.setSpecialInfo(specialInfo);
        userInfo.setAvatar(head);
        userInfo.setUid(uid);
        return userInfo;
    }

    /**
     * 是否游客
     * @return 游客
     */
    public Boolean isVisitor(Context c){
        // A user counts as a visitor only when the stored token contains "LUNCH"; a cleared token
        // is empty and gives false.
        Boolean flag = false;
        UserInfo user = get(c);
        String token = user.getToken();
        if(token.contains("LUNCH")) flag = true;
        return flag;
    }



    /**
     * 单例工具类
     */
    public static class LayzHolder{
        /**
         * Class initialisation runs once, so this field holds the single instance that getInstance
         * returns.
         */
        public static final UserRepo INSTANCE = new UserRepo();
    }

}
