/*
 * Editor page for the My Page portlet layout, drawing its content from views registered by
 * EditMyPagePortletLayoutAS_D. The form title and the left navigation header both format message
 * 1261 with the HTML-encoded page name. PageDisplay places the "PageName" view and then the layout
 * view inside one table cell. DisplayHTMLBeforeForm adds an instructions table to whatever the
 * parent class returns.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class EditMyPagePortletLayoutDP_D extends EditorDP {

    public EditMyPagePortletLayoutDP_D() {
    }

    public static final String STR_MVC_CLASS_NAME = "EditMyPagePortletLayout";

    /**
    * Returns the associated page type for the Page Editor
    **/
    public FormPageTypes GetFormPageType(){
        return FormPageTypes.NORMAL_PAGE;
    }

    /**
    * Returns the String that Editor page shows as the Page TItle of the browser window
    * and the Form Navigation title
    **/
    public String GetFormTitle(){
        // The model name must match the one the activity space sets and registers; the page name
        // is HTML-encoded before being substituted into the message.
        EditMyPagePortletLayoutModel_D myModel = (EditMyPagePortletLayoutModel_D)m_asOwner.GetModel("EditMyPagePortletLayout");
        return XPResourceManager.FormatMessage(m_asOwner.GetString(1261, "ptmsgs_portalbrowsingmsgs"),
                XPHttpUtility.HtmlEncode(myModel.GetPageName()));
    }

    /**
    * Returns the String that Editor page shows as the Left Navigatiaon header
    * It may or may not be the same as the Form Title
    **/
    public String GetLeftNavString(){
        EditMyPagePortletLayoutModel_D myModel = (EditMyPagePortletLayoutModel_D)m_asOwner.GetModel("EditMyPagePortletLayout");
        return XPResourceManager.FormatMessage(m_asOwner.GetString(1261, "ptmsgs_portalbrowsingmsgs"),
        XPHttpUtility.HtmlEncode(myModel.GetPageName()));
    }

    public String GetName()
    {
       return EditMyPagePortletLayoutDP_D.STR_MVC_CLASS_NAME;
    }

    /**
     * Returns the main form content: the page name view followed by the portlet layout view.
     *
     * @return HTMLElement
     * @exception HTMLException
     */
    public HTMLElement PageDisplay() throws HTMLException {

        /* Main Table */
        HTMLTable table = new HTMLTable();
        // A one-row, one-cell table whose 10-pixel cell spacing places a margin around the
        // content.
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellSpacing("10");
        table.SetCellPadding("0");
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell cell = new HTMLTableCell();
        row.AddInnerHTMLElement(cell);
        /* Table Contents */

        HTMLElementCollection result = new HTMLElementCollection();

        // Both view names must be registered by the owning activity space; an unregistered name
        // would give GetView nothing to call Display on. The page name view is added first so it
        // renders above the layout.
        result.AddInnerHTMLElement(m_asOwner.GetView("PageName").Display());
		result.AddInnerHTMLElement(m_asOwner.GetView(EditMyPagePortletLayoutDP_D.STR_MVC_CLASS_NAME).Display());
       
        cell.AddInnerHTMLElement(result);
        return table;
    }

	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException {
		// Returns an empty collection, so this page contributes no child scripts.
		return new HTMLScriptCollection();
	}
	
    /**
     * Return the HTML for the user instructions. This takes into account low bandwidth mode.
     *
     * @return   HTMLElementCollection
     */
    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        HTMLElementCollection beforeform = super.DisplayHTMLBeforeForm();

        // The parent may return null, in which case a fresh collection is started so the
        // instructions can still be appended.
        if(beforeform == null) {
            beforeform = new HTMLElementCollection();
        }

        HTMLTable myTable = new HTMLTable();
        beforeform.AddInnerHTMLElement(myTable);

        myTable.SetBorder("0");
        myTable.SetWidth("100%");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("0");

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);

        HTMLTableCell myCell = new HTMLTableCell();
        // The first row holds only an autofit non-breaking space, which acts as vertical padding
        // above the instructions.
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetAutoFit(true);
        myCell.AddInnerHTMLString("&nbsp;");

        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);

        // The second row places the instructions sub-header between two 15-pixel spacer cells.
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("15");
        myCell.AddInnerHTMLString("&nbsp;");

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        String strInstructions = null;
        // In low bandwidth mode, message 1262 is appended to message 1260 with a non-breaking
        // space between them. Otherwise only 1260 is shown.
        if (m_asOwner.GetAccessStyle()==AccessStyles.LOW_BANDWIDTH) {
            strInstructions = m_asOwner.GetString(1260,"ptmsgs_portalbrowsingmsgs")
                    +"&nbsp;"+m_asOwner.GetString(1262,"ptmsgs_portalbrowsingmsgs");
        } else {
            strInstructions = m_asOwner.GetString(1260,"ptmsgs_portalbrowsingmsgs");
        }
        myCell.AddInnerHTMLElement(
                HTMLConstructHelpers.GetSubHeader(strInstructions,m_asOwner)
        );
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("15");
        myCell.AddInnerHTMLString("&nbsp;");

        return beforeform;
    }


}
