/*
 * Renders one page of a scheduled job's log as an HTML table with paging and search controls.
 * Display reads the instance, page, run time, name and search state from the model. It then has
 * the session's scheduler open the log for reading or for a text search at 15 lines per page,
 * fetches the current page's rows and draws them below a header and an action bar. Hidden fields
 * send the current, last and jump-to page back with each post. DisplayJavascript supplies the
 * OnDone, JumpToPage and Enter-key search functions those controls call, and every navigation
 * action posts through postToSelf with a numeric code.
 */
package com.lansadex.portalpages.common.joblogs;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTScheduler;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class JobLogDisplayView implements IView 
{
	
	//Attributes
	private static OpenLogger log =
			OpenLogService.GetLogger(
					OpenLogService.GetComponent(
							"Portal_Common"),
				"com.lansadex.portalpages.common.joblogs.JobLogDisplayView");
	

	public static final String STR_MVC_CLASS_NAME 		 	= "JobLogDisplayView";
	private IJobLogModelRO m_model;
	private AActivitySpace m_asOwner;	
	
	/**
	 * Form control names written by Display. The jump-to page name is also hard-coded as an
	 * element ID inside the JumpToPage script, so a rename must change both.
	 */
	public static final String HTMLBUTTON_CLOSE = "in_bu_Close";
	public static final String HTMLHIDDEN_CURRENTPAGE = "in_hi_CurrentPage";
	public static final String HTMLHIDDEN_LASTPAGE = "in_hi_LastPage";
	public static final String HTMLHIDDEN_JUMPTOPAGE = "in_hi_JumpToPage";
	public static final String HTMLINPUT_SEARCHBOX = "in_tx_SearchString";
	public static final String HTMLBUTTON_SEARCHLOG = "in_bu_ConductSearch";
	
	public static final int CLIENT_VALIDATION_MAX_NAME = 255;
	public static final int CLIENT_VALIDATION_MAX_DESCRIPTION = 255;
	/**
	 * One name serves both to generate the search function and to tell the Enter-key helper which
	 * function to call, so the two stay in step.
	 */
	private static final String JS_FUNC_NAME_DO_LOG_SEARCH = "doLogSearch"; 
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_model = (IJobLogModelRO)model;	
		m_asOwner = parent;
	}
	
	public Object Create()
	{
		return new JobLogDisplayView();
	}
	
	public HTMLElement Display() 
	{	
		
		HTMLElementCollection result = new HTMLElementCollection();	
		
		try 
		{
			boolean bBuildAsSearchPage = this.m_model.IsSearchRequest();
			String strSearchText = this.m_model.GetSearchString();
			
			//Get the log to display

			int intInstanceID = this.m_model.GetRowToDisplay();
			int intPageNumber = this.m_model.GetCurrentLogPage();
			String strRunTime = this.m_model.GetRunTime();
			String strName = this.m_model.GetJobName();
			
			//Get the log from the scheduler
			IPTScheduler ptScheduler = this.m_model.GetPTSession().GetScheduler();
			int intPageCount = 0;
			
			
			//Open the log for read/display, 15 lines per page
			if(bBuildAsSearchPage && !"".equals(strSearchText))
			{				
				// The returned page count becomes the last-page field and the upper bound checked
				// before drawing rows.
				intPageCount = ptScheduler.OpenLogForSearch(intInstanceID, 15,strSearchText);
			}
			else
			{
				intPageCount = ptScheduler.OpenLogForRead(intInstanceID, 15);
			}

			//Set the values in hidden fields
			//which denote the current page being viewed by the user,
			//the page to jump to and the last available page in the log.
			HTMLComment 		myComment		= new HTMLComment("Begin: Display JobLogDisplayView");
			result.AddInnerHTMLElement(myComment);
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,HTMLHIDDEN_LASTPAGE,"");			
			myInput.SetValue(XPConvert.ToString(intPageCount));
			result.AddInnerHTMLElement(myInput);
			
			// Starts at "0" and carries an ID so that the JumpToPage script can find it with
			// getElementById and set the target page.
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,HTMLHIDDEN_JUMPTOPAGE,"");
			myInput.SetID(HTMLHIDDEN_JUMPTOPAGE);
			myInput.SetValue("0");
			result.AddInnerHTMLElement(myInput);			
			
			myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,HTMLHIDDEN_CURRENTPAGE,"");			
			myInput.SetValue(XPConvert.ToString(intPageNumber));
			result.AddInnerHTMLElement(myInput);
			
			
			//Create the display
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);		
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			
			HTMLTableRow		myRow	= new HTMLTableRow();			
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

			HTMLTableCell 		myCell		= new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			
			HTMLH1 headerH1 = new HTMLH1();			
			myCell.AddInnerHTMLElement(headerH1);
			headerH1.AddInnerHTMLEncodedString(m_asOwner.GetString(98,"ptmsgs_portalcommonmsgs") + strName);
			headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);
	
			myCell		= new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			headerH1 = new HTMLH1();
			myCell.AddInnerHTMLElement(headerH1);
			headerH1.AddInnerHTMLString(strRunTime);			
			headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

			myCell = new HTMLTableCell();
			myCell.SetAlign("right");
			myRow.AddInnerHTMLElement(myCell);
			myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_CLOSE, m_asOwner.GetString(96,"ptmsgs_portalcommonmsgs"));			
			myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
			myInput.SetValue(m_asOwner.GetString(96,"ptmsgs_portalcommonmsgs"));
			// OnDone comes from DisplayJavascript and closes the window; returning false
			// suppresses the button's default action.
			myInput.SetOnClick("OnDone(); return false;");
			myCell.AddInnerHTMLElement(myInput);
			
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER);			
			HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
			myImage.SetAlt("");
			myImage.SetWidth("100%");
			myImage.SetBorder("0");
			myCell.AddInnerHTMLElement(myImage);

			//Display log
			//Add a directory bar holding the info text
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.DIR_HEADER_BG);
			myTable.AddInnerHTMLElement(myRow);
			
			// This cell's text is chosen below, depending on whether a page can be shown and
			// whether this is a search.
			myCell = new HTMLTableCell();			
			myCell.SetColSpan("3");			
			myCell.SetHeight("25");						
			myCell.SetStyleClass(PTStyleClass.DIR_HEADER);
			myRow.AddInnerHTMLElement(myCell);

			

			// Rows are drawn only when the requested page exists. For example, page 3 with a count
			// of 2, or page 1 with a count of 0 (an empty log or no search hits), takes the else
			// branch.
			if (intPageNumber <= intPageCount) 
			{
				int intMaxItems;
	
				int intCounter = 0;

				// Each row is an Object array: column 0 is read as the row's page number in search
				// mode and column 2 as its text.
				Object[][] pageRows = ptScheduler.GetPage(intPageNumber);
			
				if(!bBuildAsSearchPage)
				{
					myCell.AddInnerHTMLString(m_asOwner.GetString(631,"ptmsgs_portalcommonmsgs"));
				}
				else
				{
					myCell.AddInnerHTMLEncodedString(m_asOwner.GetString(536 , "ptmsgs_portalcommonmsgs") + strSearchText);
					myCell.AddInnerHTMLString("<br>");
				}
					
				//Add a search actionbar header
				myRow = new HTMLTableRow();
				myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
				myTable.AddInnerHTMLElement(myRow);

				
				myCell = new HTMLTableCell();
				myCell.SetColSpan("3");
				myCell.SetHeight("25");
				myCell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
				myRow.AddInnerHTMLElement(myCell);
				
				// Pressing Enter in the box calls executeViaEnter, the helper script built for
				// doLogSearch. Both doLogSearch and the button post 35, so Enter and a click
				// submit the same request.
				HTMLInput mySearchLogBox = new HTMLInput(HTMLInputTypes.TEXT_TYPE,HTMLINPUT_SEARCHBOX,"");
				mySearchLogBox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
				mySearchLogBox.SetOnKeyPress("return executeViaEnter(event);");
								
				//Form button that starts the search
				HTMLInput mySearchButton = new HTMLInput(HTMLInputTypes.BUTTON_TYPE,HTMLBUTTON_SEARCHLOG,"");
				mySearchButton.SetValue(m_asOwner.GetString(535,"ptmsgs_portalcommonmsgs"));
				mySearchButton.SetOnClick("postToSelf(35); return false;");
				mySearchButton.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
				
				myCell.AddInnerHTMLElement(mySearchLogBox);
				myCell.AddInnerHTMLString("&nbsp;&nbsp;");
				myCell.AddInnerHTMLElement(mySearchButton);
				
				
				// In search mode the search cell shrinks to 2 columns, leaving room for a
				// right-aligned third cell with a link that posts 39. The no-results branch shows
				// the same link.
				if(bBuildAsSearchPage)
				{
											
					myCell.SetColSpan("2");
					myCell = new HTMLTableCell();
					myCell.SetAlign("right");	
					myCell.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
					myRow.AddInnerHTMLElement(myCell);					
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick("postToSelf(39); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(537, "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
								
				}
				
				//Loop through the rows of the current page
				String strTempLine;
				
				if (null != pageRows) 
				{
					intMaxItems = pageRows.length;
					
					for (int j = 0; j < intMaxItems; j++) 
					{
						myRow = new HTMLTableRow();
						myTable.AddInnerHTMLElement(myRow);
						
						// intCounter starts at 0 and equals j, so the first row gets
						// LIST_ITEM_TWO_BG, the second LIST_ITEM_ONE_BG, and so on, alternating.
						if (intCounter%2 == 1) 
						{
							myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);							
						} 
						else 
						{
							myRow.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
						}
						
						myCell = new HTMLTableCell();
						myCell.SetColSpan("3");
						myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
						myRow.AddInnerHTMLElement(myCell);
						
						strTempLine = (String)pageRows[j][2];
												
						//If in search mode, each result line links to its page in the log
						if(bBuildAsSearchPage)
						{
							HTMLAnchor myAnchor = new HTMLAnchor("#");
							// The row's page number from column 0 goes to JumpToPage, which stores
							// it in the jump-to field and posts 36.
							myAnchor.SetOnClick("JumpToPage(" + XPConvert.ToInteger(pageRows[j][0]) + "); return false;");
							// The text is HTML-encoded before newlines become <BR>, so the added
							// break tags are the only markup in the line.
							strTempLine = GeneralHelpers.Replace(XPHttpUtility.HtmlEncode(strTempLine) , "\n" , "<BR>");
							myAnchor.AddInnerHTMLString(strTempLine);
							myCell.AddInnerHTMLElement(myAnchor);
						}
						else
						{
							strTempLine = GeneralHelpers.Replace(XPHttpUtility.HtmlEncode(strTempLine) , "\n" , "<BR>");
							myCell.AddInnerHTMLString(strTempLine);
						}					
					
						intCounter++;			
						
					}	//end for loop
				}

				//Add previous and next links
				myRow = new HTMLTableRow();
				myTable.AddInnerHTMLElement(myRow);
				myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				myCell = new HTMLTableCell();
				myCell.SetColSpan("3");
				myCell.SetAlign("right");	
				myCell.SetStyleClass(PTStyleClass.LIST_PAGINATION_TEXT);
				myRow.AddInnerHTMLElement(myCell);					

				// Pagination example. Page 1 of 3 shows only the links posting 33 and 34. Page 2
				// of 3 shows the 31 and 32 links, then "  ||  ", then 33 and 34. Page 3 of 3 shows
				// only 31 and 32. Page 1 of 1 shows no links.
				boolean bIsFirstPage = (intPageNumber == 1);
				boolean bIsLastPage = (intPageNumber == intPageCount);
				
				if (!bIsFirstPage) 
				{
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick("postToSelf(31); return false;");
					myAnchor.AddInnerHTMLString(this.m_asOwner.GetString(100 , "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
					myCell.AddInnerHTMLString(" | ");
					
					
					myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick("postToSelf(32); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(101 , "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
				}

				if (!bIsLastPage) 
				{
					
					if (!bIsFirstPage) 
					{
						myCell.AddInnerHTMLString("  ||  ");
					}
					
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick("postToSelf(33); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(102 , "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);
					
					myCell.AddInnerHTMLString(" | ");

					myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick("postToSelf(34); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(103 , "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);				
				}
			} 
			else 
			{	
				//No presentable log data present.					
				if(bBuildAsSearchPage)
				{
					myCell.AddInnerHTMLString(m_asOwner.GetString(563 , "ptmsgs_portalcommonmsgs"));
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myCell = new HTMLTableCell();
					myCell.SetColSpan("3");
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myRow.AddInnerHTMLElement(myCell);					
					
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick("postToSelf(39); return false;");
					myAnchor.AddInnerHTMLString(m_asOwner.GetString(537, "ptmsgs_portalcommonmsgs"));
					myCell.AddInnerHTMLElement(myAnchor);					
				}
				else
				{
					myCell.AddInnerHTMLString(m_asOwner.GetString(631,"ptmsgs_portalcommonmsgs"));
					myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
					myRow.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myCell = new HTMLTableCell();
					myCell.SetColSpan("3");
					myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
					myRow.AddInnerHTMLElement(myCell);					
					myCell.AddInnerHTMLString(m_asOwner.GetString(639,"ptmsgs_portalcommonmsgs"));
				}
							
			}//end if (intPageNumber <= intPageCount) 
		
			myComment		= new HTMLComment("End: Display JobLogDisplayView");
			result.AddInnerHTMLElement(myComment);
			
		}
		catch (Exception e) 
		{
			// Unlike HistoryView, failures are logged and rethrown as an XPException with a
			// localized message, so the caller receives no partial HTML.
			log.Error( e,
					"JobLogDisplayView::Display An error occured when trying to display the HTML.");
			throw new XPException(m_asOwner.GetString(95,"ptmsgs_portalcommonmsgs"),e);
		}
		return result;			
		
	}
	
	
	public HTMLScript DisplayJavascript() 
	{
		// Starts from the helper's Enter-key script for doLogSearch, then appends OnDone and
		// JumpToPage, then doLogSearch itself.
		HTMLScript 			myScript	= LansadexHelpers.GetExecuteViaEnterJScript(JS_FUNC_NAME_DO_LOG_SEARCH);		
		try
		{
						
			XPStringBuilder sb = new XPStringBuilder(400);
			sb.Append("function OnDone()\n");
			sb.Append("{\n");
			sb.Append("  window.close();\n");
			sb.Append("}\n");
					
						
			sb.Append("\n");
			sb.Append("\nfunction JumpToPage(pagenum)\n");
			sb.Append("{\n");
			sb.Append("\n  var jumppage = document.getElementById('in_hi_JumpToPage');\n");
			sb.Append("  jumppage.value = pagenum;\n");
			sb.Append("  postToSelf(" + XPConvert.ToString(36) +  ");\n");
			sb.Append("\n");
			sb.Append("}\n");
						
			myScript.AddInnerHTMLString(sb.ToString());	
			
			sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JS_FUNC_NAME_DO_LOG_SEARCH).Append("()\n");
			sb.Append("{\n");
			sb.Append("\tpostToSelf(35);\n");
			sb.Append("\treturn false;\n");
			sb.Append("}\n");
			
			myScript.AddInnerHTMLString(sb.ToString());	
			
		}
		catch(HTMLException he)
		{
			// A failure here is only logged; the script is returned with whatever parts were added
			// before the error.
			log.Error( he,	"JobLogDisplayView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
		
		}
		return myScript;
		
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
