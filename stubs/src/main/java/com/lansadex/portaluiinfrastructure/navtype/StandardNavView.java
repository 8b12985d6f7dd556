// Stand-in for the platform's standard navigation view: the menus of the standard navigation types.
package com.lansadex.portaluiinfrastructure.navtype;

import com.lansadex.portalpages.common.mediator.CListURLMediator;
import com.lansadex.portalpages.common.plugnav.IPluggableNavModelRO;
import com.lansadex.portalpages.common.plugnav.NavCategoryType;
import com.lansadex.portaluiinfrastructure.compoundlist.ICPListEntryIterator;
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
 * Shows above the page body one menu per navigation category that has a title: the category's links
 * (My Pages, my communities, the directory, administration) and its actions.
 */
public class StandardNavView implements IView
{
    public static final String STR_MVC_CLASS_NAME = "PTStandardNav";

    private static final NavCategoryType[] CATEGORIES = { NavCategoryType.MYPAGE, NavCategoryType.MYCOMMUNITIES,
        NavCategoryType.DIRECTORY, NavCategoryType.ADMIN };

    private AActivitySpace m_asOwner;
    private IPluggableNavModelRO m_model;

    public Object Create()
    {
        return new StandardNavView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModelRO model, AActivitySpace parent)
    {
        m_asOwner = parent;
        m_model = (IPluggableNavModelRO) model;
    }

    public HTMLElement Display()
    {
        HTMLTable table = new HTMLTable();
        table.SetID("pt-nav");
        HTMLTableRow row = (HTMLTableRow) table.InsertInnerHTMLElement(new HTMLTableRow());
        for (NavCategoryType category : CATEGORIES)
        {
            String strTitle = m_model.GetCategoryTitle(category);
            if (null == strTitle || m_model.IsGuestSession())
            {
                continue;
            }
            HTMLTableCell cell = (HTMLTableCell) row.InsertInnerHTMLElement(new HTMLTableCell());
            cell.SetID("pt-nav-" + category.toString().toLowerCase());
            cell.SetVAlign("top");
            cell.AddInnerHTMLElement(new HTMLGenericElement("<b>" + strTitle + "</b>"));
            // my communities with their actions come as one list: the actions, then the communities
            AddLinks(cell, m_model.GetCategoryLinks(category, NavCategoryType.MYCOMMUNITIES.equals(category)));
            if (NavCategoryType.MYPAGE.equals(category))
            {
                AddLinks(cell, m_model.GetCategoryLinks(category, true));
            }
        }
        return table;
    }

    public HTMLScript DisplayJavascript()
    {
        return null;
    }

    private void AddLinks(HTMLTableCell cell, ICPListEntryIterator list)
    {
        if (null == list)
        {
            return;
        }
        CListURLMediator mediator = new CListURLMediator(m_asOwner, list);
        mediator.SetShowImages(false);
        while (mediator.Next())
        {
            cell.AddInnerHTMLString("<br>");
            cell.AddInnerHTMLElement((HTMLElement) mediator.GetEntry());
        }
    }
}
