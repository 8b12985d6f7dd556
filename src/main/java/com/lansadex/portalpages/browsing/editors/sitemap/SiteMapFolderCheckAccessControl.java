/*
 * Stops a site map folder editor action when the model reports that the user has no access to the
 * editor. CheckActionSecurityAndExecute returns an error redirect into a new space named after the
 * owning space, aimed back at this control with the original arguments, or null to let the action
 * go on. Init must run first, since it supplies the model and owning space that the check reads.
 */
package com.lansadex.portalpages.browsing.editors.sitemap;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class SiteMapFolderCheckAccessControl implements IControl
{
	/*********************************************************************
	* Constants
	*********************************************************************/

	/** Unique identifier for this control */
    public static final String STR_MVC_CLASS_NAME 	    = "SiteMapFolderCheckAccess";

	private static OpenLogger log     							= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.editors.sitemap.SiteMapFolderCheckAccessControl");

    protected AActivitySpace  m_asOwner;
    protected SiteMapFolderModel     m_asModel;
    

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        if(!((EditorModel) m_asModel).GetUserHasAccessToEditor())
        {
            Redirect myRedirectToLogin = new Redirect();
            myRedirectToLogin.SetIsErrorRedirect(true);          
            myRedirectToLogin.SetLinkCreateNewSpace(m_asOwner.GetName(), m_asOwner);
            myRedirectToLogin.SetControl(STR_MVC_CLASS_NAME);
			// Passing the incoming arguments on keeps them with the redirected request, and
			// SiteMapFolderEditorAS.CheckBasicAccess always admits this control name, so the
			// redirect is not refused by basic access.
			myRedirectToLogin.AddControlArguments(arguments);
            return myRedirectToLogin;
            	
        }
        else
        {
            // No problem with security, continue
            return null;
        }
    }


	public Object Create()
	{
		return new SiteMapFolderCheckAccessControl();
	}

	/**
	 *  returns the name of this control
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	public void Init(IModel model, AActivitySpace space)
	{   
		try
		{
			m_asModel = (SiteMapFolderModel) model;

		}
		catch (Exception e)
		{
			// A model of another type is logged and rethrown as XPException, leaving m_asOwner
			// unset.
			log.Error(e,"SiteMapFolderCheckAccessControl::Init Unable to cast the Object " + model
					+ " to SiteMapFolderModel. The following exception occured: " + e.getMessage());
			throw new XPException( "Unable to cast the Object " + model
					+ " to SiteMapFolderModel.", e);
		}

        m_asOwner = space;
	}

}
