/*
 * Builds the HTML pieces of a paged job-history list: an action bar, a header row, one row per
 * history entry on the current page, paging links and the client script those controls call.
 * GetJobLogDetail drives the main flow. It calls GetJobHistoryList, which turns the date-picker
 * selections and the model's job ID into a scheduler query, then works out the page count and adds
 * hidden inputs, the header row, the rows for the current page and the paging links. Every method
 * reads shared state from the model (current page, job ID, date-picker manager, session) and from
 * the owning activity space (localized strings, error reporting). Clickable controls post by
 * calling the submit function named in m_strSubmitForm with a numeric code. The generated script
 * depends on the element names in the constants and on the hidden inputs that GetJobLogDetail
 * emits. Failures are passed to GeneralHelpers.SetUIError instead of being thrown, so methods
 * return whatever they have built so far, or null.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.resultwrapper.ASQueryResultWrapper;
import com.lansadex.server.IPTScheduler;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This class holds all methods needed to construct the JobHistory List page.
 * In the models, you should just need to create one of these on a page and
 * call the elements in the order that they appear on the page
 */
public class HistoryViewHelper
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.joblogs.HistoryViewHelper");

	
	/**
	 * Supplies the current page, job ID, date-picker manager and session; each render method reads
	 * it, so it must describe the request being drawn.
	 */
	private IJobLogModelRO m_model;	
	/**
	 * Provides the localized strings, the context for constructs and URLs, and the target for UI
	 * errors.
	 */
	private AActivitySpace m_asOwner;
	/**
	 * Name of a client-side function; each submit control renders as "name(code); return false;",
	 * so a function with this name must exist on the page.
	 */
	private String m_strSubmitForm;
	/**
	 * When true, the action bar loses its filter and delete cells and the table loses its download
	 * column, so paging uses colspan 7 instead of 8.
	 */
	private boolean m_bPortletView;
	
	/**
	 * Element names used both in the server-built HTML and inside GetJavascript's script; renaming
	 * one requires the same change in both places.
	 */
	public static final String HTMLBUTTON_FILTER = "in_bu_filter";
	public static final String HTMLBUTTON_DELETE = "in_bu_Delete";
	public static final String HTMLHIDDEN_CURRENTPAGE = "in_hi_CurrentPage";
	public static final String HTMLHIDDEN_ACTIVEINSTANCE = "in_hi_ActiveInstance";
	public static final String HTMLHIDDEN_LASTPAGE = "in_hi_LastPage";
	public static final String HTMLCHECKBOX_JOBID = "in_cb_JobID";
	public static final String HTMLHIDDEN_INSTANCEID = "in_hi_InstanceID";
	public static final String HTMLCHECKBOX_CHECKALL = "in_cb_CheckAll";
	
	/**
	 * Names of the script functions emitted by GetJavascript; the onclick strings built in this
	 * class call them by these names.
	 */
	public static final String JAVASCRIPT_SHOWLOG = "OpenJobDetailPopUp";	
	public static final String JAVASCRIPT_DOWNLOADLOG="DownloadLog";
	public static final String JAVASCRIPT_CHECKALL = "CheckAllJobs";

    /**
     * Rows per page; GetTableRows uses it to choose the slice and GetJobLogDetail uses it to count
     * pages.
     */
    public static final int DETAILPAGESIZE = 15;
	
	/**
	 * Query-string keys that OpenJobDetailPopUp appends to the popup URL, followed by the instance
	 * ID, job name and run time.
	 */
	public static final String POPUP_CONTROL_ARG_ROWTOVIEW = "ndrow";
	public static final String POPUP_CONTROL_ARG_JOBNAME = "jobname";
	public static final String POPUP_CONTROL_ARG_RUNTIME = "runtime";
	
	
	/**
	 * Only stores its arguments; the model cast throws ClassCastException if the model is not an
	 * IJobLogModelRO.
	 */
	public HistoryViewHelper(IModelRO model, AActivitySpace parent, boolean bPortletView, String strSubmitForm) 
	{
        m_strSubmitForm = "";
        m_bPortletView = false;
		m_model = (IJobLogModelRO)model;
		m_asOwner = parent;
		m_bPortletView = bPortletView;
		m_strSubmitForm = strSubmitForm;
	}
	

	
	/********************************************************************************
	 * This draws out the banner for the job logs detail view
	 * 
	 * @param _sHeaderTitle the Title to display in the banner - this 
	 * 						is the Job Name
	 * @return the Banner HTML element
	 *********************************************************************************/
	public HTMLElement GetHeaderView(String _sHeaderTitle)
	{
		PTConstruct myViewBanner = null;
		
		try
		{
			// The title is inserted as an HTML string, not encoded, so the caller must pass
			// markup-ready text; the subtitle is emptied.
			myViewBanner = UIConstructFactory.GetConstruct(PTBannerType.OBJECT, true, m_asOwner);
			myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.TITLE_ELEMENT_NAME, _sHeaderTitle);
			myViewBanner.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.SUBTITLE_ELEMENT_NAME, "");
		}
		catch(Exception e)
		{
			// After the error is recorded, myViewBanner may still be null, in which case the
			// method returns null and callers must check for it.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::GetHeaderView", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(47, "ptmsgs_portalcommonmsgs"));

		}
		return (null == myViewBanner) ? null : myViewBanner.GetHTMLElement();
	}	
		
		

	
