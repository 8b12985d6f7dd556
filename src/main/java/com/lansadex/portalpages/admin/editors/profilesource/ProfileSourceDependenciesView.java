/*
 * Shows the profile source's dependencies page and adds the helper's job JavaScript to the base
 * script. The page is an empty row, text rows with the object name and its parent folder path, job
 * rows, another empty row, and a warning about everyone. Every row is drawn through a
 * CreatedHelper that is created on first use from the owner and the model, then reused. The model
 * is read as a ProfileSourceModel.
 */
package com.lansadex.portalpages.admin.editors.profilesource;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.CreatedHelper;
import com.lansadex.portaluiinfrastructure.editor.ObjDependenciesView;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ProfileSourceDependenciesView extends ObjDependenciesView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.profilesource.ProfileSourceDependenciesView");
    
    /**
     * Controls the dependencies view.
     */
    public static final String STR_MVC_CLASS_NAME = "ProfileSourceDependencies";
    
    /**
     * Indent value passed to the helper for text rows.
     */
    public static final int OFFSET = -1;
    
    /**
     * Break value passed to the helper after a text row.
     */
    public static final int BREAK = -1;
    
    /**
     * Helper object for drawing Job information and user warnings.
     */
    protected CreatedHelper m_helper;
    
    public Object Create() 
    { 
        return new ProfileSourceDependenciesView(); 
    }
    
    public HTMLScript DisplayJavascript()
    {
    	HTMLScript myScript = super.DisplayJavascript();
    	try
    	{
    		// A failure here is only logged, so the page still gets the base script without the
    		// job script.
    		helper().addJobJavascript(myScript);
    	}
    	catch(HTMLException he)
    	{
    		log.Error(he, "ProfileSourceDependenciesView::DisplayJavascript An error occured when trying to display the JavaScript.");
    	}
    	return myScript;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    protected HTMLElementCollection GetHTMLForDependencies() 
    {
        HTMLElementCollection result = new HTMLElementCollection();
        helper().displayEmptyRow(result);
        helper().displayTextRow(result, m_asOwner.GetString(3156, "ptmsgs_portaladminmsgs"), null);
        // OFFSET (-1) is passed as the indent for this row and the next, so both rows share the
        // same layout.
        helper().displayTextRow(result, OFFSET, m_asOwner.GetString(2350, "ptmsgs_portaladminmsgs") + ":", model().GetObjectName());
        // BREAK (-1) is passed only on the folder path row, which ends this group of text rows.
        helper().displayTextRow(result, OFFSET, m_asOwner.GetString(1716, "ptmsgs_portaladminmsgs") + ":", model().GetParentFolderPath(), BREAK);
        helper().displayJobRows(result, m_asOwner.GetString(3157, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(3158, "ptmsgs_portaladminmsgs"));
        helper().displayEmptyRow(result);
        helper().displayEveryoneWarning(result, model(), m_asOwner.GetString(2350, "ptmsgs_portaladminmsgs"));
        return result;
    }
    
    /**
     * Lazy internal accessor for the helper.  Also lazy initializes the helper.
     */
    protected CreatedHelper helper()
    {
    	// The first call, from either DisplayJavascript or GetHTMLForDependencies, creates the
    	// helper. Later calls reuse it with the model it was built from.
    	if(m_helper == null)
    	{
    		m_helper = new CreatedHelper(m_asOwner, model());
    	}
    	return m_helper;
    }

    /**
     * Returns the model as a ProfileSourceModel.
     */
    protected ProfileSourceModel model()
    {
    	// Throws ClassCastException if the editor's model is not a ProfileSourceModel.
    	return (ProfileSourceModel)m_model;
    }
}
