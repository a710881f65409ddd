// Stand-in for a result model (com.alibaba.sdk.android.oss.model.*Result) of the Aliyun OSS Android SDK (com.aliyun.dpa:oss-android-sdk).
// Only used as a type by o000OO00.OooO0OO_2 (the OSS client interface); nothing calls a member.
package o000Oo0O;

/**
 * Empty, unlike SDK results, which carry a status code and request id.
 */
public class o000O0o_2 {
}
