/*
 * Holds two push key strings as constants of a nested annotation type retained only in source.
 */
package app.push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 推送Api调用配置
 */
public class PushConfig {
    @Retention(RetentionPolicy.SOURCE)
    public @interface PushTypes {
        String TRANSMIT_KEY = "push_transmit";//透传key
        String REGISTER_KEY = "push_register";//注册key
    }
}
