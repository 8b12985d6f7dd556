package com.lansadex.portalpages.admin.ptutilities.migrationutility.exp;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.editors.objectdelivery.common.ODViewHelper;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View that displays the general package information fields of a migration export.
 * 
 * @see {@link EditorView} Superclass for Editor Views.
 * 
 */
public class MigrationGeneralInfoView extends EditorView
{
    // LogFacade
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.exp.MigrationGeneralInfoView");

    // Constants
    /**
     * The MVC Class Name for this View
     */
    public static final String STR_MVC_CLASS_NAME = "MigrationGeneralInfoView";

    /**
     * Form field names for the three inputs. Whatever reads the posted form must use these same
     * strings.
     */
    public static final String HTMLINPUT_PACKAGE_NAME = "in_tx_PackageName";

    public static final String HTMLINPUT_PACKAGE_DESCRIPTION = "in_ta_PackageDesc";

    public static final String HTMLINPUT_PUBLISHER_NAME = "in_tx_PublisherName";

    // Methods

    /**
     * Creates a new instance of this class.
     * @return Object Created instance
     */
    public Object Create()
    {
        return new MigrationGeneralInfoView();
    }

    /**
     * Builds the HTML for the package name, description and publisher fields.
     * @return HTMLElement (HTML representation)
     */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // m_model must implement this interface. A ClassCastException is not caught by the
            // HTMLException handler below.
            IMigrationUtilityExportModelRO myModel = (IMigrationUtilityExportModelRO) m_model;
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(
                    472, "ptmsgs_portalbrowsingmsgs")));

            HTMLTable myTable = ODViewHelper.AddTable(result);

            /** Add an empty spacer row of height 5. */
            ODViewHelper.AddEmptyRow(myTable, "5");
            ODViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(
                    473, "ptmsgs_portalbrowsingmsgs"), "",
                    myModel.GetPackageName(), HTMLINPUT_PACKAGE_NAME);

            // The description label and its text area each get their own row, spanning "2" columns
            // between margins of 5.
            HTMLTableRow myRow = ODViewHelper.AddRow(myTable);
            ODViewHelper.AddLeftMargin(myRow, 5);
            ODViewHelper.AddLabelCell(myRow, "2", m_asOwner.GetString(
                    475, "ptmsgs_portalbrowsingmsgs"));
            ODViewHelper.AddRightMargin(myRow, 5);

            myRow = ODViewHelper.AddRow(myTable);
            ODViewHelper.AddLeftMargin(myRow, 5);
            ODViewHelper.AddTextAreaCell(myRow, "2", myModel.GetPackageDescription(), HTMLINPUT_PACKAGE_DESCRIPTION);
            ODViewHelper.AddRightMargin(myRow, 5);

            ODViewHelper.AddSimpleEditBox(myTable, 5, m_asOwner.GetString(
                    474, "ptmsgs_portalbrowsingmsgs"), "",
                    myModel.GetPublisher(), HTMLINPUT_PUBLISHER_NAME);
            // The closing spacer row mirrors the one above the name field.
            ODViewHelper.AddEmptyRow(myTable, "5");
            return result;
        }
        catch (HTMLException e) {
            log.Error(e, "MigrationGeneralInfoView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // The cause is logged with its message, then rethrown as an XPException that carries
            // localized string 476 and keeps the original exception.
            throw new XPException(m_asOwner.GetString(476,
                    "ptmsgs_portalbrowsingmsgs"), e);
        }
    }

    /**
     * Method that provides the MVC framework with a mechanism that
     * identifies this View.
     * @return String (View's name).
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