/********************************************************************************
 * Gets all of the JavaScript for JobLog HistoryView Page
 * @param strFormName the name of the form
 * @return the Javascript as a String
 *********************************************************************************/
	public String GetJavascript(String strFormName)
	{
		// The popup URL is built on the server from the activity space, display page and control;
		// the script then appends the per-row arguments at click time.
		ASURL myPopUp = new ASURL(m_asOwner);
		myPopUp.SetLinkGetSpaceIfCached("JobLogAS", m_asOwner);
		myPopUp.SetDisplayPage("JobLogDisplayDP");
		myPopUp.SetControl("JobLogRepost");
		myPopUp.AddControlArgument("in_hi_PostToSelf", XPConvert.ToString(30));		

		XPStringBuilder sb = new XPStringBuilder(200);
		
		try
		{
			sb.Append("function OpenJobDetailPopUp(intInstanceID, strJobName, strRunTime)\n");
			sb.Append("{\n");
			
			// Produces JavaScript such as openURL = '<url>&ndrow=' + intInstanceID + '&jobname=' +
			// strJobName + '&runtime=' + strRunTime; the name and time arrive already URL-encoded
			// from GetTableRows.
			sb
				.Append("  openURL = '")
				.Append(myPopUp.GetURLAsString())
				.Append("&")
				.Append(POPUP_CONTROL_ARG_ROWTOVIEW)
				.Append("=' + intInstanceID + '&")
				.Append(POPUP_CONTROL_ARG_JOBNAME)
				.Append("=' + strJobName + '&")
				.Append(POPUP_CONTROL_ARG_RUNTIME)
				.Append("=' + strRunTime;\n");
			
			// Centres an 800x600 window. For example, an available width of 1280 gives left = 640
			// - 400 = 240, and a height of 1024 gives top = 512 - 300 = 212.
			sb.Append("	var isNN4 = (document.layers);\n");
			sb.Append("	var winWidth = ").Append("800").Append(";\n");
			sb.Append("	var winHeight = ").Append("600").Append(";\n");
			sb.Append("	var scrWidth = (isNN4) ? screen.width : screen.availWidth;\n");
			sb.Append("	var scrHeight = (isNN4) ? screen.height : screen.availHeight;\n");
			sb.Append("	var leftPosVal = parseInt(scrWidth/2) - parseInt(winWidth/2);\n");
			sb.Append("	var topPosVal = parseInt(scrHeight/2) - parseInt(winHeight/2);\n");
			sb.Append("	var leftPos = (isNN4) ? 'screenX=' + leftPosVal : 'left=' + leftPosVal;\n");
			sb.Append("	var topPos = (isNN4) ? 'screenY=' + topPosVal : 'top=' + topPosVal;\n");
			sb.Append("	var winProps = 'width=' + winWidth + ',height=' + winHeight + ',' + leftPos + ',' + topPos + ',resizable=1';\n");
			sb.Append("	winProps += ',status=0,toolbar=0,menubar=0,scrollbars=1,location=0';\n");
			sb.Append("	var winOpenedWindow = window.open(openURL,'JobLogWindow',winProps);\n");
			sb.Append("	winOpenedWindow.focus();\n");
			sb.Append("}\n\n");
	
	
			// Copies the check-all box's state to every enabled in_cb_JobID checkbox; boxes that
			// GetTableRows disabled because of their status keep their state.
			sb.Append("function CheckAllJobs()\n");
			sb.Append("{ \n");
			// strFormName must be reachable as document.<name>, and the form must contain the
			// check-all box and the row checkboxes.
			sb.Append("  var frm = document." + strFormName + "; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm."+ HTMLCHECKBOX_CHECKALL + ".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			sb.Append("    if (frm.elements[i].name == '" + HTMLCHECKBOX_JOBID + "') \n");
			sb.Append("    { \n");
			sb.Append("       if (frm.elements[i].disabled == false)\n");
			sb.Append("           frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");

			// Puts the instance ID into the hidden in_hi_ActiveInstance input that GetJobLogDetail
			// emits, then posts with code 37 through the submit function.
			sb.Append("function DownloadLog(intInstanceID)\n");
			sb.Append("{\n");
			sb.Append("  var frm = document." + strFormName +"; \n");
			sb.Append("  frm.elements['" + HTMLHIDDEN_ACTIVEINSTANCE + "'].value = intInstanceID;\n");
			sb.Append("  " + m_strSubmitForm + "(" + 37 + "); return false;\n");
			sb.Append("}\n");
		}
		catch(HTMLException e)
		{
			// If an exception occurs, the script appended so far is still returned.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::GetJavascript", e, false, UIErrorLevel.SERIOUS, e.getMessage());
		}

		return sb.ToString();		
	}
	
	
	
	
	/**
	 * Builds a one-row table whose cells appear in this order: abort button, divider, then
	 * (outside portlet view) the date filter, a divider and, when the job ID is 0, a
	 * delete-through picker with its divider, and finally a stretching refresh cell.
	 */
	public HTMLTable AddActionBar()
	{
		HTMLTable resultTable = new HTMLTable();
		try
		{	
			HTMLImg myImage;
			PTButtonType myBType = PTButtonType.ABORT_JOB;
			PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(myBType, true, m_asOwner);			
			// The same localized string serves as the button title and the image alt text.
			myButtonConstruct.ReplaceNestedElementsWithHTMLString(myBType.TITLE_ELEMENT_NAME, m_asOwner.GetString(629, "ptmsgs_portalcommonmsgs"));
			myImage = (HTMLImg)myButtonConstruct.GetNestedElement(myBType.IMG_ELEMENT_NAME);
			myImage.SetAlt(m_asOwner.GetString(629, "ptmsgs_portalcommonmsgs"));
			HTMLAnchor myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(myBType.ANCHOR_ELEMENT_NAME);
			// The button posts code 40 through the configured submit function.
			myAnchor.SetOnClick(m_strSubmitForm + "(" + 40 + "); return false;");
		
			resultTable.SetWidth("100%");
			resultTable.SetBorder("0");
			resultTable.SetCellPadding("0");
			resultTable.SetCellSpacing("0");
			

			HTMLTableRow myRow = new HTMLTableRow();
			resultTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);		
		
		
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myRow.AddInnerHTMLElement(myCell);
			
			myCell.AddInnerHTMLElement(myButtonConstruct.GetHTMLElement());					
			myCell.AddInnerHTMLString("&nbsp;"); 
		
					
	        
			myCell = new HTMLTableCell();
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
			myCell.SetHeight("25");
			myRow.AddInnerHTMLElement(myCell);
							
			// This spacer image fills the divider cell; the non-portlet branch below adds it again
			// to a second divider.
			myImage = (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner).GetHTMLElement());
			myCell.AddInnerHTMLElement(myImage);





			// Portlet view skips the date-filter and delete controls entirely.
			if(!m_bPortletView)
			{
				myCell = new HTMLTableCell();
				myCell.SetNoWrap(true);
				myCell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
				myCell.SetHeight("25");		
				myRow.AddInnerHTMLElement(myCell);
			
				myCell.AddInnerHTMLString("&nbsp;");
				myCell.AddInnerHTMLString("&nbsp;");		
				myCell.AddInnerHTMLString(m_asOwner.GetString(88, "ptmsgs_portalcommonmsgs"));
		
				myCell.AddInnerHTMLString("&nbsp;");
		

				// The pickers are registered under DP_FilterFrom and DP_FilterTo;
				// GetJobHistoryList reads the same names back to build the query range.
				JSDatePickerMgr ptDatePickerMgr = m_model.GetDatePickerControlManager();
		
				myCell.AddInnerHTMLElement(ptDatePickerMgr.GetComponentHTML("DP_FilterFrom"));				
		
				myCell.AddInnerHTMLString("&nbsp;");

		
				myCell.AddInnerHTMLString(m_asOwner.GetString(89, "ptmsgs_portalcommonmsgs"));

				myCell.AddInnerHTMLString("&nbsp;");
		
				myCell.AddInnerHTMLElement(ptDatePickerMgr.GetComponentHTML("DP_FilterTo"));	

		
				// input type 1: button
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_FILTER, m_asOwner.GetString(90, "ptmsgs_portalcommonmsgs"));

		
				myInput.SetValue(">>");
				myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				// The filter button posts code 1, which is the same code the refresh anchor posts.
				myInput.SetOnClick(m_strSubmitForm + "(" + 1 + "); return false;");
		
				myCell.AddInnerHTMLElement(myInput);
		
				myCell.AddInnerHTMLString("&nbsp;");


				myCell = new HTMLTableCell();
				myCell.SetNoWrap(true);
				myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
				myCell.SetHeight("25");		
				myRow.AddInnerHTMLElement(myCell);
							
				myCell.AddInnerHTMLElement(myImage);								
		

		
				// The delete-through picker and its button appear only when the model's job ID is
				// exactly 0.
				int intJobID = m_model.GetJobID();
		
				if (0 == intJobID)
				{
					myCell = new HTMLTableCell();
					myCell.SetNoWrap(true);
					myCell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
					myCell.SetHeight("25");		
					myRow.AddInnerHTMLElement(myCell);
	
					myCell.AddInnerHTMLString("&nbsp;");
					myCell.AddInnerHTMLString("&nbsp;");		
					myCell.AddInnerHTMLString(m_asOwner.GetString(86, "ptmsgs_portalcommonmsgs"));
	
					myCell.AddInnerHTMLString("&nbsp;");
	
					// The DP_DeleteThrough picker supplies the cut-off date; the delete button
					// next to it posts code 21.
					myCell.AddInnerHTMLElement(ptDatePickerMgr.GetComponentHTML("DP_DeleteThrough"));
	
					myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DELETE, m_asOwner.GetString(87, "ptmsgs_portalcommonmsgs"));
	
					myInput.SetValue(">>");
					myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);	
					myInput.SetOnClick(m_strSubmitForm + "(" + 21 + "); return false;");
	
					myCell.AddInnerHTMLElement(myInput);
		
					myCell.AddInnerHTMLString("&nbsp;");
																					

					myCell = new HTMLTableCell();
					myCell.SetNoWrap(true);
					myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
					myCell.SetHeight("25");		
					myRow.AddInnerHTMLElement(myCell);
							
					myImage = (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner).GetHTMLElement());
					myCell.AddInnerHTMLElement(myImage);
				
				}	
		
		
			}
					
			
			
			
		

			// A width of 100% makes this last cell take up the remaining row space, which pushes
			// the refresh icon to the end of the bar.
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetHeight("25");
			myCell.SetWidth("100%");	
	        
			HTMLAnchor myRefreshAnchor = new HTMLAnchor("#");
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_REFRESH, true, m_asOwner);
	        myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt(m_asOwner.GetString(667, "ptmsgs_portalcommonmsgs"));
			myImage.SetAlign("absmiddle");		
	        myRefreshAnchor.AddInnerHTMLElement(myImage);
			myRefreshAnchor.SetOnClick(m_strSubmitForm + "(" + 1 + "); return false;");
			myCell.AddInnerHTMLElement(myRefreshAnchor);
			myRow.AddInnerHTMLElement(myCell);				
		}
		catch (Exception ex)
		{
			// If an exception occurs, the table built up to that point is returned along with the
			// recorded error.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::AddActionBar", ex, false, UIErrorLevel.SERIOUS, m_asOwner.GetString(668, "ptmsgs_portalcommonmsgs"));	
		}

		return resultTable;
	}
	
