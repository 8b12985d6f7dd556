package com.lansadex.portalpages.browsing.objectselection.portlets;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.portalpages.browsing.objectselection.IObjectSelectionModelHelper;
import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * This class is meant to be an helper class for the ObjectSelectionModel. It has all of the logic to 
 * select portlets in a page, and provides all of the hooks that the ObjectSelectionModel needs
 * for this (and whose functions it calls). 
 * 
 * In other words, even though the ObjectSelectionModel will run and instantiate this class,
 * the ObjectSelectionModel does not implement its own logic, and only defers to the Helper
 * for everything.
 * 
 */

public class PortletInBundleSelectionModelHelper implements IObjectSelectionModelHelper
{
    /**
     * The current ActivitySpace.
     */
    protected AActivitySpace m_asOwner;

    /**
     * public constructor
     */
    public PortletInBundleSelectionModelHelper(AActivitySpace asOwner)
    {
        super();
        m_asOwner = asOwner;
    }

    //disable default constructor
    private PortletInBundleSelectionModelHelper()
    {
        super();
    }
    
    //==============================================
    // section: implementation of IObjectSelectionModelHelper interface
    //==============================================


    /**
     * Required by IObjectSelectionModelHelper interface; does nothing for this
     * helper.
     * 
     * @param xphtFormInputsTable hashtable, 
     * @param asqrObjectsToDisplay result of PTObjectManager.GetObjects 
     * @param nIndex  object view index
     */
    public void AddFormInputsForEachObject(XPHashtable xphtFormInputsTable,
                                              IASQueryResult asqrObjectsToDisplay,
                                              int nIndex) 
    {
        return;
    }

    // see method definition in IObjectSelectionModelHelper interface
    public XPSortedDictionary GetDoNotShowObjectIDs(ObjectSelectionModel osm, int nObjectViewIndex)
    {
    	// Add mandatory gadgets to the donot show list if we are picking gadgets for the Home mypage.
    	XPSortedDictionary xpsdDoNotShowObjectIDs = new XPSortedDictionary();
    	// Only the Home my page hides anything. Every other page gets an empty dictionary.
    	if (osm.IsHomeMyPage())
    	{
    		IPTQueryResult ptqrMandatory = osm.GetPTSession().GetMyPages().QueryMandatoryGadgets();
    		int nObjects = ptqrMandatory.RowCount();
    		for (int i = 0; i < nObjects; i++)
    		{
                // Column 1 of each mandatory row becomes a key with an empty-string value. A
                // repeated ID just overwrites the same key.
                xpsdDoNotShowObjectIDs.PutElement(ptqrMandatory.ItemAsObject(i, 1), "");
    		}
    	}
        return xpsdDoNotShowObjectIDs;
    }

    /**
     * There is only one object view. None of the per-view methods here read nObjectViewIndex.
     */
    public int GetNumObjectViews()
    {
        return 1;
    }

    /**
     * Assembles the columns to be included in the table of objects to select.  The
     * checkbox header is present unless the selection model is in simple mode.
     * @param nObjectViewIndex zero-based index--used in multiview selection
     * @return array of column headers
     */
    public String[] GetHeaders(int nObjectViewIndex)
    {
        String astrHeader[];
        
        if(m_asOwner.GetModelExists("ObjectSelection"))
        {        
            IModel baseModel = m_asOwner.GetModel("ObjectSelection");
    
            // The cast below depends on this case-insensitive name check. Any other model, or no
            // ObjectSelection model at all, falls through to the four-column layout.
            if(XPStringUtility.CompareIgnoreCase(baseModel.GetName(), "PortletInBundleObjectSelection") == 0)
            {
                PortletInBundleObjectSelectionModel model = (PortletInBundleObjectSelectionModel) baseModel;
                
                if(model.GetSimpleMode())
                {
                    // Simple mode drops the checkbox column, so these three headers sit one index
                    // lower than the COL_HEADER_* positions used below.
                    astrHeader = new String[3];
                    
                    astrHeader[0] = m_asOwner.GetString(737, "ptmsgs_portalbrowsingmsgs");
                    astrHeader[1] = m_asOwner.GetString(738, "ptmsgs_portalbrowsingmsgs");
                    astrHeader[2] = m_asOwner.GetString(739, "ptmsgs_portalbrowsingmsgs");
                    
                    return astrHeader;                
                }
            }
        }
        
        // Index COL_HEADER_CB holds the checkbox input name rather than display text. It is the
        // same name GetObjectInputName returns.
        astrHeader = new String[4];
        
        astrHeader[COL_HEADER_CB] = "in_cb_Object";
        astrHeader[COL_HEADER_NAME] = m_asOwner.GetString(737, "ptmsgs_portalbrowsingmsgs");
        astrHeader[COL_HEADER_SIZE] = m_asOwner.GetString(738, "ptmsgs_portalbrowsingmsgs");
        astrHeader[COL_HEADER_INVITE] = m_asOwner.GetString(739, "ptmsgs_portalbrowsingmsgs");

        return astrHeader;
    }

