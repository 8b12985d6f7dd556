// Stand-in for the platform's ObjEditorRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/**
 * The repost control of an object editor.
 */
public abstract class ObjEditorRepostControl extends EditorRepostControl
{
    /**
     * Asks where a new object is stored. There is no choice of other folders here: the object is
     * stored in the editor's folder and the editor closes, as Finish does.
     */
    protected void OpenSavePopUp()
    {
        super.PerformFinishAction();
    }

    /**
     * Finish of a new object in an editor that names a dependencies view keeps the editor for its
     * dialogue, whose pop-up the browser session carries to the page that Finish returns to.
     */
    public void PerformFinishAction()
    {
        boolean bNew = null != GetEditorModel() && 1 == GetEditorModel().GetEditorType();
        super.PerformFinishAction();
        String strView = (m_asOwner instanceof ObjEditorAS) ? ((ObjEditorAS) m_asOwner).GetDependenciesViewName() : null;
        if (bNew && null != m_rRedirect && !m_asOwner.IsSubSpace() && null != strView && m_asOwner.GetViewExists(strView))
        {
            ASURL url = new ASURL(m_asOwner);
            url.SetLinkGetCachedSpace(m_asOwner);
            url.SetDisplayPage(ObjDependenciesDP.STR_MVC_CLASS_NAME);
            m_asOwner.GetSubSession().SetAttribute(ObjDependenciesDP.SESSION_POPUP, url.GetURLAsString());
            m_bDropOnRedirect = false;
        }
    }
}
