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
 * A view for the greeting message section of the Display Options.
 */
public class GreetingView extends EditorView
{
    /**
     * The OpenLogger for using centralized logging.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portalsettings.displayoptions.GreetingView");

    /**
     * The class name of the MVC class associated with this view.
     */
    public static final String STR_MVC_CLASS_NAME = "Greeting";
    
    /**
      * The input for the greeting message.
      */
    public static final String HTMLINPUT_GREETING = "in_tx_greeting";

    /**
     * Basic Constructor.
     */
    public GreetingView()
    {
    }

    /**
     * Create another GreetingView.
     * @return The new GreetingView.
     * @see com.lansadex.uiinfrastructure.activityspace.AView#Create()
     */
    public Object Create()
    {
        return new GreetingView();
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
        // Builds a single-row table: a label cell and a text input pre-filled with the current
        // greeting.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
            // Comment to mark the beginning of the view display.
            HTMLComment myComment = new HTMLComment("Begin: Display GreetingView");
            result.AddInnerHTMLElement(myComment);
            
            // Create the header view for this section, and
            // add it to the result.
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1005, "ptmsgs_portalbrowsingmsgs")));
            
                // Create a new HTMLTable.
                HTMLTable myTable = new HTMLTable();
                result.AddInnerHTMLElement(myTable);
                myTable.SetWidth("100%");
                myTable.SetBorder("0");
                myTable.SetCellPadding("5");
                myTable.SetCellSpacing("0");
                myTable.SetSummary(m_asOwner.GetString(1608, "ptmsgs_portalbrowsingmsgs"));

                    // The HTMLRow of the Table.
                    HTMLTableRow myRow = new HTMLTableRow();
                    myTable.AddInnerHTMLElement(myRow);
                    myRow.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

                        // The title cell.
                        HTMLTableCell myCell = new HTMLTableCell();
                        myRow.AddInnerHTMLElement(myCell);
                        myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                        myCell.AddInnerHTMLString(m_asOwner.GetString(1006, "ptmsgs_portalbrowsingmsgs"));

                        // The text cell for the greeting.
                        HTMLTableCell greetCell = new HTMLTableCell();
                        myRow.AddInnerHTMLElement(greetCell);
                            // The input so the user can enter their greeting.
                            HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_GREETING, "");
                            greetCell.AddInnerHTMLElement(myInput);
                            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
                            // Shows the stored greeting so that resubmitting unchanged keeps it as
                            // is.
                            myInput.SetValue(((IDisplayOptModelRO) m_model).GetGreeting());
                            // The browser stops typing at 40 characters; this does not limit the
                            // value read back from the request.
                            myInput.SetMaxLength(40);
                            // Visible width matches the 40-character limit, so a full greeting
                            // shows without scrolling.
                            myInput.SetSize(40);

            // Unlike the other views in this package, no end marker comment is appended.
            return result;
        }
        catch (HTMLException he)
        {
            // Only HTMLException is caught here; any other exception leaves Display unlogged and
            // unwrapped.
            log.Error(he, "Greeting::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
            throw new XPException(m_asOwner.GetString(1018, "ptmsgs_portalbrowsingmsgs"), he);
        }
    }

    /**
     * Get the class name of the MVC class associated with this view.
     * @return The class name of the MVC class associated with this view.
     * @see com.lansadex.uiinfrastructure.activityspace.AView#GetName()
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
