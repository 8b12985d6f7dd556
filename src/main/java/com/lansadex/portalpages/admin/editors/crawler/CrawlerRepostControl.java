/*
 * Abstract repost handler for crawler editor forms. PerformAction first runs the base action. It
 * then forwards the action code and posted form data to each sub-control, looked up by the storage
 * names CrawlerEditorAS registers: folder selector, job settings, content language, card security
 * and every document type map section. Finally it applies the crawler-specific history and
 * mirroring actions to the CrawlerModel.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.portalpages.admin.editors.common.setjob.SetJobRepostControl;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInRepostControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

/** 
 * CrawlerRepostControl Class
 */
public abstract class CrawlerRepostControl extends ObjEditorRepostControl {
	/**
	 * The switch in PerformAction handles codes 10 to 12; other codes reach the default case and
	 * change nothing there.
	 */
	public static final int POSTTOSELF_ACTION_CLEAR_DELETION_HISTORY = 10;
	public static final int POSTTOSELF_ACTION_CLEAR_REJECTION_HISTORY = 11;
	public static final int POSTTOSELF_ACTION_CHANGE_MIRRORING_STATUS = 12;
	
	/**
	 * Override the PerformAction method to read the repost.
	 */
	protected void PerformAction(int _nAction) {
		super.PerformAction(_nAction);
		
		((ExpListControl) m_asOwner.GetControl(CrawlerEditorAS.STR_MVC_STORAGE_NAME_SELECT_FOLDER)).PerformRepostAction(_nAction, m_htFormData);		
		((SetJobRepostControl)m_asOwner.GetControl("SetJob")).PerformRepostAction(_nAction, m_htFormData);		
		((CardLanguagePlugInRepostControl) m_asOwner.GetControl(CrawlerEditorAS.STR_MVC_STORAGE_NAME_LANGUAGE)).PerformRepostAction(_nAction, m_htFormData);    
		((ExpListControl) m_asOwner.GetControl(CrawlerEditorAS.STR_MVC_STORAGE_NAME_CARD_SECURITY)).PerformRepostAction(_nAction, m_htFormData);

		// The count comes from the model and must match the count given to
		// CrawlerEditorAS.RegisterClassesForDocumentType, so that each index has a registered
		// control.
		int nDocTypeSectionCount = ((CrawlerModel)m_model).GetDocMapSectionCount();	
		for (int i = 0; i < nDocTypeSectionCount; i ++) {
			((ExpListControl) m_asOwner.GetControl(CrawlerEditorAS.STR_MVC_STORAGE_NAME_TYPE_MAP + i)).PerformRepostAction(_nAction, m_htFormData);
		}		
		
		switch (_nAction) {
			case POSTTOSELF_ACTION_CLEAR_DELETION_HISTORY :
				((CrawlerModel)m_model).ClearDeletionHistory();
				break;
			case POSTTOSELF_ACTION_CLEAR_REJECTION_HISTORY :
				((CrawlerModel)m_model).ClearRejectionHistory();
				break;
            case POSTTOSELF_ACTION_CHANGE_MIRRORING_STATUS:
                ((CrawlerModel)m_model).ChangeMirroringStatus();
                break;
			default:
				break;
		}
	}
}
