package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.uiinfrastructure.form.RepostControl;

public class SendInvitationRepostControl extends RepostControl
{
	//Class name.  No localization.  This value is used in MVC class registration.
	static public final String STR_MVC_CLASS_NAME = "SendInvitationRepostControl";//no localize

	/**
	 * Must match the postToSelf argument emitted by NewLinkPopUpView's OnDone.
	 */
	static final public int POSTTOSELF_ACTION_ADD = 30;

    /* Create the object of this class
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCObject#Create()
     */
    public Object Create() {
        return new SendInvitationRepostControl();
    }    
	
	/**
	 * This must return the class name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	
	protected void PerformAction(int _nAction)
	{
		// Base action handling runs before the add is attempted.
		super.PerformAction(_nAction);
		
		if (_nAction == POSTTOSELF_ACTION_ADD )	{
			// A null result means success; any non-null message, even an empty one, is recorded as
			// a failure.
			String errorMessage = ((InvCodesListModel)m_asOwner.GetModel("InvCodesListModel")).AddRowsOnRepost(m_htFormData, 0);
			if (errorMessage == null ) {
				((SendInvitationModel)m_model).SetCreateCodeStatus(true);
				((SendInvitationModel)m_model).SetCreateErrorMessage("");
			}
			else {
				((SendInvitationModel)m_model).SetCreateCodeStatus(false);
				((SendInvitationModel)m_model).SetCreateErrorMessage(errorMessage);
			}
		}
	}
}
