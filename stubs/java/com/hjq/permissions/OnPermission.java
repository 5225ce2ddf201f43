/* Stand-in for the permissions library (com.hjq.permissions), written for this project: the answer to a
 * permission request. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** Some or all of the requested permissions are granted; all is true when none was refused. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were refused; quick is true when Android will not ask again for one of them
     * (refused for good, or not declared in the manifest), so only the settings page can grant it. */
    void noPermission(List<String> denied, boolean quick);
}
