/*
 * Draws the top band of the confirmation popup as a single full-size table holding one styled,
 * 60-high cell with a non-breaking space and no other content. Init receives the model and owner
 * from the activity space; Display and the error path both need the owner. DisplayJavascript
 * returns a script element to which this class adds no content. If building the markup throws, the
 * error is logged and rethrown as an XPException carrying text from the owner's message lookup.
 */
package com.lansadex.portalpages.common.areyousure;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AYSTopView implements IView
{
    //
    // Constant data
    //
    public static final String STR_MVC_CLASS_NAME = "AYSTopView";

    //
    // Static data
    //
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.areyousure.AYSTopView");

    //
    // Private data
    //
    private AreYouSureAS m_asOwner;
    private IAYSModelRO m_model;

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Create()
     */
    public Object Create()
    {
        return new AYSTopView();
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
     */
    public HTMLElement Display()
    {
        HTMLElementCollection myCollection = new HTMLElementCollection();

        try
        {
            // The table fills its frame at 100% by 100%, with no border, padding or spacing, so
            // the cell's background covers the whole band.
            HTMLTable myMainTable = new HTMLTable();
            myCollection.AddInnerHTMLElement(myMainTable);
            myMainTable.SetWidth("100%");
            myMainTable.SetHeight("100%");
            myMainTable.SetBorder("0");
            myMainTable.SetCellPadding("0");
            myMainTable.SetCellSpacing("0");

            HTMLTableRow myMainTableRow = new HTMLTableRow();
            myMainTable.AddInnerHTMLElement(myMainTableRow);

            HTMLTableCell myMainTableCell = new HTMLTableCell();
            myMainTableRow.AddInnerHTMLElement(myMainTableCell);
            // A fixed height of 60 is set on the cell while its width follows the table.
            myMainTableCell.SetHeight("60");
            myMainTableCell.SetWidth("100%");
            myMainTableCell.SetStyleClass(PTStyleClass.DIALOGUE_BG);

            HTMLSpan mySpan = new HTMLSpan();
            myMainTableCell.AddInnerHTMLElement(mySpan);
            // The non-breaking space is the cell's only text, so the band carries the background
            // style and nothing else.
            mySpan.AddInnerHTMLString("&nbsp;");
        }
        catch ( Exception e )
        { // unexpected error case
            // The exception is logged with its message first, then wrapped so callers get an
            // XPException with the original as its cause. The wrap needs the owner, so a failure
            // before Init ends in a NullPointerException instead.
            log.Error(e, "Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(24, "ptmsgs_portalcommonmsgs"), e);
        }
        return myCollection;
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IView#DisplayJavascript()
     */
    public HTMLScript DisplayJavascript()
    {
        // An empty script of type text/javaScript, so the frame pages always have an element to
        // add.
        return new HTMLScript("text/javaScript");
    }

    /**
     * @see com.lansadex.uiinfrastructure.activityspace.IView#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Stores the model and the owning activity space.
     */
    public void Init(IModelRO model, AActivitySpace space)
    {
        // AreYouSureAS passes an AreYouSureModel here, and it implements IAYSModelRO, so this cast
        // holds for the registrations shown.
        m_model = (IAYSModelRO) model;
        m_asOwner = (AreYouSureAS) space;
    }

}
