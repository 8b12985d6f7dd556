// Stand-in for the platform's HTMLBody, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlelements;

/** The <body> element. */
public class HTMLBody extends HTMLElement
{
    public HTMLBody()
    {
        super("body");
    }

    public void SetMarginWidth(String strValue) { SetAttribute("marginwidth", strValue); }
    public void SetMarginHeight(String strValue) { SetAttribute("marginheight", strValue); }
    public void SetTopMargin(String strValue) { SetAttribute("topmargin", strValue); }
    public void SetLeftMargin(String strValue) { SetAttribute("leftmargin", strValue); }
    public void SetOnLoad(String strScript) { SetAttribute("onload", strScript); }
    public void SetOnUnload(String strScript) { SetAttribute("onunload", strScript); }
    public void SetOnBeforeUnload(String strScript) { SetAttribute("onbeforeunload", strScript); }
    public void SetOnResize(String strScript) { SetAttribute("onresize", strScript); }
    public void SetOnResizeStart(String strScript) { SetAttribute("onresizestart", strScript); }
    public void SetOnResizeEnd(String strScript) { SetAttribute("onresizeend", strScript); }
    public void SetOnError(String strScript) { SetAttribute("onerror", strScript); }
    public void SetOnHelp(String strScript) { SetAttribute("onhelp", strScript); }
    public void SetOnActivate(String strScript) { SetAttribute("onactivate", strScript); }
    public void SetOnBeforeActivate(String strScript) { SetAttribute("onbeforeactivate", strScript); }
    public void SetOnDeactivate(String strScript) { SetAttribute("ondeactivate", strScript); }
    public void SetOnAfterPrint(String strScript) { SetAttribute("onafterprint", strScript); }
    public void SetOnControlSet(String strScript) { SetAttribute("oncontrolselect", strScript); }
}
