package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
 *	This class extends the Controller Base Class 
 *	for taking care of the actions that must occur once a POSTBACK occurs on
 *	the Property page.
 */
public class PropRepostControl extends ObjEditorRepostControl
{

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.property.PropRepostControl");
	public static final String	STR_MVC_CLASS_NAME = "PropRepost";
	/**
	 * Action code sent by postToSelf from the settings checkboxes and selects in SettingsView.
	 * SaveCurrentPage clears errors only for this code.
	 */
	public static final int		POSTTOSELF_ACTION_REDIRECT_AFTER_CHANGE_SETTINGS = 8;
	
	public Object Create()
	{
		return new PropRepostControl();
	}


	public String GetName()
	{
		return STR_MVC_CLASS_NAME;	
	}

	/**
	 * The base class handles the action first. Then both expandable lists get the same action and
	 * form data, so their repost state follows the base handling.
	 */
	protected void PerformAction(int _nAction)
	{
		//first call the base class method
		super.PerformAction(_nAction);
				
		//call the controls who are dependent on action
		ExpListControl elc = (ExpListControl) m_asOwner.GetControl("PickListValuesList");
		elc.PerformRepostAction(_nAction,m_htFormData);
		elc = (ExpListControl) m_asOwner.GetControl("PickTableColumnList");
		elc.PerformRepostAction(_nAction,m_htFormData);
		
	}
	
	protected void SaveCurrentPage()
	{
		// Action 3 skips saving altogether, including the page-name checks below.
		if(3 != m_nAction)
		{
			// The hidden "in_hi_page" field wins, and "page" is read only when it is absent. If
			// neither is posted, the error is logged and an XPException is thrown.
			String asSource[] = (String []) (m_htFormData.GetElement("in_hi_page"));
			if (asSource == null)
				asSource = (String []) (m_htFormData.GetElement("page"));				

		    // check for null when page param is not posted
			if (asSource == null) {
				log.Error("RepostControl::SaveCurrentPage The page name has not been posted by the form.");
				throw new XPException("Unexpected error when trying to save the current page.");
			}
			// An empty array or a null first entry only logs a warning. Nothing is saved and no
			// errors are cleared.
			if (0 != asSource.length && null != asSource[0]) {
				//Save the current page
				m_nPageStatus = m_model.SavePage(asSource[0],m_htFormData);
				switch(m_nAction)
				{
					case POSTTOSELF_ACTION_REDIRECT_AFTER_CHANGE_SETTINGS:
						//Clear all errors if this is a redirect after a Change Settings posttoself
						//We only do this here because we need that posttoself to redisplay validation errors for the current page
						//if we leave that page by some other action, we clear on the initial select or in the RepostController
						UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
                        log.Info("RepostControl::SaveCurrentPage Just cleared all errors on UIErrorHandler because this is not a Finish or Change Page action.");							
						break;
				}	
				log.Debug("RepostControl::SaveCurrentPage Saving page: " + asSource[0]);			
			}
			else {
				log.Warn("RepostControl::SaveCurrentPage The page name value is invalid. The page will not be saved.");
			}
		}
	}
}