/********************************************************************************
 * Returns a row for the table header
 * @return the header row
 *********************************************************************************/
	public HTMLTableRow GetHeaderRow()
	{
		// The column order and count must match GetTableRows: a checkbox, six text columns and,
		// outside portlet view, a download column, giving 7 or 8 cells.
		HTMLTableRow result = null;
		
		try
		{		
			result = new HTMLTableRow();
			result.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
			
					
			HTMLTableCell myCell = new HTMLTableCell();	
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			result.AddInnerHTMLElement(myCell);									

			// input type 2: checkbox
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_CHECKALL, m_asOwner.GetString(628, "ptmsgs_portalcommonmsgs"));
			myInput.SetAlign("center");
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			myInput.SetValue("-1");
			myInput.SetOnClick("CheckAllJobs(); return true;");
			
			myCell.AddInnerHTMLElement(myInput);

	
			myCell = new HTMLTableCell();	
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			result.AddInnerHTMLElement(myCell);									
			
			myCell.AddInnerHTMLString(m_asOwner.GetString(67, "ptmsgs_portalcommonmsgs"));


			myCell = new HTMLTableCell();	
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			result.AddInnerHTMLElement(myCell);									
			
			myCell.AddInnerHTMLString(m_asOwner.GetString(68, "ptmsgs_portalcommonmsgs"));

			myCell = new HTMLTableCell();	
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			result.AddInnerHTMLElement(myCell);									
			
			myCell.AddInnerHTMLString(m_asOwner.GetString(69, "ptmsgs_portalcommonmsgs"));

			myCell = new HTMLTableCell();	
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			result.AddInnerHTMLElement(myCell);									
			
			myCell.AddInnerHTMLString(m_asOwner.GetString(70, "ptmsgs_portalcommonmsgs"));

			myCell = new HTMLTableCell();	
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			result.AddInnerHTMLElement(myCell);									
			
			myCell.AddInnerHTMLString(m_asOwner.GetString(71, "ptmsgs_portalcommonmsgs"));

			myCell = new HTMLTableCell();	
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			result.AddInnerHTMLElement(myCell);									
			
			myCell.AddInnerHTMLString(m_asOwner.GetString(72, "ptmsgs_portalcommonmsgs"));

			
			// This header appears only when GetTableRows also adds the download cell, which keeps
			// the columns aligned.
			if(!m_bPortletView)
			{
				
				myCell = new HTMLTableCell();	
				myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
				result.AddInnerHTMLElement(myCell);									
				
				myCell.AddInnerHTMLString(m_asOwner.GetString(2181, "ptmsgs_portaladminmsgs"));
			}
		}
		catch (Exception e)
		{
			// Returns the row built so far, or null if creating the row itself failed.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::GetTableRows", e, true, UIErrorLevel.SERIOUS, e.getMessage());
		}
		
		return result;
	}



