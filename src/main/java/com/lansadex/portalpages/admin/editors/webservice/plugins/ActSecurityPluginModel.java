package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portalpages.admin.editors.group.SelectActivityRightsModel;
import com.lansadex.portalpages.admin.editors.webservice.IWSSubModel;
import com.lansadex.portalpages.admin.editors.webservice.WSModelHelper;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceEditorAS;
import com.lansadex.portalpages.admin.editors.webservice.WebServiceModel;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.server.IPTWebService;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Edits the activity rights stored on the web service as an array of right URIs. Only rights the
 * current user can access are listed. The rest are kept aside and written back unchanged on store.
 */
public class ActSecurityPluginModel extends SelectActivityRightsModel implements 
                                                                IActSecurityPluginModelRO, 
                                                                IWSSubModel
{
 
    public static final String STR_MVC_CLASS_NAME = "ActSecurityPlugin";

    /**
     * Passed to InitializeSelectList as the unique ID offset for this list.
     */
    private static final int m_nUniqueIDOffset = 636;

    
    // Members
    IPTWebService   m_ptWebService = null;
    /**
     * Filled in InitWSModel with stored URIs the user cannot access. It is never cleared, so a
     * second InitWSModel appends again; the Contains check on store keeps the saved array free of
     * duplicates.
     */
    private XPArrayList m_xpalURI_RightsNotForDisplay = new XPArrayList(); 
  
    //////////////////////////////////////////////////////////////////////////////
    ////  WebService Primitives
    //
    /**
     * Factory for a new instance
     */
    public Object Create()
    {
        return new ActSecurityPluginModel();
    }
    
    /**
     * Called before the wizard commits changes to all models
     * Push items back to WS Bag
     * 
     * Def: Item access rights are saved in the persisted bag
     *       as a string array of Activity Right URIs
     * 
     * @return void
     */
    public void DoTaskBeforeWSStore()
    {
        // Rights are queried again here, so IDs are mapped back to URIs using the access list
        // current at store time.
        IPTSession         ptSession = ((WebServiceModel)((WebServiceEditorAS) m_asOwner).GetModel( "WebService")).GetPTSession();
        IPTSessionInfo     ptSessionInfo = ptSession.GetSessionInfo();
        IPTQueryResult     ptQRRightsIHaveAccessTo = ptSessionInfo.QueryActivityRights();

        // The url right array to save
        XPArrayList xpalURI_RightsToStore = new XPArrayList();
        
        //    Save corresponding URIs for all the IDs in the list for the rights that the user can select 
        PTGrowableSortedArrayWrapper saData = GetItems();    
        // Column 2 holds the right ID, matching the layout built in InitWSModel. A value that
        // cannot be converted becomes -1.
        for ( int nRights = 0; nRights < saData.GetCount(); nRights++)
        {
            int nCurrentRightID = WSModelHelper.ObjectToInt( saData.GetItem(nRights,2), -1);        // Cols the ID col, 2

            // Load assoc URI
            String strCurrentSelectedURI = GetURIFromObjectID(ptQRRightsIHaveAccessTo, nCurrentRightID); 
            // An ID with no matching row gives "", and that entry is dropped.
            if ( null != strCurrentSelectedURI && strCurrentSelectedURI.length() > 0 )
            {
                // Add to URIs to save
                xpalURI_RightsToStore.Add( strCurrentSelectedURI);
            }
        }
        
        // Add anything in the array that was not selectable so data gets saved
        int nAccessibleRightsCount = m_xpalURI_RightsNotForDisplay.GetSize();
        for ( int nInAccessibleRights = 0; nInAccessibleRights < nAccessibleRightsCount; nInAccessibleRights++)
        {   
            String strCurrentInAccessibleRight = (String) m_xpalURI_RightsNotForDisplay. GetElement(nInAccessibleRights);
            // Hidden rights are added after the selected ones, skipping any already present.
            if ( !xpalURI_RightsToStore.Contains(strCurrentInAccessibleRight) )
            {
                xpalURI_RightsToStore.Add( strCurrentInAccessibleRight);
            }
        } 
        
        // Write into the bag
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        // Replaces the whole stored array. Rights removed from the list are no longer saved.
        ptProviderInfo.Write( "PTC_HTTPGADGET_ACTIVITYRIGHTS", xpalURI_RightsToStore.ToArray());
    }
    
    /**
    * Update Remote Server
    * No-Op: No settings values associated with this section
    *      
    * @param   strRemoteServerID -- ID of new remote server
    * @param   strRemoteServerName -- New remote server name
    * @param   strRemoteServerBaseURL -- new base URL
    */
   public void DoTaskOnRemoteServerUpdate(String strRemoteServerID, String strRemoteServerName, String strRemoteServerBaseURL)
   {
   }
    
    /**
     * Adjust to new WS mode 
     * 
     * @param nNewWSMode new value
     */
    public void DoTaskOnWSModeUpdate(int nNewWSMode) 
    {}
    
    /**
     * Returns the class name of this model
     * 
     * @return String
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Returns the validation function name
     * 
     * This section has no client validation function
     */   
    public String GetValidationFunction() 
    {
        // Null means this section has no client-side validation function.
        return null;
    }  
    
    /**
     * Called on a new editor wizard, now that a WebService is present
     * 
     * Sets up the select list and fills it with the rights
     *      stored on the web service
     * 
     * @param ptWebService The WS
     */
    public void InitWSModel(IPTWebService ptWebService)
    {
        // Keep the web service reference
        m_ptWebService = ptWebService;
       
        // adding the list properties
        InitializeSelectList( m_asOwner.GetString(1019, "ptmsgs_portaladminmsgs"),
                              m_asOwner.GetString(1020, "ptmsgs_portaladminmsgs"),
                              PTImageType.ICON_ACTIVITY_RIGHT,
                              m_asOwner.GetString(1021, "ptmsgs_portaladminmsgs"),
                              new int[]{},  // sortable columns 
                              m_nUniqueIDOffset,    
                              false);   /* hideCheckBoxes */
        super.SetEmptyListMessages( m_asOwner.GetString(1022, "ptmsgs_portaladminmsgs"),
                                    m_asOwner.GetString(1023, "ptmsgs_portaladminmsgs"));
                  
                
        // Load in simple array of selected Activity Right URI handles
        IXPPropertyBag ptProviderInfo = m_ptWebService.GetProviderInfo();
        Object[] aRightsFromWS = ptProviderInfo.ReadAsObject1DArray( "PTC_HTTPGADGET_ACTIVITYRIGHTS");
        XPArrayList xpalURI_RightsFromWS = WSModelHelper.ObjectArrayToXPArray(aRightsFromWS);
        
        // prepare IPTQueryResult reference
        IPTSession ptSession = ((WebServiceModel)((WebServiceEditorAS) m_asOwner).GetModel( "WebService")).GetPTSession();
        IPTSessionInfo     ptSessionInfo = ptSession.GetSessionInfo();
        IPTQueryResult     ptQRRightsIHaveAccessTo = ptSessionInfo.QueryActivityRights();

        // Second stage filter: Only display rights that are in the intersection of the array and the user's rights
        // -- Preserve in class the rest so they are stored back unchanged
        XPArrayList xpalURI_RightsToDisplay = new XPArrayList();
        // Stored order is kept in both the displayed and hidden lists.
        for ( int nIndex = 0; nIndex < xpalURI_RightsFromWS.GetSize(); nIndex++)
        {
            String strURI_CurrentRightFromWS = (String) xpalURI_RightsFromWS.GetElement(nIndex);
            // compareTo requires an exact, case-sensitive URI match. If the query result is null,
            // every stored right goes to the hidden list.
            if ( CanSelectAccessRight(ptQRRightsIHaveAccessTo, strURI_CurrentRightFromWS) )
            {
                // Add to rights to display
                xpalURI_RightsToDisplay.Add(strURI_CurrentRightFromWS);
            }
            else  
            {
                m_xpalURI_RightsNotForDisplay.Add(strURI_CurrentRightFromWS);
            }
        }
        
       // Convert highly filtered array into one suitable for the class
        int nRightsCount = xpalURI_RightsToDisplay.GetSize();
        // Four columns per row; column 0 stays null. With no displayable rights the list is empty.
        Object[][]  arRightsToDisplay = new Object[nRightsCount][4];
        for ( int nSelectIndex = 0; nSelectIndex < nRightsCount; nSelectIndex++)
        {
            String strCurrentURIForDisplay = (String) xpalURI_RightsToDisplay.GetElement(nSelectIndex);
            // Every URI here already matched a row of the same query result, so these lookups find
            // it and the -1 / "" fallbacks do not apply.
            int nCurrentActivityID = GetObjectIDFromURI(ptQRRightsIHaveAccessTo, strCurrentURIForDisplay);
            String sCurrentRightName = GetNameFromURI(ptQRRightsIHaveAccessTo, strCurrentURIForDisplay);
            
            // Column 0 stays empty; 1 is the object type, 2 the ID, 3 the name
            arRightsToDisplay[nSelectIndex][1] = new Integer(6);
            // This ID is what DoTaskBeforeWSStore reads back from column 2 to recover the URI.
            arRightsToDisplay[nSelectIndex][2] = new Integer(nCurrentActivityID);
            arRightsToDisplay[nSelectIndex][3] = sCurrentRightName; 
        }
         
        // Populate the data
        SetDefaultObjects(arRightsToDisplay);
    }

    /**
    * Returns true if the given right URI is among the rights the user
    * has access to.
    * 
    * @param ptQRRightsIHaveAccessTo          The list of all rights the user 
    *                                          in question has access to..
    * @param strRightURI A right we are checking
    * @return true if the right can be selected
    */
    private boolean CanSelectAccessRight(IPTQueryResult ptQRRightsIHaveAccessTo, String strRightURI)
    {
        // A linear scan of all rows, so InitWSModel costs stored URIs times accessible rights.
        if ( null == ptQRRightsIHaveAccessTo )
            return false;
        
        // Search for an exact URI match
        int nRowCount = ptQRRightsIHaveAccessTo.RowCount();

       for ( int nIndex = 0; nIndex < nRowCount; nIndex++)
       {
           if (  0 == strRightURI.compareTo( ptQRRightsIHaveAccessTo.ItemAsString( nIndex, 65536)))
           {
               return true;
           }
       } 

       return false;
   }
    
    /**
     * Returns the name from the first row whose URI matches exactly, or "" when there is no match
     * or no query result.
     */
    private String GetNameFromURI(IPTQueryResult ptQRRightsIHaveAccessTo, String strRightURI)
    {    
        if ( null == ptQRRightsIHaveAccessTo )
            return "";
        
        // Search for an exact URI match
        int nRowCount = ptQRRightsIHaveAccessTo.RowCount();

       for ( int nIndex = 0; nIndex < nRowCount; nIndex++)
       {
           if (  0 == strRightURI.compareTo( ptQRRightsIHaveAccessTo.ItemAsString( nIndex, 65536)))
           {
               return ptQRRightsIHaveAccessTo.ItemAsString( nIndex, 16);
           }
       } 

       return "";
    }
    
    /** 
    * Returns the object ID of the activity right with the given URI in the list of rights.
    *
    * @param ptQRRightsIHaveAccessTo   a list of rights that the user has access to, which is the list we use
    *                  to build the UI. 
    * @param strRightURI  URI whose ID we are looking for.
    */
    private int GetObjectIDFromURI(IPTQueryResult ptQRRightsIHaveAccessTo, String strRightURI)
    {    
        // Returns -1 when there is no query result or no matching URI.
        if ( null == ptQRRightsIHaveAccessTo )
            return -1;
        
        // Search for an exact URI match
        int nRowCount = ptQRRightsIHaveAccessTo.RowCount();

         for ( int nIndex = 0; nIndex < nRowCount; nIndex++)
         {
             if ( 0 == strRightURI.compareTo( ptQRRightsIHaveAccessTo.ItemAsString( nIndex, 65536)))
             {
                 return ptQRRightsIHaveAccessTo.ItemAsInt( nIndex, 1);
             }
         } 
        
        // not found
        return -1;
    }
    
    /**
     * Returns the URI of the first row with this ID, or "" when there is none. The caller drops
     * "".
     */
    private String GetURIFromObjectID(IPTQueryResult ptQRRightsIHaveAccessTo, int nRightID)
    {
        if ( null == ptQRRightsIHaveAccessTo )
            return "";
        
        // Search for a matching ID
        int nRowCount = ptQRRightsIHaveAccessTo.RowCount();

         for ( int nIndex = 0; nIndex < nRowCount; nIndex++)
         {
             if ( nRightID == ptQRRightsIHaveAccessTo.ItemAsInt( nIndex, 1))
             {
                 return  ptQRRightsIHaveAccessTo.ItemAsString( nIndex, 65536);
             }
         } 
        
        // not found
        return "";
    }
}
