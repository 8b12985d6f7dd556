/*
 * Renders the property map section as HTML: a header with a localized title, a short spacer, and a
 * full-width table with one styled row holding only a line break. Any exception during rendering
 * is logged and rethrown as an XPException with a localized message. Create returns a fresh
 * instance on each call.
 */
package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PropertyMapView
    extends EditorView
{
    /**
     * Used only in Display's catch block.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.profilesource.PropertyMapView");

    ////////////////////
    ////////////////////  Constants
    public static final String STR_MVC_CLASS_NAME = "PropertyMapView";


    ////////////////////
    ////////////////////  Construction
    /**
     * Constructor.
     *
     */
    public PropertyMapView()
    {
        super();
    }


    ////////////////////
    ////////////////////  MVC
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.controls.IControl#Create()
     */
    public Object Create()
    {
        // Each call builds a new view; no state is carried over from this instance.
        return new PropertyMapView();
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
     */
    @Override
    public HTMLElement Display()
    {
        // Parts are appended in order: header, spacer, then the table.
        HTMLElementCollection result = new HTMLElementCollection();


        // Every building step is inside this try, so any failure leads to the same log and rethrow
        // path.
        try
        {
            //
            // Get and append the default header view
            //
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(650, "ptmsgs_portaladminmsgs")));
            //
            // Append the spacer table
            //
            result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

            //
            // Create the table
            //
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            // These settings match ProfileSourceHelper.ConstructSettingsTable: 100% width, border
            // 0, padding 5, spacing 0.
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            //
            // Row
            // first row has a background
            //
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            // Only this row gets the content background style.
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            //
            // Cell
            //
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            // The cell's only content is a line break string.
            myCell.AddInnerHTMLString("<br>");


            //
            // Return the result
            //
            return (result);
        }
        catch (Exception e)
        {
            // The exception is logged with its message before being wrapped.
            log.Error(e, "PropertyMapView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // Callers see one exception type with localized message 651, and the original
            // exception is kept as the cause.
            throw new XPException(m_asOwner.GetString(651, "ptmsgs_portaladminmsgs"), e);
        }
    }

    public String GetName()
    {
        // Returns the constant name.
        return STR_MVC_CLASS_NAME;
    }
}
