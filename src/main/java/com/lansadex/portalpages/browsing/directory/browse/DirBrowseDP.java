/*
 * Builds the directory browse page. If a knowledge directory layout renders, that layout is
 * returned as is. Otherwise the page is a table holding breadcrumbs, the folder banner, any search
 * warning and the folder list. Outside the root folder it also holds the document banner, the
 * object list and the document links. The related resources pane is placed according to a location
 * setting. PageDisplay loads the "Dir" model and installs a BrowseDocViewHelper on the Object view
 * before that view renders. DisplayJavaScriptFromChild gathers the scripts of the same four views
 * and adds two popup functions keyed by card ID.
 */
package com.lansadex.portalpages.browsing.directory.browse;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.DirModel;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionWarning;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This is the Browse DP for the Directory.
 * 
 */

public class DirBrowseDP extends LansadexDP
{
	/**
	 * Logger registered under the Portal_Browsing component; both methods report their HTML errors
	 * through it.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.directory.browse.DirBrowseDP");
	//! Name of this DP.
	public static final String STR_MVC_CLASS_NAME = "DirBrowse";
	//! Model for this DP.
	private DirModel m_asModel;

	/**
	 *Get the DP's name.
	 *
	 * @return "DirBrowse".
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public String GetSubtitleForBanner()
	{
		return "";
	}

	public String GetTitleForBanner()
	{
		// The banner title is a localized message, looked up by numeric ID in the browsing message
		// bundle.
		return m_asOwner.GetString(27, "ptmsgs_portalbrowsingmsgs");
	}
	
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		SetAddMainForm(true);
	}
	
	protected boolean GetRepostTypeIsPost()
	{
		return false;
	}
	
	//-----------------------------------------------------------------------------
	// Page Output
	//! PageDisplay
 	/**
 	 * Method to do Display.
 	 * Returns the knowledge directory layout if there is one; otherwise builds the page
 	 * from the folder, document and related resources views.
 	 *
 	 * @return an HTMLElement representing the page.
 	 */
	public HTMLElement PageDisplay()
	{		
		// The counter is incremented before the layout check, so it counts every call, including
		// ones that return a layout.
		PerfCounters.INSTANCE.IncrementCounter(3);
		
		// A non-null layout short-circuits the rest of the method, so in that case the model is
		// not loaded and no object view helper is installed.
		HTMLElement element = DisplayLayout(Layouts.KNOWLEDGE_DIRECTORY);
		
		if (null != element)
		{
			return element;
		}
		// The model is loaded here, and the helper is set on the Object view next, because the
		// Object view's Display further down must use the browse helper.
		m_asModel = (DirModel) m_asOwner.GetModel("Dir");
		
	    ((ObjectView)m_asOwner.GetView("Object")).SetObjectViewHelper( new BrowseDocViewHelper() );

		// The outer table is full width with no border, spacing or padding; its first row has one
		// cell that holds only the breadcrumbs.
		HTMLTable table = new HTMLTable();
		table.SetWidth("100%");
		table.SetBorder("0");
		table.SetCellSpacing("0");
		table.SetCellPadding("0");

		HTMLTableRow row = new HTMLTableRow();
		table.AddInnerHTMLElement(row);

		HTMLTableCell cell = new HTMLTableCell();
		row.AddInnerHTMLElement(cell);

		// A null breadcrumb table leaves the first cell empty rather than failing.
		HTMLTable breadcrumbsTable = DirConstants.DisplayBreadcrumbTable(m_asOwner);
		if (null != breadcrumbsTable)
			cell.AddInnerHTMLElement(breadcrumbsTable);
		
		// Content is gathered into a detached collection so it can be placed before, after, above
		// or below the related resources pane once the location is known.
		HTMLElementCollection foldersAndDocumentsGroup = new HTMLElementCollection();
		try
		{
			foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("FolderBanner").Display());
			// Any search warning is shown between the banner and the folder list as an encoded
			// message framed by line breaks on the alert background.
			SearchExecutionWarning warning = m_asModel.GetWarning();
			if (null != warning)
			{
				HTMLSpan warn = new HTMLSpan();
				warn.AddInnerHTMLElement(new HTMLBr());
				warn.AddInnerHTMLEncodedString(warning.GetMessage());
				warn.AddInnerHTMLElement(new HTMLBr());
				warn.SetStyleClass(PTStyleClass.ALERT_BG);			
				foldersAndDocumentsGroup.AddInnerHTMLElement(warn);
			}
			foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());
			foldersAndDocumentsGroup.AddInnerHTMLElement(DirConstants.CreateSpacerTable(15, 1));
			
