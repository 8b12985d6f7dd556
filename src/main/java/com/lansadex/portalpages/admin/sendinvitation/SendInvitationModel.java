package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;

/**
 * SendInvitationModel is an Model implementation.
 */
public class SendInvitationModel implements IRepostModel, ISendInvitationModelRO
{
	//Name of the class- for this context this is used in MVC class registration
	static public final String STR_MVC_CLASS_NAME = "SendInvitationModel";
	
	/**
	 * Holds only the outcome of the last create; the code list data lives in InvCodesListModel.
	 */
	protected AActivitySpace m_asOwner;

	/**
	 * Reference to the session object.
	 */
	protected IPTSession m_Session;
	
	// message to display if error occurs
	protected String m_sCreateErrorMessage;
	// boolean representing if the creating of the new invitation code was successfull
	protected boolean m_bCreateStatus;
	
	/**
	 * Nothing is held between requests, so there is nothing to clean up.
	 */
	public void CleanupTempData()
	{
	}

	public void CleanupAllData()
	{
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IMVCObject#Create()
	 */
   public Object Create() {
       		return new SendInvitationModel();
   }

	public void Finish()
	{
	}

	/**
	 * False until the repost control records a successful add.
	 */
	public boolean GetCreateCodeStatus() {
		return m_bCreateStatus;
	}

	/**
	 * Null until set; the repost control sets it to "" on success.
	 */
	public String GetCreateErrorMessage() {
		return m_sCreateErrorMessage;
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public Redirect GetRedirectAfterFinish()
	{
		//return to the parent AS if it exists, otherwise create it anew.
		Redirect result = new Redirect();
      // Reuse the cached parent space if present; otherwise build a new one by name.
      if (null != m_asOwner.GetParentSpace()) {
            result.SetLinkGetCachedSpace(m_asOwner.GetParentSpace());
      } else {
            result.SetLinkCreateNewSpace(m_asOwner.GetParentSpaceName(), m_asOwner);
      }
		return result;
	}

	public XPDateTime GetTodaysDate()
	{
		return new XPDateTime();
	}
		
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#Init(com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
	 */
	public void Init(AActivitySpace parent)
	{
		m_asOwner = parent;
		m_Session = (IPTSession) m_asOwner.GetUserSession();
	}

	/**
	 * The page name is not used; every save goes to InvCodesListModel and returns its SaveSection
	 * result.
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		// Attempts to save current page (edit in place form)
		return ((InvCodesListModel)m_asOwner.GetModel("InvCodesListModel")).SaveSection(_htFormData);
	}

	public void SetCreateCodeStatus(boolean _bStatus) {
		m_bCreateStatus = _bStatus;
	}
	
	public void SetCreateErrorMessage(String _sErrorMessage) {
		m_sCreateErrorMessage = _sErrorMessage;
	}
}
