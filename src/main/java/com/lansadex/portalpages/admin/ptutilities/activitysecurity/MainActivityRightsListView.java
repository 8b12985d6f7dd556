package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
* MainActivityRightsListView, the concrete View class, displays a list of all activity security rights.
*/

public class MainActivityRightsListView extends ExpListView {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),  
					"com.lansadex.portalpages.admin.ptutilities.activitysecurity.MainActivityRightsListView");
	
	public static final String STR_MVC_CLASS_NAME = "ActivityRightsList";
	public static final String HTMLINPUT_ITEM = "in_tx_Item";
	public static final String HTMLHIDDEN_PROPEDITORKEY = "in_hi_PropEditorKey";
	
	private static int INTRINSIC_ACTIVITY_CEILING = 200;
	private static int INTRINSIC_ACTIVITY_FLOOR = 0;
		
	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public Object Create()
	//
	//	Returns a pointer to a newly created view object.
	//
	
	public Object Create() {
		// Each call returns a new, separate view instance.
		return new MainActivityRightsListView();
	}

	
	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public HTMLScript DisplayJavascript()
	//
	//	This returns the javascript used by the list.
	//
	
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = null;
		
		myScript = new HTMLScript("text/javaScript");
		try
		{
			XPStringBuilder sb = new XPStringBuilder(300);
			
			// the function to call when you click on one of the titles of the columns
			sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("SortBy") + "(varColumnID)\n");
			sb.Append("{\n");
			// new column identifier will be sortby
			sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_ColumnID") + ".value= varColumnID;\n");
			sb.Append("  postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(34) + ");\n");
			sb.Append("}\n");
			
			myScript.AddInnerHTMLString(sb.ToString());
			
			// the function to call when you click delete
			sb  = new XPStringBuilder(300);
			
			sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("DeleteRows") + "()\n");
			sb.Append("{\n");
			// Posting happens only when at least one delete checkbox is checked. With none
			// checked, the user gets an alert and nothing is posted.
			sb.Append("  if(0 != " + ((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()) \n");
			sb.Append("  {\n");
			sb.Append("    postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(31) + ");\n");
			sb.Append("  }\n");
			sb.Append("  else\n");
			sb.Append("  {\n");
			sb.Append("    alert('" + m_asOwner.GetString(60, "ptmsgs_infrastructure") + "');\n");
			sb.Append("  }\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString(sb.ToString());
			
			sb  = new XPStringBuilder(300);
			sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm." +((IExpListModelRO)m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  var nTotal = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow") + "') \n");
			sb.Append("    { \n");
			sb.Append("       if (frm.elements[i].checked) \n");
			sb.Append("       { \n");
			sb.Append("          nTotal++; \n");
			sb.Append("       } \n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("  return (nTotal);\n");
			sb.Append("}\n");

			myScript.AddInnerHTMLString(sb.ToString());
			
			// From here, CheckRows and the CreateProperty, EditProperty, EditObject and
			// RemoveProperty functions are collected in one builder and added together.
			sb  = new XPStringBuilder(300);
			sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckRows") + "()\n");
			sb.Append("{ \n");
			sb.Append("  var frm = document.mainform; \n");
			sb.Append("  var len = frm.elements.length; \n");
			sb.Append("  var nValue = frm." +((IExpListModelRO)m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
			sb.Append("  var i = 0; \n");
			sb.Append("  \n");
			sb.Append("  for(i=0 ; i<len ; i++) \n");
			sb.Append("  { \n");
			sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow") + "') \n");
			sb.Append("    { \n");
			sb.Append("       frm.elements[i].checked = nValue;\n");
			sb.Append("    } \n");
			sb.Append("  } \n");
			sb.Append("}\n");

			// This method pops up the 'Add' property editor.
			sb.Append( "function CreateProperty()\n" );
			sb.Append( "{\n" );
			// GetASURLToProperty(null) yields the URL for creating a new entry rather than editing
			// an existing one.
			sb.Append( "    window.open('").Append(((IMainActivityRightsListModelRO)m_model).GetASURLToProperty(null).GetURLAsString()).Append("', 'PopUpCreateMode', 'location=no,menubar=no,height=600,width=800, scrollbars=yes, resizable=yes');\n" );
			sb.Append( "}\n" );

			// This method opens a sub-space editor.
			sb.Append( "function EditProperty(varSubSpaceURL,varSubSpaceKey)\n" );
			sb.Append( "{\n" );
			sb.Append( "    window.open(varSubSpaceURL, 'PopUpEditMode' + varSubSpaceKey, 'location=no,menubar=no,height=400,width=800');\n" );
			sb.Append( "}\n" );

			sb.Append(" function " + ((IMainActivityRightsListModelRO)m_model).GetUniqueString("EditObject") + "(varURL)");
			sb.Append(" {");
			sb.Append("    window.open(varURL,'PopUpEditMode','location=no,menubar=no,height=600,width=800, scrollbars=yes, resizable=yes');\n");
			sb.Append(" }");

			// this function posts the key of the sub-space to remove.
			sb.Append( "function RemoveProperty(varSubSpaceKey)\n" );
			sb.Append( "{\n" );
			// This field name is used as is, not passed through GetUniqueString, so it must match
			// the hidden input's plain name.
			sb.Append( "  document.mainform." + HTMLHIDDEN_PROPEDITORKEY + ".value= varSubSpaceKey;\n" );
			sb.Append( "  postToSelf(10);\n" );
			sb.Append( "}\n" );

			myScript.AddInnerHTMLString(sb.ToString());
						
			// MoveRow is emitted only when move actions are enabled, so rows must not call it
			// otherwise.
			if(((IExpListModelRO)m_model).GetEnableMoveRowActions())
			{
				sb  = new XPStringBuilder(300);
				
				sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("MoveRow") + "(varMoveAction, varRowIndex)\n");
				sb.Append("{\n");
				sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_RowIndex") + ".value= varRowIndex;\n");
				sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_MoveAction") + ".value= varMoveAction;\n");
				sb.Append("  postToSelf('" + ((IExpListModelRO)m_model).GetUniqueInt(33) + "');\n");
				sb.Append("}\n");
					
				myScript.AddInnerHTMLString(sb.ToString());
			}
			
			String sEmptyListAlert = ((IExpListModelRO)m_model).GetAlertMessageForEmptyList();
			
			// CheckEmptyList is emitted only when the model supplies an alert message. With null,
			// no such function exists on the page.
			if(null != sEmptyListAlert)
			{
				sb  = new XPStringBuilder(300);
				
				sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckEmptyList") + "()\n");
				sb.Append("{\n");
				sb.Append("  \n");
				
				// If there is nothing in our list show an alert
				// and return false to prevent posting
				if(0 == ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
				{
					sb.Append("  alert(\"" + sEmptyListAlert + "\"); \n");			
					sb.Append("  return false;\n");
				}
				else
				{
					sb.Append("  return true;\n");
				}
				
				sb.Append("}\n");
					
				myScript.AddInnerHTMLString(sb.ToString());
			}		

			return myScript;
		}
		catch(Exception e)
		{
			log.Error(e, "MainActivityRIghtsListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(53, "ptmsgs_infrastructure"), e);
		}
	}


	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) 
	//
	//	Returns a pointer to an HTML Collection object to be included inside of the 'Row' tags.
	//
	
	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) 
	{
		try
		{
			HTMLElementCollection result = new HTMLElementCollection();
			HTMLTableCell myCell = new HTMLTableCell();

			result.AddInnerHTMLElement(myCell);
			myCell.SetHeight("30");
			//This sets up the correct styles to display indent images in the list
			myCell.SetHeight("20");
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");				
				
			// get the activity ID to determine whether this is an intrinsic activity or a custom activity
			int nActivityID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 1));
			// Activity IDs 0 to 199 inclusive count as intrinsic and everything else as custom.
			// For example, 199 is intrinsic, while 200 and -1 are custom. The same test in
			// GetHTMLForCheckBox decides which rows can be deleted, so the two must stay in step.
			boolean bIntrinsic = ((nActivityID < INTRINSIC_ACTIVITY_CEILING) && (nActivityID >= INTRINSIC_ACTIVITY_FLOOR));
			
			// set the default icon to indicate whether this is an intrinsic activity or a custom activity
			MainActivityRightsListModel mainActivityRightsListModel = (MainActivityRightsListModel)m_asOwner.GetModel("ActivityRightsList");
			
			if (bIntrinsic)
			{
				mainActivityRightsListModel.SetRowIcon(PTImageType.ICON_ACTIVITY_RIGHT_INTRINSIC);
			}
			else
			{
				mainActivityRightsListModel.SetRowIcon(PTImageType.ICON_ACTIVITY_RIGHT_CUSTOM);
			}
			
			PTImageType imgRowIcon = ((IMainActivityRightsListModelRO)m_model).GetRowIcon();
			if(null != imgRowIcon)
			{
				myCell.AddInnerHTMLElement(GetHTMLForIcon(imgRowIcon));
				myCell.AddInnerHTMLString("&nbsp;");
			}

			//Second cell holds the activity name and description.
			myCell = new HTMLTableCell();
			result.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetHeight("30");
			
			//apply style sheet to get hover and alernating colors for row
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			
			HTMLAnchor myAnchor;

			String strActivityName = (String)_saData.GetItem(_nRowIndex, 2);
			String strActivityDesc = (String)_saData.GetItem(_nRowIndex, 3);
			String strActivityURI = (String)_saData.GetItem(_nRowIndex, 4);
			myCell.AddInnerHTMLString("&nbsp;");
			boolean bDelegateRight = false;
			// This scans every row, not just the current one. So bDelegateRight is true for every
			// row whenever any row in the list has activity ID 34, and the scan is repeated for
			// each row rendered.
			for (int i = 0; i < _saData.GetCount(); i++)
			{
				int nDelegateCheckID = XPConvert.ToInteger(_saData.GetItem(i, 1));
				if (nDelegateCheckID == 34)
				{
					bDelegateRight = true;
				}
			}
			ASURL myURL = ((IMainActivityRightsListModelRO)m_model).GetEditObjectURL(nActivityID, strActivityName, strActivityDesc, strActivityURI, _nRowIndex, bDelegateRight);
			//dislplay a hyperlink you can click on to go the editor

			myAnchor = new HTMLAnchor("#");
			myAnchor.SetOnClick(((IMainActivityRightsListModelRO)m_model).GetUniqueString("EditObject") + "('" + myURL.GetURLAsString() + "','" + _nRowIndex + "'); return false;");
			// The name and description are HTML-encoded before output. The URL inside the onclick
			// string is inserted as returned by GetURLAsString.
			myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strActivityName));
			myCell.AddInnerHTMLElement(myAnchor);
			myCell.AddInnerHTMLString("<br>");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strActivityDesc));

						
			return result;
		}
		catch(HTMLException e)
		{
			log.Error("MainActivityRightsListView::" + e.getMessage());
		}
		catch(Exception e)
		{
			log.Error("MainActivityRightsListView::" + e.getMessage());
		}
		
		return null;

	}
	
	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
	//
	//	Returns a table cell holding a delete checkbox for custom activities.
	//	For intrinsic activities the cell stays empty.
	//
	
	protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
	{
		HTMLTableCell myCell = new HTMLTableCell();
		
		//Align to the center for the checkboxes
		myCell.SetHeight("30");
		myCell.SetAlign("center");
		myCell.SetVAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		IPTGrowableSortedArrayWrapperRO saData = ((IMainActivityRightsListModelRO)m_model).GetReadOnlyItems();
		int nActivityID = XPConvert.ToInteger(saData.GetItem(_nRowIndex, 1));
		
		boolean bIntrinsic = ((nActivityID < INTRINSIC_ACTIVITY_CEILING) && (nActivityID >= INTRINSIC_ACTIVITY_FLOOR));
			
		// Only custom rows get a checkbox, so intrinsic rows can never be counted by
		// CountCheckedRows or posted for deletion.
		if (!bIntrinsic)
		{
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow"), ((IExpListModelRO)m_model).GetDeleteIconAlt());
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// The checkbox value is the row index, and every checkbox shares the in_cb_DelRow
			// name. The client scripts find the boxes by this name, so it must match the name used
			// in DisplayJavascript.
			myInput.SetValue(XPConvert.ToString(_nRowIndex));
			//Add this checkbox
			myCell.AddInnerHTMLElement(myInput);
		}
		
		return myCell;
	}

	
	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public String GetName()
	//
	//	Returns the name of the view.
	//
	
	public String GetName(){ return STR_MVC_CLASS_NAME;	}
	

	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	protected HTMLTable GetHTMLBelowActionBar()
	//
	//	Returns the HTML Constructs that should be displayed below the Action Bar (none here).
	//
	
	protected HTMLTable GetHTMLBelowActionBar(){ return null; }
	

	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	protected HTMLTable GetHTMLForActionBar()
	//
	//	Returns the HTML Constructs that draw the Action Bar.
	//
	
	protected HTMLTable GetHTMLForActionBar() {
		
		try {
			
			HTMLTable myTable = new HTMLTable();
			myTable.SetBorder("0");
			myTable.SetCellPadding("0");
			myTable.SetCellSpacing("0");		
			
			MainActivityRightsListModel mainActivityRightsListModel = (MainActivityRightsListModel)m_asOwner.GetModel("ActivityRightsList");
			PTGrowableSortedArrayWrapper aData = mainActivityRightsListModel.GetItems();
			
			boolean bCreateRight = false;
			// The add and delete actions appear only if some row carries activity ID 1. Otherwise
			// the bar shows a message instead.
			for (int i = 0; i < aData.GetCount(); i++)
			{
				int nActivityID = XPConvert.ToInteger(aData.GetItem(i, 1));
				if (nActivityID == 1)
				{
					bCreateRight = true;
				}
			}
			
			HTMLTableRow myRow;
			HTMLTableCell myCell;
			
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
			

			//Add empty cell for camp look
			myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());

	
			//render the create right with the add and delete icons
			if (bCreateRight)
			{
				myRow.AddInnerHTMLElement(GetHTMLForAddAction());
			
				//Add empty cell for camp look
				myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());

				// Delete is offered only when the list has rows, since an empty list has no
				// checkboxes to count.
				if (0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
				{
					myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
				}

				//Make room for any actions that need to go on the Action Bar
				AddHTMLToActionBar(myRow);

				//Fill up the right half of the bar with a cell
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				myCell.SetWidth("100%");
				myCell.SetHeight("25");
				myCell.AddInnerHTMLString("&nbsp;");

				return myTable;
				
			}
			else
			{
				//add empty cell
				myCell = new HTMLTableCell();
				myRow.AddInnerHTMLElement(myCell);
				//Add height for camp look
				myCell.SetHeight("25");
				myCell.AddInnerHTMLString("&nbsp;");
			
				//render a message w/o the add or delete icons
				myCell = new HTMLTableCell();
				myCell.SetWidth("100%");
				myCell.SetHeight("25");
				myRow.AddInnerHTMLElement(myCell);
				myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
				myCell.AddInnerHTMLString(m_asOwner.GetString(2368, "ptmsgs_portaladminmsgs"));

				return myTable;
			}
		}
		catch(HTMLException e)
		{
			log.Error("MainActivityRightsListView::" + e.getMessage());
		}
		catch(Exception e)
		{
			log.Error("MainActivityRightsListView::" + e.getMessage());
		}
		
		return null;	
	}

	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	protected HTMLTableCell GetHTMLForAddAction()
	//
	//	Returns the HTML Constructs that draw the add action bar item, with an anchor that opens the create popup.
	//
	
	protected HTMLTableCell GetHTMLForAddAction() {
		try
		{			
			PTConstruct myConstruct = null;
			HTMLImg myImage;

			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetHeight("25");
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			//Never let this wrap.
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");
			myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, m_asOwner);
			HTMLImg myAddIcon = (HTMLImg)myConstruct.GetHTMLElement();
			myAddIcon.SetAlt("");
			myAddIcon.SetAlign("absmiddle");
			myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ACTIVITY_RIGHT, true, m_asOwner);
			myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt("");
			myImage.SetAlign("absmiddle");

			HTMLAnchor myAnchor = new HTMLAnchor("#");
			// This calls the CreateProperty function emitted by DisplayJavascript, which opens the
			// create popup. Returning false keeps the "#" link from navigating.
			myAnchor.SetOnClick("CreateProperty(); return false;");
			myAnchor.AddInnerHTMLElement(myAddIcon);
			myAnchor.AddInnerHTMLElement(myImage);
			
			//Displays the add label as a single string
			HTMLSpan mySpan = new HTMLSpan();
			myAnchor.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
			mySpan.AddInnerHTMLString(((IExpListModelRO)m_model).GetAddLabel());
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");

			myCell.AddInnerHTMLElement(myAnchor);
			myCell.AddInnerHTMLString("&nbsp;");
			
			return myCell;
		}	
		
		catch(HTMLException e)
		{
			log.Error("MainActivityRightsListView::" + e.getMessage());
		}
		catch(Exception e)
		{
			log.Error("MainActivityRightsListView::" + e.getMessage());
		}
		
		return null;	
	}

	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon)
	//
	//	Returns the image element for the given row icon.
	//
	
	protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon){
		
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		
		return myImage;
	}
}
