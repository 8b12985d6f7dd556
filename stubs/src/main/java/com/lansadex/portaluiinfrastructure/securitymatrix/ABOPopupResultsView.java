// Stand-in for the platform's ABOPopupResultsView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.securitymatrix;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
 * The answer of the security pop-up: the ID of the job that hands the change on to the objects
 * below, when the model started one.
 */
public class ABOPopupResultsView extends EditorView
{
    public static final String STR_MVC_CLASS_NAME = "ABOPopupResultsView";

    public Object Create()
    {
        return new ABOPopupResultsView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public HTMLElement Display()
    {
        return GetResultsMessage(m_asOwner, m_model);
    }

    /** The message: the job's ID when the model made a job, else that none was needed. */
    static HTMLSpan GetResultsMessage(AActivitySpace owner, Object model)
    {
        HTMLSpan mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
        if (model instanceof IFolderSecurityABOModelRO && ((IFolderSecurityABOModelRO) model).ABOJobIDToDisplay())
        {
            mySpan.AddInnerHTMLEncodedString(owner.GetString(1716, "ptmsgs_portalbrowsingmsgs") + " " + ((IFolderSecurityABOModelRO) model).GetABOJobID());
        }
        else
        {
            mySpan.AddInnerHTMLEncodedString(owner.GetString(1717, "ptmsgs_portalbrowsingmsgs"));
        }
        return mySpan;
    }
}
