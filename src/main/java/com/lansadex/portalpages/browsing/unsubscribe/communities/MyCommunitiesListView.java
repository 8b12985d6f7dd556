package com.lansadex.portalpages.browsing.unsubscribe.communities;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * A custom expandable list MVC class that displays a user's communities and allows them to unsubscribe from them.
 */
public class MyCommunitiesListView extends ExpListView
{	
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.unsubscribe.communities.MyCommunitiesListView");

    /**
     * Activity space that owns this view.
     */
   UnsubscribeCommunitiesAS m_asOwner;
	/// Name of the class as it appears in the MVC xml.
    public static final String STR_MVC_CLASS_NAME = "MyCommunitiesListView";
    
    // Names of the Done and Cancel buttons
    public static final String HTMLBUTTON_DONE = "in_bu_Done";
    public static final String HTMLBUTTON_CANCEL = "in_bu_Cancel";    

    /**
     * Public constructor.
     */
    public MyCommunitiesListView()
    {
    	
    }

    /**
    * An Autopass Helper method. 
    * The Autopass Factory will use this method to be able to create new instances of the MyCommunitiesListView class using reflection.  
    * Must return an instance of itself.
    */
    public Object Create()
    {
        return new MyCommunitiesListView();
    }

	/**
    * An Autopass Helper method. 
    * Must return the name of the class as specified in the MVC xml.
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

	/**
	 * Initializes local values so that the View has references to the active models and can make queries of this Activity Space.
	 * These steps must be performed independently on the local model and view variables. 
	 * @param _model The Model that is passed in. This is passed in as <B>IModelRO</B> but can be one of <B>IModel</B>, <B>IModelRO</B>, or <B>IModelRW</B>.
	 * @param parent The Activity Space that owns this View.
	 */    
    public void Init(IModelRO _model, AActivitySpace parent)
    {
        super.Init(_model, parent);
        // The owner must be an UnsubscribeCommunitiesAS, or this cast throws.
        m_asOwner = (UnsubscribeCommunitiesAS)parent;
        // The model is later cast to IMyCommunitiesListModelRO, so the model registered with this
        // view must implement it. UnsubscribeCommunitiesAS registers MyCommunitiesListModel.
        m_model = _model;
    }
    
    /**
     * The action bar is laid out in order: the unsubscribe action, a spacer, the base-class
     * buttons, and then a 100%-wide, 25-high filler cell. The filler keeps the bar at a fixed
     * height and pushes the other cells to the left.
     */
    protected HTMLTable GetHTMLForActionBar()
    {
    	HTMLTable myTable = new HTMLTable();
    	myTable.SetBorder("0");
    	myTable.SetCellPadding("0");
    	myTable.SetCellSpacing("0");
    	
    	HTMLTableRow myRow = new HTMLTableRow();
    	myTable.AddInnerHTMLElement(myRow);
    	myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    	
    	// Unsubscribe action
    	myRow.AddInnerHTMLElement(GetHTMLForUnsubscribeAction());
        
    	// Insert a blank cell to provide spacing between the action buttons.
        myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());     
        
        // Add buttons to right side of the action bar
        AddHTMLToActionBar(myRow);
              
        // This blank cell is used to provide a fixed height to the action bar
        HTMLTableCell myCell = new HTMLTableCell();
    	myRow.AddInnerHTMLElement(myCell);
    	myCell.SetAutoFit(true);
    	myCell.SetWidth("100%");
    	myCell.SetHeight("25");
    	myCell.AddInnerHTMLString("&nbsp;");

