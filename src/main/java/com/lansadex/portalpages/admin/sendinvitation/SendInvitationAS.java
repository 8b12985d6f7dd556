package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * SendInvitationAS is an Activity Space implementation.
 *
 * This ActivitySpace is active as long as one of its pages is loaded and controls
 * their sequence. It ensures all Models are initialized as well as the correct 
 * Controls and Views.
 */
public class SendInvitationAS extends LansadexAS {
	//Class name.  No localization required.  This value is used in MVC class registration.
	static public final String STR_MVC_CLASS_NAME = "SendInvitationAS";//no localize.

	/**
	 * Runs the base access check first; if it passes, the value returned depends on the session's
	 * activity right 13.
	 */
	public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
	{
		// make sure the user has permission to the AS
		if (!super.CheckBasicAccess(strPage, strControl, bSameSpace))
			return false;

		// Assumes the user session is an IPTSession.
		IPTSession _ptSession = (IPTSession) GetUserSession();
				
        return _ptSession.GetSessionInfo().CheckForActivityRight(13);
	}

    /** Create an object - of this class
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCObject#Create()
     */
    public Object Create() {
        return new SendInvitationAS();
    }    

	/**
	 * use this method to get the class name
	 */
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public String GetRepostControlName()
	{
		//Return the name of this ASs repost controller.
		return SendInvitationRepostControl.STR_MVC_CLASS_NAME;
	}
	
	public void SetCurrentPage(IDisplayPage page) 
	{
		super.SetCurrentPage(page);
		
		String sPageName = page.GetName();
		
		// Help topic is chosen by page name; pages not named here get no topic set by this method.
		if (SendInvitationDP.STR_MVC_CLASS_NAME.equals(sPageName)) {
			//set help topic for this page
			SetHelpTopic("PT_SendInvitation");
		}
		else if ("NewLinkPopUpDP".equals(sPageName)) {
			//		set help topic for NewLinkPopUp page
			SetHelpTopic("PT_CreateInvitationLink");
		}
	}
	
	/**
	 * Registers the pages, models, controls and views of this AS.
	 */
	public void Init()
	{
		// Base initialization runs before any page, model, control or view is registered.
		super.Init();
		
		//Instantiate each page class.
		//This creates an instance of each derived page class.
		SendInvitationDP SendInvPage = new SendInvitationDP();
		RegisterPage(SendInvPage);
		NewLinkPopUpDP NewLinkPage = new NewLinkPopUpDP();
		RegisterPage(NewLinkPage);
		CreateInvCodeDP CreateCodePage = new CreateInvCodeDP();
		RegisterPage(CreateCodePage);

		CodePopUpDP CodePopUpPage = new CodePopUpDP();
		RegisterPage(CodePopUpPage); 
				
		//Instantiate each model class
		//First, call the constructor for each model class
		RegisterModel("InvCodesListModel");
		// This one model instance is shared by InvCodesListControl and the three views below.
		IModel _model = GetModel("InvCodesListModel");
		//Next, create an instance of the associated control.
		RegisterControl("InvCodesListControl", _model);

		//For each model, create an instance of each view that
		//it references.
		RegisterView("InvCodesListView", _model);
		RegisterView("CodePopUpView", _model);
		// NewLinkPopUpView is registered against InvCodesListModel because it casts its model to
		// IInvCodeListModelRO.
		RegisterView(NewLinkPopUpView.STR_MVC_CLASS_NAME, _model);
				
		// The repost control casts its model to SendInvitationModel, so it must be registered
		// against this model.
		RegisterModel(SendInvitationModel.STR_MVC_CLASS_NAME);
		_model = GetModel(SendInvitationModel.STR_MVC_CLASS_NAME);

		//Next, create an instance of the associated control.
		RegisterControl(SendInvitationRepostControl.STR_MVC_CLASS_NAME, _model);

		//For each model, create an instance of each view that
		//it references.
		RegisterView("SendInvitationView", _model);
		RegisterView("CreateInvCodeView", _model);
	}
}
