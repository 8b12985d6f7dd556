package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The view for setting rules debug mode option definition.
 */
public class RulesDebugModeView extends EditorView
{
    /**
     * The OpenLogger for using centralized logging.
     */
    private static OpenLogger log = OpenLogService.GetLogger(
        OpenLogService.GetComponent("Portal_Admin"),
        "com.lansadex.portalpages.browsing.portalsettings.displayoptions.RulesDebugModeView");

    /**
     * The class name of the MVC class associated with this view.
     */
    public static final String STR_MVC_CLASS_NAME = "RulesDebugModeView";
    
    /**
     * A parameter for the input used to enable debug mode.
     */
    public static final String HTMLINPUT_ENABLE_DEBUG_MODE = "in_cb_debugmode";
    
    /**
     * Basic constructor
     */
    public RulesDebugModeView()
    {
    }
    
    /**
     * Create another RulesDebugModeView.
     * @return The new RulesDebugModeView.
     * @see com.lansadex.uiinfrastructure.activityspace.AView#Create()
     */
    public Object Create()
    {
        return new RulesDebugModeView();
    }

    /**
     * Create the HTML to be displayed on the screen.
     * @return The HTML to be displayed on the screen.
     * @throws XPException Thrown if there is a problem getting the HTML
     *                     to display on the screen.
     * @see com.lansadex.xpshared.htmlelements.HTMLElement#Display()
     */
    public HTMLElement Display()
    {
        // Builds one row: a subtitle label and a checkbox reflecting the rules debug mode setting.
        // Labels and errors use the portal admin message set, not the browsing one.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            // Comment to mark the beginning of the view display.
            HTMLComment myComment = new HTMLComment("Begin: Display RulesDebugModeView");
            result.AddInnerHTMLElement(myComment);

            // Create the header view for this section, and
            // add it to the result.
            result.AddInnerHTMLElement(
                super.GetHeaderView(m_asOwner.GetString(2960,
                                                        "ptmsgs_portaladminmsgs")));
            
            // Create a new HTMLTable.
            HTMLTable myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
    
            // The HTMLRow of the Table.
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            
            // The title cell
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            myCell.SetWidth("50%");
            
            // The subtitle style is on a span inside the cell, so the cell itself keeps no style
            // class.
            HTMLSpan mySpan = new HTMLSpan();
            myCell.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            
            mySpan.AddInnerHTMLString(m_asOwner.GetString(2961,
                                                          "ptmsgs_portaladminmsgs"));

            // The cell for the checkbox
            myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetNoWrap(true);
            myCell.SetAlign("left");
            myCell.SetWidth("100%");
            
            // The checkbox
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLINPUT_ENABLE_DEBUG_MODE, HTMLINPUT_ENABLE_DEBUG_MODE);
            // Sets checked only when the mode is on; otherwise the input's default state is left
            // untouched.
            if (((IDisplayOptModelRO) m_model).GetRulesDebugMode())
            {
                myInput.SetChecked(true);
            }
    
            // The input is added to the cell before its style and value are set.
            myCell.AddInnerHTMLElement(myInput);
            myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
            // A checked box posts this string under HTMLINPUT_ENABLE_DEBUG_MODE; an unchecked box
            // posts nothing, so readers must treat a missing parameter as off.
            myInput.SetValue(XPConvert.ToString(true));
                         
            // Comment to mark the end of the view display.
            myComment = new HTMLComment("End: Display RulesDebugModeView");
            result.AddInnerHTMLElement(myComment);

            return result;
        }
        catch (Exception e)
        {
            // Catches every Exception, not only HTMLException, so any failure building this view,
            // including from the model, is logged here.
            log.Error(e, "RulesDebugModeView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            // The original exception stays as the cause; callers see only the localized message
            // text.
            throw new XPException(m_asOwner.GetString(1328, "ptmsgs_portaladminmsgs"), e);
        }

    }

    /**
     * Get the class name of the MVC class associated with this view.
     * @return The class name fo the MVC class associated with this view.
     * @see com.lansadex.uiinfrastructure.activityspace.AObject#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

}
