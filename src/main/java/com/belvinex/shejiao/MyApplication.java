/*
 * Keeps a static reference to the running Application, set in onCreate, so getInstance and
 * getContext reach it from anywhere, and initializes the utilcode Utils with it.
 */
package com.belvinex.shejiao;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 应用入口：保存全局 Context，init() 只执行一次
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * MainActivity 每次 onCreate 都会调用，这里的工作只做一次
     */
    public synchronized void init() {
        // The synchronized flag makes every call after the first return at once.
        if (initialized) return;
        initialized = true;
    }
}
