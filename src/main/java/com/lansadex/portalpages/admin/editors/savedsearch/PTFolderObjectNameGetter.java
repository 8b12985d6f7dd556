package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.portalpages.common.objects.sort.IPTObjectNameGetter;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTFolder;
import com.lansadex.server.IPTSession;

/**
 * Implements an IPTObjectNameGetter which retrieves the name of a folder and the path
 * to that folder in the catalog/admin catalog.
 */
public class PTFolderObjectNameGetter implements IPTObjectNameGetter {
	/**
	 * Class ID 17 makes lookups use the catalog; any other value uses the admin catalog.
	 */
	private int m_classid;
	
	public PTFolderObjectNameGetter(int classid) {
		m_classid = classid;
	}

	/*
	 * Returns the localized name and path of the folder, or null if it cannot be opened.
	 */
	public String[] GetItem(int id, IPTSession ptSession){

		// Index 0 holds the localized name and index 1 holds the path.
		String [] strFolderInfo = new String [2];

		try{
			if( m_classid == 17){
				// open the catalog folder
				IPTFolder ptFolder = ptSession.GetCatalog().OpenFolder(id, false);
				if(null == ptFolder){
					// Returns null only when the open call gives back null without throwing.
					return null;
				}
				strFolderInfo [0] = ptFolder.GetLocalizedName();
				strFolderInfo [1] = ptFolder.GetPath();
			}
			else{
				// open the admin folder
				IPTAdminFolder ptFolder = ptSession.GetAdminCatalog().OpenAdminFolder(id, false);
				if(null == ptFolder){
					return null;
				}
				strFolderInfo [0] = ptFolder.GetLocalizedName();
				strFolderInfo [1] = ptFolder.GetPath();
			}
		}catch(Exception e){
			// Any exception produces two empty strings instead of null, so GetName returns "" in
			// that case.
			strFolderInfo [0] = "";
			strFolderInfo [1] = "";
		}

		return strFolderInfo;
	}
	
	/* 
	 * Returns the localized name of the folder, or null if it cannot be opened.
	 */
	public String GetName(int id, IPTSession ptSession){

		String [] strName = GetItem(id, ptSession);
		if(null != strName){
			return strName[0];
		}
		else{
			return null;
		}
	}
}
