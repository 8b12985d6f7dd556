package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The main view of the Display Options object.
 */
public class DisplayOptView extends EditorView
{
    /**
     * The OpenLogger for using centralized logging.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.displayoptions.DisplayOptView");

    /**
     * The class name of the MVC class associated with this View.
     */
    public static final String STR_MVC_CLASS_NAME = "DisplayOpt";

    /**
     * The name of the HTMLRadioButton.
     */
    public static final String HTMLRADIO_OPENDOC = "in_ra_OpenWin";

    /**
     * Basic constructor.
     */
    public DisplayOptView()
    {
    }

    /**
     * Create another DisplayOptView.
     * @return The new DisplayOptView.
     * @see com.lansadex.uiinfrastructure.activityspace.AView#Create()
     */
    public Object Create()
    {
        return new DisplayOptView();
    }

    /**
     * Create the HTML to display the data in the View.
     * @return The HTML to display the data in the View.
     * @throws XPException Thrown if there is a problem getting the HTML
     *                     to display on the screen.
     * @see com.lansadex.xpshared.htmlelements.HTMLElement#Display()
     */
    public HTMLElement Display()
    {
        // Builds the open-in-new-window choice as a two-row table of radio inputs plus labels;
        // every element goes into this one collection.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            // Comment to mark the beginning of the view display.
            HTMLComment myComment = new HTMLComment("Begin: Display DisplayOptView MainView");
            result.AddInnerHTMLElement(myComment);
            
            // Create the header view for this section, and
            // add it to the result.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1001, "ptmsgs_portalbrowsingmsgs")));
            
            // Create the main table for this section.
                HTMLTable myTable = new HTMLTable();
                result.AddInnerHTMLElement(myTable);
                myTable.SetWidth("100%");
                myTable.SetBorder("0");
                myTable.SetCellPadding("5");
                myTable.SetCellSpacing("0");
                myTable.SetTitle(m_asOwner.GetString(1606, "ptmsgs_portalbrowsingmsgs"));
                    // Main Row.
                    HTMLTableRow myRow = new HTMLTableRow();
                    myTable.AddInnerHTMLElement(myRow);
                    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
                        // Radio cell.
                        HTMLTableCell myCell = new HTMLTableCell();
                        myRow.AddInnerHTMLElement(myCell);
                        // Both radio cells use width "15" so the inputs line up in one column
                        // across the two rows.
                        myCell.SetWidth("15");
                        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                            // Radio button.
                            HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_OPENDOC, "");
                            myInput.SetValue("1");
                            // Checked states of the two inputs are always opposite
                            // (ShouldOpenNewWindow and its negation), so exactly one of the pair
                            // renders checked.
                            myInput.SetChecked(((IDisplayOptModelRO) m_model).ShouldOpenNewWindow());
                            myCell.AddInnerHTMLElement(myInput);

                        // Title cell.
                        myCell = new HTMLTableCell();
                        myCell.SetAlign("left");
                        myRow.AddInnerHTMLElement(myCell);
                        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                        // The label sits in its own cell beside the input; it is not bound to the
                        // input element.
                        myCell.AddInnerHTMLString(m_asOwner.GetString(1284, "ptmsgs_portalbrowsingmsgs"));
                    
                    // Second row.
                    myRow = new HTMLTableRow();
                    myTable.AddInnerHTMLElement(myRow);
                    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
                        // Radio button cell.
                        myCell = new HTMLTableCell();
                        myRow.AddInnerHTMLElement(myCell);
                        myCell.SetWidth("15");
                        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                            // Radio button.
                            myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_OPENDOC, "");
                            // "0" is the value posted when the user picks the same-window option.
                            myInput.SetValue("0");
                            myInput.SetChecked(!((IDisplayOptModelRO) m_model).ShouldOpenNewWindow());
                            myCell.AddInnerHTMLElement(myInput);
    
                        // Title cell.
                        myCell = new HTMLTableCell();
                        myCell.SetAlign("left");
                        myRow.AddInnerHTMLElement(myCell);
                        myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                        myCell.AddInnerHTMLString(m_asOwner.GetString(1285, "ptmsgs_portalbrowsingmsgs"));

            // Comment to mark the end of the view display.
            myComment = new HTMLComment("End: Display DisplayOptView");
            // Pairs with the begin marker so this view's output can be found in the page source.
            result.AddInnerHTMLElement(myComment);

            // Return the result.
            return result;
        }
        catch (HTMLException he)
        {
            // Logs the full HTMLException before wrapping it, so the detail survives even though
            // the user sees only the localized message.
            log.Error(he, "DisplayOpt::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
            // Keeps the original exception as the cause of the XPException thrown to the caller.
            throw new XPException(m_asOwner.GetString(1003, "ptmsgs_portalbrowsingmsgs"), he);
        }
    }

    /**
     * Get the class name of the MVC class associated with this View.
     * @see com.lansadex.uiinfrastructure.activityspace.AView#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
