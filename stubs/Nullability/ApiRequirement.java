// Stand-in for androidx.annotation.RequiresApi under the name the code uses (marker, read by nothing).
package Nullability;

public @interface ApiRequirement {
    int api();
}
