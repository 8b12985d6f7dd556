package com.lansadex.portalpages.ext.providers.www.documentsubmitadvanced;

import com.lansadex.portalpages.browsing.editors.dircommon.doctype.DocTypePlugInRepostControl;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/**
* WWWCardSubmitAdvancedRepostControl - Repost Control for the editor.
*/
public class WWWCardSubmitAdvancedRepostControl extends ObjEditorRepostControl
{
    /**
     * This matches the URL view's name.
     */
    public static final String STR_MVC_CLASS_NAME = "WWWCardSubmitAdvanced";

    // Actions that can be performed by this repost page.
    public static final int POSTTOSELF_ACTION_GENERATE = 11;
    
    public Object Create()
    {
        return new WWWCardSubmitAdvancedRepostControl();
    }

    public String GetName() {return STR_MVC_CLASS_NAME;}

    /**
     * Perform the actions that depend on the Edit Action that was chosen.
     */
    @Override
    protected void PerformAction(int _nAction)
    {
        // The base action runs first, then the plugin and folder reposts from m_htFormData, and
        // only after those does the generate step run.
        super.PerformAction(_nAction);
        
        // Go through all of the plugins and tell them to repost.
        ((CardLanguagePlugInRepostControl)m_asOwner.GetControl("CardSubmitAdvancedLanguagePlugIn")).PerformRepostAction(_nAction, m_htFormData);
        ((DocTypePlugInRepostControl)m_asOwner.GetControl("CardSubmitDocTypePlugIn")).PerformRepostAction(_nAction, m_htFormData);

        // Repost on the folder selector also.
        ((ExpListControl)m_asOwner.GetControl("SelectFolders")).PerformRepostAction(_nAction, m_htFormData);

        // Any other action code needs no extra work here and falls through.
        switch(_nAction)
        {
            case POSTTOSELF_ACTION_GENERATE:
                ((WWWCardSubmitAdvancedModel)m_model).GenerateCardNameAndDescription();
                break;
        }        

    }
}
