// Stand-in for the platform's FragmentListConverter, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.tags.xml;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;

/**
 * Turns a portlet's markup (row 0 the fragment types, row 1 the fragments; a tag fragment is itself
 * rows of types, names and values) into a list of fragments and back.
 */
public class FragmentListConverter
{
    public XPArrayList ConvertMarkupToList(Object[][] markup)
    {
        XPArrayList list = new XPArrayList();
        for (int i = 0; null != markup && markup.length > 1 && i < markup[0].length; i++)
        {
            list.Add(new Fragment(XPConvert.ToInteger(markup[0][i]), markup[1][i]));
        }
        return list;
    }

    public Object[][] ConvertListToMarkup(XPArrayList list)
    {
        Object[][] markup = new Object[2][list.GetSize()];
        for (int i = 0; i < list.GetSize(); i++)
        {
            Fragment fragment = (Fragment) list.GetElement(i);
            markup[0][i] = Integer.valueOf(fragment.m_nType);
            markup[1][i] = fragment.m_content;
        }
        return markup;
    }

    private static class Fragment implements IMarkupFragment, IXMLFragment
    {
        private final int m_nType;
        private final Object m_content;

        Fragment(int nType, Object content)
        {
            m_nType = nType;
            m_content = content;
        }

        public int GetFragmentType()
        {
            return m_nType;
        }

        public IXMLFragment GetXMLFragment()
        {
            return (m_content instanceof Object[][]) ? this : null;
        }

        public int GetNumberOfRows()
        {
            return ((Object[][]) m_content)[0].length;
        }

        public int GetType(int nRow)
        {
            return XPConvert.ToInteger(((Object[][]) m_content)[0][nRow]);
        }

        public String GetName(int nRow)
        {
            return XPConvert.ToString(((Object[][]) m_content)[1][nRow]);
        }

        public Object GetValue(int nRow)
        {
            return ((Object[][]) m_content)[2][nRow];
        }
    }
}
