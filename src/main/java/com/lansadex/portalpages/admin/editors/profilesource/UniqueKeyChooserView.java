package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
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
 * Editor view for choosing how a profile source sets the user's unique key: by unique name, by
 * authentication name, or by a picked user property.
 */
public class UniqueKeyChooserView extends EditorView
{
	
	//logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.profilesource.UniqueKeyChooser");

	/** Class name for MVC */
	public final static String STR_MVC_CLASS_NAME = "UniqueKeyChooser";

	/** input name for radio control */
	public final static String RADIO_UNIQUEKEY = "in_ra_uniqukey";	
	
	/** Unique-specific constants for selected radio control
	 * These represent just names of possible choices
	 * The profile source defines the actual values for unique key setting
	 * User's unique name, represented by the configurable NameId
	 * By convention, setting to this option sets the unique key to -1
	 */
	public final static int USER_UNIQUE_NAME = 0;
	/** User's authentication name
     * By convention, setting to this option sets the unique key to -2
     */
    public final static int USER_AUTH_NAME = 1;
	/** User's property-based identifier.
	 * By convention, setting to this literal means that unique key is set to the user's property id (a valid pto id)
	 */
	public final static int USER_PROP = 2;
	
	/** Makes the form repost for unique key viewchoice change */
	private static final String JSREPOST_UNIQUEKEY_FUNC = "frmRepostUniqueKeyViewChosen";
    
    /** Function to be called to input a new tree pick space */
    private static final String JSREPOST_UNIQUEKEY_FUNC_INPUT = "frmSetDataUniqueKeyViewChosen";
	
	/**
	 * Constant for javascript function to show the picker.
	 */
	private static final String JS_SHOW_TREE_PICKER =  "showPropertyTreePicker";	
	
	/** hidden URL parameters: to store tree pick space ID */
	public final static String HTMLHIDDEN_UNIQUEKEY_PROPERTY_SPACE = "in_hi_uniquekey_prop_space";
    
    /** hidden URL parameters: to store the selected property ID */
    public final static String HTMLHIDDEN_UNIQUEKEY_PROPERTY_SELECTED = "in_hi_uniquekey_prop_selected";	
    
	/** the id of the tree picker span.  This is used to hide the span or show it.*/
	public final static String HTML_TREE_PICKER_SPAN = "uniqueKeyPickerSpan";	
	
	public Object Create()
	{
		return new UniqueKeyChooserView();
	}
	
	@Override
	public HTMLElement Display()
	{	
		HTMLElementCollection result = new HTMLElementCollection();
		
		//
		// Drop an identifiable comment to let others know
		// where this segment begins and ends
		//
		result.AddInnerHTMLString("\n");
		// These begin and end markers bracket this editor's output in the page source.
		result.AddInnerHTMLElement(new HTMLComment("Begin: Unique Name Chooser"));
		result.AddInnerHTMLString("\n");
		
		//title
		result.AddInnerHTMLElement(GetHeaderView(m_asOwner.GetString(2889, "ptmsgs_portaladminmsgs")));
		
		//construct the table
		HTMLTable myTable = new HTMLTable();
		result.AddInnerHTMLElement(myTable);
		myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");
		
		//label
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		// This spans both columns of the two-column radio rows added below.
		myCell.SetColSpan("2");
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(m_asOwner.GetString(2890, "ptmsgs_portaladminmsgs"));
		
		//construct the choices and signal which one was selected
		int nCurrChoice = ((IProfileSourceModelRO)m_model).GetUniqueKey();
		int nCurrPropID = 0;
		// A positive unique key is a property ID. 57, for example, becomes nCurrPropID 57 with the
		// USER_PROP radio checked. Of the other values, -1 and -2 select the two name choices, and
		// 0 or any other value falls back to the unique-name radio.
		if (nCurrChoice > 0)
		{
            nCurrPropID = nCurrChoice;
		    nCurrChoice = USER_PROP;
        }
		else
		{
			switch (nCurrChoice)
			{
			//user unique name
			case -1:
				nCurrChoice = USER_UNIQUE_NAME;
				break;
            //user auth name
            case -2:
                nCurrChoice = USER_AUTH_NAME;
                break;
			//default: fall back to user unique name
			default:
                nCurrChoice = USER_UNIQUE_NAME;
                break;
			}			
		}
		
		//
		//display all unique key choices
		//
		DisplayRadioForUniqueKeyChoices(
			myTable, 
			USER_UNIQUE_NAME, 
			nCurrChoice, 
			m_asOwner.GetString(2891, "ptmsgs_portaladminmsgs"), 
			m_asOwner.GetString(2892, "ptmsgs_portaladminmsgs"), 
			false,
            false);
        
        DisplayRadioForUniqueKeyChoices(
            myTable, 
            USER_AUTH_NAME, 
            nCurrChoice, 
            m_asOwner.GetString(2893, "ptmsgs_portaladminmsgs"), 
            m_asOwner.GetString(2894, "ptmsgs_portaladminmsgs"), 
            false,
            false);        
		
		DisplayRadioForUniqueKeyChoices(
			myTable, 
			USER_PROP, 
			nCurrChoice, 
			m_asOwner.GetString(2895, "ptmsgs_portaladminmsgs"), 
			m_asOwner.GetString(2896, "ptmsgs_portaladminmsgs"), 
			false,
			true);

        //store the current property id
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_UNIQUEKEY_PROPERTY_SELECTED, XPConvert.ToString(nCurrPropID), "");
        myInput.SetValue(XPConvert.ToString(nCurrPropID));
		
