/*
 * Receives the results of a whole permission batch in one call.
 */
package com.nordadex.uikit.ipermission;

import java.util.List;

public interface PermissionResultCallBack {
  /**
   * @param permissionResult 权限授权结果
   */
  void onPermissionResult(List<PermissionResult> permissionResult);
}
