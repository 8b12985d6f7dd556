// Stand-in for the platform's PaginationControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.pagination;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTConstructType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * The control "PaginationControl": moves the list in_hi_PaginationID of its model to the objects
 * in_hi_PaginateFrom to in_hi_PaginateTo. The static helpers write the links and the script
 * (paginate(nID, nFrom, nTo)) that post those values to it.
 */
public class PaginationControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "PaginationControl";

    private static final PTConstructType FILTER_BAR = new PTConstructType("PaginationFilterBar")
    {
    };

    private IPaginationModel m_model = null;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = (IPaginationModel) model;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        Integer nID = ToInt(arguments, "in_hi_PaginationID");
        Integer nFrom = ToInt(arguments, "in_hi_PaginateFrom");
        Integer nTo = ToInt(arguments, "in_hi_PaginateTo");
        if (null != nID && null != nFrom && null != nTo)
            m_model.SetPagination(nID.intValue(), nFrom.intValue(), nTo.intValue());
        return null;
    }

    private static Integer ToInt(XPHashtable arguments, String strName)
    {
        String[] values = (String[]) arguments.GetElement(strName);
        try
        {
            return null == values || 0 == values.length ? null : Integer.valueOf(values[0].trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    // The script: paginate(nID, nFrom, nTo) posts the page's form to this control.
    public static String CreatePaginationJavascript(AActivitySpace space)
    {
        return "function paginate(nID, nFrom, nTo)\n{\n"
            + "\t\tvar frm = document.mainform;\n"
            + "\t\tfrm.in_hi_PaginationID.value = nID;\n"
            + "\t\tfrm.in_hi_PaginateFrom.value = nFrom;\n"
            + "\t\tfrm.in_hi_PaginateTo.value = nTo;\n"
            + "\t\tpostToPassthru('" + STR_MVC_CLASS_NAME + "');\n}\n";
    }

    // "first-last of count" and a link to each page of nPageSize objects of the list nClassID.
    public static HTMLElement CreatePaginationLinks(AActivitySpace space, int nClassID, int nObjectCount, int nFirst, int nLast, int nPageSize)
    {
        HTMLSpan span = new HTMLSpan();
        span.AddInnerHTMLString(nFirst + "-" + nLast + " / " + nObjectCount);
        if (nPageSize > 0 && nObjectCount > nPageSize)
        {
            for (int nFrom = 1; nFrom <= nObjectCount; nFrom += nPageSize)
            {
                int nTo = Math.min(nObjectCount, nFrom + nPageSize - 1);
                span.AddInnerHTMLString(" | ");
                if (nFrom == nFirst)
                    span.AddInnerHTMLString("<b>" + nFrom + "-" + nTo + "</b>");
                else
                    span.AddInnerHTMLString("<a href=\"#\" onclick=\"paginate(" + nClassID + "," + nFrom + "," + nTo + "); return false;\">" + nFrom + "-" + nTo + "</a>");
            }
        }
        return span;
    }

    // The bar above a paged list: how many objects the list nClassID has.
    public static PTConstruct CreatePaginationFilterBar(AActivitySpace space, int nClassID, int nObjectCount)
    {
        HTMLSpan span = new HTMLSpan();
        span.SetID("pagination" + nClassID);
        span.AddInnerHTMLString(String.valueOf(nObjectCount));
        return new PTConstruct(FILTER_BAR, span);
    }

    public Object Create()
    {
        return new PaginationControl();
    }
}
