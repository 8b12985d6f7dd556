/*
 * Renders the StandardFooter portlet as HTML. Init has to run first, and then Display or
 * DisplayPortlet builds a one-row, one-cell table through GetTable. An exception during building
 * becomes a plain text element that carries the message, so the failure shows in the page instead
 * of propagating. Script and WML output are both null.
 */
package com.lansadex.portalpages.portlets.headerfooter;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * @exclude Do not document
 *
 */
public class StandardFooterView extends IntrinsicPortletView implements IView {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),"com.lansadex.portalpages.portlets.headerfooter.StandardFooterView");
    public static final String STR_MVC_CLASS_NAME = "StandardFooter";
    /**
     * Init fills this from the owner's NavigationModel rather than from its model argument.
     */
    private IModelRO m_model;
    private AActivitySpace m_asOwner;
        
    public StandardFooterView (){
    }

    public Object Create() {
        return new StandardFooterView();
    }
    
    public HTMLElement Display() {
        return DisplayPortlet();
    }

    public HTMLScript DisplayJavascript() {    	
    	return null;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * The model argument is ignored. If the owner's "NavigationModel" entry has another type, the
     * cast throws ClassCastException, and nothing here catches it.
     */
    public void Init(IModelRO model, AActivitySpace parent) {
        m_asOwner = parent;
        m_model = ((NavigationModel)parent.GetModel("NavigationModel"));
    }
    
    /**
     * Returns the footer table, or a generic element that reads "Error creating footer table: "
     * plus the exception message if any step throws.
     */
    private HTMLElement GetTable() {
        HTMLElement result = null;
        try {
            
            HTMLTable footerTable = new HTMLTable();
            footerTable.SetID("pt-footer");
            footerTable.SetCellSpacing("0");
            footerTable.SetCellPadding("5");
            footerTable.SetBorder("0");
            footerTable.SetWidth("100%");
            footerTable.SetStyle("border-bottom:1px solid rgb(2,80,162); width:100%; vertical-align:middle;");
            
            HTMLTableRow onlyRow = (HTMLTableRow) footerTable.InsertInnerHTMLElement(new HTMLTableRow());
            HTMLTableCell onlyCell = (HTMLTableCell) onlyRow.InsertInnerHTMLElement( new HTMLTableCell());
            onlyCell.SetVAlign("middle");
            onlyCell.SetAlign("center");
            onlyCell.SetStyle("text-align:center; font:normal 10px/10px Verdana, Arial, Helvetica, sans-serif;");
            // The only cell holds a non-breaking space, so the footer shows no text. Its visible
            // part is the bottom border set in the table style.
            onlyCell.AddInnerHTMLString("&nbsp;");
            
            result = footerTable;
        }
        catch (Exception e) {
            result = new HTMLGenericElement("Error creating footer table: " + e.getMessage());
        }
        return result;
    }
    
    /**
     * Wraps GetTable in its own catch, which would produce an element with the shorter prefix
     * "Error creating footer: ".
     */
    public HTMLElement DisplayPortlet() {
        HTMLElement result = null;
        try {
            result = GetTable();
        }
        catch (Exception e) {
            result = new HTMLGenericElement("Error creating footer: " + e.getMessage());    
        }
        return result;
    }

    public String DisplayPortletWML() {
        return null;
    }


}
