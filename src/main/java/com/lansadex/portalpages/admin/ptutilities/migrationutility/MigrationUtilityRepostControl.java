package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/**
 * Subclasses supply Create, the are-you-sure popup and the status-poll redirect.
 */
public abstract class MigrationUtilityRepostControl extends EditorRepostControl {
	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationRepostControl");
	
	public static final String STR_MVC_CLASS_NAME = "MigrationRepostControl";

	/**
	 * Post-to-self action codes for PerformAction. They must stay distinct from the other case
	 * values there (2 and 27).
	 */
	public static final int POSTTOSELF_ACTION_MIGRATION_START = 10;
 	public static final int POSTTOSELF_ACTION_MIGRATION_POLL = 11;
	public static final int POSTTOSELF_ACTION_MIGRATION_CANCEL = 12;
	public static final int POSTTOSELF_ACTION_MIGRATION_DOUPLOAD = 13;
	public static final int POSTTOSELF_ACTION_REDIRECT_ON_POPUP = 14;

	
	
	public abstract Object Create();
	
	public String GetName(){
		return STR_MVC_CLASS_NAME;
	}
	
	protected abstract void PerformAYSPopup();
	
	/**
	 * This method sets up the script that will open the 
	 * migration status popup.
	 */
	public void PerformMigrationPopup(){
		try{
			//put script in head
			HTMLScript myScript = new HTMLScript("text/javascript");
			
			// The popup reuses the cached activity space and posts the START action to this
			// activity space's repost control.
			ASURL statusPopup = new ASURL(m_asOwner);
			statusPopup.SetLinkGetCachedSpace(m_asOwner);
            statusPopup.SetDisplayPage("MigrationStatusPopupDP");
            statusPopup.SetControl(((MigrationUtilityAS) m_asOwner).GetRepostControlName());
            statusPopup.AddControlArgument("in_hi_PostToSelf", POSTTOSELF_ACTION_MIGRATION_START);

			XPStringBuilder sb = new XPStringBuilder(200);
			sb.Append("window.open('").Append(statusPopup.GetURLAsString()).
				Append("', 'Status', 'scrollbar=yes,resizable=yes,location=no,menubar=no,height=350,width=400');\n");
			
			myScript.AddInnerHTMLString(sb.ToString());

			((EditorDP)m_asOwner.GetCurrentPage()).AddScriptToHead(myScript);
		}
		catch(Exception e){
			// Failures are only logged, so the page renders without the status popup.
			log.Error(e, "Unknown error attempting to open StatusPopup. e: " + e.getMessage());
		}
	}
	
	private boolean HasUIErrors() {
		IXPEnumerator enumer = UIErrorHandler.GetErrors(((this.m_asOwner.GetSubSession())), 
                this.m_asOwner.GetApplication(), 
                this.m_asOwner, 
                true, 
                UIErrorHandler.GetDisplayAdminErrors(this.m_asOwner));
		// Only checks whether at least one pending error exists.
		return enumer.MoveNext();
	}
	
	/**
	 * Performs the migration specific actions after the base
	 * implementation has handled the common ones.
	 *
	 * @param _nAction The action constant
	 */
	protected void PerformAction(int _nAction){
		// Base handling runs first, so m_nPageStatus already holds the save result when case 2
		// reads it.
		super.PerformAction(_nAction);
		
		switch(_nAction){
			case 2:
				/**
				 * This case pops up the AYS popup when the page was saved without errors.
				 */
				if(1 == m_nPageStatus){
					// Any pending UI error, such as one from XUI start-up, suppresses the popup.
					if (!HasUIErrors()) {
						//if we dont have errors , we fire off the AYS popup
					    PerformAYSPopup();
					}
					// The redirect is cleared whether or not the popup was opened.
					SetRedirect(null);
				}
				break;

			case POSTTOSELF_ACTION_MIGRATION_POLL:
				/**
				 * This case handles the redirect to the StatusPopup.
				 */
				Redirect pollRedirect = PollStatus();
				SetRedirect(pollRedirect);
				break;

			case POSTTOSELF_ACTION_MIGRATION_CANCEL:
				/**
				 * This case cancels the migration and sends the redirect
				 * to the ResultsPopup.
				 */
				((MigrationUtilityModel)m_model).CancelMigration();
					
				// Cancelling only sets the task status. The user is then sent to the result popup.
				Redirect cancelRedirect = new Redirect();
				cancelRedirect.SetLinkGetCachedSpace(m_asOwner);
				cancelRedirect.SetDisplayPage("MigrationResultPopupDP");
				cancelRedirect.SetControl(((MigrationUtilityAS)m_asOwner).GetRepostControlName());
				SetRedirect(cancelRedirect);
				break;

			case POSTTOSELF_ACTION_MIGRATION_DOUPLOAD:
				/**
				 * This case loads the package from the form data.
				 */
				UIErrorHandler.ClearErrors(m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				MigrationUtilityModel mainModel = (MigrationUtilityModel)m_model;
				mainModel.DoLoadPackage(m_htFormData);
				break;

			case POSTTOSELF_ACTION_REDIRECT_ON_POPUP:
				/**
				 * This case simply sends the redirect set for after finishing.
				 */
				 SetRedirect(m_model.GetRedirectAfterFinish());
				break;
			
			case 27:
				/**
				 * This case simply opens the status popup.
				 */
				PerformMigrationPopup();
				 break;
				
			default:
				break;
		}
	}
	
	
	/**
	 * This method returns the appropriate redirect to the status popup.
	 *@return redirect to status popup
	 */
	public abstract Redirect PollStatus();
}
