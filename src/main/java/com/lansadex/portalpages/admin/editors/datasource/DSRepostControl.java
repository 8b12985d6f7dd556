/*
 * Handles post-back actions for data-source editors after the base repost handling. Choosing a web
 * service clears the errors pending for the session, and removing a web service clears it from the
 * shared selection model.
 */
package com.lansadex.portalpages.admin.editors.datasource;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;

public abstract class DSRepostControl extends ObjEditorRepostControl
{
	// String Constants
	public static final String STR_MVC_CLASS_NAME = "DSRepostControl";

	/**
	 * Action codes from this subclass, passed to PerformAction.
	 */
	public static final int POSTTOSELF_ACTION_CHANGEURLTYPE = 10;
	public static final int POSTTOSELF_ACTION_WEB_SERVICE_CHOSEN = 11;
    public static final int POSTTOSELF_ACTION_WEBSERVICE_REMOVED = 12;
    
	public DSRepostControl()
	{
		
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
	protected void PerformAction(int _nAction)
	{
	// Default handling
	super.PerformAction(_nAction);

		// The switch runs only after super.PerformAction has done the default handling for the
		// same action.
		switch(_nAction)
		{
            case POSTTOSELF_ACTION_WEB_SERVICE_CHOSEN:
            {
                // This drops errors such as the one DSModel.SaveMainPage raises when a dynamic
                // source has no web service.
                UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                break;
            }
            
            // Clears the selection on the same model instance that DSModel reads through
            // DSEditorAS.strSelectWSModel.
            case POSTTOSELF_ACTION_WEBSERVICE_REMOVED:
            {
                ((DataSourceSelectWebServiceModel)m_asOwner.GetModel(DSEditorAS.strSelectWSModel)).ClearWebService();
                break;
            }

            // A URL-type change needs nothing beyond the base handling, as do unknown codes.
            case POSTTOSELF_ACTION_CHANGEURLTYPE:
            default:
            		break;
		}
	}
}