    /**
     * This method will return the Object info array for the selected object.
     * @param nSelectedObjectIndex  the index of the selected object in the asqrResults.
     * @param asqrResults  the result which we need to extract the info from.
     * @return  the object info array.
     */
    public Object[] GetSelectedInfo(int nSelectedObjectIndex, IASQueryResult asqrResults)
    {
        Object aoSelectedInfo[] = new Object[2];
        //Object Name
        aoSelectedInfo[1] = asqrResults.GetFields(nSelectedObjectIndex, 524288);
        return aoSelectedInfo;
    }
    
    /**
     * Returns the selected gadgets of the parent selection model; in simple mode
     * nothing is returned.
     * @param model the current selection model
     * @return 2d array of (objectIDS, timeStamps)
     */
    public Object[][] GetSelectedObjects(ObjectSelectionModel model)
    {
	    // First get parent's ActivitySpace.
    	ASCache myCache = (ASCache)m_asOwner.GetSubSession().GetAttribute("SandboxASCache");    	    	
	    // The sandbox cache is read from the sub-session, and this call fails on a null if that
	    // attribute is absent. The parent space is looked up even in simple mode, where it is not
	    // used.
	    AActivitySpace parentSpace = myCache.GetSpace(m_asOwner.GetParentSpaceName(),
	                                                       m_asOwner.GetParentSpaceID());
	    
	    boolean bSimple = false ;
	    
	    if(XPStringUtility.CompareIgnoreCase(model.GetName(), "PortletInBundleObjectSelection") == 0)	    
	        bSimple = ((PortletInBundleObjectSelectionModel)model).GetSimpleMode(); 
	    
	    XPSortedDictionary xpsdAllSelectedGadgets;
	    
	    
	    // Simple mode always reports no selection. Otherwise the list comes entirely from the
	    // parent space's ObjectSelection model.
	    if(bSimple)
	    	xpsdAllSelectedGadgets = new XPSortedDictionary();
	    else
	    {
	        // Get the list from the parent modal model and just return that.
		    ObjectSelectionModel modelParent = (ObjectSelectionModel)parentSpace.GetModel("ObjectSelection");
		    xpsdAllSelectedGadgets = modelParent.GetSelectedObjectsForParent();
	    }
	    
	    return GetGadgetIDsInIntegerArray(xpsdAllSelectedGadgets);
    }
    
    
    /** 
     * @see IObjectSelectionModelHelper#SetSelectedObjects(ObjectSelectionModel, XPSortedDictionary, XPSortedDictionary)
     */
    public void SetSelectedObjects(ObjectSelectionModel model, XPSortedDictionary xpsdOldSelectedObjects, XPSortedDictionary xpsdNewSelectedObjects)
    {
    }
    
    
    // no ObjectManager is provided by this helper
    public IPTObjectManager GetObjectMan(IPTSession session, int nObjectViewIndex)
    {
        return null;
    }
    
    
    public Object[][] GetQueryFilter(ObjectSelectionModel model, int nObjectViewIndex)
    {
        Object ptqf[][];

        if(model.IsMyPage())
        {
            // My pages get a fifth column carrying one more filter. Column 0 is never filled in
            // either shape, so it stays null.
            ptqf = new Object[3][5];
            ptqf[0][4] = new Integer(4194304);
            ptqf[1][4] = new Integer(1);
            ptqf[2][4] = new Integer(0);
        }
        else
            ptqf = new Object[3][4];

        
        // Each filled column holds one filter across rows 0, 1 and 2. Columns 1 to 3 share their
        // row 0 and row 1 values and differ only in row 2.
        ptqf[0][1] = new Integer(524288);
        ptqf[1][1] = new Integer(2);
        ptqf[2][1] = new Integer(4);

        ptqf[0][2] = new Integer(524288);
        ptqf[1][2] = new Integer(2);
        ptqf[2][2] = new Integer(3);        
        
        ptqf[0][3] = new Integer(524288);
        ptqf[1][3] = new Integer(2);
        ptqf[2][3] = new Integer(5);        
        
        return ptqf;
    }
    

    
    public int GetPropIDsToQuery(int nObjectViewIndex)
    {
        return 0;
    }
    
