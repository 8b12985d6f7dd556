package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTWebService;
import com.lansadex.server.impl.core.common.CharsetConverter;
import com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  This is the model class for the &lt;PW>PrefsListPlugin&lt;/P> MVC Class.
 *  
 *  The purpose of this model is to provide editing of a list of Preferences.
 *  This list can represent the following kinds of preferences:
 *      1. User Preferences
 *      2. Community Preferences
 *      3. Session Preferences
 *   
 */
public class PrefsListPluginModel extends GrowableListModel 
	implements IPrefsListPluginModelRO, IWSSubModel
{

    /**
     * Variable for our logging interface
     */
    private static OpenLogger log = OpenLogService.GetLogger(
        OpenLogService.GetComponent("Portal_Admin"), 
        "com.lansadex.portalpages.admin.editors.webservice.plugins.PrefsListPluginModel");
    
    /**
     *  MVC Class name for this model.
     */
    public static final String STR_MVC_CLASS_NAME = "PrefsListPlugin";    
    
    /**
     *  The variable that tells this class what kind of entries it will have.  USER_PREF,
     *  COMMUNITY_PREF or SESSION_PREF.
     */
    public static final int PLPM_PREFMODE_USERPREFS      = 0;    
    /**
     * The mode values are also added to m_nUniqueIDOffset. Keeping them 0 to 2 gives each list a
     * distinct ID.
     */
    public static final int PLPM_PREFMODE_COMMUNITYPREFS = 1;
    public static final int PLPM_PREFMODE_SESSIONPREFS   = 2;
    
    /**
     * Adding m_nPrefMode gives each list its own ID: 666 for user, 667 for community, 668 for
     * session.
     */
    private static final int m_nUniqueIDOffset = 666;
    
    /**
    * An IPTWebService instance
    */
	IPTWebService m_ptWebService = null;
	
    /**
     *  A string containing the a value for the main title of the list which will be
     *  displayed at the top of the screen.
     */
    public final String _PrefsListMainTitle = "";

    /**
     *  The variable that tells this class what kind of entries it will have.  USER_PREF,
     *  COMMUNITY_PREF or SESSION_PREF.
     */
    private int m_nPrefMode = PLPM_PREFMODE_USERPREFS;
    
    /**
     * For usage in the view.
     */
    private int m_nWSMode = 0;
    

    /**
     * MVC class instance creator
     * 
     * @return  A new instance of this model class associated with the requesting view.
     */
    public Object Create() 
    {
        return new PrefsListPluginModel();
    }

    /**
     *  Property accessor.  Allows the setting of the list type for this list.
     *
     *  @param  nPrefMode   The new value for m_nPrefMode.
     */
    public void SetPrefMode(int nPrefMode)
    {
        // This must be set before InitWSModel, which picks labels, the property to read and the
        // list ID from it. The value is not checked.
        m_nPrefMode = nPrefMode;
    }
    
    /**
     * See {@link GrowableListModel#DeleteRowsOnRepost}
     * 
     * Override that protects us from a situation where all the rows were deleted and
     * there are no rows displayed.  Forces a single blank row on each panel.
     * 
     * @param _htFormData A XPHashtable containing the combined values POSTed to the 
     *                    framework as a result of the form submission.
     */
    @Override
    public void DeleteRowsOnRepost(XPHashtable _htFormData)
    {
        super.DeleteRowsOnRepost( _htFormData );
        
        //  Handle case where all rows were deleted.
        String arList[] = GetListValues();
    
        // Deleting every row would leave nothing to type into, so one blank row is restored.
        if(null == arList || 0 >= arList.length)
        {
            String arBlank[] = {""};
            AddRowsToList( arBlank);
        }
    }//DeleteRowsOnRepost

    /**
	* See {@link IWSSubModel#DoTaskBeforeWSStore}
	*/
    public void DoTaskBeforeWSStore()
    {
        //  Iterate through all the array values, and make sure that they export
        //  the data to the user prefs, community prefs or session prefs fields as appropriate.
        String aGrowableArrayValues[] = GetListValues();
        XPArrayList aPrefsList = new XPArrayList();
        String strNewValue;
        int nIndex;
    	boolean bStrLocaleWasSet = false;
    	
        for(nIndex = 0; nIndex < aGrowableArrayValues.length; nIndex++)
        {
            strNewValue = aGrowableArrayValues[nIndex];
			
			// Blank and whitespace-only rows are dropped. Kept values are trimmed and
			// percent-encoded, and InitWSModel decodes them with PercentUtoBSTR.
			if(0 < strNewValue.trim().length())
			{
				// Ten extra characters is only an initial capacity. The builder grows if encoding
				// needs more.
				XPStringBuilder sEncodedPrefValue = new XPStringBuilder( strNewValue.length() + 10);
					
				// encode the value
				CharsetConverter.WSTR2PercentU(strNewValue.trim(), sEncodedPrefValue);
			
				aPrefsList.Add(sEncodedPrefValue.toString());
            }
            
            // This logs every raw row, including the blank ones skipped above.
            log.Debug("Prefslist array value: " + aGrowableArrayValues[nIndex]);
        }

        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();

        switch(m_nPrefMode)
        {
            case PLPM_PREFMODE_USERPREFS:
            	
            	WebServiceModel mParent = (WebServiceModel)m_asOwner.GetModel("WebService");
            	// In mode 6, InitWSModel hides strLocale from the editable list. It is added back
            	// here if it was stored before, so saving does not silently drop it.
            	if (6 == mParent.GetWSMode())
            	{
            		XPArrayList xpalOldPrefs = null;
            		try 
            		{
                      // A failed read is treated the same as having no earlier list.
                      xpalOldPrefs = WSModelHelper.ObjectArrayToXPArray( ptProviderInfo.ReadAsObject1DArray( "PTC_HTTPGADGET_USERPREFS" ));
            		}
            		catch (Exception e){} //just in case there is nothing there
            		
            		if (null != xpalOldPrefs && xpalOldPrefs.Contains("strLocale"))
            		{
            			bStrLocaleWasSet = true;
            		}
            		
            		// The check avoids storing strLocale twice when the user typed it in.
            		if ( bStrLocaleWasSet && ( ! aPrefsList.Contains("strLocale") ) )
            		{
            			aPrefsList.Add("strLocale");
            		}
            		
            		// continue with the store of the preferences list
            	}
                ptProviderInfo.Write("PTC_HTTPGADGET_USERPREFS", 
                                     aPrefsList.ToArray());                
                break;
            case PLPM_PREFMODE_COMMUNITYPREFS:
                ptProviderInfo.Write( "PTC_HTTPGADGET_COMMUNITYPREFS", 
                                      aPrefsList.ToArray());
                break;
            case PLPM_PREFMODE_SESSIONPREFS:
                ptProviderInfo.Write( "PTC_HTTPGADGET_SESSIONPREFS", 
                                      aPrefsList.ToArray());
                break;
            // An unknown mode writes nothing to the provider info.
            default:
                break;
        }
    }

	/**
    * See {@link IWSSubModel#DoTaskOnRemoteServerUpdate}
    */
	public void DoTaskOnRemoteServerUpdate(String strRemoteServerID,
			String strRemoteServerName, String strRemoteServerBaseURL) {

		//When the remote server is updated, this portlet does not need to do
		//anything
		
	}

	/**
    * See {@link IWSSubModel#DoTaskOnWSModeUpdate}
    */
	public void DoTaskOnWSModeUpdate(int nNewWSMode) {

		// The mode is kept only for PrefsListPluginView, which chooses its sub view from it.
		m_nWSMode = nNewWSMode;
		
	}

	/**
    * See {@link IApplicationComponent#GetName}
    */
    public String GetName()
    {
        return( STR_MVC_CLASS_NAME );
    }
    
	/**
    * See {@link IPrefsListPluginModelRO#GetPrefMode}
    */
    public int GetPrefMode()
    {
        return m_nPrefMode;
    }//GetPrefMode
		
    /**
    * See {@link IWSSubModel#GetValidationFunction}
    */
    public String GetValidationFunction()
    {
        // A null name means this section emits no client-side validation function.
        return null;
    }
    
    /**
    * For usage in the view. See {@link IPrefsListPluginModelRO#GetWSMode}
    */
    public int GetWSMode()
    {
        return m_nWSMode;
    }//GetWSMode
    
    /**
	* See {@link IWSSubModel#InitWSModel}
	*/
    public void InitWSModel(IPTWebService ptWebService)
    {
    	//Read properties from the Producer Info here, initialize the new
		//properties added specific to this Section and do any additional
		//edits if any
		m_ptWebService = ptWebService;
        
		//  Fetch a list of the preferences based on our preference mode setting, and
        //  set them into the underlying GrowableListModel for display.
        String strPrefListAddLabel  = "";    //  The label for adding a new item
        String strPrefListMainTitle = "";      // The main title of the list
        
        // An unknown mode leaves the title and add label empty.
        switch(m_nPrefMode)
        {
            case PLPM_PREFMODE_USERPREFS:
                strPrefListAddLabel = m_asOwner.GetString(1119, "ptmsgs_portaladminmsgs" );
                strPrefListMainTitle = m_asOwner.GetString(1116, "ptmsgs_portaladminmsgs" );
                break;
            case PLPM_PREFMODE_COMMUNITYPREFS:
                strPrefListAddLabel = m_asOwner.GetString(1120, "ptmsgs_portaladminmsgs" );
                strPrefListMainTitle = m_asOwner.GetString(1117, "ptmsgs_portaladminmsgs" );
                break;
            case PLPM_PREFMODE_SESSIONPREFS:
                strPrefListAddLabel = m_asOwner.GetString(2798, "ptmsgs_portaladminmsgs" );
                strPrefListMainTitle = m_asOwner.GetString(2799, "ptmsgs_portaladminmsgs" );
                break;
            default:
                break;
        }
        
		//  Use the parent call to set up the GrowableListModel instance.
        super.InitializeGrowableList(strPrefListMainTitle,strPrefListMainTitle, 
                                         PTImageType.ICON_PREFS, 
                                         strPrefListAddLabel, 
                                         m_nUniqueIDOffset + m_nPrefMode);
        
        //  There will be a delete icon
        this.SetDefaultValue("");
        // An empty default value matches the blank rows that DoTaskBeforeWSStore skips on save.
        this.SetDeleteIcon(PTImageType.ACTION_DELETE);

		//Initialize the properties here
		IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();

        //  with the data for the list
		Object[] aPrefsList;
		
        switch(m_nPrefMode)
        {
            case PLPM_PREFMODE_USERPREFS:
            	
            	aPrefsList = ptProviderInfo.ReadAsObject1DArray( "PTC_HTTPGADGET_USERPREFS");
            	
            	WebServiceModel mParent = (WebServiceModel)m_asOwner.GetModel("WebService");
            	// In mode 6, strLocale is kept out of the editable rows. DoTaskBeforeWSStore
            	// restores it on save.
            	if (6 == mParent.GetWSMode())
            	{
            		XPArrayList xpalPrefsList = WSModelHelper.ObjectArrayToXPArray( aPrefsList );
            		if ( null != xpalPrefsList && xpalPrefsList.GetSize() > 0 )
            		{
            			int nLocaleIndex = xpalPrefsList.IndexOf("strLocale");
            			
            			// IndexOf returns -1 when the name is absent, and only the first
            			// occurrence is removed.
            			if (nLocaleIndex >= 0 && nLocaleIndex < xpalPrefsList.GetSize())
            			{
            				xpalPrefsList.RemoveAt(nLocaleIndex);
            			}
            		}
            		
            		aPrefsList = xpalPrefsList.ToArray();
            	}
                
            	break;
            	
            case PLPM_PREFMODE_COMMUNITYPREFS:
            	
                aPrefsList =  ptProviderInfo.ReadAsObject1DArray( "PTC_HTTPGADGET_COMMUNITYPREFS");
                
                break;
                
            // Session mode and any unknown mode both read the session list, although
            // DoTaskBeforeWSStore writes nothing for an unknown mode.
            default:
            	
                aPrefsList =  ptProviderInfo.ReadAsObject1DArray( "PTC_HTTPGADGET_SESSIONPREFS");
                
                break;
        }
        
        if(null != aPrefsList && aPrefsList.length > 0)
        {
			String[] astrPrefsList = new String[aPrefsList.length];
			int nIndex;

			for(nIndex = 0; nIndex < aPrefsList.length; nIndex++)
			{
				// Stored names are percent-encoded, so each is decoded before being shown for
				// editing.
				String strPrefName = XPConvert.ToString( aPrefsList[nIndex] );
				XPStringBuilder xpsbDecodedPrefName = new XPStringBuilder(strPrefName.length()+10);
				
				CharsetConverter.PercentUtoBSTR(strPrefName, xpsbDecodedPrefName);

				astrPrefsList[nIndex] = xpsbDecodedPrefName.toString();
			}
		
            this.AddRowsToList( astrPrefsList );
        }

        //  Always finish with a blank row for a new entry
        String arBlank[] = {""};
        // A trailing blank row is always offered. Rows left empty are ignored when saving.
        AddRowsToList( arBlank);

    }
    
}
