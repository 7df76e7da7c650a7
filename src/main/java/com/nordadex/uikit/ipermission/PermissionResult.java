/*
 * Mutable pair of a permission name and whether it was granted. EnsureAllPermissionCallBack reads
 * isSuccess on each entry to decide whether a whole batch passed.
 */
package com.nordadex.uikit.ipermission;

public class PermissionResult {

  private String permission;
  private boolean isSuccess;

  /**
   * Output looks like PermissionResult{permission='x', isSuccess=true}. A null permission prints
   * as null inside the quotes.
   */
  @Override public String toString() {
    final StringBuilder sb = new StringBuilder("PermissionResult{");
    sb.append("permission='").append(permission).append('\'');
    sb.append(", isSuccess=").append(isSuccess);
    sb.append('}');
    return sb.toString();
  }

  public PermissionResult(String permission, boolean isSuccess) {
    this.permission = permission;
    this.isSuccess = isSuccess;
  }

  public String getPermission() {
    return permission;
  }

  public boolean isSuccess() {
    return isSuccess;
  }

  public void setPermission(String permission) {
    this.permission = permission;
  }

  public void setSuccess(boolean success) {
    isSuccess = success;
  }
}
