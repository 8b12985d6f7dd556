package com.lansadex.portalpages.admin.serversettings.general;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.portalsettings.localesettings.LocaleSettingsView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Editor view with two rows: a dropdown for the default locale and one for the default time zone.
 * Both preselect the values read from the model. m_model must implement ISetServerSettingsModelRO;
 * otherwise the cast throws and Display rethrows it as an XPException.
 */
public class DefaultLanguageSettingsView extends EditorView {
    //
    // CONSTANTS
    //
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
      .GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.general.DefaultLanguageSettingsView");

    /**
    * The MVC class name for this MVC class.  MVC Class name should be unique
    * within the MVC Component so that the framework can locate the MVC Class
    * at runtime.
    */
    public static final String STR_MVC_CLASS_NAME = "DefaultLanguageSettingsView";

    //
    // CONSTRUCTORS
    //
    /**
    * Constructor
    */
    public DefaultLanguageSettingsView() {
        super();
    }

    /**
    * This method is used by the class loader to construct this class
    * from its the class name
    * @return An instance of this class
    */
    public Object Create() {
        // The framework builds the view by class name through this method, so it must return a
        // fresh instance of this class.
        return new DefaultLanguageSettingsView();
    }

    //
    // MVC FUNCTIONS
    //
    /**
    * Create the HTML
    * @return The HTML to display for this view
    */
    @Override
    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner
              .GetString(1326, "ptmsgs_portaladminmsgs")));
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            myCell.SetWidth("50%");
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(1324,
              "ptmsgs_portaladminmsgs"));
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            myCell.SetAlign("left");
            myCell.SetWidth("100%");
            // If the model is not ISetServerSettingsModelRO, this cast throws. The outer catch
            // turns that into the localized error 1323.
            String sSetVal = ((ISetServerSettingsModelRO)m_model).GetDefaultLocale();
            HTMLSelect mySelect;
            // A failure building the locale dropdown is logged and the row is still emitted with
            // an empty input cell. The rest of the page keeps rendering.
            try {
                mySelect = LocaleSettingsView.GetLocalesDropdown(m_asOwner,
                  sSetVal);
                // The chosen locale is posted under this name. Renaming it changes the request
                // parameter.
                mySelect.SetName("in_se_dl");
                myCell.AddInnerHTMLElement(mySelect);
            } catch (Exception ex) {
                log.Error(ex, "Couldn't get locale dropdown.");
            }
            ////inner table - dt
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myCell = new HTMLTableCell();
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            mySpan.AddInnerHTMLString(m_asOwner.GetString(1325,
              "ptmsgs_portaladminmsgs"));
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            myCell.SetAlign("left");
            myCell.SetWidth("100%");
            sSetVal = ((ISetServerSettingsModelRO)m_model)
              .GetDefaultTimeZone();
            // Like the locale dropdown, a failure here is logged. The row renders with its
            // label and no control.
            try {
                mySelect = LocaleSettingsView.GetTimeZoneDropdown(m_asOwner,
                  sSetVal);
                // The chosen time zone is posted under this name.
                mySelect.SetName("in_se_dtz");
                myCell.AddInnerHTMLElement(mySelect);
            } catch (Exception ex) {
                // the time zone dropdown is left out if it can't be built
                log.Error(ex, "Couldn't get time zone dropdown.");
            }
            //print footer
            HTMLComment myComment = new HTMLComment("End: Display PropMainView");
            result.AddInnerHTMLElement(myComment);
            return result;
        } catch (Exception e) {
            log.Error(e, "PropMainView::Display The following error occured "
              + "when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(1323,
              "ptmsgs_portaladminmsgs"), e);
        }
    }

    /**
     * Returns the same text as STR_MVC_CLASS_NAME; keep both in sync.
     */
    public String GetName() {
        return "DefaultLanguageSettingsView";
    }
}
