// Stand-in for com.alibaba.sdk.android.oss.internal.OSSAsyncTask of the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk).
// Only used as a type by o000OO00.OooO0OO_2 (the OSS client interface); nothing calls a member.
package o000Oo00;

/**
 * Has no cancel, getResult or waitUntilFinished, unlike the SDK's OSSAsyncTask.
 */
public class o000oOoO_2<T> {
}
