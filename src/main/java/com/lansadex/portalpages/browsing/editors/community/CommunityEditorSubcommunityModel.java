/*
 * List model for selecting portal objects. It stores a user ID and an object manager alongside the
 * base selection setup, and marks a row read-only when that user lacks access level 15 on the
 * object. InitializeSelectPTObject must run before IsObjectReadOnly, because it is the only place
 * m_ptOM is set.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class CommunityEditorSubcommunityModel extends SelectPTObjectModel
{
	public static final String STR_MVC_CLASS_NAME = "CommunityEditorSubcommunityModel";

    public Object Create()
	{
		return new CommunityEditorSubcommunityModel();
	}

    public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	private int m_nUserID;
	private IPTObjectManager m_ptOM;

	public void InitializeSelectPTObject(int _nUserID, IPTObjectManager _ptOM,
		 String _sSectionTitle,
		 String _sSectionSubTitle,
		 PTImageType _imgAddIcon,
		 String _sAddLabel,
		 int[] _arrObjectClassIDs,
		 int _nListKey)
	{
		// Only the six display-related arguments go to the base class; the user ID and object
		// manager are kept in this subclass.
		super.InitializeSelectPTObject(_sSectionTitle,
			 _sSectionSubTitle,
			 _imgAddIcon,
			 _sAddLabel,
			 _arrObjectClassIDs,
			 _nListKey);

		m_nUserID = _nUserID;
		m_ptOM = _ptOM;
	}

    public boolean IsObjectReadOnly(int _nClassID, int _nObjectID)
	{
		// Disable edits for objects the user lacks access level 15 on
		if (m_ptOM.IsObjectAccessible(_nObjectID, m_nUserID, 15))
		{
			return false;
		}
		return true;
	}

}
