// Stand-in for androidx.annotation.Nullable under the name the code uses (marker, read by nothing).
package annotation;

public @interface Nullable {
}
