/*
 * Builds the directory browse page from views the owner supplies, top to bottom: the header view,
 * a table titled with the current folder name, and the folder view. Only outside the root folder
 * does it then add an object banner, the "Object" view and an optional document links table.
 * Related resources follow only when the model asks for them, and the footer view always comes
 * last. Each display re-reads the "Dir" model and gives the "Object" view a BrowseDocViewHelper_D
 * before any view is drawn.
 */
package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.DirModel;
import com.lansadex.portalpages.common.objects.ObjectView;
import com.lansadex.portalpages.common.uiparts.LansadexDP;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.web.PerfCounters;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirBrowseDP_D extends LansadexDP
{
	/**
	 * One logger for all instances, filed under the "Portal_Browsing" component.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.browse_D.DirBrowseDP_D");
	
	/**
	 * Returned by GetName as this page's name.
	 */
	public static final String STR_MVC_CLASS_NAME = "DirBrowse_D";
	
	/**
	 * Set at the start of each PageDisplay from the owner's "Dir" model, so it stays null until
	 * the first display.
	 */
	private DirModel m_asModel;
	
	@Override
	public String GetName() { return STR_MVC_CLASS_NAME; }
	
	@Override
	public String GetSubtitleForBanner()
	{
		// Banner texts are looked up by id in the ptmsgs_portalbrowsingmsgs message set on the
		// owning activity space.
		return m_asOwner.GetString(37, "ptmsgs_portalbrowsingmsgs");
	}
	
	@Override
	public String GetTitleForBanner()
	{
		return m_asOwner.GetString(36, "ptmsgs_portalbrowsingmsgs");
	}

	@Override
	public void Init(AActivitySpace parent)
	{
		// Runs the base setup before this page adds its own form flag and help topic.
		super.Init(parent);
		//mark this page so that the webcontrols appender knows it is a form
		this.SetAddMainForm(true);
		
		//set the helpfile associated with this page
		parent.SetHelpTopic("PT_BrowseDirectory");
	}

	@Override
	protected boolean GetRepostTypeIsPost()
	{
		// Reports that this page does not repost with POST.
		return false;
	}
	
	@Override
	public HTMLElement PageDisplay()
	{
		// Bumps performance counter 3 once per display, before any model or view work.
		PerfCounters.INSTANCE.IncrementCounter(3);
        // Re-read on every call, so the root-folder, banner and related-resource checks below use
        // the current model.
        m_asModel = (DirModel)m_asOwner.GetModel("Dir");
		HTMLElementCollection wholePageGroup = new HTMLElementCollection();

		((ObjectView)m_asOwner.GetView("Object")).SetObjectViewHelper(new BrowseDocViewHelper_D());

		HTMLTable myTable;
		HTMLTableRow myRow;
		HTMLTableCell myCell;
		String strTitle;

		// If any step throws HTMLException, the error is logged and the sections added so far are
		// still returned, so such a page can lack its later parts, footer included.
		try
		{

			//get the name of the current folder
			String strFolderName = m_asModel.GetCurrentFolderName();

			// Added first, so the header renders above the folder title table.
			wholePageGroup.AddInnerHTMLElement(m_asOwner.GetView("DirBrowseHeader_D").Display());

			//open brackets for the folder view table
			myTable = new HTMLTable();
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("2");
			myTable.SetCellSpacing("2");
			myTable.SetSummary(m_asOwner.GetString(1171, "ptmsgs_portalbrowsingmsgs"));
			wholePageGroup.AddInnerHTMLElement(myTable);

                myRow = new HTMLTableRow();
                myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
				myTable.AddInnerHTMLElement(myRow);
	        myCell = new HTMLTableCell();
	        myCell.SetStyleClass(PTStyleClass.DIR_HEADER);
		    myRow.AddInnerHTMLElement(myCell);
			// Only the folder name goes through HtmlEncode; the message text, the quote marks and
			// the trailing space are added as they are, giving message text, a space, the quoted
			// name, then a space.
			strTitle = m_asOwner.GetString(32, "ptmsgs_portalbrowsingmsgs") + " \"" + XPHttpUtility.HtmlEncode(strFolderName) + "\" ";
			myCell.AddInnerHTMLString(strTitle);
								
			//the main folder display table
			wholePageGroup.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());
			
			//do we have an object to display?
			boolean bInRootFolder = m_asModel.InRootFolder();
			// In the root folder this whole block is skipped, and the page goes straight from the
			// folder view to related resources and the footer.
			if (false == bInRootFolder)
			{
				//we have something so display the title 
				wholePageGroup.AddInnerHTMLElement(DirConstants.CreateSpacerTable(15, 1));

				//create the table
				myTable = new HTMLTable();
				myTable.SetWidth("100%");
				myTable.SetBorder("0");
				myTable.SetSummary(m_asOwner.GetString(1170, "ptmsgs_portalbrowsingmsgs"));
				wholePageGroup.AddInnerHTMLElement(myTable);
			
					myRow = new HTMLTableRow();
                    myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
					myTable.AddInnerHTMLElement(myRow);
		        	myCell = new HTMLTableCell();
		        	myCell.SetStyleClass(PTStyleClass.DIR_HEADER);
			        myRow.AddInnerHTMLElement(myCell);

				// Title and text are joined with no separator, so any spacing must already be in
				// the model's strings.
				strTitle = m_asModel.GetObjectBannerTitle() + m_asModel.GetObjectBannerText();
				myCell.AddInnerHTMLString(strTitle);

				//set up the fields for the relavent object
				wholePageGroup.AddInnerHTMLElement(m_asOwner.GetView("Object").Display());

				HTMLTable tableDocLinks = DirConstants.DisplayDocumentLinksTable(m_asOwner,
						m_asOwner.GetString(1662, "ptmsgs_portalbrowsingmsgs"),
						m_asOwner.GetString(1663, "ptmsgs_portalbrowsingmsgs"),
						m_asOwner.GetString(1169, "ptmsgs_portalbrowsingmsgs"));
				// A null result means there is no links table, and nothing is added for it.
				if (null != tableDocLinks)
				{
					wholePageGroup.AddInnerHTMLElement(tableDocLinks);
				}				
			}
			
			// Show Related Resources
			if (m_asModel.ShowRelatedResources())
			{
				// The same spacer goes before every lower section, keeping the gaps between blocks
				// equal.
				wholePageGroup.AddInnerHTMLElement(DirConstants.CreateSpacerTable(15, 1));
				wholePageGroup.AddInnerHTMLElement(m_asOwner.GetView("DirRelatedResourcesView_D").Display());
			}
			
			//end brackets
			wholePageGroup.AddInnerHTMLElement(DirConstants.CreateSpacerTable(15, 1));
			wholePageGroup.AddInnerHTMLElement(m_asOwner.GetView("DirBrowseFooter_D").Display());
		}
		catch(HTMLException he)
		{
			// Log the error.
			log.Error(he, "Error in DirBrowseDP_D::Display: " + he.getMessage());
		}
		// Returned even after a caught exception, so the caller always gets a collection, possibly
		// partial.
		return wholePageGroup;
	}
}
