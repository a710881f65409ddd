// Stand-in for PermissionsDispatcher's @RuntimePermissions under the name the code uses (marker on
// a host class whose dispatcher is hand-written; read by nothing).
package permission;

public @interface RuntimePermissionHost {
}
