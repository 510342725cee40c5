// Stand-in for PermissionsDispatcher's PermissionRequest: what a rationale dialog calls to go on or give up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
