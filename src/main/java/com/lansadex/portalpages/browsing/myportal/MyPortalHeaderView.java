package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Renders the link bar of a community's pages. On pages that are not community pages nothing is
 * drawn.
 */
public class MyPortalHeaderView
    implements IView
{
    /**
     * The name of this system object.  Also the name of the same publicly available model used in MVC filters
     */
    public static final String ObjectName = "MyPortalHeaderView";
    protected AActivitySpace m_asOwner;
    protected IMyPortalModelRO m_model;
    protected boolean m_bCommunityPage = true;

    /**
     * Required method by the <code>IModelControlViewObject</code> interface.<br>
     * Creates a new instance of the implementing object.
     * @return objContent
     */
    public Object Create()
    {
        return new MyPortalHeaderView();
    }

    /**
     * This method allows for UI infrastructure to display an active model as a "page".
     * If more than one model can be the current "page", they will all implement
     * the IContent interface, and the active model stored in WebManager
     * will be written and displayed in this method.<br>
     *
     * @return  A table containing the communtiy page links
     */
    public HTMLElement Display()
    {
        HTMLTable table = null;
        HTMLTableRow row = null;
        HTMLTableCell cell = null;
        IPTQueryResult qrPages = null;
        // Pages are fetched only for community pages. Otherwise qrPages stays null and Display
        // returns null rather than a table.
        if(m_model.GetIsCommunityPage()) {
            qrPages = m_model.GetCommunityPages();
        }
        try{
            if (null != qrPages)
            {
                table = new HTMLTable();
                table.SetSummary(m_asOwner.GetString(1269, "ptmsgs_portalbrowsingmsgs"));
                // The first row holds one empty, full-width, left-aligned cell. The second row
                // receives the centred links cell only after the loop finishes.
                row = new HTMLTableRow();
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                cell.SetWidth("100%");
                cell.SetAlign("LEFT");
                row.AddInnerHTMLElement(cell);
                row = new HTMLTableRow();
                table.AddInnerHTMLElement(row);
                cell = new HTMLTableCell();
                cell.SetWidth("100%");
                cell.SetAlign("CENTER");
                for(int i=0; i<qrPages.RowCount(); i++)
                {
                    // Each link's text and its PageID argument come from the current query row.
                    String pageName = qrPages.ItemAsString(i, 16);//pagename
                    //id attribute of the current row as int
                    int pageID = qrPages.ItemAsInt( i, 1 ); //id

                    ASURL asURL = new ASURL(m_asOwner);
                    // Each link opens a new "CommunityPage" space and runs the SetCommunity
                    // control with the current community ID and this row's page ID.
                    asURL.SetLinkCreateNewSpace("CommunityPage", m_asOwner); //$NON-NLS-1$
                    asURL.SetControl("SetCommunity");
                    // Add arguments to control
                    asURL.AddControlArgument( "CommunityID", XPConvert.ToString(m_model.GetCommunityID())); //$NON-NLS-1$
                    asURL.AddControlArgument( "PageID", XPConvert.ToString(pageID)); //$NON-NLS-1$
                    asURL.AddInnerHTMLString(XPHttpUtility.HtmlEncode(pageName));
                    // The separator goes before every link but the first.
                    if (0 != i) {
                        cell.AddInnerHTMLString("&nbsp;|&nbsp;"); //$NON-NLS-1$
                    }
                    cell.AddInnerHTMLElement(asURL.GetURLAsHTMLElement());
                    cell.SetStyleClass(PTStyleClass.BREADCRUMB_TEXT);
                }
                row.AddInnerHTMLElement(cell);
            }
        }catch (Exception e)
        {
            // Any exception discards the partly built table and returns an empty one, so the
            // caller gets a table rather than the error.
            table = new HTMLTable();
        }
        return table;
    }

    /**
     * This method returns any javascript that should be on the page. It is called towards the end of assembling of the content.
     *
     * @return  A content element containing the Javascript associated with this control, or null.
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    /**
     * Required method by <code>IModelControlViewObject</code> interface.<br>
     * Returns the name of this instance of the implementing model, control or view.
     * @return ObjectName
     */
    public String GetName()
    {
        return ObjectName;
    }

    /**
     * Initializes a new instance of the UI control.<br>
     * @param model reference to owning model
     * @param parent reference to the parent activity space that uses this object
     */
    public void Init(IModelRO model, AActivitySpace parent) {
        // Throws ClassCastException if the model is not an IMyPortalModelRO.
        m_model = (IMyPortalModelRO) model;
        m_asOwner = parent;
    }
}
