// Stand-in for a marker annotation (as io.reactivex.annotations.NonNull) that nothing reads.
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNullMarker {
}
