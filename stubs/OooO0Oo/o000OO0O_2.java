// Stand-in: obfuscated marker annotation (≈ androidx.annotation.RestrictTo with its Scope enum) on app/listener/ErrorListener; nothing reads it.
package OooO0Oo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface o000OO0O_2 {
    OooO00o_2[] value();

    enum OooO00o_2 {
        LIBRARY,
        LIBRARY_GROUP,
        SUBCLASSES
    }
}
