// Stand-in for androidx.annotation.NonNull under the name the code uses (marker, read by nothing).
package annotation;

public @interface NonNull {
}
