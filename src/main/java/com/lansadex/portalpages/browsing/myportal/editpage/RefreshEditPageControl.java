package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;

/**
 * This control is called when the Editor is invoked and it is changing mode.
 */
public class RefreshEditPageControl implements IControl
{
	/**
	 * A single logger is shared by all instances.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), RefreshEditPageControl.class.getName());

    /**  CLASS CONSTANTS  **/
    public static final String STR_MVC_CLASS_NAME = "RefreshEditPage";
    
    /**  MEMBER VARIABLES  **/
    /** The associated activity space (AS) */
    protected AActivitySpace m_asOwner = null; 

    /** The underlying data model */
    protected EditMyPortalPageModel m_asModel = null;
    
    /**
     * Constructor
     */
    public RefreshEditPageControl()
    {
    }

    /**
     * Required to implement the IControl interface
     *
     * @param htArguments XPHashtable argument list
     * @return A Redirect object, or null to use the default display
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        /*
         * Check here to see if the user has permission to use the editor
         */
        if (!((EditorModel)m_asModel).GetUserHasAccessToEditor())
        {
            // Without editor access, this sends the request to a new instance of this same space,
            // flagged as an error redirect. That rerun uses this control with the original
            // arguments.
            Redirect myRedirectToLogin = new Redirect();
            myRedirectToLogin.SetIsErrorRedirect(true);
            myRedirectToLogin.SetLinkCreateNewSpace(m_asOwner.GetName(), m_asOwner);
            myRedirectToLogin.SetControl(STR_MVC_CLASS_NAME);
            myRedirectToLogin.AddControlArguments(htArguments);
            return myRedirectToLogin;
        }
        
        /**
         * Start the editor based on the arguments passed in.
         */
        m_asModel.CheckEditorAccessAndStart(htArguments);
        //if we return null, then the default display for the view/page will take over
        return null;
    }// END METHOD: CheckActionSecurityAndExecute(XPHashtable htArguments)

    /**
     * Returns a new instance with no model or owner. Init must run before
     * CheckActionSecurityAndExecute.
     */
    public Object Create()
    {
        return new RefreshEditPageControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }	

    public void Init(IModel model, AActivitySpace space)
    {
        try
        {
            m_asModel = (EditMyPortalPageModel)model;
        }
        catch (Exception e)
        {
        	// If the model is not an EditMyPortalPageModel, the cast failure is logged and
        	// rethrown as an XPException wrapping the cause, so Init fails outright.
        	log.Error(e,"RefreshEditPageControl::Init Unable to cast the Object " + model + " to EditMyPortalPageModel. The following exception occured: " + e.getMessage());
            throw new XPException("Unable to cast the Object " + model + " to EditMyPortalPageModel.", e);
        }

        // The owner is assigned only after the cast succeeds, so a failed Init leaves it null.
        m_asOwner = space;
    }
}