/********************************************************************************
 * Returns rows for each instance of the Job Log to be displayed in the List View
 * @param intNumResults is the number of job log instances in the result set
 * @param myQueryResult is the set of job log instances; only those on the 
 * 					current page are displayed
 * @return the HTML table rows for the job log instances on the current page
 *********************************************************************************/
	public HTMLElement GetTableRows(int intNumResults, ASQueryResultWrapper myQueryResult)
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		try
		{
			
			
			// Pages are 1-based: page p covers indices (p-1)*15 through p*15-1. For example, page
			// 2 gives indices 15–29, and page 3 with 31 results gives only index 30.
			int intCurrentPage = m_model.GetCurrentPage();

			int intIndex = (intCurrentPage * DETAILPAGESIZE) -  DETAILPAGESIZE;

			// The loop runs up to intNumResults, but only indices inside the current page's window
			// produce a row.
			for (int i=intIndex; i<intNumResults; i++)
			{				
				if (i < intIndex + DETAILPAGESIZE)
				{
					// The job ID field becomes the checkbox value, or "-1" when it is null.
					Object intJobID = myQueryResult.GetFields(i, 65536);

					HTMLTableRow myRow = new HTMLTableRow();
					result.AddInnerHTMLElement(myRow);
					
					// Striping follows the absolute result index, so the first row on page 2 (i =
					// 15) gets LIST_ITEM_ONE_BG.
					if (i % 2 == 1)
					{
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG); 
					}
					else 
					{
						myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
					}
					
					
					HTMLTableCell myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myRow.AddInnerHTMLElement(myCell);

					HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_JOBID, m_asOwner.GetString(628, "ptmsgs_portalcommonmsgs"));

					myInput.SetAlign("center");
					myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
					
					myCell.AddInnerHTMLElement(myInput);
					
					if(null != intJobID)
						myInput.SetValue(XPConvert.ToString(intJobID));
					else
						myInput.SetValue("-1");
						
					
					// The status controls whether the checkbox is enabled here and which text and
					// style the status cell gets further down.
					int myStatus=XPConvert.ToInteger(myQueryResult.GetFields(i, 524288));

					// only completed (1) and not launched (7) jobs can be selected
					switch(myStatus)
					{
						case 1:
						case 7:
							break;
						default:
							myInput.SetDisabled(true);
					}

					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myRow.AddInnerHTMLElement(myCell);
					
					// This one instance ID links the name anchor, the hidden input and the
					// download anchor of the row.
					int intInstanceID = XPConvert.ToInteger(myQueryResult.GetFields(i, 2097152));

					String strJobName = (String)myQueryResult.GetFields(i, 1048576);
					
					XPDateTime dtRunTime = (XPDateTime)myQueryResult.GetFields(i, 131072);
					// Dates are formatted with the user's personal locale and time zone; the
					// formatter is created again for each row.
					XPDateFormat xpdfFormat = XPDateFormat.GetDateTimeInstance(2, 2, PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner), PTPersonalSettingsHelper.GetPersonalSettingValue_TimeZone(m_asOwner));				
					String strRunTime = null;
					

					// When the run time is missing, a freshly constructed XPDateTime is formatted
					// instead, so both the run-time cell and the popup argument show that value
					// rather than a blank.
					if (null == dtRunTime)
					{
						dtRunTime = new XPDateTime();
					}
					
					strRunTime = xpdfFormat.Format(dtRunTime);
					

					HTMLAnchor myAnchor = new HTMLAnchor("#");
					// Calls OpenJobDetailPopUp(id, 'name', 'time'); the name and time are
					// URL-encoded because the script appends them directly to the popup URL.
					myAnchor.SetOnClick(JAVASCRIPT_SHOWLOG + "(" + intInstanceID + ",'" + XPHttpUtility.UrlEncode(strJobName, "UTF-8") + "','" + 
						XPHttpUtility.UrlEncode(strRunTime, "UTF-8") + "'); return false;");
					
					// The visible link text is HTML-encoded separately from the URL-encoded copy
					// in the onclick.
					myAnchor.AddInnerHTMLEncodedString(strJobName);



					myCell.AddInnerHTMLElement(myAnchor);
					
					// input type 4: hidden
					myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_INSTANCEID, "");
					
					myInput.SetValue(XPConvert.ToString(intInstanceID));
					
					myCell.AddInnerHTMLElement(myInput);


	
					// The column label is passed only so that an error message can name the field
					// that failed.
					myCell = AddFieldToCell(myQueryResult.GetFields(i, 4194304), m_asOwner.GetString(68, "ptmsgs_portalcommonmsgs"));
					
					myRow.AddInnerHTMLElement(myCell);
					
					XPDateTime dtNextRun = (XPDateTime)myQueryResult.GetFields(i, 1073741824);


					String strNextRun = null;


					// A missing next-run time becomes an empty cell instead of a formatted date.
					if (null != dtNextRun)
					{
						strNextRun = xpdfFormat.Format(dtNextRun);
					}
					else
					{
						strNextRun = "";
					}	

					myCell = AddFieldToCell(strNextRun, m_asOwner.GetString(69, "ptmsgs_portalcommonmsgs"));
					
					myRow.AddInnerHTMLElement(myCell);
					
					
		
		
					myCell = AddFieldToCell(strRunTime, m_asOwner.GetString(70, "ptmsgs_portalcommonmsgs"));
					
					myRow.AddInnerHTMLElement(myCell);
					
					XPDateTime dtFinish = (XPDateTime)myQueryResult.GetFields(i, 262144);
					String strFinish = null;


					// A missing finish time also becomes an empty cell.
					if (null != dtFinish)
					{
						strFinish = xpdfFormat.Format(dtFinish);
					}
					else
					{
						strFinish = "";
					}
					
					
					
					myCell = AddFieldToCell(strFinish, m_asOwner.GetString(71, "ptmsgs_portalcommonmsgs"));
					
					myRow.AddInnerHTMLElement(myCell);

					myCell = new HTMLTableCell();
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					
					myRow.AddInnerHTMLElement(myCell);
					

					// status 4: failed
					if (4==myStatus)
					{
						HTMLSpan mySpan = new HTMLSpan();
						
						mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);	
						mySpan.AddInnerHTMLString(GetStatusString(myStatus));
						myCell.AddInnerHTMLElement(mySpan);
					}
					else
					{
						HTMLSpan mySpan = new HTMLSpan();						
						mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
						mySpan.AddInnerHTMLString(GetStatusString(myStatus));
						myCell.AddInnerHTMLElement(mySpan);
						
					}

					

					// The download cell exists only outside portlet view, matching the extra
					// header column; its anchor calls DownloadLog(instanceID).
					if(!m_bPortletView)
					{
						myCell = new HTMLTableCell();
						myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

						myRow.AddInnerHTMLElement(myCell);
					
						HTMLImg myImage = (HTMLImg)(UIConstructFactory.GetConstruct(PTImageType.ACTION_SAVE).GetHTMLElement());
						myAnchor = new HTMLAnchor("#");
						myAnchor.SetOnClick(JAVASCRIPT_DOWNLOADLOG + "(" + intInstanceID + "); return false;");
						myAnchor.AddInnerHTMLElement(myImage);
					
						myCell.AddInnerHTMLElement(myAnchor);
					}

				}
			

			}
			
		}
		catch (Exception e)
		{

			// If an exception occurs, the rows built before the failure are still returned in the
			// collection.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::GetTableRows", e, true, UIErrorLevel.SERIOUS, e.getMessage());
		}
		
		return result;
	}
	
	
	
	/**
	 * Converts the two filter pickers into a date range and queries the scheduler for the model's
	 * job ID. It returns null when the job ID is negative or when any step throws, for example on
	 * an unparsable date.
	 */
	public ASQueryResultWrapper GetJobHistoryList()
	{
		ASQueryResultWrapper myQueryResult = null;
			
		try
		{
				
			int intJobID = m_model.GetJobID();	
										
			IPTScheduler ptScheduler = m_model.GetPTSession().GetScheduler();
			
			
			JSDatePickerMgr myMgr = m_model.GetDatePickerControlManager();
			PageMgr myPageMgr = myMgr.GetPageMgr();
					
			ADatePickerComponent myDatePicker = (ADatePickerComponent)myMgr.GetComponent("DP_FilterFrom");


			XPDateTime xpFromDate;

			XPDateTime xpToDate;

			// Picker strings are parsed with a fixed EN/us locale and the page time zone, not with
			// the personal locale used for display in GetTableRows.
			XPLocale myUSLocale = new XPLocale("EN", "us");
				
			XPDateFormat myFormat = XPDateFormat.GetDateInstance(2, myUSLocale, myPageMgr.GetTimeZone());


			String mySelectedString = myDatePicker.GetSelectedDateAsString();
				
			// An empty From picker falls back to a fixed early calendar instant, so the query has
			// no effective lower bound.
			if (null==mySelectedString || mySelectedString.equals(""))
			{
				// no start date selected: use a fixed early start for the history
				XPCalendar xpCalendar = XPCalendar.GetInstance(1999, 1, 1, 1, 0, 0);
				
				XPDateTime xpdtHistoryStart = xpCalendar.GetTime();
					
				xpFromDate = xpdtHistoryStart;
					
			}
			else
			{
				// A parse failure throws, is caught below, and leaves the result null.
				xpFromDate = myFormat.Parse(myDatePicker.GetSelectedDateAsString());

			}

				
			myDatePicker = (ADatePickerComponent)myMgr.GetComponent("DP_FilterTo");
				
			mySelectedString = myDatePicker.GetSelectedDateAsString();

				
			// An empty To picker falls back to a freshly constructed XPDateTime.
			if (null==mySelectedString || mySelectedString.equals(""))
			{
				xpToDate = new XPDateTime();
			}
			else
			{
					
				// The parsed To date is moved to its last second so that jobs run at any time on
				// the chosen day fall inside the range.
				xpToDate = myFormat.Parse(myDatePicker.GetSelectedDateAsString());
						
				XPCalendar xpCalendar = XPCalendar.GetInstance();

				xpCalendar.SetTime(xpToDate);
					
				// move to the end of the selected day: hour (10) 11, minute (12) 59, second (13) 59, AM/PM (9) PM
				xpCalendar.Set(10, 11);
	
				xpCalendar.Set(12, 59);

				xpCalendar.Set(13, 59);

				xpCalendar.Set(9, 1);
					
				xpToDate = xpCalendar.GetTime();
					
			}
			
			
			
            
            // A negative job ID skips the query and leaves the result null; 0 and positive IDs are
            // passed to QueryJobHistory unchanged.
            if (intJobID >= 0)
            {
                myQueryResult = new ASQueryResultWrapper(ptScheduler.QueryJobHistory(xpFromDate, xpToDate, intJobID));
            }

			
		}
		catch(Exception e) 
		{
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::GetJobHistoryList", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(62, "ptmsgs_portalcommonmsgs"));
		}
	
		return myQueryResult;
	}
	
	
	public HTMLTableRow GetPreviousNextLinks(int intNumPages, int intCurPage)
	{
		HTMLTableRow myRow = null;
		
		try
		{
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.LIST_TEXT);
			
			HTMLTableCell myCell = new HTMLTableCell();
			// The single cell spans the whole table: 7 columns in portlet view and 8 otherwise, as
			// counted in GetHeaderRow.
			myCell.SetColSpan(m_bPortletView ? "7" : "8");
			myCell.SetAlign("right");
			myRow.AddInnerHTMLElement(myCell);
					
				
			// With zero pages the cell stays empty.
			if(0 == intNumPages)
			{
					//	nothing to link since there are 0 pages
				
				
			}
			else
			{
				// For 1 of 1 both flags are true, so no links appear. For 1 of 3 only the code
				// 24/25 pair appears. For 2 of 3 the code 22/23 pair, "  ||  " and the code 24/25
				// pair appear. For 3 of 3 only the code 22/23 pair appears.
				boolean bIsFirstPage = intCurPage == 1;
				boolean bIsLastPage = intCurPage == intNumPages;
				
				
				if(!bIsFirstPage)
				{
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick(m_strSubmitForm + "(" + 22 + "); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(65, "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
					myCell.AddInnerHTMLString(" | ");
					myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick(m_strSubmitForm + "(" + 23 + "); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(63, "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
					
				}
				
				
				
				if(!bIsLastPage)
				{
					// The separator is added only when both link groups are present.
					if(!bIsFirstPage)
						myCell.AddInnerHTMLString("  ||  ");		
					
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick(m_strSubmitForm + "(" + 24 + "); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(64, "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
					myCell.AddInnerHTMLString(" | ");
					myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick(m_strSubmitForm + "(" + 25 + "); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(66, "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
				}
				
			}
		}
		
		catch(Exception e)
		{
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::GetPreviousNextLinks", e, true, UIErrorLevel.SERIOUS, e.getMessage());
		}
		
		
		return myRow;
	}
	
	

	

	        
	
	
/********************************************************************************
 * Returns the actual Job History table for the Job History detail screen 
 * @return an HTML element that contains the job history information
 *********************************************************************************/
	public HTMLElement GetJobLogDetail()
	{
		// Assembles the whole detail view: a marker comment, three hidden inputs, and a table with
		// the header, the current page's rows and the paging links.
		HTMLElementCollection result = new HTMLElementCollection();

		ASQueryResultWrapper myQueryResult = null;
		int intNumResults = 0;
		int intNumPages = 0;
		
		try
		{
			myQueryResult = GetJobHistoryList();
			if(null != myQueryResult)
			{
				intNumResults = myQueryResult.GetCount();
				
				// This rounds the page count up. For example, 31 results give 31/15 + 1 = 3 pages,
				// 30 give 2 pages, and 0 give 0 pages.
				if (0 != intNumResults % DETAILPAGESIZE)
				{
					intNumPages = intNumResults / DETAILPAGESIZE + 1;
				}
				else 
				{
					intNumPages = intNumResults / DETAILPAGESIZE;				
				}
			}
			
			
	
			
			// The current page comes straight from the model without being checked against
			// intNumPages.
			int intCurPage = m_model.GetCurrentPage();
	
		
			HTMLComment myComment = new HTMLComment("Begin: Display HistoryDetailView");
			result.AddInnerHTMLElement(myComment);
		
		
			// This input starts empty; DownloadLog fills it in just before posting.
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_ACTIVEINSTANCE, "");

			result.AddInnerHTMLElement(myInput);		

			
			// The current page and the page count are echoed into hidden inputs so that the posted
			// form carries them back.
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_CURRENTPAGE, "");
			
			myInput.SetValue(XPConvert.ToString(intCurPage));
			
			result.AddInnerHTMLElement(myInput);

			
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_LASTPAGE, "");
			
			myInput.SetValue(XPConvert.ToString(intNumPages));
			
			result.AddInnerHTMLElement(myInput);
			
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("2");
			// The header row is added even when the query returned nothing, so an empty result
			// still shows column headings.
			myTable.AddInnerHTMLElement(GetHeaderRow());			
			
			// Data rows and paging links are added only when the query succeeded and returned at
			// least one entry.
			if((null != myQueryResult) && (0 != intNumResults))
			{

				myTable.AddInnerHTMLElement(GetTableRows(intNumResults, myQueryResult));
				
				if (0 != intNumPages)
				{
					HTMLTableRow myRow = GetPreviousNextLinks(intNumPages, intCurPage);
					myTable.AddInnerHTMLElement(myRow);
				}
			}
		}
		catch (Exception e)
		{
			// If an exception occurs, the collection built up to that point is returned with a
			// generic localized error.
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::GetJobLogDetail", e, true, UIErrorLevel.SERIOUS, m_asOwner.GetString(61, "ptmsgs_portalcommonmsgs"));
		}
		return result;
	}
	
