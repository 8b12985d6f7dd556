/*
 * Read-only model contract the EOD view casts its model to; the view calls GetData first, treating
 * an XPException as a missing profile page, before reading GetProfilePage and the property table.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IIntrinsicPortletModelRO;
import com.lansadex.server.IPTProfilePage;

/**
 * Definition for all possible calls that EODPortletModel can expose for read only access.
 *
 */


public interface IEODPortletModelRO extends IIntrinsicPortletModelRO {
    public IPTProfilePage GetProfilePage();
    /**
     * The view treats 0 as no profile chosen and falls back to GetCurrentUser.
     */
    public int GetProfileID();
    public int GetCurrentUser();
    public Object[] GetData();
    public XPHashtable PutUserPropertiesIntoHashtable( int userID );
    public String GetPortletName();
    public String GetTitle();
	public boolean OnCommunityPage();
	public String GetPortletDescription();
	public String GetNameFromObjectID(int _nClassID, int _nObjectId);
}
