/*
 * Defines the single page of the change password editor. PageDisplay places the base editor output
 * above a left navigation bar that wraps the output of the ChangePassword view, which the activity
 * space must have registered under that name. The view's JavaScript is added only in the standard
 * access style, and a short localized text is shown in a table below the sub-header.
 */
package com.lansadex.portalpages.browsing.portalsettings.password;

import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PasswordDP extends EditorDP
{
    /**
     * Must match the name the activity space registers the view under, because both GetView calls
     * below look it up by this string.
     */
    public static final String STR_MVC_CLASS_NAME = "ChangePassword";
    
    public PasswordDP()
    {
    }
    
    public String GetLeftNavString()
    {
        // The navigation label is the same localized string used as the editor title.
        return m_asOwner.GetString(1305, "ptmsgs_portalbrowsingmsgs");
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The base class output comes first, so the navigation bar and the view follow it.
        result.AddInnerHTMLElement(super.PageDisplay());
        
        HTMLElementCollection views = new HTMLElementCollection();
        // The view's HTML is wrapped in its own collection before CreateLeftNavBar places it.
        views.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(views));
        
        return result;
    }

    // Add Javascript from this page if necessary...
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        // Stays null, and is returned as null, when the access style is not standard.
        HTMLScriptCollection myScripts = null;
        // scripts are only added in the standard access style
        if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) {
            // The parent's scripts are fetched first and the view's script is appended after them.
            myScripts = super.DisplayJavaScriptFromChild();
            myScripts.AddInnerHTMLElement(m_asOwner.GetView(STR_MVC_CLASS_NAME).DisplayJavascript());
        }
        return myScripts;
    }
    
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        HTMLTable myTable;
        myTable = new HTMLTable();
        myTable.SetWidth("100%");
        myTable.SetBorder("0");
        myTable.SetCellPadding("5");
        myTable.SetCellSpacing("0");
        // The table summary is a separate localized string from the text shown in the cell.
        myTable.SetSummary(m_asOwner.GetString(1611, "ptmsgs_portalbrowsingmsgs"));

        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        HTMLSpan mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        // The only visible content is this one localized text, placed in a span within a single
        // cell.
        mySpan.AddInnerHTMLString(m_asOwner.GetString(1289, "ptmsgs_portalbrowsingmsgs"));
        return myTable;
    }
}
