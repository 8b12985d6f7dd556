// Stand-in for the platform's PTBreadcrumbPath, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import java.util.ArrayList;
import java.util.List;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * A breadcrumb trail: links and (already encoded) text items joined by a separator.
 */
public class PTBreadcrumbPath
{
    private final List<Object> m_listItems = new ArrayList<Object>();

    public void appendAnchorItem(HTMLAnchor anchor)
    {
        m_listItems.add(anchor);
    }

    public void appendTextItem(String strEncodedText)
    {
        m_listItems.add(strEncodedText);
    }

    public HTMLElement GetPathAsHTMLElement()
    {
        HTMLSpan span = new HTMLSpan();
        span.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        for (int i = 0; i < m_listItems.size(); i++)
        {
            if (i > 0)
            {
                span.AddInnerHTMLString(" &gt; ");
            }
            Object o = m_listItems.get(i);
            if (o instanceof HTMLElement)
            {
                span.AddInnerHTMLElement((HTMLElement) o);
            }
            else
            {
                span.AddInnerHTMLString((String) o);
            }
        }
        return span;
    }
}
