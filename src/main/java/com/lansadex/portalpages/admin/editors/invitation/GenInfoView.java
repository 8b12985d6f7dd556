/*
 * Renders the general-information section of the invitation editor and the client script that
 * drives it. Display reads the read-only invitation model and builds a header and a table. The
 * table shows the user folder name with a button that opens a folder tree, and a pull-down of
 * profiles filtered by the current user's access; two hidden inputs follow the table.
 * DisplayJavascript emits the functions that the button and the page call: openUserFolderTree,
 * userFolderSubmit, CheckFolder, CheckProfile, EditProfile and OpenSubEditor. Both methods share
 * the field-name constants and the form name mainform, so renaming one side breaks the other.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GenInfoView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Admin"),
		"com.lansadex.portalpages.admin.editors.invitation.GenInfoView");

	public static final String STR_MVC_CLASS_NAME = "InvGenInfo";
	/**
	 * Hidden input holding the folder name; CheckFolder in the emitted script tests its value
	 * against the empty string.
	 */
	public static final String HTMLHIDDEN_INV_USERFOLDER = "in_hi_UserFolder";
	public static final String HTMLBUTTON_EDITFOLDER = "in_bu_EditFolder";
	/**
	 * Name and id of the profile pull-down, read by CheckProfile and EditProfile.
	 */
	public static final String HTMLSELECT_INV_USERPROF = "in_se_UserProf";
	public static final String HTMLBUTTON_EDITPROF = "in_bu_EditProf";
	/**
	 * Hidden input that the folder button passes to openUserFolderTree and that DisplayJavascript
	 * hands to the new tree as its Input argument.
	 */
	public static final String HTMLHIDDEN_USERTREESPACEID = "in_hi_UserTreeSpaceID";

	public Object Create() {
		return new GenInfoView();
	}

	@Override
	public HTMLElement Display() {
		// Collects the header, the layout table and, after the table, the hidden inputs; any
		// failure below is turned into an XPException.
		HTMLElementCollection hecReturn = new HTMLElementCollection();
		try {
			hecReturn.AddInnerHTMLElement(
				super.GetHeaderView(m_asOwner.GetString(430, "ptmsgs_portaladminmsgs")));
			HTMLTable htTemp = new HTMLTable();
			hecReturn.AddInnerHTMLElement(htTemp);
			htTemp.SetWidth("100%");
			htTemp.SetBorder("0");
			htTemp.SetCellPadding("5");
			htTemp.SetCellSpacing("0");

			HTMLTableRow htrTemp = new HTMLTableRow();
			htTemp.AddInnerHTMLElement(htrTemp);
			htrTemp.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			HTMLTableCell htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			// Spans the three columns that the folder and profile rows split 20%, 20% and 60%.
			htcTemp.SetColSpan("3");
			htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			htcTemp.AddInnerHTMLString(
				m_asOwner.GetString(431, "ptmsgs_portaladminmsgs"));
			htcTemp.AddInnerHTMLElement(new HTMLBr());

			htrTemp = new HTMLTableRow();
			htTemp.AddInnerHTMLElement(htrTemp);
			htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			htcTemp.SetColSpan("3");
			htcTemp.SetHeight("5");

			htrTemp = new HTMLTableRow();
			htTemp.AddInnerHTMLElement(htrTemp);
			htrTemp.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			htcTemp.SetWidth("20%");

			HTMLSpan hsTemp = new HTMLSpan();
			htcTemp.AddInnerHTMLElement(hsTemp);
			hsTemp.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			hsTemp.AddInnerHTMLString(
				m_asOwner.GetString(426, "ptmsgs_portaladminmsgs"));

			htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			htcTemp.SetWidth("20%");
			htcTemp.SetNoWrap(true);

			String strFolderName = ((IInvitationModelRO)m_model).GetUserFolderName();
			// A null name shows localized placeholder text instead; only the real name is
			// HTML-encoded.
			if(strFolderName != null)
				htcTemp.AddInnerHTMLEncodedString(strFolderName);
			else
				htcTemp.AddInnerHTMLString(m_asOwner.GetString(
					1834, "ptmsgs_portaladminmsgs"));
			htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			htcTemp.SetWidth("60%");
			htcTemp.SetNoWrap(true);

			// hidden input
			HTMLInput hinTemp =
				new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_INV_USERFOLDER, "");
			// Hidden inputs go into the outer collection rather than a cell, so they render after
			// the table.
			hecReturn.AddInnerHTMLElement(hinTemp);
			hinTemp.SetValue(strFolderName);

			hinTemp = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_USERTREESPACEID, "");
			hecReturn.AddInnerHTMLElement(hinTemp);

			String strUserServerSpaceID = ((IInvitationModelRO)m_model).GetUserTreeSpaceID();
			// The space ID Default Data is sent as empty so that openUserFolderTree opens a fresh
			// tree; any other ID is kept, and the existing tree space is reopened with it.
			if(strUserServerSpaceID.equals("Default Data"))
				hinTemp.SetValue("");
			else
				hinTemp.SetValue(strUserServerSpaceID);

			// button input
			hinTemp = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_EDITFOLDER, "");
			htcTemp.AddInnerHTMLElement(hinTemp);
			hinTemp.SetValue(m_asOwner.GetString(427, "ptmsgs_portaladminmsgs"));
			hinTemp.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			// The handler receives the hidden input element itself, so it reads whatever space ID
			// the field holds at click time.
			hinTemp.SetOnClick("openUserFolderTree(document.mainform." + HTMLHIDDEN_USERTREESPACEID + ");");

			htrTemp = new HTMLTableRow();
			htTemp.AddInnerHTMLElement(htrTemp);
			htrTemp.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			htcTemp.SetWidth("20%");

			hsTemp = new HTMLSpan();
			htcTemp.AddInnerHTMLElement(hsTemp);
			hsTemp.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			hsTemp.AddInnerHTMLString(
				m_asOwner.GetString(428, "ptmsgs_portaladminmsgs"));

			htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			htcTemp.SetWidth("20%");
			htcTemp.SetNoWrap(true);

			HTMLSelect hsLTemp =
				new HTMLSelect(HTMLSELECT_INV_USERPROF, HTMLSELECT_INV_USERPROF);
			htcTemp.AddInnerHTMLElement(hsLTemp);
			hsLTemp.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			IASQueryResult asqrProfiles = ((IInvitationModelRO)m_model).GetProfiles();
			// The placeholder option with value -1 comes first; if no listed profile matches the
			// default ID it is the one shown, and CheckProfile rejects it.
			HTMLOption hoTemp = new HTMLOption("-1");
			hsLTemp.AddInnerHTMLElement(hoTemp);
			hoTemp.AddInnerHTMLEncodedString(m_asOwner.GetString(2182, "ptmsgs_portaladminmsgs"));

			// only list the profiles the current user may edit
			for(int intI = 0; intI < asqrProfiles.GetCount(); intI++) {
				// Column 1 of each row is the profile ID; column 16, read below, is its display
				// name.
				int intProfileID = XPConvert.ToInteger(asqrProfiles.GetFields(intI, 1));
				IPTSession ptS = ((IInvitationModelRO)m_model).GetPTSession();
				// Rows the current session user cannot access are skipped, so the list may hold
				// only the placeholder.
				boolean bObjectIsAccessible = ptS.GetUsers().IsObjectAccessible(
					intProfileID, ptS.GetSessionInfo().GetCurrentUserID(), 3);
				if(bObjectIsAccessible) {
					String strProfileName = (String)asqrProfiles.GetFields(intI, 16);
					String optionValue = XPConvert.ToString(intProfileID);
					hoTemp = new HTMLOption(optionValue);
					if(intProfileID == (((IInvitationModelRO)m_model).GetDefaultProfileID()))
						hoTemp.SetSelected(true);
					hsLTemp.AddInnerHTMLElement(hoTemp);
					hoTemp.AddInnerHTMLEncodedString(strProfileName);
				}
			}
			htcTemp = new HTMLTableCell();
			htrTemp.AddInnerHTMLElement(htcTemp);
			htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			htcTemp.SetWidth("60%");
			htcTemp.SetNoWrap(true);
			// A non-breaking space keeps the empty third column from collapsing.
			htcTemp.AddInnerHTMLString("&nbsp;");

		} catch(Exception e) {
			log.Error(e, "GenInfoView::Display The following error occured when trying to " +
					"display the HTML: " + e.getMessage() );
			// The cause is kept, while the caller gets a localized message.
			throw new XPException(
				m_asOwner.GetString(432, "ptmsgs_portaladminmsgs"), e);
		}
		return hecReturn;
	}

	@Override
	public HTMLScript DisplayJavascript()
	{
		// Must match document.mainform, which the generated functions and the onclick handler use.
		String strFormName = "mainform";
		// URL that creates a new Tree space starting at root 1, with Multi and ShowRoot false, its
		// Form and Input arguments pointing at the hidden space-ID field and its Submit argument
		// at userFolderSubmit.
		ASURL newUserFolderTree = new ASURL(m_asOwner);
		newUserFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
		newUserFolderTree.SetSubSpaceKey("UserTree");
		newUserFolderTree.SetControl("StartTree");
		newUserFolderTree.AddControlArgument("RootID", "1");
		newUserFolderTree.AddControlArgument("Multi", XPConvert.ToString(false));
		newUserFolderTree.AddControlArgument("SelectMd", XPConvert.ToString(1));
		newUserFolderTree.AddControlArgument("ShowRoot", XPConvert.ToString(false));
		newUserFolderTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
		newUserFolderTree.AddControlArgument("Form", strFormName);
		newUserFolderTree.AddControlArgument("Input", HTMLHIDDEN_USERTREESPACEID);
		newUserFolderTree.AddControlArgument("Submit", "userFolderSubmit");
		newUserFolderTree.AddControlArgument("Title", m_asOwner.GetString(
			1835, "ptmsgs_portaladminmsgs"));
		newUserFolderTree.AddControlArgument("SubTitle", m_asOwner.GetString(
			1833, "ptmsgs_portaladminmsgs"));
		newUserFolderTree.AddControlArgument("Access", ((IInvitationModelRO)m_model).GetAccessEdit());
		newUserFolderTree.AddControlArgument("Class", XPConvert.ToString(1));

        // Link to an existing Tree space; the script appends spaceID from the hidden input on the
        // client.
        ASURL oldUserFolderTree = new ASURL(m_asOwner);
        oldUserFolderTree.SetLinkCreateNewSpace("Tree", m_asOwner);
        oldUserFolderTree.IsSubSpace();

		HTMLScript myScript = new HTMLScript("text/javaScript");
		try {
			XPStringBuilder sb = new XPStringBuilder(200);
			sb.Append("function ").Append(
				"openUserFolderTree").Append("(myInput)\n");
			sb.Append("{\n");
            // An empty space ID, including the mapped Default Data case, opens a new tree;
            // otherwise the earlier space is reopened.
            sb.Append("  if (myInput.value == '') {\n");
            sb.Append("    window.open('").Append(newUserFolderTree.GetURLAsString()).Append("', '_blank3', '").
				Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  } else {\n");
			sb.Append("    window.open('").Append(oldUserFolderTree.GetURLAsString()).Append("&").
				Append("spaceID").Append("=' + myInput.value").
				Append(", '_blank3', '").Append(
				TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  }\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			sb = new XPStringBuilder(100);
			// Called by the tree through its Submit argument; it hands the fixed argument 10 to
			// postToSelf.
			sb.Append("function userFolderSubmit()\n");
			sb.Append("{\n");
			sb.Append("  postToSelf(").
				Append(10).Append(");\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			sb = new XPStringBuilder(100);
			sb.Append("function CheckFolder()\n");
			sb.Append("{\n");
			// Blocks progress while the folder-name hidden input is empty, showing a localized
			// alert and returning false.
			sb.Append("  if (document.mainform.").
				Append(HTMLHIDDEN_INV_USERFOLDER).
				Append(".value == '') { \n");
			sb.Append("\t\talert(\"" + m_asOwner.GetString(
				434, "ptmsgs_portaladminmsgs") + "\");\n");
			sb.Append("      return false;\n");
			sb.Append("  }\n");
			sb.Append("  return true;\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			sb = new XPStringBuilder(100);
			sb.Append("function CheckProfile()\n");
			sb.Append("{\n");
			// Returns false with an alert while the -1 placeholder is still selected.
			sb.Append("  if (document.mainform.").
				Append(HTMLSELECT_INV_USERPROF).
				Append(".value == '-1') { \n");
			sb.Append("\t\talert(\"" + m_asOwner.GetString(
				2183, "ptmsgs_portaladminmsgs") + "\");\n");
			sb.Append("      return false;\n");
			sb.Append("  }\n");
			sb.Append("  return true;\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			// The model supplies the base sub-editor URL; this method sets its control, the
			// ProfileEditor subspace and closeOnDone.
			ASURL myURL = ((IInvitationModelRO)m_model).GetASURLToSubEditor();
			myURL.SetControl("SetEditDefaultProfile");
			myURL.SetSubSpaceKey("ProfileEditor");
			myURL.AddControlArgument("closeOnDone", true);

			sb = new XPStringBuilder(100);
			sb.Append("function EditProfile()\n");
			sb.Append("{\n");
			// Does nothing unless a real profile is selected.
			sb.Append("  if (!CheckProfile()) { \n");
			sb.Append("  return;\n");
			sb.Append("}\n");
			sb.Append("    var profileID = document.mainform.").
				Append(HTMLSELECT_INV_USERPROF).Append(".value;\n");
			// The selected profile ID is appended on the client as EditUserID, so one server-built
			// URL serves every choice.
			sb.Append("    var profileURL = '").
				Append(myURL.GetURLAsString()).Append("&").
				Append("EditUserID").
				Append("=' + profileID;\n");
			sb.Append("   OpenSubEditor(profileURL);\n");
			sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());

			sb = new XPStringBuilder(100);
			sb.Append("function OpenSubEditor(varSubSpaceURL)\n");
			sb.Append("{\n");
			// Opens each sub-editor in the named PopUpEditMode window at 800 by 600 without a
			// location bar.
			sb.Append("    window.open(varSubSpaceURL, 'PopUpEditMode', 'location=no," +
				"scrollbars=yes," + "height=600,width=800');\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString(sb.ToString());

		} catch(HTMLException e) {
			log.Error(e, "GenInfoView::DisplayJavascript The following error occured " +
					"when trying to display the JavaScript: " + e.getMessage());
			throw new XPException(
				m_asOwner.GetString(433, "ptmsgs_portaladminmsgs"),
				e);
		}

		return myScript;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
}
