/*
 * Builds the sub-portal editor's layout settings page as an HTML element tree. Display renders a
 * checkbox that turns page layouts on, then a page-layout section and a portlet-layout section.
 * Each section has one pulldown per layout that has web services, and options are preselected from
 * the model's comma-separated layout options. DisplayJavascript supplies the toggleLayouts
 * function that the checkbox calls to enable or disable only the page-layout pulldowns. Init must
 * run before Display, because it binds the owner and the model.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.layout.ILayoutChooser;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LayoutView
  extends EditorView
{
  /**
   * Assigned once in the static block at the end of the class.
   */
  private static OpenLogger log;
  public static final String STR_MVC_CLASS_NAME = "SubPortalLayout";
  public static final String HTMLCHECKBOX_LAYOUTS = "in_cb_layout";
  /**
   * Every layout pulldown shares this name, so a submitted form carries one value per enabled
   * pulldown under a single field name.
   */
  public static final String HTMLSELECT_LAYOUTS = "in_se_layout";
  /**
   * The page prefix is also the pattern the toggleLayouts script matches against select ids, so
   * only pulldowns built with it follow the checkbox.
   */
  private static final String LAYOUTOPTIONS_PREFIX = "alui_adaptive_page_layouts_";
  private static final String LAYOUTOPTIONS_PORTLET_PREFIX = "alui_adaptive_portlet_layouts_";
  /**
   * Null until Init runs; Display dereferences it without a check.
   */
  private ISubPortalModelRO m_SubPortalModel;
  
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(3203, "ptmsgs_portaladminmsgs")));
      
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
      
      HTMLTableRow myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
      
      HTMLTableCell myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      myCell.AddInnerHTMLString(this.m_asOwner.GetString(3204, "ptmsgs_portaladminmsgs"));
      
      myRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
      
      myCell = new HTMLTableCell();
      myCell.SetWidth("1%");
      myCell.SetAlign("center");
      myRow.AddInnerHTMLElement(myCell);
      
      // Submits "1" when checked, and its change handler calls toggleLayouts, which
      // DisplayJavascript defines.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_layout", this.m_asOwner.GetString(3205, "ptmsgs_portaladminmsgs"));
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetValue("1");
      myInput.SetChecked(this.m_SubPortalModel.GetLayoutEnabled());
      myInput.SetOnChange("toggleLayouts(this.checked);");
      // The checkbox is locked when the layout chooser reports that page layouts are turned off
      // for this owner, whatever the saved setting is.
      if (!LayoutService.getChooserInstance().GetPageLayoutsEnabled(this.m_asOwner)) {
        myInput.SetDisabled(true);
      }
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetWidth("99%");
      
      HTMLSpan mySpan = new HTMLSpan();
      mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(3205, "ptmsgs_portaladminmsgs"));
      myCell.AddInnerHTMLElement(mySpan);
    }
    catch (Exception e)
    {
      // Only this first section is wrapped; errors are logged and rethrown as an XPException with
      // a localized message, while failures in the later sections propagate unwrapped.
      log.Error(e, "LoginSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(this.m_asOwner.GetString(2820, "ptmsgs_portaladminmsgs"), e);
    }
    String[] _Options = null;
    // Null or empty options leave _Options null, so AddLayoutSelector matches no saved value.
    // Example: "12:5,13:-1" becomes ["12:5", "13:-1"].
    if ((this.m_SubPortalModel.GetLayoutOptions() != null) && (XPStringUtility.Compare(this.m_SubPortalModel.GetLayoutOptions(), "") != 0))
    {
      XPStringTokenizer st = new XPStringTokenizer(this.m_SubPortalModel.GetLayoutOptions(), ",");
      _Options = new String[st.GetTokenCount()];
      int l = 0;
      while (st.HasMoreTokens())
      {
        _Options[l] = st.GetNextToken();
        l++;
      }
    }
    // All layouts are fetched once and scanned twice, filtering by type 1 for page layouts and
    // type 2 for portlet layouts.
    Object[] modes = Layouts.GetAllLayouts().ToArray();
    ILayoutChooser chooser = LayoutService.getChooserInstance();
    
    result.AddInnerHTMLElement(EditorView.GetSpacerTable());
    
    result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(3208, "ptmsgs_portaladminmsgs")));
    
    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    
    HTMLTableRow myRow = new HTMLTableRow();
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    myTable.AddInnerHTMLElement(myRow);
    
    HTMLTableCell myCell = new HTMLTableCell();
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("99%");
    
    HTMLSpan mySpan = new HTMLSpan();
    mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(3209, "ptmsgs_portaladminmsgs"));
    myCell.AddInnerHTMLElement(mySpan);
    
    myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    
    // Page pulldowns start disabled under the same conditions that leave the checkbox unchecked or
    // locked, so the initial state agrees with what toggleLayouts would set.
    boolean bPageLayoutsDisabled = (!this.m_SubPortalModel.GetLayoutEnabled()) || (!LayoutService.getChooserInstance().GetPageLayoutsEnabled(this.m_asOwner));
    // index is not reset between the two loops and grows even when a layout yields no pulldown, so
    // suffixes stay unique across both sections. Example: two page layouts give _0 and _1, and the
    // first portlet layout gets _2.
    int index = 0;
    for (int i = 0; i < modes.length; i++)
    {
      Layouts _layout = (Layouts)modes[i];
      if (_layout.GetLayoutType() == 1)
      {
        AddLayoutSelector(_layout, index, _Options, bPageLayoutsDisabled, "alui_adaptive_page_layouts_", myTable, chooser);
        index++;
      }
    }
    result.AddInnerHTMLElement(EditorView.GetSpacerTable());
    
    result.AddInnerHTMLElement(super.GetHeaderView(this.m_asOwner.GetString(3222, "ptmsgs_portaladminmsgs")));
    
    myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    
    myRow = new HTMLTableRow();
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    myTable.AddInnerHTMLElement(myRow);
    
    myCell = new HTMLTableCell();
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("99%");
    
    mySpan = new HTMLSpan();
    mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(3223, "ptmsgs_portaladminmsgs"));
    myCell.AddInnerHTMLElement(mySpan);
    
    myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");
    
    // Portlet pulldowns depend only on the chooser, not on the model's enabled flag, and
    // toggleLayouts never touches them.
    boolean bPortletLayoutsDisabled = !LayoutService.getChooserInstance().GetPortletLayoutsEnabled(this.m_asOwner);
    for (int i = 0; i < modes.length; i++)
    {
      Layouts _layout = (Layouts)modes[i];
      if (_layout.GetLayoutType() == 2)
      {
        AddLayoutSelector(_layout, index, _Options, bPortletLayoutsDisabled, "alui_adaptive_portlet_layouts_", myTable, chooser);
        index++;
      }
    }
    return result;
  }
  
  /**
   * Adds one labelled pulldown row to _myTable for _layout and adds nothing when the chooser
   * returns no web services. _strPrefix plus _index forms the pulldown's identifier, and
   * _strOptions holds the saved values to preselect.
   */
  public void AddLayoutSelector(Layouts _layout, int _index, String[] _strOptions, boolean _bDisalbed, String _strPrefix, HTMLTable _myTable, ILayoutChooser _chooser)
  {
    IPTQueryResult _wsList = _chooser.GetAvailableWebServices(_layout, this.m_asOwner);
    if (_wsList.RowCount() > 0)
    {
      HTMLTableRow myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      _myTable.AddInnerHTMLElement(myRow);
      
      HTMLTableCell myCell = new HTMLTableCell();
      myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
      myCell.SetWidth("200");
      myRow.AddInnerHTMLElement(myCell);
      // The label text comes from the layout's own message id in the admin message catalog.
      int _id = _layout.GetExternalizedStringID();
      myCell.AddInnerHTMLString(this.m_asOwner.GetString(_id, "ptmsgs_portaladminmsgs") + ": ");
      
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      HTMLSelect layoutSelect = new HTMLSelect("in_se_layout", _strPrefix + _index);
      layoutSelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
      layoutSelect.SetDisabled(_bDisalbed);
      myCell.AddInnerHTMLElement(layoutSelect);
      
      HTMLOption styleOption = null;
      // Portlet layouts get a leading "folderID:-1" entry. As the first option of a single-select
      // list, a browser shows it when no saved value matched.
      if (_layout.GetLayoutType() == 2)
      {
        String _optVal = _layout.GetWebServiceFolderID() + ":" + -1;
        styleOption = new HTMLOption(_optVal);
        styleOption.AddInnerHTMLString(this.m_asOwner.GetString(3224, "ptmsgs_portaladminmsgs"));
        layoutSelect.AddInnerHTMLElement(styleOption);
      }
      boolean bOptionSelected = false;
      HTMLOption defaultOption = null;
      for (int j = 0; j < _wsList.RowCount(); j++)
      {
        // Column 1 of the query result is the web service id and column 16 its display label.
        // Example: folder 12 and service 5 give the value "12:5".
        String _optVal = _layout.GetWebServiceFolderID() + ":" + _wsList.ItemAsInt(j, 1);
        styleOption = new HTMLOption(_optVal);
        if (_strOptions != null) {
          // The comparison is an exact string match that stops at the first hit; bOptionSelected
          // records whether any row matched, for the fallback below.
          for (int k = 0; k < _strOptions.length; k++) {
            if (_strOptions[k].equals(_optVal))
            {
              styleOption.SetSelected(true);
              bOptionSelected = true;
              break;
            }
          }
        }
        styleOption.AddInnerHTMLString(_wsList.ItemAsString(j, 16));
        layoutSelect.AddInnerHTMLElement(styleOption);
        // If several rows carry the default id, the last one is kept.
        if (_layout.GetDefaultWebServiceID() == _wsList.ItemAsInt(j, 1)) {
          defaultOption = styleOption;
        }
      }
      // The chooser's default web service is selected only for page layouts with no saved match,
      // because portlet layouts already fall back to their "-1" entry.
      if ((!bOptionSelected) && (_layout.GetLayoutType() != 2) && (defaultOption != null)) {
        defaultOption.SetSelected(true);
      }
    }
  }
  
  public String GetName()
  {
    // Returns the same value as STR_MVC_CLASS_NAME.
    return "SubPortalLayout";
  }
  
  public Object Create()
  {
    // Returns an unbound instance; Init must be called on it before Display.
    return new LayoutView();
  }
  
  public void Init(IModelRO model, AActivitySpace parent)
  {
    super.Init(model, parent);
    
    // The cast throws ClassCastException when the model does not implement ISubPortalModelRO.
    this.m_SubPortalModel = ((ISubPortalModelRO)model);
  }
  
  public HTMLScript DisplayJavascript()
  {
    // val is the checkbox's checked state. A select is enabled exactly when the box is checked,
    // and only selects whose id contains the page-layout prefix are affected.
    HTMLScript myScript = new HTMLScript("text/javascript");
    XPStringBuilder _jsMethod = new XPStringBuilder();
    _jsMethod.Append("function toggleLayouts(val) { \n");
    _jsMethod.Append("var arrLayouts = document.getElementsByTagName('SELECT'); \n");
    _jsMethod.Append("for (i =0 ; i < arrLayouts.length ; i++) { \n");
    // JavaScript's match treats the prefix as a regular expression, and letters and underscores
    // match literally, so this acts as a substring test on the id.
    _jsMethod.Append("if(arrLayouts[i].id.match('alui_adaptive_page_layouts_') != null ) \n");
    _jsMethod.Append("{ \n");
    _jsMethod.Append("arrLayouts[i].disabled = !val; \n");
    _jsMethod.Append("} \n");
    _jsMethod.Append("}\n ");
    _jsMethod.Append("\n } \n");
    myScript.AddInnerHTMLString(_jsMethod.ToString());
    
    return myScript;
  }
  
  static
  {
    // The logger is registered under the Portal_Admin component with this class's full name.
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.subportal.LayoutView");
  }
}
