/*
 * Builds the HTML for the locale settings editor: a two-row table whose first row holds a time
 * zone dropdown and whose second row holds a locale dropdown, each preselected from values read
 * out of the read-only locale settings model. Both dropdowns come from static helpers that take
 * the owning activity space, so other code can build them without a view instance. Option labels
 * come from the resource manager in the language stored in the user's personal settings. Option
 * values carry the IDs posted back under in_se_TZ and in_se_Lang. Any failure while building is
 * logged and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.browsing.portalsettings.localesettings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTTimeZoneVarPack;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** View class for the Locale Settings Editor */
public class LocaleSettingsView extends EditorView {
    /**
     * Shared by all instances and used only when Display fails.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
            "com.lansadex.portalpages.browsing.portalsettings.localesettings.LocaleSettingsView");

    //////////////////////////////////////////////////
    ///  Constants
    //////////////////////////////////////////////////
    public static final String STR_MVC_CLASS_NAME = "LocaleViewTest";
    /**
     * Form field name of the locale select; the posted value is a locale ID, "UseBrowser" or the
     * empty string.
     */
    public static final String HTMLINPUT_LANG     = "in_se_Lang";
    /**
     * Form field name of the time zone select; the posted value is one of the IDs held in
     * PTTimeZoneVarPack.
     */
    public static final String HTMLINPUT_TZ       = "in_se_TZ";

    //////////////////////////////////////////////////
    ///  Business Methods
    //////////////////////////////////////////////////
    public String GetName() {
        return STR_MVC_CLASS_NAME;

    }

