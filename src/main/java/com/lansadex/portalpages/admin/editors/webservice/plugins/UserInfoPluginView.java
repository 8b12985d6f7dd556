/*
 * Renders the user-info section as an HTML table of checkboxes, one per stored user-info name.
 * Most rows hold three boxes between empty spacer cells; a text row separates the profile boxes
 * from the rest. Each checkbox is named HTTP_USERINFO plus the stored name, and its checked state
 * comes from the model's UserInfoChecked. UserInfoPluginModel.SaveSection reads the same names
 * back from the posted form. Labels are looked up by message ID in the ptmsgs_portaladminmsgs set.
 * An HTMLException during building is logged and rethrown as an XPException carrying a localized
 * message.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class UserInfoPluginView extends EditorView {
    // -----------------------------------------------
    // Constants

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
            "com.lansadex.portalpages.admin.editors.webservice.plugins.UserInfoPluginView");

    public final static String STR_MVC_CLASS_NAME = "UserInfoPluginView";

    /**
     * This prefix is shared with UserInfoPluginModel.AddRemoveUserInfo, which builds the same form
     * keys. Changing it here alone would make every checkbox read as unchecked on save.
     */
    public static final String HTTP_USERINFO = "in_cb_";

    // -----------------------------------------------
    // Constructors

    public Object Create() {
        return new UserInfoPluginView();
    }

    // -----------------------------------------------
    // Data Members
    private AActivitySpace m_asasParent;

    // -----------------------------------------------
    // Implementation

    @Override
    public HTMLElement Display() {
        HTMLElementCollection result = new HTMLElementCollection();
        try {
            // The section header uses message 1161 and is added to the collection ahead of the
            // table.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1161, "ptmsgs_portaladminmsgs")));
            HTMLTable myTable = WSViewHelper.AddTable(result);

            // The spacer rows at the top and bottom of the table are created with the argument
            // "5".
            WSViewHelper.AddEmptyRow(myTable, "5");

            HTMLTableRow myRow = WSViewHelper.AddRow(myTable);

            // The spacer cells before and after the checkboxes frame each row, giving five cells
            // for three boxes.
            WSViewHelper.AddEmptyCell(myRow, "1");
            // The second argument is the stored name.
            DrawUserInfoCheckBox(myRow, "FullName", m_asOwner.GetString(1162,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "Email", m_asOwner.GetString(1163,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "IMUser", m_asOwner.GetString(3056,
                    "ptmsgs_portaladminmsgs"));
            WSViewHelper.AddEmptyCell(myRow, "1");

            myRow = WSViewHelper.AddRow(myTable);

            WSViewHelper.AddEmptyCell(myRow, "1");
            DrawUserInfoCheckBox(myRow, "EmployeeID", m_asOwner.GetString(1165,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "Department", m_asOwner.GetString(1166,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "Title", m_asOwner.GetString(1167,
                    "ptmsgs_portaladminmsgs"));
            WSViewHelper.AddEmptyCell(myRow, "1");

            myRow = WSViewHelper.AddRow(myTable);

            WSViewHelper.AddEmptyCell(myRow, "1");
            DrawUserInfoCheckBox(myRow, "ZipCode", m_asOwner.GetString(1168,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "Manager", m_asOwner.GetString(1169,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "Phone", m_asOwner.GetString(1164,
                    "ptmsgs_portaladminmsgs"));
            WSViewHelper.AddEmptyCell(myRow, "1");

            // This row carries only two checkboxes, so it has four cells in total.
            myRow = WSViewHelper.AddRow(myTable);

            WSViewHelper.AddEmptyCell(myRow, "1");
            DrawUserInfoCheckBox(myRow, "AccessingFromIntranet", m_asOwner
                    .GetString(1170, "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "HostPageQueryString", m_asOwner.GetString(
                    3150, "ptmsgs_portaladminmsgs"));
            WSViewHelper.AddEmptyCell(myRow, "1");

            WSViewHelper.AddEmptyRow(myTable, "5");

            // A text row built from message 3057, with margins of 5 on both sides, sits between
            // the general fields and the profile fields.
            myRow = WSViewHelper.AddRow(myTable);
            WSViewHelper.AddLeftMargin(myRow, 5);
            WSViewHelper.AddTextCell(myRow, "3", m_asOwner.GetString(3057, "ptmsgs_portaladminmsgs"));
            WSViewHelper.AddRightMargin(myRow, 5);

            myRow = WSViewHelper.AddRow(myTable);

            WSViewHelper.AddEmptyCell(myRow, "1");
            // The profile names all begin with "_Profile". They are passed to the model unchanged,
            // so the form key becomes "in_cb__ProfileUserID".
            DrawUserInfoCheckBox(myRow, "_ProfileUserID", m_asOwner.GetString(3058,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "_ProfileUserName", m_asOwner.GetString(3059,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "_ProfileDescription", m_asOwner.GetString(3060,
                    "ptmsgs_portaladminmsgs"));
            WSViewHelper.AddEmptyCell(myRow, "1");

            myRow = WSViewHelper.AddRow(myTable);

            WSViewHelper.AddEmptyCell(myRow, "1");
            DrawUserInfoCheckBox(myRow, "_ProfileLoginName", m_asOwner.GetString(3061,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "_ProfileUniqueName", m_asOwner.GetString(3062,
                    "ptmsgs_portaladminmsgs"));
            DrawUserInfoCheckBox(myRow, "_ProfileAuthName", m_asOwner.GetString(3063,
                    "ptmsgs_portaladminmsgs"));
            WSViewHelper.AddEmptyCell(myRow, "1");

            WSViewHelper.AddEmptyRow(myTable, "5");

        } catch (HTMLException e) {
            log.Error(e,
                    "UserInfoPluginView::Display The following error occured when trying to display the HTML: "
                            + e.getMessage());
            // The user sees message 1160, and the HTMLException is kept as the cause.
            throw new XPException(m_asOwner.GetString(1160, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    @Override
    public HTMLScript DisplayJavascript() {
        // No script body is added here. The script element only carries its type.
        return new HTMLScript("text/javaScript");
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    public void Init(IModelRO model, AActivitySpace parent) {
        // The base class initialisation runs first, setting up the owner and model fields that
        // Display and DrawUserInfoCheckBox read.
        super.Init(model, parent);
        m_asasParent = parent;
    }

    private void DrawUserInfoCheckBox(HTMLTableRow myRow, String strUserInfo, String strUI) {
        // Each checkbox gets its own cell with a span inside it.
        HTMLTableCell myCell = WSViewHelper.AddCell(myRow, "1");
        HTMLSpan mySpan = WSViewHelper.AddSpanToCell(myCell);
        // The box's form name is the prefix plus strUserInfo, and its value is strUserInfo itself.
        // The cast requires the model passed to Init to implement IUserInfoPluginModelRO.
        mySpan.AddInnerHTMLElement(WSViewHelper.MakeSimpleCheckbox(strUI, HTTP_USERINFO + strUserInfo, strUserInfo,
                ((IUserInfoPluginModelRO) m_model).UserInfoChecked(strUserInfo), null));
    }
}
