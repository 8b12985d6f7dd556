/*
 * Renders the navigation-scheme section of the subportal editor as one radio button per registered
 * navigation type. Display takes the types from NavManager in sorted order and labels each one in
 * the current user's locale language with its name and scope. It checks the radio whose ID matches
 * the model's navigation scheme, so the posted in_ra_Navigation value is that type's ID.
 */
package com.lansadex.portalpages.admin.editors.subportal;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.navtype.INavTypes;
import com.lansadex.portaluiinfrastructure.navtype.NavManager;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view that reads m_model through ISubPortalModelRO and is registered under
 * STR_MVC_CLASS_NAME.
 */
public class NavigationView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.subportal.NavigationView");

  public static final String STR_MVC_CLASS_NAME = "SubPortalNavigation";
  public static final String HTMLRADIO_NAVIGATION = "in_ra_Navigation";

  public Object Create()
  {
    return new NavigationView();
  }

  /**
   * Wraps the output in begin and end HTML comments. Any exception, including a failed model cast,
   * is logged and rethrown as an XPException with a localized message.
   */
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try {
      HTMLComment myComment = new HTMLComment("Begin: Display NavigationView");
      result.AddInnerHTMLElement(myComment);

      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(892, "ptmsgs_portaladminmsgs")));

      // The language code comes from the user's personal locale setting and is passed to GetName
      // and GetScope, so labels follow the viewer's language.
      String sLang = PTPersonalSettingsHelper.GetPersonalSettingValue_Locale(m_asOwner).GetLanguage();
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
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);

      myCell.AddInnerHTMLString(m_asOwner.GetString(890, "ptmsgs_portaladminmsgs"));
      myCell.AddInnerHTMLElement(new HTMLP());
      myCell.AddInnerHTMLString(m_asOwner.GetString(3206, "ptmsgs_portaladminmsgs"));

      // One row is added per type in the sorted order; an empty list leaves only the introductory
      // row.
      XPArrayList navTypes = NavManager.INSTANCE.GetNavTypesAsSortedArray();
      int index = 0;
      for (index = 0; index < navTypes.GetSize(); ++index)
      {
        INavTypes thisNav = (INavTypes)navTypes.GetElement(index);
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

        myCell = new HTMLTableCell();
        myCell.SetWidth("1%");
        myCell.SetAlign("center");
        myRow.AddInnerHTMLElement(myCell);
        // All radios share the name in_ra_Navigation and carry the type ID as their value, so the
        // form posts the ID of the selected scheme.
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, "in_ra_Navigation", XPConvert.ToString(thisNav.GetName(sLang)));
        myInput.SetValue(XPConvert.ToString(thisNav.GetID()));
        // Only the type whose ID equals the model's scheme is checked; if no ID matches, the group
        // renders with nothing selected.
        if (((ISubPortalModelRO)m_model).GetNavigationScheme() == thisNav.GetID())
          myInput.SetChecked(true);

        myCell.AddInnerHTMLElement(myInput);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("99%");
        HTMLSpan mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        mySpan.AddInnerHTMLString(thisNav.GetName(sLang));
        myCell.AddInnerHTMLElement(mySpan);

        myCell.AddInnerHTMLElement(new HTMLBr());

        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);
        mySpan.AddInnerHTMLString(thisNav.GetScope(sLang));

        myCell.AddInnerHTMLElement(mySpan);
      }

      myComment = new HTMLComment("End: Display NavigationView");
      result.AddInnerHTMLElement(myComment);
    }
    catch (Exception e)
    {
      // The log gets the raw message, and the caller gets a localized XPException that wraps the
      // cause.
      log.Error(e, "NavigationView::Display The following error occured when trying to display the HTML: " + e.getMessage());

      throw new XPException(m_asOwner.GetString(897, "ptmsgs_portaladminmsgs"), e);
    }

    return result;
  }

  /**
   * Must match the name this view is registered under, which is STR_MVC_CLASS_NAME.
   */
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }
}
