/*
 * Builds the HTML page that shows the rules debug text held in the subsession attribute
 * "RULES_DEBUG_MSG". The owner space m_asOwner supplies localized strings, the access style and
 * the subsession. PageDisplay returns one collection: a full-width banner table with the title and
 * a Done button, then a single-cell table holding the debug text. RulesDebugMSGAS registers this
 * page in its Init, so the page is created through that space.
 */
package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Displays the rules debug messages
 */
public class RulesDebugMSGDP extends AFormDP {

    /**
     * Identifier returned by GetName; it matches the class name.
     */
    public static final String STR_MVC_CLASS_NAME = "RulesDebugMSGDP";

    /**
     * Name of the Done input used in the standard view only; it is a plain button that closes the
     * window in the browser, so it never posts the form.
     */
    public static final String HTMLBUTTON_DONE = "in_bu_Done";

    /**
     * Uses the same string id 2968 as the banner heading in PageDisplay, so the form title and the
     * visible heading stay the same text.
     */
    public String GetFormTitle() {
        return m_asOwner.GetString(2968, "ptmsgs_portaladminmsgs");
    }
    public String GetName() {
        return (STR_MVC_CLASS_NAME);
    }

    /**
     * Reads nothing from the request, only the subsession attribute. The banner table is added
     * first and the message table last, which fixes their order in the output.
     */
    public HTMLElement PageDisplay() {

        HTMLElementCollection result = new HTMLElementCollection();
        // The text is read once at the start and is only used at the end, where it is added to the
        // body cell as an HTML string.
        String strDebugText = XPConvert.ToString(m_asOwner.GetSubSession().GetAttribute("RULES_DEBUG_MSG"));

        // /////////////////////////////////////////////////////////////////////
        // form header
        // /////////////////////////////////////////////////////////////////////
        HTMLComment myComment = new HTMLComment("Begin: Header main table");
        result.AddInnerHTMLElement(myComment);

        // Zero border, padding and spacing at 100% width let the banner background row run to the
        // page edges with no gaps.
        HTMLTable myTable = new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myTable.SetBorder("0");
        myTable.SetWidth("100%");
        myTable.SetCellPadding("0");
        myTable.SetCellSpacing("0");

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

        // A 10 wide, 1 high spacer image gives the left indent without raising the row, whose 30
        // height comes from the title cell.
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("10");
        // The cast assumes the spacer construct's element is an image; the same pattern is
        // repeated for the trailing spacer below.
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetWidth("10");
        myImage.SetHeight("1");
        myImage.SetBorder("0");
        myCell.AddInnerHTMLElement(myImage);

        // The title cell takes the remaining width, and nowrap keeps the title on one line.
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetHeight("30");
        myCell.SetStyleClass(PTStyleClass.BAN_TEXT);
        myCell.SetNoWrap(true);

        HTMLH1 headerH1 = new HTMLH1();
        myCell.AddInnerHTMLElement(headerH1);
        headerH1.AddInnerHTMLString(m_asOwner.GetString(2968, "ptmsgs_portaladminmsgs"));
        headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

        // A fixed 300 wide, right-aligned cell holds the nested buttons table at the right end of
        // the banner.
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetWidth("300");
        myCell.SetAlign("right");
        myCell.SetStyleClass(PTStyleClass.BAN_TEXT);

        // buttons table inside the header table
        myComment = new HTMLComment("Begin: Header buttons table");
        myCell.AddInnerHTMLElement(myComment);

        HTMLTable mySubTable = new HTMLTable();
        myCell.AddInnerHTMLElement(mySubTable);
        mySubTable.SetBorder("0");
        mySubTable.SetCellPadding("5");
        mySubTable.SetCellSpacing("0");

        HTMLTableRow mySubRow = new HTMLTableRow();
        mySubTable.AddInnerHTMLElement(mySubRow);

        HTMLTableCell mySubCell = new HTMLTableCell();
        mySubRow.AddInnerHTMLElement(mySubCell);
        mySubCell.SetHeight("20");
        mySubCell.SetAlign("right");
        mySubCell.SetVAlign("middle");
        mySubCell.SetNoWrap(true);

        HTMLInput myInput;
        // Standard view gets a client-side button that calls window.close(). Every other access
        // style gets a submit input that posts the form back to itself, with alt text, an access
        // key and a title from the 508 quick-key messages, and a different style class.
        AccessStyles accessStyles = m_asOwner.GetAccessStyle();
        if (accessStyles == AccessStyles.STANDARD) {
            // buttons for standard view only
            myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE, "");
            myInput.SetValue(m_asOwner.GetString(1310, "ptmsgs_portaladminmsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
            // the button closes the window itself
            myInput.SetOnClick("window.close();");
        } else {
            // accessibility version, posts to self
            myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_3", "");
            myInput.SetValue(m_asOwner.GetString(1310, "ptmsgs_portaladminmsgs"));
            // set 508 accessibility specific text values
            myInput.SetAlt(m_asOwner.GetString(1310, "ptmsgs_portaladminmsgs"));
            myInput.SetAccessKey(m_asOwner.GetString(26, "ptmsgs_portal508quickkeymsgs"));
            myInput.SetTitle(m_asOwner.GetString(28, "ptmsgs_portal508quickkeymsgs"));
            myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
        }
        mySubCell.AddInnerHTMLElement(myInput);

        // A non-breaking space keeps a small gap after the button inside the cell.
        mySubCell.AddInnerHTMLString("&nbsp;");

        // A trailing 1 wide spacer cell closes the buttons row.
        mySubCell = new HTMLTableCell();
        mySubRow.AddInnerHTMLElement(mySubCell);
        mySubCell.SetWidth("1");
        myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true, m_asOwner);
        myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetWidth("1");
        myImage.SetHeight("1");
        myImage.SetBorder("0");
        mySubCell.AddInnerHTMLElement(myImage);

        // Both closing markers are appended to the right header cell after the buttons table, so
        // they appear inside that cell in the output.
        myComment = new HTMLComment("End: Header buttons table");
        myCell.AddInnerHTMLElement(myComment);

        // ...end of header buttons table
        myComment = new HTMLComment("End: Header main table");
        myCell.AddInnerHTMLElement(myComment);
        // /////////////////////////////////////////////////////////////////////
        // end of form header
        // /////////////////////////////////////////////////////////////////////

        // now display the debugmessages
        myTable =new HTMLTable();
        result.AddInnerHTMLElement(myTable);
        myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetNoWrap(true);
        myCell.AddInnerHTMLString(strDebugText);

        return (result);
    }

}
