/*
 * Dependencies view shown for a crawler. It adds the job JavaScript to the base script and builds
 * a page with a success message (object name and parent folder), a text row, a list with a
 * create-object link for the object's folder, job rows, an empty row and a warning based on the
 * CrawlerModel. All of this goes through a CreatedHelper that Init builds from the activity space
 * and model. Init must therefore run before DisplayJavascript or GetHTMLForDependencies.
 * CrawlerEditorAS registers this view under the name CrawlerDependencies.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

/** 
 * DependenciesView for Crawler PP Editors.
 */
public class CrawlerDependenciesView extends ObjDependenciesView {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.crawler.CrawlerDependenciesView"); 
    /**
     * Stays null until Init, and both rendering methods dereference it.
     */
    private CreatedHelper m_chHelper = null;	
	public static final String STR_MVC_CLASS_NAME = "CrawlerDependencies"; 
			
	public Object Create() {
		return new CrawlerDependenciesView();
	}
	
	public void Init(IModelRO model, AActivitySpace parent) {
		super.Init(model, parent);
		// The cast means this view works only with a CrawlerModel.
		m_chHelper = new CreatedHelper(parent, (CrawlerModel)model);		
	}
	
	public String GetName() {
		return CrawlerDependenciesView.STR_MVC_CLASS_NAME;
	}
    
    public HTMLScript DisplayJavascript() {
        HTMLScript myScript = super.DisplayJavascript();
        // If adding the job script fails, the error is logged and the base script is still
        // returned, so the page renders without the job JavaScript.
        try {
            m_chHelper.addJobJavascript(myScript);
        } catch (HTMLException he) {
            log.Error(he, "CrawlerDependenciesView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }
        return myScript;
    }
	
	/**
	 * Display the dependencies for a crawler.
	 */
	protected HTMLElementCollection GetHTMLForDependencies() {
	 	HTMLElementCollection result = new HTMLElementCollection();
	 	
	 	m_chHelper.displaySuccessMessage(result, m_asOwner.GetString(1399, "ptmsgs_portaladminmsgs"), ((ObjEditorModel)m_model).GetObjectName(), ((ObjEditorModel)m_model).GetParentFolderPath());
	 	
	 	m_chHelper.displayTextRow(result, m_asOwner.GetString(2388, "ptmsgs_portaladminmsgs"), null);
		m_chHelper.beginList(result);
		// The edited object's folder ID is passed into the create link.
		int nFolderID = ((ObjEditorModel)m_model).GetFolderID();		
		m_chHelper.displayListRow(LansadexHelpers.MakeCreateObjectLink(33, null, nFolderID, m_asOwner.GetString(2389, "ptmsgs_portaladminmsgs"), m_asOwner, null, true));
	 	
	 	// The empty row that follows separates the job rows from the warning.
	 	m_chHelper.displayJobRows(result, m_asOwner.GetString(2201, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(2202, "ptmsgs_portaladminmsgs"));
	 	
	 	m_chHelper.displayEmptyRow(result);
	 	
	 	m_chHelper.displayEveryoneWarning(result, ((CrawlerModel)m_model), m_asOwner.GetString(2298, "ptmsgs_portaladminmsgs"));	 	
	 	return result;
	}
}