			// Document banner, object list and document links appear only below the root folder;
			// at the root only folders are shown.
			if (!m_asModel.InRootFolder())
			{
				foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("DocumentBanner").Display());
				foldersAndDocumentsGroup.AddInnerHTMLElement(m_asOwner.GetView("Object").Display());
				HTMLTable tableDocLinks = DirConstants.DisplayDocumentLinksTable(m_asOwner,
					m_asOwner.GetString(1662, "ptmsgs_portalbrowsingmsgs"),
					m_asOwner.GetString(1663, "ptmsgs_portalbrowsingmsgs"),
					m_asOwner.GetString(1165, "ptmsgs_portalbrowsingmsgs"));
					
				if (null != tableDocLinks)
					foldersAndDocumentsGroup.AddInnerHTMLElement(tableDocLinks);
			}
			
			if (m_asModel.ShowRelatedResources())
			{
				int nRelatedResourceLocation = m_asModel.GetRelatedResourcesLocation();
				// 1 and 2: related resources beside the content; 3 and 4: above or below it.
				if ((1 == nRelatedResourceLocation) ||
					(2 == nRelatedResourceLocation))
				{
					// The breadcrumb cell spans three columns so it lines up over the side-by-side
					// row of pane, spacer and content.
					cell.SetColSpan("3");		
					row = new HTMLTableRow();
					table.AddInnerHTMLElement(row);
					if (nRelatedResourceLocation == 1)
					{
						cell = new HTMLTableCell();
						row.AddInnerHTMLElement(cell);
						// For location 1 the row is [225-wide pane | 1x10 spacer | 100% content];
						// location 2 builds the mirror image, [content | spacer | pane].
						cell.SetWidth("225");
						cell.SetVAlign("top");
						cell.AddInnerHTMLElement(m_asOwner.GetView("RelatedResources").Display());

						cell = new HTMLTableCell();
						row.AddInnerHTMLElement(cell);	
						cell.AddInnerHTMLElement(DirConstants.CreateSpacerImage(1, 10));

						cell = new HTMLTableCell();
						cell.SetWidth("100%");
						cell.SetVAlign("top");
						cell.AddInnerHTMLElement(foldersAndDocumentsGroup);
						row.AddInnerHTMLElement(cell);
					}
					else
					{
						cell = new HTMLTableCell();
						cell.SetWidth("100%");
						cell.SetVAlign("top");
						cell.AddInnerHTMLElement(foldersAndDocumentsGroup);
						row.AddInnerHTMLElement(cell);

						cell = new HTMLTableCell();
						row.AddInnerHTMLElement(cell);
						cell.AddInnerHTMLElement(DirConstants.CreateSpacerImage(1, 10));

						cell = new HTMLTableCell();
						cell.SetWidth("225");
						cell.SetVAlign("top");
						cell.AddInnerHTMLElement(m_asOwner.GetView("RelatedResources").Display());
						row.AddInnerHTMLElement(cell);
					}
				}
				else if ((3 == nRelatedResourceLocation) ||
							(4 == nRelatedResourceLocation))
				{
					// Location 3 adds the pane row first and then the content row; location 4 adds
					// the content row first and the pane row after it.
					row = new HTMLTableRow();
					table.AddInnerHTMLElement(row);
					if (nRelatedResourceLocation == 3)
					{
						cell = new HTMLTableCell();
						row.AddInnerHTMLElement(cell);
						cell.AddInnerHTMLElement(m_asOwner.GetView("RelatedResources").Display());

						row = new HTMLTableRow();
						table.AddInnerHTMLElement(row);
						cell = new HTMLTableCell();
						cell.AddInnerHTMLElement(foldersAndDocumentsGroup);
						row.AddInnerHTMLElement(cell);
					}
					else
					{
						cell = new HTMLTableCell();
						cell.AddInnerHTMLElement(foldersAndDocumentsGroup);
						row.AddInnerHTMLElement(cell);
						row = new HTMLTableRow();
						table.AddInnerHTMLElement(row);
						cell = new HTMLTableCell();
						row.AddInnerHTMLElement(cell);
						cell.AddInnerHTMLElement(m_asOwner.GetView("RelatedResources").Display());
					}
				}
			}
			else
			{
				// If not showing Related Resources pane, just put everything in one cell.
				row = new HTMLTableRow();
				table.AddInnerHTMLElement(row);
				cell = new HTMLTableCell();
				cell.AddInnerHTMLElement(foldersAndDocumentsGroup);
				row.AddInnerHTMLElement(cell);
			}
		}
		catch (HTMLException he)
		{
			// An HTML error is only logged, and the partly built table is still returned to the
			// caller.
			log.Error(he, "Error in DirBrowseDP::Display");
		}
		return table;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// View scripts are collected in a fixed order (folder banner, object, related resources,
		// document banner); views that return null contribute nothing.
		HTMLScriptCollection scripts = new HTMLScriptCollection();

		//Display Javascript for views.
		HTMLScript myScript = m_asOwner.GetView("FolderBanner").DisplayJavascript();
		if (null != myScript)
		{
			scripts.AddInnerHTMLElement(myScript);
		}

		myScript = m_asOwner.GetView("Object").DisplayJavascript();
		if (null != myScript)
		{
			scripts.AddInnerHTMLElement(myScript);
		}

		myScript = m_asOwner.GetView("RelatedResources").DisplayJavascript();
		if (null != myScript)
		{
			scripts.AddInnerHTMLElement(myScript);
		}			
	
		myScript = m_asOwner.GetView("DocumentBanner").DisplayJavascript();
		if (null != myScript)
		{
			scripts.AddInnerHTMLElement(myScript);
		}

		//create the JavaScript
		myScript = new HTMLScript("text/javaScript");
		XPStringBuilder sb = new XPStringBuilder(100);
		
		// Both popup URLs point at the cached activity space with the DirRepost control, and
		// differ only in the display page they open.
		ASURL myCardPropertiesURL = new ASURL(m_asOwner);
		myCardPropertiesURL.SetLinkGetCachedSpace(m_asOwner);
		myCardPropertiesURL.SetDisplayPage("DirCardProperties");
		myCardPropertiesURL.SetControl("DirRepost");
		
		ASURL mySendDocURL = new ASURL(m_asOwner);
		mySendDocURL.SetLinkGetCachedSpace(m_asOwner);
		mySendDocURL.SetDisplayPage("SendDocPopUpDP");
		mySendDocURL.SetControl("DirRepost");

		try
		{
			sb = new XPStringBuilder(400);
			sb.Append("function ").Append("DirCardPropertiesPopup").Append("(cardID)\n");
			sb.Append("{\n");
			// The generated function appends "&cardID=" and its argument to the URL, so
			// DirCardPropertiesPopup(42) opens that URL with "&cardID=42" in a 600x550 window.
			sb.Append("  window.open('").Append(myCardPropertiesURL.GetURLAsString()).Append("&").Append("cardID").Append("='+").Append("cardID, '_CardProp1', 'location=no,menubar=no,scrollbars=yes,height=550,width=600');\n");
			sb.Append("}\n");
			
			sb.Append("function ").Append("SendDocLinkPopup").Append("(cardID)\n");
			sb.Append("{\n");
			// The same pattern opens the send-link page in a 450x175 window without scrollbars.
			sb.Append("  window.open('").Append(mySendDocURL.GetURLAsString()).Append("&").Append("cardID").Append("='+").Append("cardID, '_SendDocLink1', 'location=no,menubar=no,scrollbars=no,height=175,width=450');\n");
			sb.Append("}\n");
			
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			log.Error(he, "DirEditDP::DisplayJavascript The following error occured when trying to display the JavaScript.");
			// Unlike PageDisplay, a failure here is rethrown with a localized message, so the
			// caller sees the error.
			throw new XPException(m_asOwner.GetString(29, "ptmsgs_portalbrowsingmsgs"), he);
		}

		// The popup script is added after all the view scripts.
		scripts.AddInnerHTMLElement(myScript);

		return scripts;
	}
}
