/*
 * Builds the admin editor page that lists search field aliases, each with a property drop-down, a
 * weight box and a live percentage of the total weight. Display fetches and caches the property
 * list, draws a title bar, an action bar and a header row, then hands the list table to
 * CreateAliasTable. CreateAliasTable adds one row per alias element from the model using the Get*
 * helpers. DisplayJavascript emits the browser functions that those rows call. Both the Java and
 * the JavaScript find form elements through the name constants below.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class BannerFieldAliasView extends EditorView {

	/**
	 * DisplayJavascript and Display log their exceptions here before rethrowing them wrapped by
	 * XPException.GetInstance.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.searchcluster.BannerFieldAliasView");

	public final static String STR_MVC_CLASS_NAME  = "BannerFieldAliasView";

	/**
	 * The generated script finds the select-all box by exact name. It finds row checkboxes, weight
	 * inputs and percentage spans by substring (indexOf), so any other element whose name contains
	 * one of these prefixes would also be picked up.
	 */
	public final static String DEL_ALL_CB   =  "in_cb_uber";  //Toggles checking state for deletes
	public final static String IN_CB_NAME   =  "in_cb_row_";   //ID for individual delete checkboxes
	public final static String IN_SE_NAME   =  "in_se_typeSelector_";  //ID for combo box for property
	public final static String IN_WEIGHT_INPUT = "in_tx_weightInput_";
	public final static String IN_PERCENT_INPUT = "in_tx_percentInput_";
  /**
   * CreateAliasTable adds a hidden field with this name, holding the number of alias rows sent to
   * the browser.
   */
  public final static String IN_HI_NUM_FIELDS = "in_hi_numFields";

	private SearchServerTuningEditorModel _model;

	/**
	 * One property entry from the query in GetPropertiesVisibleToCurrentUser. objID is -1 for
	 * filler entries, which the select list skips.
	 */
	public static class PropertyValue{
		int    objID;
		int    typeID;
		String name;
	}

	/**
	 * Stays null until GetPropertiesVisibleToCurrentUser runs, and is then reused for the life of
	 * this view instance. GetSelect, GetMandatoryLabel and LookUpNameForPropertyID read it without
	 * a null check.
	 */
	PropertyValue[] _props = null;

  /**
   * Default constructor. Currently doesn't need to do anything.
   */
  public BannerFieldAliasView(){
  }
  
  /**
   * Factory hook that returns a fresh view. Its _props cache starts empty, so its first Display
   * queries the properties again.
   */
  public Object Create()
  {

	  return new BannerFieldAliasView();

  }

  /**
   * Builds Javascript functions to run on the client browser.
   * This list includes:
   * <br>DoToggleAllCBs: Loops through all row checkboxes and sets their value
   * 					 to the same value as the uber CB
   * <br>maxCreated: Displays an alert when a user tries to create a field and is at the max
   * <br>IntsOnly: Recalculates the displayed percentages and returns false
   * <br>UpdatePercentages: Recalculates each field's percentage of the total weight
   * <br>Pad: Pads a string with leading and trailing non-breaking spaces.
   */
  public HTMLScript DisplayJavascript ()
  {
    try{
      // The model's decimal separator is built into the script as a literal, so each page's
      // JavaScript matches the locale used to format the weight and percentage values.
      _model = (SearchServerTuningEditorModel) m_model;
      char cLocalDecimalSeperator = _model.GetLocalizedDecimalSeperator();
      XPStringBuilder  sb = new XPStringBuilder(400);
      HTMLScript  script = new HTMLScript("text/javaScript");
      
      // Two passes: the first reads the checked state of the select-all box, and the second copies
      // it onto every element whose name contains the row checkbox prefix. If no select-all box
      // exists, the rows are unchecked.
      sb.Append("\n\nfunction DoToggleAllCBs() {\n");
      sb.Append("    var fElem = document.mainform;\n");
      sb.Append("    var feLen = fElem.elements.length;\n");
      sb.Append("    var checkVal = false;\n");
      sb.Append("    for (var i = 0; i < feLen; i++) {\n");
      sb.Append("        if (fElem.elements[i].name == '" + DEL_ALL_CB + "') {\n");
      sb.Append("            checkVal = fElem.elements[i].checked;\n");
      sb.Append("        }\n");
      sb.Append("    }\n");
                 
      sb.Append("    for (var i = 0; i < feLen; i++) {\n");
      sb.Append("        if (fElem.elements[i].name.indexOf('" + IN_CB_NAME + "') != -1) {\n");
      sb.Append("             fElem.elements[i].checked = checkVal;\n");
      sb.Append("        }\n");
      sb.Append("    }\n");
      sb.Append("    return true;\n");
      sb.Append("}\n");
      
      sb.Append("\n\nfunction maxCreated() {\n");
      sb.Append("    alert('"+ m_asOwner.GetString(143, "ptmsgs_portalcommonmsgs") + "');\n");
      sb.Append("}\n");
      
      // Called on every key-up in a weight box. It ignores its argument, recalculates all
      // percentages, and returns false.
      sb.Append("\n\nfunction IntsOnly(inputName) {\n");
      sb.Append("   UpdatePercentages();\n");
      sb.Append("\t  return false;\n");
      sb.Append("}\n");
      
      // Page-level caches of the percentage spans and weight inputs. UpdatePercentages fills them
      // once, on its first call.
      sb.Append("\n\nvar percents = null;\n");
      
      sb.Append("\n\nvar weights = null;\n");
      
      sb.Append("\n\nfunction UpdatePercentages() {\n");
      // Spans and inputs are collected in document order. The later loops pair percents[i] with
      // weights[i], so the rows must add their span and input in the same order, as
      // CreateAliasTable does.
      sb.Append("  if(percents == null || weights == null) {\n");
      sb.Append("    percents = new Array();\n");
      sb.Append("    weights = new Array();\n");
      
      sb.Append("    var aSpanPercents = document.getElementsByTagName('span');\n");
             
      sb.Append("    var fSpansLen = aSpanPercents.length;\n");
      
      sb.Append("    for (var i = 0; i < fSpansLen; i++) {\n");
      sb.Append("        if (aSpanPercents[i].id != null &&  aSpanPercents[i].id.indexOf('" + IN_PERCENT_INPUT + "') != -1) {\n");
      sb.Append("            percents.push(aSpanPercents[i]);\n");
      sb.Append("        }\n");
      sb.Append("    }\n");
      
      sb.Append("    var aInputWeights = document.getElementsByTagName('input');\n");
      sb.Append("    var fInpLen = aInputWeights.length;\n");
             
      sb.Append("    for (var j = 0; j < fInpLen; j++) {\n");
      sb.Append("        if (aInputWeights[j].name != null &&  aInputWeights[j].name.indexOf('" + IN_WEIGHT_INPUT + "') != -1) {\n");
      sb.Append("            weights.push(aInputWeights[j]);\n");
      sb.Append("        }\n");
      sb.Append("    }\n");
	   
      sb.Append("  }\n");


      // Each weight has its first local decimal separator swapped for '.' so that parseFloat can
      // read it, and all weights are summed.
      sb.Append("  var total = 0.0;\n");
      sb.Append("  for (var i = 0; i < weights.length; i++) {\n");
      sb.Append("      try {\n");
      sb.Append("        total += parseFloat(weights[i].value.replace('" + cLocalDecimalSeperator  + "','.'));\n");
      sb.Append("      } catch(b) {\n");
      sb.Append("      }\n");
      sb.Append("  }\n");
      
      // Each share is rounded by adding 0.005 and cutting the text two digits after the separator.
      // For example, with a separator of ',' and weights 1 and 3, the total is 4, so row one gives
      // 25.005, which becomes "25,005" and then "25,00".
      sb.Append("  for (var i = 0; i < percents.length; i++) {\n");

      sb.Append("      try {\n");
      sb.Append("        var pct = ((parseFloat(weights[i].value.replace('" + cLocalDecimalSeperator + "','.')) / total) * 100.0 + 0.005) + '';\n");
      sb.Append("        pct = pct.replace('.','" + cLocalDecimalSeperator + "');\n");
      sb.Append("        if(pct.indexOf('" + cLocalDecimalSeperator + "') != -1);\n");
      sb.Append("            pct = pct.substring(0,pct.indexOf('" + cLocalDecimalSeperator + "') + 3);\n");
      sb.Append("        percents[i].innerHTML = Pad(pct) + '';\n");
      sb.Append("      } catch(b) {\n");
      sb.Append("        percents[i].innerHTML = Pad('0');\n");
      sb.Append("      }\n");
      sb.Append("  }\n");
      sb.Append("}\n");
      
      // Same padding as PadToEight on the server, so the percentages stay the same width after
      // recalculation. The result is 13 minus the value's length leading &nbsp; (none at 13 or
      // more characters), then the value, then nine trailing &nbsp;.
      sb.Append("\n\nfunction Pad(val) {\n");
      sb.Append("      var retval = '';\n");
      sb.Append("      var backPad = '&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;';\n");
      sb.Append("      for(var i = val.length; i <= 12; i++)\n");
      sb.Append("      \tretval += '&nbsp;'; \n");
      sb.Append("      retval += val;\n");
      sb.Append("      return retval + backPad;\n");
      sb.Append("}\n");
      
      script.AddInnerHTMLString(sb.ToString());
      return script;
    }
    catch (Exception e)
    {
      // Any failure while building the script is logged with its message and rethrown, so the page
      // is not rendered with a partial script.
      log.Error(e, "BannerFieldAliasView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
      throw XPException.GetInstance(e);
    }
    
  }

  public String GetName(){
	  return STR_MVC_CLASS_NAME;
  }

  protected void  CreateAliasTable(HTMLElement container){

    // Receives the list table from Display, which already holds the header row, and adds one row
    // per alias element. The table is left with no data rows when the model returns an empty
    // array.
    _model = (SearchServerTuningEditorModel)m_model;
	  SearchServerTuningEditorModel.AliasElement[] els =
		  (SearchServerTuningEditorModel.AliasElement[]) _model.GetCurrentAliasElements();

	  //For returning the total number of fields from the server we'll use a hidden input
	  HTMLInput numEls = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE,IN_HI_NUM_FIELDS,"","");
	  // The row count is written once: in the first cell of the first row, or on its own when
	  // there are no aliases.
	  numEls.SetValue(XPConvert.ToString(els.length));

	  // An empty alias list produces only the header row and the count field, with no data rows.
	  if ( els.length == 0 ){
		  container.AddInnerHTMLElement(numEls);
		  return; //we don't have any aliases, don't show a table.
	  }
	  
	  // The weight and percentage strings are replaced with the localized form and written back
	  // into the element objects from the model before they are rendered.
	  for (int i = 0; i < els.length; i++){

      //Localize percentage and weight strings
      els[i].weightVal = _model.LocalizeFloat(els[i].weightVal);
      els[i].percentage = _model.LocalizeFloat(els[i].percentage);
      
      // we need a new row for each element
      HTMLTableRow row = new HTMLTableRow();
	    // Rows alternate background styles, starting with LIST_ITEM_TWO_BG for row 0.
	    if ( i % 2 == 0 ){
		    row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
	    } else {
		    row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
	    }
	    container.AddInnerHTMLElement(row);

	    //Column One: CheckBoxes
      HTMLTableCell cell = new HTMLTableCell();
      if ( i == 0 ) {
	      cell.AddInnerHTMLElement(numEls);
      }
	    cell.SetStyleClass(PTStyleClass.LIST_TEXT);
	    cell.SetWidth("25");
	    cell.SetAlign("center");
	    cell.SetVAlign("middle");
	    row.AddInnerHTMLElement(cell);
      // The row index i becomes the checkbox value. The same i is also the suffix of the select,
      // weight and percentage names, which ties one row's controls together.
      cell.AddInnerHTMLElement(this.GetCheckbox(els[i], i));

	    //Next Column: Property Selection
	    cell = new HTMLTableCell();
	    cell.SetStyleClass(PTStyleClass.LIST_TEXT);
	    cell.SetWidth("20");
	    cell.SetAlign("left");
	    cell.SetVAlign("middle");
      cell.SetNoWrap(true);
	    row.AddInnerHTMLElement(cell);
	    // GetSelect reads _props, so GetPropertiesVisibleToCurrentUser must have run first, as
	    // Display makes sure.
	    cell.AddInnerHTMLElement(GetSelect(els[i], i));

	    //Next: Percentage Label
 		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetWidth("30");
		cell.SetAlign("right");
		cell.SetVAlign("middle");
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLElement(GetPercentageLabel(els[i], i));

	    //Last: Input Box
		cell = new HTMLTableCell();
		cell.SetStyleClass(PTStyleClass.LIST_TEXT);
		cell.SetWidth("20");
		cell.SetAlign("left");
		cell.SetVAlign("middle");
		row.AddInnerHTMLElement(cell);
		cell.AddInnerHTMLElement(GetWeightInput(els[i], i));
      
    }
  }

  /**
   * Linear search of the cached properties by object ID, returning "Unknown" when none match.
   * Filler entries carry ID -1, so a lookup of -1 returns their null name.
   */
  public String LookUpNameForPropertyID(int id){
	 for (int i = 0; i < _props.length; i++){
	   if ( _props[i].objID == id ){
	     return _props[i].name;
	   }
	 }
	 return "Unknown";
  }

  /**
   * Returns the cache if it is set. Otherwise it queries the session's properties once, converts
   * each result row into a PropertyValue, and stores the array in _props.
   */
  public PropertyValue[] GetPropertiesVisibleToCurrentUser(){

    if ( _props != null ){
		return _props;
	  }

	IASQueryResult _propertyList = null;
    if (null  == _propertyList)
    {
		// The field mask and the 3x3 argument matrix are passed to the query wrapper unchanged.
		// The wrapper then serves as the IASQueryResult that the loop below reads.
		int nFields = 65553;

		PTObjectManagerQueryWrapper PropMgr = new PTObjectManagerQueryWrapper(((IPTSession) m_asOwner.GetUserSession()).GetProperties());
		Object[][] ptqf = new Object[3][3];
		ptqf[0][0] = new Integer(131072);
		ptqf[1][0] = new Integer(4);
		ptqf[2][0] = new Integer(0);
		ptqf[0][1] = new Integer(8192);
		ptqf[1][1] = new Integer(6);
		ptqf[2][1] = new Integer(3);
		ptqf[0][2] = new Integer(65536);
		ptqf[1][2] = new Integer(1);
		ptqf[2][2] = new Integer(8);
		PropMgr.Query(nFields, -1, null, ptqf);
		_propertyList = PropMgr;
    }

    // The returned array has exactly one entry per query result, including filler ones, so indexes
    // match the result rows.
    int count = _propertyList.GetCount();

    PropertyValue [] retval = new PropertyValue[count];

    for ( int i = 0; i < count; i++){

      PropertyValue v = new PropertyValue();

      // Each row's object ID is read with field key 1. The name and type are read with keys 16 and
      // 65536 below.
      int ObjID = XPConvert.ToInteger(_propertyList.GetFields(i, 1));

      v.objID  = ObjID;

      String name = null;
      int    type = -1;

      // property 7 is not offered as a selectable field
      if ( 7 != ObjID ){
        name = XPConvert.ToString(_propertyList.GetFields(i, 16));
        type = XPConvert.ToInteger(_propertyList.GetFields(i, 65536));
        v.name   = name;
        v.typeID = type;
      } else {
        // The filler keeps its slot in the array but gets ID -1 and no name, which GetSelect
        // treats as a skip marker.
        v.objID  = -1 ;
        v.name   = null;
        v.typeID = -1;
      }

      retval[i] = v;

    }

    // Later calls return this same array without querying again.
    _props = retval;

  	return _props;

  }

  /**
   * Gets the drop-down/select component with all the properties currently visible to the
   * user.
   */
  protected  HTMLElement GetSelect(SearchServerTuningEditorModel.AliasElement element, int number){

      // The row index makes each select's name and id unique per row.
      HTMLSelect select = new HTMLSelect(IN_SE_NAME + number, IN_SE_NAME + number);
      select.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);

      for ( int i = 0; i < _props.length; i++){

        if ( _props[i].objID == -1 ){
          continue; //this is an item used for filler
        }

        // IsIDMandatory returns false here, so every non-filler property becomes an option. A
        // subclass that overrides it would drop mandatory IDs from the list.
        if ( !this.IsIDMandatory( _props[i].objID )){
          HTMLOption opt = new HTMLOption(XPConvert.ToString(_props[i].objID));
          opt.AddInnerHTMLString(XPHttpUtility.HtmlEncode(_props[i].name));
          // The option whose ID equals the alias element's propID is preselected. If none match,
          // the browser shows its default choice.
          if ( _props[i].objID == element.propID ){
            opt.SetSelected(true);
          }
          opt.SetStyleClass(PTStyleClass.FORM_SELECT_TEXT);
          select.AddInnerHTMLElement( opt );
        }
      }

      return select;

  }

  /**
   * Makes a label showing the name of a property.
   */
  protected HTMLElement GetMandatoryLabel(SearchServerTuningEditorModel.AliasElement element, int number){

    // Shows the encoded property name in a non-wrapping span. If no cached property has the
    // element's propID, it shows the literal text "Unknown Property".
    HTMLSpan span = new HTMLSpan();
    span.SetStyleClass(PTStyleClass.FORM_TEXTBOX_TEXT);

    for (int i = 0; i < _props.length; i++){

      if ( _props[i].objID == element.propID){
        span.AddInnerHTMLString("<nobr>" + XPHttpUtility.HtmlEncode(_props[i].name) + "</nobr>");
        return span;
      }

    }

    span.AddInnerHTMLString("Unknown Property");
    return span;

  }

  protected HTMLElement GetWeightInput(SearchServerTuningEditorModel.AliasElement element, int number){

	  // Holds the localized weight string. Its name suffix pairs it with the percentage span of
	  // the same row.
	  HTMLInput  input = new HTMLInput(HTMLInputTypes.TEXT_TYPE, IN_WEIGHT_INPUT + number, "" , "");

	  input.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
	  input.SetValue(element.weightVal);
	  input.SetSize(6);
    input.SetMaxLength(6);
	  input.SetAlign("right");
	  // Each key release triggers the client-side recalculation in UpdatePercentages through
	  // IntsOnly.
	  input.SetOnKeyUp("IntsOnly('" + IN_WEIGHT_INPUT + number + "');");
	  return input;

  }

  protected HTMLElement GetPercentageLabel(SearchServerTuningEditorModel.AliasElement element, int number){

	  // The span id carries the percentage prefix, which is how UpdatePercentages finds it and
	  // rewrites its innerHTML.
	  HTMLSpan  span = new HTMLSpan();
	  span.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    span.SetID(IN_PERCENT_INPUT + number);
    span.AddInnerHTMLString(PadToEight(element.percentage));
	  return span;
  }

  /**
   * A value of length n gets 13 - n leading &nbsp; (for n up to 12), then nine trailing ones. For
   * example, "25,00" (length 5) gets eight in front, because the loop runs for i from 5 to 12.
   */
  protected String PadToEight(String val){
    String retval = "";
	  String backPad = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
    for(int i = val.length(); i <= 12; i++)
	  	retval += "&nbsp;";
    retval += val;
	  return retval + backPad;
  }

  /**
   * Gets the checkbox for this row
   */
  protected HTMLElement GetCheckbox(SearchServerTuningEditorModel.AliasElement element, int number){

	  int propID = element.propID;

	  // Every row checkbox shares the one name IN_CB_NAME and differs only by value, which is the
	  // row index. A form post therefore sends the indexes of the checked rows under that single
	  // name.
	  HTMLInput input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, IN_CB_NAME, "" , "");
	  input.SetValue(XPConvert.ToString(number));
	  input.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
	  // A checkbox is disabled only when IsIDMandatory reports its property as mandatory.
	  input.SetDisabled(this.IsIDMandatory(propID));

	  return input;

  }


  /**
   * Returns whether or not a property is mandatory.
   */
  protected boolean IsIDMandatory(int propertyID){

	  // In this class no property ID is treated as mandatory.
	  return false;
  }

  /**
         * The basic HTML display code.
         * <br>The display code builds the html displays used by the browser
         * <br>This code will build a HTML tree, and return the root element
         */
        public HTMLElement Display()
        {

		// The model is cast and the properties are loaded before any markup is built, because
		// CreateAliasTable and GetSelect depend on both.
		try{

      _model = (SearchServerTuningEditorModel)m_model;

	  // The return value is not used; the call is made only to fill _props.
	  GetPropertiesVisibleToCurrentUser();

        HTMLElementCollection result = new HTMLElementCollection();
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellSpacing("0");
		    table.SetCellPadding("0");
        result.AddInnerHTMLElement(table);

        HTMLTableRow row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        table.AddInnerHTMLElement(row);

        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetWidth("100%");
        cell.SetHeight("20");
        cell.SetVAlign("middle");
        cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

        HTMLSpan span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
		    span.AddInnerHTMLString(m_asOwner.GetString(2571,"ptmsgs_portaladminmsgs"));
        cell.AddInnerHTMLElement(span);

        table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellSpacing("0");
		    table.SetCellPadding("0");
        result.AddInnerHTMLElement(table);

        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
        table.AddInnerHTMLElement(row);

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetVAlign("middle");
        cell.SetAlign("absmiddle");
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        HTMLImg newImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_NEW, "Add Field", "6","25");
		    newImg.SetAlign("absmiddle");
        HTMLImg docImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ICON_DOCUMENT,"","15","20");
		    docImg.SetAlign("absmiddle");
        HTMLImg docImg2 = SearchUIUtility.GetImage(m_asOwner, PTImageType.ICON_DOCUMENT,"","15","20");
        docImg2.SetAlign("absmiddle");
        HTMLImg delImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_DELETE,m_asOwner.GetString(2450,"ptmsgs_portaladminmsgs"),"25","25");
		    delImg.SetAlign("absmiddle");
        HTMLImg sp1Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER,"","1","1");
        HTMLImg sp2Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER,"","1","1");
        // Each action bar link posts back through postToSelf with its own numeric code and returns
        // false, so the browser does not follow the "#" link.
        HTMLAnchor a = new HTMLAnchor("#");
        a.SetOnClick("postToSelf(81); return false;");
        cell.AddInnerHTMLElement(a);
        a.AddInnerHTMLString("&nbsp;");
        a.AddInnerHTMLElement(newImg);
        a.AddInnerHTMLElement(docImg);
        span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		    span.AddInnerHTMLString(m_asOwner.GetString(2564,"ptmsgs_portaladminmsgs"));
        a.AddInnerHTMLElement(span);
        a.AddInnerHTMLString("&nbsp;&nbsp;");

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        cell.AddInnerHTMLElement(sp1Img);

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetNoWrap(true);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        a = new HTMLAnchor("#");
        a.SetOnClick("postToSelf(91); return false;");
        cell.AddInnerHTMLElement(a);
        a.AddInnerHTMLElement(delImg);

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetHeight("25");
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
        cell.AddInnerHTMLElement(sp2Img);

        cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        cell.SetHeight("25");
        cell.SetWidth("100%");
        cell.SetAlign("right");
        a = new HTMLAnchor("#");
        a.SetOnClick("postToSelf(101); return false;");
        cell.AddInnerHTMLElement(a);
        a.AddInnerHTMLElement(docImg2);
        span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
		    span.AddInnerHTMLString(m_asOwner.GetString(2563,"ptmsgs_portaladminmsgs"));
        a.AddInnerHTMLElement(span);

        HTMLElement spacer = SearchUIUtility.makeSpacer(m_asOwner, "5");
        result.AddInnerHTMLElement(spacer);

        // The list table gets the header row below, and CreateAliasTable then appends the data
        // rows to it, so the columns line up with the headers.
        table = new HTMLTable();
		    result.AddInnerHTMLElement(table);
		    table.SetBorder("0");
		    table.SetCellSpacing("2");
		    table.SetCellPadding("2");
		    table.SetWidth("100%");

        row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
        table.AddInnerHTMLElement(row);

        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        cell.SetWidth("25");
        cell.SetAlign("center");
        cell.SetVAlign("middle");
        // Clicking the select-all box calls DoToggleAllCBs from DisplayJavascript, which copies
        // its checked state onto every row checkbox.
        HTMLInput cb = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE,DEL_ALL_CB, DEL_ALL_CB,"");
        cb.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        cb.SetOnClick("DoToggleAllCBs();");
        cell.AddInnerHTMLElement(cb);
        row.AddInnerHTMLElement(cell);

        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        cell.SetHeight("25");
		    cell.AddInnerHTMLString(m_asOwner.GetString(2572,"ptmsgs_portaladminmsgs"));
        row.AddInnerHTMLElement(cell);

        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        cell.SetHeight("25");
		    cell.AddInnerHTMLString("<nobr>" + m_asOwner.GetString(2580,"ptmsgs_portaladminmsgs") + "</nobr>");
        row.AddInnerHTMLElement(cell);

        cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
        cell.SetHeight("25");
		    cell.SetWidth("100%");
		    cell.AddInnerHTMLString(m_asOwner.GetString(2573,"ptmsgs_portaladminmsgs"));
        row.AddInnerHTMLElement(cell);

        // It must run after the header row is added so the data rows come after it. With no
        // aliases, it adds only the hidden count field.
        CreateAliasTable(table);

        return result;

		} catch (Exception e) {
			// The exception is logged and rethrown wrapped, so the failure still reaches the
			// caller.
			log.Error("Exception in BannerFieldAliasView.Display: " + e.getMessage());
			throw XPException.GetInstance(e);

		}

        }


}
