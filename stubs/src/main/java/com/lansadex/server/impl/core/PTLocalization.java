// Stand-in for the platform's string localization manager: the localized names and descriptions of the stored objects.
package com.lansadex.server.impl.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Strings are columns of a table, data[column][row]: 0 class id, 1 object id, 2 string id (1 name,
 * 2 description), 3 the source text, 4 its language, then one column per asked language with the
 * object's localized text. Only objects marked as localized take part.
 */
public class PTLocalization
{
    private static final String SOURCE_LANGUAGE = "en";
    private static final String[] KEYS = { null, "LocalizedNames", "LocalizedDescriptions" };

    static Object[][] GetLocalizedStrings(String[] langs)
    {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int nClassID : PTStore.ClassIDs())
        {
            for (PTObject o : PTStore.All(nClassID))
            {
                if (!Boolean.TRUE.equals(o.Get("IsLocalized")))
                {
                    continue;
                }
                for (int nString = 1; nString <= 2; nString++)
                {
                    Object[] row = new Object[5 + langs.length];
                    row[0] = Integer.valueOf(nClassID);
                    row[1] = Integer.valueOf(o.GetObjectID());
                    row[2] = Integer.valueOf(nString);
                    row[3] = o.GetString(1 == nString ? "Name" : "Description");
                    row[4] = SOURCE_LANGUAGE;
                    for (int i = 0; i < langs.length; i++)
                    {
                        row[5 + i] = Find((Object[][]) o.Get(KEYS[nString]), langs[i]);
                    }
                    rows.add(row);
                }
            }
        }
        if (rows.isEmpty())
        {
            return null;
        }
        Object[][] data = new Object[5 + langs.length][rows.size()];
        for (int r = 0; r < rows.size(); r++)
        {
            for (int c = 0; c < data.length; c++)
            {
                data[c][r] = rows.get(r)[c];
            }
        }
        return data;
    }

    /** Stores each given text as the object's localized name or description in that language. */
    static void SetLocalizedStrings(String[] langs, Object[][] data)
    {
        for (int r = 0; null != data && r < data[0].length; r++)
        {
            PTObject o = PTStore.Get(PTStore.ToInt(data[0][r]), PTStore.ToInt(data[1][r]));
            int nString = PTStore.ToInt(data[2][r]);
            if (null == o || nString < 1 || nString > 2)
            {
                continue;
            }
            List<Object[]> texts = new ArrayList<Object[]>();
            Object[][] old = (Object[][]) o.Get(KEYS[nString]);
            for (int i = 0; null != old && i < old.length; i++)
            {
                texts.add(old[i]);
            }
            for (int i = 0; i < langs.length && 5 + i < data.length; i++)
            {
                if (null == data[5 + i][r])
                {
                    continue;
                }
                Object[] text = null;
                for (Object[] t : texts)
                {
                    if (String.valueOf(t[0]).equals(langs[i])) text = t;
                }
                if (null == text)
                {
                    texts.add(new Object[] { langs[i], data[5 + i][r] });
                }
                else
                {
                    text[1] = data[5 + i][r];
                }
            }
            o.Set(KEYS[nString], texts.toArray(new Object[0][]));
        }
    }

    private static Object Find(Object[][] texts, String strLang)
    {
        for (int i = 0; null != texts && i < texts.length; i++)
        {
            if (strLang.equals(String.valueOf(texts[i][0]))) return texts[i][1];
        }
        return null;
    }
}
