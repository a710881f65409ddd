// Stand-in: unidentified obfuscated library type ("scheduler" parameters of the unused app/listener/ErrorListener).
package o0O000;

public interface OooO0O0_2 {
}
