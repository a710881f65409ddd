// Stand-in for PermissionsDispatcher's @OnPermissionDenied under the name the code uses (marker on a
// hand-written dispatcher's host method; read by nothing).
package permission;

public @interface PermissionDenied {
    String[] value();
}
