/*
 * Renders the StandardHeader banner as HTML and picks the layout from the owning activity space's
 * access style. Init must run before Display because GetTable reads both the owner and the
 * NavigationModel taken from it. The standard style gives a div that holds a logo image. Every
 * other style gives a two-cell table whose right cell shows the banner title and subtitle. A
 * building error becomes a text element with the exception message.
 */
package com.lansadex.portalpages.portlets.headerfooter;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLH2;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * @exclude Do not document
 *
 */
public class StandardHeaderView extends IntrinsicPortletView implements IView {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Portlets"),"com.lansadex.portalpages.portlets.headerfooter.StandardHeaderView");
    public static final String STR_MVC_CLASS_NAME = "StandardHeader";
    /**
     * This is the source of the title and subtitle. Init sets it, and only the non-standard branch
     * of GetTable reads it.
     */
    private NavigationModel m_model;
    private AActivitySpace m_asOwner;
        
    public StandardHeaderView (){
    }

    public Object Create() {
        return new StandardHeaderView();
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
     * Ignores the model argument and uses the owner's "NavigationModel" entry instead. If that
     * entry has another type, the cast throws ClassCastException, which this method does not
     * catch.
     */
    public void Init(IModelRO model, AActivitySpace parent) {
        m_asOwner = parent;
        m_model = ((NavigationModel)parent.GetModel("NavigationModel"));
    }
    
    /**
     * If Init has not run, m_asOwner is null. The NullPointerException from the first check is
     * then caught below and shown as "Error creating banner table: " plus its message.
     */
    private HTMLElement GetTable() {
        HTMLElement result = null;
        try {
            // Standard access gets only the logo banner, so m_model is never consulted on this
            // path.
            if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) {
                HTMLDiv outerDiv = new HTMLDiv();
                outerDiv.SetID("ali-banner");
                
                HTMLDiv logoDiv = new HTMLDiv();
                logoDiv.SetID("ali-bannerLogo");                
                // The second constructor argument is text fetched from the owner through GetString
                // with 245 and "ptmsgs_portalcommonmsgs".
                HTMLImg myImg = new HTMLImg("portal/private/img/banner_logo.gif", m_asOwner.GetString(245, "ptmsgs_portalcommonmsgs"), "33", "421");
                logoDiv.AddInnerHTMLElement(myImg);  
                
                outerDiv.AddInnerHTMLElement(logoDiv);
                result = outerDiv;
            }
            else {
                // Other access styles get a full-width table with no spacing, padding or border.
                // It has one row with an empty left cell and a right cell for the text.
                HTMLTable headerTable = new HTMLTable();
                headerTable.SetCellSpacing("0");
                headerTable.SetCellPadding("0");
                headerTable.SetBorder("0");
                headerTable.SetWidth("100%");
                
                HTMLTableRow headerTableRow = (HTMLTableRow) headerTable.InsertInnerHTMLElement(new HTMLTableRow());
                
                HTMLTableCell leftCell = (HTMLTableCell) headerTableRow.InsertInnerHTMLElement(new HTMLTableCell());
                HTMLTableCell rightCell = (HTMLTableCell) headerTableRow.InsertInnerHTMLElement(new HTMLTableCell());
                
                headerTable.SetID("pt-header");
                
                headerTableRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
                
                headerTableRow.SetVAlign("top");
                
                leftCell.SetID("pt-header-left");
                
                rightCell.SetID("pt-header-right");
                rightCell.SetNoWrap(true);
                
                HTMLH1 titleH1 = new HTMLH1();
                // Title and subtitle go in through the encoded-string call. The footer's fixed
                // "&nbsp;" uses the plain one instead.
                titleH1.AddInnerHTMLEncodedString(m_model.GetTitleForBanner());
                titleH1.SetStyleClass(PTStyleClass.BAN_HEADER);              
                rightCell.AddInnerHTMLElement(titleH1);
                
                HTMLH2 subTitleH2 = new HTMLH2();
                subTitleH2.AddInnerHTMLEncodedString(m_model.GetSubtitleForBanner());
                subTitleH2.SetStyleClass(PTStyleClass.BAN_SUBHEADER);                
                rightCell.AddInnerHTMLElement(subTitleH2);
                
                leftCell.SetAlign("left");
                // The left cell stays empty. Its height of 60 is the only height set anywhere in
                // the banner.
                leftCell.SetWidth("2"); 
                leftCell.SetHeight("60");
                
                rightCell.SetAlign("left");
                rightCell.SetWidth("200");
                result = headerTable;
            }
        }
        catch (Exception e) {
            result = new HTMLGenericElement("Error creating banner table: " + e.getMessage());
        }
        return result;
    }
    
    /**
     * Calls GetTable inside a second catch whose prefix is "Error creating banner: ", which is
     * separate from GetTable's own prefix.
     */
    public HTMLElement DisplayPortlet() {
        HTMLElement result = null;
        try {
            result = GetTable();
        }
        catch (Exception e) {
            result = new HTMLGenericElement("Error creating banner: " + e.getMessage());    
        }
        return result;
    }

    public String DisplayPortletWML() {
        return null;
    }


}
