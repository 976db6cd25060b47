/*
 * onDenied receives only the permissions still missing after the user answered.
 */
package unnamed;

import java.util.List;

/**
 * Told by PermissionHelper whether all the asked permissions are granted.
 */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> permissions);
}