    /** Displays UI for selecting user interface locale and time zone */
    public HTMLElement Display() {
        // The header and the settings table are collected as siblings, so the caller gets a single
        // element back.
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // The header title is a localized string looked up by number from the portal browsing
            // message file.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1463, "ptmsgs_portalbrowsingmsgs")));

            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetBorder("1");
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            myTable.SetSummary(m_asOwner.GetString(1612, "ptmsgs_portalbrowsingmsgs"));

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1465, "ptmsgs_portalbrowsingmsgs"));
            myCell.SetWidth("20%");

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // m_model is read through the read-only interface, so Display never changes settings;
            // a model that does not implement it throws ClassCastException, which the catch below
            // wraps.
            String strSelectedTZ = ((ILocaleSettingsModelRO)m_model).GetTimeZoneSetting();

            // The static helper is used so that this table and any other caller render the same
            // time zone list.
            myCell.AddInnerHTMLElement(LocaleSettingsView.GetTimeZoneDropdown(m_asOwner, strSelectedTZ));

            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString(m_asOwner.GetString(1466, "ptmsgs_portalbrowsingmsgs"));
            myCell.SetWidth("20%");

            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

            // GetLocalesDropdown calls equals on this value, so a null setting ends in a
            // NullPointerException that the catch below reports.
            String strSelected = ((ILocaleSettingsModelRO)m_model).GetLocaleSetting();

            myCell.AddInnerHTMLElement(GetLocalesDropdown(m_asOwner, strSelected));
        } catch (Exception e) {
            // Every exception from the try block, including an XPException thrown inside it, is
            // logged and wrapped again, so callers only see an XPException carrying the localized
            // message.
            log.Error(e, "LocaleSettingsView::Display An error occured when trying to display the HTML.");
            throw new XPException(m_asOwner.GetString(1464, "ptmsgs_portalbrowsingmsgs"), e);
        }

        return result;
    }

    public Object Create() {
        return new LocaleSettingsView();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////  SUPPORT METHODS    /////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Create the dropdown of locales available on this server...
     * 
     * @param _strSelectedLocale locale to select if found
     * @return HTMLSelect containing options for ui locales.
     */
    public static HTMLSelect GetLocalesDropdown(AActivitySpace asOwner, String _strSelectedLocale) {
        // create the Locales dropdown
        HTMLSelect mySelect = new HTMLSelect(HTMLINPUT_LANG, "");
        mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

        XPResourceManager rm = asOwner.GetResourceManager();

        // Labels follow the language saved in the user's personal settings, not the request, so
        // one language is used both for the list of locales and for their display names.
        String strLang = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner);

        // The supported locales are asked for in that language and come back as locale IDs.
        String[] supportedLocales = rm.GetSupportedLocales(strLang);
        // select <use browser> option first (respecting persisted selection)
        HTMLOption myOption = new HTMLOption("UseBrowser");
        // The "UseBrowser" option always comes first and is selected only when the stored value is
        // exactly "UseBrowser"; a null stored value throws here.
        mySelect.AddInnerHTMLElement(myOption);
        myOption.AddInnerHTMLString(asOwner.GetString(1747, "ptmsgs_portalbrowsingmsgs"));
        myOption.SetValue("UseBrowser");
        if (_strSelectedLocale.equals("UseBrowser")) {
            myOption.SetSelected(true);
        }
        // Add option with an empty value
        myOption = new HTMLOption("");
        // The empty-value option comes second and is selected when the stored value is the empty
        // string, so neither of the first two options matches a real locale ID.
        mySelect.AddInnerHTMLElement(myOption);
        myOption.AddInnerHTMLString(asOwner.GetString(1889, "ptmsgs_portalbrowsingmsgs"));
        myOption.SetValue("");
        if (_strSelectedLocale.equals("")) {
            myOption.SetSelected(true);
        }

        // anonymous container for sorted options
        HTMLElementCollection colSortedOptions = new HTMLElementCollection();
        // Locale options go into a nested collection inside the select; this method adds them in
        // the order the resource manager returns them and does no sorting of its own.
        mySelect.AddInnerHTMLElement(colSortedOptions);

        // populate the options, skipping entries without a '-'
        for (int j = 0; j < supportedLocales.length; j++) {
            String strLocaleID = supportedLocales[j];

            // IDs without a hyphen are skipped, so "en-US" would be listed while a bare "en" would
            // not.
            if (strLocaleID.indexOf("-") != -1) {
                // The display name is resolved in the user's language and is used both to
                // construct the option and as its visible text.
                String strLocale = rm.GetDisplayLocaleFromLocaleID(strLocaleID, strLang);

                myOption = new HTMLOption(strLocale);
                colSortedOptions.AddInnerHTMLElement(myOption);

                // An option is selected when its ID equals the stored setting; if the ID list held
                // duplicates, each matching option would be selected.
                if (_strSelectedLocale.equals(strLocaleID)) {
                    myOption.SetSelected(true);
                }

                myOption.AddInnerHTMLString(strLocale);
                // The posted value is the locale ID, not the display name, so saving gets back the
                // same form this method compares against.
                myOption.SetValue(strLocaleID);
            }
        }

        return mySelect;
    }

    /**
     * Create the dropdown of timezones
     * 
     * @param _strSelectedTZ TZ item to select
     * @return HTMLSelect containing options for list of timezones
     */
    public static HTMLSelect GetTimeZoneDropdown(AActivitySpace asOwner, String _strSelectedTZ) {
        // create the TimeZone dropdown
        HTMLSelect mySelect = new HTMLSelect(HTMLINPUT_TZ, "");
        mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

        // The main application is fetched only to reach its variable package manager.
        IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());

        // get timezone vp object so we can look up the id of each timezone
        PTTimeZoneVarPack vpPTTimeZone = (PTTimeZoneVarPack)application.GetVarPackManager().GetVariablePackage("PTTimeZoneVarPack");

        // Labels use the language from the user's personal settings, as in the locale dropdown.
        String strLang = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", asOwner);

        XPResourceManager rm = asOwner.GetResourceManager();

        // iterate over the varpack contents...
        for (int i = 0; i < vpPTTimeZone.GetVarPackLength(); i++) {
            // NOTE We need to use the messages file here to lookup the user string in the correct language...
            String strTimeZone = rm.GetString(i, "TIMEZONEMsgs", strLang);

            // timezone id
            String strTimeZoneID = (String)vpPTTimeZone.GetVarPackValue(XPConvert.ToString(i));

            // For index i the label is message i of TIMEZONEMsgs and the ID is the varpack value
            // stored under the key i as a string, so index 3 pairs message 3 with the value under
            // "3"; both tables pair up only if they list time zones in the same order.
            HTMLOption myOption = new HTMLOption(strTimeZoneID);
            mySelect.AddInnerHTMLElement(myOption);

            // set up the option in the timezone dropdown, setting it selected if required
            if (_strSelectedTZ.equals(strTimeZoneID)) {
                // Selected when the option's ID equals the stored time zone; a null stored value
                // throws a NullPointerException on the first pass.
                myOption.SetSelected(true);
            }

            myOption.AddInnerHTMLString(strTimeZone);
        }

        // Unlike the locale dropdown, this list has no "UseBrowser" or empty option, so only IDs
        // from the varpack can be posted.
        return mySelect;
    }

}
