package com.lansadex.taskapi.portalui;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.IPTClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.providerframework.IDocProvInfo;
import com.lansadex.portaluiinfrastructure.helpers.PTConfigService;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.portaluiinfrastructure.tags.data.HashtableDataObject;
import com.lansadex.server.IPTDataSource;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

/**
 * Thin facade over the static TaskAPIUIDirectory helpers. Only the data-source methods below hold
 * their own logic.
 */
public class TaskAPIUIDirectoryService implements ITaskAPIUIDirectory 
{
	private static OpenLogger log=OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.taskapi.portalui.TaskAPIUIDirectoryService");
	private static ITaskAPIUIDirectory m_DEBUG_INSTANCE = null;
	
	/**
	 * Returns the mock when one is set. Otherwise it builds a new instance on every call, so
	 * nothing is cached or shared.
	 */
	static public ITaskAPIUIDirectory GetInstance()
    {
		if (m_DEBUG_INSTANCE != null)
			return m_DEBUG_INSTANCE;
		else
			return new TaskAPIUIDirectoryService();
    }
	
	/**
	 * The mock is static, so it affects every caller in the process until it is set back to null.
	 */
	static public void SetMockInstanceForDebug(ITaskAPIUIDirectory _instance)
	{
		m_DEBUG_INSTANCE = _instance;
	}
	
    private TaskAPIUIDirectoryService()
	{ 
	}
	
	/**
	 * Constructs a PTLINK that directs to the common opener to select a directory
	 * @param owner Task's ActivitySpace (e.g. this)
	 * @param strTitle Text Title that will override the browse title of the common opener.  Set to empty string to use to use the default title
	 * @return PTLINK that will direct to the common opener when clicked
     * @deprecated Replaced by {@link #CreateCommonOpenerDirectoryFolderURL(AActivitySpace, String, int, int, String)}
	 */
	public IPTURL CreateCommonOpenerDirectoryFolderURL(AActivitySpace owner, String strTitle, int nDirMode, int nFolderID)
	{
		return TaskAPIUIDirectory.CreateCommonOpenerDirectoryFolderURL(owner, strTitle, nDirMode, nFolderID);
	}
	
    /**
     * Constructs a PTLINK that directs to the common opener to select a directory
     * @param owner Task's ActivitySpace (e.g. this)
     * @param strTitle Text Title that will override the browse title of the common opener.  Set to empty string to use to use the default title
     * @param nFolderID i-Directory folder identifier, specified by the DIR_ID column in the Directory table
     * @param strFolderName Folder name to be shown inside the common opener
     * @return PTLINK that will direct to the common opener when clicked
     */
	public IPTURL CreateCommonOpenerDirectoryFolderURL(AActivitySpace owner, String strTitle, int nDirMode, int nFolderID, String strFolderName)
	{
		return TaskAPIUIDirectory.CreateCommonOpenerDirectoryFolderURL(owner, strTitle, nDirMode, nFolderID, strFolderName);
	}

    /**
     * Constructs a PTLINK that directs to the common opener to select a document
     * @param owner Task's ActivitySpace (e.g. this)
     * @param strTitle Text Title that will override the browse title of the common opener.  Set to empty string to use to use the default title
     * @return PTLINK that will direct to the common opener when clicked
     * @deprecated Replaced by {@link #CreateCommonOpenerDocumentURL(AActivitySpace, String, int, String)}
     */
     public IPTURL CreateCommonOpenerDocumentURL(AActivitySpace owner, String strTitle, int nDocumentID)
     {
    	 return TaskAPIUIDirectory.CreateCommonOpenerDocumentURL(owner, strTitle, nDocumentID);
     }
     
     /**
      * Constructs a PTLINK that directs to the common opener to select a document
      * @param owner Task's ActivitySpace (e.g. this)
      * @param strTitle Text Title that will override the browse title of the common opener.  Set to empty string to use to use the default title
      * @return PTLINK that will direct to the common opener when clicked
      */
      public IPTURL CreateCommonOpenerDocumentURL(AActivitySpace owner, String strTitle, int nDocumentID, String strDocumentName)
      {
     	 return TaskAPIUIDirectory.CreateCommonOpenerDocumentURL(owner, strTitle, nDocumentID, strDocumentName);
      }
      
      public IPTURL GetURLForBrowseDirectory(AActivitySpace owner, int nFolderID)
      {
    	  return TaskAPIUIDirectory.GetURLForBrowseDirectory(owner, nFolderID);
      }
      
      public IPTURL GetURLForEditDirectory(AActivitySpace owner, int nFolderID)
      {
    	  return TaskAPIUIDirectory.GetURLForEditDirectory(owner, nFolderID);
      }
     
     public boolean IsCurrentPageDirectoryPage(AActivitySpace owner)
     {
    	 return TaskAPIUIDirectory.IsCurrentPageDirectoryPage(owner);
    	 
     }
    public boolean IsDirectoryFeaturedEnabledInSubPortal(AActivitySpace owner)
    {
    	return TaskAPIUIDirectory.IsDirectoryFeaturedEnabledInSubPortal(owner);
    }
    
