// Stand-in for PermissionsDispatcher's @OnNeverAskAgain under the name the code uses (marker on a
// hand-written dispatcher's host method; read by nothing).
package permissions;

public @interface OnNeverAskAgain {
    String[] value();
}
