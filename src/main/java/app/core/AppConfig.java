/*
 * Keeps one app-wide ConfigModel that is read once from preferences as JSON and written back
 * whenever it is replaced. The first getInstance call loads the stored value, and setConfig swaps
 * the in-memory copy and saves it in the same step, so both always hold the same object.
 */
package app.core;

import com.belvinex.shejiao.MyApplication;
import com.belvinex.shejiao.model.ConfigModel;
import com.google.gson.Gson;

import util.PreferenceStore;

/**
 * 应用配置（IM appid、消息金币价格），登录时下发并保存在本地
 */
public class AppConfig {
    private static final String KEY_CONFIG = "app_config";
    private static AppConfig instance;
    private ConfigModel config;

    private AppConfig() {
        String json = PreferenceStore.getString(MyApplication.getContext(), KEY_CONFIG, null);
        // With nothing stored yet, an empty ConfigModel is used, so getConfig never returns null
        // before the first setConfig.
        config = json != null ? new Gson().fromJson(json, ConfigModel.class) : new ConfigModel();
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public ConfigModel getConfig() {
        return config;
    }

    public synchronized void setConfig(ConfigModel config) {
        this.config = config;
        // Serializing on every set lets the next process start restore the same config in the
        // constructor.
        PreferenceStore.putString(MyApplication.getContext(), KEY_CONFIG, new Gson().toJson(config));
    }
}
