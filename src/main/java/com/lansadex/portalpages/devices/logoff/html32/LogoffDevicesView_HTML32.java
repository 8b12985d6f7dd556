/*
 * Renders the HTML logoff page as a one-cell table holding a link that creates a new Login
 * activity space. The activity space passes the shared model and itself through Init.
 * LogoffDevicesDP_HTML32 then fetches this view by STR_MVC_CLASS_NAME and calls Display. Init must
 * therefore run before Display, or m_asOwner is still null when the URL and link text are built.
 * DisplayJavascript adds no script to the page.
 */
package com.lansadex.portalpages.devices.logoff.html32;

import com.lansadex.portalpages.devices.logoff.common.ILogoffDevicesModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The LogoffDevicesView_HTML32 class displays the logoff page for HTML devices.  
 */
public class LogoffDevicesView_HTML32 implements IView
{
	/**
	 * The activity space registers this view under this name and the page fetches it by the same
	 * name, so both must stay equal to this value.
	 */
	public static final String STR_MVC_CLASS_NAME = "Logoff_HTML32";
	public static final String WMLINPUT_NAME = "Logoff_name";
	public static final String WMLINPUT_PASSWORD = "Logoff_password";
	public static final String WMLINPUT_AUTHSRC = "Logoff_authsrc";
	private AActivitySpace m_asOwner;
	private ILogoffDevicesModelRO m_asmModel;
    
    
    public LogoffDevicesView_HTML32()
    {
        super();
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Create()
     */
    public Object Create()
    {
        return new LogoffDevicesView_HTML32();
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#Display()
     */
    public HTMLElement Display()
    {
        // Table holding the link
        HTMLTable myTable = new HTMLTable();
        // The row is attached to the table and the cell to the row before the anchor exists,
        // giving the nesting table, row, cell, anchor.
        HTMLTableRow myRow = new HTMLTableRow();
        myTable.AddInnerHTMLElement(myRow);
        HTMLTableCell myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        
        // Link back to login page
        ASURL myURL = new ASURL(m_asOwner);
        // The link asks for a new activity space named Login, owned by this space, rather than
        // reusing the current logoff space.
        myURL.SetLinkCreateNewSpace("Login",
        							m_asOwner);
        HTMLAnchor myAnchor = new HTMLAnchor(myURL.GetURLAsString());
        // The link text is string 1419 of the ptmsgs_portalbrowsingmsgs set, looked up through the
        // owning space, so the wording is changed there and not in this class.
        myAnchor.AddInnerHTMLString(m_asOwner.GetString(1419,
														"ptmsgs_portalbrowsingmsgs"));
        myCell.AddInnerHTMLElement(myAnchor);
        return myTable;
    }

    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IView#DisplayJavascript()
     */
    public HTMLScript DisplayJavascript()
    {
        return null;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#GetName()
     */
    public String GetName()
    {
        return LogoffDevicesView_HTML32.STR_MVC_CLASS_NAME;
    }
    
    
    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.activityspace.IMVCBase#Init(com.lansadex.uiinfrastructure.activityspace.IModelRO, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
     */
    public void Init(IModelRO model, AActivitySpace parent)
    {
        // The cast requires the model registered for this view to implement ILogoffDevicesModelRO,
        // or it throws ClassCastException.
        this.m_asmModel = (ILogoffDevicesModelRO) model;
        this.m_asOwner = parent;
    }
}