/********************************************************************************
 * Gets the HTML for a particular field formatted for the List View 
 * @param objField the field that we are setting up for the list view
 * @param strField a string version of the field to be used in error messages if we
 * experience a problem.
 * @return an HTMLTableCell that contains the field information
 *********************************************************************************/			
	public HTMLTableCell AddFieldToCell(Object objField, String strField)
	{
		// Creates a styled cell holding the field's text; null produces an empty cell, and
		// anything else is converted to a string and HTML-encoded.
		HTMLTableCell myCell = new HTMLTableCell();
		
		try
		{		
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			if (null == objField)
			{
	
				myCell.AddInnerHTMLString("");	
					
			}
			else
			{
				
				myCell.AddInnerHTMLEncodedString(XPConvert.ToString(objField));	
					
			}
		}
		catch (Exception e)
		{
			// The error text combines a localized prefix with the column label the caller passed
			// in.
			XPStringBuilder sb = new XPStringBuilder(50);
			
			sb.Append(m_asOwner.GetString(534, "ptmsgs_portalcommonmsgs")).Append(strField);
			
			GeneralHelpers.SetUIError(m_asOwner, OpenLogService.GetComponent("Portal_Common"), "HistoryViewHelper::AddFieldToCell", e, true, UIErrorLevel.SERIOUS, sb.ToString());
		}
		return myCell;
	}
	
	/**
	 * Maps status codes 0–8 to localized labels; any other value, including a negative one, gets
	 * the default label.
	 */
	public String GetStatusString(int intStatus)
	{
		switch(intStatus)
		{
			case 0:
				return m_asOwner.GetString(79, "ptmsgs_portalcommonmsgs");
			case 1:
				return m_asOwner.GetString(77, "ptmsgs_portalcommonmsgs");
			case 2:
				return m_asOwner.GetString(78, "ptmsgs_portalcommonmsgs");
			case 4:		
				return m_asOwner.GetString(76, "ptmsgs_portalcommonmsgs");
			case 3:
				return m_asOwner.GetString(81, "ptmsgs_portalcommonmsgs");
			case 5:
				return m_asOwner.GetString(83, "ptmsgs_portalcommonmsgs");
			case 6:
				return m_asOwner.GetString(82, "ptmsgs_portalcommonmsgs");
			case 7:
				return m_asOwner.GetString(80, "ptmsgs_portalcommonmsgs");
			case 8:
				return m_asOwner.GetString(633, "ptmsgs_portalcommonmsgs");
			default:
				return m_asOwner.GetString(84, "ptmsgs_portalcommonmsgs");
		}
	}


	
	
}
