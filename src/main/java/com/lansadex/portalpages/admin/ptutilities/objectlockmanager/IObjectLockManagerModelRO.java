/*
 * Read-only view of the lock manager model: the selected class ID, sort column and direction, the
 * sort-only flag and the locked-items arrays for a class.
 */
package com.lansadex.portalpages.admin.ptutilities.objectlockmanager;

import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public abstract interface IObjectLockManagerModelRO
  extends IEditorModelRO
{
  public abstract int GetClassID();
  
  public abstract int GetSortColumn();
  
  public abstract int GetSortDirection();
  
  public abstract boolean GetSortOnly();
  
  public abstract PTGrowableSortedArrayWrapper GetLockedItems(int intClassID);
  
  /**
   * In ObjectLockManagerModel the class ID is ignored and the list cached by the last SetLocks is
   * returned.
   */
  public abstract PTGrowableSortedArrayWrapper GetLockedItemsFromHashtable(int intClassID);
}
