/*
 * Builds a dependencies page for an invitation: a success message, a line naming the invitation's
 * user folder, and a link that sends the invitation. Init creates the CreatedHelper that
 * GetHTMLForDependencies uses to build these rows, so Init must run first. The link calls the
 * sendInvitation script function that DisplayJavascript adds to the base script. That function
 * closes this window and points its opener at a new SendInvitationAS space for the current object.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTInvitation;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class InvitationDependenciesView extends ObjDependenciesView
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.invitation.InvitationDependenciesView");
	
	public static final String STR_MVC_CLASS_NAME = "InvitationDependencies";
	/**
	 * Name of the generated function; GetHTMLForDependencies uses it for the send link, so both
	 * stay in step.
	 */
	public static final String JAVASCRIPT_SEND_INVITATION = "sendInvitation";
	
	private CreatedHelper m_chHelper = null;


	public Object Create() {
		return new InvitationDependenciesView();
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}


	@Override
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = super.DisplayJavascript();

		try
		{
			ASURL sendInvitationURL = new ASURL(m_asOwner);
			// The new space is created under the owner's parent space rather than under this one.
			sendInvitationURL.SetLinkCreateNewSpace("SendInvitationAS", m_asOwner.GetParentSpace());
			sendInvitationURL.SetControl("InvCodesListControl");
			sendInvitationURL.AddControlArgument("in_hi_objectid", ((ObjEditorModel)m_model).GetObjectID());
			
			XPStringBuilder sb = new XPStringBuilder(500);
			sb.Append("function ").Append(JAVASCRIPT_SEND_INVITATION).Append("()\n");
			sb.Append("{\n");
			sb.Append("    window.close();");
			sb.Append("    window.opener.location = '").
				Append(sendInvitationURL.GetURLAsString()).Append("'").Append(";\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			// The error is only logged, and the base script is returned without sendInvitation.
			log.Error(he, "CrawlerDependenciesView::DisplayJavascript The " +
				"following error occured when trying to display the JavaScript: " + he.getMessage());
		}

		return myScript;
	}


	@Override
	public void Init(IModelRO mrOwner, AActivitySpace asOwner)
	{
		super.Init(mrOwner, asOwner);
		// The owner model must be an InvitationModel; the helper is built only here, so
		// GetHTMLForDependencies needs Init to have run.
		m_chHelper = new CreatedHelper(asOwner, (InvitationModel)mrOwner);
	}



	/**
	 * Any exception is logged and not rethrown, so a failure partway returns only the rows added before it,
	 * possibly none.
	 */
	protected HTMLElementCollection GetHTMLForDependencies()
	{
		HTMLElementCollection hec = new HTMLElementCollection();
		try
		{
			//success message
			m_chHelper.displaySuccessMessage(hec,
				m_asOwner.GetString(2210, "ptmsgs_portaladminmsgs"),
				((ObjEditorModel)m_model).GetObjectName(),
				((ObjEditorModel)m_model).GetParentFolderPath());

			//description message
			IPTInvitation myInvite = (IPTInvitation)((ObjEditorModel)m_model).GetObject();
			int intUserFolderID = myInvite.GetUserFolderID();

			IPTSession mySession = (IPTSession)m_asOwner.GetUserSession();
			// The folder name shown comes from opening the invitation's user folder in the
			// session's admin catalog.
			IPTAdminFolder myFolder = mySession.GetAdminCatalog().OpenAdminFolder(intUserFolderID, false);
			String strName = myFolder.GetLocalizedName();
			// The localized label is followed directly by the folder's localized name, with no
			// separator added.
			m_chHelper.displayTextRow(hec, m_asOwner.GetString(2211, "ptmsgs_portaladminmsgs") + strName,
				null);

			m_chHelper.beginList(hec);
			// The anchor runs sendInvitation(), defined by DisplayJavascript.
			m_chHelper.displayListRowAnchor(hec,
				m_asOwner.GetString(2212, "ptmsgs_portaladminmsgs"),
				JAVASCRIPT_SEND_INVITATION + "()");

		}
		catch (Exception e)
		{
			log.Error(e, "InvitationDependenciesView::GetHTMLForDependencies The " +
				"following error occured when trying to display the dependencies: " + e.getMessage());
		}

		return hec;
	}
}
