// Stand-in: obfuscated marker annotation (≈ io.reactivex.annotations.NonNull) used fully qualified in app/dialog2/ProgressHelper; nothing reads it.
package o0OO000;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OooOO0_2 {
}
