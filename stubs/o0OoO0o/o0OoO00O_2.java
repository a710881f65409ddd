// Stand-in for com.alibaba.sdk.android.oss.callback.OSSCompletedCallback of the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk).
// Only used as a type by o000OO00.OooO0OO_2 (the OSS client interface); nothing calls a member.
package o0OoO0o;

/**
 * Declares no methods, while the SDK's completed callback declares onSuccess and onFailure.
 */
public interface o0OoO00O_2<A, B> {
}
