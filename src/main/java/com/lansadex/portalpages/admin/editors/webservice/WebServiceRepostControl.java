/*
 * Handles post-back actions for the web service editor: each action goes to the base control and
 * to seven expandable list controls, and then the web-service-specific codes clear one plugin
 * model's selection and refresh the web service sub models.
 */
package com.lansadex.portalpages.admin.editors.webservice;

import com.lansadex.portalpages.admin.editors.webservice.plugins.CredentialVaultPluginModel;
import com.lansadex.portalpages.admin.editors.webservice.plugins.DebugPortletPluginModel;
import com.lansadex.portalpages.admin.editors.webservice.plugins.DebugUserPluginModel;
import com.lansadex.portalpages.admin.editors.webservice.plugins.RemoteServerPluginModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

public class WebServiceRepostControl extends ObjEditorRepostControl
{
	// static fields
	public static final String STR_MVC_CLASS_NAME = "WebServiceRepost";
	/**
	 * Codes 66 to 71 select the cases in PerformAction; any other code reaches only the base and
	 * list controls.
	 */
	public static final int POSTTOSELF_ACTION_REMOTE_VIEW_CHOSEN = 66;
	public static final int POSTTOSELF_ACTION_WSTYPE_CHOSEN = 67;
	public static final int POSTTOSELF_ACTION_REMOTE_VIEW_REMOVED = 68;
	public static final int POSTTOSELF_ACTION_CRED_VAULT_REMOVED = 69;
	public static final int POSTTOSELF_ACTION_DEBUG_USER_REMOVED = 70;
	public static final int POSTTOSELF_ACTION_DEBUG_PORTLET_REMOVED = 71;
	
	public Object Create()
	{
		return new WebServiceRepostControl();
	}

	/** Returns the member name of the object - used by the view */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
   protected void PerformAction( int _nAction )
   {
      // Every action code is forwarded to all seven list controls, whatever its value; none of
      // these lookups is guarded, so a null control throws before the switch runs.
      super.PerformAction( _nAction );
      
   		((ExpListControl)m_asOwner.GetControl( "STOR_UserPrefsListPluginView" )).PerformRepostAction( _nAction, m_htFormData );
   		((ExpListControl)m_asOwner.GetControl( "STOR_CommunityPrefsListPluginView" )).PerformRepostAction( _nAction, m_htFormData );
   		((ExpListControl)m_asOwner.GetControl( "STOR_SessionPrefsListPluginView" )).PerformRepostAction( _nAction, m_htFormData );
   		((ExpListControl)m_asOwner.GetControl( "STOR_ActSecurityPluginView" )).PerformRepostAction( _nAction, m_htFormData );
		((ExpListControl)m_asOwner.GetControl( "STOR_GatewayPrefixPluginView" )).PerformRepostAction( _nAction, m_htFormData );
		((ExpListControl)m_asOwner.GetControl( "STOR_AddUserInfoPluginView" )).PerformRepostAction( _nAction, m_htFormData );
		((ExpListControl)m_asOwner.GetControl( "STOR_FormLoginFieldsPluginView" )).PerformRepostAction( _nAction, m_htFormData );
		
		switch (_nAction)
		{
		// These cases fall through: removal clears the server, clears errors and refreshes;
		// choosing a view clears errors and refreshes; a type change only refreshes. Clearing
		// comes first, so UpdateWSSubModels pushes the cleared server details.
		case POSTTOSELF_ACTION_REMOTE_VIEW_REMOVED:
			((RemoteServerPluginModel) m_asOwner.GetModel("STOR_RemoteServerPluginView")).ClearRemoteServer();
			// falls through
            
		case POSTTOSELF_ACTION_REMOTE_VIEW_CHOSEN:
			// selecting or removing a remote server view clears any error messages shown so far
			UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			// falls through
		case POSTTOSELF_ACTION_WSTYPE_CHOSEN:
			((WebServiceModel) m_asOwner.GetModel(WebServiceModel.STR_MVC_CLASS_NAME)).UpdateWSSubModels();
			break;
			
		// Each remaining removal case clears one plugin model's selection and does not refresh the
		// sub models.
		case POSTTOSELF_ACTION_CRED_VAULT_REMOVED:
			((CredentialVaultPluginModel) m_asOwner.GetModel("STOR_CredentialVaultPluginView")).ClearLockbox();
			break;
			
		case POSTTOSELF_ACTION_DEBUG_USER_REMOVED:
			((DebugUserPluginModel) m_asOwner.GetModel("STOR_DebugUserPluginView")).ClearUser();
			break;
			
		case POSTTOSELF_ACTION_DEBUG_PORTLET_REMOVED:
			((DebugPortletPluginModel) m_asOwner.GetModel("STOR_DebugPortletPluginView")).ClearPortlet();
			break;
            
		default:
			break;
		}
   }
}
