package com.lansadex.portalpages.browsing.portalsettings.search;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.pei.ISearchSettingActions;
import com.lansadex.portaluiinfrastructure.search.ReorganizationViewHelper;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.uiinfrastructure.web.IApplication;

public class SearchSettingsModel extends EditorModel implements ISearchSettingsModelRO
{
	//members
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
    "com.lansadex.portalpages.browsing.portalsettings.search.SearchSettingsModel");

	public static final String STR_MVC_CLASS_NAME = "SearchSettings" ;
	
	public static final int RETURNED_CARDS			 	= 0;
	public static final int RETURNED_FOLDERS	 		= 1;
	public static final int RETURNED_USERS 				= 2;
	public static final int RETURNED_COMMUNITIES 		= 3;
	public static final int RETURNED_PORTLETS 			= 4;
	public static final int RETURNED_COLLAB 			= 5;
	public static final int RETURNED_CONTENT 			= 6;
	public static final int RETURNED_PAGES 				= 7;
	/**
	 * This must equal the number of type constants above. Each constant is both an array index and
	 * a bit position, from 0 to 7.
	 */
	public static final int RETURNED_OBJTYPE_ARRAY_SIZE	= 8;

	private boolean[] _returnedObjectTypes;
	
	/* format:
	 * _savedSearches[m][n]
	 * 
	 * m = 0: search name
	 * m = 1: search value
	 * n : each saved search
	 *  */
	private Object[][] _savedSearches;
	/**
	 * This holds the saved-search list as the editor loaded it, before any SavePage edit. Finish
	 * uses its names to delete the old preferences.
	 */
	private Object[][] _startingSavedSearches;
	
	//whether to limit this user to the portal default language, or send up multiple VCs for mlt
	private boolean _restrictToDefaultLanguage;
	
	//how many objects to show per results page
	private int _pageSize;
	
	// Search setting action PEIs
    private IXPCollection    _searchPEIs       = null;
    private boolean          _loadedPEIs       = false;
	//URL of the previous activity space, set in Init
	private String m_strPreviousURL;
	
	//the Collab Portlet overlaps the Collab Person and Collab Community types.
	//if it is not enabled, we assume it is not installed and hide it when relevant.
	private boolean _collabIsInstalled = false;
	
	//categorization options
	//map from pn string to dn string
	private String[][] _groupByOptions = null;
	private String _preferredGroupBy = null;

	public boolean CheckEditorAccessAndStart(XPHashtable formData)
	{
		try
		{
			IPTSession session = (IPTSession)m_asOwner.GetUserSession();
			IPTSessionInfo sessionInfo = session.GetSessionInfo();
			_pageSize = GetIntSetting(sessionInfo, "searchPageSize", 10);
			
			//limit by locale returns true and false. default is false
			int limitFlag = GetIntSetting(sessionInfo, "searchLimitByLocale", 0);
			_restrictToDefaultLanguage = (limitFlag != 0);
			
			//object type restrictions defaults to on, so true == don't filter on this object type
			int objectTypeBitmask = GetIntSetting(sessionInfo, "searchObjectTypes", 0);
			_returnedObjectTypes = new boolean[RETURNED_OBJTYPE_ARRAY_SIZE];
        	// The bit doubles each pass, so index j maps to 1 << j.
        	int bit = 0x01;
        	for(int j = 0; j < RETURNED_OBJTYPE_ARRAY_SIZE; j++)
        	{
        		// Each bit in the stored mask marks a type that is filtered out, so a clear bit
        		// means the type is returned. For example, a mask of 0x05 hides cards (bit 0) and
        		// users (bit 2) and returns the other six; the default of 0 returns all eight.
        		_returnedObjectTypes[j] = (0 == (objectTypeBitmask & bit));
        		bit <<= 1;
        	}
			
	        //format: Object[][] = ["name1", "name2"]["value1", "value2"]
			_savedSearches = sessionInfo.LookupPreferences(null, 4);
			_startingSavedSearches = null;

			//are there any collab portlets installed
    	    IPTServerConfigSettings ptSC = (IPTServerConfigSettings)session.OpenGlobalObject(53, false);
    	    // A nonzero setting is taken to mean collab is installed.
    	    _collabIsInstalled = (0 != ptSC.GetSettingAsInt(69));
    	    
    	    _preferredGroupBy = GetStringSetting(sessionInfo, "searchGroupBy", null);
    	    
    	    // The three built-in options occupy rows 0–2, and custom fields are appended from row
    	    // 3. With two custom fields, there are 5 rows.
    	    int numPossibleGroupBy = 3;
    	    String[][] customGroupBy = ReorganizationViewHelper.GetCustomCategorizationFields();
    	    if(null != customGroupBy)
    	    {
    	    	numPossibleGroupBy += customGroupBy.length;
    	    }
    	    
    	    _groupByOptions = new String[numPossibleGroupBy][2];
    	    _groupByOptions[0][0] = "lastmodified";
    	    _groupByOptions[0][1] = m_asOwner.GetString(820, "ptmsgs_portalbrowsingmsgs");
    	    
    	    _groupByOptions[1][0] = "ancestors";
    	    _groupByOptions[1][1] = m_asOwner.GetString(821, "ptmsgs_portalbrowsingmsgs");
    	    
    	    _groupByOptions[2][0] = "subtype";
    	    _groupByOptions[2][1] = m_asOwner.GetString(822, "ptmsgs_portalbrowsingmsgs");
    	    
    	    if(null != customGroupBy)
    	    {
    	    	for(int j = 0; j < customGroupBy.length; j++)
    	    	{
    	    		_groupByOptions[3+j][0] = customGroupBy[j][0];
    	    		_groupByOptions[3+j][1] = customGroupBy[j][1];
    	    	}
    	    }
    	    
    	    // This must run after _groupByOptions is built, because the check walks that array.
    	    verifyValidityOfGroupBy();

		}
		catch(Exception e)
		{
			UIError err = new UIError(UIErrorLevel.SERIOUS,
                    UIErrorScope.CURRENT_USER,
                    e, m_asOwner.GetString(1036,"ptmsgs_portalbrowsingmsgs"),
                    m_asOwner.GetString(1036,"ptmsgs_portalbrowsingmsgs"));

            UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
		
		// This returns true even after an exception; the failure reaches the user only through the
		// raised error.
		return true;
	}
	
	//constructor
	public SearchSettingsModel()
	{
	}

	public Object Create()
	{
		return new SearchSettingsModel();
	}
	
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
        //get the previous URL
        m_strPreviousURL = HTMLConstructHelpers.GetPreviousSpaceURL(m_asOwner);
	}

	public void Finish()
	{
		try
		{
			IPTSessionInfo sessionInfo =
				((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo();

			sessionInfo.AddPreference("searchPageSize", _pageSize, 0);
			//limit by locale returns true and false. default is off.
			if(_restrictToDefaultLanguage)
			{
				sessionInfo.AddPreference("searchLimitByLocale", 1, 0);
			}
			else
			{
				sessionInfo.AddPreference("searchLimitByLocale", 0, 0);
			}
			
			int objectTypeBitmask = 0;
			int bit = 0x01;
			for(int j = 0; j < RETURNED_OBJTYPE_ARRAY_SIZE; j++)
			{
				// This is the inverse of the load loop: an unchecked type sets its bit. With only
				// cards and users unchecked, the saved mask is 0x01 | 0x04 = 0x05.
				if(!_returnedObjectTypes[j]) //both defaults > true && the hidden checkbox html pattern
				{
					objectTypeBitmask |= bit;
				}
				bit <<= 1;
			}
			sessionInfo.AddPreference("searchObjectTypes", objectTypeBitmask, 0);
			
			//remove the old value; only re-add it when a grouping is chosen
			sessionInfo.RemovePreference("searchGroupBy", 0);
			if(null != _preferredGroupBy)
			{
				sessionInfo.AddPreference("searchGroupBy", _preferredGroupBy, 0);
			}
			sessionInfo.RemovePreference("GroupBySearchPrefs", 0);
			
			//remove all current saved searches and re-add our list of them
			if(null != _startingSavedSearches)
			{
				//have to coerce the array
				String[] oldSavedSearchNames =  new String[_startingSavedSearches[0].length];
				for(int j = 0; j < _startingSavedSearches[0].length; j++)
				{
					// RemovePreferences takes a String[], so the Object names are copied out one
					// by one.
					oldSavedSearchNames[j] = (String)_startingSavedSearches[0][j];
				}
				// Old names are removed before the current list is assigned. Without this, renamed
				// or deleted searches would stay stored under their previous names.
				sessionInfo.RemovePreferences(oldSavedSearchNames, 4);
			}
			sessionInfo.AssignPreferences(_savedSearches, false, 4);
			
	        //Notify saved search PEIs
	        if (_savedSearches == null)
	        {
	            // nothing to set
	        }
	        else
	        {
	            String[] aSearchNames = new String[_savedSearches[0].length];
	            for (int i = 0; i < _savedSearches[0].length; i++)
	            {
	                if (null != _savedSearches[0][i])
	                {
	                    aSearchNames[i] = (String) _savedSearches[0][i];
	                }
	                else
	                {
	                    // A null name is sent to the PEIs as "", so they never receive a null
	                    // entry.
	                    aSearchNames[i] = "";
	                }
	            }
	            DoAfterModifyDeleteSSPEI(aSearchNames);
	        }
			
			//remove the cached banner search preferences from the session
			m_asOwner.GetSubSession().RemoveAttribute("BannerSearchPreferences");
		}
		catch(Exception e)
		{
			UIError err = new UIError(UIErrorLevel.SERIOUS,
                    UIErrorScope.CURRENT_USER,
                    e, m_asOwner.GetString(1037,"ptmsgs_portalbrowsingmsgs"),
                    m_asOwner.GetString(1037,"ptmsgs_portalbrowsingmsgs"));

            UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public int GetPageSize()
	{
		return _pageSize;
	}
	
	public boolean[] GetReturnedObjectTypes()
	{
		return _returnedObjectTypes;
	}
	
    public String GetPreferredGroupBy() {
		return _preferredGroupBy;
	}

	public String[][] GetPossibleGroupBy() {
		return _groupByOptions;
	}
    
    public Object[][] GetSavedSearches() {
		return _savedSearches;
	}

	/**
	 * This always returns null; only the default-language or all-languages choice is offered.
	 */
	public String[] GetSpecificLanguagesReturned() {
		//show none. either default or all.
		return null;
	}

	public boolean IsRestrictedToDefaultLanguage() {
		return _restrictToDefaultLanguage;
	}

	public boolean IsCollabInstalled() {
		return _collabIsInstalled;
	}

	public int SavePage(String strPageName, XPHashtable form) {
		//clear ui page errors
		IXPEnumerator errors = UIErrorHandler.GetErrors(m_asOwner.GetSubSession(),
				m_asOwner.GetApplication(),m_asOwner,true,false);

		// Errors raised by an earlier submit are cleared first, so only this submit's problems are
		// shown.
		while (errors.MoveNext())
		{
			UIError pte = (UIError)errors.GetCurrent();
			UIErrorHandler.ClearError(pte,m_asOwner.GetSubSession(),m_asOwner.GetApplication());
		}
		// Other page names change nothing and report 1.
		if(strPageName.equals(STR_MVC_CLASS_NAME))
		{
			String limitByLocale = GetFormElement(form, "in_ra_limitbylocale");
			// Only "y" enables the restriction. A missing element yields "" and so disables it.
			_restrictToDefaultLanguage = (limitByLocale.equals("y"));
			
			String pageSize = GetFormElement(form, "in_se_pagesize");
			// Only 10, 20, 50 and 100 are accepted. Any other value is logged and returns 2
			// without raising a UI error, and the locale choice read above is already applied.
			if(pageSize.equals("10"))
			{
				_pageSize = 10;
			}
			else if(pageSize.equals("20"))
			{
				_pageSize = 20;
			}
			else if(pageSize.equals("50"))
			{
				_pageSize = 50;
			}
			else if(pageSize.equals("100"))
			{
				_pageSize = 100;
			}
			else
			{
				log.Error("invalid setting for pagesize: " + pageSize);
				return 2;
			}
			
			_preferredGroupBy = GetFormElement(form, "in_se_groupby");
			// A submitted value that matches no option key is reset to null here.
			verifyValidityOfGroupBy();
			
			// An unchecked checkbox is absent from the form, so key presence alone means the box
			// was checked.
			_returnedObjectTypes[RETURNED_CARDS] = form.ContainsKey("in_cb_ret_cards");
			_returnedObjectTypes[RETURNED_FOLDERS] = form.ContainsKey("in_cb_ret_folders");
			_returnedObjectTypes[RETURNED_USERS] = form.ContainsKey("in_cb_ret_users");
			_returnedObjectTypes[RETURNED_COMMUNITIES] = form.ContainsKey("in_cb_ret_communities");
			_returnedObjectTypes[RETURNED_PORTLETS] = form.ContainsKey("in_cb_ret_portlets");
			_returnedObjectTypes[RETURNED_COLLAB] = form.ContainsKey("in_cb_ret_collab");
			_returnedObjectTypes[RETURNED_CONTENT] = form.ContainsKey("in_cb_ret_content");
			_returnedObjectTypes[RETURNED_PAGES] = form.ContainsKey("in_cb_ret_pages");

			boolean choseAtLeastOne = false;
			for(int j = 0; j < RETURNED_OBJTYPE_ARRAY_SIZE; j++)
			{
				if(_returnedObjectTypes[j])
				{
					choseAtLeastOne = true;
					break;
				}
			}
			//throw error in view if none of the types are selected
			if(!choseAtLeastOne)
			{
                UIError err = new UIError(UIErrorLevel.FRIENDLY,
                        UIErrorScope.CURRENT_USER,
                        null, m_asOwner.GetString(1035,"ptmsgs_portalbrowsingmsgs"),
                        m_asOwner.GetString(1035,"ptmsgs_portalbrowsingmsgs"));

                UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				return 2;
			}
			
			// This is forced after the at-least-one check. When collab is hidden, its bit is never
			// set, so it is never filtered.
			if(!IsCollabInstalled())
			{
				//collab is not installed, so don't filter on it
				_returnedObjectTypes[RETURNED_COLLAB] = true;
			}
			
			//saved searches: first, detect if any are being deleted and
			//notify the PEIs, then rebuild the array without them
			if((null != _savedSearches)&&(null != _savedSearches[0])&&(0 < _savedSearches[0].length))
			{
				//first pass: count the saved searches that remain
				int ssCount = _savedSearches[0].length;
				for(int j = 0; j < _savedSearches[0].length; j++)
				{
					// A present "in_cb_ss_" + j key marks saved search j, by its index in
					// _savedSearches, for deletion.
					if(form.ContainsKey("in_cb_ss_" + j))
					{
					    SavedSearchData ssd = new SavedSearchData((String)_savedSearches[0][j], (String)_savedSearches[1][j]); 
				        // The PEIs are told about each deletion here, before the rename checks
				        // below. They are notified even when SavePage later returns 2 for an empty
				        // or duplicate name.
				        DoBeforeDeleteSSPEI(ssd);
				        ssCount--;
					}
				}
				
				if(0 == ssCount)
				{
					// When every saved search is deleted, the working list becomes null, but the
					// old list is still kept so Finish removes all of its names.
					if(null == _startingSavedSearches)
					{
						_startingSavedSearches = _savedSearches;
					}
					_savedSearches = null;
					
					return 1;
				}
				
				//second pass: given ssCount as the length of our array, construct it
				//and modify names according to data in the form
				Object[][] newSavedSearches = new Object[2][ssCount];
				int ssIdx = 0;
				
				boolean duplicates = false;
				boolean emptyStr = false;
				
				for(int j = 0; j < _savedSearches[0].length; j++)
				{
					if(!form.ContainsKey("in_cb_ss_" + j))
					{
						// This assumes the element is a non-empty String[]. Only a null first
						// entry is handled, and it is treated as an empty name.
						String newName = ((String[])form.GetElement("in_tx_ss_" + j))[0];
						if(null == newName)
						{
							emptyStr = true;
							newName = "";
						}
						newName = newName.trim();
						if(0 == newName.length())
						{
							emptyStr = true;
						}
						newSavedSearches[0][ssIdx] = newName;
						
						//detect duplicates
						for(int k = 0; k < ssIdx; k++)
						{
							// A trimmed name is compared only against names already placed in the
							// new array. On a clash, the later entry keeps its original name, so
							// renaming "b" to "a" when an earlier "a" remains leaves "b" in place
							// and flags an error.
							if(newName.equals(newSavedSearches[0][k]))
							{
								duplicates = true;
								//keep the original name
								newSavedSearches[0][ssIdx] = _savedSearches[0][j];
							}
						}

						newSavedSearches[1][ssIdx] = _savedSearches[1][j];
						ssIdx++;
					}
				}
				
				// The edited list replaces the working copy before validation, so an error page
				// shows the user's edits. The originally loaded list is kept in
				// _startingSavedSearches so that Finish can remove every old name.
				if(null == _startingSavedSearches)
				{
					_startingSavedSearches = _savedSearches;
				}
				_savedSearches = newSavedSearches;
				
				if(emptyStr)
				{
	                UIError err = new UIError(UIErrorLevel.SERIOUS,
	                        UIErrorScope.CURRENT_USER,
	                        m_asOwner.GetString(1861,"ptmsgs_portalbrowsingmsgs"),
	                        m_asOwner.GetString(1861,"ptmsgs_portalbrowsingmsgs"));

	                UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
	                return 2;
				}
				
				if(duplicates)
				{
	                UIError err = new UIError(UIErrorLevel.SERIOUS,
	                        UIErrorScope.CURRENT_USER,
	                        m_asOwner.GetString(1038,"ptmsgs_portalbrowsingmsgs"),
	                        m_asOwner.GetString(1038,"ptmsgs_portalbrowsingmsgs"));

	                UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					return 2;
				}
			}
			
			return 1;

		}
		return 1;
	}
	
	public Redirect GetRedirectAfterFinish()
	{
		Redirect myRedirect;
		// Outside the standard access style, the user returns to the URL captured in Init.
		if (m_asOwner.GetIsAccessStyleStandard())
		{
			myRedirect = super.GetRedirectAfterFinish();
		}
		else
		{
			myRedirect = new Redirect();

			//this is not an error redirect
			myRedirect.SetIsErrorRedirect(false);

			//send the user back to the previous link
			myRedirect.SetLinkToExternalURL(m_strPreviousURL);  
		}

		return myRedirect;
	}

	//helpers

	private String GetFormElement(XPHashtable form, String name)
	{
		//assume we actually have an array
		String[] data = (String[])form.GetElement(name);
		// A missing or empty element is logged and yields "", so callers can call equals on the
		// result without a null check.
		if((null != data)&&(0 != data.length))
		{
			return data[0];
		}
		
		//should never happen but let's complain about it if it does.
		log.Error("could not find element " + name + " in form");
		return "";
	}
	
	private void verifyValidityOfGroupBy()
	{
		//now we need to verify whether the current value for _preferredGroupBy 
		//actually exists in this list of choices
		//it's possible that we do not retain the preferred setting, as the
		//available categorization options come and go.
		if(null != _preferredGroupBy)
	    {
			boolean preferredGroupByIsValid = false;
			for(int j = 0; j < _groupByOptions.length; j++)
	    	{
	    		if(_preferredGroupBy.equals(_groupByOptions[j][0]))
	    		{
	    			preferredGroupByIsValid = true;
	    			break;
	    		}
	    	}
	    	
	    	if(!preferredGroupByIsValid)
		    {
	    		_preferredGroupBy = null;
		    }
	    }
	}
	
	private int GetIntSetting(IPTSessionInfo sessionInfo, String settingName, int def)
	{
		int r = def;	
		
		Object[][] setting = sessionInfo.LookupPreference(settingName, 0);
		if(null != setting)
		{
			// A preference comes back as [names][values], so [1][0] is the first value. A missing
			// preference or a null value keeps the default.
			Object o = setting[1][0];
			if(null != o)
			{
				r = XPConvert.ToInteger(o);
			}
		}
		
		return r;
    }
    
    private String GetStringSetting(IPTSessionInfo sessionInfo, String settingName, String def)
    {
    	String r = def;	
		
		Object[][] setting = sessionInfo.LookupPreference(settingName, 0);
		if(null != setting)
		{
			Object o = setting[1][0];
			if(null != o)
			{
				r = XPConvert.ToString(o);
			}
		}
		
		return r;
    }
    
    protected void DoBeforeDeleteSSPEI(SavedSearchData ssd)
    {
        LoadSearchPEIs();
        if (null != _searchPEIs)
        {
            IXPEnumerator e = _searchPEIs.GetEnumerator();
            while (e.MoveNext())
            {
                ISearchSettingActions pei = (ISearchSettingActions) e.GetCurrent();
                pei.OnBeforeRemoveSavedSearch(m_asOwner, (IPTSession)m_asOwner.GetUserSession(), ssd);
            }
        }
    }

    protected void DoAfterModifyDeleteSSPEI(String[] aSavedSearches)
    {
        LoadSearchPEIs();
        if (null != _searchPEIs)
        {
            IXPEnumerator e = _searchPEIs.GetEnumerator();
            while (e.MoveNext())
            {
                ISearchSettingActions pei = (ISearchSettingActions) e.GetCurrent();
                pei.OnAfterModifyOrRemoveSavedSearch(m_asOwner, (IPTSession)m_asOwner.GetUserSession(), aSavedSearches);
            }
        }
    }

    /**
     * Loads the search setting action PEIs for the application
     */
    private void LoadSearchPEIs()
    {
        if (_loadedPEIs)
        {
            return;
        }

        // The flag is set before the cache lookup. If the entry is absent, _searchPEIs stays null
        // and no retry happens for this model.
        _loadedPEIs = true;
        IApplication application = m_asOwner.GetApplication();
        Object[] actions = (Object[]) application.GetCachingManager().GetEntry("SearchSettingActions");
        // If the PEIs have been cached then proceed.
        if (null != actions)
        {
            // Allocate a list to hold the PEIs
            _searchPEIs = new XPArrayList();

            // Check each one to make sure that it implements the search setting actions
            // interface.
            for (int x = 0; x < actions.length; x++)
            {
                Object oAction = actions[x];
                // Entries that are null or don't implement ISearchSettingActions are skipped with
                // a warning, so one bad entry doesn't block the others.
                if ((null != oAction) && (oAction instanceof ISearchSettingActions))
                {
                    _searchPEIs.Add(oAction);
                }
                else
                {
                    log
                        .Warn("SearchSettingsModel.LoadBannerSearchPEIs: element "
                            + XPConvert.ToString(x)
                            + " is not an instance of ISearchSettingsActions");
                }
            }
        }
    }
}
