/*
 * Handles a request to the admin page that lists an invitation's codes, passing what it finds to
 * an InvCodesListModel that Init must supply first. It reads the invitation ID and the invitation
 * code from the posted arguments and stores them on the model. When an ID is present, a guest user
 * is sent back to this same control with an error redirect; any other user gets the model's list
 * built with localized titles. A null return means no redirect, so the page displays as is.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public class InvCodesListControl implements IControl   
{
	 /**
	  * One logger shared by every instance, filed under the Portal_Admin component.
	  */
	 private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.sendinvitation.InvCodesListControl");

	
	public static final String STR_MVC_CLASS_NAME = "InvCodesListControl";
	
	/**
	 * Both fields are set only by Init, so Init must run before CheckActionSecurityAndExecute.
	 */
	protected AActivitySpace m_asOwner;
	protected InvCodesListModel m_model; 
	/**
	 * Holds the arguments for a single call and is cleared before the method returns.
	 */
	private XPHashtable m_htFormData;
	
	
	public Redirect CheckActionSecurityAndExecute( XPHashtable arguments)
    {
		m_htFormData = arguments;
		
		boolean bInvIDFound = false;
		
		// See if an invitation ID is in the request
        String[] data = ((String []) m_htFormData.GetElement( InvCodesListModel.CONTROLARGUMENT_OBJECTID));
        // An absent or empty array skips the model update and the list setup, so the model keeps
        // its earlier ID, which is -1 by default.
        if( null != data && 0 !=  data.length )
        {
        	// Only the first posted value is used, and it must be set before InitInvitationExpList
        	// below, which opens the invitation by this ID.
        	m_model.SetInvitationID( XPConvert.ToInteger( data[0]));
        	bInvIDFound = true;
        }
        
        //if there is an invite, perform admin-specific actions on it...
        if( bInvIDFound )
        {
        	 // Guests are checked only when an ID was posted; the redirect carries that same ID
        	 // back to this control, flagged as an error.
        	 if(LoginHelper.INSTANCE.GetIsGuestUser( m_asOwner.GetUserSession() ) )
	         {
	             Redirect sendInvURL = new Redirect();
	             sendInvURL.SetLinkGetCachedSpace(m_asOwner);
	             sendInvURL.SetControl(GetName()); 
	             sendInvURL.AddControlArgument(InvCodesListModel.CONTROLARGUMENT_OBJECTID, m_model.GetInvitationID()); 
	             sendInvURL.SetIsErrorRedirect(true);
	             return sendInvURL;
	         }
        	
        	
        	 m_model.InitInvitationExpList( m_asOwner.GetString( 1280, "ptmsgs_portaladminmsgs"), 
     			 m_asOwner.GetString( 1281, "ptmsgs_portaladminmsgs"),
     			 m_asOwner.GetString( 1282, "ptmsgs_portaladminmsgs"),
     			 m_asOwner.GetString( 1283, "ptmsgs_portaladminmsgs"), 
     			 PTImageType.ACTION_ADD, 
     			 m_asOwner.GetString( 1284, "ptmsgs_portaladminmsgs"), 
     			 1);
        }
        
        //get the invitation code    
        data = ((String []) m_htFormData.GetElement( "in_hi_invcode"));
        // The code is read whether or not an ID was found; when it is missing only a warning is
        // logged, and the model keeps its "Invalid" default.
        if( null != data && 0 !=  data.length ){
        	m_model.SetInvitationCode( data[0]);
        }
        else{
        	log.Warn("InvCodesListControl::Execute Invitation ID and Invitation Code was not in Query String.");      	
        }
        
        //LEAVE BLANK FOR INITIAL ADMIN CONTROL PAGE DISPLAY (no post back to handle)...
        m_htFormData = null;
        return null;
    }
	
	
	/**
	 * Returns a new instance with no model or owner; Init must be called before use.
	 */
	public Object Create()
	{
		return new InvCodesListControl();
	}
	
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	
	//set up the model object and make sure it is an InvCodesListModel
	public void Init( IModel model, AActivitySpace owner)
	{
		m_asOwner = owner;
		
		try
		{
			// A model of any other type raises ClassCastException here, which is logged and
			// rethrown as an XPException that wraps the cause.
			m_model = (InvCodesListModel) model;
		}
		catch( Exception e)
		{
			//if this happens, we might as well abort the show...
			log.Error( e,"InvCodesListControl::Init Unable to cast the Object " + model + " to InvCodesListModel. The following exception occured: " + e.getMessage());
			throw new XPException( "Unable to cast the Object " + model + " to InvCodesListModel.", e);
		}
	}
	
}
