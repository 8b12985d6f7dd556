/*
 * Runs the whole page editor in one request without showing it: it starts the model from the
 * request arguments, saves the layout plug-in with default values filled in for missing layout
 * fields, finishes the model and returns the model's redirect. The defaults read the page type
 * from the model's page, so the start must have opened or created a page.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.editpage.PageLayoutPlugInModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class EditPageCreateDefaultControl implements IControl{

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
			"com.lansadex.portalpages.browsing.myportal.editpage.EditPageCreateDefaultControl");
	
    public static final String STR_MVC_CLASS_NAME = "EditPageCreateDefault";

    public AActivitySpace m_asOwner;
    protected EditMyPortalPageModel m_model;

    public Object Create()
    {
        return new EditPageCreateDefaultControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace space)
    {
        m_model = (EditMyPortalPageModel)model;
        m_asOwner = space;
    }

    /**
     * The order matters: the start opens the page that CheckRequiredArgs reads, and Finish takes
     * the column order from the layout plug-in after it has saved.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        m_model.SetUserHasAccessToEditor(m_model.CheckEditorAccessAndStart(arguments));
        ((PageLayoutPlugInModel)m_asOwner.GetModel("PageLayoutPlugIn")).SaveSection(CheckRequiredArgs(arguments));
        m_model.Finish();
        log.Info("EditPageDefaultControl: created new MyPage");

        return m_model.GetRedirectAfterFinish();
    }

    //Fills in the layout arguments that are missing from the request
    private XPHashtable CheckRequiredArgs(XPHashtable arguments)
    {
    	// Missing values are put into tempTable, while each check reads the incoming arguments.
    	XPHashtable tempTable = new XPHashtable(arguments);
    	String[] data = (String[])arguments.GetElement("in_hi_pagelayouttype");
    	if (null == data || 0 == data.length)
    	{
    		// Falls back to the current page's own type when no layout type was sent.
    		int pageType	 = m_model.getPTPage().GetPageType();
    		tempTable.PutElement("in_hi_pagelayouttype", new String[]{XPConvert.ToString(pageType)});
    	}
    	
    	data = (String[])arguments.GetElement("in_hi_deleteID");
    	if (null == data || 0 == data.length)
    	{
    		tempTable.PutElement("in_hi_deleteID", new String[]{""});
    	}
    	// Covers the keys in_hi_gadgetorder0 to in_hi_gadgetorder2, giving each missing one an
    	// empty order.
    	for(int i=0; i<3; i++)
    	{
	    	data = (String[])arguments.GetElement("in_hi_gadgetorder"+XPConvert.ToString(i));
	    	if (null == data || 0 == data.length)
	    	{
	    		tempTable.PutElement("in_hi_gadgetorder"+XPConvert.ToString(i), new String[]{""});
	    	}
    	}

    	return tempTable;
    }
    
}
