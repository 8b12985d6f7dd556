package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Interface for the directory portion of the TaskAPIUI object.  For documentation on each method below, see the 
 * TaskAPIUI object, since for this look up currently.  This interface is necessary for the time being to 
 * accommodate a cleaner "directory code" versus "non-directory code" separation of concerns.
 */
public interface ITaskAPIUIDirectory
{
    /**
     * Takes only the activity space, with no directory ID.
     */
    public boolean IsDirectoryFeaturedEnabledInSubPortal(AActivitySpace _as);    
    public IPTURL GetURLForBrowseDirectory(AActivitySpace _as, int _iDirectoryID);
    public IPTURL GetURLForEditDirectory(AActivitySpace _as, int _iDirectoryID);
    /**
     * The second overload adds a title argument, _strMLTitle.
     */
    public IPTURL CreateCommonOpenerDirectoryFolderURL(AActivitySpace _as,String _strDatasourceName, int _iDirectoryID, int _iFolderID);
    public IPTURL CreateCommonOpenerDirectoryFolderURL(AActivitySpace _as, String _strDatasourceName, int _iDirectoryID, int _iFolderID, String _strMLTitle);
    /**
     * As with the folder URLs, the second overload adds _strMLTitle.
     */
    public IPTURL CreateCommonOpenerDocumentURL(AActivitySpace _as,String _strDatasourceName, int _iDocumentHandle);
    public IPTURL CreateCommonOpenerDocumentURL(AActivitySpace _as, String _strDatasourceName, int _iDocumentHandle, String _strMLTitle);
	public boolean IsCurrentPageDirectoryPage(AActivitySpace _as);
	
	public IXPList GetSubmitDataSources(AActivitySpace _as);
	/**
	 * Takes an IXPList of upload data and returns an IXPList.
	 */
	public IXPList AddUploadData(AActivitySpace _as, IXPList _xpListUploadData);
    /**
     * Takes a data source and a session rather than an activity space.
     */
    public boolean IsWebDataSource(IPTDataSource _xpSource, IPTSession _xpSession);

}
