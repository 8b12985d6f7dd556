/*
 * Builds the folder edit page inside one table cell. The cell holds breadcrumbs, the folder
 * banner, an optional "check all" header row, and the folder list. Outside the root folder it also
 * holds the document banner, the object's fields and the document links. PageDisplay fetches the
 * "Dir" model and installs an EditDocViewHelper on the "Object" view before it renders any view.
 * DisplayJavaScriptFromChild gathers the scripts of three views, then appends the page's own
 * functions: a popup opener for card properties and the checkAllFolders routine that the header
 * checkbox calls. Script handed to SetScript is emitted once, with the next JavaScript render, and
 * then cleared.
 */
package com.lansadex.portalpages.browsing.directory.edit;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.DirModel;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirEditDP
extends LansadexDP
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.directory.edit.DirEditDP");

	public static final String STR_MVC_CLASS_NAME = "DirEdit";
	/**
	 * The name of the header checkbox that toggles every folder checkbox.
	 */
	public final String HTMLINPUT_CHECK_ALL_FOLDERS = "in_cb_checkAllFolders";
	/**
	 * Used both in the checkbox's onclick and as the name of the emitted JavaScript function, so
	 * the two always agree.
	 */
	public final String JAVASCRIPT_CHECK_ALL_FOLDERS = "checkAllFolders";

	/**
	 * Assigned at the start of PageDisplay; it stays null until the first PageDisplay call.
	 */
	private DirModel m_asModel;
	/**
	 * Extra script waiting to be emitted; null means nothing is pending.
	 */
	private String m_strScript = null;

	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
	public String GetSubtitleForBanner()
	{
		return "";
	}

	@Override
	public String GetTitleForBanner()
	{
		return m_asOwner.GetString(109, "ptmsgs_portalbrowsingmsgs");
	}

	@Override
	public void Init(AActivitySpace parent)
	{
		// Clears any script left from SetScript, so it is not emitted after re-initialisation.
		m_strScript = null;
		super.Init(parent);
		// The generated checkAllFolders script reads document.mainform, so this page needs that
		// form.
		SetAddMainForm(true);
	}

	@Override
	protected boolean GetRepostTypeIsPost()
	{
		return false;
	}

	@Override
	public HTMLElement PageDisplay()
	{
		// The cast requires the "Dir" model to be a DirModel; any other type throws a
		// ClassCastException here.
		m_asModel = (DirModel) m_asOwner.GetModel("Dir");
		((ObjectView) m_asOwner.GetView("Object")).SetObjectViewHelper(new EditDocViewHelper());

		// Create the main table
		HTMLTable table = new HTMLTable();
		table.SetBorder("0");
		table.SetWidth("100%");
		table.SetCellSpacing("0");
		table.SetCellPadding("0");

		HTMLTableRow row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);

		// Adding a grouping of elements that appear and work together.
		// For example, a Folder has subfolders and documents
		// and they all work together to display the folder users current location
		// and because this group of elements work together we keep them together in the same cell
		HTMLElementCollection foldersAndDocumentsGroup = new HTMLElementCollection();
		HTMLTableCell cell = new HTMLTableCell();
		cell.AddInnerHTMLElement(foldersAndDocumentsGroup);
		row.AddInnerHTMLElement(cell);

		try
			{
				HTMLTable breadcrumbsTable = DirConstants.DisplayBreadcrumbTable(m_asOwner);
				// The breadcrumb table is optional: a null result adds nothing, and the page
				// continues without it.
				if(null != breadcrumbsTable)
					{
						foldersAndDocumentsGroup.AddInnerHTMLElement(breadcrumbsTable);
					}

				// Display the FolderBanner View
				foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("FolderBanner").Display());

				// We need to check if there are any folders to display. If not, don't create the table for them.
				int nSubFolderCount = m_asModel.GetSubFolderCount(m_asModel.GetCurrentFolderLevel() + 1);
				if(0 != nSubFolderCount)
					{
						HTMLTable myTable = new HTMLTable();
						myTable.SetWidth("100%");
						myTable.SetBorder("0");
						myTable.SetCellPadding("2");
						myTable.SetCellSpacing("2");
						foldersAndDocumentsGroup.AddInnerHTMLElement(myTable);
						myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 5));

						HTMLTableRow myRow = new HTMLTableRow();
						myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
						myTable.AddInnerHTMLElement(myRow);

						HTMLTableCell myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						myCell.SetWidth("25");
						myCell.SetHeight("20");
						myCell.SetAlign("center");
						myCell.SetVAlign("middle");
						myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
						HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_CHECK_ALL_FOLDERS, m_asOwner.GetString(110, "ptmsgs_portalbrowsingmsgs"));
						myCell.AddInnerHTMLElement(myInput);
						// A click passes the header checkbox and the name 'in_cb_folder', so only
						// form elements with exactly that name follow its checked state.
						myInput.SetOnClick("" + JAVASCRIPT_CHECK_ALL_FOLDERS + "(this, 'in_cb_folder');");

						myCell = new HTMLTableCell();
						myRow.AddInnerHTMLElement(myCell);
						myCell.SetWidth("100%");
						myCell.SetAlign("left");
						myCell.SetVAlign("middle");
						myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
						myCell.AddInnerHTMLString(m_asOwner.GetString(108, "ptmsgs_portalbrowsingmsgs"));

						// The third header cell holds only a spacer table, which keeps the row's
						// right edge aligned.
						myCell = new HTMLTableCell();
						myCell.AddInnerHTMLElement(DirConstants.CreateSpacerTable(1, 20));
						myRow.AddInnerHTMLElement(myCell);
					}

				// Get the HTML for the folders
				foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());

				// A spacer table separates the folder list from the document section below it.
				foldersAndDocumentsGroup.AddInnerHTMLElement(DirConstants.CreateSpacerTable(15, 1));

				// only show if not at root folder
				// note: The Banner, Object fields, and the Links should be displayed together
				//			as this is the case, we put them all in the same cell
				if(!m_asModel.InRootFolder())
					{
						foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("DocumentBanner").Display());
						foldersAndDocumentsGroup.AddInnerHTMLElement(DirConstants.CreateSpacerTable(5, 1));
						foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("Object").Display());
						// The three localised labels (1662, 1663, 1213) are passed to the links
						// builder. A null table is skipped, so the document section can end at the
						// object fields.
						HTMLTable tableDocLinks = DirConstants.DisplayDocumentLinksTable(m_asOwner,
								m_asOwner.GetString(1662, "ptmsgs_portalbrowsingmsgs"),
								m_asOwner.GetString(1663, "ptmsgs_portalbrowsingmsgs"),
								m_asOwner.GetString(1213, "ptmsgs_portalbrowsingmsgs"));
						if(null != tableDocLinks)
							{
								foldersAndDocumentsGroup.AddInnerHTMLElement(tableDocLinks);
							}
					}

			} catch(HTMLException he)
			{
				// The error is logged and rethrown with the HTMLException as its cause, so no
				// partial table is returned.
				log.Error(he, "Error in DirEditDP: " + he.getMessage());
				throw new XPException("Error in DirEditDP: " + he.getMessage(), he);
			}
		return table;
	}

	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Scripts are added in a fixed order: the folder banner, the Object view, the document
		// banner, then this page's own script. A view that returns null adds nothing.
		HTMLScriptCollection scripts = new HTMLScriptCollection();

		// Add the JavaScript from the folder banner view
		HTMLScript myScript = m_asOwner.GetView("FolderBanner").DisplayJavascript();
		if(null != myScript)
			{
				scripts.AddInnerHTMLElement(myScript);
			}
		// Add the JavaScript from the edit doc view
		myScript = m_asOwner.GetView("Object").DisplayJavascript();
		if(null != myScript)
			{
				scripts.AddInnerHTMLElement(myScript);
			}
		// Add the JavaScript from the document banner view
		myScript = m_asOwner.GetView("DocumentBanner").DisplayJavascript();
		if(null != myScript)
			{
				scripts.AddInnerHTMLElement(myScript);
			}
		// Add this page's own JavaScript
		myScript = new HTMLScript("text/javaScript");
		XPStringBuilder sb = new XPStringBuilder(100);
		// Points at the DirCardProperties page through the DirRepost control, taken from the
		// cached activity space.
		ASURL myCardPropertiesURL = new ASURL(m_asOwner);
		myCardPropertiesURL.SetLinkGetCachedSpace(m_asOwner);
		myCardPropertiesURL.SetDisplayPage("DirCardProperties");
		myCardPropertiesURL.SetControl("DirRepost");

		try
			{
				sb = new XPStringBuilder(400);
				sb.Append("function ").Append("DirCardPropertiesPopup").Append("(cardID)\n");
				sb.Append("{\n");
				// The card ID is appended as a further "&cardID=" parameter. For example,
				// DirCardPropertiesPopup('42') opens the URL plus "&cardID=42" in a 600x550 window
				// named _blank1. Because the name is reused, later popups load into that same
				// window.
				sb.Append("  window.open('").Append(myCardPropertiesURL.GetURLAsString()).Append("&").
					Append("cardID").Append("='+").
					Append("cardID, '_blank1', 'location=no,menubar=no,scrollbars=yes,height=550,width=600');\n");
				sb.Append("}\n");

				// The emitted function walks every element of document.mainform. For example, with
				// the header checked, each element named in_cb_folder becomes checked, and
				// elements with other names are left alone.
				sb.Append("function ").Append(JAVASCRIPT_CHECK_ALL_FOLDERS).Append("(inputCBAll, cbName)\n").
					Append("{\n").
					Append("\t\tvar frm = document.").Append("mainform").Append(";\n").
					Append("\t\tvar len = frm.elements.length;\n").
					Append("\t\tvar nValue = inputCBAll.checked;\n").
					Append("\t\tvar i = 0;\n").
					Append("\t\tfor(i=0 ; i<len ; i++)\n").
					Append("\t\t{\n").
					Append("\t\t\tif (frm.elements[i].name == cbName)\n").
					Append("\t\t\t{\n").
					Append("\t\t\t\tfrm.elements[i].checked = nValue;\n").
					Append("\t\t\t}\n").
					Append("\t\t}\n").
					Append("}\n");
				myScript.AddInnerHTMLString(sb.ToString());

				// Pending script from SetScript follows the built-in functions. It is cleared
				// right away, so it appears in only one render.
				if(null != m_strScript)
					{
						myScript.AddInnerHTMLString(m_strScript);
						m_strScript = null;
					}

			} catch(HTMLException he)
			{
				log.Error(he, "DirEditDP::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
				// As in PageDisplay, a failure here is rethrown as XPException rather than
				// swallowed.
				throw new XPException(m_asOwner.GetString(107, "ptmsgs_portalbrowsingmsgs"), he);
			}

		// The page's own script is added last, after the views' scripts.
		scripts.AddInnerHTMLElement(myScript);

		return scripts;
	}

	// Sets extra script that is appended once to this page's JavaScript
	public void SetScript(String script)
	{
		// Kept until the next JavaScript render. A later call replaces an earlier pending script,
		// and null cancels it.
		m_strScript = script;
	}
}
