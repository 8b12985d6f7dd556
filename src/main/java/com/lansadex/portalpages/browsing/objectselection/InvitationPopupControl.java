package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Stores a temporary invitation name and object ID in the model. Always returns null, so the
 * default display follows.
 */
public class InvitationPopupControl implements IControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), InvitationPopupControl.class.getName());

	/**  CLASS CONSTANTS  **/
	
	public static final String STR_MVC_CLASS_NAME = "InvitationPopup";

	/**
	 * Argument keys. Each value arrives as a string array and only the first element is read.
	 */
	public static final String strInviteIndex = "ObjectInviteIndex";
	public static final String strTemporaryInvitationName = "TemporaryInvitationName";
	public static final String strTemporaryInvitationID = "TemporaryInvitationID";
 
	/**  MEMBER VARIABLES  **/
    /**
     * The associated activity space (AS)
     */
    private AActivitySpace m_asOwner = null;

    
    /**
     * The underlying data model
     */
    private ObjectSelectionModel m_asModel = null;
  

    

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {

        String[] sValues;
        int nInvitationIndex;
                
        sValues = (String[])htArguments.GetElement(strInviteIndex);
        // ObjectInviteIndex takes precedence. When it is present, any name and ID arguments are
        // ignored.
        if (sValues != null)
        {
        	//called from an editor that stores its own information.
        	String strName;
        	int nObjectID;
	        nInvitationIndex = XPConvert.ToInteger(sValues[0]);
	        // The same index means different objects in the two modes. It points into search
	        // results in search mode and into the folder object list otherwise.
	        if (m_asModel.GetDisplaySearch())
	        {
	            // The SearchResult model is fetched from the owning space only when search mode
	            // needs it.
	            SearchResultModel searchModel = (SearchResultModel)m_asOwner.GetModel("SearchResult");
	            strName = searchModel.GetResultName(nInvitationIndex);           
	            nObjectID = searchModel.GetResultObjectID(nInvitationIndex);
	        }
	        else
	        {
	            // 16 is the name property, 1 the object ID property
	            strName = (String)m_asModel.GetObjectFields(nInvitationIndex, 16);
	            // The ID field is converted to an int before it is stored.
	            nObjectID =  XPConvert.ToInteger(m_asModel.GetObjectFields(nInvitationIndex, 1));
	        }
	        m_asModel.SetTemporaryInvitationName(strName);
	        m_asModel.SetTemporaryInvitationID(nObjectID);
        }
        else
        {
        	//called from inside the object selection.  The object name and id is passed on the querystring
        	String[] sName;
        	String[] sID;
        	sName = (String[])htArguments.GetElement(strTemporaryInvitationName);
        	sID = (String[])htArguments.GetElement(strTemporaryInvitationID);
        	// Both values are required. If either is missing, the error is logged and the model is
        	// left unchanged.
        	if (sName !=null && sID != null)
        	{
        		m_asModel.SetTemporaryInvitationName(sName[0]);
        		m_asModel.SetTemporaryInvitationID(XPConvert.ToInteger(sID[0]));
        	}
        	else
        	{
        		log.Error("could not find object id or name in query string for a request that came from an object editor.");
        	}
        }
                
        return null;
    }// METHOD: CheckActionSecurityAndExecute(XPHashtable htArguments)


    /**
     * Creates a new instance of this control.
     *
     * @return A new <code>InvitationPopupControl</code> reference.
     */    
    public Object Create()
    {
        return new InvitationPopupControl();
    }


    /**
     * Returns the mvcClassName
     *
     * @return A <code>String</code> containing the mvcClassName
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }// METHOD: GetName()


    /**
     * Initialize the Control
     *
     * @param model The model to associate with
     * @param space The ActivitySpace that owns this control
     */
    public void Init(IModel model, AActivitySpace space)
    {
        m_asModel = (ObjectSelectionModel)model;
        m_asOwner = space;
    }// METHOD: Init(IModel model, AActivitySpace space)
}
