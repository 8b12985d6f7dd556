package com.lansadex.portalpages.admin.serversettings.objectpropertymap;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.admin.serversettings.objectpropertymap.plugin.ObjPropMapPluginModel;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/** 
 * Here, we implement what the editor actually does. 
 *  
 */
public class ObjPropMapModel extends EditorModel implements IObjPropMapModelRO
{
    //////////////////////////////////////
    // constant Definitions
    //////////////////////////////////////

    /** Name of the class. */
    public static final String STR_MVC_CLASS_NAME = "ObjPropMap";

    //////////////////////////////////////
    // member variables
    //////////////////////////////////////

    /** user session */
    protected IPTSession m_ptSession;

    /////////////////////////////////////
    // Public methods
    /////////////////////////////////////

    /**
     * Public constructor
     */
    public ObjPropMapModel()
    {
        //nothing to do here
    }

    /**
     * Override in derived class to provide your own factory method. 
     * @return correct instance of class
     */
    public Object Create()
    {
        return new ObjPropMapModel();
    }

    /**
     * @return the name of the model
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Checks that the user may use the editor and starts it.
     * @param _htFormData the posted form data
     * @return true if function is allowed
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        // Requires activity right 31 and then admin membership. Each failed check raises a serious
        // error for the current user and returns false before anything is started.
        if (!m_ptSession.GetSessionInfo().CheckForActivityRight(31) )
        {
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER,  null,  m_asOwner.GetString(429, "ptmsgs_portalinfrastructure") , null);
            
            // Throw the error
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return false;
        }
        if (!m_ptSession.GetSessionInfo().CheckCurrentUserIsAdmin())
        {
            UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER,  null,  m_asOwner.GetString(431, "ptmsgs_portalinfrastructure") , null);
            
            // Throw the error
            UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
            return false;            
        }
        
        // The plugin model is loaded before the base class start task runs.
        StartObjPropMap();
        
        //call base class method
        DoTaskOnStartEditor(_htFormData);
        

        return true;
    }

    /**
     * Initializes the model owned by the input activity space. 
     * @param parent the activity space that owns the model
     */
    public void Init(AActivitySpace parent)
    {
        // Must run before CheckEditorAccessAndStart and StartObjPropMap, which both read
        // m_ptSession.
        m_asOwner = parent;
        m_ptSession = (IPTSession)parent.GetUserSession();
    }

    /**
     * Called by repost controls. This instructs the model to save its page.
     * @param _sPageName the page to save. 
     * @return always 1
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        //local return value
        int nNext = 1;

        String pageName = "ObjPropMap";

        // Only the main page name triggers a save, and 1 is returned either way. A null page name
        // throws here.
        if (_sPageName.equals(pageName) )
        {
	 	 	// save the main page
	 	 	SaveMainPage(_htFormData);
	    }

       //always move to the next page
        return nNext;
    }

    /**
     * Saves the main page; there is nothing to save here.
     */
    protected void SaveMainPage(XPHashtable _htFormData)
    {
    }
    
    /**
     * Action taken on repost; nothing to do here.
     */
    public void ActionOnRepost()
    {
        // do nothing
    }

    /**
     * Store properties if the user hit save. 
     * @see com.lansadex.uiinfrastructure.editor.EditorModel#Finish()
     */
    public void Finish() 
    {
    	// get plugin model and store properties. 
    	ObjPropMapPluginModel opModel = (ObjPropMapPluginModel)m_asOwner.GetModel(ObjPropMapEditorAS.strStorageObjPropMapPlugin);
    	// Edits made on reposts stay in the plugin model until this call writes the mappings of
    	// every row.
    	opModel.StorePropertyMappings();
    }
    
    // Initializes the plugin model with the object property map
    protected void StartObjPropMap()
	{
    	// get plugin model and initialize it. 
    	ObjPropMapPluginModel opModel = (ObjPropMapPluginModel)m_asOwner.GetModel(ObjPropMapEditorAS.strStorageObjPropMapPlugin);
    	// The plugin model is fetched by the storage key registered in ObjPropMapEditorAS.Init.
    	// The localized section title and list key 1 are passed on to the expandable list.
    	opModel.InitializeObjectPropertiesMap(m_ptSession, m_asOwner.GetString(548, "ptmsgs_portaladminmsgs"), 1);
	}
}
