// Stand-in for the platform's HTMLComment, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** An HTML comment. */
public class HTMLComment extends HTMLElement
{
    private String m_strComment;

    public HTMLComment(String strComment)
    {
        super(null);
        m_strComment = strComment == null ? "" : strComment;
    }

    protected void Render(StringBuilder sb, RenderContext context)
    {
        WriteComment(sb, m_strComment);
        if (context.m_bLineBreaks)
            sb.append('\n');
    }
}
