// Stand-in: obfuscated marker annotation (≈ androidx.annotation.NonNull) on app/listener parameters; nothing reads it.
package OooO0Oo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface o000OO_2 {
}
