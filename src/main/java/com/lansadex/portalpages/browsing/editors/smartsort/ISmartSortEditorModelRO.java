/*
 * Read-only view of the smart-sort editor model that views query for folder IDs per group, sort
 * direction, setting bits, folder lists and empty-list messages.
 */
package com.lansadex.portalpages.browsing.editors.smartsort;

import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ISmartSortEditorModelRO extends IEditorModelRO
{
	Object[] GetFolderIDs(int group);
	String GetLastTreeSpaceId();
	boolean GetSetting(int setting);
	String makeListOfSourceFoldersAlreadyShown();
	String makeListOfDestinationFoldersAlreadyShown();
	boolean GetSortAscending(int group);
	String GetEmptyListInstructions();
	String GetEmptyListMainMessage();
}
