// Stand-in for the platform's HTMLPage, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** A whole page: <html> with its head and body. */
public class HTMLPage extends HTMLElement
{
    private HTMLHead m_head = null;
    private HTMLBody m_body = null;
    private boolean m_bDo508Checking = false;

    public HTMLPage()
    {
        super("html");
    }

    public void SetHead(HTMLHead head) { m_head = head; }
    public void SetBody(HTMLBody body) { m_body = body; }

    /** Section 508 pages: images without alternative text get an empty one. */
    public void SetDo508Checking(boolean bCheck) { m_bDo508Checking = bCheck; }

    protected void Render(StringBuilder sb, RenderContext context)
    {
        boolean bSaved = context.m_b508;
        context.m_b508 = context.m_b508 || m_bDo508Checking;
        sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
        super.Render(sb, context);
        context.m_b508 = bSaved;
    }

    protected void RenderInner(StringBuilder sb, RenderContext context)
    {
        if (m_head != null)
            m_head.Render(sb, context);
        if (m_body != null)
            m_body.Render(sb, context);
        super.RenderInner(sb, context);
    }
}
