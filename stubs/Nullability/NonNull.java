// Stand-in for the non-null marker annotation the code imports as Nullability.NonNull
// (androidx.annotation.NonNull under an invented package); nothing reads it.
package Nullability;

public @interface NonNull {
}
