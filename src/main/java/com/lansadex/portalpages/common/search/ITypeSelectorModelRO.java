package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Read-only view of a type selector, used by views through IModelRO.
 */
public interface ITypeSelectorModelRO extends IModelRO 
{
	public boolean AreDetailedOptionsShown();
	public IXPCollection GetSelectedTypes();
	public boolean IsTypeSelected(int type);
	public boolean ShouldDisplayAdminObjects();
	public boolean ShowAbstractTypeView();
	public int[] GetOrderedClassIds();
	/**
	 * Returns true if Content is installed.
	 */
	public boolean ContentInstalled();
	
	/**
	 * Returns true if Collab is installed.
	 */
	public boolean CollabInstalled();
}