		//
		// Done with adding the elements
		// Drop an identifiable comment to let others know
		// where this segment ends
		//
		result.AddInnerHTMLString("\n");
		result.AddInnerHTMLElement(new HTMLComment("End: Unique Name Chooser"));
		return result;
	}

    public String GetName() {
		return STR_MVC_CLASS_NAME;
	}	
	
	/**
	 * Adds one two-column row: a radio in the narrow first column, and a subtitle and description
	 * in the second. bAddPropTree appends the property picker, and needbreak adds a trailing line
	 * break.
	 */
	protected void DisplayRadioForUniqueKeyChoices(HTMLTable myTable, int nValue, int nChecked, String sSubHeader, String sDescription, boolean needbreak, boolean bAddPropTree)
	{
		//first column
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		myTable.AddInnerHTMLElement(myRow);
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetWidth("15");
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, RADIO_UNIQUEKEY, XPConvert.ToString(nValue), "");
		myInput.SetValue(XPConvert.ToString(nValue));
		// Display maps the key to exactly one of the three choices, so exactly one radio is
		// checked.
		myInput.SetChecked(nChecked == nValue);
		// The radio value goes to the script, which shows the picker span only when it equals
		// USER_PROP. The radio values and the script's comparison therefore rely on the same
		// constant.
		String strOnClick = JS_SHOW_TREE_PICKER + "(" + nValue + ");";                
		myInput.SetOnClick(strOnClick);
		myCell.AddInnerHTMLElement(myInput);
		myCell.SetVAlign("top");		
		
		//second column
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		HTMLSpan mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
		mySpan.AddInnerHTMLString(sSubHeader);
		myCell.AddInnerHTMLElement(new HTMLBr());
		mySpan = new HTMLSpan();
		myCell.AddInnerHTMLElement(mySpan);
		mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		mySpan.AddInnerHTMLString(sDescription);
		
		//add 1) a tree picker and 2) a blank line
		if (bAddPropTree)
		{
			// The picker goes inside the description span, below the text of the property choice.
			mySpan.AddInnerHTMLElement(new HTMLBr());
			AddPropertyTreePicker(mySpan);
		}
		if (needbreak)
		{
			myCell.AddInnerHTMLElement(new HTMLBr());
		}
	}
	
	/**
	 * Add a property tree picker with a hidden input that stores the picker space.
	 * @param mySpan The html span element where the hidden input and picker goes.
	 */
    private void AddPropertyTreePicker(HTMLSpan mySpan)
	{
		String strRemoteServerSpaceID = ((IProfileSourceModelRO)m_model).GetUniqueKeyPickerSpaceID();
		mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_UNIQUEKEY_PROPERTY_SPACE, strRemoteServerSpaceID));
		// This passes the hidden space input to the script, which opens a new tree when the input
		// is empty and otherwise reopens that space. "return false" keeps the "#" anchor from
		// navigating.
		String strOnClick = JSREPOST_UNIQUEKEY_FUNC_INPUT + "(document.mainform." + HTMLHIDDEN_UNIQUEKEY_PROPERTY_SPACE + "); return false;";
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");
		mySpan.AddInnerHTMLString("&nbsp;");

		HTMLSpan myUniquePickerSpan = new HTMLSpan();  
        // The script finds this span by ID, so the ID must stay unique on the page and match
        // HTML_TREE_PICKER_SPAN.
        myUniquePickerSpan.SetID(HTML_TREE_PICKER_SPAN);

		mySpan.AddInnerHTMLElement(myUniquePickerSpan);		
		HTMLAnchor myAnchor = new HTMLAnchor("#");
		myAnchor.SetOnClick(strOnClick);

        String sPropName = ((IProfileSourceModelRO)m_model).GetUniqueKeyPropertyName();
        // A null or empty name means no property is chosen. The anchor then shows the property
        // icon and the "nothing chosen" text instead.
        if(null != sPropName && sPropName.length() > 0)
        {
            myUniquePickerSpan.AddInnerHTMLString(m_asOwner.GetString(2899, "ptmsgs_portaladminmsgs"));
            myUniquePickerSpan.AddInnerHTMLString("&nbsp;");
            myAnchor.AddInnerHTMLString(sPropName);
        }
        else
        {
            //display the image
            HTMLImg myImage = this.GetImage(PTImageType.ICON_PROPERTY);
            myAnchor.AddInnerHTMLElement(myImage);

            //nothing chosen
            myAnchor.AddInnerHTMLString(m_asOwner.GetString(2897, "ptmsgs_portaladminmsgs"));
        }
		myUniquePickerSpan.AddInnerHTMLElement(myAnchor);

        //
        //store the current property id
        //
        int nCurrChoice = ((IProfileSourceModelRO)m_model).GetUniqueKey();
        int nCurrPropID = 0;
        // This repeats the key mapping in Display and must stay in step with it. Only nCurrPropID
        // is written to the page from here.
        if (nCurrChoice > 0)
        {
            nCurrPropID = nCurrChoice;
            nCurrChoice = USER_PROP;
        }
        else
        {
            switch (nCurrChoice)
            {
    			//user unique name
    			case -1:
    				nCurrChoice = USER_UNIQUE_NAME;
    				break;
                //user auth name
                case -2:
                    nCurrChoice = USER_AUTH_NAME;
                    break;
    			//default: fall back to user unique name
    			default:
                    nCurrChoice = USER_UNIQUE_NAME;
                    break;
    		}
        }        
        mySpan.AddInnerHTMLElement(WSViewHelper.MakeHiddenInput(HTMLHIDDEN_UNIQUEKEY_PROPERTY_SELECTED, XPConvert.ToString(nCurrPropID)));
        //if there is not a property selected, hide the picker
        if(nCurrPropID == 0)
        {
            myUniquePickerSpan.SetStyle("display: none");
        }        
	}
		
	/**
	 * Builds three page functions: a repost after picking, an opener for the tree window, and a
	 * show/hide toggle for the picker span.
	 */
	@Override
	public HTMLScript DisplayJavascript()
	    {		  
        //open the property tree that lets you pick a user property
        String strFormName = "mainform";
        ASURL pPropertyTree = new ASURL(m_asOwner);
        pPropertyTree.SetLinkCreateNewSpace("Tree", m_asOwner);
        pPropertyTree.SetSubSpaceKey("PSUniqueKeyTreeSubSpace");
        pPropertyTree.SetControl("StartTree");
        pPropertyTree.AddControlArgument("RootID", "1");
        pPropertyTree.AddControlArgument("Multi", XPConvert.ToString(false));
        pPropertyTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
        pPropertyTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        // The tree writes its space ID back into this form and input, then calls the repost
        // function. The form name must match the "document.mainform" reference built in
        // AddPropertyTreePicker.
        pPropertyTree.AddControlArgument("Form", strFormName);
        pPropertyTree.AddControlArgument("Input", HTMLHIDDEN_UNIQUEKEY_PROPERTY_SPACE);
        pPropertyTree.AddControlArgument("Submit", JSREPOST_UNIQUEKEY_FUNC);
        pPropertyTree.AddControlArgument("Display", ((IProfileSourceModelRO)m_model).GetUserProperties());
        // This passes the raw unique key, so for the two name choices it is -1 or -2 rather than a
        // property ID.
        pPropertyTree.AddControlArgument("Select", ((IProfileSourceModelRO)m_model).GetUniqueKey());
        pPropertyTree.AddControlArgument("Title", m_asOwner.GetString(2897, "ptmsgs_portaladminmsgs"));
        pPropertyTree.AddControlArgument("SubTitle", m_asOwner.GetString(2898, "ptmsgs_portaladminmsgs"));
        pPropertyTree.AddControlArgument("Class", XPConvert.ToString(36));
		
        // Base URL for reopening an existing tree space. The script appends the stored space ID as
        // the spaceID parameter.
        ASURL oldRemoteServerTree = new ASURL(m_asOwner);		
		oldRemoteServerTree.SetLinkCreateNewSpace("Tree", m_asOwner);
        oldRemoteServerTree.IsSubSpace();
        
        HTMLScript result = new HTMLScript("text/javaScript");
		try {
            //repost the form after a property has been picked
            XPStringBuilder sb = new XPStringBuilder(100);
            sb.Append("function ").Append(JSREPOST_UNIQUEKEY_FUNC).Append("()\n");
            sb.Append("{\n");
            // This reposts the form so the newly picked property is read and the editor redraws
            // with its name.
            sb.Append("  postToSelf(").Append(1).Append(");\n");
            sb.Append("}\n");
            result.AddInnerHTMLString(sb.ToString());
            
            //if there is no tree picker space, open the tree
            sb = new XPStringBuilder(200);
            sb.Append("function ").Append(JSREPOST_UNIQUEKEY_FUNC_INPUT).Append("(myInput)\n");
            sb.Append("{\n");
            // An empty value means no tree space has been created yet for this editor.
            sb.Append("  if (myInput.value == '') {\n");
            sb.Append("    window.open('").Append(pPropertyTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  } else {\n");
            sb.Append("    window.open('").Append(oldRemoteServerTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            result.AddInnerHTMLString(sb.ToString());
            
            sb = new XPStringBuilder(200);
            sb.Append("function ").Append(JS_SHOW_TREE_PICKER).Append("(myChoice)\n");
            sb.Append("{\n");
            sb.Append("\t\tvar obj = document.getElementById('").Append(HTML_TREE_PICKER_SPAN).Append("');\n");
            sb.Append("\t\tif(myChoice == ").Append(USER_PROP).Append(") {\n");
            sb.Append("\t\t\tobj.style['display'] = 'inline';\n");
            sb.Append("\t\t} else {\n");
            sb.Append("\t\t\tobj.style['display'] = 'none';\n");
            sb.Append("\t\t}\n");
            sb.Append("}\n");
            result.AddInnerHTMLString(sb.ToString());
		} 
		catch (HTMLException he) {
			// Any function appended before the failure stays in the returned script, so the page
			// may get only part of the script.
			log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
        }
        
		return result;
	}	
		
	/**
	 * Display a specific image using its type from the PTImageType enum and return an HTMLImg object
	 * 
	 * @param type Type of image to create.
	 */
	protected HTMLImg GetImage(PTImageType type) 
	{
        // Any failure is logged and rethrown as an XPException with a localized message and "
        // (Image)" appended, so callers never get a null image.
        try {          
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(type, true, m_asOwner);
			HTMLImg myImg = (HTMLImg)myConstruct.GetHTMLElement();
			// A zero border keeps the icon inside the anchor from drawing a link border.
			myImg.SetBorder("0");
			return myImg;
		}
		catch (Exception e) {
			log.Error("UniqueKeyChooserView.GetImage couldn't get image: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(112, "ptmsgs_portaladminmsgs") + " (Image)", e);
		}
	}	
	
}