    public IASQueryResult GetObjects(IPTSession session, 
                                                    IPTAdminFolder folderViewScope)
    {
        return null;    
    }
    
    
    public int GetObjectType(int nObjectViewIndex)
    {
        return -43;
    }

    
    /**
    * Returns no redirect for this helper.
    * @param model The Model to handle the Get Redirect
    * @return null
    */
    public Redirect GetRedirectAfterFinish(ObjectSelectionModel model)
    {
        return null;
    }
    
    public String GetObjectInputName(int nObjectViewIndex)
    {
        // This must match the checkbox header name in GetHeaders and the control argument used by
        // the 508 result rows.
        return "in_cb_Object";
    }
    
    public String GetObjectBannerTitle(String strCurrentFolderPath,
                                             int nObjectViewIndex)
    {
        // The folder path is HTML-encoded before it goes into message 736, so markup in a folder
        // name shows as text.
        return XPResourceManager.FormatMessage(m_asOwner.GetString(736,
                                                                   "ptmsgs_portalbrowsingmsgs"),
                                               XPHttpUtility.HtmlEncode(strCurrentFolderPath) );
     
    }
    
    public boolean GetShouldSavePage()
    {
        return true;
    }

    // does nothing for this helper
    public void InitializeFormInputs(XPHashtable htFormInputsTable)
    {
    }


    //==============================================
    // section: helper methods of this class
    //==============================================


    /**
     * Process the XPSortedDictionary of previous and selected object ID into 2d Integer array
     * @param xpsdGadgets - XPSortedDictionary (key: ObjectId values: TimeStamp)
     * @return  2d array of (objectID, timeStamp)
     */
    private Object[][] GetGadgetIDsInIntegerArray(XPSortedDictionary xpsdGadgets)
    {
        // The array is sized from GetSize, so the enumerator must yield exactly that many keys. An
        // empty dictionary gives a zero-length array.
        Object aoGadgets[][] = new Object[xpsdGadgets.GetSize()][2];
        int i = 0;
        
        IXPEnumerator xpeEnumerator = xpsdGadgets.GetKeys();
        while(xpeEnumerator.MoveNext())
        {
            // Keys must be String values holding integers, or the cast or the conversion fails.
            // Values are copied into column 1 unchanged, and rows follow the order GetKeys
            // returns.
            aoGadgets[i][0] = new Integer(XPConvert.ToInteger((String)(xpeEnumerator.GetCurrent())));
            aoGadgets[i][1] = xpsdGadgets.GetElement(xpeEnumerator.GetCurrent());
            i++;
        }
        
        return aoGadgets;
    }

    public boolean GetStartInSearch()
    {
    	return false;
    }
        

    public String GetSearchHeaderTitle()
    {
        return "";   
    }

    /**
     *    Get remaining 508 search strings default impl returns 0
     *    return  the message string id to be used
     **/
    public int Get508SearchStringMsgIndex(int CategoryNumber)
    {
    	return 0;
    }    
    

    // columns
    public static final int COL_GADGET_MAX = 2;
    public static final int COL_GADGET_ALIGNMENT = 1;
    public static final int COL_HEADER_PORTLET_MAX = 4;
    public static final int COL_HEADER_BUNDLE_MAX = 2;
    
    /**
     * These are positions in the four-column header array built by GetHeaders. The three-column
     * simple-mode array does not follow them.
     */
    public static final int COL_HEADER_CB = 0;
    public static final int COL_HEADER_NAME = 1;    
    public static final int COL_HEADER_SIZE = 2;
    public static final int COL_HEADER_INVITE = 3;
    
}
