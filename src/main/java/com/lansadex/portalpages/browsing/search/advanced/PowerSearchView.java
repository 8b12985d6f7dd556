/*
 * Builds the HTML form for the advanced search page from a PowerSearchModel. Display writes hidden
 * routing fields, then optional blocks for abstract type, object class and application scope. It
 * then adds a table of text or date inputs for full-text and per-property conditions, an and/or
 * choice, and a submit button. Init must run before Display, since Display reads the model and
 * owner that Init stores. The public constants repeat field names that Display writes as literal
 * strings, so renaming a field means changing both places.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.SearchResultModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.ADatePickerComponent;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * A view object that holds its model and owner once Init has run; Create hands out a fresh,
 * uninitialised instance.
 */
public class PowerSearchView
  implements IView
{
  /**
   * Display only logs through this when building the HTML throws an HTMLException.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.search.advanced.PowerSearchView");
  public static final String STR_MVC_CLASS_NAME = "PowerSearch";
  public static final String FORMNAME = "powersearch";
  public static final String SUBMITBUTTON = "in_su_powersearch";
  public static final String FULLTEXT = "in_tx_fulltext";
  public static final String OPERATOR = "in_ra_topoperator";
  public static final String OPERATOR_AND = "and";
  public static final String OPERATOR_OR = "or";
  public static final String CLAUSE_DEPTH = "in_hi_depth_1";
  public static final String CLAUSE_COUNT = "in_hi_totalgroups";
  public static final String IGNORE_BLANK_STATEMENTS = "in_hi_ignoreblanks";
  public static final String IGNORE_BLANK_STATEMENTS_VAL = "ignore";
  /**
   * Property fields are numbered from 1 inside clause 1: loop index j gives the suffix j+1, so the
   * first property uses in_hi_PropSelect_1_1.
   */
  public static final String PROPID_PREFIX = "in_hi_PropSelect_1_";
  public static final String VALUE_PREFIX = "in_tx_compareval_1_";
  public static final String DATE_VALUE_PREFIX = "in_tx_comparedate_1_";
  /**
   * Display stores GetNumPropertyConstraints here, so the value matches how many numbered property
   * fields were written.
   */
  public static final String STATEMENT_COUNT = "in_hi_revealed_1";
  /**
   * The owner supplies every localized string through GetString(id, bundle) and is passed to
   * SearchResultModel when naming object types.
   */
  private AActivitySpace m_asOwner;
  private PowerSearchModel _model;
  private boolean _is508;

  /**
   * The new instance has no model or owner, so Init must be called before Display.
   */
  public Object Create()
  {
    return new PowerSearchView();
  }

  /**
   * Builds the whole form in a fixed order: routing fields, optional selectors, the condition
   * table, the operator choice, then the button. If any HTMLException occurs, the partly built
   * form is dropped and a generic element holding the error message is returned.
   */
  public HTMLElement Display()
  {
    HTMLForm form = null;
    try
    {
      form = new HTMLForm("powersearch");

      form.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);

      // These three hidden fields (space, page, control) travel with every submission whatever
      // options are shown.
      HTMLInput input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_space", "");

      input.SetValue("AdvancedSearch");
      form.AddInnerHTMLElement(input);
      input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_page", "");
      input.SetValue("PowerSearch");
      form.AddInnerHTMLElement(input);
      input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_control", "");
      input.SetValue("PowerSearch");
      form.AddInnerHTMLElement(input);

      //if we're searching for abstracts (models and objects) then display a selector to
      //allow searching just one or the other, by setting the value of the in_ra_req_abstype radio button
      if (_model.GetShowAbstractTypeSelector()) {
        form.AddInnerHTMLString("<b>");
        form.AddInnerHTMLString(this.m_asOwner.GetString(1341, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLString("</b>");
        form.AddInnerHTMLElement(new HTMLBr());
        form.AddInnerHTMLElement(new HTMLBr());
        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_abstype", "");
        input.SetChecked(true);	//by default we'll search both objects and models
        input.SetValue("0");
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1346, "ptmsgs_portalbrowsingmsgs"));
        // Each option label is followed by this hidden-styled dot span, and the same pattern is
        // used after every radio and checkbox below.
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());
        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_abstype", "");
        input.SetValue(XPConvert.ToString(1));	//search model definitions
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1347, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());
        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_abstype", "");
        input.SetValue(XPConvert.ToString(2));	//search model objects
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1348, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());

        // Add the garbage collection model type
        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_abstype", "");
        input.SetValue(XPConvert.ToString(1073741824));
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1349, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());
      }

      // A null array skips the class block entirely. An empty array with selectable classes still
      // writes the bold heading, but no checkboxes.
      int[] supportedClassIDs = this._model.GetSupportedClassIDs();
      if (null != supportedClassIDs)
      {
        //if we should make the objects types selectable,
        //then display that little block, and mark every checkbox in it as checked
        if (this._model.GetMakeClassIDsSelectable()) {
          form.AddInnerHTMLString("<b>");
          form.AddInnerHTMLString(this.m_asOwner.GetString(1341, "ptmsgs_portalbrowsingmsgs"));
          form.AddInnerHTMLString("</b>");
          form.AddInnerHTMLElement(new HTMLBr());
          form.AddInnerHTMLElement(new HTMLBr());
        }
        // Each class ID becomes either a pre-checked visible checkbox or a hidden field. For IDs
        // {3, 5} that are not selectable, the form gets two hidden in_hi_req_objtype inputs with
        // values "3" and "5". Repeated names submit several values.
        for (int j = 0; j < supportedClassIDs.length; j++)
          //if they are selectable, then build a checkbox for each object type
          if (this._model.GetMakeClassIDsSelectable()) {
            input = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_req_objtype", "");
            input.SetChecked(true);
            input.SetValue(XPConvert.ToString(supportedClassIDs[j]));
            form.AddInnerHTMLElement(input);
            form.AddInnerHTMLString(SearchResultModel.getDisplayableNameForType(this.m_asOwner, supportedClassIDs[j]));
            form.AddInnerHTMLElement(MakeHiddenDotInSpan());
            form.AddInnerHTMLElement(new HTMLBr());
          }
          else
          {
            input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_req_objtype", "");
            input.SetValue(XPConvert.ToString(supportedClassIDs[j]));
            form.AddInnerHTMLElement(input);
          }
      }
      // Application scope uses radio values 0, 1, 2 and 4. The first is checked by default, so "0"
      // is sent unless the user changes it.
      if (this._model.GetShowApplicationSelector()) {
        form.AddInnerHTMLElement(new HTMLBr());
        form.AddInnerHTMLString("<b>");
        form.AddInnerHTMLString(this.m_asOwner.GetString(1342, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLString("</b>");
        form.AddInnerHTMLElement(new HTMLBr());
        form.AddInnerHTMLElement(new HTMLBr());

        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_apps", "");
        input.SetChecked(true);	//by default we'll search all iApps
        input.SetValue("0");
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1350, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());

        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_apps", "");
        input.SetValue(XPConvert.ToString(1));	//only search iApps that have releases
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1351, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());

        //user can choose to search individual pieces of the content, by setting the in_ra_req_apps radio button
        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_apps", "");
        input.SetValue(XPConvert.ToString(2));	//only search managed iApps
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1352, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());

        //user can choose to search individual pieces of the content, by setting the in_ra_req_apps radio button
        input = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_req_apps", "");
        input.SetValue(XPConvert.ToString(4));	//only search unmanaged iApps
        form.AddInnerHTMLElement(input);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1353, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());
      }

      //search options

      form.AddInnerHTMLElement(new HTMLBr());
      form.AddInnerHTMLString("<b>");
      form.AddInnerHTMLString(this.m_asOwner.GetString(1343, "ptmsgs_portalbrowsingmsgs"));
      form.AddInnerHTMLString("</b>");
      form.AddInnerHTMLElement(new HTMLBr());

      // The table is attached to the form before any rows are added. The text and property rows
      // are placed into this table object afterwards.
      HTMLTable table = new HTMLTable();
      table.SetCellPadding("3");
      table.SetCellSpacing("0");
      table.SetSummary(this.m_asOwner.GetString(1345, "ptmsgs_portalbrowsingmsgs"));
      form.AddInnerHTMLElement(table);

      // When text search is supported, the full-text row goes in first, so it sits above all
      // property rows.
      boolean supportTextSearch = this._model.GetSupportTextSearch();
      if (supportTextSearch)
        table.AddInnerHTMLElement(makeFormElement(this
          .m_asOwner.GetString(1335, "ptmsgs_portalbrowsingmsgs"), 
          "in_tx_fulltext"));
      int numProperties = this._model.GetNumPropertyConstraints();
      // number of statements shown in the single clause
      input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_revealed_1", "");

      input.SetValue(XPConvert.ToString(numProperties));

      form.AddInnerHTMLElement(input);
      if (numProperties > 0)
      {
        // These describe a single clause (one group at depth 0), with blank statements marked to
        // be ignored.
        input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_totalgroups", "");

        input.SetValue("1");
        form.AddInnerHTMLElement(input);
        input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_depth_1", "");

        input.SetValue("0");
        form.AddInnerHTMLElement(input);
        input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ignoreblanks", "");

        input.SetValue("ignore");
        form.AddInnerHTMLElement(input);
      }
      // For each property j, the loop adds one table row and one hidden in_hi_PropSelect field.
      // For example, j=0 produces in_tx_compareval_1_1 for a text value and in_hi_PropSelect_1_1
      // holding the ID and type.
      for (int j = 0; j < numProperties; j++) {
        int propID = this._model.GetPropertyID(j);
        // The name is HTML-encoded before it is placed into the prompt, because makeFormElement
        // inserts the prompt without encoding.
        String propName = XPHttpUtility.HtmlEncode(this._model.GetPropertyName(j));
        int propType = this._model.GetPropertyType(j);

        // Type 7 gets a date picker row keyed by the property ID instead of a text box, so no
        // in_tx_compareval field is written for that index.
        if (7 == propType)
          table.AddInnerHTMLElement(makeFormElementForDateProperty(XPResourceManager.FormatMessage(this.m_asOwner.GetString(
            1337, "ptmsgs_portalbrowsingmsgs"), propName), propID));
        else {
          table.AddInnerHTMLElement(makeFormElement(XPResourceManager.FormatMessage(this.m_asOwner.GetString(
            1336, "ptmsgs_portalbrowsingmsgs"), propName), "in_tx_compareval_1_" + 
            XPConvert.ToString(j + 1)));
        }

        input = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_PropSelect_1_" + XPConvert.ToString(j + 1), "");
        // The ID and type are joined with a pipe; property 12 of type 7 gives "12|7".
        input.SetValue(XPConvert.ToString(propID) + "|" + XPConvert.ToString(propType));
        form.AddInnerHTMLElement(input);
      }

      // The and/or choice appears only when at least two conditions can be combined. Two
      // properties show it, and so does one property plus full text. One property alone, or full
      // text with no properties, does not.
      if ((numProperties > 1) || ((numProperties > 0) && (supportTextSearch)))
      {
        form.AddInnerHTMLElement(new HTMLBr());
        form.AddInnerHTMLString("<b>");
        form.AddInnerHTMLString(this.m_asOwner.GetString(1344, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLString("</b>");
        form.AddInnerHTMLElement(new HTMLBr());

        HTMLInput operatorInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_topoperator", "");
        operatorInput.SetValue("and");
        // "and" is pre-checked, so it is submitted unless the user chooses "or".
        operatorInput.SetChecked(true);	//"matches all" is the default option
        form.AddInnerHTMLElement(operatorInput);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1338, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());

        operatorInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_topoperator", "");
        operatorInput.SetValue("or");
        form.AddInnerHTMLElement(operatorInput);
        form.AddInnerHTMLString(this.m_asOwner.GetString(1339, "ptmsgs_portalbrowsingmsgs"));
        form.AddInnerHTMLElement(MakeHiddenDotInSpan());
        form.AddInnerHTMLElement(new HTMLBr());
      }

      form.AddInnerHTMLElement(new HTMLBr());
      // The button's name and id are both the SUBMITBUTTON value, and its caption and title share
      // message 1340.
      HTMLInput button = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_powersearch", "in_su_powersearch");
      button.SetValue(this.m_asOwner.GetString(1340, "ptmsgs_portalbrowsingmsgs"));
      button.SetTitle(this.m_asOwner.GetString(1340, "ptmsgs_portalbrowsingmsgs"));
      button.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

      // The access key and alt text come from the quick-key message bundle rather than the
      // browsing bundle.
      button.SetAccessKey(this.m_asOwner.GetString(4, "ptmsgs_portal508quickkeymsgs"));

      button.SetAlt(this.m_asOwner.GetString(41, "ptmsgs_portal508quickkeymsgs"));

      form.AddInnerHTMLElement(button);
    }
    catch (HTMLException e) {
      // The exception is logged before its message is returned as the displayed content.
      log.Error(e, e.getMessage());
      return new HTMLGenericElement(e.getMessage());
    }

    return form;
  }

  /**
   * Returns a new span each call, styled with D_HIDDEN_WHITE_TEXT and holding a single ".".
   * Because an element is appended to one parent, a fresh span is needed at each place it is used.
   */
  private HTMLElement MakeHiddenDotInSpan()
  {
    HTMLSpan span = new HTMLSpan();
    span.SetStyleClass(PTStyleClass.D_HIDDEN_WHITE_TEXT);
    span.AddInnerHTMLString(".");
    return span;
  }

  /**
   * This view supplies no script, so callers get null.
   */
  public HTMLScript DisplayJavascript() {
    return null;
  }

  public String GetName() {
    return "PowerSearch";
  }

  /**
   * The cast assumes the caller passes a PowerSearchModel; any other model type throws
   * ClassCastException. _is508 is true for any access style other than STANDARD.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    this._model = ((PowerSearchModel)model); this.m_asOwner = parent; this._is508 = (this.m_asOwner.GetAccessStyle() != AccessStyles.STANDARD);
  }

  /**
   * Returns a two-cell row: the prompt inserted as given, then a text box 40 characters wide with
   * a 200-character limit, followed by the hidden dot span. Callers must encode any user-visible
   * text in the prompt themselves.
   */
  private HTMLElement makeFormElement(String prompt, String textBoxInputName) {
    HTMLElement result = null;

    HTMLInput textbox = new HTMLInput(HTMLInputTypes.TEXT_TYPE, textBoxInputName, "");
    textbox.SetSize("40");
    textbox.SetMaxLength("200");
    textbox.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    HTMLTableCell cell = null;
    result = new HTMLTableRow();

    cell = new HTMLTableCell();
    cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
    result.AddInnerHTMLElement(cell);
    cell.AddInnerHTMLString(prompt);
    cell = new HTMLTableCell();
    cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
    result.AddInnerHTMLElement(cell);
    cell.AddInnerHTMLElement(textbox);
    cell.AddInnerHTMLElement(MakeHiddenDotInSpan());
    return result;
  }

  /**
   * Fetches the date picker for this property ID from the model and places its HTML in the second
   * cell. Unlike text rows, no hidden dot span follows it.
   */
  private HTMLElement makeFormElementForDateProperty(String prompt, int propID)
  {
    HTMLElement result = null;

    ADatePickerComponent dtPicker = this._model.GetDateTimePicker(propID);
    HTMLElement dtPickerHTML = dtPicker.GetComponentHTML();

    HTMLTableCell cell = null;
    result = new HTMLTableRow();

    cell = new HTMLTableCell();
    cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
    result.AddInnerHTMLElement(cell);
    cell.AddInnerHTMLString(prompt);
    cell = new HTMLTableCell();
    cell.SetStyleClass(PTStyleClass.OBJECTSEARCH_TEXT);
    result.AddInnerHTMLElement(cell);
    cell.AddInnerHTMLElement(dtPickerHTML);

    return result;
  }
}
