// Stand-in for the platform's KeywordsView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.keywords;

import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

/**
 * The keywords of the object ("Keywords"), one a line.
 */
public class KeywordsView extends EditorView
{
    public Object Create()
    {
        return new KeywordsView();
    }

    public String GetName()
    {
        return "Keywords";
    }

    public HTMLElement Display()
    {
        HTMLTextArea area = new HTMLTextArea("40", "5");
        area.SetName(KeywordsModel.INPUT_KEYWORDS);
        area.SetID(KeywordsModel.INPUT_KEYWORDS);
        area.AddInnerHTMLEncodedString(String.join("\n", ((KeywordsModel) m_model).GetKeywords()));
        return area;
    }
}
