// Stand-in for the platform's EditorStartControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;

/**
 * Opens an editor ("control=EditorStart"): gives the model the editor type ("editorType") and its
 * arguments (CheckEditorAccessAndStart); a user without access gets the errors the model raised,
 * or else an error.
 */
public class EditorStartControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "EditorStart";

    protected EditorModel m_model;
    protected AActivitySpace m_asOwner;

    public Object Create()
    {
        return new EditorStartControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = (EditorModel) model;
        m_asOwner = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        String[] type = (String[]) htArguments.GetElement("editorType");
        if (null != type && type.length > 0)
        {
            try
            {
                m_model.SetEditorType(Integer.parseInt(type[0].trim()));
            }
            catch (NumberFormatException e)
            {
                m_model.SetEditorType(0);
            }
        }
        m_model.SetCurrentRepostAction(0);
        if (!m_model.CheckEditorAccessAndStart(htArguments))
        {
            m_model.SetUserHasAccessToEditor(false);
            if (!UIErrorHandler.GetList(m_asOwner.GetSubSession()).isEmpty())
            {
                Redirect redirect = new Redirect();
                redirect.SetIsErrorRedirect(true);
                return redirect;
            }
            throw new XPException("You do not have access to this editor.");
        }
        return null;
    }
}
