// Stand-in for the platform's pop-up page of an editor's dependencies view, which is not part of this source.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * The pop-up page "ObjDependencies" of an object editor: the dialogue of the view that the
 * editor's GetDependenciesViewName names, with the view's script. After Finish has stored a new
 * object, the browser session carries this page's URL (SESSION_POPUP) to the page the editor
 * returns to, which opens it once (see PTOpenerService).
 */
public class ObjDependenciesDP extends AFormDP
{
    public static final String STR_MVC_CLASS_NAME = "ObjDependencies";
    public static final String SESSION_POPUP = "strObjDependenciesPopUpURL";

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public String GetFormTitle()
    {
        return ((ObjEditorAS) m_asOwner).GetEditorTitle();
    }

    protected HTMLElement PageDisplay()
    {
        return GetView().Display();
    }

    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection scripts = new HTMLScriptCollection();
        HTMLScript script = GetView().DisplayJavascript();
        if (null != script)
            scripts.AddInnerHTMLElement(script);
        return scripts;
    }

    private IView GetView()
    {
        return m_asOwner.GetView(((ObjEditorAS) m_asOwner).GetDependenciesViewName());
    }
}
