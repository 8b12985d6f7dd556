/*
 * Renders the owner section of the set-job editor: a header, the current owner's name and, for
 * system administrators only, a button and a hidden field that open an owner-picker tree window.
 * Display builds the HTML and DisplayJavascript builds the OpenTree and ChangeOwner functions.
 * Both read the same model through ISetJobModelRO. The hidden field carries the tree space ID, so
 * the script either starts a new tree or reopens the existing one. The tree is given ChangeOwner
 * as its submit function, which posts the page back.
 */
package com.lansadex.portalpages.admin.editors.common.setjob;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjectOwnerView extends EditorView {
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.common.setjob.ObjectOwnerView");

	/**
	 * Name returned by GetName; SetJobDP looks this view up by it.
	 */
	public static final String STR_MVC_CLASS_NAME = "ObjectOwner";
	public static final String HTMLBUTTON_OPEN_OWNERTREE = "in_bu_OpenOwnerTree";
	/**
	 * Name of the hidden owner tree space ID field. The onclick handler, the tree's Input argument
	 * and SetJobModel.SaveOwnerTreeID all refer to the field by this name, so they must stay in
	 * step.
	 */
	public static final String HTMLINPUT_OWNERTREEASID = "in_hi_OwnerTreeSpaceID";

	public Object Create() {
		return new ObjectOwnerView();
	}

	/**
	 * Builds the header, then a one-row, one-cell table holding the owner label, the owner name
	 * and, for administrators, the tree controls. Any failure is logged and rethrown as an
	 * XPException with a localized message.
	 */
	public HTMLElement Display() {
		HTMLElementCollection result = new HTMLElementCollection();
		try {
			// Construct the header
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(179, "ptmsgs_portaladminmsgs")));

			// Construct the 1x1 table for the Owner..
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			// Row
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			// Cell
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetVAlign("top");
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(178, "ptmsgs_portaladminmsgs"));
			// The six &nbsp; entities pad the label away from the owner name.
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");

			String strOwnerName = ((ISetJobModelRO) m_model).GetOwnerName();
			// SetJobModel leaves the name null when the owner cannot be resolved, so a fallback
			// message is shown instead.
			if (null == strOwnerName) {
				strOwnerName = m_asOwner.GetString(180, "ptmsgs_portaladminmsgs");
			}

			// The owner name is data, so it is HTML-encoded. The &nbsp; strings around it are
			// literal markup.
			myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strOwnerName));
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString("&nbsp;");

			// Non-administrators get only the name. The button and hidden field are left out,
			// matching DisplayJavascript, which emits no functions for them.
			if (((ISetJobModelRO) m_model).IsSysAdmin()) {
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, ObjectOwnerView.HTMLBUTTON_OPEN_OWNERTREE, "");
				myCell.AddInnerHTMLElement(myInput);
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				myInput.SetValue(m_asOwner.GetString(179, "ptmsgs_portaladminmsgs"));
				// Passes the hidden input element itself to OpenTree, then returns false to cancel
				// the click's default action.
				myInput.SetOnClick("OpenTree(document.mainform." + ObjectOwnerView.HTMLINPUT_OWNERTREEASID + "); return false;");

				myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ObjectOwnerView.HTMLINPUT_OWNERTREEASID, "");
				myCell.AddInnerHTMLElement(myInput);
				// Empty until SetJobModel saves a tree space ID from posted form data; while it is
				// empty, OpenTree starts a new tree.
				myInput.SetValue(((ISetJobModelRO) m_model).GetOwnerTreeSpaceID());
			}

			// return the result..
			return result;
		} catch (Exception e) {
			log.Error(e, "ObjectOwnerView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(177, "ptmsgs_portaladminmsgs"), e);
		}
	}

	/**
	 * Returns an empty script element for non-administrators, since no controls call these
	 * functions then.
	 */
	public HTMLScript DisplayJavascript() {
		HTMLScript myScript = new HTMLScript("text/javaScript");
		if (((ISetJobModelRO) m_model).IsSysAdmin()) {
			ASURL myNewTree = new ASURL(m_asOwner);
			myNewTree.SetLinkCreateNewSpace("Tree", m_asOwner);
			myNewTree.SetControl("StartTree");
			// This sub-space key is what SetJobModel.ChangeOwner passes to GetSubSpace to read the
			// tree's selection.
			myNewTree.SetSubSpaceKey(SetJobModel.SUBSPACE_KEY_OWNERTREE);
			myNewTree.AddControlArgument("RootID", XPConvert.ToString(1));
			myNewTree.AddControlArgument("Multi", false);
			myNewTree.AddControlArgument("SelectMd", 2);
			myNewTree.AddControlArgument("SubmitMd", 1);
			myNewTree.AddControlArgument("Form", "mainform");
			// Input and Submit name the hidden field and the page function, tying the tree window
			// back to this form and to ChangeOwner.
			myNewTree.AddControlArgument("Input", ObjectOwnerView.HTMLINPUT_OWNERTREEASID);
			myNewTree.AddControlArgument("Submit", "ChangeOwner");
			myNewTree.AddControlArgument("Class", 1);
			// Preselects the current owner; for example, owner ID 42 gives "1,42".
			myNewTree.AddControlArgument("Select", "1," + ((ISetJobModelRO) m_model).GetOwnerID());
			myNewTree.AddControlArgument("Title", m_asOwner.GetString(1781, "ptmsgs_portaladminmsgs"));
			myNewTree.AddControlArgument("SubTitle", m_asOwner.GetString(1780, "ptmsgs_portaladminmsgs"));
			// URL for reopening an existing tree space; at run time the script appends &spaceID=
			// and the hidden field's value.
			ASURL myOldTree = new ASURL(m_asOwner);
			myOldTree.SetLinkCreateNewSpace("Tree", m_asOwner);
			myOldTree.IsSubSpace();

			try {
				XPStringBuilder sb = new XPStringBuilder(400);
				sb.Append("function OpenTree(myInput)\n");
				sb.Append("{\n");
				// An empty field means no tree space is known yet, so a new tree is started;
				// otherwise the existing space is reopened in the same named window.
				sb.Append("  if (myInput.value == '') {\n");
				sb.Append("    window.open('").Append(myNewTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
				sb.Append("  } else {\n");
				sb.Append("    window.open('").Append(myOldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes())
						.Append("');\n");
				sb.Append("  }\n");
				sb.Append("}\n");

				myScript.AddInnerHTMLString(sb.ToString());

				// Change Owner
				sb = new XPStringBuilder(200);

				sb.Append(" function ChangeOwner()");
				sb.Append(" {");
				// Posts the form back to this page with the fixed argument '20'.
				sb.Append(" \tpostToSelf('20');");
				sb.Append(" }");

				myScript.AddInnerHTMLString(sb.ToString());
			} catch (HTMLException he) {
				log.Error(he, "ObjectOwnerView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
			}
		}

		return myScript;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}
}