    	return myTable;
    }
    
	/**
	 * Produces the HTML that comprises the unsubscribe action
	 * @return HTML for the unsubscribe action
	 */
	protected HTMLTableCell GetHTMLForUnsubscribeAction()
	{
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetHeight("25");
		myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
		myCell.SetNoWrap(true);
		
		myCell.AddInnerHTMLString("&nbsp;");

		// The icon and label come from the model's add-action settings. InitCommExpList passes the
		// delete icon and the unsubscribe label to InitializeExpandableList.
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)m_model).GetAddIcon(), true, m_asOwner);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.AddInnerHTMLElement(myImage);
		
        // The handler is attached only when the list has items. On an empty list the anchor points
        // to "#" and does nothing. The function name must match the DeleteRows function generated
        // in DisplayJavascript.
        if (0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
            myAnchor.SetOnClick(((IExpListModelRO)m_model).GetUniqueString("DeleteRows") + "(); return false;");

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
	
    protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetWidth("100%");
        myCell.SetHeight("30");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetNoWrap(true);
        
        myCell.AddInnerHTMLString("&nbsp;");
        
        // Column 0 is COMMLIST_COL_NAME.
        String sPTObjectName = (String)_saData.GetItem(_nRowIndex, 0);
        
        // Standard UI Mode
        if(m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
        {
        	PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_COMMUNITY, true, m_asOwner);
    		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
    		myImage.SetAlt(m_asOwner.GetString(701, "ptmsgs_portalbrowsingmsgs"));
    		myImage.SetAlign("absmiddle");
    		myCell.AddInnerHTMLElement(myImage);
    		
    		myCell.AddInnerHTMLString("&nbsp;");
    		myCell.AddInnerHTMLString("&nbsp;");
    		
            // This method encodes the string before placing it in the HTML page
            myCell.AddInnerHTMLEncodedString(sPTObjectName);

            // Mark communities whose membership is not free
            if(((IMyCommunitiesListModelRO)m_model).IsFreeMembership(_nRowIndex) == false)
            {
	            // Non-free communities get an extra text label. GetHTMLForCheckBox also gives them
	            // no checkbox, so they cannot be selected for unsubscribing.
	            myCell.AddInnerHTMLString("&nbsp;");
	            
	            HTMLSpan mySpan = new HTMLSpan();
	            myCell.AddInnerHTMLElement(mySpan);
	            mySpan.SetStyleClass(PTStyleClass.LIST_NEW_TEXT);
	            mySpan.AddInnerHTMLString(m_asOwner.GetString(1661, "ptmsgs_portalbrowsingmsgs"));
            }
        }
        // 508 Mode 
        else
        {
        	// This method encodes the string before placing it in the HTML page
            myCell.AddInnerHTMLEncodedString(sPTObjectName);
            
            // Force a line break to separate the community name from the unsubscribe link
            myCell.AddInnerHTMLElement(new HTMLBr());
            
            // A community can be unsubscribed  from if its membership type is free.
            if(((IMyCommunitiesListModelRO)m_model).IsFreeMembership(_nRowIndex) == true)
            {
            	// Create a link to unsubscribe from the selected community
            	ASURL myAsurl = ((AFormDP)m_asOwner.GetCurrentPage()).Get508RepostURL(32);
            	myAsurl.AddControlArgument("deleteRow", _nRowIndex);
            	// The name is HTML-encoded before it goes into the message, because the link text
            	// is added as raw HTML.
            	myAsurl.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1271, "ptmsgs_portalbrowsingmsgs"),XPHttpUtility.HtmlEncode(sPTObjectName)));
            	
            	// Add the link to the cell
            	myCell.AddInnerHTMLElement(myAsurl.GetURLAsHTMLElement());
            }
        }
        
        return myCell;
    }
    
    /**
     * The checkbox is only shown in standard mode for communities with a free membership type.
     * Otherwise an empty cell is returned.
     */
    protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
    {
    	HTMLTableCell myCell = new HTMLTableCell();
    	// In 508 mode there are no checkboxes at all. Unsubscribing there goes through the per-row
    	// link built in GetHTMLForNameColumn.
    	if(m_asOwner.GetAccessStyle() == AccessStyles.STANDARD && ((IMyCommunitiesListModelRO)m_model).IsFreeMembership(_nRowIndex) == true)
    		return super.GetHTMLForCheckBox(_nRowIndex);
    	else
    	{
    		// Empty cell in place of the checkbox
    		myCell = new HTMLTableCell();
    		myCell.SetHeight("30");
    		myCell.SetAlign("center");
    		myCell.SetVAlign("middle");
    		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell.AddInnerHTMLString("&nbsp;");
    	}
    	return myCell;
    }
    
	/**
    * Defines the HTML elements and cell layout for a single row, including setting the height, 
    * assigning name of the value fields and onclick actions (if needed) and arranging the form elements; 
    * this method can also add controls to display additional form fields when an item in the list is in 
    * the current scope.  Internally, GetHTMLForCheckBox and GetHTMLForNameColumn 
    * call are used to generate the necessary HTML elements that make up the column that contains the 
    * checkbox for a list item and the the that contains the content. The subclass must overide this 
    * method in order to display the row elements in the correct order.  The row can reference the owning 
    * model's data array in order to retrieve the values that are displayed in the row.   
    * @param _saData The Growable Sorted Array containing the data array.
    * @param _nRowIndex The index of the row to build the HTML for.  
    * @return The HTML to display the row.
    */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
        // Only the name column is added to the row here.
        HTMLElementCollection result = new HTMLElementCollection(); 
        
        // Add communities contained in the list
        result.AddInnerHTMLElement(GetHTMLForNameColumn(_saData, _nRowIndex));
		
        return result;
    } 
    
	/**
	 * Generates HTML for the list
	 * @return HTML for the list
	 */
	public HTMLElement Display()
	{
		// The error view is rendered after the list, inside the same collection.
		HTMLElementCollection myResult = new HTMLElementCollection();
        
        try
        {
            // Display list
            myResult.AddInnerHTMLElement(super.Display());
            
            // Display error view
            myResult.AddInnerHTMLElement(m_asOwner.GetView("ErrorView").Display());
            
            return myResult;
        }
        catch (Exception e)
        {
        	// The error is logged with its cause and then rethrown as an XPException that carries
        	// a localized message.
        	log.Error(e, "MyCommunitiesListView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1545,"ptmsgs_portalbrowsingmsgs"), e);
        }
	}
   
	/**
	 * Displays the JavaScript functions used for button actions and validation.
	 */    
	public HTMLScript DisplayJavascript()
	{
		HTMLScript myScript = null;
		myScript = new HTMLScript("text/javaScript");
		
   		try
        {
    		// Display the mandatory communities alert if the model requests it
    		if(((IMyCommunitiesListModelRO)m_model).displayAllMandatoryAlert())
    		{
    			XPStringBuilder sb = new XPStringBuilder(100);

    			sb.Append("alert('"+ m_asOwner.GetString(2360, "ptmsgs_portaladminmsgs") + "');");

    			myScript.AddInnerHTMLString(sb.ToString());
    		}

    		XPStringBuilder sb = new XPStringBuilder(300);            
			
            // DeleteRows posts with action 31 only when at least one row checkbox is ticked.
            // Otherwise it shows the no-selection alert.
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("DeleteRows") + "()\n");
            sb.Append("{\n");
            
            // Only Delete if some rows are selected            
            sb.Append("  if(0 != " +((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()) \n");
            sb.Append("  {\n");
            sb.Append("    postToSelf(31);\n");
            sb.Append("  }\n");
            sb.Append("  else\n");
            sb.Append("  {\n");
            sb.Append("    alert('"+m_asOwner.GetString(60, "ptmsgs_infrastructure")+"');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            
            myScript.AddInnerHTMLString(sb.ToString());
            
            // JS for CountCheckedRows
    		sb = new XPStringBuilder(300);
    		sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()\n");
    		sb.Append("{ \n");
    		// These scripts assume the form is named mainform. Row checkboxes share the unique
    		// name built from "in_cb_DelRow", and the counting relies on that name.
    		sb.Append("  var frm = document.mainform; \n");
    		sb.Append("  var len = frm.elements.length; \n");
    		sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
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

    		// JS for CheckRows (invoked by Check All checkbox).
    		sb = new XPStringBuilder(300);
    		sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckRows") + "()\n");
    		sb.Append("{ \n");
    		sb.Append("  var frm = document.mainform; \n");
    		sb.Append("  var len = frm.elements.length; \n");
    		sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
    		sb.Append("  var i = 0; \n");

    		sb.Append("  \n");
    		sb.Append("  for(i=0 ; i<len ; i++) \n");
    		sb.Append("  { \n");
    		sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow") + "') \n");
    		sb.Append("    { \n");
    		// Check-all copies its own state to every row checkbox. Rows without a checkbox, such
    		// as non-free rows, are untouched.
    		sb.Append("       frm.elements[i].checked = nValue;\n");
    		sb.Append("    } \n");
    		sb.Append("  } \n");
    		sb.Append("}\n");

    		myScript.AddInnerHTMLString(sb.ToString());

    		// JS for CheckEmptyList
    		// Only added if there is an empty list alert message
            String sEmptyListAlert = ((IExpListModelRO)m_model).GetAlertMessageForEmptyList();
            // CheckEmptyList is generated only when the model has an empty-list message. Its
            // result is fixed when the page renders: false with an alert if the list had no items
            // then, true otherwise.
            if(sEmptyListAlert != null)
            {
            	sb = new XPStringBuilder(300);
        		sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckEmptyList") + "()\n");
        		sb.Append("{\n");
        		sb.Append("  \n");
        		// Show the alert only when the list is empty
                if (0 == ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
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
	    catch (Exception e)
	    {
	    	log.Error(e, "ExpListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
	        throw new XPException(m_asOwner.GetString(53,"ptmsgs_infrastructure"), e);
	    }
	}
}
