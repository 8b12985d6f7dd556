package com.lansadex.portalpages.browsing.editors.dircommon.editdocumentproperty;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.expandablelist.properties.ExpListPropEditView;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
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
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EditCardPropView extends ExpListPropEditView
{
  private static OpenLogger log =
    OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
                             "com.lansadex.portalpages.browsing.editors.dircommon.editdocumentproperty.EditCardPropView");
	/**
	 * Class name used by the factory.
	 */
	static public final String STR_MVC_CLASS_NAME = "EditCardProp";

  /**
   * Tags for HTMLInputs
   */
  public static final String HTMLINPUT_SELECT_NEW_PROP = "in_se_NewProperty";
  public static final String HTMLINPUT_SELECT_NEW_PROP_TAGID = "NewPropTagID";

  public static final String JAVASCRIPT_NEWCARDPROP = "CreateNewCardProp";
  
  /**
   * Pick tree implementation
   */
  protected static final String JAVASCRIPT_PICKTREE_OPEN = "pickTreeOpen";
  protected static final String JAVASCRIPT_PICKTREE_GETVALUE = "pickTreeGetValue";
  public static final String HTMLINPUT_SELECT_PICKLIST_PREFIX = "in_se_PickList";
  public static final String HTMLINPUT_SELECT_PICKLIST_TAGID = "PickListTagID";

  /**
   * Kept between SetRowStyle calls so the background can alternate across rows. It starts null.
   */
  private PTStyleClass rowStyleClass;

	public Object Create()
	{
		return new EditCardPropView();
	}
  
  /**
   * Do all the javascript for the screen
   */
  @Override
  public HTMLScript DisplayJavascript()
  {
    IEditCardPropModelRO iModel = (IEditCardPropModelRO) m_model;

    // Have the base class display javascript
    HTMLScript myScript = super.DisplayJavascript();
    
    try
    {
      // Pick tree options
      ASURL asURLPickTree = GetPickTreeURL();
  
      // Javascript to open up the tree
  		XPStringBuilder sb = new XPStringBuilder(200);
  		// Stores the row index in the hidden in_hi_RowIndex field, so the postback after the tree
  		// closes knows which row the picked value belongs to.
  		sb.Append("function ").Append(iModel.GetUniqueString(JAVASCRIPT_PICKTREE_OPEN)).Append("(varPropertyID, varRowIndex)\n");
  		sb.Append("{\n");
  		sb.Append("  document.").Append("mainform").Append(".");
      sb.Append(iModel.GetUniqueString("in_hi_RowIndex")).Append(".value = varRowIndex;\n"); 
  		sb.Append("  window.open('").Append(asURLPickTree.GetURLAsString());
      // The property id is added as InitData in the browser when the function is called, not on
      // the server.
      sb.Append("&").Append("InitData").Append("=' + varPropertyID");
  		sb.Append(", 'PickTreeWindow', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
  		sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());
  
      // The javascript to return the value selected from the popup tree
  		sb = new XPStringBuilder(100);
      sb.Append("function ").Append(iModel.GetUniqueString(JAVASCRIPT_PICKTREE_GETVALUE)).Append("()\n");
      sb.Append("{\n");
  		// The tree calls this through the "Submit" argument set in GetPickTreeURL, so both must
  		// use the same unique name. It posts back with the model's unique int for 36.
  		sb.Append("  ").Append("postToSelf").Append("(").Append(iModel.GetUniqueInt(36)).Append(");\n");
      sb.Append("}\n");
      myScript.AddInnerHTMLString(sb.ToString());
  
  
  
      //Javascript to open up the popup editor window of type card property.
      sb = new XPStringBuilder(700);
      // This name is not passed through GetUniqueString, unlike the other functions here.
      // AddHTMLToActionBar calls it by this bare name.
      sb.Append(" function " ).Append(JAVASCRIPT_NEWCARDPROP).Append("(varURL)");
    
      sb.Append(" {");
    
      sb.Append("    window.open(varURL,'PopUpCreateMode','scrollbars=yes,location=no,menubar=no,height=600,width=800');\n");
      sb.Append(" }\n");
    
      myScript.AddInnerHTMLString(sb.ToString());    
    }
    catch(HTMLException he)
    {
      // The script is still returned after an error, so any functions not yet appended are missing
      // from the page.
      log.Error(he, "EditCardPropView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
    }

    return myScript;
  }

  /**
	 * Return the HTMLElementCollection for the select list that contains
   * the pick list
	 * @param _nRowIndex the row index the list is for
	 * @param _strValue the string value to display
	 */
	protected HTMLElementCollection GetHTMLForPickList(int _nRowIndex, String _strValue)
	{
    HTMLElementCollection myCollection = new HTMLElementCollection();
    IEditCardPropModelRO iModel = (IEditCardPropModelRO) m_model;

		// If the pick values are not valid, the raw value is shown with a warning instead of a
		// select.
		if (iModel.CheckPickValuesAreValid(_nRowIndex))
		{
      // The name and id end with the row index, so each row's list posts as its own field.
      HTMLSelect mySelect = new HTMLSelect(iModel.GetUniqueString(HTMLINPUT_SELECT_PICKLIST_PREFIX) + _nRowIndex
                                         , iModel.GetUniqueString(HTMLINPUT_SELECT_PICKLIST_TAGID) + _nRowIndex
                                         );
      myCollection.AddInnerHTMLElement(mySelect);
  		// The blank first option is what stays selected when the value is empty or not in the
  		// list.
  		HTMLOption optionEmpty = new HTMLOption("");
	  	mySelect.AddInnerHTMLElement(optionEmpty);
      mySelect.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
  
			// The option count comes from index 0 of the array, and the display strings from index
			// 2. A null array gives a list with only the blank option.
			Object[][] arPickListValues = iModel.GetPickListValues(iModel.GetRowPropertyID(_nRowIndex));
      boolean bValueInList = false;
      if (null != arPickListValues)
      {
			  for (int nOption = 0; nOption < arPickListValues[0].length; ++nOption)
			  {
	  			String strPickListVal = (String) arPickListValues[2][nOption];
		  		String strEncodedString = XPHttpUtility.HtmlEncode(strPickListVal);
		  		HTMLOption optionPickListVal = new HTMLOption(strEncodedString);
			  	optionPickListVal.AddInnerHTMLString(strEncodedString);
				  mySelect.AddInnerHTMLElement(optionPickListVal);
          // The raw value is compared here. The option values and the value passed to SetValue are
          // both HTML encoded, so they still match.
          if (strPickListVal.equals(_strValue))
          {
            bValueInList = true;
          }
			  }
      }
      // With a null or empty value there is no warning and no selection.
      if (null != _strValue &&
          0 < _strValue.length())
      {
        // A value that is not in the list is shown in the warning text, and the select stays on
        // the blank option.
        if (!bValueInList)
        {
          // The attribute value is not in the pick list, so show a warning with the value
          HTMLSpan mySpan = new HTMLSpan();
          myCollection.AddInnerHTMLElement(mySpan);
          mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
          mySpan.AddInnerHTMLEncodedString(XPResourceManager.FormatMessage(
            m_asOwner.GetString(469, "ptmsgs_portalinfrastructure")
          , _strValue));
        }
        else
        {
          mySelect.SetValue(XPHttpUtility.HtmlEncode(_strValue));
        }
      }
		}
    else
    {
      myCollection.AddInnerHTMLEncodedString(_strValue);
      myCollection.AddInnerHTMLString(" "); 
      HTMLSpan mySpan = new HTMLSpan();
      myCollection.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
      mySpan.AddInnerHTMLEncodedString(m_asOwner.GetString(471, "ptmsgs_portalinfrastructure"));
    }
    return myCollection;
	}

  /**
   * Return the HTMLElementCollection for the pick tree
	 * @param _nRowIndex the row index the list is for
	 * @param _strValue the string value to display
   */
	protected HTMLElement GetHTMLForPickTree(int _nRowIndex, String _strValue)
  {
    IEditCardPropModelRO iModel = (IEditCardPropModelRO) m_model;
    HTMLElementCollection result = new HTMLElementCollection();
    
    // First display the value itself
    result.AddInnerHTMLEncodedString(_strValue);
    
    // See if we have valid pick values
    if (iModel.CheckPickValuesAreValid(_nRowIndex))
    {
      // OK, pick values are valid.  Generate the tree icon
      // Create anchor tag
      HTMLAnchor myAnchor = new HTMLAnchor("#");
      result.AddInnerHTMLElement(myAnchor);
  
      // Create image
      PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT, true, m_asOwner);
      HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
      myAnchor.AddInnerHTMLElement(myImage);
      myImage.SetAlt(m_asOwner.GetString(89, "ptmsgs_portalinfrastructure"));
      myImage.SetWidth("25");
      myImage.SetHeight("25");
      myImage.SetBorder("0");
      myImage.SetAlign("absmiddle");
  
      // Javascript call to open the pick tree
      XPStringBuilder sbJavascriptOpenPickTree = new XPStringBuilder(100);
  		// The call passes the property id and row index to the open function. Returning false
  		// stops the "#" anchor from navigating.
  		sbJavascriptOpenPickTree.Append(iModel.GetUniqueString(JAVASCRIPT_PICKTREE_OPEN)).Append("(");
      sbJavascriptOpenPickTree.Append(iModel.GetRowPropertyID(_nRowIndex));
      sbJavascriptOpenPickTree.Append(", ").Append(_nRowIndex).Append("); return false;");
      
  		myAnchor.SetOnClick(sbJavascriptOpenPickTree.ToString());
    }
    else
    {
      // Without valid pick values there is no tree icon, only the value and a warning.
      result.AddInnerHTMLString(" "); 
      HTMLSpan mySpan = new HTMLSpan();
      result.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_REQUIRED_TEXT);
      mySpan.AddInnerHTMLEncodedString(m_asOwner.GetString(472, "ptmsgs_portalinfrastructure"));
    }
    return result;
	}

  /**
   * Return the HTML for a row
   * 
	 * @param _saData the data object being worked on
	 * @param _nRowIndex the row being processed
   */
	public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
    IEditCardPropModelRO iECPModel = (IEditCardPropModelRO)m_model;
    HTMLElementCollection result = new HTMLElementCollection();

    // Get the HTML for the name
		result.AddInnerHTMLElement(GetHTMLForName(_saData, _nRowIndex));

    // Generate the table cell for the value itself
    HTMLTableCell myCell = new HTMLTableCell(); 
    result.AddInnerHTMLElement(myCell);
    myCell.SetWidth("80%");
    myCell.SetHeight("30");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
    myCell.SetNoWrap(true);

    // Spacer
    myCell.AddInnerHTMLString("&nbsp;");
    
    // The raw value is used by the default editor. The string form is used only for the pick list
    // and pick tree comparisons.
    Object oValue = iECPModel.GetRowValue(_nRowIndex);
    int nPropertyType = iECPModel.GetRowType(_nRowIndex);

    // Convert to a string for pick list value comparisons
    String strValue = iECPModel.GetStringFromObjectValue(oValue, nPropertyType);

    int nPickType = iECPModel.GetPickType(_nRowIndex);
    // Pick types 1 and 2 render a select list and 3 renders a tree link. Any other type falls back
    // to the base class editor.
    switch (nPickType)
    {
      default:
        myCell.AddInnerHTMLElement(GetHTMLElementForRow(_nRowIndex, oValue));
        break;
      // Pick list types
      case 1:
      case 2:
        myCell.AddInnerHTMLElement(GetHTMLForPickList(_nRowIndex, strValue));
        break;
      // Pick tree type
      case 3:
        myCell.AddInnerHTMLElement(GetHTMLForPickTree(_nRowIndex, strValue));
        break;
    }
    return result;
	}

  /**
   * Returns the name of the control
   */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	protected void AddHTMLToActionBar(HTMLTableRow _myRow)
  {
	  //Name of the editor
	  String sEditorASName = "PropEditor";
	  // Sent to the editor factory as the classID argument.
	  int nClassID=36;
	  //Create an ASURL
	  ASURL myURL = new ASURL(m_asOwner);
	  // Opens the editor in a new sub space keyed "PropEditor".
	  myURL.SetLinkCreateNewSpace(sEditorASName, m_asOwner);

	  //Set the ASURL data
    myURL.SetControl("EditorStart");
    // This URL is passed to CreateNewCardProp, which opens it in a 800x600 popup. deleteOnCancel
    // asks the editor to discard the new object if it is cancelled.
    myURL.AddControlArgument("editorType", XPConvert.ToString(1));
    myURL.AddControlArgument("deleteOnCancel", XPConvert.ToString(true));
    myURL.SetSubSpaceKey(sEditorASName);

	  //Argument to the factory included in the ASURL...
      myURL.AddControlArgument("classID", 
						                   XPConvert.ToString(nClassID));

	    //Generate the HTML Table Cell
	    HTMLTableCell myCell = new HTMLTableCell();
	    _myRow.AddInnerHTMLElement(myCell);
	    myCell.SetHeight("25");
	    myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
	    myCell.SetNoWrap(true);

	    //Spacer
      myCell.AddInnerHTMLString("&nbsp;");

      // Create a new card property anchor
      HTMLAnchor myAnchor = new HTMLAnchor("#");
      //Add javascript to the HTMLAnchor to open the popup editor for 
      // creating a new card property
      myAnchor.SetOnClick(JAVASCRIPT_NEWCARDPROP + "('" + myURL.GetURLAsString() + "');"); 


      // Create image
      HTMLImg myNewImage = (HTMLImg) PTImageType.ACTION_NEW.GetHTMLElement();
      myNewImage.SetAlt("");
      myNewImage.SetAlign("absmiddle");
      myAnchor.AddInnerHTMLElement(myNewImage);
      // Create image
      HTMLImg myImage = (HTMLImg) PTImageType.ICON_PROPERTY.GetHTMLElement();
      myImage.SetAlt("");
      myImage.SetAlign("absmiddle");
      myAnchor.AddInnerHTMLElement(myImage);

      // Create an HTMLSpan
      HTMLSpan mySpan = new HTMLSpan();
      myAnchor.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
      // Add the string
      mySpan.AddInnerHTMLString(m_asOwner.GetString(350, "ptmsgs_portalbrowsingmsgs"));
      // Add some space
      mySpan.AddInnerHTMLString("&nbsp;");
      mySpan.AddInnerHTMLString("&nbsp;");
      
      // The anchor is added only after its images and text are in place.
      myCell.AddInnerHTMLElement(myAnchor);

      //Spacer
      myCell.AddInnerHTMLString("&nbsp;");
  }

  /**
   * Get the HTML for a check box
   *
   * @param _nRowIndex the row index
   */
  protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
	{
    IEditCardPropModelRO iECPModel = (IEditCardPropModelRO)m_model;
    HTMLTableCell myCell = new HTMLTableCell(); 
    myCell.SetHeight("30");
    myCell.SetAlign("center");
    myCell.SetVAlign("middle");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

    // Input type 2 is a checkbox
    HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,
			                                iECPModel.GetUniqueString("in_cb_DelRow"), iECPModel.GetDeleteIconAlt());
    myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);

    // Add row index as value
    myInput.SetValue(XPConvert.ToString(_nRowIndex));
    // Every row's checkbox shares the name in_cb_DelRow, so the posted values are the indexes of
    // the ticked rows.
    myCell.AddInnerHTMLElement(myInput);
	  return myCell;
	}

  /**
   * Returns the HTML for the name cell
   * @param _saData the data object being worked on
   * @param _nRowIndex the row index
   */
  protected HTMLTableCell GetHTMLForName(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
	{
    IEditCardPropModelRO iECPModel = (IEditCardPropModelRO)m_model;
    HTMLTableCell myCell = new HTMLTableCell(); 
    myCell.SetWidth("22%");
    myCell.SetHeight("30");
    myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);

    String strName = iECPModel.GetRowName(_nRowIndex);

    // If we are a "new" row, pop a pull down for the user to pick
    // from the list of unused properties
    int nStatus = iECPModel.GetRowStatus(_nRowIndex);
    // Status 3 marks a new row. It shows a pull down of unused properties instead of the encoded,
    // bolded name.
    if (3 == nStatus)
    {
      myCell.AddInnerHTMLElement(GetUnusedPropertiesHTMLSelect());
    }
    else
    {
      // Bold the name
      myCell.AddInnerHTMLString("<B>" + XPHttpUtility.HtmlEncode(strName) + "</B>");
    }

		return (myCell);
  }

  /**
   * Utility function to populate a pull down with the list
   * of unused properties
   */
  protected HTMLSelect GetUnusedPropertiesHTMLSelect()
	{
    IEditCardPropModelRO iECPModel = (IEditCardPropModelRO) m_model;
    // Unlike the pick list, this name and id are not made unique. There is one such select per
    // page.
    HTMLSelect mySelect = new HTMLSelect(HTMLINPUT_SELECT_NEW_PROP, HTMLINPUT_SELECT_NEW_PROP_TAGID);
		mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
    // Choosing a property posts back at once with action 1.
    mySelect.SetOnChange("postToSelf(1);");

    XPSortedDictionary xpUnusedProperties = iECPModel.GetUnusedProperties();
    IXPEnumerator xpEnum = xpUnusedProperties.GetElements();
    IXPEnumerator xpKeys = xpUnusedProperties.GetKeys();
    int nNewlySelectedPropertyID = iECPModel.GetNewlySelectedPropertyID();
    // Keys (property names) and elements (property ids) are walked in step. The loop stops when
    // either one runs out.
    while (xpEnum.MoveNext() && xpKeys.MoveNext())
    {
      String strPropName = (String) xpKeys.GetCurrent();
      int nPropID = XPConvert.ToInteger(xpEnum.GetCurrent());
      HTMLOption optionVal = new HTMLOption(XPConvert.ToString(nPropID));
      // Keeps the property the user just chose selected after the postback.
      if (nNewlySelectedPropertyID == nPropID)
      {
        optionVal.SetSelected(true);
      }
      mySelect.AddInnerHTMLElement(optionVal);
      optionVal.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));
    }
		return (mySelect);
  }

  /**
   * sets the style for the _myRow, for the given row being worked
   * on. This method needs to only have the control over odd, even 
   * bgs. The _nLastVisibleRow value should only be used to correctly
   * figure out what the next style is. A _nLastVisibleRow of -1
   * means there is no previous visible row.
   * @param _myRow the row to style 
   * @param _nRowIndex the row index being displayed
   * @param _nLastVisibleRow the previous row number
   */
  protected void SetRowStyle(HTMLTableRow _myRow, int _nRowIndex, int _nLastVisibleRow)
  {
    IEditCardPropModelRO iOPModel = (IEditCardPropModelRO) m_model;

    // Get the current property id
    int nPropertyID = iOPModel.GetRowPropertyID(_nRowIndex);

    // Also grab the last visible property id
    int nLastVisiblePropertyID = 0;
    // -1 means there is no previous visible row, so 0 is used as the id to compare against.
    if (-1 != _nLastVisibleRow)
    {
      nLastVisiblePropertyID = iOPModel.GetRowPropertyID(_nLastVisibleRow);
    }

    // Alternate the style if the last property id is different than
    // the current one
    if (nPropertyID != nLastVisiblePropertyID)
    {
      // Rows with the same property id share a background, and the style flips only when the id
      // changes. For example, ids 5, 5, 7 starting from null give ONE, ONE, TWO.
      if (PTStyleClass.LIST_ITEM_ONE_BG == rowStyleClass)
      {
        rowStyleClass = PTStyleClass.LIST_ITEM_TWO_BG;
      }
      else
      {
        rowStyleClass = PTStyleClass.LIST_ITEM_ONE_BG;
      }
    }

    // Set the style
    _myRow.SetStyleClass(rowStyleClass);
  }

  /**
   * utility function to return an ASURL to open the server tree
   */ 
  protected ASURL GetPickTreeURL()
  {
    IEditCardPropModelRO iModel = (IEditCardPropModelRO) m_model;
    ASURL asURLPickTree = new ASURL(m_asOwner);
    asURLPickTree.SetLinkCreateNewSpace("ServerTree", m_asOwner); 
    // The sub space key is unique per model, so each editor instance gets its own tree space.
    asURLPickTree.SetSubSpaceKey(iModel.GetUniqueString("PickTreeSubSpace"));
    asURLPickTree.SetControl("ServerStartTree");
    asURLPickTree.AddControlArgument(
      "InterfaceType",
      XPConvert.ToString(1));
    // Only one node can be picked.
    asURLPickTree.AddControlArgument("Multi", XPConvert.ToString(false));
    asURLPickTree.AddControlArgument(
      "SelectMd",
      XPConvert.ToString(2));
    asURLPickTree.AddControlArgument(
      "SubmitMd",
      XPConvert.ToString(1));
    // Must match the form name used in the script that writes in_hi_RowIndex.
    asURLPickTree.AddControlArgument(
      "Form",
      "mainform");
    // Names the JavaScript function the tree calls on submit. It must match the one defined in
    // DisplayJavascript.
    asURLPickTree.AddControlArgument(
      "Submit",
      iModel.GetUniqueString(JAVASCRIPT_PICKTREE_GETVALUE));
    asURLPickTree.AddControlArgument(
      "Title",
      m_asOwner.GetString(91, "ptmsgs_portalinfrastructure"));
    asURLPickTree.AddControlArgument(
      "SubTitle",
      m_asOwner.GetString(90, "ptmsgs_portalinfrastructure"));
    asURLPickTree.AddControlArgument(
      "ShowRoot",
      XPConvert.ToString(false));
    return(asURLPickTree);
  }
}
