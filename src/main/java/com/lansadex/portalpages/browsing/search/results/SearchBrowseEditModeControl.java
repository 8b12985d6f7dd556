package com.lansadex.portalpages.browsing.search.results;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModel;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
* This is the Control for the link which switches the user from edit to browse mode and back.
*/

public class SearchBrowseEditModeControl implements IControl 
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.search.results.SearchBrowseEditModeControl");

    /** Name of this class when there is a formatted page for it */
    public static final String STR_MVC_CLASS_NAME = "BrowseEditMode";

    /**
     * The banner's edit/browse links use this argument name and these two values.
     */
    public static final String EDIT_MODE_INPUT = "in_hi_browse_edit";
    public static final String EDIT_VALUE = "edit";
    public static final String BROWSE_VALUE = "browse";

    /**The Activity Space we are running in. */
    protected AActivitySpace _parent;

    /** The one and only model */
    protected ISearchResultModel _model;

    /**
    * Executes the changing of the mode.
    * @see com.lansadex.uiinfrastructure.activityspace.IControl#CheckActionSecurityAndExecute(com.lansadex.openfoundation.util.XPHashtable)
    */
    public Redirect CheckActionSecurityAndExecute(XPHashtable args)
    {
        // Never assigned, so this control always returns null and issues no redirect.
        Redirect r = null;

        // Argument values arrive as string arrays. Only the first value is read, so the array is
        // expected to hold at least one.
        String[] values = (String[]) args.GetElement(EDIT_MODE_INPUT);
        // In the case where we have no argument, the page mode is left unchanged.
        if (values != null)
        {
            String modekey = values[0];
            // Case-sensitive exact match. Only "edit" selects edit mode; any other value,
            // including "browse", selects browse.
            if (EDIT_VALUE.equals(modekey))
            {
                _model.SetPageMode("edit");
            }
            else
            {
                // edit mode = false (or something unrecognized)
                _model.SetPageMode("browse");
            }

        }

        return r;
    }

    /**
    * Creation method.
    * @see com.lansadex.uiinfrastructure.activityspace.IControl#Create()
    */
    public Object Create()
    {
        return new SearchBrowseEditModeControl();
    }

    /**
    * Returns the name of the class when there is a formatted page for this control.
    * @see com.lansadex.uiinfrastructure.activityspace.IFormatted#GetName()
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /* (non-Javadoc)
    * @see com.lansadex.uiinfrastructure.activityspace.IControl#Init(com.lansadex.uiinfrastructure.activityspace.IModel, com.lansadex.uiinfrastructure.activityspace.AActivitySpace)
    */
    public void Init(IModel model, AActivitySpace space)
    {
        // The model must be the writable ISearchResultModel, since this control changes its page
        // mode.
        _model = (ISearchResultModel)model;
        _parent = space;
    }
}
