// Stand-in: unidentified obfuscated library type, named only as a parameter/return type by the unused app/listener interfaces.
package o0O0000o;

public interface OooO0o_2 {
}
