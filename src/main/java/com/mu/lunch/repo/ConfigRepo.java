/*
 * Singleton that saves server and client settings in preferences through PrefsUtil and builds new
 * bean objects from them on each read. For the server side only the pay switch is kept, so a
 * ServerConfig from get always has a null channel_logo.
 */
package com.mu.lunch.repo;

import android.content.Context;
import android.text.TextUtils;

import com.mu.lunch.register.bean.ClientConfig;
import com.mu.lunch.register.bean.ServerConfig;
import com.mu.lunch.util.PrefsUtil;

/**
 * ClassName: ConfigRepo
 * Description: 配置
 */

public class ConfigRepo {

    private ConfigRepo() {}

    public static ConfigRepo getInstance(){
        return ConfigRepo.LayzHolder.INSTANCE;
    }

    /**
     * The holder class is first initialised when getInstance reads INSTANCE, and the JVM runs that
     * initialisation once.
     */
    public static class LayzHolder{
        public static final ConfigRepo INSTANCE = new ConfigRepo();
    }

    public void store(Context context, ServerConfig config){
        // channel_logo is not saved, so it is lost between store and get.
        PrefsUtil.setString(context, "pref_key_server_config_audit", config.getPay_switch());

    }

    /**
     *
     * @param context 上下文
     * @return 配置
     */

    public ServerConfig get(Context context){
        ServerConfig config = new ServerConfig();
        // Until the first store, the default "-1" is returned, and isAudit reads it as false.
        String audit = PrefsUtil.getString(context, "pref_key_server_config_audit", "-1");
        config.setPay_switch(audit);

        return config;
    }

    /**
     * 客户端配置 存储
     * @param context 上下文
     * @param config 配置
     */
    public void store(Context context, ClientConfig config){
        String guidePage = config.getGuidePage();
        // A null or empty guide page keeps the earlier stored value instead of clearing it.
        if(!TextUtils.isEmpty(guidePage)){
            PrefsUtil.setString(context, "pref_key_client_config_guide_page", guidePage);
        }
    }

    /**
     * 客户端配置 获取
     * @param context 上下文
     * @return 客户端配置
     */
    public ClientConfig getClientConfig(Context context){
        ClientConfig config = new ClientConfig();
        // If nothing was stored, the default is an empty string.
        String guidePage = PrefsUtil.getString(context, "pref_key_client_config_guide_page", "");
        config.setGuidePage(guidePage);
        return config;
    }

}
