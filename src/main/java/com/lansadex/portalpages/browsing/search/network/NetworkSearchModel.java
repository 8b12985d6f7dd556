/*
 * Runs a keyword search against this portal and a chosen set of outgoing federated portals, keeps
 * one result set per source, and answers the view's questions about titles, descriptions, icons,
 * links, counts and per-source errors. Init must run first: it stores the owning activity space,
 * puts the user session and federated portal manager into temp data, and loads the outgoing
 * portals into a table keyed by object id plus a list that keeps their query order. Prepare then
 * clears old results, lets registered hooks rewrite the search string and sources, and runs
 * doSearch for each source, raising a friendly error for any that fail. The model also stores the
 * user's chosen locations and results-per-page as session preferences, with the location choice
 * cached in the sub-session.
 */
package com.lansadex.portalpages.browsing.search.network;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationCommonHelpers;
import com.lansadex.portalpages.pei.INetworkSearchActions;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTDocTypesVarPack;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.opener.PTOpenerLinks;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.portaluiinfrastructure.statichelpers.AppDataObject;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTFederatedPortalManager;
import com.lansadex.server.IPTFederatedSearch;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.IPTState;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public class NetworkSearchModel extends AClearModel implements INetworkSearchModelRO, INetworkSearchModel
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.search.network.NetworkSearchModel");
    
	 /**
	  * When true, doSearch sends every source through doLocalSearch but stamps the requested
	  * source id on the result, so callers still look the result up by that id.
	  */
	 public boolean _tmpAlwaysDoLocalSearch = false;

	/**
	 * Set by Init and read by nearly every method for localized strings, the session and the
	 * application, so those methods need Init to have run.
	 */
	public AActivitySpace m_asOwner;

	public static final String STR_MVC_CLASS_NAME="NetworkSearch";
	
	/**
	 * Preference name whose value is the comma-joined list of chosen location ids.
	 */
	public static final String NETSEARCHPREF_LOCATIONIDS = "netSearchLocationPrefs";
	/**
	 * Sub-session attribute that holds the cached LocationPreferences for the current user.
	 */
	public static final String CACHEDPREFS_KEY = "netSearchLocationsKey";
	protected static final String LOCATIONPREF_DELIMITER = ",";
	
	public static final int MAX_SEARCHSTRING_LENGTH = 100;
	
	public static final String SPACE_COLON_SPACE = " : ";
	
	/**
	 * Class id compared by isOutgoingFedPortal; only portals with this exact class id are loaded
	 * as search sources.
	 */
	public static final String OUTGOING_SWS_CLSID = "{4AB4F51D-FF6E-4157-8690-CD6BD2BDCF37}"; 
	public static final String INCOMING_SWS_CLSID = "{16153543-D12F-460F-9331-E7F1595F3A1E}";
	
	/**
	 * Id that stands for this portal; GetSourceID, GetSourceWebServiceID, GetSourceName and
	 * doSearch check for it before any table lookup.
	 */
	public static final int THISPORTAL_ID = -2;

	/**
	 * Holds the session and federated portal manager that Init stores through GetTempData, and
	 * that doSearch, doLocalSearch and CheckIfDisabled read back.
	 */
	public static class TempDataClass {
		public IPTFederatedPortalManager m_ptFedPortalMgr = null;
		public IPTSession m_ptSession;
	}

	/**
	 * Ids from the last Prepare call; Prepare keeps the caller's list even when a hook substitutes
	 * another list for the actual searches.
	 */
	private IXPList m_searchedSources;
	
	private String m_viewMode = "parallel"; //default to parallel 

	/**
	 * Maps an Integer portal object id to its FedPortal, filled only by
	 * GetAndSaveOutgoingFederatedPortals.
	 */
	private XPHashtable _outboundFedPortals = null;
	/**
	 * Same ids as the table, in query order, so GetSourceID can turn a position into an object id.
	 */
	private XPArrayList _outboundFedPortalObjectIDs = null;

	/**
	 * Maps an Integer source id to its SearchResultSet; emptied at the start of every Prepare.
	 */
	private XPHashtable _resultSets = null;
	
	private String m_strSearchString;
	/**
	 * Zero-based page; page 0 covers result indexes 0 to m_resultsPerPagePerSource - 1 on each
	 * source.
	 */
	private int m_pageNum = 0;

	/**
	 * Page size applied to each source separately, so the total shown can be this value times the
	 * number of sources; LoadNumberResults resets it to 5 before reading the stored preference.
	 */
	private int m_resultsPerPagePerSource = 5;
	
	public static final String NUM_RESULTS_PREFS_KEY="NumResultsFedSearchPref";

	private boolean m_searchStringTruncated;
	
	/**
	 * Replaced in Init with the session's current user id, then passed to GetLink when building
	 * result links.
	 */
	private int m_nCurrentUserID = 819748;	

	public void SetNumberResults(int nSearchResultsPerSource)
	{
		m_resultsPerPagePerSource = nSearchResultsPerSource;
	}
	public int GetNumberResults()
	{
		return m_resultsPerPagePerSource;
	}

	public void SetAlwaysDoLocalSearch(boolean alwaysDoLocalSearch) 
	{
		_tmpAlwaysDoLocalSearch = alwaysDoLocalSearch;
	}
	
	

	/**
	 * Returns false both for a source that failed and for one that was never searched.
	 */
	public boolean isResultSetValid(int sourceID)
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceID));
		if (resultSet != null)
			return resultSet.isValid();
		else
			return false;
	}
	
	/**
	 * Returns true when there are no result sets at all, for instance after Prepare was given an
	 * empty source list.
	 */
	public boolean AreAllResultSetsValid() 
	{
		IXPEnumerator resultSetEnum = _resultSets.GetElements();
		while (resultSetEnum.MoveNext()) 
	    {
			SearchResultSet resultSet = (SearchResultSet) resultSetEnum.GetCurrent();
			if (!resultSet.isValid())
				return false;
		}
		return true;
		
	}
	
        public void CleanupTempData(){}
        
	public void CleanupAllData(){}
	/**
	 * The list is created in Init, so this needs Init to have run first.
	 */
	public void ClearSearchedSourceList()
	{
		m_searchedSources.Clear();
	}
	public Object Create() { return new NetworkSearchModel(); }
	
	/**
	 * The three tables are created here so lookups work before Prepare; the searched-source list
	 * is created only in Init.
	 */
	public NetworkSearchModel()
	{
		m_viewMode="parallel"; //can get overwritten by SetViewMode
		_outboundFedPortals = new XPHashtable();
		_outboundFedPortalObjectIDs = new XPArrayList();
		_resultSets = new XPHashtable();
	}
	/**
	 * Returns null when the source is unknown or its search failed, so the view can skip the
	 * description.
	 */
	public String GetDescriptionForResultFromSource(int sourceId, int resultId)
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceId));
		if (null != resultSet && resultSet.isValid())
			return resultSet.GetDescription(resultId);
		else
			return null;
	}
	public String GetErrorFromSource(int sourceID) 
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceID));
		if (resultSet != null)
			return resultSet.GetErrorMessage();
		else
			return null;
	}
	/**
	 * Non-null only for the two error codes in doSearch that produce a preferences link; other
	 * failures leave it null.
	 */
	public HTMLElement GetErrorLinkFromSource(int sourceID)
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceID));
		if (resultSet != null)
			return resultSet.GetErrorLink();
		else
			return null;
	}
	/**
	 * Builds the same text that Prepare raises as a user error, but without removing a trailing
	 * HTML comment.
	 */
	public String GetFormattedError(int sourceId)
	{	
		return XPResourceManager.FormatMessage(m_asOwner.GetString(1640, "ptmsgs_portalbrowsingmsgs"),
		GetSourceName(sourceId) + SPACE_COLON_SPACE + GetErrorFromSource(sourceId));
	}
	/**
	 * One-based number of the first result shown for this source: if the response reports 10
	 * skipped results, this returns 11; a missing response gives 0.
	 */
	public int GetFirstDisplayedResultFromSource(int sourceId)
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceId));
		if (resultSet != null && resultSet._searchResponse != null)
		{
			//return startindex (skipped) + 1.
			return resultSet._searchResponse.GetSkipped()+1;
		}
		else
			return 0; 
	}
	/**
	 * Adds, for each source, either its total matches when that is below the page's start index or
	 * its skipped count otherwise, then adds one. With 5 per page on page 2 the start is 10: a
	 * source with 7 matches adds 7, a source with 30 matches and 10 skipped adds 10, giving 18.
	 */
	public int GetFirstDisplayedResultOverall()
	{
		int overallTotal = 0;
		IXPEnumerator resultSetEnum = _resultSets.GetElements();
		while (resultSetEnum.MoveNext())
		{
			SearchResultSet resultSet = (SearchResultSet) resultSetEnum.GetCurrent();
			if (resultSet._searchResponse != null) 
		    {
		    	if (resultSet._searchResponse.GetTotalMatches() < (m_pageNum * m_resultsPerPagePerSource)) 
		    	{
		    		overallTotal += resultSet._searchResponse.GetTotalMatches();		    		
		    	}
				else 
				{
					overallTotal += resultSet._searchResponse.GetSkipped();					
				}
		    }
		}
				
		return overallTotal+1;
	}
	/**
	 * Falls back to the generic remote-source icon when the source is unknown, failed, or GetImage
	 * returned null.
	 */
	public HTMLImg GetImageForResultFromSource(int fedPortalID, int rank)
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(fedPortalID));
		HTMLImg img = null;
		if (resultSet != null && resultSet.isValid())
		{
			img = resultSet.GetImage(rank, m_asOwner);	
		}
		if (img == null) 
			img = new HTMLImg("/portal/public/img/icon_remote_source.gif","");
		
		return img;
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
    /**
     * Counts only what the response actually returned for this page; 0 when there is no response.
     */
    public int GetNumDisplayedResultsFromSource(int sourceId)
    {
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceId));
		if (resultSet != null && resultSet._searchResponse != null)
			return resultSet._searchResponse.GetResultsReturned();
		else
			return 0;
    }
    /**
     * Failed sources have no response and so add nothing to the sum.
     */
    public int GetNumDisplayedResultsOverall() 
    {
    	int overallTotal = 0;
		IXPEnumerator resultSetEnum = _resultSets.GetElements();
		while (resultSetEnum.MoveNext())
		{
			SearchResultSet resultSet = (SearchResultSet) resultSetEnum.GetCurrent();
			if (resultSet._searchResponse != null)
				overallTotal += resultSet._searchResponse.GetResultsReturned();
		}
		return overallTotal;
    }
	/**
	 * Uses -1 for an unknown or failed source so it is not mistaken for a search with zero
	 * matches.
	 */
	public int GetNumResultsFromSource(int sourceID) 
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceID));
		if (resultSet != null && resultSet.isValid())
			return resultSet.GetNumTotalMatches();
		else
			return -1;
	}
	/**
	 * Sums total matches over every source that has a response; failed sources are left out.
	 */
	public int GetNumResultsOverall() 
	{
		int overallTotal = 0;
		IXPEnumerator resultSetEnum = _resultSets.GetElements();
		while (resultSetEnum.MoveNext())
		{
			SearchResultSet resultSet = (SearchResultSet) resultSetEnum.GetCurrent();
			if (resultSet._searchResponse != null)
				overallTotal += resultSet._searchResponse.GetTotalMatches();
		}
		return overallTotal;
	}
	/**
	 * Counts only the loaded outgoing portals; this portal is not part of the table.
	 */
	public int GetNumSources()
	{
		return _outboundFedPortals.GetSize();
	}
	public int GetPageNum()
	{
		return m_pageNum;
	}
	/**
	 * HTML-encoded for display; GetUnencodedSearchString returns the raw text.
	 */
	public String GetSearchString()
	{
		return XPHttpUtility.HtmlEncode(m_strSearchString);
	}
	public String GetUnencodedSearchString()
	{
		return m_strSearchString;
	}
	public IXPList GetSearchedSources() 
	{
		return m_searchedSources;
	}
	/**
	 * Takes a position in the outgoing portal list, not an object id; THISPORTAL_ID passes through
	 * unchanged and a null table lookup gives -1.
	 */
	public int GetSourceID(int id)
	{
		if ( id == THISPORTAL_ID)
			return THISPORTAL_ID;
		FedPortal fedPortal = (FedPortal) _outboundFedPortals.GetElement(_outboundFedPortalObjectIDs.GetElement(id));
		if (fedPortal == null) 
			return -1;
		else 
			return fedPortal.GetID();
	}
	/**
	 * Takes an object id and throws for this portal or an unknown id; makeErrorLink catches that
	 * and shows an empty element instead.
	 */
	private int GetSourceWebServiceID(int id)
	{
		if ( id == THISPORTAL_ID)
			throw new XPException("Unable to retrieve web service ID because requested id is "+THISPORTAL_ID);
		FedPortal fedPortal = (FedPortal) _outboundFedPortals.GetElement(new Integer(id));
		if (fedPortal == null) 
			throw new XPException("Failed to retrieve web service ID."); 
		else 
			return fedPortal.GetWebServiceID();
	}
	/**
	 * This portal gets a localized name; remote portals get their stored name HTML-encoded, and an
	 * unknown id gives null.
	 */
	public String GetSourceName(int id)
	{
		if ( id == THISPORTAL_ID)
			return m_asOwner.GetString(794, "ptmsgs_portalbrowsingmsgs");	
		FedPortal fedPortal = (FedPortal) _outboundFedPortals.GetElement(new Integer(id));
		if (fedPortal == null) 
			return null;
		else 
			return XPHttpUtility.HtmlEncode(fedPortal.GetName());
	}
	public String GetTitleForResultFromSource(int sourceId, int resultId)
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(sourceId));
		if (null != resultSet && resultSet.isValid())
			return resultSet.GetTitle(resultId);
		else
			return null;
	}
	/**
	 * Returns null for an unknown or failed source; otherwise GetLink decides the link form from
	 * popup and the result's URL field.
	 */
	public HTMLAnchor GetURLForResultFromSource(int fedPortalID, int rank, boolean popup) 
	{
		SearchResultSet resultSet = (SearchResultSet)_resultSets.GetElement(new Integer(fedPortalID));
		if (resultSet != null && resultSet.isValid())
			return resultSet.GetLink(rank, popup, m_nCurrentUserID);
		else
			return null;
	}
	
	public String GetViewMode() {
		return m_viewMode;
	}
	
	/**
	 * Must run before Prepare and the preference methods; the session has to be in temp data
	 * before GetAndSaveOutgoingFederatedPortals, because CheckIfDisabled reads it while portals
	 * are loaded.
	 */
	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
		TempDataClass tdc = (TempDataClass)GetTempData();		
		tdc.m_ptSession=(IPTSession)m_asOwner.GetUserSession();
		m_nCurrentUserID = tdc.m_ptSession.GetSessionInfo().GetCurrentUserID();
		m_searchedSources = new XPArrayList();
		
		// The federated portal object manager is used for the portal query and is also kept, cast
		// to the manager interface, for opening federated searches in doSearch.
		IPTObjectManager ptOM = tdc.m_ptSession.GetFederatedPortals();
                
		tdc.m_ptFedPortalMgr = (IPTFederatedPortalManager)ptOM;
		
		GetAndSaveOutgoingFederatedPortals(ptOM);
	}
	
	public void Prepare(String searchString, IXPList sourceIDs, int pageNum) 
	{				
		// Cleared first so sources not searched this time leave no results behind.
		_resultSets.Clear();		
		m_strSearchString = searchString;
		m_searchedSources = sourceIDs;
		m_pageNum = pageNum;
		
		// With no sources nothing is searched, hooks are not called, and the result table stays
		// empty.
		if (m_searchedSources.GetSize() == 0) 
		{
			return;
		}
		
		// Page 2 with 5 per page gives start 10 and end 14; the search methods turn this back into
		// a count of 14 + 1 - 10 = 5.
		int startIndex = pageNum * m_resultsPerPagePerSource;
		int endIndex = ((pageNum+1) * m_resultsPerPagePerSource) - 1; //-1 since PTSearchRequest is inclusive
		
		IApplication application = m_asOwner.GetApplication();		
		// Hooks are read from the application cache and called in array order; each one gets the
		// search string and source list as left by the previous hook, an empty or null string is
		// ignored, and a null list keeps the current one.
		Object[] oa = (Object[])application.GetCachingManager().GetEntry("NetworkSearchActions");
		if (oa != null)
		{
            for (int x = 0; x < oa.length; x++) 
            {
                Object o = oa[x];
                if (o != null)
                {
                    INetworkSearchActions iActions = (INetworkSearchActions) o;
                    NetworkSearchArguments returnNetworkObjects = iActions.OnBeforeNetworkSearchProcess(m_asOwner,  (IPTSession) m_asOwner.GetUserSession(), searchString, sourceIDs);
                    if (null != returnNetworkObjects)
                    {
                        String returnNetworkSearchString = returnNetworkObjects.GetNetworkSearch();
                        IXPList returnList = returnNetworkObjects.GetNetworkSources();
                        if (null != returnNetworkSearchString && !"".equals(returnNetworkSearchString))
                        {
                            searchString = returnNetworkSearchString;
                        }
                        if (null != returnList)
                        {
                            sourceIDs = returnList;
                        }
                    }
                }
            }		
		}
		
		IXPEnumerator idEnum = sourceIDs.GetEnumerator();
		while (idEnum.MoveNext()) 
		{
			// Entries in the list are converted to int, so the list may hold numbers or numeric
			// strings.
			int sourceID = XPConvert.ToInteger(idEnum.GetCurrent());
			SearchResultSet resultSet = doSearch(sourceID, searchString, startIndex, endIndex);
			
			// A failed set is still stored below, so the view can show the per-source error next
			// to any successful results.
			if (!resultSet.isValid()) 
			{
				String msg = XPResourceManager.FormatMessage(m_asOwner.GetString(1640, "ptmsgs_portalbrowsingmsgs"),
					GetSourceName(resultSet._sourceID) + SPACE_COLON_SPACE + resultSet.GetErrorMessage());
				
				//strip a trailing html comment from the message
				int htmlCommentStart = XPStringUtility.IndexOf(msg, "<!--"); 
				// The index must be above zero, so a message that starts with the comment is left
				// intact; the timeout message built in doSearch ends with such a comment, which is
				// removed here.
				if (htmlCommentStart > 0 && XPStringUtility.EndsWith(msg,"-->"))
					msg = XPStringUtility.Substring(msg, 0, htmlCommentStart);			

				UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, msg, msg);
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			}
			// Stored under the requested id, which always-local searches also copy onto the
			// result.
			_resultSets.PutElement(new Integer(sourceID), resultSet);
		}
	}
	public void SetPageNum(int pageNum) 
	{
		m_pageNum = pageNum;
	}
	
	public void SetViewMode(String viewMode) {
		m_viewMode = viewMode;
	}
	
	/**
	 * One outgoing portal row; the disabled flag is computed once while loading and is not
	 * refreshed later.
	 */
	public static class FedPortal 
	{
		public FedPortal (int id, String name, String clsid, String identity, int webServiceID, boolean disabled) 
		{
			_id = id;
			_name = name;
			_clsid = clsid;
			_identity = identity;
			_intgrWebServiceID = webServiceID;
			_disabled = disabled;
		}	
		public int GetWebServiceID() {
			return _intgrWebServiceID;
		}
		public String GetClsid() {
			return _clsid;
		}
		public int GetID() {
			return _id;
		}
		public String GetIdentity() {
			return _identity;
		}
		public String GetName() {
			return _name;
		}
		public boolean IsDisabled() {
			return _disabled;
		}
		public String _clsid;
		public String _identity;
		public String _name;
		public int _id;
		public boolean _disabled;
			
		public int _intgrWebServiceID;
	}
	
	/**
	 * One source's search outcome: the response when valid, otherwise an error message or error
	 * link. _isLocal selects local behaviour: titles and fallback descriptions are HTML-encoded,
	 * and icons come from the result type rather than a URL field.
	 */
	public static class SearchResultSet 
	{
		public AActivitySpace m_asOwner;


		public SearchResultSet (AActivitySpace _asOwner) 
		{
			m_asOwner = _asOwner;
		}
		
		public HTMLElement GetErrorLink()
		{
			return _errorLink;
		}
	
		/**
		 * Prefers the keyword-in-context text and falls back to the plain field, encoding the
		 * fallback only for local results.
		 */
		public String GetDescription(int rank)
		{
			if (_searchResponse ==null)
				return null;
			
	        String desc = _searchResponse.GetKWICFieldsAsString(rank, 2);
	        if (null == desc)
	        {
	        	if(_isLocal)
	        	{
	        		//Kwiced search results give you html encoded strings.   Let's make the output of this not depend on whether we could kwic a string.
	        		desc = XPHttpUtility.HtmlEncode(_searchResponse.GetFieldsAsString(rank, 2));
	        	}
	        	else
	        	{
	        		desc = _searchResponse.GetFieldsAsString(rank, 2);
	        	}
	        }
	        return desc;

		}
    public String GetErrorMessage()
    {
    	return _errorMessage;
    }

		/**
		 * Looks up an icon for the result's type uuid and sets its alt text to the type's
		 * localized name; if no icon is found it asks the class type descriptor manager for the
		 * default icon of class type 18, and returns null if that manager is missing.
		 */
		public HTMLImg GetLocalResultIcon(int rank, String strLangID)
		{
			HTMLImg icon = null;

			String uuid = GetResultTypeUUID(rank);			

			if (null != uuid && 0 < uuid.length())
			{
				icon =  LansadexHelpers.GetHTMLImage(uuid, true);
				if (null != icon )
				{
					IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());
					if (null != application)
					{
						PTDocTypesVarPack varPack = (PTDocTypesVarPack)application.GetVarPackManager().GetVariablePackage("PTDocTypesVarPack");
						if (null != varPack)
						{
							String altTag = varPack.GetLocalizedName(uuid, strLangID);
							if (null != altTag && altTag.length() > 0)
								icon.SetAlt(varPack.GetLocalizedName(uuid, strLangID));
						}
					}
				}
			}
				
			
			if (null == icon) //go default
			{
				ClassTypeDescManager cdm = PTConfigHelper.GetPTClassTypeDescrManager();
				if (null != cdm)
					icon = cdm.GetDefaultIconForClassType(18, strLangID);
			}
			return icon;
		}
		/**
		 * Reads the response without a null check; GetImage checks the response before reaching
		 * this through GetLocalResultIcon.
		 */
		public String GetResultTypeUUID(int rank)
		{
			return _searchResponse.GetFieldsAsString(rank, 7); 
			
			
		}
	    /**
	     * Local results pick an icon by result type in the user's language. Remote results use an
	     * image URL field, and a URL not starting with an http or https scheme is joined to the
	     * image server root for the secured or unsecured space with no separator added. Any
	     * exception yields null, so the caller shows the default icon.
	     */
	    public HTMLImg GetImage(int rank,  AActivitySpace asOwner)
		{
			if (_searchResponse ==null)
				return null;
				
			if (_isLocal) 
			{
				String strLangID = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner );			
				return GetLocalResultIcon(rank, strLangID);
				
			}
            try {
        		String url = _searchResponse.GetFieldsAsString(rank, 53);
        		if (url == null || url.trim().equals(""))
        			return null;
        		
        		//relative urls get the image server root prefixed
        		if (url.indexOf("http:") != 0 && url.indexOf("https:") != 0)
        		{
        			ImgSvrURLHelper h = (ImgSvrURLHelper)ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString())
                        .GetCachingManager().GetEntry("ImageServerHelper");            
        			String urlroot = h.GetRootURL(asOwner.GetIsSecuredSpace());
        			url =urlroot + url;
        		}
        		HTMLImg resultImage = new HTMLImg(url, "network search result");
			    resultImage.SetUseDisplayOptionsBaseUrl(false);
			
        		return resultImage;	
            } catch (Exception e) {
        		return null;
        	}
  
		}
	
		/**
		 * Returns -1 when there is no response.
		 */
		public int GetNumTotalMatches()
		{
			if (_searchResponse ==null)
				return -1;
				
			
			return _searchResponse.GetTotalMatches();
		}
		
		/**
		 * Only local titles are encoded; remote titles are returned as the source supplied them.
		 */
		public String GetTitle(int rank)
		{
			if (_searchResponse ==null)
				return null;
				
			String title = _searchResponse.GetFieldsAsString(rank, 1);
			if (_isLocal) 
			{
				return XPHttpUtility.HtmlEncode(title);
			}
			else
				return title;
		}
		
		/**
		 * Builds one of four link forms. A URL field with popup gives a "#" anchor whose onclick
		 * opens the URL in the shared clickthrough window; without popup a plain anchor is
		 * returned. With no URL field an opener script is built from the result's class and object
		 * ids, returned as a javascript anchor without popup, or opened through window.open with
		 * popup. Single quotes are escaped so the URL cannot end the script's string literal.
		 */
		public  HTMLAnchor GetLink(int rank, boolean popup, int userID) 
		{			
			// return null to indicate no search results
			if (_searchResponse ==null)
				return null;				
			// get hyperlink
			String url = _searchResponse.GetFieldsAsString(rank, 5);					
			
			// use the opener url to generate the link when url is null
			if (url == null)
			{
				url = GetPortalObjectOpenerURL(rank, userID);
			    if (!popup)
			    {
			    	//return the opener url which executes some javascript ...
			    	try {
						return ConstructStaticHelpers.GetJavascriptAnchor(url);
					} catch (Exception e) {
						log.Error(e, "Unable to create javascript anchor for URL "+url);
						throw new XPException("Error: Unable to create javascript anchor for URL "+url, e);
					}
			    }
			}
			
			if (popup)
			{
				// clickthru's open in the searchResultClickthru named window
				try {
					HTMLAnchor anchor = new HTMLAnchor("#");
					anchor.SetOnClick("window.open('"+NavigationCommonHelpers.EscapeSingleQuotes(url)+"','searchResultClickthru'); return false;");
					return anchor;
				} catch (Exception e) {
					log.Error(e, "Unable to create javascript anchor for URL "+url);
					throw new XPException("Error: Unable to create javascript anchor for URL "+url, e);
				}
			} else return new HTMLAnchor(url);
		}
			
		public boolean isValid() {
			return _isValid;
		}
		

        public String _searchString;
	    	
		public int _sourceID;
		
		/**
		 * Inclusive range, so the number of results asked for is _endIndex + 1 - _startIndex.
		 */
		public int _startIndex;
		public int _endIndex;
		public IPTSearchResponse _searchResponse;
		public boolean _isValid = false;
		public String _errorMessage;
		public HTMLElement _errorLink = null;
		public boolean _isLocal = false;
		
		/**
		 * Takes the class id and object id from the result fields and wraps the opener script so
		 * the object opens in the same window.
		 */
		protected String GetPortalObjectOpenerURL(int rank, int userID) 
		{
			int classId = _searchResponse.GetFieldsAsInt(rank, 56);
			
			int objectId = _searchResponse.GetFieldsAsInt(rank, 51);
			
			String strClickThroughURL = 
				PTOpenerLinks.GetOpenerJSURLOpenObjID(classId, objectId, null, 2);
			
			return PTOpenerLinks.GetJSOpenInSameWindow(strClickThroughURL);
		
		}
	}
	
	/**
	 * Only an exact match on the outgoing class id returns true; the incoming class id, null and
	 * any other value all return false.
	 */
	protected boolean isOutgoingFedPortal(String clsid) 
	{
		boolean result = false;
		if (clsid != null && clsid.equals(OUTGOING_SWS_CLSID))
			result = true;
		else if (clsid != null && clsid.equals(INCOMING_SWS_CLSID))
			result = false;
		return result; 
	}
	
	
	/**
	 * Queries portal objects and keeps each outgoing row. The web service id is read inside a
	 * catch-all, so a missing or unreadable value stays 0, which CheckIfDisabled treats as having
	 * no web service. Returns the size of the table after loading.
	 */
	protected int GetAndSaveOutgoingFederatedPortals(IPTObjectManager ptOM)
	{
			
		IPTQueryResult ptQR = ptOM.Query(2424849, -1, 16, 0, -1, null);
		for (int i=0; i<ptQR.RowCount(); i++) 
		{
			String strName = ptQR.ItemAsString(i,16);
			int intgrID = ptQR.ItemAsInt(i,1);
			String strCLSID = ptQR.ItemAsString(i,65536);
			String strIdentity = ptQR.ItemAsString(i,262144);
			int intgrWebServiceID = 0;
			try
			{
				Object objWebServiceId = ptQR.ItemAsObject(i, 2097152); 
				if (null != objWebServiceId)
					intgrWebServiceID = XPConvert.ToInteger(objWebServiceId);
			}
			catch (Throwable t)
			{ 

			}
						
			if (isOutgoingFedPortal(strCLSID))
			{
				// Table and list are updated together, so a position in the list always maps to a
				// key in the table.
				boolean disabled = CheckIfDisabled(intgrWebServiceID);				
				FedPortal fedPortal = new FedPortal(intgrID, strName, strCLSID, strIdentity, intgrWebServiceID, disabled);
				_outboundFedPortals.PutElement(new Integer(intgrID), fedPortal);
				_outboundFedPortalObjectIDs.Add(new Integer(intgrID));
			}
		}
		return _outboundFedPortals.GetSize();
	}
	public boolean IsDisabled(int objectId)
	{
		FedPortal fedPortal = (FedPortal) _outboundFedPortals.GetElement(new Integer(objectId));
		if (fedPortal == null) 
			return false;
		else 
			return fedPortal.IsDisabled();
	}
	/**
	 * Queries the web service by id and reads an enabled flag from the first row; only the value 1
	 * counts as enabled. A failed read, such as no rows, is treated as enabled, and an id of 0 is
	 * never disabled. Needs the session that Init stores in temp data.
	 */
	protected boolean CheckIfDisabled(int objectIDintgr)
	{
		if(objectIDintgr == 0) //no web service to check
			return false;		
		TempDataClass tdc = (TempDataClass)GetTempData();		
		
		IPTObjectManager wsManager = tdc.m_ptSession.GetWebServices();
		Object[][] filter = LansadexHelpers.GetQueryFilter(1, 1, new Integer(objectIDintgr));
		IPTQueryResult ptQR;
		ptQR = wsManager.Query(1048576, -1, null, 0,-1, filter);
		int intgrEnabled = 0;
		try {
		intgrEnabled = ptQR.ItemAsInt(0, 1048576);	
		}
		catch (Exception e)
		{
			return false; //don't disable if we can't find out
		}
		if (intgrEnabled == 1)
			return false;			
		else 
			return true;
	}

	/**
	 * Searches this portal for one page: start index and result count are set on the session's
	 * search request, a null response becomes an invalid set with a fixed message, and any
	 * exception becomes an invalid set with a localized message.
	 */
	protected SearchResultSet doLocalSearch(String searchString, int startIndex, int endIndex)
	{
		SearchResultSet resultSet = new SearchResultSet(m_asOwner);                
       
		resultSet._isValid = false; 
				
		resultSet._searchString = searchString;
		resultSet._startIndex = startIndex;
		resultSet._endIndex = endIndex;
		resultSet._sourceID = THISPORTAL_ID;
		resultSet._isLocal = true;	
			
		try
		{
			TempDataClass tdc = (TempDataClass)GetTempData();
			IPTSearchRequest request = tdc.m_ptSession.GetSearchRequest();

			request.SetSettings(10, new Integer(startIndex));
			// Count from the inclusive range: 10 to 14 gives 14 + 1 - 10 = 5.
			request.SetSettings(11, new Integer(endIndex + 1 - startIndex));
			request.SetSettings(15, new Integer(1));
			request.SetSettings(30, Boolean.TRUE);
			request.SetSettings(17, new int[]{18});
			IPTSearchQuery q = request.CreateBasicQuery(searchString, null);
			resultSet._searchResponse = request.Search(q);
			if (resultSet._searchResponse != null) {
				resultSet._isValid = true;
			}
			else
			{
				resultSet._errorMessage ="NetworkSearchModel :  SearchRequest.Search() returned null SearchResponse";
				resultSet._isValid = false;
			}
		} catch (Exception e) {
			resultSet._errorMessage = SearchUIUtility.GetI18NException(e, m_asOwner).GetMessage();
			resultSet._isValid = false;
		}
		return resultSet;
	}
	/**
	 * Routes to doLocalSearch for always-local mode or this portal's id; otherwise opens a
	 * federated search with fresh state for this one source, runs a simple search for the page,
	 * and fetches the response with an app data object built from the application base URL.
	 */
	protected SearchResultSet doSearch(int sourceID, String searchString, int startIndex, int endIndex)
	{
		if (_tmpAlwaysDoLocalSearch) //search locally but keep the requested sourceID
		{
			SearchResultSet result = doLocalSearch(searchString, startIndex,endIndex);
			result._sourceID = sourceID;
			return result;			
		}
		if (sourceID == THISPORTAL_ID)
		{
			return doLocalSearch(searchString, startIndex,endIndex);
		}
		
		
		
		SearchResultSet resultSet = new SearchResultSet(m_asOwner);                
       
		resultSet._isValid = false; 		
		
		resultSet._searchString = searchString;
		resultSet._startIndex = startIndex;
		resultSet._endIndex = endIndex;
		resultSet._sourceID = sourceID;
			
		try
		{
			IPTState ptState = PortalObjectsFactory.CreateState();			
			TempDataClass tdc = (TempDataClass)GetTempData();
			IPTFederatedSearch ptFedSearch = tdc.m_ptFedPortalMgr.OpenFederatedSearch(1, ptState);	
			ptFedSearch.Add(sourceID);				
			ptFedSearch.ExecuteSimpleSearch(searchString, startIndex, endIndex + 1 - startIndex);		
			
			IPTState objAppDataObject = AppDataObject.GetAppDataObject(0, 0, 
							ConfigHelper.GetApplicationBaseURL(m_asOwner), m_asOwner);
			
			resultSet._searchResponse = ptFedSearch.GetSearchResult(sourceID, objAppDataObject);
			
			  if (resultSet._searchResponse != null) 
			  {
				resultSet._isValid = true;
			  }
			  else
			  {	
				// map the remote error code to a friendlier message or a configuration link
				int compCode = ptFedSearch.GetLastErrorCode(sourceID);
				// Known codes map to fixed localized strings; two codes build a preferences link
				// instead, one for user configuration and one not; one keeps the remote text in an
				// HTML comment; any other code shows the remote error text HTML-encoded.
				switch(compCode)
				{
				  case -2147204312:
					resultSet._errorMessage = m_asOwner.GetString(1581, "ptmsgs_portalbrowsingmsgs");
					break;
				  case -2147199488:
					resultSet._errorMessage = m_asOwner.GetString(1362, "ptmsgs_portalbrowsingmsgs");
					break;
				  case -2147199487:
					resultSet._errorMessage = m_asOwner.GetString(1363, "ptmsgs_portalbrowsingmsgs");
					break;
				  case -2147199486:
					resultSet._errorMessage = m_asOwner.GetString(1364, "ptmsgs_portalbrowsingmsgs");
					break;
				  case -2147199485:
					resultSet._errorMessage = m_asOwner.GetString(1365, "ptmsgs_portalbrowsingmsgs");
					break;
				  case -2147199484:
					resultSet._errorMessage = m_asOwner.GetString(1366, "ptmsgs_portalbrowsingmsgs");
					break;
				  case -2147199483:
					resultSet._errorMessage = m_asOwner.GetString(1367, "ptmsgs_portalbrowsingmsgs");
					break;
				  case -2147199482:
					// These two cases set only _errorLink and leave _errorMessage null.
					resultSet._errorLink = makeErrorLink(sourceID, false, ptFedSearch);
					break;
				  case -2147199481:
					resultSet._errorLink = makeErrorLink(sourceID, true, ptFedSearch);
					break;
				  case -2147199479:
				  {
					//timeout: keep the remote error text in an html comment
					String messageToBeCommentedOut = "<!-- " + XPHttpUtility.HtmlEncode(ptFedSearch.GetLastError(sourceID)) + " -->";
					resultSet._errorMessage = m_asOwner.GetString(1580, "ptmsgs_portalbrowsingmsgs")
					 + messageToBeCommentedOut;
					break;
				  }
						
				  default:
  					resultSet._errorMessage = XPHttpUtility.HtmlEncode(ptFedSearch.GetLastError(sourceID));
					break;
				}
				resultSet._isValid = false;
			  }
		} 
		catch (Exception e) {
			// Unlike the local path, the raw exception message is kept without localizing it.
			resultSet._errorMessage = e.getMessage();
			resultSet._isValid = false;
		}
		return resultSet;
	}	

	/**
	 * Builds an anchor to the source's web service preferences page, using page 5 for user
	 * configuration and page 7 otherwise, with the remote error text HTML-encoded as its label.
	 * Any failure, such as an unknown source id, gives an empty element.
	 */
	protected HTMLElement makeErrorLink(int sourceID, boolean userConfig, IPTFederatedSearch ptFedSearch) 
	{		
		try
		{
			int plugPage = 0;
			if (userConfig)
				plugPage = 5;
			else
				plugPage = 7;
			int webServiceID = GetSourceWebServiceID(sourceID);
			String errorLinkString = GatewayHelpers.ConstructPrefPageLink(m_asOwner, webServiceID, 0, 0, plugPage, 47);
			HTMLAnchor errorMessageLink = new HTMLAnchor(errorLinkString);
			errorMessageLink.AddInnerHTMLString(XPHttpUtility.HtmlEncode(ptFedSearch.GetLastError(sourceID)));
			return errorMessageLink;
		} catch(Exception e) {
			// Continue execution if we can't make the error link for some reason
			log.Error("Unable to provide error link for network search location corresponding to source id "+sourceID);
			return new HTMLGenericElement("");
		}
	}
	

	/**
	 * Cache entry that ties the parsed locations to a user id, so a cache left by another user is
	 * ignored.
	 */
	private static class LocationPreferences 
	{
		public int _userID;
		public XPHashtable _locationsHash;
	}

	/**
	 * Joins the ids with commas, so {"3","7"} is stored as "3,7", then clears the cache so the
	 * next read parses the new value. An exception while joining returns without saving anything.
	 */
	public void SaveLocationPreferences(String[] locationIDStrings)
	{
		XPStringBuilder sb = new XPStringBuilder();
		for (int i = 0; i < locationIDStrings.length; i++) 
		{
			try {
				if (i > 0)
					sb.Append(LOCATIONPREF_DELIMITER);
				sb.Append(locationIDStrings[i]);
			} 
			catch (Exception e) { return; }
		}	
		((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().AddPreference(NETSEARCHPREF_LOCATIONIDS, sb.ToString(), 0);
		// Blow away cache	
		m_asOwner.GetSubSession().SetAttribute(CACHEDPREFS_KEY, null);
	}	
	
	private int GetUserID()
	{
		IPTSession session =  (IPTSession)m_asOwner.GetUserSession();				
		IPTSessionInfo info = session.GetSessionInfo();
		return info.GetCurrentUserID();
	}
	
	/**
	 * Returns the chosen location ids as table keys, each mapped to 1, using the cache when it
	 * belongs to the current user. Returns null when no preference exists or any token is not an
	 * integer, and null results are not cached, so the lookup runs again next time.
	 */
	public XPHashtable GetLocationPreferencesForUser()
	{
		LocationPreferences prefs = null;
			
		Object cachedPrefs = m_asOwner.GetSubSession().GetAttribute(CACHEDPREFS_KEY);
		if (cachedPrefs != null) {
			prefs = (LocationPreferences)cachedPrefs;
			if (prefs._userID == GetUserID()) {
				// Currently logged in user already has
				// prefs cached
				return prefs._locationsHash;
			}
		}

		// Prefs were either not available or cached under
		// a prev user id; refresh prefs
		XPHashtable locationsHash = new XPHashtable();	
		// The preference value is read from row 1, column 0 of the lookup result.
		Object[][] twoDimObjArray = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().LookupPreference(NETSEARCHPREF_LOCATIONIDS, 0);
		if (twoDimObjArray == null || twoDimObjArray[1][0] == null)
			return null;
		else {
			String commaDelimitedLocations = (String)twoDimObjArray[1][0];
			XPStringTokenizer st = new XPStringTokenizer(commaDelimitedLocations, LOCATIONPREF_DELIMITER);
			while(st.HasMoreTokens()) 
			{
                String location = st.GetNextToken();
				try
		    	{				
		    		locationsHash.PutElement(new Integer(XPConvert.ToInteger(location)), new Integer(1));
		    	} catch(Exception nfe) {					
		    		return null;	            	
		    	}	            
			}
			// Cache the prefs for this user
			LocationPreferences newPrefs = new LocationPreferences();
			newPrefs._userID = GetUserID();
			newPrefs._locationsHash = locationsHash;
			m_asOwner.GetSubSession().SetAttribute(CACHEDPREFS_KEY, newPrefs);
			return locationsHash;
		}
	}
	public void SetSearchStringTruncated(boolean truncated) {
		m_searchStringTruncated = truncated;
	}
	
	public boolean GetSearchStringTruncated() {
		return m_searchStringTruncated;
	}
	
    /**
     * Resets to 5 before reading, so a missing or malformed preference leaves the default; only a
     * single-value preference is used. A null lookup result, like any other exception, is rethrown
     * as an XPException.
     */
    public void LoadNumberResults()
    {
    	try {
            //set defaults
            m_resultsPerPagePerSource = 5;

    		Object[][] idArray =((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().LookupPreference(NUM_RESULTS_PREFS_KEY, 0);
    		if ((idArray.length) > 0 && idArray[1] != null && (idArray[1].length) == 1 && idArray[1][0] != null)
    		{
    			m_resultsPerPagePerSource = XPConvert.ToInteger(idArray[1][0]);    			
    		}        
    	} catch (Exception e) {
    		throw XPException.GetInstance(e);
    	}
    	return;
    }

    public void SaveNumberResults()
    {
    	try {
    		IPTSessionInfo sessionInfo = (((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo());
    		String propVal = XPConvert.ToString(m_resultsPerPagePerSource);
    		// The old value is removed before the new one is added; LoadNumberResults only reads
    		// the preference when it holds exactly one value.
    		sessionInfo.RemovePreference(NUM_RESULTS_PREFS_KEY, 0);
    		sessionInfo.AddPreference(NUM_RESULTS_PREFS_KEY, propVal , 0);            
    	} catch (Exception e) {
    		throw XPException.GetInstance(e);
    	}
    }     

	
    /**
     * Supplies the TempDataClass instance that every GetTempData cast in this class expects; it
     * starts empty until Init fills it.
     */
    public Object GetNewTempData()
    {
    	return new TempDataClass();
    }

}
