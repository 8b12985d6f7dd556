package com.lansadex.portalpages.browsing.directory.browse_D;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Footer view for the directory browse page. Outside the root folder, and only when the user can
 * reach at least one data source, it shows a link to the data source page. It can also show a link
 * that adds the current user as an expert.
 */
public class DirBrowseFooterView_D implements IView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.browse_D.DirBrowseFooterView_D");

	public static final String STR_MVC_CLASS_NAME = "DirBrowseFooter_D";

	private AActivitySpace m_asOwner;
	private IDirModelRO m_asModel;
	
	/**
	* 
	* @return the name of the class 
	*/
	public String GetName() { return DirBrowseFooterView_D.STR_MVC_CLASS_NAME; }
	
	/**
	* 
	* @return a new object of this type
	*/
	public Object Create() { return new DirBrowseFooterView_D(); }

	/**
	* Called to intialize this class, this method sets up reference variables and the
	* reference lookups needed
	* 
	* 
	* @param model the activity spaces model as an IModelRO
	* @param parent the activity space as a AActivitySpace
	*/
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asModel = (IDirModelRO) model;
		m_asOwner = parent;
	}
	
	/**
	* 
	* Called to draw iself
	* 
	* 
	* @return HTMLElement a collection of HTMLObjects to draw the view
	*/
	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
			//display a message
			HTMLComment myComment = new HTMLComment("Begin: Display DirBrowseFooterView_D");
			result.AddInnerHTMLElement(myComment);
			
			HTMLTable mainTable = new HTMLTable();
			result.AddInnerHTMLElement(mainTable);
			mainTable.SetBorder("0");
			mainTable.SetWidth("100%");
			mainTable.SetCellPadding("0");
			mainTable.SetCellSpacing("0");
			mainTable.SetSummary(m_asOwner.GetString(1173, "ptmsgs_portalbrowsingmsgs"));
			
			//get the list of filtered data sources, bHasAccessToAtLeastOneDataSource will indicate
			//whether the user has access to any of them
			IASQueryResult asqrFilters = m_asModel.GetFilteredDataSources();
			// A null result and a result with a count of zero are treated the same way: as no
			// access to any data source.
			boolean bHasAccessToAtLeastOneDataSource = false;
			int nDataSourceCount = 0;
			if(null != asqrFilters)
			{
				nDataSourceCount = asqrFilters.GetCount();
				if(0 != nDataSourceCount)
				{
					bHasAccessToAtLeastOneDataSource = true;
				}
			}
			
			boolean bInRootFolder = m_asModel.InRootFolder();
			//nothing to display if user has access to no data sources or in the root folder 
			if((bHasAccessToAtLeastOneDataSource) && (false == bInRootFolder))
			{
				HTMLTableRow myRow = new HTMLTableRow();
				mainTable.AddInnerHTMLElement(myRow);
				HTMLTableCell myCell = new HTMLTableCell();
				myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
				myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
				myCell.SetWidth("100%");
				myRow.AddInnerHTMLElement(myCell);
				myCell.AddInnerHTMLString(m_asOwner.GetString(39, "ptmsgs_portalbrowsingmsgs"));
	
				myRow = new HTMLTableRow();
				mainTable.AddInnerHTMLElement(myRow);
				myCell = new HTMLTableCell();
				myCell.SetWidth("100%");
				myRow.AddInnerHTMLElement(myCell);
				ASURL myURL = new ASURL(m_asOwner);
				// Opens a new DirSubmitAS_D space showing the DirDataSourceDP_D page.
				myURL.SetLinkCreateNewSpace("DirSubmitAS_D", m_asOwner);
				myURL.SetDisplayPage("DirDataSourceDP_D");
				HTMLAnchor myAnchor = new HTMLAnchor(myURL.GetURLAsString());
				myAnchor.SetTitle(m_asOwner.GetString(38, "ptmsgs_portalbrowsingmsgs"));
				myAnchor.AddInnerHTMLString(m_asOwner.GetString(38, "ptmsgs_portalbrowsingmsgs"));
				myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
				myCell.AddInnerHTMLElement(myAnchor);
	
				boolean bHasSelfSelectExpertRightOnFolder = m_asModel.HasSelfSelectExpertRightOnThisFolder();

				// check in the related resource IDs that are associated with this location
				// to verify if the self-select expert subportal is selected
				boolean bRelatedExpertsSubPortalOption = false;
				// The returned array must not be null, or the loop throws. The loop does not stop
				// at the first match; any entry equal to 74 sets the flag.
				int[] arrRelatedResourceIDs = m_asModel.GetRelatedResourceIDs();
				for(int i=0; i<arrRelatedResourceIDs.length; i++)
				{
					if(74 == arrRelatedResourceIDs[i])
					{
						bRelatedExpertsSubPortalOption = true;
					}
				}
	
				//are we an expert?
				boolean bIsRelatedExpert = m_asModel.IsRelatedExpert();
	
				// All three conditions must hold, so a user who is already a related expert never
				// sees the link.
				boolean bDisplaySelfSelectLink = ((true == bRelatedExpertsSubPortalOption) && (true == bHasSelfSelectExpertRightOnFolder) && (false == bIsRelatedExpert));
	
				if(bDisplaySelfSelectLink)
				{
					myRow = new HTMLTableRow();
					mainTable.AddInnerHTMLElement(myRow);
					myCell = new HTMLTableCell();
					myCell.SetWidth("100%");
					myRow.AddInnerHTMLElement(myCell);
					myURL = new ASURL(m_asOwner);
					// Unlike the data source link, this one reuses the cached Dir space and passes
					// the addMeExpert argument to its DirRepost control.
					myURL.SetLinkGetSpaceIfCached("Dir", m_asOwner);
					myURL.SetControl("DirRepost");
					myURL.AddControlArgument("addMeExpert");
					myAnchor = new HTMLAnchor(myURL.GetURLAsString());
					myAnchor.SetTitle(m_asOwner.GetString(1172, "ptmsgs_portalbrowsingmsgs"));
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(1172, "ptmsgs_portalbrowsingmsgs"));
					myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
					myCell.AddInnerHTMLElement(myAnchor);
				}
			}

			myComment = new HTMLComment("End: Display DirBrowseFooterView_D");
			result.AddInnerHTMLElement(myComment);
						
		}
		catch (HTMLException he)
		{
			log.Error(he, "DirBrowseFooter_D::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
			// Unlike the page classes, this view does not return partial output. It logs the error
			// and rethrows it as an XPException with a localized message.
			throw new XPException(m_asOwner.GetString(40, "ptmsgs_portalbrowsingmsgs"), he);
		}		
		return result;
	}
	/**
	* 
	* Called to display any Javascript associated with this class 
	* 
	* @return HTMLScript a collection of values to draw the script
	*/
	public HTMLScript DisplayJavascript()
	{
		return null;
	}
}
