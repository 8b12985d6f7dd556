/*
 * Adds a refresh link to the action bar of the server status list, and leaves row rendering to
 * ServerStatusListView. AddHTMLToActionBar builds one cell that holds an anchor made of an icon
 * and a text label, both taken from message 3119 in ptmsgs_portaladminmsgs. GetName and Create
 * return this subclass's own MVC name and a new instance of it, so it can be registered apart from
 * the base list.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.serverstatuslist;

import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class RefreshServerStatusListView extends ServerStatusListView {
    /**
     * Constructor for RefreshServerStatusListView.
     */
    public RefreshServerStatusListView() {
        super();
    }

    public static final String STR_MVC_CLASS_NAME = "RefreshServerStatusList";

    /**
     * Adds one 25-pixel-high nowrap cell to the row passed in, then fills it with the refresh
     * anchor as the last step.
     */
    protected void AddHTMLToActionBar(HTMLTableRow _myRow)
    {
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);
        _myRow.AddInnerHTMLElement(myCell);

        // The construct's element is cast to HTMLImg so that its alt text and alignment can be
        // set, and the same message string serves as both alt text and label.
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_REFRESH,
                true,
                m_asOwner);
        HTMLImg myAddIcon = (HTMLImg)myConstruct.GetHTMLElement();
        myAddIcon.SetAlt(m_asOwner.GetString(3119, "ptmsgs_portaladminmsgs"));
        myAddIcon.SetAlign("absmiddle");

        HTMLAnchor refreshAnchor = new HTMLAnchor("#");
        refreshAnchor.AddInnerHTMLString("&nbsp;");
        // Posts the page back with action number 20 and returns false, so the "#" href does not
        // navigate.
        refreshAnchor.SetOnClick("postToSelf(20); return false;");
        refreshAnchor.AddInnerHTMLElement(myAddIcon);

        // The label span sits inside the anchor after the icon, so a click on the text also
        // refreshes, and two non-breaking spaces pad it on the right.
        HTMLSpan mySpan = new HTMLSpan();
        refreshAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        mySpan.AddInnerHTMLString(m_asOwner.GetString(3119, "ptmsgs_portaladminmsgs"));
        mySpan.AddInnerHTMLString("&nbsp;");
        mySpan.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLElement(refreshAnchor);
    }

    /**
     * return the object name
     * @return Object MVC Class Name
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }


    /**
     * This method will be used to create a new RefreshServerStatusListView.
     * @return Object a new RefreshServerStatusListView
     */
    public Object Create()
    {
        return new RefreshServerStatusListView();
    }
}
