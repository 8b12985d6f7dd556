/*
 * Read-only group editor model view. It adds the hidden member and parent group refreshes, which
 * the repost control calls after every action, plus a remote-group check.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorContainerRO;

/**
 *  Interface for the Group Modelling editor
 **/

public interface IGroupModelRO extends IObjEditorModelRO, 
                                       IFilterIteratorContainerRO
{
	void SetHiddenMemberGroups();
	
	void SetHiddenParentGroups();
	
	boolean IsRemoteGroup();
}
