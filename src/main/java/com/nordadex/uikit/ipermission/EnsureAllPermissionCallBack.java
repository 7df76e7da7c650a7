/*
 * Reduces a batch of permission results to one flag. It scans until the first failed result, then
 * passes false, or true if none failed, to the subclass's onAllPermissionEnable.
 */
package com.nordadex.uikit.ipermission;

import java.util.List;

public abstract class EnsureAllPermissionCallBack implements PermissionResultCallBack {

  public EnsureAllPermissionCallBack() {

  }

  @Override public void onPermissionResult(List<PermissionResult> permissionResultList) {
    // An empty list leaves this true, so a batch with no results counts as all enabled.
    boolean allPermissionEnable = true;
    for(PermissionResult permissionResult : permissionResultList){
      if(!permissionResult.isSuccess()){
        allPermissionEnable = false;
        break;
      }
    }
    onAllPermissionEnable(allPermissionEnable);
  }

  /**
   * 表示这一堆权限全部可用
   * @param enable 可用为true,只要有一个权限不可用则为false
   */
  public abstract void onAllPermissionEnable(boolean enable);
}
