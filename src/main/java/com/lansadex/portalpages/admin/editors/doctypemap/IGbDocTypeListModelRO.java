/*
 * Read-only view of one section's list in the document type map editor. It adds to the
 * expandable-list contract the URLs, icons, labels and IDs a view needs to draw rows and to open
 * sub-editors for them.
 */
package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public interface IGbDocTypeListModelRO  extends IExpListModelRO
{
	public abstract ASURL GetASURLToProperty(String _sSubSpaceKey, String _strDefaultSpace);
	public abstract String GetDocTypeStringFromID(int _nDocTypeID, int _nIndex);
	public abstract ASURL GetEditObjectURL(int _nSectionIndex, String _sSubSpaceKey, int _nObjectID);
	public abstract int GetModelID();
	public abstract PTImageType GetRowIcon();
	public abstract String GetSecondAddLabel();
	public abstract PTImageType GetSecondAddImageIcon();
	public abstract int GetFolderID();
}
