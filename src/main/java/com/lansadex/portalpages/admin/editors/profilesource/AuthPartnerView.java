/*
 * Renders the authentication-partner section of the profile source editor as HTML: a header, an
 * instructions table, a spacer, and a one-row table. That row holds either an error message or a
 * labelled pulldown named by SELECT_AUTHSOURCE. The partner list and the current selection come
 * from the model, read through IProfileSourceModelRO. MainDP adds this view only when the model
 * reports that partners are supported. Any exception while building the HTML is logged and
 * rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class AuthPartnerView extends EditorView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.profilesource.AuthPartnerView");

    /**
     * MVC class name of this view
     */
    public static final String STR_MVC_CLASS_NAME = "AuthPartner";
    
    /**
     * Controls the HTML select list used to display the authpartners
     */
    public static final String SELECT_AUTHSOURCE = "in_se_authpartner";
    
    // Return a new AuthPartnerView
    public Object Create() 
    { 
        return new AuthPartnerView(); 
    }

    // Create the HTML for the AuthPartnerView object
    public HTMLElement Display() 
    {
        HTMLElementCollection result = new HTMLElementCollection();
        try 
        {
            result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(618, "ptmsgs_portaladminmsgs")));
            HTMLTable myTable = ProfileSourceHelper.ConstructInstructionsTable(m_asOwner.GetString(620, "ptmsgs_portaladminmsgs"));
            result.AddInnerHTMLElement(myTable);
            result.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
            myTable = new HTMLTable();
            result.AddInnerHTMLElement(myTable);
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetVAlign("center");
            myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
            myCell.SetNoWrap(true);
            myRow.AddInnerHTMLElement(myCell);
            // The model must implement IProfileSourceModelRO. Otherwise the cast throws, and the
            // catch below turns that into an XPException.
            IProfileSourceModelRO model = (IProfileSourceModelRO)m_model;
            String[][] asAuthSources = model.GetPartnerList();
            // The selected partner is an int, so it is converted to a string to compare with the
            // string IDs in column 0. For example, 12 becomes "12" and selects the option whose
            // value is "12".
            String sSelected = XPConvert.ToString(model.GetSelectedPartner());
            // With no partners, the single label cell is restyled as an error, allowed to wrap,
            // and shows message 621. No pulldown or extra cells are added.
            if(asAuthSources.length == 0)
            {
                myCell.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
                myCell.SetNoWrap(false);
                myCell.AddInnerHTMLString(m_asOwner.GetString(621, "ptmsgs_portaladminmsgs"));
            } else 
            {
                // The label cell reuses message 618, the same text as the section header, followed
                // by a colon.
                myCell.AddInnerHTMLString(m_asOwner.GetString(618, "ptmsgs_portaladminmsgs") + ":");
                myCell = new HTMLTableCell();
                myCell.SetWidth("0");
                myCell.SetVAlign("center");
                myRow.AddInnerHTMLElement(myCell);
                // SELECT_AUTHSOURCE is passed as both constructor arguments, so the posted form
                // data comes back under that key.
                HTMLSelect mySelect = new HTMLSelect(SELECT_AUTHSOURCE, SELECT_AUTHSOURCE);
                myCell.SetWidth("0");
                myCell.AddInnerHTMLElement(mySelect);
                mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
                for(int i = 0; i < asAuthSources.length; i++)
                {
                    // Each option's value is the partner ID from column 0, and its visible text is
                    // the name from column 1.
                    HTMLOption myOption = new HTMLOption(asAuthSources[i][0]);
                    mySelect.AddInnerHTMLElement(myOption);
                    myOption.AddInnerHTMLString(asAuthSources[i][1]);
                    // If no ID equals the selected value, no option is marked, and the browser
                    // shows the first one.
                    if(sSelected.equals(asAuthSources[i][0]))
                        myOption.SetSelected(true);
                }

                // A 100%-wide empty cell takes up the rest of the row, so the zero-width label and
                // pulldown cells sit at the left.
                myCell = new HTMLTableCell();
                myCell.SetWidth("100%");
                myRow.AddInnerHTMLElement(myCell);
            }
        }
        catch(Exception e)
        {
            log.Error(e, "AuthPartnerView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(619, "ptmsgs_portaladminmsgs"), e);
        }
        return result;
    }

    public String GetName() { return "AuthPartner"; }
}