    /**
     * Builds one entry per submit data source, in the order of the catalog query, with "name" and
     * "id" keys. An empty query result gives an empty list, not null.
     */
    public IXPList GetSubmitDataSources(AActivitySpace owner)
    {
    	IXPList results=new XPArrayList();
    	
    //1. Get the submit datasource types
    	IPTSession session=(IPTSession)owner.GetUserSession();
    	
    	// Column 1 of each row is the data source ID, used both for the filter and for the name
    	// lookup below.
    	IPTQueryResult ptQR=session.GetCatalog().GetCardSubmitDataSources(1);
    //2. Get the datasource ids/name    
    	int[] nIDs=new int[ptQR.RowCount()];
    	if(nIDs!=null && nIDs.length!=0)
    	{
    		for(int i=0; i<ptQR.RowCount(); i++)
    			nIDs[i]=ptQR.ItemAsInt(i, 1);
    		// A single object-manager query fetches all matching data sources at once, rather than
    		// opening each one separately.
    		PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(session.GetDataSources());
            omqw.Query(17, -1, null, LansadexHelpers.GetQueryFilter(1, 13, nIDs));
            
            //3.put the datasource ids and names together in the hash table
            for(int i=0; i<ptQR.RowCount(); i++)
            {
            	int nDataSourceID=ptQR.ItemAsInt(i,1);       
	        	String strDataSourceName=null;
	        	// Linear scan for each ID, so the cost is rows times query hits. This is fine for
	        	// the short lists of submit sources.
	        	for(int j=0;j<omqw.GetCount();j++)
	        	{
	        		int nCurID=XPConvert.ToInteger(omqw.GetFields(j, 1));
	        		if(nCurID==nDataSourceID)
	        		{
	        			strDataSourceName=(String)omqw.GetFields(j,16);
	        			break;
	        		}
	        	}	            	
	            // A missing name is only logged. The entry is still added with a null "name", so
	            // callers must tolerate it.
	            if(strDataSourceName==null)
	            	log.Error("Unable to find name for data source "+nDataSourceID);            	
	            HashtableDataObject source=new HashtableDataObject();
	            source.SetData("name", strDataSourceName);
	            source.SetData("id", XPConvert.ToString(nDataSourceID));
	            results.Add(source);            	
            }
    	}
    	return results;
    }

    /**
     * Changes the given list in place and returns that same list. Entries are HashtableDataObjects
     * that need an "id" key.
     */
    public IXPList AddUploadData(AActivitySpace owner, IXPList _sources)
    {
    	IPTSession session=(IPTSession)owner.GetUserSession();
   		IXPCollection invalid= new XPArrayList();
    	for(int i=0; i< _sources.GetSize(); i++)
    	{
    		HashtableDataObject source=(HashtableDataObject)_sources.GetElement(i);
    		
    		int nID=XPConvert.ToInteger(source.GetData("id"));
    		// Every entry first gets an empty "url" and "wsid", so values from an earlier call
    		// never survive.
    		source.SetData("url", "");
    		source.SetData("wsid", "");
    		// IDs of zero or less are not opened. They get no "type" and stay in the list.
    		if(nID>0)
    		{
    			IPTDataSource ptDataSource=(IPTDataSource)session.GetDataSources().Open(nID, false);
    			if(IsWebDataSource(ptDataSource, session))
    				source.SetData("type", "web");
    			else
    			{
    				// Only file sources go through the web-service check. Web sources keep an
    				// empty "url" and are never removed.
    				source.SetData("type", "file");
    				int nWebServiceID=ptDataSource.GetWebServiceID();
    				source.SetData("wsid", XPConvert.ToString(nWebServiceID));
    				IPTWebService ptWebService=(IPTWebService)session.GetWebServices().Open(nWebServiceID, false);
    				boolean bValidUpload = false;
    				int type = ptWebService.GetCardSubmitType();
    				// bit 4 of the card submit type marks upload support
    				if ( 0 != (type & 4))
    				{
						String strUploadUrl=ptWebService.GetAbsoluteURL("PTC_HTTPCWS_UPLOADURL");
						if (strUploadUrl != null && strUploadUrl.length()>0)
						{
							source.SetData("url", strUploadUrl);
							bValidUpload = true;
						}
    				}
					// A file source stays only if its web service has the 4 flag set and a
					// non-empty upload URL.
					if(! bValidUpload)
						invalid.Add(source);	
    			}
    		}	
    	}
    	//3.remove the file sources without a valid upload URL
    	
    	_sources.RemoveAll(invalid);
    	
    	return _sources;
    }   
    /**
     * Any failure along the provider lookup chain is logged and treated as "not web", so this
     * never throws.
     */
    public boolean IsWebDataSource(IPTDataSource _dataSource, IPTSession _session)
    {
    	try
    	{
	    String strProviderCLSID=_dataSource.GetDataSourceProviderCLSID();
	    IPTClassTypeDescManager ptObjDescMgr = PTConfigService.getPTInstance().GetPTClassTypeDescrManager();
	    String strProvEnglishName = ptObjDescMgr.GetProviderEnglishNameGivenCLSID(strProviderCLSID);
	    IDocProvInfo docPI=  (IDocProvInfo)ptObjDescMgr.GetRegisteredProvInfoGivenEnglishName(strProvEnglishName);    
	    return docPI.SupportsWebPaths();
    	}
    	catch (Exception e)
    	{
    		// Logging here calls _dataSource.GetObjectID(), so a null data source would throw from
    		// inside the catch.
    		log.Error(e, "CardSubmitSimple - ITaskAPIUIDirectory::IsWebDataSource Error retrieving WebService on DataSource " + _dataSource.GetObjectID() +".");
    	}
    	return false;
    }
}
