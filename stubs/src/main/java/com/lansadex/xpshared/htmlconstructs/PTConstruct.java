// Stand-in for the platform's PTConstruct, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lansadex.xpshared.htmlelements.HTMLElement;

/**
 * A built HTML construct: its outer element and its named nested elements, which callers fill,
 * replace or read.
 */
public class PTConstruct
{
    private final PTConstructType m_type;
    private final HTMLElement m_element;
    private final Map<ElementName, List<HTMLElement>> m_mapNested = new HashMap<ElementName, List<HTMLElement>>();

    public PTConstruct(PTConstructType type, HTMLElement element)
    {
        m_type = type;
        m_element = element;
    }

    /** Registers a nested element under its name (used when the construct is built). */
    public void AddNestedElement(ElementName name, HTMLElement element)
    {
        m_mapNested.computeIfAbsent(name, k -> new ArrayList<HTMLElement>()).add(element);
    }

    public PTConstructType GetConstructType()
    {
        return m_type;
    }

    public HTMLElement GetHTMLElement()
    {
        return m_element;
    }

    /** The first nested element with this name, or null. */
    public HTMLElement GetNestedElement(ElementName name)
    {
        List<HTMLElement> list = m_mapNested.get(name);
        return (null == list || list.isEmpty()) ? null : list.get(0);
    }

    private List<HTMLElement> GetNested(ElementName name)
    {
        List<HTMLElement> list = m_mapNested.get(name);
        return (null == list) ? new ArrayList<HTMLElement>() : list;
    }

    public void AddElementToNestedElement(ElementName name, HTMLElement element)
    {
        for (HTMLElement e : GetNested(name))
        {
            e.AddInnerHTMLElement(element);
        }
    }

    public void AddHTMLStringToNestedElement(ElementName name, String strHTML)
    {
        for (HTMLElement e : GetNested(name))
        {
            e.AddInnerHTMLString(strHTML);
        }
    }

    public void ReplaceNestedElementsWithElement(ElementName name, HTMLElement element)
    {
        for (HTMLElement e : GetNested(name))
        {
            e.ClearInnerHTMLElements();
            e.AddInnerHTMLElement(element);
        }
    }

    public void ReplaceNestedElementsWithHTMLString(ElementName name, String strHTML)
    {
        for (HTMLElement e : GetNested(name))
        {
            e.ClearInnerHTMLElements();
            e.AddInnerHTMLString(strHTML);
        }
    }

    public void ReplaceNestedElementsWithHTMLEncodedString(ElementName name, String strText)
    {
        ReplaceNestedElementsWithHTMLString(name, ConstructStaticHelpers.HTMLEncode(strText));
    }
}
